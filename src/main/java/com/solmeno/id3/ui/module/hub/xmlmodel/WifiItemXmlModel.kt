/*
 * Holds the observable network name, connection flag, icon and divider flag for one Wi-Fi entry
 * bound through data binding.
 */
package com.solmeno.id3.ui.module.hub.xmlmodel

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class WifiItemXmlModel : BaseXmlModel() {

    var itemClick: View.OnClickListener? = null

    var ssid = ObservableField("")
    val connected = ObservableBoolean(true)
    var icon = ObservableField<Drawable>()
    val showDivider = ObservableBoolean(true)

    // item_wifi's binding reads the network name as title
    val title get() = ssid

    /**
     * Wraps a Kotlin lambda as a View.OnClickListener, so callers can assign itemClick without
     * building the listener object themselves.
     */
    fun setItemClick(l: (View) -> Unit) { itemClick = View.OnClickListener(l) }
}
