/*
 * Bindable text for a name-entry form: a title, a hint, error text and the entered value, each an
 * ObservableField that starts empty.
 */
package com.solmeno.id3.ui.module.home.xmlmodel

import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class NameXmlModel : BaseXmlModel() {
    val title: ObservableField<String> = ObservableField("")
    val hint: ObservableField<String> = ObservableField("")
    val errorText: ObservableField<String> = ObservableField("")
    val value: ObservableField<String> = ObservableField("")
}
