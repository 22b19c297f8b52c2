package com.solmeno.id3.ui.module.timer.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import com.solmeno.id3.ui.base.BaseXmlModel

/**
 * Add-timer screen: emptyState shows the hint and the add button when there is nothing to pick.
 */
class TimerAddXmlModel : BaseXmlModel() {
    val emptyState = ObservableBoolean(false)
    var addClickListener: View.OnClickListener? = null
}
