/*
 * Shows a help screen with three actions: open an FAQ web page, open the feedback screen, or open
 * a video web page. Each click listener is stored on a HelpXmlModel, and the layout binds to that
 * model. Each listener forwards to a public open method, so other code can start the same actions
 * directly.
 */
package com.solmeno.id3.ui.module.help

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityHelpBinding
import com.solmeno.id3.ui.module.feedback.FeedbackActivity
import com.solmeno.id3.ui.module.help.xmlmodel.HelpXmlModel

class HelpActivity : BaseBindingActivity<ActivityHelpBinding>() {
    val xmlModel by lazy { HelpXmlModel() }

    /**
     * The listeners are assigned before the model is handed to the binding, so the binding sees
     * them when it first reads the model.
     */
    override fun initListeners() {
        xmlModel?.apply {
            faqClick = View.OnClickListener { onFaqClick(it) }
            feedbackClick = View.OnClickListener { onFeedbackClick(it) }
            videoClick = View.OnClickListener { onVideoClick(it) }
        }

        binding?.setXmlModel(xmlModel)
    }

    override fun initViews() {}

    override fun getLayoutId(): Int {
        return R.layout.activity_help
    }

    private fun onFaqClick(v: View) {
        openFaq()
    }

    private fun onFeedbackClick(v: View) {
        openFeedback()
    }

    private fun onVideoClick(v: View) {
        openVideo()
    }

    fun openFaq() {
        val uri =
            Uri.parse("https://www.vendor.example/produkte/smartcontrol/faq")
        // An ACTION_VIEW intent with a web address is handled by whichever installed app views
        // such links, usually a browser.
        Intent(Intent.ACTION_VIEW, uri).apply {
            startActivity(this)
        }
    }

    fun openFeedback() {
        FeedbackActivity.start(this)
    }

    fun openVideo() {
        val uri =
            Uri.parse("https://www.vendor.example/videos#smart-home")
        Intent(Intent.ACTION_VIEW, uri).apply {
            startActivity(this)
        }
    }

    companion object {
        /**
         * Starts the help screen as a plain activity, with no request code and no result expected
         * back.
         */
        fun launch(activity: Activity) {
            val intent = Intent(activity, HelpActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
