package com.solmeno.id3.ui.module.scene.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

/**
 * The scene screen: name, icon, and editMode (an existing scene of an own location), which shows
 * the shortcut and delete rows.
 */
class SceneSettingXmlModel : BaseXmlModel() {
    val name = ObservableField("")
    val icon = ObservableField<Any>()
    val editMode = ObservableBoolean(false)

    var nameClick: View.OnClickListener? = null
    var iconClick: View.OnClickListener? = null
    var addDeviceClick: View.OnClickListener? = null
    var addTimerClick: View.OnClickListener? = null
    var shortcutClick: View.OnClickListener? = null
    var deleteClick: View.OnClickListener? = null
}
