package com.solmeno.id3.ui.module.user.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

/**
 * One permission: its name, what it is for, and whether it is granted (switchState and
 * switchChecked both show it; switchListener opens the system's settings to change it).
 */
class PermissionSettingXmlModel : BaseXmlModel() {
    val title: ObservableField<String> = ObservableField("")
    val description: ObservableField<String> = ObservableField("")
    val switchState: ObservableBoolean = ObservableBoolean(false)
    val switchChecked: ObservableBoolean = ObservableBoolean(false)
    var switchListener: View.OnClickListener? = null
}
