/*
 * Bindable state of one row in the room management list, filled by
 * RoomManageActivity.createItemModel: name, logo, divider and edit-mode flags, plus settings and
 * long-press handlers.
 */
package com.solmeno.id3.ui.module.room.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class RoomManageItemXmlModel : BaseXmlModel() {
    var name: ObservableField<String> = ObservableField("")
    var logo: ObservableField<Any> = ObservableField()
    var dividerVisible: ObservableBoolean = ObservableBoolean(true)
    var editMode: ObservableBoolean = ObservableBoolean(false)

    var settingClick: View.OnClickListener? = null
    var orderClick: View.OnLongClickListener? = null
}
