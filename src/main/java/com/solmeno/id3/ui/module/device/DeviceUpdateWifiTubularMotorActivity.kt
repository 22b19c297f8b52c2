/*
 * Reconfigures the Wi-Fi of an existing tubular motor device by reusing the add-device flow of the
 * parent activity, but it begins at the network steps. The device comes in as a serializable
 * intent extra, which initViews reads after the parent has set up its views. Its mac is sent with
 * the chosen SSID and password through sdk.doRequestDeviceWifiSet. setStep fills the shared
 * xmlModel fields (step, title, description, image, flags), and onBackPressed walks back through
 * the same step numbers. Step 7 is the progress and result screen; its content depends on
 * isConfiguring and isConfigFailed being set before setStep(7) is called.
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

import java.io.Serializable

import pl.droidsonroids.gif.GifDrawable

import unnamed.DeviceHelper
import unnamed.KeyboardUtils
import androidx.core.content.ContextCompat

class DeviceUpdateWifiTubularMotorActivity : DeviceAddWifiTubularMotorActivity() {

    companion object {

        /**
         * Stores the device under the "object" key, which initViews reads back. A null device
         * leaves the extra out, so device stays null and the Wi-Fi request passes null as the mac.
         */
        fun start(activity: Activity, data: Device?) {
            val intent = Intent(activity, DeviceUpdateWifiTubularMotorActivity::class.java)
            if (data != null) {
                intent.putExtra("object", data as Serializable)
            }
            activity.startActivity(intent)
        }

    }

    /**
     * Null until initViews runs, and stays null when the activity was started without a device.
     */
    var device: Device? = null

    override fun initViews() {
        super.initViews()
        // The cast is to a nullable Device, so a missing extra gives null instead of throwing.
        device = intent.getSerializableExtra("object") as Device?
    }

    /**
     * Hides the keyboard first and then starts the configuration. With a null or empty password,
     * the request runs only if the user confirms the OK/Cancel reminder dialog. Otherwise both
     * branches do the same steps.
     */
    override fun confirmWifiPasswordAndConfig() {
        val v = currentFocus
        if (v != null) {
            KeyboardUtils.hideKeyboard(v)
        }
        if (xmlModel.password.get() == null || xmlModel.password.get()!!.isEmpty()
        ) {
            CustomDialog.showOkCancelDialog(this, getString(R.string.dialog_title_reminder),
                getString(R.string.dialog_message_wifi_password_null)
            ) { dialog: DialogInterface, which: Int ->
                xmlModel.isConfiguring.set(true)
                xmlModel.isConfigFailed.set(false)
                setStep(7)
                sdk.doRequestDeviceWifiSet(
                    xmlModel.ssid.get(),
                    xmlModel.password.get(),
                    device?.mac,
                    "22000002"
                )
            }
        } else {
            xmlModel.isConfiguring.set(true)
            xmlModel.isConfigFailed.set(false)
            setStep(7)
            sdk.doRequestDeviceWifiSet(
                xmlModel.ssid.get(),
                xmlModel.password.get(),
                device?.mac,
                "22000002"
            )
        }

    }


    /**
     * Back does nothing on step 7, where the back button is also hidden. Above step 2 it moves
     * back one step, for example 5 to 4, or 3 to 2 when there are scan results. Step 3 with no
     * scan results is the first screen shown (setStep(1) jumps straight to 3), so back closes the
     * activity. Steps 2 and below also close it.
     */
    override fun onBackPressed() {
        if (xmlModel.step.get() == 7) {
            return
        }
        if (xmlModel.step.get() > 2) {
            xmlModel.isConfiguring.set(false)
            xmlModel.isConfigFailed.set(false)
            if (xmlModel.step.get() == 3 && scanResults.isEmpty()) {
                finish()
            } else {
                setStep(xmlModel.step.get() - 1)
            }
        } else {
            finish()
        }
    }

    override fun showWifiTypeDialog() = false

    /**
     * Closes the activity instead of continuing the flow.
     */
    override fun proceedAfterPermission() {
        finish()
    }

    /**
     * Back visibility is reset to shown on every call, and only step 7 hides it again. Step 1 is a
     * redirect only: it recurses into step 3 or step 2 and returns before any field is set.
     */
    override fun setStep(step: Int) {
        setBackVisible(true)
        if (step == 1) {
            // Without scan results, skip straight to the password step
            if (scanResults.isEmpty()) {
                setStep(3)
            } else {
                setStep(2)
            }
            return
        }
        xmlModel.step.set(step)
        // The counter shows step minus one, so step 2 shows 1. When there are no scan results,
        // steps 3 to 7 overwrite it with step minus two, so step 3 also shows 1 because step 2 was
        // never visited.
        xmlModel.stepText.set(getString(R.string.stepFormat, step - 1))
        when (step) {
            2 -> {
                xmlModel.title.set(getString(R.string.add_device_step3_title))
                xmlModel.description.set("")
                xmlModel.buttonText.set(getString(R.string.rescan))
                xmlModel.image.set(null)
                xmlModel.isConfiguring.set(false)
                xmlModel.isConfigFailed.set(false)
                // Clearing ssid and password means each visit to the scan step starts from empty
                // fields.
                xmlModel.password.set("")
                xmlModel.ssid.set("")
                xmlModel.showTip.set(false)
            }
            1 -> {
                xmlModel.title.set(getString(R.string.add_device_step1))
                xmlModel.description.set(getString(R.string.add_device_step1_des))
                xmlModel.isConfiguring.set(false)
                xmlModel.isConfigFailed.set(false)
                xmlModel.showTip.set(false)
            }
            3 -> {
                xmlModel.showTip.set(false)
                xmlModel.title.set(getString(R.string.enter_wifi_network_password))
                // Prefills the network name with the parent's currentSsid.
                xmlModel.ssid.set(currentSsid)
                xmlModel.buttonText.set(getString(R.string.connect))
                if (scanResults.isEmpty()) {
                    xmlModel.stepText.set(getString(R.string.stepFormat, step - 2))
                }
            }
            4 -> {
                xmlModel.showTip.set(false)
                xmlModel.title.set(getString(R.string.add_device_step3))
                xmlModel.description.set(getString(R.string.add_device_step3_des))
                xmlModel.image
                    .set(ContextCompat.getDrawable(this, R.drawable.add_device_step_2))
                xmlModel.isConfiguring.set(false)
                xmlModel.isConfigFailed.set(false)
                if (scanResults.isEmpty()) {
                    xmlModel.stepText.set(getString(R.string.stepFormat, step - 2))
                }
            }
            5 -> {
                xmlModel.showTip.set(false)
                xmlModel.title
                    .set(getString(if (motorMode) R.string.add_wifi_tubular_by_motor else R.string.add_device_step4_r))
                xmlModel.description.set(
                    getString(
                        if (motorMode) R.string.add_device_step4_motor_des else {
                            if (venetianMode) {
                                R.string.add_device_step5_r_des
                            } else {
                                R.string.add_device_step4_r_des
                            }
                        }
                    )
                )
                // Reads the device's "type" command data, defaulting to 1 when the device or
                // command is missing. The value is converted to a string and then to Int, so data
                // that is not a numeric string throws. A value of 1 selects the roller gif, and
                // any other number selects the venetian gif.
                val type = (device?.getCmd("type")?.data ?: 1).toString().toInt()
                xmlModel.image
                    .set(
                        GifDrawable.createFromResource(
                            resources,
                            if (motorMode) R.drawable.gif_wifi_motor else {
                                if (type == 1) {
                                    R.drawable.gif_remote_roller //RollerShade Blind
                                } else {
                                    R.drawable.gif_romote_venetian //Venetian Blind
                                }
                            }
                        )
                    )
                xmlModel.isConfiguring.set(false)
                xmlModel.isConfigFailed.set(false)
                if (scanResults.isEmpty()) {
                    xmlModel.stepText.set(getString(R.string.stepFormat, step - 2))
                }
            }
            6 -> {
                xmlModel.title.set(getString(R.string.add_wifi_tubular_step02_title))
                xmlModel.description.set(getString(R.string.add_wifi_curtain_step02_des))
                xmlModel.image.set(GifDrawable.createFromResource(resources, R.drawable.gif_wifi_set))
                xmlModel.isConfiguring.set(false)
                xmlModel.isConfigFailed.set(false)
                // isSamsung may give null, which is treated as false, so the tip stays hidden.
                xmlModel.showTip.set(DeviceHelper.instance.isSamsung() ?: false)
                if (scanResults.isEmpty()) {
                    xmlModel.stepText.set(getString(R.string.stepFormat, step - 2))
                }
            }
            7 -> {
                xmlModel.showTip.set(false)
                setBackVisible(false)
                // Failure is checked first, so isConfigFailed wins even if isConfiguring is still
                // true.
                if (xmlModel.isConfigFailed.get()) {
                    xmlModel.title.set(getString(R.string.add_wifi_curtain_step04_title_error))
                    xmlModel.description.set(getString(R.string.add_wifi_curtain_step04_des_error))
                    xmlModel.image
                        .set(ContextCompat.getDrawable(this, R.drawable.ic_connect_fail))
                    binding?.ivLoading?.clearAnimation()
                    countDownTimer?.cancel()
                } else if (xmlModel.isConfiguring.get()) {
                    xmlModel.title.set(getString(R.string.add_wifi_curtain_step04_title_progress))
                    xmlModel.description.set(getString(R.string.add_wifi_curtain_step04_des_progress))
                    xmlModel.image.set(null)
                    // The spinner turns about its own centre, one full turn every 2000 ms, and
                    // repeats without end while countDownTimer runs. The failure and success
                    // branches clear the animation and cancel the timer.
                    val animation = RotateAnimation(
                        0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    )
                    animation.setInterpolator(LinearInterpolator())
                    animation.repeatCount = Animation.INFINITE
                    animation.setDuration(2000)
                    binding?.ivLoading?.setAnimation(animation)
                    binding?.ivLoading?.animate()
                    countDownTimer?.start()
                } else {
                    xmlModel.title.set(getString(R.string.add_wifi_curtain_step04_title_success))
                    xmlModel.description.set(getString(R.string.add_wifi_curtain_step04_des_success))
                    xmlModel.image
                        .set(ContextCompat.getDrawable(this, R.drawable.ic_connect_success))
                    binding?.ivLoading?.clearAnimation()
                    countDownTimer?.cancel()
                }
                if (scanResults.isEmpty()) {
                    xmlModel.stepText.set(getString(R.string.stepFormat, step - 2))
                }
            }
        }
    }

    override fun stopApConfig() {
        // Stops the SDK's Wi-Fi set operation started by doRequestDeviceWifiSet.
        sdk.stopDeviceWifiSet()
    }

}
