package com.solmeno.id3.ui.module.device.xmlmodel

import android.view.View
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel

/** DevicePointActivity: the step and the two buttons (the icon runs the device, next goes on). */
class DevicePointXmlModel : BaseXmlModel() {

    val step = ObservableInt(0)

    var iconClickListener: View.OnClickListener? = null
    var nextClickListener: View.OnClickListener? = null

    fun setOperateClick(l: (View) -> Unit) { iconClickListener = View.OnClickListener(l) }
    fun setNextClick(l: (View) -> Unit) { nextClickListener = View.OnClickListener(l) }
}
