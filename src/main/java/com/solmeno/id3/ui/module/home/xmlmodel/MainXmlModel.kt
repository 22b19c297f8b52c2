/*
 * Bindable state for the main screen: ten click listeners, title, subtitle and summary text that
 * start empty, and loading and guideShowing flags that start false.
 */
package com.solmeno.id3.ui.module.home.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class MainXmlModel : BaseXmlModel() {

    /**
     * These listeners are plain properties and, unlike the Observable fields below, give no change
     * notification of their own.
     */
    var settingClick: View.OnClickListener? = null
    var locationClick: View.OnClickListener? = null
    var hubClick: View.OnClickListener? = null
    var roomClick: View.OnClickListener? = null
    var deviceClick: View.OnClickListener? = null
    var sceneClick: View.OnClickListener? = null
    var timerClick: View.OnClickListener? = null
    var integrationClick: View.OnClickListener? = null
    var feedbackClick: View.OnClickListener? = null
    var pushMsgClick: View.OnClickListener? = null

    val title: ObservableField<String> = ObservableField("")
    val subtitle: ObservableField<String> = ObservableField("")
    val summary: ObservableField<String> = ObservableField("")
    val loading: ObservableBoolean = ObservableBoolean(false)
    val guideShowing: ObservableBoolean = ObservableBoolean(false)
}
