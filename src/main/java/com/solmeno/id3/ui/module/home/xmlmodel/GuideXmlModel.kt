/*
 * Bindable state for a guide screen: skip and next listeners, a page index and count that both
 * start at 0, five visibility and paging flags that all start false, and a drawable image.
 * Changing any Observable field notifies the views bound to it.
 */
package com.solmeno.id3.ui.module.home.xmlmodel

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class GuideXmlModel : BaseXmlModel() {

    var skipClick: View.OnClickListener? = null
    var nextClick: View.OnClickListener? = null

    val index: ObservableField<Int> = ObservableField(0)
    val count: ObservableField<Int> = ObservableField(0)
    val skipVisible: ObservableBoolean = ObservableBoolean(false)
    val nextVisible: ObservableBoolean = ObservableBoolean(false)
    val progressVisible: ObservableBoolean = ObservableBoolean(false)
    val hasPrev: ObservableBoolean = ObservableBoolean(false)
    val hasNext: ObservableBoolean = ObservableBoolean(false)

    val image: ObservableField<Drawable> = ObservableField()
}
