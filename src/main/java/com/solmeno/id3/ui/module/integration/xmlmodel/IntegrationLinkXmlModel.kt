/*
 * Holds observable state for a data-bound link row: an int visibility, a drawable icon and a
 * nullable click listener that callers assign.
 */
package com.solmeno.id3.ui.module.integration.xmlmodel

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel

class IntegrationLinkXmlModel : BaseXmlModel() {

    val visibility = ObservableInt(0)

    val icon = ObservableField<Drawable>()

    var linkClick : View.OnClickListener? = null
}
