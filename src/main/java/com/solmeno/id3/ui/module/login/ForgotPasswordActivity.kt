/*
 * Runs a two-step password-reset screen in which one button does both jobs. In the first stage it
 * validates an email and asks the SDK to send a reset email; once the request succeeds, the same
 * button closes the screen with RESULT_OK. The bound model's step field records the stage and
 * moves from 0 to 1 only in the success callback. initListeners assigns the click handler to the
 * model before binding it.
 */
package com.solmeno.id3.ui.module.login

import android.app.Activity
import android.content.Intent
import android.view.View
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityForgotPasswordBinding
import com.solmeno.id3.ui.module.login.xmlmodel.ForgotPasswordXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import unnamed.KeyboardUtils

class ForgotPasswordActivity : BaseBindingActivity<ActivityForgotPasswordBinding>() {

    companion object {
        /**
         * Started for a result using the request code that SignInActivity checks, so a successful
         * finish makes the sign-in screen clear its password field.
         */
        fun launch(activity: Activity) {
            activity.startActivityForResult(
                Intent(activity, ForgotPasswordActivity::class.java),
                SignInActivity.REQUEST_CODE_SEND_EMAIL_SUCCESS
            )
        }
    }

    private val xmlModel : ForgotPasswordXmlModel by lazy { ForgotPasswordXmlModel() }

    override fun initViews() {

    }

    override fun initListeners() {
        xmlModel.doneClick = View.OnClickListener { onDoneClick(it) }
        binding?.setXmlModel(xmlModel)
    }

    override fun getLayoutId(): Int{
        return R.layout.activity_forgot_password
    }

    fun sendResetEmail(email: String) {
        if (email.isEmpty()) {
            CustomDialog.showReminderDialog(this, getString(R.string.enter_your_email_address))
            return
        }
        if (!KeyboardUtils.isEmail(email)) {
            CustomDialog.showReminderDialog(this, getString(R.string.dialog_message_invalid_email))
            return
        }
        // The keyboard is hidden only after both checks pass, so a failed check leaves it open for
        // correction.
        currentFocus?.let { KeyboardUtils.hideKeyboard(it) }
        showDefaultLoading()
        track(
            sdk.doRequestApplyRestPwdByEmail(email)
                .success { onResetSent(it) }
                .error { onResetError(it) }
        )
    }

    private fun onResetSent(resp: Boolean) {
        dismissLoading()
        xmlModel.step.set(1)
    }

    private fun onResetError(e: ApiException) {
        dismissLoading()
        // One specific error code gets its own localized text; any other error shows the message
        // the exception carries.
        val msg = if (e.code == "20105") {
            getString(R.string.error_20105_forgot_pwd)
        } else {
            e.message
        }
        CustomDialog.showReminderDialog(this, msg)
    }

    fun onDoneClick(v: View) {
        if (xmlModel.step.get() == 0) {
            sendResetEmail(xmlModel.email.get()!!.trim())
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
