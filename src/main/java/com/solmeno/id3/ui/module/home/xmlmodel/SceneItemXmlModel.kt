package com.solmeno.id3.ui.module.home.xmlmodel

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

/**
 * One card of item_scene on the Scene tab: the front shows the scene, the back its start and
 * setting buttons. sceneIcon is what DeviceIconProvider gives (a resource or a URL).
 */
class SceneItemXmlModel : BaseXmlModel() {
    val isAddButton: ObservableBoolean = ObservableBoolean(false)
    val sceneName: ObservableField<String> = ObservableField("")
    val sceneIcon: ObservableField<Any> = ObservableField()
    val deviceCountText: ObservableField<String> = ObservableField("")
    val timerIcon: ObservableField<Drawable> = ObservableField()
    val frontVisible: ObservableBoolean = ObservableBoolean(true)
    val backVisible: ObservableBoolean = ObservableBoolean(false)
    val startLoading: ObservableBoolean = ObservableBoolean(false)
    val readOnly: ObservableBoolean = ObservableBoolean(false)
    var itemClick: View.OnClickListener? = null
    var closeClick: View.OnClickListener? = null
    var settingClick: View.OnClickListener? = null
    var startClick: View.OnClickListener? = null
}
