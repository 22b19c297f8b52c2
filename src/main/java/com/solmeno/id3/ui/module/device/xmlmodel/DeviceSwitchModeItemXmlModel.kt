package com.solmeno.id3.ui.module.device.xmlmodel

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

/** A row of DeviceSwitchModeActivity: the mode's name, the check mark of the chosen one. */
class DeviceSwitchModeItemXmlModel : BaseXmlModel() {

    val title = ObservableField<String>()
    val checkIcon = ObservableField<Drawable>()
    val showDivider = ObservableBoolean(true)

    var itemClick: View.OnClickListener? = null

    fun setItemClick(l: (View) -> Unit) { itemClick = View.OnClickListener(l) }
}
