/*
 * Lets the user pick one of three integrations and open its companion app. initListeners puts four
 * click listeners into the bound model. Each toggle flips its own enabled flag, clears the other
 * two and records the choice in visibility. The link click reads visibility to choose a package,
 * launching it when installed and otherwise opening its Play Store listing, in the store app or on
 * the web.
 */
package com.solmeno.id3.ui.module.integration

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivitySystemIntegrationBinding
import com.solmeno.id3.ui.module.integration.xmlmodel.SystemIntegrationXmlModel

class SystemIntegrationActivity : BaseBindingActivity<ActivitySystemIntegrationBinding>() {

    /**
     * Created on first use, so the bound model and the one the toggles change are the same
     * instance.
     */
    val viewModel by lazy { SystemIntegrationXmlModel() }

    override fun initViews() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_system_integration
    }

    override fun initListeners() {
        viewModel.amazonClick = View.OnClickListener {
            toggleAmazon()
        }
        viewModel.googleClick = View.OnClickListener {
            toggleGoogle()
        }
        viewModel.iftttClick = View.OnClickListener {
            toggleIfttt()
        }
        viewModel.linkClick = View.OnClickListener {
            onLinkClick()
        }
        // The listeners are plain fields, not observables, so they are assigned before the model
        // is bound for the layout to read them.
        binding?.setModel(viewModel)
        binding?.tvAmazonSummary!!.movementMethod = LinkMovementMethod.getInstance()
        binding?.tvGoogleSummary!!.movementMethod = LinkMovementMethod.getInstance()
        binding?.tvIftttSummary!!.movementMethod = LinkMovementMethod.getInstance()
    }

    // visibility: 1 Alexa, 2 Google Home, 3 IFTTT
    fun toggleAmazon() {
        // Toggles leave at most one enabled flag true. visibility is set even when the flag turns
        // off, so after two Alexa taps amazonEnabled is false but visibility is still 1, and the
        // link click still opens Alexa.
        viewModel.amazonEnabled.set(!viewModel.amazonEnabled.get())
        viewModel.googleEnabled.set(false)
        viewModel.iftttEnabled.set(false)
        viewModel.visibility.set(1)
    }

    fun toggleGoogle() {
        viewModel.amazonEnabled.set(false)
        viewModel.googleEnabled.set(!viewModel.googleEnabled.get())
        viewModel.iftttEnabled.set(false)
        viewModel.visibility.set(2)
    }

    fun toggleIfttt() {
        viewModel.amazonEnabled.set(false)
        viewModel.googleEnabled.set(false)
        viewModel.iftttEnabled.set(!viewModel.iftttEnabled.get())
        viewModel.visibility.set(3)
    }

    fun onLinkClick() {
        // Any value other than 1, 2 or 3 matches no branch, so nothing opens.
        when(viewModel.visibility.get()) {
            1 -> {
                openAmazonApp()
            }
            2 -> {
                openGoogleHomeApp()
            }
            3 -> {
                openIftttApp()
            }
        }
    }

    /**
     * Opens the store listing when the package has no launch intent.
     */
    fun launchApp(pkgName: String) {
        val intent: Intent? = packageManager.getLaunchIntentForPackage(pkgName)
        if (intent != null) {
            startActivity(intent)
        } else {
            openStore(pkgName)
        }
    }

    fun openAmazonApp() {
        if (isAppInstalled("com.amazon.dee.app")) {
            launchApp("com.amazon.dee.app")
        } else {
            openStore("com.amazon.dee.app")
        }
    }

    fun openGoogleHomeApp() {
        if (isAppInstalled("com.google.android.apps.chromecast.app")) {
            launchApp("com.google.android.apps.chromecast.app")
        } else {
            openStore("com.google.android.apps.chromecast.app")
        }
    }

    /**
     * Uses the Play Store app when its package is installed and otherwise the web listing. The
     * catch also opens the web listing if the store intent finds no handler.
     */
    fun openStore(pkgName: String) {
        if (TextUtils.isEmpty(pkgName)) {
            return
        }

        try {
            if (isAppInstalled("com.android.vending")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkgName"))
                // setPackage limits intent resolution to the Play Store app.
                intent.setPackage("com.android.vending")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } else {
                startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$pkgName")))
            }
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$pkgName")))
        }
    }

    fun openIftttApp() {
        if (isAppInstalled("com.ifttt.ifttt")) {
            launchApp("com.ifttt.ifttt")
        } else {
            openStore("com.ifttt.ifttt")
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which maps
     * to false. A returned info means the package is installed.
     */
    fun isAppInstalled(pkgName: String): Boolean {
        return try {
            val packageInfo = packageManager.getPackageInfo(pkgName, 0)
            packageInfo != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    companion object {

        /**
         * Starts this screen with no extras, since the screen reads none.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SystemIntegrationActivity::class.java))
        }
    }
}
