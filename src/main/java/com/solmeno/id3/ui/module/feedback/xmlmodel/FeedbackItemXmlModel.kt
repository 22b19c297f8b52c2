/*
 * Observable state for one feedback row: content and summary values, a selected flag that starts
 * false, and a click listener the layout can bind.
 */
package com.solmeno.id3.ui.module.feedback.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class FeedbackItemXmlModel : BaseXmlModel() {
    val content = ObservableField<Any>()
    var itemClick: View.OnClickListener? = null
    val summary = ObservableField<Any>()
    val selected = ObservableBoolean(false)
}
