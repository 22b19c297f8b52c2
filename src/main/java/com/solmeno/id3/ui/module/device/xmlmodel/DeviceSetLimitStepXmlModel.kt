/*
 * Holds the title, two flags for the top and bottom limit rows, and the start listener, which
 * setStartClick wraps from a lambda.
 */
package com.solmeno.id3.ui.module.device.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

/** The limit start screens (DeviceSetLimitStepActivity, DeviceTDBUSetLimitStepActivity). */
class DeviceSetLimitStepXmlModel : BaseXmlModel() {

    val title = ObservableField<String>()
    /**
     * Both rows start hidden.
     */
    val topLimitVisible = ObservableBoolean(false)
    val bottomLimitVisible = ObservableBoolean(false)

    var startClick: View.OnClickListener? = null

    fun setStartClick(l: (View) -> Unit) { startClick = View.OnClickListener(l) }
}
