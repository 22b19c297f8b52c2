package com.solmeno.id3.ui.module.timer.xmlmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

/**
 * One weekday chip: its name (name() on the timer list, label() on the timer screen) and whether
 * it is checked.
 */
class TimerSettingItemXmlModel : BaseXmlModel() {
    val title = ObservableField("")
    val checked = ObservableBoolean(false)

    fun name() = title
    fun label() = title
    fun checked() = checked
}
