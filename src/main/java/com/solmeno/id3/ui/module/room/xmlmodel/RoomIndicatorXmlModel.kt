/*
 * Bindable title, value and visibility for a room indicator, which starts hidden until visible is
 * set.
 */
package com.solmeno.id3.ui.module.room.xmlmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class RoomIndicatorXmlModel : BaseXmlModel() {
    var title = ObservableField<String>()

    var value = ObservableField<Any>()

    var visible = ObservableBoolean(false)
}
