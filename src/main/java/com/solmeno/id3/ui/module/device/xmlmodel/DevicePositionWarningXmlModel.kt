/*
 * Holds the one button's click listener; setNextClick wraps a Kotlin lambda into it for the
 * binding to read.
 */
package com.solmeno.id3.ui.module.device.xmlmodel

import android.view.View
import com.solmeno.id3.ui.base.BaseXmlModel

/** DevicePositionWaringActivity: its one button. */
class DevicePositionWarningXmlModel : BaseXmlModel() {

    var nextClickListener: View.OnClickListener? = null

    fun setNextClick(l: (View) -> Unit) { nextClickListener = View.OnClickListener(l) }
}
