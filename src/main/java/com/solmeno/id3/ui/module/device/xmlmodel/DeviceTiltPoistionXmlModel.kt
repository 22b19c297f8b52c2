/*
 * Holds the tilt setup screen's state: a step counter, a description, an image, the button text, a
 * skip flag and five click listeners, each wrapped from a Kotlin lambda by its setter. The aliases
 * at the end return the very same holders and listeners under other names, so setting status
 * changes description too. Each alias getter reads its field on every call, so a listener set
 * after binding is still what it returns.
 */
package com.solmeno.id3.ui.module.device.xmlmodel

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel

/**
 * DeviceTiltActivity. Its binding reads the same values as status (description), icon (image),
 * name (button text), enabled (skip visible) and the buttons by place.
 */
class DeviceTiltPoistionXmlModel : BaseXmlModel() {

    /**
     * Starts at 0; the class puts no bound on it, so the range of steps is kept by the screen that
     * sets it.
     */
    val step = ObservableInt(0)
    val description = ObservableField<String>()
    val image = ObservableField<Drawable>()
    val buttonText = ObservableField<String>()
    val skipVisible = ObservableBoolean(false)

    var stopClick: View.OnClickListener? = null
    var openPointClick: View.OnClickListener? = null
    var closePointClick: View.OnClickListener? = null
    var btnClick: View.OnClickListener? = null
    var skipClick: View.OnClickListener? = null

    fun setStopClick(l: (View) -> Unit) { stopClick = View.OnClickListener(l) }
    fun setOpenPointClick(l: (View) -> Unit) { openPointClick = View.OnClickListener(l) }
    fun setClosePointClick(l: (View) -> Unit) { closePointClick = View.OnClickListener(l) }
    fun setBtnClick(l: (View) -> Unit) { btnClick = View.OnClickListener(l) }
    fun setSkipClick(l: (View) -> Unit) { skipClick = View.OnClickListener(l) }

    /**
     * Aliases, not copies: for example enabled.set(true) is the same call as
     * skipVisible.set(true).
     */
    val status get() = description
    val icon get() = image
    val name get() = buttonText
    val enabled get() = skipVisible
    /**
     * The listener aliases return null until the matching setter has run.
     */
    val primaryClick get() = btnClick
    val closeClick get() = skipClick
    val controlClick get() = openPointClick
    val locationClick get() = closePointClick
}
