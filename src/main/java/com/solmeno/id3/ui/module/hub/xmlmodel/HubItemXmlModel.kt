/*
 * Holds an observable title, payload and three flags, plus two click listeners, for a data-binding
 * layout. Setting any observable notifies bound views. A new model starts visible, unhighlighted
 * and disabled.
 */
package com.solmeno.id3.ui.module.hub.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class HubItemXmlModel : BaseXmlModel() {

    var itemClick: View.OnClickListener? = null
    var settingClick: View.OnClickListener? = null

    var title = ObservableField("")
    val visible = ObservableBoolean(true)
    val highlighted = ObservableBoolean(false)

    var payload: ObservableField<Any> = ObservableField()
    var enabled: ObservableBoolean = ObservableBoolean(false)
}
