/*
 * Shows one smart-home integration, chosen by the int extra "tag", and opens its companion app.
 * initViews reads the tag, and initListeners then sets the icon and visibility value, wires the
 * link click and makes links in three texts tappable. A link click launches the target package
 * when it is installed and otherwise opens its Play Store listing, in the app first and then on
 * the web.
 */
package com.solmeno.id3.ui.module.integration

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityIntegrationLinkBinding
import com.solmeno.id3.ui.module.integration.xmlmodel.IntegrationLinkXmlModel
import androidx.core.content.ContextCompat

class IntegrationLinkActivity : BaseBindingActivity<ActivityIntegrationLinkBinding>() {

    // 16: Google Home, 32: Alexa, 48: IFTTT
    private var integrationType = 0
    /**
     * Created on first use, so the instance bound to the layout is the same one the click handlers
     * later read and change.
     */
    val viewModel by lazy { IntegrationLinkXmlModel() }

    override fun initViews() {
        // A missing extra yields 0, which matches no branch below, so no icon or visibility is set
        // and link clicks open nothing.
        integrationType = intent.getIntExtra("tag", 0)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_integration_link
    }

    override fun initListeners() {
        // Depends on initViews having already stored the extra. The visibility value set here is 1
        // for 16, 2 for 32 and 3 for 48.
        when (integrationType) {
            16 -> {
                viewModel.icon.set(ContextCompat.getDrawable(this, R.drawable.ic_integration_b1))
                viewModel.visibility.set(1)
            }
            32 -> {
                viewModel.icon.set(ContextCompat.getDrawable(this, R.drawable.ic_integration_b3))
                viewModel.visibility.set(2)
            }
            48 -> {
                viewModel.icon.set(ContextCompat.getDrawable(this, R.drawable.ic_integration_b2))
                viewModel.visibility.set(3)
            }
        }
        viewModel.linkClick = View.OnClickListener { openLinkedApp() }
        binding?.viewModel = viewModel
        // LinkMovementMethod makes links inside these texts respond to taps.
        binding?.textView1!!.movementMethod = LinkMovementMethod.getInstance()
        binding?.textView2!!.movementMethod = LinkMovementMethod.getInstance()
        binding?.textView3!!.movementMethod = LinkMovementMethod.getInstance()
        // For 16 the action button is disabled, relabeled and given a gray background, so it
        // cannot be tapped.
        if (integrationType == 16) {
            binding?.actionButton!!.isEnabled = false
            binding?.actionButton!!.text = "Coming soon"
            binding?.actionButton!!.background = ContextCompat.getDrawable(this, R.drawable.selector_bg_bt_gray)
        }
    }

    fun isAppInstalled(pkgName: String): Boolean {
        var packageInfo: PackageInfo? = null
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which leaves packageInfo null and the result false.
            packageInfo = packageManager.getPackageInfo(pkgName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return packageInfo != null
    }

    fun openLinkedApp() {
        when(integrationType) {
            16 -> {
                openGoogleHomeApp()
            }
            48 -> {
                openIftttApp()
            }
            32 -> {
                openAmazonApp()
            }
        }
    }

    fun launchApp(pkgName: String) {
        // getLaunchIntentForPackage returns null when the package has no launchable activity, so
        // the store page opens instead.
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

    fun openStore(pkgName: String) {
        if (TextUtils.isEmpty(pkgName)) {
            return
        }

        try {
            // The market scheme, limited to the Play Store package, opens the store app directly.
            // If no activity handles it, the catch opens the same listing as a web page.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkgName"))
            intent.setPackage("com.android.vending")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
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

    companion object
}
