/*
 * Reuses the Wi-Fi setup flow of `DeviceAddWifiCurtainActivity` to move an existing hub onto a
 * Wi-Fi network. `start` passes the Device as "object"; `initViews` reads it and takes its sign
 * code, which falls back to "DD7002B". `setStep` maps a step number to the title, description,
 * image and button of the shared `viewModel`. `connectDevice` sets `connecting`, shows step 5 and
 * sends the SSID, password, mac and a fixed "02000001" through `sdk.doRequestDeviceWifiSet`. Step
 * 5 picks its view from the `failed` and `connecting` flags, so these must be set before
 * `setStep(5)` is called.
 */
package com.solmeno.id3.ui.module.hub

import android.app.Activity
import android.content.Intent
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.ui.module.device.DeviceAddWifiCurtainActivity
import com.solmeno.id3.ui.view.CustomDialog
import pl.droidsonroids.gif.GifDrawable
import unnamed.DeviceHelper
import unnamed.KeyboardUtils
import androidx.core.content.ContextCompat

class HubUpdateWifiActivity : DeviceAddWifiCurtainActivity() {

    companion object {
        /**
         * Nothing starts when `activity` is null; the screen is launched with `startActivity`, so
         * no result is returned.
         */
        fun start(activity: Activity?, device: Device?) {
            activity?.let {
                val intent = Intent(it, HubUpdateWifiActivity::class.java)
                device?.let {
                    intent.putExtra("object", it)
                }
                it.startActivity(intent)
            }
        }
    }

    private var device: Device? = null
    private var deviceSignCode: String? = null

    override fun initViews() {
        // The base setup runs first, and only then is the device read from the extras.
        super.initViews()
        device = intent.getSerializableExtra("object") as Device?
        deviceSignCode = device?.deviceSignCode ?: "DD7002B"
    }

    override fun showWifiMismatchDialog(): Boolean {
        return false
    }

    override fun connectDevice() {
        // Hides the soft keyboard of the focused view before the dialog or the step-5 view
        // appears.
        currentFocus?.let {
            KeyboardUtils.hideKeyboard(it)
        }
        val ssidPassword = viewModel.wifiPassword.get()
        // With an empty password the user is asked first, and the dialog's lambda runs the same
        // sequence as the else branch.
        if (ssidPassword.isNullOrEmpty()) {
            CustomDialog.showOkCancelDialog(
                this@HubUpdateWifiActivity,
                getString(R.string.dialog_title_reminder),
                getString(R.string.dialog_message_wifi_password_null)
            ) { _, _ ->
                viewModel.connecting.set(true)
                viewModel.failed.set(false)
                setStep(5)
                sdk.doRequestDeviceWifiSet(
                    viewModel.wifiSsid.get(),
                    viewModel.wifiPassword.get(),
                    device?.mac,
                    "02000001"
                )
            }
        } else {
            viewModel.connecting.set(true)
            viewModel.failed.set(false)
            setStep(5)
            sdk.doRequestDeviceWifiSet(viewModel.wifiSsid.get(), viewModel.wifiPassword.get(), device?.mac, "02000001")
        }
    }

    override fun setStep(step: Int) {
        // Every step first shows back, and step 5 hides it again.
        setBackVisible(true)
        viewModel.currentStep.set(step)
        when (step) {
            1 -> {  //第一步
                viewModel.title.set(getString(R.string.add_hub_step03_title))
                viewModel.description.set("")
                viewModel.buttonText.set(getString(R.string.rescan))
                viewModel.image.set(null)
                viewModel.connecting.set(false)
                viewModel.failed.set(false)
                // Step 1 clears the SSID and password, so a rescan starts blank.
                viewModel.wifiPassword.set("")
                viewModel.wifiSsid.set("")
            }
            2 -> {  //第二步
                viewModel.title.set(getString(R.string.add_hub_step04_title))
                viewModel.wifiSsid.set(ssid)
                viewModel.description.set("")
                viewModel.buttonText.set(getString(R.string.connect))
                viewModel.image.set(null)
                viewModel.connecting.set(false)
                viewModel.failed.set(false)
                // The step label is set only when `scanResults` is empty and shows step - 1 (for
                // example, step 3 shows 2); otherwise the earlier label stays.
                if (scanResults.size == 0) {
                    viewModel.stepText.set(getString(R.string.stepFormat, step - 1))
                }
            }
            3 -> {  //引导连接
                viewModel.title.set(getString(R.string.add_hub_step01_title))
                viewModel.description.set(getString(R.string.add_hub_step01_des))
                if (deviceSignCode == "DD7002B") {
                    viewModel.image.set(
                        GifDrawable.createFromResource(
                            resources,
                            R.drawable.gif_hub
                        )
                    )
                } else if (deviceSignCode == "DD1554") {
                    viewModel.image.set(
                        GifDrawable.createFromResource(
                            resources,
                            R.drawable.gif_usb_hub
                        )
                    )
                }
                viewModel.hintVisible.set(false)
                viewModel.connecting.set(false)
                viewModel.failed.set(false)
                if (scanResults.size == 0) {
                    viewModel.stepText.set(getString(R.string.stepFormat, step - 1))
                }
            }
            4 -> {
                viewModel.title.set(getString(R.string.add_hub_step02_title))
                viewModel.description.set(getString(R.string.add_hub_step02_des))
                viewModel.image.set(ContextCompat.getDrawable(this, R.drawable.ic_hub_add_02))
                // A null result from `isSamsung` counts as false and hides the hint.
                viewModel.hintVisible.set(DeviceHelper.isSamsung() ?: false)
                viewModel.connecting.set(false)
                viewModel.failed.set(false)
                if (scanResults.size == 0) {
                    viewModel.stepText.set(getString(R.string.stepFormat, step - 1))
                }
            }
            5 -> {
                viewModel.hintVisible.set(false)
                setBackVisible(false)
                // `failed` is checked before `connecting`, so the failure view wins when both are
                // true.
                if (viewModel.failed.get()) {          //失败
                    viewModel.title.set(getString(R.string.wifi_update_failed))
                    viewModel.description.set(getString(R.string.wifi_update_error))
                    viewModel.image.set(ContextCompat.getDrawable(this, R.drawable.ic_connect_fail))
                    binding?.statusIcon?.clearAnimation()
                    countDownTimer?.cancel()
                } else if (viewModel.connecting.get()) {          //更新中
                    viewModel.title.set(getString(R.string.connecting_hub))
                    viewModel.description.set(getString(R.string.add_hub_step05_des))
                    viewModel.image.set(null)
                    // Turns a full circle around the icon centre every 2000 ms, at a constant
                    // speed and without end, until a later branch clears it.
                    val rotateAnimation = RotateAnimation(
                        0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    ).apply {
                        interpolator = LinearInterpolator()
                        repeatCount = Animation.INFINITE
                        duration = 2_000
                    }
                    binding?.statusIcon?.run {
                        animation = rotateAnimation
                        animate()
                    }
                    // The countdown runs only while connecting; either outcome cancels it, and a
                    // null timer is skipped.
                    countDownTimer?.start()
                } else {
                    viewModel.title.set(getString(R.string.wifi_update_successful_title))
                    viewModel.description.set(getString(R.string.wifi_update_successful_des))
                    viewModel.image.set(ContextCompat.getDrawable(this, R.drawable.ic_connect_success))
                    binding?.statusIcon?.clearAnimation()
                    countDownTimer?.cancel()
                }
                if (scanResults.size == 0) {
                    viewModel.stepText.set(getString(R.string.stepFormat, step - 1))
                }
            }
        }
    }

    override fun continueAfterPermission() {
        // After the permission step, this screen closes instead of continuing.
        finish()
    }

    override fun stopApConfig() {
        // Stops the Wi-Fi setup that `doRequestDeviceWifiSet` started through the same `sdk`.
        sdk.stopDeviceWifiSet()
    }
}
