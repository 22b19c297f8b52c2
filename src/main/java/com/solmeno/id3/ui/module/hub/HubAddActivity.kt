/*
 * Runs the hub-adding wizard on top of the inherited Wi-Fi curtain adding flow. initViews reads
 * the launch extras, setStep maps each step number onto the shared viewModel observables, and
 * connectDevice starts AP configuration through sdk and moves to step 5. showWifiMismatchDialog
 * compares the current Wi-Fi SSID before connecting. Both permission callbacks end in
 * openHubSettings, which passes the device and extraInfo to HubSettingActivity and closes this
 * screen.
 */
package com.solmeno.id3.ui.module.hub

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.ui.module.device.DeviceAddWifiCurtainActivity
import com.solmeno.id3.ui.view.CustomDialog
import pl.droidsonroids.gif.GifDrawable
import unnamed.DeviceHelper
import unnamed.KeyboardUtils
import java.io.Serializable
import androidx.core.content.ContextCompat

class HubAddActivity : DeviceAddWifiCurtainActivity() {

    /**
     * Both launchers do nothing when the activity is null.
     */
    companion object Launcher {
        fun start(context: Activity?) {
            if (context != null) {
                context.startActivity(Intent(context, HubAddActivity::class.java))
            }
        }

        /**
         * Each pair goes through the type check below, so a null value matches no branch and its
         * key is left out of the intent. Both parameters are String?, so only the String branch
         * applies here.
         */
        fun startWithExtras(context: Activity?, extraInfo: String?, deviceType: String?) {
            val extras = arrayOf<Pair<String, Any?>>("extra" to extraInfo, "tag" to deviceType)
            if (context != null) {
                val intent = Intent(context, HubAddActivity::class.java)
                for (extra in extras) {
                    when (val value = extra.second) {
                        is String -> intent.putExtra(extra.first, value)
                        is Int -> intent.putExtra(extra.first, value)
                        is Long -> intent.putExtra(extra.first, value)
                        is Double -> intent.putExtra(extra.first, value)
                        is Float -> intent.putExtra(extra.first, value)
                        is Boolean -> intent.putExtra(extra.first, value)
                        is Serializable -> intent.putExtra(extra.first, value)
                        is Parcelable -> intent.putExtra(extra.first, value)
                    }
                }
                context.startActivity(intent)
            }
        }
    }

    /**
     * Read from the "extra" key and passed unchanged to HubSettingActivity in openHubSettings.
     */
    var extraInfo:String?=null
    /**
     * Chooses the animated icon in step 3. A missing "tag" extra falls back to DD7002B, and any
     * value other than the two handled types leaves the icon as it was.
     */
    var deviceType:String?=null
    override fun initViews() {
        super.initViews()
        extraInfo = intent.getStringExtra("extra")
        deviceType = intent.getStringExtra("tag") ?: "DD7002B"
    }


    override fun connectDevice() {
        // Hides the keyboard before a dialog or progress screen covers the password field.
        currentFocus?.let { KeyboardUtils.hideKeyboard(it) }
        // An empty or null password first needs confirmation. The dialog lambda runs the same
        // start sequence as the else branch.
        if (viewModel.password.get().isNullOrEmpty()) {
            CustomDialog.showOkCancelDialog(this, getString(R.string.dialog_title_reminder),
                    getString(R.string.dialog_message_wifi_password_null)) { _, _ ->
                viewModel.connecting.set(true)
                viewModel.failed.set(false)
                setStep(5)
                sdk.doRequestDeviceApConfig(viewModel.ssid.get(),viewModel.password.get(),"02000001")
            }
        }else{
            viewModel.connecting.set(true)
            viewModel.failed.set(false)
            setStep(5)
            sdk.doRequestDeviceApConfig(viewModel.ssid.get(),viewModel.password.get(),"02000001")
        }
    }

    /**
     * Back is shown by default and hidden again only in step 5. Steps 1 to 4 each reset the
     * progress, connecting and failed flags.
     */
    override fun setStep(step: Int) {
        setBackVisible(true)
        viewModel.step.set(step)
        viewModel.stepLabel.set(String.format(getString(R.string.stepFormat), step))
        when (step) {
            1 -> {
                viewModel.title.set(getString(R.string.add_hub_step03_title))
                viewModel.description.set("")
                viewModel.buttonText.set(getString(R.string.rescan))
                viewModel.icon.set(null)
                viewModel.showProgress.set(false)
                viewModel.connecting.set(false)
                viewModel.failed.set(false)
                // Clearing the credentials means a rescan starts with empty fields.
                viewModel.password.set("")
                viewModel.ssid.set("")
            }
            2 -> {
                viewModel.title.set(getString(R.string.add_hub_step04_title))
                viewModel.ssid.set(ssid)
                viewModel.description.set("")
                viewModel.buttonText.set(getString(R.string.connect))
                viewModel.icon.set(null)
                viewModel.showProgress.set(false)
                viewModel.connecting.set(false)
                viewModel.failed.set(false)
                // With no scan results, the shown number drops by one. For example, step 3 is
                // labelled 2. Step 1 has no such adjustment.
                if (scanResults.size == 0) {
                    viewModel.stepLabel.set(String.format(getString(R.string.stepFormat), step - 1))
                }
            }
            3 -> {
                viewModel.title.set(getString(R.string.add_hub_step01_title))
                viewModel.description.set(getString(R.string.add_hub_step01_des))
                when (deviceType) {
                    "DD7002B" -> viewModel.icon.set(GifDrawable.createFromResource(resources, R.drawable.gif_hub))
                    "DD1554" -> viewModel.icon.set(GifDrawable.createFromResource(resources, R.drawable.gif_usb_hub))
                }
                viewModel.showProgress.set(false)
                viewModel.connecting.set(false)
                viewModel.failed.set(false)
                if (scanResults.size == 0) {
                    viewModel.stepLabel.set(String.format(getString(R.string.stepFormat), step - 1))
                }
            }
            4 -> {
                viewModel.title.set(getString(R.string.add_hub_step02_title))
                viewModel.description.set(getString(R.string.add_hub_step02_des))
                viewModel.icon.set(GifDrawable.createFromResource(resources, R.drawable.gif_wifi_set))
                // A null answer from isSamsung counts as false.
                viewModel.showProgress.set(DeviceHelper.instance.isSamsung() ?: false)
                viewModel.connecting.set(false)
                viewModel.failed.set(false)
                if (scanResults.size == 0) {
                    viewModel.stepLabel.set(String.format(getString(R.string.stepFormat), step - 1))
                }
            }
            5 -> {
                setBackVisible(false)
                viewModel.showProgress.set(false)
                // The failed flag is checked before connecting, so a failure is shown even while
                // connecting is still true. If neither flag is set, the step shows success.
                if (viewModel.failed.get()) {
                    viewModel.title.set(getString(R.string.connect_hub_failed))
                    viewModel.description.set(getString(R.string.add_hub_error))
                    viewModel.icon.set(ContextCompat.getDrawable(this, R.drawable.ic_connect_fail))
                    binding?.statusImage?.clearAnimation()
                    countDownTimer?.cancel()
                } else if (viewModel.connecting.get()) {
                    viewModel.title.set(getString(R.string.connecting_hub))
                    viewModel.description.set(getString(R.string.add_hub_step05_des))
                    viewModel.icon.set(null)
                    // Spins the status image about its centre once every 2000 ms, at linear speed
                    // and without end.
                    val rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                    rotateAnimation.interpolator = LinearInterpolator()
                    rotateAnimation.repeatCount = Animation.INFINITE
                    rotateAnimation.duration = 2000
                    binding?.statusImage?.setAnimation(rotateAnimation);
                    binding?.statusImage?.animate();

                    // The timer runs only while connecting. The failure and success branches
                    // cancel it and stop the spin.
                    countDownTimer?.start()
                } else {
                    viewModel.title.set(getString(R.string.connect_hub_successful_title))
                    viewModel.description.set(getString(R.string.connect_hub_successful_des))
                    viewModel.icon.set(ContextCompat.getDrawable(this, R.drawable.ic_connect_success))
                    binding?.statusImage?.clearAnimation()
                    countDownTimer?.cancel()
                }
                if (scanResults.size == 0) {
                    viewModel.stepLabel.set(String.format(getString(R.string.stepFormat), step - 1))
                }
            }
        }
    }

    fun openHubSettings(){
        // Looks up the device by deviceMac. Calling finish removes this wizard from the back
        // stack.
        HubSettingActivity.launchForAdd(this,sdk.getDevice(deviceMac),extraInfo)
        finish()
    }

    override fun showWifiMismatchDialog(): Boolean {
        // The SSID is split on underscores. Exactly three parts with "02000001" as the third
        // counts as a match, so "A_B_02000001" returns false and no dialog appears.
        val curentWifiSSID = sdk.curentWifiSSID
        val split = curentWifiSSID.split("_")
        if (split.size==3 && split[2]=="02000001"){
            return false
        }
        // Records whether a button handled the dialog. Closing it without a button still calls
        // connectDevice, so every path continues exactly once.
        var isClick=false
        // The message names the hub and the type name derived from the third SSID segment. The
        // first button switches to that type's add page and closes this screen. The second
        // connects anyway.
        CustomDialog.showYesNoDialog(this,getString(R.string.reminder),
            getString(R.string.dialog_message_check_device_type,getString(R.string.hub),getDeviceTypeName(this,split[2])),
            { _, _ ->
                isClick=true
                navigateToAddPage(split[2])
                finish()
            }, { _, _ ->
                isClick=true
                connectDevice()
            }).setOnDismissListener {
                if (!isClick){
                    connectDevice()
                }
            }
        // True tells the caller that the dialog now controls whether and when connectDevice runs.
        return true
    }


    override fun continueAfterPermission() {
        // When checkStoragePermission returns true, this method stops here. Both permission
        // callbacks below call openHubSettings.
        if (checkStoragePermission()) {
            return
        }
        openHubSettings()
    }

    /**
     * Denial leads to the same result as a grant, so the settings screen opens whatever the user
     * chooses.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        openHubSettings()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        openHubSettings()
    }
}
