/*
 * Bindable state for one selectable room row: title, value, image and an enabled flag that starts
 * true, plus an optional click handler.
 */
package com.solmeno.id3.ui.module.room.xmlmodel

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class RoomChooseItemXmlModel : BaseXmlModel() {
    var title = ObservableField<String>()
    var value = ObservableField<Any>()
    var image = ObservableField<Drawable>()
    var enabled = ObservableBoolean(true)

    var itemClick: View.OnClickListener? = null
}
