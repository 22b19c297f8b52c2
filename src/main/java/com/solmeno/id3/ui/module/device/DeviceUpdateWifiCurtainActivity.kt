/*
 * Drives a step-by-step screen that sends new Wi-Fi credentials to an existing device, reusing the
 * view model, SDK handle, scan results, ssid and countDownTimer inherited from
 * DeviceAddWifiCurtainActivity. The device travels in through launch as the "object" extra and is
 * read back in initViews. connectDevice then sets the view-model flags, shows step 5 and asks the
 * SDK to apply the SSID and password to that device's MAC. setStep turns a step number into title,
 * description, icon and flag values. Step 5 chooses a failure, progress or success view from the
 * failed and connecting flags, so those flags have to be set before it runs.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.ui.view.CustomDialog
import unnamed.DeviceHelper
import unnamed.KeyboardUtils
import androidx.core.content.ContextCompat

class DeviceUpdateWifiCurtainActivity: DeviceAddWifiCurtainActivity() {

    companion object {
        /**
         * Adds the extra only for a non-null device, so a null device reaches initViews as null
         * and the SDK later receives a null MAC.
         */
        fun launch(activity: Activity, device: Device?) {
            val intent = Intent(activity, DeviceUpdateWifiCurtainActivity::class.java)
            device?.let { intent.putExtra("object", it) }
            activity.startActivity(intent)
        }
    }

    /**
     * Device whose Wi-Fi is being changed; it is null when the screen was launched without one.
     */
    var device: Device? = null

    override fun initViews() {
        super.initViews()
        // Runs after the base setup; a missing extra casts to null instead of throwing.
        device = intent.getSerializableExtra("object") as Device?
    }

    /**
     * With a non-empty password the update starts at once; with a null or empty one it starts only
     * when the confirmation dialog's callback runs.
     */
    override fun connectDevice() {
        currentFocus?.let {
            KeyboardUtils.hideKeyboard(it)
        }
        if(viewModel.password().get().isNullOrEmpty()) {
            CustomDialog.showOkCancelDialog(this, getString(R.string.dialog_title_reminder), getString(R.string.dialog_message_wifi_password_null)
            ) { di: DialogInterface, i: Int ->
                viewModel.connecting().set(true)
                viewModel.failed().set(false)
                // The flags are written first because step 5 reads them: connecting true with
                // failed false selects the progress branch, which starts the spinner and timer
                // before the request goes out.
                setStep(5)
                // The password can be empty here, since the user has just confirmed sending
                // without one; 22000000 is passed unchanged as the last argument.
                sdk.doRequestDeviceWifiSet(viewModel.ssid().get(), viewModel.password().get(), device?.mac, "22000000")
            }
        }else{
            // Same sequence as the confirmed branch, used when a password was entered.
            viewModel.connecting().set(true)
            viewModel.failed().set(false)
            setStep(5)
            sdk.doRequestDeviceWifiSet(viewModel.ssid().get(), viewModel.password().get(), device?.mac, "22000000")
        }
    }

    /**
     * Back is made visible for every step and hidden again only by step 5; a number outside 1 to 5
     * updates only step and label.
     */
    override fun setStep(step: Int) {
        setBackVisible(true)
        viewModel.step().set(step)
        viewModel.stepLabel().set(getString(R.string.stepFormat, step))
        when (step) {
            1 -> {
                viewModel.title().set(getString(R.string.add_device_step3_title))
                viewModel.description().set("")
                viewModel.buttonText().set(getString(R.string.rescan))
                viewModel.icon().set(null)
                viewModel.connecting().set(false)
                viewModel.failed().set(false)
                // Step 1 clears the entered credentials so a rescan starts from empty fields.
                viewModel.password().set("")
                viewModel.ssid().set("")
            }
            2 -> {
                viewModel.title().set(getString(R.string.enter_wifi_network_password))
                // Copies the SSID held by the base class into the form.
                viewModel.ssid().set(ssid)
                viewModel.buttonText().set(getString(R.string.connect))
                scanResults.apply {
                    // With an empty scanResults the label shows one step lower: step 2 is labelled
                    // as step 1.
                    if(size==0) viewModel.stepLabel().set(getString(R.string.stepFormat, step - 1))
                }
            }
            3 -> {
                viewModel.title().set(getString(R.string.add_wifi_curtain_step01_title))
                viewModel.description().set(getString(R.string.add_wifi_curtain_step01_des))
                viewModel.icon().set(ContextCompat.getDrawable(this, R.drawable.ic_wifi_curtain_add_01))
                viewModel.samsungHub().set(false)
                viewModel.connecting().set(false)
                viewModel.failed().set(false)
                scanResults.apply {
                    if(size==0) viewModel.stepLabel().set(getString(R.string.stepFormat, step - 1))
                }
            }
            4 -> {
                viewModel.title().set(getString(R.string.add_wifi_curtain_step02_title))
                viewModel.description().set(getString(R.string.add_wifi_curtain_step02_des))
                viewModel.icon().set(ContextCompat.getDrawable(this, R.drawable.ic_hub_add_02))
                // A null answer from isSamsung counts as false; steps 3 and 5 always clear this
                // flag.
                viewModel.samsungHub().set(DeviceHelper.isSamsung() ?: false)
                viewModel.connecting().set(false)
                viewModel.failed().set(false)
                scanResults.apply {
                    if(size==0) viewModel.stepLabel().set(getString(R.string.stepFormat, step - 1))
                }
            }
            5 -> {
                viewModel.samsungHub().set(false)
                // Hides back while the update is in progress or its result is shown.
                setBackVisible(false)
                // Failure is checked before connecting, so failed true wins even if connecting is
                // still set.
                if (viewModel.failed().get()) {
                    viewModel.title().set(getString(R.string.wifi_update_failed))
                    viewModel.description().set(getString(R.string.wifi_update_error))
                    viewModel.icon().set(ContextCompat.getDrawable(this, R.drawable.ic_connect_fail))
                    binding?.statusImage?.clearAnimation()
                    countDownTimer?.cancel()
                } else {
                    if (viewModel.connecting().get()) {                          //连接配网中
                        viewModel.title().set(getString(R.string.add_wifi_curtain_step04_title_progress))
                        viewModel.description().set(getString(R.string.add_wifi_curtain_step04_des_progress))
                        viewModel.icon().set(null)
                        // Spins the status image around its centre (pivot 0.5 of its own width and
                        // height), one full turn every 2000 ms at constant speed; a repeatCount of
                        // -1 repeats it without end.
                        val rotateAnimation = RotateAnimation(0f, 360f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f)
                        val interpolator = LinearInterpolator()
                        rotateAnimation.interpolator = interpolator
                        rotateAnimation.repeatCount = -1
                        rotateAnimation.duration = 2000
                        binding?.statusImage?.setAnimation(rotateAnimation)
                        binding?.statusImage?.animate()
                        // The timer starts together with the spinner, and both the failure and
                        // success branches cancel it.
                        countDownTimer?.start()
                    }else{
                        // Reached when neither flag is set, which shows the success view.
                        viewModel.title().set(getString(R.string.wifi_update_successful_title))
                        viewModel.description().set(getString(R.string.wifi_update_successful_des))
                        viewModel.icon().set(ContextCompat.getDrawable(this, R.drawable.ic_connect_success))
                        binding?.statusImage?.clearAnimation()
                        countDownTimer?.cancel()
                    }
                }
                // For example, step 5 with no scan results is labelled as step 4.
                scanResults.apply {
                    if(size==0) viewModel.stepLabel().set(getString(R.string.stepFormat, step - 1))
                }
            }
            else -> {
            }
        }
    }

    override fun stopApConfig() {
        // Stopping delegates to the SDK's Wi-Fi-set request.
        sdk.stopDeviceWifiSet()
    }

    override fun showWifiMismatchDialog(): Boolean {
        // Always returns false to the base class's query.
        return false
    }

    override fun continueAfterPermission() {
        // The screen closes after the permission callback instead of continuing.
        finish()
    }
}
