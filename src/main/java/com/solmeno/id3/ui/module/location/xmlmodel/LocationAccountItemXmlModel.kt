/*
 * Bindable state for one account row in a location list: a display name, an account string and a
 * delete-click handler.
 */
package com.solmeno.id3.ui.module.location.xmlmodel

import android.view.View
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class LocationAccountItemXmlModel : BaseXmlModel() {
    var name = ObservableField("")
    var account = ObservableField("")
    var deleteClick: View.OnClickListener? = null
}
