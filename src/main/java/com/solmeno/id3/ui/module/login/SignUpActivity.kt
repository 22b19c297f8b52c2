/*
 * Drives a three-step sign-up flow through the shared step field on the bound xml model. Step 0
 * checks that the entered email is non-empty, well-formed and not yet registered. Step 1 validates
 * the password pair and sends the register request. Step 2 returns the email and password to the
 * caller as the activity result and finishes. Each account request is passed to runAfterDestroy
 * after showDefaultLoading, and its success and error handlers dismiss that loading. Privacy and
 * terms clicks request a policy URL and open it, or open a fixed page if the request fails.
 */
package com.solmeno.id3.ui.module.login

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.gdpr.GdprPolicy
import com.solmeno.id3.sdk.data.gdpr.GdprPolicyType
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivitySignUpBinding
import com.solmeno.id3.ui.module.login.xmlmodel.SignUpXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import unnamed.KeyboardUtils

/**
 * 注册界面
 */
class SignUpActivity : BaseBindingActivity<ActivitySignUpBinding>() {

    /** 绑定对应的xml */
    private val xmlModel by lazy { SignUpXmlModel() }

    override fun getLayoutId(): Int = R.layout.activity_sign_up

    override fun initViews() {

    }

    override fun initListeners() {
        // The click handlers are stored on the model before the model is bound to the layout at
        // the end of this method.
        xmlModel.doneClick = View.OnClickListener { onDoneClick(it) }
        xmlModel.privacyClick = View.OnClickListener { onPrivacyClick(it) }
        xmlModel.termsClick = View.OnClickListener { onTermsClick(it) }

        binding?.setXmlModel(xmlModel)
    }


    /**
     * 注册流程中提交按钮点击事件
     */
    private fun onDoneClick(v: View) {
        //判断方式，邮箱还是密码
        if(xmlModel.step.get()==0){
            // Step 0: the email is trimmed before checking, so surrounding spaces do not fail the
            // email test; `!!` throws if the field holds null.
            checkAccountExists(xmlModel.email.get()!!.trim())
        }else if(xmlModel.step.get()==1){

            //根据用户名和密码去注册
            when {
                // A password or confirmation with leading or trailing spaces is not rejected
                // outright. The user is asked to confirm, and "yes" takes the same register path
                // through onRegisterConfirmed. Unlike the email, the passwords are never trimmed.
                KeyboardUtils.hasLeadingOrTrailingSpace(xmlModel.password.get()!!) ||
                        KeyboardUtils.hasLeadingOrTrailingSpace(xmlModel.confirmPassword.get()!!) ->
                    CustomDialog.showConfirmDialog(this,
                        getString(R.string.reminder),
                        getString(R.string.dialog_message_password_first_last_space),
                        getString(R.string.yes),
                        this::onRegisterConfirmed,
                        getString(R.string.no),
                        this::onDialogCancelled)
                else -> register(xmlModel.email.get()!!.trim(),xmlModel.password.get()!!,xmlModel.confirmPassword.get()!!)
            }
        }
        else{
            // Any other step (2 after a successful registration) hands the credentials back to the
            // starter: "tag" carries the trimmed email and "object" the password as entered.
            val intent = Intent()
            intent.putExtra("tag", xmlModel.email.get()?.trim())
            intent.putExtra("object", xmlModel.password.get())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    //检查邮箱是否已经注册
    private fun checkAccountExists(account: String) {
        // The checks stop at the first failure, so an empty field shows the enter-email reminder
        // rather than the invalid-email one.
        if (account.isEmpty()) {
            CustomDialog.showReminderDialog(
                this,
                getString(R.string.enter_your_email_address)
            )
            return
        }
        if (!KeyboardUtils.isEmail(account)) {
            CustomDialog.showReminderDialog(
                this,
                getString(R.string.dialog_message_invalid_email)
            )
            return
        }

        currentFocus?.let { KeyboardUtils.hideKeyboard(it) }
        showDefaultLoading()

        runAfterDestroy(
            sdk.doRequestAccountExist(account)
                .success(this::onAccountExistChecked)
                .error(this::onAccountExistError)
        )
    }

    /**
     * When the account already exists, the user stays on step 0 with a reminder. A free address
     * moves the flow to step 1, the password step.
     */
    private fun onAccountExistChecked(exists: Boolean) {
        dismissLoading()
        //账号已存在时提示，否则进入输入密码步骤
        if (exists) {
            CustomDialog.showReminderDialog(
                this,
                getString(R.string.dialog_message_account_exist)
            )
        } else {
            xmlModel.step.set(1)
        }
    }

    private fun onAccountExistError(error: ApiException?) {
        dismissLoading()
        // The message is null when error is null, and it is passed to the dialog as is.
        val message = error?.message

        CustomDialog.showReminderDialog(this, message)
    }

    /**
     * Rereads the fields when "yes" is tapped rather than using values captured when the dialog
     * opened.
     */
    private fun onRegisterConfirmed(dialog: DialogInterface, which: Int) {
        register(xmlModel.email.get()!!.trim(),xmlModel.password.get()!!,xmlModel.confirmPassword.get()!!)
    }

    /**
     * "No" leaves the step and fields unchanged, so the user can edit the password.
     */
    private fun onDialogCancelled(dialog: DialogInterface, i: Int) {
    }

    private fun register(account: String, password: String, confirm: String) {
        // The checks run in the order empty, length, match. For example, "abc1234" (7 characters)
        // fails the length check even when the confirmation equals it. The length check looks only
        // at password; a differing confirmation is caught by the match check.
        if (password.isEmpty() || confirm.isEmpty()) {
            CustomDialog.showReminderDialog(
                this,
                getString(R.string.enter_your_password)
            )
            return
        }
        if (password.length < 8) {
            CustomDialog.showReminderDialog(
                this,
                getString(R.string.dialog_message_password_at_least_eight)
            )
            return
        }
        if (password != confirm) {
            CustomDialog.showReminderDialog(
                this,
                getString(R.string.dialog_message_password_not_same)
            )
            return
        }
        currentFocus?.let { KeyboardUtils.hideKeyboard(it) }
        showDefaultLoading()
        runAfterDestroy(
            sdk.doRequestRegist(account, password)
                .success(this::onRegisterSuccess)
                .error(this::onRegisterError)
        )
    }

    /**
     * The Boolean result is ignored, and any success moves to step 2, where the next done click
     * returns the credentials.
     */
    private fun onRegisterSuccess(b: Boolean) {
        dismissLoading()
        xmlModel.step.set(2)
    }

    private fun onRegisterError(error: ApiException?) {
        dismissLoading()
        val message = error?.message
        CustomDialog.showReminderDialog(this, message)
    }

    private fun onTermsClick(v: View) {
        requestTermsOfUse()
    }

    private fun onPrivacyClick(v: View) {
        requestPrivacyPolicy()
    }

    /**
     * Policy requests show no loading indicator, and a successful reply opens the returned
     * policyUrl.
     */
    private fun requestPrivacyPolicy() {
        runAfterDestroy(
            sdk.getGdprPolicyUrl(GdprPolicyType.privacyPolicy, null)
                .success(this::onPrivacyPolicyReceived)
                .error(this::onPrivacyPolicyError)
        )
    }

    private fun onPrivacyPolicyReceived(policy: GdprPolicy) {
        KeyboardUtils.openUrl(this, policy.policyUrl)
    }

    private fun onPrivacyPolicyError(error: ApiException?) {
        // On failure a fixed privacy page is opened instead, so the click opens a page either way.
        KeyboardUtils.openUrl(this, "https://www.app-site.example/privacy")
    }

    private fun requestTermsOfUse() {
        runAfterDestroy(
            sdk.getGdprPolicyUrl(GdprPolicyType.termsOfUse, null)
                .success(this::onTermsPolicyReceived)
                .error(this::onTermsPolicyError)
        )
    }

    private fun onTermsPolicyReceived(policy: GdprPolicy) {
        KeyboardUtils.openUrl(this, policy.policyUrl)
    }

    private fun onTermsPolicyError(error: ApiException?) {
        // The same fallback applies to the terms page.
        KeyboardUtils.openUrl(this, "https://www.app-site.example/terms")
    }

    companion object {
        /**
         * 从外部直接调用
         * 运行后在onActivityResult中获取返回值即可
         */
        fun start(activity: Activity) {
            // Uses SignInActivity's sign-up request code, so the caller's onActivityResult must
            // match that code to read the returned email and password.
            val intent = Intent(activity, SignUpActivity::class.java)
            activity.startActivityForResult(intent, SignInActivity.REQUEST_CODE_SIGN_UP)
        }
    }
}
