/*
 * Changes the signed-in user's password in two steps, tracked in xmlModel.step. At step 0, Done
 * compares the typed old password with the locally stored login info and moves to step 1 on a
 * match. At step 1, it checks the new and confirm fields and sends the change through the SDK. In
 * either step, a value with leading or trailing spaces first raises a yes/no dialog, and yes
 * continues with the value as typed. Forgot password offers to sign out, which sends a logout
 * request and hands over to MainActivity.
 */
package com.solmeno.id3.ui.module.user

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityChangePasswordBinding
import com.solmeno.id3.ui.module.home.MainActivity
import com.solmeno.id3.ui.module.user.xmlmodel.ChangePasswordXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import unnamed.KeyboardUtils

class ChangePasswordActivity : BaseBindingActivity<ActivityChangePasswordBinding>() {

    //Xml数据模型
    private val xmlModel: ChangePasswordXmlModel by lazy {
        ChangePasswordXmlModel()
    }

    override fun getLayoutId() = R.layout.activity_change_password

    override fun initViews() {
    }

    override fun initListeners() {
        //设置完成按钮监听器
        xmlModel.setDoneClick(::onDoneClick)
        //设置忘记密码监听器
        xmlModel.setForgotPasswordClick(::onForgotPasswordClick)
        binding?.setXmlModel(xmlModel)
    }

    /**
     * 更新密码
     *
     * @param currentPw  当前密码
     * @param newPw  新密码
     * @param repeatPw 确认密码
     */
    private fun updatePassword(currentPw: String?, newPw: String?, repeatPw: String?) {
        // Length is checked only for a non-empty new password. "abc" gets the at-least-eight
        // message, while an empty value falls through to the mismatch message below.
        if (!newPw.isNullOrEmpty() && newPw.length < 8) {
            CustomDialog.showReminderDialog(
                this,
                getString(R.string.dialog_message_password_at_least_eight)
            )
            return
        }

        // Both fields must be filled and equal, so "abcdefgh" against "abcdefgx" stops here. The
        // current password is not checked again, because step 0 already compared it.
        if (newPw.isNullOrEmpty() || repeatPw.isNullOrEmpty() || newPw != repeatPw) {
            CustomDialog.showReminderDialog(this, getString(R.string.dialog_message_password_not_same))
            return
        }
        // Hides the keyboard before the loading indicator appears.
        currentFocus?.let {
            KeyboardUtils.hideKeyboard(it)
        }
        showDefaultLoading()
        // The loading indicator stays up until one of the two callbacks dismisses it.
        sdk.doRequestUpdatePwd(
            currentPw,
            newPw
        ).success(::onPasswordChanged).error(::onPasswordChangeError).let(::trackRequest)
    }

    /**密码修改成功**/
    private fun onPasswordChanged(b1: Boolean?) {
        dismissLoading()
        // On success the main screen hands over to sign-in, which tells that the password changed.
        MainActivity.startWithFromFlag(this)
        // Finishing removes this form from the back stack.
        finish()
    }

    /**发生异常**/
    private fun onPasswordChangeError(e: ApiException?) {
        dismissLoading()
        CustomDialog.showReminderDialog(this, e?.message)
    }

    /**验证旧密码
     *@param password 密码
     */
    private fun verifyOldPassword(password: String?) {
        // Compares against element 1 of the stored login info, locally and without a request. An
        // empty entry is rejected before the comparison.
        if (password.isNullOrEmpty() || password != sdk.getLoginInfo()[1]) {
            CustomDialog.showReminderDialog(this, getString(R.string.dialog_message_password_not_true))
            return
        }
        // Step 1 switches the form to the new-password stage. The old password stays in the model
        // and is sent with the update.
        xmlModel.step.set(1)
    }

    /**点击完成按钮**/
    private fun onDoneClick(view: View) {
        if (xmlModel.step.get() == 0) {
            // At step 0 only the old password is checked for outer spaces. Yes runs
            // onVerifyConfirmed, and no does nothing and leaves the form open.
            if (KeyboardUtils.hasLeadingOrTrailingSpace(xmlModel.oldPassword.get()!!)) {
                CustomDialog.showConfirmDialog(
                    this,
                    getString(R.string.reminder),
                    getString(R.string.dialog_message_password_first_last_space),
                    getString(R.string.yes),
                    DialogInterface.OnClickListener { dialog, which -> onVerifyConfirmed(dialog, which) },
                    getString(R.string.no),
                    DialogInterface.OnClickListener { dialog, which -> onVerifyCancelled(dialog, which) })
            } else {
                verifyOldPassword(xmlModel.oldPassword.get())
            }
        } else {
            // Outer spaces in either new field raise the same question. Yes runs updatePassword
            // with the values as typed.
            if (KeyboardUtils.hasLeadingOrTrailingSpace(xmlModel.newPassword.get()!!) || KeyboardUtils.hasLeadingOrTrailingSpace(
                    xmlModel.confirmPassword.get()!!
                )
            ) {
                CustomDialog.showConfirmDialog(
                    this,
                    getString(R.string.reminder),
                    getString(R.string.dialog_message_password_first_last_space),
                    getString(R.string.yes),
                    DialogInterface.OnClickListener { dialog, which -> onUpdateConfirmed(dialog, which) },
                    getString(R.string.no),
                    DialogInterface.OnClickListener { dialog, which -> onUpdateCancelled(dialog, which) })

            } else {
                updatePassword(
                    xmlModel.oldPassword.get(),
                    xmlModel.newPassword.get(),
                    xmlModel.confirmPassword.get()
                )
            }
        }
    }

    /**点击忘记密码**/
    private fun onForgotPasswordClick(view: View) {
        CustomDialog.showConfirmDialog(
            this,
            getString(R.string.reminder),
            getString(R.string.dialog_message_reset_pwd),
            getString(R.string.signOut),
            DialogInterface.OnClickListener { dialog, which -> onLogoutConfirmed(dialog, which) },
            getString(R.string.cancel),
            DialogInterface.OnClickListener { dialog, which -> onLogoutCancelled(dialog, which) })
    }

    private fun logout() {
        // Element 0 of the login info goes with the logout request. Navigation and finish happen
        // right away without waiting for the response, and both callbacks are empty.
        sdk.doRequestLogout(sdk.getLoginInfo()[0]).success(::onLogoutSuccess).error(::onLogoutError).
                let(::trackRequest)
        MainActivity.startWithTagFlag(this)
        finish()
    }

    /**成功退出登录**/
    private fun onLogoutSuccess(b1: Boolean?) {

    }

    /**退出登录发生了问题**/
    private fun onLogoutError(e: ApiException?) {

    }

    /**
     * Yes on the spaces dialog runs the same check as a plain Done at step 0.
     */
    private fun onVerifyConfirmed(dialog: DialogInterface, which: Int) {
        verifyOldPassword(xmlModel.oldPassword.get())
    }

    private fun onVerifyCancelled(dialog: DialogInterface, which: Int) {

    }

    private fun onUpdateConfirmed(dialog: DialogInterface, which: Int) {
        updatePassword(xmlModel.oldPassword.get(), xmlModel.newPassword.get(), xmlModel.confirmPassword.get())
    }

    private fun onUpdateCancelled(dialog: DialogInterface, which: Int) {

    }

    /**
     * Only the sign-out button of the forgot-password dialog logs out. Cancel does nothing.
     */
    private fun onLogoutConfirmed(dialog: DialogInterface, which: Int) {
        logout()
    }

    private fun onLogoutCancelled(view: DialogInterface, which: Int) {

    }

    companion object {
        //启动ChangePasswordActivity
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ChangePasswordActivity::class.java))
        }
    }
}
