/*
 * Shows the app's version, a 16-character prefix of the current user's code, and links to the
 * privacy policy and the terms of use. initListeners fills the AboutXmlModel, connects its three
 * click callbacks to this activity, and binds the model to the layout. A link click asks the SDK
 * for the policy address and passes it to KeyboardUtils.openUrl, or passes a fixed address if the
 * request fails. Five Logo taps within two seconds open a dialog that shows the user code and
 * offers to copy it.
 */
package com.solmeno.id3.ui.module.user

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.gdpr.GdprPolicy
import com.solmeno.id3.sdk.data.gdpr.GdprPolicyType
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityAboutBinding
import com.solmeno.id3.ui.module.user.xmlmodel.AboutXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import unnamed.KeyboardUtils

/**
 * 关于我们界面
 */
class AboutActivity : BaseBindingActivity<ActivityAboutBinding>() {

    //Logo连续点击次数
    private val maxTapCount = 5

    //记录Logo最近几次点击的时间
    private var tapTimes = LongArray(maxTapCount)

    //Logo连续点击允许的最长总时间
    private val tapWindowMs = 2_000L

    //Xml数据模型
    private val xmlModel: AboutXmlModel by lazy {
        AboutXmlModel()
    }

    override fun getLayoutId() = R.layout.activity_about


    override fun initViews() {

    }

    override fun initListeners() {
        val context = this
        // Flag 0 requests no extra package fields; only versionCode and versionName are read from
        // the result.
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        //版本号
        xmlModel.versionCode.set(packageInfo.versionCode)
        //版本名称
        xmlModel.versionName.set(packageInfo.versionName)
        //隐私政策点击
        xmlModel.setPrivacyClick(::onPrivacyClick)
        //服务条款点击
        xmlModel.setTermsClick(::onTermsClick)
        //Logo点击
        xmlModel.setLogoClick(::onLogoClick)

        val userCodeStr: String = sdk.getCurUser().getUserCode()
        // Only the first 16 characters are stored, and the dialog and the clipboard copy both use
        // this shortened value.
        xmlModel.userCode.set(userCodeStr.substring(0, 16))
        binding?.setXmlModel(xmlModel)
    }


    /**
     * 监听是否点击Logo多次
     * 如果两秒内连续点击五次就显示用户码
     */
    private fun onLogoTapped() {
        // Shifts the history one slot to the left and drops the oldest time, so the array keeps
        // the last five tap times in order.
        System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.size - 1)
        tapTimes[tapTimes.size - 1] = SystemClock.uptimeMillis()
        // Passes when the oldest of the last five taps is no more than two seconds old. For
        // example, taps at 10000, 10400, 10800, 11200 and 11600 ms give 10000 >= 9600, so the
        // dialog opens. Slots start at zero, so fewer than five taps can't pass once uptime is
        // past two seconds. The reset means a sixth tap starts a new count.
        if (tapTimes[0] >= SystemClock.uptimeMillis() - tapWindowMs) {
            //在tapWindowMs内连续点击了maxTapCount次
            //展示用户码
            tapTimes = LongArray(maxTapCount)
            CustomDialog.showYesCancelDialog(
                this,
                getString(R.string.reminder),
                xmlModel.userCode.get()!!,
                getString(R.string.copy)
            ) { dialog, _ ->
                //复制UserCode
                val cliboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip has no label. The copy runs only from the dialog's copy button, and a
                // toast follows it.
                val data: ClipData = ClipData.newPlainText(null, xmlModel.userCode.get())
                cliboard.setPrimaryClip(data)
                KeyboardUtils.showToast(this, getString(R.string.completed))

            }
        }
    }

    /**
     * 打开隐私政策链接
     */
    private fun openPrivacyPolicy() {
        // The request object is handed to trackRequest, and either callback ends in
        // KeyboardUtils.openUrl.
        sdk.getGdprPolicyUrl(
            GdprPolicyType.privacyPolicy,
            null
        ).success(::onPrivacyPolicyLoaded).error(::onPrivacyPolicyError).let(::trackRequest)
    }

    /**
     * 打开服务条款连接
     */
    private fun openTerms() {
        sdk.getGdprPolicyUrl(
            GdprPolicyType.termsOfUse,
            null
        ).success(::onTermsLoaded).error(::onTermsError).let(::trackRequest)
    }

    /**隐私政策链接加载完成**/
    private fun onPrivacyPolicyLoaded(policy: GdprPolicy) {
        KeyboardUtils.openUrl(this, policy.getPolicyUrl())
    }

    /**隐私政策链接加载发生异常**/
    private fun onPrivacyPolicyError(e: ApiException) {
        // Any error falls back to a fixed address, so a click always opens something.
        KeyboardUtils.openUrl(this, "https://www.shadeconnector.com/privacy")
    }

    /**服务条款政策链接加载完成**/
    private fun onTermsLoaded(policy: GdprPolicy) {
        KeyboardUtils.openUrl(this, policy.getPolicyUrl())
    }

    /**服务条款政策链接加载发生异常**/
    private fun onTermsError(e: ApiException) {
        KeyboardUtils.openUrl(this, "https://www.shadeconnector.com/terms")
    }

    /**点击隐私政策**/
    private fun onPrivacyClick(view: View) {
        openPrivacyPolicy()
    }

    /**点击服务条款**/
    private fun onTermsClick(view: View) {
        openTerms()
    }

    /**点击Logo了**/
    private fun onLogoClick(view: View) {
        onLogoTapped()
    }

    companion object {
        //启动AboutActivity
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, AboutActivity::class.java))
        }
    }
}
