/*
 * Changes the Wi-Fi network of an existing receiver device by reusing the step screen of
 * DeviceAddWifiCurtainActivity with its own texts, icons and final request. Launcher.start puts
 * the optional Device into the intent under "object", and initViews reads it back into device.
 * connectDevice sets the connecting and error flags, moves to step 5, then asks the SDK to send
 * the SSID, the password and the device MAC with the fixed code "22000001". setStep reads those
 * flags for step 5, so they must be set before it is called.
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

class DeviceUpdateWifiReceiverActivity : DeviceAddWifiCurtainActivity() {
    companion object Launcher {
        /**
         * The extra is added only for a non-null device, so a null device reaches initViews as a
         * missing extra and later sends a null MAC.
         */
        fun start(activity: Activity, device: Device?) {
            val intent = Intent(activity, DeviceUpdateWifiReceiverActivity::class.java)
            if (device != null) {
                intent.putExtra("object", device)
            }
            activity.startActivity(intent)
        }
    }

    var device: Device? = null

    override fun initViews() {
        super.initViews()
        // The nullable cast accepts a missing extra and leaves device null instead of throwing.
        device = intent.getSerializableExtra("object") as Device?
    }

    override fun connectDevice() {
        currentFocus?.let {
            KeyboardUtils.hideKeyboard(it)
        }

        // For a null password the safe call gives null, and null != false is true, so null and ""
        // both open the dialog; e.g. "abc" gives false != false, which is false, so the else
        // branch runs.
        if (viewModel.password.get()?.isEmpty() != false) {
            // The lambda repeats the else branch, so an empty password goes out only once the
            // dialog invokes it.
            CustomDialog.showOkCancelDialog(this, getString(R.string.dialog_title_reminder),
                    getString(R.string.dialog_message_wifi_password_null)) { _, _ ->
                viewModel.connecting.set(true)
                viewModel.error.set(false)
                // The flags are set before setStep(5) because step 5 picks its view from them; in
                // the reverse order it would show the success or error view instead of the
                // spinner.
                setStep(5)

                // The MAC is null when no device was passed; "22000001" is passed unchanged, while
                // the switch screen sends "22000007" here.
                sdk.doRequestDeviceWifiSet(viewModel.ssid.get(), viewModel.password.get(), device?.mac, "22000001")
            }
        } else {
            viewModel.connecting.set(true)
            viewModel.error.set(false)
            setStep(5)
            sdk.doRequestDeviceWifiSet(viewModel.ssid.get(), viewModel.password.get(), device?.mac, "22000001")
        }

    }

    /**
     * Rebuilds the view-model state for one step; a step outside 1 to 5 only updates step, label
     * and back visibility.
     */
    override fun setStep(step: Int) {

        // Back is shown by default; only step 5 hides it again below.
        setBackVisible(true)

        viewModel.step.set(step)
        // The label starts as the raw step; steps 2 to 5 lower it by one when scanResults is
        // empty, e.g. step 3 then reads as 2, while step 1 keeps its own number.
        viewModel.stepLabel.set(getString(R.string.stepFormat, step))
        when (step) {
            1 -> {
                viewModel.title.set(getString(R.string.add_device_step3_title))
                viewModel.description.set("")
                viewModel.buttonText.set(getString(R.string.rescan))
                viewModel.icon.set(null)
                viewModel.connecting.set(false)
                viewModel.error.set(false)
                // Clears the entered credentials so a rescan starts from blank fields.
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
                viewModel.description.set(getString(R.string.add_wifi_receiver_step01_des))

                viewModel.icon.set(ContextCompat.getDrawable(this, R.drawable.ic_wifi_receiver))
                viewModel.samsungFlag.set(false)
                viewModel.connecting.set(false)
                viewModel.error.set(false)
                if (scanResults.size == 0) {
                    viewModel.stepLabel.set(getString(R.string.stepFormat, step - 1))
                }
            }

            4 -> {
                viewModel.title.set(getString(R.string.add_wifi_receiver_step02_title))
                viewModel.description.set(getString(R.string.add_wifi_curtain_step02_des))
                viewModel.icon.set(ContextCompat.getDrawable(this, R.drawable.ic_hub_add_02))

                // A null result from isSamsung counts as false.
                viewModel.samsungFlag.set(DeviceHelper.instance.isSamsung() ?: false)

                viewModel.connecting.set(false)
                viewModel.error.set(false)
                if (scanResults.size == 0) {
                    viewModel.stepLabel.set(getString(R.string.stepFormat, step - 1))
                }

            }

            5 -> {

                setBackVisible(false)
                viewModel.samsungFlag.set(false)

                // Error is checked first, so if both flags are true the failure view wins.
                if (viewModel.error.get()) {
                    viewModel.title.set(getString(R.string.add_wifi_receiver_step04_title_error))
                    viewModel.description.set(getString(R.string.add_wifi_receiver_step04_des_error))
                    viewModel.icon.set(ContextCompat.getDrawable(this, R.drawable.ic_connect_fail))
                    binding?.statusIcon?.clearAnimation()

                    countDownTimer?.cancel()
                } else if (viewModel.connecting.get()) {
                    viewModel.title.set(getString(R.string.add_wifi_receiver_step04_title_progress))
                    viewModel.description.set(getString(R.string.add_wifi_receiver_step04_des_progress))
                    viewModel.icon.set(null)

                    // Turns the status icon a full circle about its centre every 2000 ms at
                    // constant speed, repeating until the error or success branch clears it.
                    val rotateAnim = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                    rotateAnim.interpolator = LinearInterpolator()
                    rotateAnim.repeatCount = Animation.INFINITE
                    rotateAnim.duration = 2000
                    binding?.statusIcon?.animation = rotateAnim
                    binding?.statusIcon?.animate()

                    // The timer runs only in the connecting view; both other branches cancel it.
                    countDownTimer?.start()
                } else {
                    // With neither flag set, step 5 shows the success result.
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
        // Stopping here ends the SDK Wi-Fi set request started in connectDevice.
        sdk.stopDeviceWifiSet()
    }

    /**
     * Answers false to the base flow's check for a Wi-Fi mismatch dialog.
     */
    override fun showWifiMismatchDialog() = false

    override fun continueAfterPermission() {
        // Closes this screen once the base flow continues after the permission step.
        finish()
    }

}
