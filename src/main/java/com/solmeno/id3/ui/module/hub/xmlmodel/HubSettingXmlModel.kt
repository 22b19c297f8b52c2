/*
 * Holds the observable texts, status flags and five click listeners that a data-binding layout
 * reads for one hub's settings. Each set on an observable refreshes the bound views.
 */
package com.solmeno.id3.ui.module.hub.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class HubSettingXmlModel : BaseXmlModel() {

    var nameClick: View.OnClickListener? = null
    var switchClick: View.OnClickListener? = null
    var updateWifiClick: View.OnClickListener? = null
    var deleteClick: View.OnClickListener? = null
    var firmwareClick: View.OnClickListener? = null

    var name = ObservableField("")
    var deviceName = ObservableField("")
    var subtitle = ObservableField("")
    var ssid = ObservableField("")
    /**
     * connected and online start true, while visible, loading and busy start false, so a new model
     * reads as reachable and idle until a caller changes it.
     */
    var connected = ObservableBoolean(true)

    var ipAddress = ObservableField("")
    var macAddress = ObservableField("")
    var online = ObservableBoolean(true)
    var firmwareVersion = ObservableField("")

    var visible = ObservableBoolean(false)
    var loading = ObservableBoolean(false)
    var busy = ObservableBoolean(false)
}
