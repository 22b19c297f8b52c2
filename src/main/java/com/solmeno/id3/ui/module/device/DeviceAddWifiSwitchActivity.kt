/*
 * Runs the steps for adding a Wi-Fi switch on top of the curtain flow it extends, with
 * switch-specific text and images and the type code "22000007". setStep writes each step's title,
 * description, image and flags into the shared viewModel. connectDevice sets the connecting flags,
 * moves to step 5 and asks sdk to configure the device over its access point using the stored
 * Wi-Fi name and password. showWifiMismatchDialog checks the phone's current SSID against that
 * type code and may send the user to another add page. The permission hooks all end in
 * navigateToSettings, which opens the settings screen for the device at deviceMac and closes this
 * screen.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.view.CustomDialog
import com.acomaxhome.app.acomax.R
import pl.droidsonroids.gif.GifDrawable
import unnamed.DeviceHelper
import unnamed.KeyboardUtils
import androidx.core.content.ContextCompat

class DeviceAddWifiSwitchActivity : DeviceAddWifiCurtainActivity() {
    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, DeviceAddWifiSwitchActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * The room goes under the "object" key only when it is non-null. navigateToSettings reads
         * that same key, so it gets null when this screen was started without a room.
         */
        fun start(activity: Activity, room: Room?) {
            val intent = Intent(activity, DeviceAddWifiSwitchActivity::class.java)
            room?.let {
                intent.putExtra("object", it)
            }
            activity.startActivity(intent)
        }
    }

    override fun connectDevice() {
        currentFocus?.let {
            KeyboardUtils.hideKeyboard(it)
        }
        // A null or empty password needs confirmation first. In that case the connect steps run
        // only from the dialog's callback, so the step does not change unless that callback fires.
        if (viewModel.wifiPassword().get().isNullOrEmpty()) {
            CustomDialog.showOkCancelDialog(this, getString(R.string.dialog_title_reminder), getString(R.string.dialog_message_wifi_password_null)) { _, _ ->
                viewModel.isConnecting().set(true)
                viewModel.isFailed().set(false)
                setStep(5)
                sdk.doRequestDeviceApConfig(viewModel.wifiName().get(), viewModel.wifiPassword().get(), "22000007")
            }
        } else {
            viewModel.isConnecting().set(true)
            viewModel.isFailed().set(false)
            // setStep(5) must come after the flag updates, because its step-5 branch reads
            // isFailed and isConnecting to pick the progress view and start the timer. In the
            // other order it would show the result left over from an earlier attempt.
            setStep(5)
            sdk.doRequestDeviceApConfig(viewModel.wifiName().get(), viewModel.wifiPassword().get(), "22000007")
        }

    }

    /**
     * The back button is shown first and hidden again only for step 5. When scanResults is empty,
     * steps 2 to 5 display a number one lower, so step 3 is formatted as 2. Step 1 is never
     * adjusted.
     */
    override fun setStep(viewStep: Int) {
        setBackVisible(true)
        viewModel.step().set(viewStep)
        viewModel.stepText().set(getString(R.string.stepFormat, viewStep))
        when (viewStep) {
            1 -> {
                binding?.btnRescan?.visibility = View.VISIBLE
                viewModel.title().set(getString(R.string.add_device_step3_title))
                viewModel.description().set("")
                viewModel.buttonText().set(getString(R.string.rescan))
                viewModel.image().set(null)
                viewModel.isConnecting().set(false)
                viewModel.isFailed().set(false)
                // Leaving step 1 clears the Wi-Fi name and password, so a rescan does not reuse
                // old input.
                viewModel.wifiPassword().set("")
                viewModel.wifiName().set("")
            }
            2 -> {
                viewModel.title().set(getString(R.string.enter_wifi_network_password))
                viewModel.wifiName().set(ssid)
                viewModel.buttonText().set(getString(R.string.connect))
                if (scanResults.size == 0) {
                    viewModel.stepText().set(getString(R.string.stepFormat, viewStep - 1))
                }
            }
            3 -> {
                viewModel.title().set(getString(R.string.add_wifi_curtain_step01_title))
                viewModel.description().set(getString(R.string.add_wifi_switch_step01_des))
                viewModel.image().set(GifDrawable.createFromResource(resources, R.drawable.gif_wifi_module))
                viewModel.showTip().set(false)
                viewModel.isConnecting().set(false)
                viewModel.isFailed().set(false)
                if (scanResults.size == 0) {
                    viewModel.stepText().set(getString(R.string.stepFormat, viewStep - 1))
                }
            }
            4 -> {
                viewModel.title().set(getString(R.string.add_wifi_switch_step02_title))
                viewModel.description().set(getString(R.string.add_wifi_curtain_step02_des))
                viewModel.image().set(GifDrawable.createFromResource(resources, R.drawable.gif_wifi_set))
                // isSamsung may return null, which is treated as false, so the tip shows only on a
                // confirmed true.
                viewModel.showTip().set(DeviceHelper.instance.isSamsung() ?: false)
                viewModel.isConnecting().set(false)
                viewModel.isFailed().set(false)
                if (scanResults.size == 0) {
                    viewModel.stepText().set(getString(R.string.stepFormat, viewStep - 1))
                }
            }
            5 -> {
                viewModel.showTip().set(false)
                setBackVisible(false)
                // Failure is checked before isConnecting, so a failed attempt shows the error view
                // even if isConnecting is still true.
                if (viewModel.isFailed().get()) {
                    viewModel.title().set(getString(R.string.add_wifi_switch_step04_title_error))
                    viewModel.description().set(getString(R.string.add_wifi_switch_step04_des_error))
                    viewModel.image().set(ContextCompat.getDrawable(this, R.drawable.ic_connect_fail))
                    binding?.ivProgress?.clearAnimation()
                    countDownTimer?.cancel()
                } else {
                    if (viewModel.isConnecting().get()) {
                        viewModel.title().set(getString(R.string.add_wifi_switch_step04_title_progress))
                        viewModel.description().set(getString(R.string.add_wifi_switch_step04_des_progress))
                        viewModel.image().set(null)
                        // The rotation pivots on the view's centre and takes 2000 ms per turn. It
                        // repeats until the failure or success branch calls clearAnimation.
                        val rotateAnimation = RotateAnimation(
                            0f, 360f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f
                        )
                        rotateAnimation.interpolator = LinearInterpolator()
                        rotateAnimation.repeatCount = Animation.INFINITE
                        rotateAnimation.duration = 2000
                        binding?.ivProgress?.animation = rotateAnimation
                        binding?.ivProgress?.animate()
                        // The timer starts only here and is cancelled in both end states. If
                        // countDownTimer is null, no timeout runs.
                        countDownTimer?.start()
                    } else {
                        viewModel.title().set(getString(R.string.add_wifi_switch_step04_title_success))
                        viewModel.description().set(getString(R.string.add_wifi_switch_step04_des_success))
                        viewModel.image().set(ContextCompat.getDrawable(this, R.drawable.ic_connect_success))
                        binding?.ivProgress?.clearAnimation()
                        countDownTimer?.cancel()
                    }
                }
                if (scanResults.size == 0) {
                    viewModel.stepText().set(getString(R.string.stepFormat, viewStep - 1))
                }
            }
        }
    }

    fun navigateToSettings() {
        val device = sdk.getDevice(deviceMac)
        // If the "object" extra is absent, the cast yields null and no room is passed on.
        DeviceSettingActivity.startWithDevice(this, device, intent.getSerializableExtra("object") as Room?)
        finish()
    }

    /**
     * Returns false when the SSID splits on "_" into exactly three parts and the third is the
     * expected code. For example, "A_B_22000007" returns false. In every other case it returns
     * true after showing the dialog.
     */
    override fun showWifiMismatchDialog(): Boolean {
        // The third part of the device AP's SSID is its device type code
        with(sdk.getCurentWifiSSID().split("_")) {
            if (this.size == 3 && this[2] == "22000007") {
                return false
            }
            // isClick records whether a button was pressed. A dismissal without a press still
            // connects, and a press followed by dismissal does not connect a second time.
            var isClick = false
            CustomDialog.showYesNoDialog(this@DeviceAddWifiSwitchActivity, getString(R.string.reminder), getString(R.string.dialog_message_check_device_type, getString(R.string.wifiSwitch), getDeviceTypeName(this@DeviceAddWifiSwitchActivity, this[2])), { _, _ ->
                isClick = true
                // The type code found in the SSID is passed to navigateToAddPage, and this screen
                // closes instead of connecting.
                navigateToAddPage(this[2])
                finish()
            }, { _, _ ->
                isClick = true
                connectDevice()
            }).setOnDismissListener {
                if (!isClick) {
                    connectDevice()
                }
            }
            return true
        }
    }

    /**
     * Navigates at once only when checkStoragePermission returns false. Otherwise the permission
     * callbacks below continue the flow, and both the granted and the denied callback call
     * navigateToSettings.
     */
    override fun continueAfterPermission() {
        if (!checkStoragePermission()) {
            navigateToSettings()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        navigateToSettings()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        navigateToSettings()
    }
}
