/*
 * Drives the sign-in screen. It prefills the bound model from stored login info, validates the
 * entered email and password, and logs in through the SDK; on success it opens MainActivity and
 * finishes, and on failure it shows the error in a dialog. Buttons on the model route to
 * forgot-password, sign-up and sign-in, and a password with leading or trailing spaces first needs
 * a yes/no confirmation. Results returning from the forgot-password and sign-up screens adjust the
 * prefilled fields in onActivityResult.
 */
package com.solmeno.id3.ui.module.login

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.User
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivitySignInBinding
import com.solmeno.id3.ui.module.home.MainActivity
import com.solmeno.id3.ui.module.login.xmlmodel.SignInXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import unnamed.KeyboardUtils

class SignInActivity : BaseBindingActivity<ActivitySignInBinding>() {

    companion object {

        const val REQUEST_CODE_SEND_EMAIL_SUCCESS = 2
        /**
         * This key serves two roles: the boolean reset-password flag in the launch intent and the
         * email entry in a sign-up result.
         */
        const val EXTRA_TAG = "tag"
        const val EXTRA_OBJECT = "object"
        const val REQUEST_CODE_SIGN_UP = 1

        fun launch(activity: Activity) {
            val intent = Intent(activity, SignInActivity::class.java)
            activity.startActivity(intent)
        }
        fun launchWithExtras(activity: Activity) {
            val intent = Intent(activity, SignInActivity::class.java)
            // initViews reads this flag and shows a password-changed notice when it is true.
            intent.putExtra(EXTRA_TAG, true)
            activity.startActivity(intent)
        }
    }

    private val xmlModel : SignInXmlModel by lazy { SignInXmlModel() }

    /**
     * Checked in initListeners after the stored credentials are loaded, so when true it blanks the
     * saved password; it only matters if set before initListeners runs.
     */
    var clearPasswordOnStart = false

    override fun initToolbar() {
        super.initToolbar()
        setBackVisible(false)
    }

    override fun initViews() {
        val intent = intent
        if (intent != null) {
            val resetPwd = intent.getBooleanExtra(EXTRA_TAG, false)
            if (resetPwd) {
                CustomDialog.showOkDialog(
                    this,
                    getString(R.string.reminder),
                    getString(R.string.dialog_change_password_success_des)
                )
            }
        }
    }

    override fun initListeners() {
        val loginInfo = sdk.getLoginInfo()
        // Index 0 of the stored login info is used as the email and index 1 as the password; null
        // or empty entries become empty strings, so the model starts with non-null values.
        if (loginInfo[0].isNullOrEmpty()) {
            xmlModel.email.set("")
        } else {
            xmlModel.email.set(loginInfo[0])
        }
        if (loginInfo[1].isNullOrEmpty()) {
            xmlModel.password.set("")
        } else {
            xmlModel.password.set(loginInfo[1])
        }
        xmlModel.forgotPasswordClick = View.OnClickListener { onForgotPasswordClick(it) }
        xmlModel.signInClick = View.OnClickListener { onSignInClick(it) }
        xmlModel.getAccountClick = View.OnClickListener { onGetAccountClick(it) }

        if (clearPasswordOnStart) {
            xmlModel.password.set("")
        }
        // The model is bound last, so the layout sees the prefilled values and the click handlers
        // already in place.
        binding?.xmlModel = xmlModel
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sign_in
    }


    fun onSignInClick(v: View?) {
        val password = xmlModel.password.get()!!
        // Edge spaces are not stripped: confirming with yes sends the password exactly as typed,
        // while the email is trimmed on both paths.
        if (KeyboardUtils.hasEdgeSpaces(password)) {
            CustomDialog.showConfirmDialog(
                this, getString(R.string.reminder),
                getString(R.string.dialog_message_password_first_last_space),
                getString(R.string.yes),
                { dialogInterface, i -> onConfirmSignIn(dialogInterface, i)},
                getString(R.string.no),
                { dialogInterface, i -> onCancelSignIn(dialogInterface, i) }
            )
        } else {
            val email = xmlModel.email.get()!!
            attemptLogin(email.trim(), xmlModel.password.get()!!)
        }
    }

    private fun onSignInSuccess(user: User) {
        dismissLoading()
        MainActivity.start(this)
        finish()
    }

    private fun onSignInError(e: ApiException?) {
        dismissLoading()
        CustomDialog.showReminderDialog(this, e?.message)
    }

    fun attemptLogin(email: String, password: String) {
        // Checks run in the order empty email, empty password, email format, so only the first
        // failure is shown. The loading indicator appears only after all three pass and is
        // dismissed by either callback.
        if (email.isEmpty()) {
            CustomDialog.showReminderDialog(this, getString(R.string.enter_your_email_address))
            return
        }
        if (password.isEmpty()) {
            CustomDialog.showReminderDialog(this, getString(R.string.enter_your_password))
            return
        }
        if (!KeyboardUtils.isEmail(email)) {
            CustomDialog.showReminderDialog(this, getString(R.string.dialog_message_invalid_email))
            return
        }
        currentFocus?.let { KeyboardUtils.hideKeyboard(it) }
        showDefaultLoading()
        track(
            sdk.doRequestLogin(email, password)
                .success { onSignInSuccess(it) }
                .error { onSignInError(it) }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK are ignored, and unknown request codes fall through the
        // when without effect.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_SIGN_UP -> {
                    // A sign-up result carries the email under EXTRA_TAG and the password under
                    // EXTRA_OBJECT, and both replace the current fields.
                    val email = data?.getStringExtra(EXTRA_TAG)
                    val password = data?.getStringExtra(EXTRA_OBJECT)
                    xmlModel.email.set(email)
                    xmlModel.password.set(password)
                }
                REQUEST_CODE_SEND_EMAIL_SUCCESS -> {
                    // After a reset email was sent, the old password is blanked while the email
                    // stays.
                    xmlModel.password.set("")
                }
            }
        }
    }

    fun openForgotPassword() {
        ForgotPasswordActivity.launch(this)
    }

    private fun onForgotPasswordClick(view: View) {
        openForgotPassword()
    }

    fun onConfirmSignIn(dialog: DialogInterface, which: Int) {
        val email = xmlModel.email.get()!!
        val password = xmlModel.password.get()!!
        attemptLogin(email.trim(), password)
    }

    fun onCancelSignIn(dialog: DialogInterface, which: Int) {
        // Do nothing
    }

    fun onGetAccountClick(v: View) {
        openSignUp()
    }

    fun openSignUp() {
        SignUpActivity.start(this)
    }
}
