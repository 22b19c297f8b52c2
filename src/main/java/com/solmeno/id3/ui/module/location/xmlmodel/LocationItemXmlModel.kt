/*
 * Bindable state for one location row: an observable name plus checked, visible and editable
 * flags, with separate handlers for tapping the row and its settings control.
 */
package com.solmeno.id3.ui.module.location.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class LocationItemXmlModel : BaseXmlModel() {
    var name = ObservableField("")
    var checked = ObservableBoolean(false)
    val visible = ObservableBoolean(true)
    var editable = ObservableBoolean(false)
    var itemClick: View.OnClickListener? = null
    var settingClick: View.OnClickListener? = null

}
