/*
 * Holds the pairing step, texts, image, flags and four click listeners of the hub pairing screens,
 * with alias getters that return the same observables.
 */
package com.solmeno.id3.ui.module.device.xmlmodel

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel

/**
 * The hub pairing screens (DeviceAddActivity, DeviceAddRemoteActivity). The bindings read the same
 * observables under their own names (subtitle, status, inProgress, exitMode, ...).
 */
class DeviceAddXmlModel : BaseXmlModel() {

    /**
     * Starts at 0, unlike the Wi-Fi model's step.
     */
    val step = ObservableInt(0)
    val title = ObservableField<String>()
    val description = ObservableField<String>()
    val countdown = ObservableField<String>()
    val image = ObservableField<Drawable>()
    val pairing = ObservableBoolean(false)
    val pairFailed = ObservableBoolean(false)
    val modeSwitchVisible = ObservableBoolean(false)
    val receiverMode = ObservableBoolean(false)

    /**
     * Plain fields, not observables; a change made after binding isn't pushed to the views.
     */
    var nextClickListener: View.OnClickListener? = null
    var pairClickListener: View.OnClickListener? = null
    var skipClickListener: View.OnClickListener? = null
    var imageClickListener: View.OnClickListener? = null

    fun setNextClick(l: (View) -> Unit) { nextClickListener = View.OnClickListener(l) }
    fun setHubPairClick(l: (View) -> Unit) { pairClickListener = View.OnClickListener(l) }
    /**
     * The setter names and the field names differ: setRemtoePairClick fills skipClickListener and
     * setModeClick fills imageClickListener, which is what the binding reads.
     */
    fun setRemtoePairClick(l: (View) -> Unit) { skipClickListener = View.OnClickListener(l) }
    fun setModeClick(l: (View) -> Unit) { imageClickListener = View.OnClickListener(l) }

    /**
     * desc and subtitle both return description, so they can't show different text.
     */
    val desc get() = description
    val subtitle get() = description
    val status get() = countdown
    val icon get() = image
    val inProgress get() = pairing
    val exitMode get() = pairFailed
    val imageVisible get() = modeSwitchVisible
    val byReceiver get() = receiverMode
}
