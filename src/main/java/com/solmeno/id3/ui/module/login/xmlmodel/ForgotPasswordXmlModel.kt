package com.solmeno.id3.ui.module.login.xmlmodel

import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel

/**
 * step 0 shows the e-mail input, 1 the "mail sent" text. doneClick serves both buttons.
 */
class ForgotPasswordXmlModel : BaseXmlModel() {
    val email: ObservableField<String> = ObservableField("")
    val step: ObservableInt = ObservableInt(0)
    var doneClick: View.OnClickListener? = null
}
