/*
 * Bindable state for a room settings screen: name, icon, device count and visibility, plus
 * handlers for name, icon, add-device and delete clicks. Delete and add start disabled and the
 * count starts at zero until a screen sets them.
 */
package com.solmeno.id3.ui.module.room.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel

class RoomSettingXmlModel : BaseXmlModel() {
    var visible: ObservableBoolean = ObservableBoolean(true)

    var name: ObservableField<String> = ObservableField("")

    var icon: ObservableField<Any> = ObservableField()

    var deleteEnabled: ObservableBoolean = ObservableBoolean(false)

    var addEnabled: ObservableBoolean = ObservableBoolean(false)

    var deviceCount: ObservableInt = ObservableInt(0)

    var nameClick: View.OnClickListener? = null

    var iconClick: View.OnClickListener? = null

    var addDeviceClick: View.OnClickListener? = null

    var deleteClick: View.OnClickListener? = null
}
