package com.solmeno.id3.ui.module.login.xmlmodel

import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel

/**
 * The sign-up form. step 0 asks for the e-mail, 1 for the password typed twice, 2 shows the done
 * text.
 */
class SignUpXmlModel : BaseXmlModel() {
    val email: ObservableField<String> = ObservableField("")
    val password: ObservableField<String> = ObservableField("")
    val confirmPassword: ObservableField<String> = ObservableField("")
    val step: ObservableInt = ObservableInt(0)
    var doneClick: View.OnClickListener? = null
    var privacyClick: View.OnClickListener? = null
    var termsClick: View.OnClickListener? = null
}
