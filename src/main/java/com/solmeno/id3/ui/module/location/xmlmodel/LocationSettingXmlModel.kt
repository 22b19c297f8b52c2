/*
 * Bindable state for a location settings screen: observable toggles, name, address and
 * coordinates, plus click handlers for editing the name, picking a location, adding an account and
 * deleting. A layout reads these fields and calls whichever handlers the screen has assigned.
 */
package com.solmeno.id3.ui.module.location.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableDouble
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class LocationSettingXmlModel : BaseXmlModel() {
    var enabled = ObservableBoolean(true)
    var notifyEnabled = ObservableBoolean(false)
    var autoLock = ObservableBoolean(false)
    var shared = ObservableBoolean(false)
    var geofence = ObservableBoolean(false)
    var alarm = ObservableBoolean(false)
    var name = ObservableField("")
    var address = ObservableField("")
    /**
     * Both coordinates start at 0.0 until something sets them.
     */
    var latitude = ObservableDouble()
    var longitude = ObservableDouble()
    var nameClick: View.OnClickListener? = null
    var locationClick: View.OnClickListener? = null
    var addAccountClick: View.OnClickListener? = null
    var deleteClick: View.OnClickListener? = null
}
