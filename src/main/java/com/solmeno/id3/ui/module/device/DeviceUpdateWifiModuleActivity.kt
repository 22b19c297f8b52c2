/*
 * Runs the same five-step Wi-Fi update flow as the curtain variant, built on
 * DeviceAddWifiCurtainActivity. It differs only in the code 22000005 sent to the SDK and in the
 * receiver-specific texts and icon shown for steps 3 to 5. The success text is the same in both
 * variants. The device comes in as the "object" extra, and initViews must run before connectDevice
 * so that its MAC is available. connectDevice sets the connecting and failed flags before calling
 * setStep(5), because step 5 reads those flags to choose between the failure, progress and success
 * views.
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

class DeviceUpdateWifiModuleActivity: DeviceAddWifiCurtainActivity() {

    companion object {
        /**
         * The extra is put only for a non-null device, so a null device leaves the field null and
         * the SDK then receives a null MAC.
         */
        fun launch(activity: Activity, device: Device?) {
            val intent = Intent(activity, DeviceUpdateWifiModuleActivity::class.java)
            device?.let { intent.putExtra("object", it) }
            activity.startActivity(intent)
        }
    }

    /**
     * Target device, or null when it was launched without one.
     */
    var device: Device? = null

    override fun initViews() {
        super.initViews()
        // A missing extra becomes null through the nullable cast.
        device = intent.getSerializableExtra("object") as Device?
    }

    /**
     * Without a password the request waits for the confirmation dialog's callback; with one it
     * starts immediately.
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
                // The flags above must come first: connecting true with failed false makes step 5
                // show the progress spinner and start the timer.
                setStep(5)
                // The password may be null or empty after confirmation; the last argument is the
                // fixed code 22000005.
                sdk.doRequestDeviceWifiSet(viewModel.ssid().get(), viewModel.password().get(), device?.mac, "22000005")
            }
        }else{
            // Same sequence as the dialog path, run straight away because a password is present.
            viewModel.connecting().set(true)
            viewModel.failed().set(false)
            setStep(5)
            sdk.doRequestDeviceWifiSet(viewModel.ssid().get(), viewModel.password().get(), device?.mac, "22000005")
        }
    }

    /**
     * Every call shows back, and only step 5 hides it again; any other number changes only step
     * and label.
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
                // Step 1 wipes password and SSID so a rescan begins blank.
                viewModel.password().set("")
                viewModel.ssid().set("")
            }
            2 -> {
                viewModel.title().set(getString(R.string.enter_wifi_network_password))
                viewModel.ssid().set(ssid)
                viewModel.buttonText().set(getString(R.string.connect))
                scanResults.apply {
                    // If there are no scan results, the step 2 label reads as step 1.
                    if(size==0) viewModel.stepLabel().set(getString(R.string.stepFormat, step - 1))
                }
            }
            3 -> {
                viewModel.title().set(getString(R.string.add_wifi_curtain_step01_title))
                viewModel.description().set(getString(R.string.add_wifi_receiver_step01_des))
                viewModel.icon().set(ContextCompat.getDrawable(this, R.drawable.ic_wifi_receiver))
                viewModel.samsungHub().set(false)
                viewModel.connecting().set(false)
                viewModel.failed().set(false)
                scanResults.apply {
                    if(size==0) viewModel.stepLabel().set(getString(R.string.stepFormat, step - 1))
                }
            }
            4 -> {
                viewModel.title().set(getString(R.string.add_wifi_receiver_step02_title))
                viewModel.description().set(getString(R.string.add_wifi_curtain_step02_des))
                viewModel.icon().set(ContextCompat.getDrawable(this, R.drawable.ic_hub_add_02))
                // A null from isSamsung is treated as false.
                viewModel.samsungHub().set(DeviceHelper.isSamsung() ?: false)
                viewModel.connecting().set(false)
                viewModel.failed().set(false)
                scanResults.apply {
                    if(size==0) viewModel.stepLabel().set(getString(R.string.stepFormat, step - 1))
                }
            }
            5 -> {
                viewModel.samsungHub().set(false)
                setBackVisible(false)
                // Failure takes priority over the connecting flag.
                if (viewModel.failed().get()) {
                    viewModel.title().set(getString(R.string.add_wifi_receiver_step04_title_error))
                    viewModel.description().set(getString(R.string.add_wifi_receiver_step04_des_error))
                    viewModel.icon().set(ContextCompat.getDrawable(this, R.drawable.ic_connect_fail))
                    binding?.statusImage?.clearAnimation()
                    countDownTimer?.cancel()
                } else {
                    if (viewModel.connecting().get()) {                          //连接配网中
                        viewModel.title().set(getString(R.string.add_wifi_receiver_step04_title_progress))
                        viewModel.description().set(getString(R.string.add_wifi_receiver_step04_des_progress))
                        viewModel.icon().set(null)
                        // Spins the status image about its own centre, one turn every 2000 ms at
                        // constant speed, repeating forever through repeatCount -1.
                        val rotateAnimation = RotateAnimation(0f, 360f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f)
                        val interpolator = LinearInterpolator()
                        rotateAnimation.interpolator = interpolator
                        rotateAnimation.repeatCount = -1
                        rotateAnimation.duration = 2000
                        binding?.statusImage?.setAnimation(rotateAnimation)
                        binding?.statusImage?.animate()
                        // The timer is cancelled again in both the failure and success branches.
                        countDownTimer?.start()
                    }else{
                        viewModel.title().set(getString(R.string.wifi_update_successful_title))
                        viewModel.description().set(getString(R.string.wifi_update_successful_des))
                        viewModel.icon().set(ContextCompat.getDrawable(this, R.drawable.ic_connect_success))
                        binding?.statusImage?.clearAnimation()
                        countDownTimer?.cancel()
                    }
                }
                scanResults.apply {
                    // For example, step 5 with no scan results is labelled as step 4.
                    if(size==0) viewModel.stepLabel().set(getString(R.string.stepFormat, step - 1))
                }
            }
            else -> {
            }
        }
    }

    override fun stopApConfig() {
        // Stopping cancels the SDK's Wi-Fi-set request.
        sdk.stopDeviceWifiSet()
    }

    override fun showWifiMismatchDialog(): Boolean {
        // Reports false to the base class every time.
        return false
    }

    override fun continueAfterPermission() {
        // Closes the screen once the permission flow calls back.
        finish()
    }
}
