package com.solmeno.id3.ui.module.device.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

/** A room header or a device row of the device list (item_device_manager_room, item_device_manager). */
class DeviceManageItemXmlModel : BaseXmlModel() {

    /** A drawable resource id or an image uri. */
    val icon = ObservableField<Any>()
    val name = ObservableField<String>()
    val expanded = ObservableBoolean(true)
    val showDivider = ObservableBoolean(true)
    val compact = ObservableBoolean(false)

    var settingClick: View.OnClickListener? = null
    var orderClick: View.OnLongClickListener? = null

    fun setSettingClick(l: (View) -> Unit) { settingClick = View.OnClickListener(l) }
    fun setOrderClick(l: (View) -> Boolean) { orderClick = View.OnLongClickListener(l) }

    val title get() = name
    val isCompactMode get() = compact
}
