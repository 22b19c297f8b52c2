/*
 * Holds the observable feedback text, which starts empty, and a send click listener for a
 * data-bound layout.
 */
package com.solmeno.id3.ui.module.feedback.xmlmodel

import android.view.View
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class FeedbackXmlModel : BaseXmlModel() {
    val text = ObservableField("")
    var sendClick: View.OnClickListener? = null
}
