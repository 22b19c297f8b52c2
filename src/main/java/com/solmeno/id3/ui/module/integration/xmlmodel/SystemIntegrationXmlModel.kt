/*
 * Holds observable visibility plus one enabled flag per service, each flag starting false and
 * paired with a nullable click listener, for a data-bound integration screen.
 */
package com.solmeno.id3.ui.module.integration.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel

class SystemIntegrationXmlModel : BaseXmlModel() {

    /**
     * Starts at 0, the same value as View.VISIBLE.
     */
    val visibility  = ObservableInt(0)

    var linkClick : View.OnClickListener? = null

    public val amazonEnabled: ObservableBoolean = ObservableBoolean(false)

    public var amazonClick : View.OnClickListener? = null

    public val googleEnabled: ObservableBoolean = ObservableBoolean(false)

    public var googleClick : View.OnClickListener? = null

    public val iftttEnabled: ObservableBoolean = ObservableBoolean(false)

    public var iftttClick : View.OnClickListener? = null
}
