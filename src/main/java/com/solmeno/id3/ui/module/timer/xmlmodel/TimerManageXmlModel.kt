package com.solmeno.id3.ui.module.timer.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

/**
 * Timer list screen: the title names the checked days; enabled (the day box) shows the day strip.
 */
class TimerManageXmlModel : BaseXmlModel() {
    val title = ObservableField("")
    val enabled = ObservableBoolean(false)
    var itemClick: View.OnClickListener? = null

    fun title() = title
}
