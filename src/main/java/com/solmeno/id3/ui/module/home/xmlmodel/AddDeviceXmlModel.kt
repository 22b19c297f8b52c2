/*
 * Bindable add-device item: a title that starts empty, an image of any type that starts unset, and
 * a click listener.
 */
package com.solmeno.id3.ui.module.home.xmlmodel

import android.view.View
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class AddDeviceXmlModel : BaseXmlModel() {

    var itemClick: View.OnClickListener? = null
    val title: ObservableField<String> = ObservableField("")
    val image: ObservableField<Any> = ObservableField()
}
