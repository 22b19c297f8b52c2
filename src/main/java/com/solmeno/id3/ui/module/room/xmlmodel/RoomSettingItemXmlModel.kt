/*
 * Bindable state for a room setting row: a label that starts empty, an icon, a visibility flag
 * that starts true and a delete handler.
 */
package com.solmeno.id3.ui.module.room.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class RoomSettingItemXmlModel : BaseXmlModel() {
    var label: ObservableField<String> = ObservableField("")

    var icon: ObservableField<Any> = ObservableField()

    var visible: ObservableBoolean = ObservableBoolean(true)

    var deleteClick: View.OnClickListener? = null
}
