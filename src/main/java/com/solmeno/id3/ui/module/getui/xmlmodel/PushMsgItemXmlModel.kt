/*
 * Holds the bindable state of one push for a layout: title, content and time text, a divider flag
 * that defaults to visible, and an optional click listener.
 */
package com.solmeno.id3.ui.module.getui.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class PushMsgItemXmlModel: BaseXmlModel() {
    val title: ObservableField<String> = ObservableField("")
    val content: ObservableField<String> = ObservableField("")
    val time: ObservableField<String> = ObservableField("")
    val dividerVisible: ObservableBoolean = ObservableBoolean(true)
    var itemClick: View.OnClickListener? = null
}
