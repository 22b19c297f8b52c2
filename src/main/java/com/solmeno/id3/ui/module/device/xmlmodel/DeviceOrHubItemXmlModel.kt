package com.solmeno.id3.ui.module.device.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

/** A row of a device-type or hub list (item_device_or_hub). */
class DeviceOrHubItemXmlModel : BaseXmlModel() {

    /** A drawable resource id or an image uri. */
    val icon = ObservableField<Any>()
    val name = ObservableField<String>()
    val checked = ObservableBoolean(false)
    val showArrow = ObservableBoolean(false)
    val checkable = ObservableBoolean(true)
    val showDivider = ObservableBoolean(true)

    var childItemClick: View.OnClickListener? = null

    fun setChildItemClick(l: (View) -> Unit) { childItemClick = View.OnClickListener(l) }

    val selected get() = checked
    val divider get() = showDivider
}
