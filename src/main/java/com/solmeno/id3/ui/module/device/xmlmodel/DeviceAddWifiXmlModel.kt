/*
 * Holds the observable state and click listeners that the Wi-Fi add and change screens and their
 * layouts share. The set functions wrap a Kotlin lambda into a View.OnClickListener. Every alias
 * property or function returns the same object, so a write made under one name is seen under every
 * name.
 */
package com.solmeno.id3.ui.module.device.xmlmodel

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel

/**
 * The Wi-Fi add and Wi-Fi change screens (DeviceAddWifiCurtainActivity and its subclasses, the hub
 * screens, DeviceAddWifiTubularMotorActivity) and their bindings. The screens name the same state
 * in several ways; every other name returns the same observable, so a flag set under one name is
 * read under the others.
 */
class DeviceAddWifiXmlModel : BaseXmlModel() {

    /** Starts at 1: the screens render their first step only when step is 1. */
    val step = ObservableInt(1)
    /**
     * Also read as stepLabel and connectingTip, so the step label and the connecting tip always
     * show the same text.
     */
    val stepText = ObservableField<String>()
    /**
     * One flag under five names, from hasError to atHotspotMode: setting any of them sets all.
     */
    val failed = ObservableBoolean(false)
    val connecting = ObservableBoolean(false)
    val image = ObservableField<Drawable>()
    val title = ObservableField<String>()
    val description = ObservableField<String>()
    val buttonText = ObservableField<String>()
    /**
     * Five other names read this flag, among them loading and hintVisible, so they never differ.
     */
    val showTip = ObservableBoolean(false)
    val scanFinished = ObservableBoolean(false)
    val countDown = ObservableField<String>()
    /**
     * ssid and password start as empty text rather than null.
     */
    val ssid = ObservableField<String>("")
    val password = ObservableField<String>("")

    /**
     * Plain fields, not observables: a change made after the binding has read them isn't reported
     * to it.
     */
    var nextClick: View.OnClickListener? = null
    var connectClick: View.OnClickListener? = null
    var rescaneClick: View.OnClickListener? = null
    var tryAgainClick: View.OnClickListener? = null
    var hubPairClick: View.OnClickListener? = null
    var remotePairClick: View.OnClickListener? = null
    var modeClick: View.OnClickListener? = null

    fun setNextClick(l: (View) -> Unit) { nextClick = View.OnClickListener(l) }
    fun setConnectClick(l: (View) -> Unit) { connectClick = View.OnClickListener(l) }
    fun setRescaneClick(l: (View) -> Unit) { rescaneClick = View.OnClickListener(l) }
    fun setTryAgainClick(l: (View) -> Unit) { tryAgainClick = View.OnClickListener(l) }
    fun setHubPairClick(l: (View) -> Unit) { hubPairClick = View.OnClickListener(l) }
    /**
     * Sets remotePairClick, which the binding reads as onPairFromRemoteClick.
     */
    fun setRemtoePairClick(l: (View) -> Unit) { remotePairClick = View.OnClickListener(l) }
    fun setModeClick(l: (View) -> Unit) { modeClick = View.OnClickListener(l) }

    // the other names of the same state
    val currentStep get() = step
    val registerMode get() = step
    val stepLabel get() = stepText
    val connectingTip get() = stepText
    val hasError get() = failed
    val error get() = failed
    val connectFailed get() = failed
    val isConfigFailed get() = failed
    val atHotspotMode get() = failed
    val isConnecting get() = connecting
    val isConfiguring get() = connecting
    val inProgress get() = connecting
    val icon get() = image
    val name get() = title
    val desc get() = description
    val pairingWaitTip get() = description
    val nextText get() = buttonText
    val samsungFlag get() = showTip
    val loading get() = showTip
    val hintVisible get() = showTip
    val showProgress get() = showTip
    val waitingForPair get() = showTip
    val scanning get() = scanFinished
    val atWifiMode get() = scanFinished
    val countdown get() = countDown
    val progressTip get() = countDown
    val wifiSsid get() = ssid
    val wifiPassword get() = password
    /**
     * These getters read the listener field on each access, so they follow a later set call.
     */
    val onNextClick get() = nextClick
    val onPairFromHubClick get() = hubPairClick
    val onPairFromRemoteClick get() = remotePairClick
    /**
     * The extra button runs the try-again listener, and the device list runs the rescan listener.
     */
    val onExtraButtonClick get() = tryAgainClick
    val onDeviceListClick get() = rescaneClick

    fun step() = step
    fun stepText() = stepText
    fun stepLabel() = stepText
    fun failed() = failed
    fun isFailed() = failed
    fun connecting() = connecting
    /**
     * The property isConnecting already compiles to a JVM getter named isConnecting, so this
     * function takes another JVM name to avoid the clash.
     */
    @JvmName("isConnectingField")
    fun isConnecting() = connecting
    fun image() = image
    fun icon() = image
    fun title() = title
    fun description() = description
    fun buttonText() = buttonText
    fun showTip() = showTip
    fun samsungHub() = showTip
    fun ssid() = ssid
    fun wifiName() = ssid
    fun password() = password
    fun wifiPassword() = password
}
