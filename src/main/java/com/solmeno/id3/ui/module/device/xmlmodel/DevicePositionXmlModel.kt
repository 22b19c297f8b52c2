/*
 * Holds the step, texts, image and button listeners of the limit and position screens. The screens
 * fill the listeners through the set functions. The getters hand the same listeners to the
 * bindings under place names, so two names can run one action.
 */
package com.solmeno.id3.ui.module.device.xmlmodel

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel

/**
 * The limit and position screens (DevicePositionActivity, DevicePositionAutoActivity,
 * DeviceTDBUPositionActivity, DeviceWifiReceiverPositionActivity). The bindings name the buttons by
 * place (up, stop, down, next; button two to six); the screens by what they do.
 */
class DevicePositionXmlModel : BaseXmlModel() {

    val step = ObservableInt(0)
    val stepText = ObservableField<String>()
    val title = ObservableField<String>()
    val description = ObservableField<String>()
    val image = ObservableField<Drawable>()
    val buttonText = ObservableField<String>()
    val actionText = ObservableField<String>()
    val rangeHidden = ObservableBoolean(false)

    var openPointClick: View.OnClickListener? = null
    var closePointClick: View.OnClickListener? = null
    var reverseClick: View.OnClickListener? = null
    var stopClick: View.OnClickListener? = null
    var btnClick: View.OnClickListener? = null
    var confirmClick: View.OnClickListener? = null
    /**
     * yesClick and noClick have no set function; they are assigned directly and read as
     * buttonSixClick and clearClick.
     */
    var yesClick: View.OnClickListener? = null
    var noClick: View.OnClickListener? = null

    fun setOpenPointClick(l: (View) -> Unit) { openPointClick = View.OnClickListener(l) }
    fun setClosePointClick(l: (View) -> Unit) { closePointClick = View.OnClickListener(l) }
    fun setReverseClick(l: (View) -> Unit) { reverseClick = View.OnClickListener(l) }
    fun setStopClick(l: (View) -> Unit) { stopClick = View.OnClickListener(l) }
    fun setBtnClick(l: (View) -> Unit) { btnClick = View.OnClickListener(l) }
    fun setConfirmClick(l: (View) -> Unit) { confirmClick = View.OnClickListener(l) }

    /**
     * des and name both return description.
     */
    val des get() = description
    val name get() = description
    val mode get() = step

    val upClickListener get() = openPointClick
    val downClickListener get() = closePointClick
    /**
     * The binding's stop button runs what setReverseClick set; no getter returns stopClick.
     */
    val stopClickListener get() = reverseClick
    val nextClickListener get() = btnClick
    val confirmClickListener get() = confirmClick

    /**
     * Button two runs the same listener as up, button three the same as stop, relayback the same
     * as down, and learn the same as next.
     */
    val buttonTwoClick get() = openPointClick
    val buttonThreeClick get() = reverseClick
    val relaybackClick get() = closePointClick
    val learnClick get() = btnClick
    val buttonSixClick get() = yesClick
    val clearClick get() = noClick
}
