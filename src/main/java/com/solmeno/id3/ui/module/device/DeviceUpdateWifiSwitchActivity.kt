/*
 * Changes the Wi-Fi network of an existing switch device on top of the
 * DeviceAddWifiCurtainActivity step screen, swapping in switch texts and its own request. The
 * Device travels in the intent extra "object" from Launcher.start to initViews. connectDevice
 * marks the screen as connecting, shows step 5 and then calls the SDK with the SSID, the password,
 * the device MAC and the fixed code "22000007". Step 5 decides between progress, failure and
 * success purely from the connecting and error flags, so they are set before setStep runs.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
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

class DeviceUpdateWifiSwitchActivity : DeviceAddWifiCurtainActivity() {
    companion object Launcher {
        /**
         * A null device is simply left out of the intent rather than stored as null.
         */
        fun start(activity: Activity, device: Device?) {
            val intent = Intent(activity, DeviceUpdateWifiSwitchActivity::class.java)
            if (device != null) {
                intent.putExtra("object", device)
            }
            activity.startActivity(intent)
        }
    }

    var device: Device? = null

    override fun initViews() {
        super.initViews()
        // A missing extra casts to null, leaving device null for the later request.
        device = intent.getSerializableExtra("object") as Device?
    }

    override fun connectDevice() {
        currentFocus?.let {
            KeyboardUtils.hideKeyboard(it)
        }

        // True for both a null and an empty password, since null != false and true != false; only
        // a non-empty password, e.g. "abc", skips the dialog.
        if (viewModel.password.get()?.isEmpty() != false) {
            // The confirm lambda runs the same three steps and request as the else branch.
            CustomDialog.showOkCancelDialog(this, getString(R.string.dialog_title_reminder),
                    getString(R.string.dialog_message_wifi_password_null)) { _, _ ->
                viewModel.connecting.set(true)
                viewModel.error.set(false)
                // Flags first, then setStep(5): step 5 reads them to show the spinner, so
                // reversing this shows the wrong view.
                setStep(5)

                // device?.mac is null without a device; "22000007" is passed to the SDK as given.
                sdk.doRequestDeviceWifiSet(viewModel.ssid.get(), viewModel.password.get(), device?.mac, "22000007")
            }
        } else {
            viewModel.connecting.set(true)
            viewModel.error.set(false)
            setStep(5)
            sdk.doRequestDeviceWifiSet(viewModel.ssid.get(), viewModel.password.get(), device?.mac, "22000007")
        }

    }

    /**
     * Maps a step number to titles, texts, icons and flags; unknown steps change only step, label
     * and back visibility.
     */
    override fun setStep(step: Int) {

        // Back stays visible unless step 5 hides it.
        setBackVisible(true)

        viewModel.step.set(step)
        // Overwritten with step - 1 in steps 2 to 5 when scanResults is empty, e.g. step 4 shows
        // 3; step 1 keeps its number.
        viewModel.stepLabel.set(getString(R.string.stepFormat, step))
        when (step) {
            1 -> {
                viewModel.title.set(getString(R.string.add_device_step3_title))
                viewModel.description.set("")
                viewModel.buttonText.set(getString(R.string.rescan))
                viewModel.icon.set(null)
                viewModel.connecting.set(false)
                viewModel.error.set(false)
                // Resetting credentials here empties the form before a rescan.
                viewModel.password.set("")
                viewModel.ssid.set("")
            }
            2 -> {
                viewModel.title.set(getString(R.string.enter_wifi_network_password))
                viewModel.ssid.set(ssid)
                viewModel.buttonText.set(getString(R.string.connect))
                if (scanResults.size == 0) {
                    viewModel.stepLabel.set(getString(R.string.stepFormat, step - 1))
                }
            }
            3 -> {
                viewModel.title.set(getString(R.string.add_wifi_curtain_step01_title))
                viewModel.description.set(getString(R.string.add_wifi_switch_step01_des))

                viewModel.icon.set(ContextCompat.getDrawable(this, R.drawable.ic_wifi_receiver))
                viewModel.samsungFlag.set(false)
                viewModel.connecting.set(false)
                viewModel.error.set(false)
                if (scanResults.size == 0) {
                    viewModel.stepLabel.set(getString(R.string.stepFormat, step - 1))
                }
            }

            4 -> {
                viewModel.title.set(getString(R.string.add_wifi_switch_step02_title))
                viewModel.description.set(getString(R.string.add_wifi_curtain_step02_des))
                viewModel.icon.set(ContextCompat.getDrawable(this, R.drawable.ic_hub_add_02))

                // Falls back to false when isSamsung returns null.
                viewModel.samsungFlag.set(DeviceHelper.instance.isSamsung() ?: false)

                viewModel.connecting.set(false)
                viewModel.error.set(false)
                if (scanResults.size == 0) {
                    viewModel.stepLabel.set(getString(R.string.stepFormat, step - 1))
                }

            }

            5 -> {

                viewModel.samsungFlag.set(false)
                setBackVisible(false)

                // Error takes priority over connecting when both are true.
                if (viewModel.error.get()) {
                    viewModel.title.set(getString(R.string.add_wifi_switch_step04_title_error))
                    viewModel.description.set(getString(R.string.add_wifi_switch_step04_des_error))
                    viewModel.icon.set(ContextCompat.getDrawable(this, R.drawable.ic_connect_fail))
                    binding?.statusIcon?.clearAnimation()

                    // Failure stops the spinner and cancels the countdown.
                    countDownTimer?.cancel()
                } else if (viewModel.connecting.get()) {
                    viewModel.title.set(getString(R.string.add_wifi_switch_step04_title_progress))
                    viewModel.description.set(getString(R.string.add_wifi_switch_step04_des_progress))
                    viewModel.icon.set(null)

                    // One full turn about the icon centre per 2000 ms, linear and repeated without
                    // end until cleared.
                    val rotateAnim = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                    rotateAnim.interpolator = LinearInterpolator()
                    rotateAnim.repeatCount = Animation.INFINITE
                    rotateAnim.duration = 2000
                    binding?.statusIcon?.animation = rotateAnim
                    binding?.statusIcon?.animate()

                    // Only the connecting view starts the timer; the other two cancel it.
                    countDownTimer?.start()
                } else {
                    // Neither flag set means the update finished and shows success.
                    viewModel.title.set(getString(R.string.wifi_update_successful_title))
                    viewModel.description.set(getString(R.string.wifi_update_successful_des))
                    viewModel.icon.set(ContextCompat.getDrawable(this, R.drawable.ic_connect_success))
                    binding?.statusIcon?.clearAnimation()

                    countDownTimer?.cancel()
                }

                if (scanResults.size == 0) {
                    viewModel.stepLabel.set(getString(R.string.stepFormat, step - 1))
                }
            }
        }
    }

    override fun stopApConfig() {
        // Ends the SDK Wi-Fi set request begun in connectDevice.
        sdk.stopDeviceWifiSet()
    }

    /**
     * Answers false to the base flow's check for a Wi-Fi mismatch dialog.
     */
    override fun showWifiMismatchDialog() = false

    override fun continueAfterPermission() {
        // The screen closes once the base flow continues after the permission step.
        finish()
    }

}
