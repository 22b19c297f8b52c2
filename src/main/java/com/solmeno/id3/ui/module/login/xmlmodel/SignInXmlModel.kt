package com.solmeno.id3.ui.module.login.xmlmodel

import android.view.View
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

/**
 * The sign-in form: both fields start empty, the listeners stay null until the screen sets them.
 */
class SignInXmlModel : BaseXmlModel() {
    val email: ObservableField<String> = ObservableField("")
    val password: ObservableField<String> = ObservableField("")
    var forgotPasswordClick: View.OnClickListener? = null
    var signInClick: View.OnClickListener? = null
    var getAccountClick: View.OnClickListener? = null
}
