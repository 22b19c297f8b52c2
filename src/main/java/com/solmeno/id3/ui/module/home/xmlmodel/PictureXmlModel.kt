/*
 * Bindable picture item: a click listener plus image and thumbnail fields of any type, both
 * initially unset.
 */
package com.solmeno.id3.ui.module.home.xmlmodel

import android.view.View
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class PictureXmlModel : BaseXmlModel() {

    var itemClick: View.OnClickListener? = null
    val image: ObservableField<Any> = ObservableField()
    val thumbnail: ObservableField<Any> = ObservableField()
}
