/*
 * Walks the user through pairing a device over its own Wi-Fi access point, using the base
 * activity's screen, view model, scan results and SDK, and supplies this device's type code
 * "22000005", its animated step images and where to go afterwards. setStep renders one of five
 * numbered steps into the view model's observable fields. connectDevice moves to step 5 and sends
 * the SSID and password to the device through the SDK. Before connecting, showWifiMismatchDialog
 * compares the type in the joined AP's SSID with "22000005" and can redirect to another add flow.
 * After the permission callbacks, openNextScreen looks the device up by MAC and opens either a
 * position or a settings screen, passing on the Room given to start.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.view.CustomDialog
import pl.droidsonroids.gif.GifDrawable
import unnamed.DeviceHelper
import unnamed.KeyboardUtils
import java.io.Serializable
import androidx.core.content.ContextCompat

class DeviceAddWifiModuleActivity : DeviceAddWifiCurtainActivity() {
    /**
     * Sends the network credentials to the device under type code "22000005". A null or empty
     * password is accepted only after the user confirms the reminder dialog, whose callback runs
     * the same steps as the else branch.
     */
    override fun connectDevice() {
        currentFocus?.let{
                KeyboardUtils.hideKeyboard(it)
            }
        if (viewModel.password.get().isNullOrEmpty()){
            CustomDialog.showOkCancelDialog(this,getString(R.string.dialog_title_reminder),getString(R.string.dialog_message_wifi_password_null)) { _, i ->
                viewModel.isConnecting.set(true)
                viewModel.hasError.set(false)
                // isConnecting and hasError must be set before setStep(5), because step 5 reads
                // them to pick the progress view, which starts the spinner and the countdown
                // timer.
                setStep(5)
                sdk.doRequestDeviceApConfig(
                    viewModel.ssid.get(),
                    viewModel.password.get(),
                    "22000005"
                )
            }
        }else{
            viewModel.isConnecting.set(true)
            viewModel.hasError.set(false)
            setStep(5)
            sdk.doRequestDeviceApConfig(
                viewModel.ssid.get(),
                viewModel.password.get(),
                "22000005"
            )
        }

    }


    /**
     * Pushes the text, icon and flags for one step into the view model. Every call first shows the
     * back button and writes the step number, and step 5 hides the back button again. Values
     * outside 1 to 5 change only those shared fields.
     */
    override fun setStep(step: Int) {
        setBackVisible(true)
        viewModel.step.set(step)
        // Steps 2 to 5 overwrite this with step minus one when scanResults is empty, so step 4
        // then shows the number 3.
        viewModel.stepText.set(getString(R.string.stepFormat, step))

        when (step) {
            // Step 1 is the rescan screen; clearing password and ssid means a later connect starts
            // from empty fields.
            1 -> {
                binding?.rescanButton?.visibility = View.VISIBLE
                viewModel.title.set(getString(R.string.add_device_step3_title))
                viewModel.description.set("")
                viewModel.buttonText.set(getString(R.string.rescan))
                viewModel.icon.set(null)
                viewModel.showTip.set(false)
                viewModel.isConnecting.set(false)
                viewModel.hasError.set(false)
                viewModel.password.set("")
                viewModel.ssid.set("")
            }
            2 -> {
                viewModel.showTip.set(false)
                viewModel.title.set(getString(R.string.enter_wifi_network_password))
                viewModel.ssid.set(ssid)
                viewModel.buttonText.set(getString(R.string.connect))
                if (scanResults.size==0){
                    viewModel.stepText.set(getString(R.string.stepFormat,step-1))
                }
            }
            3 -> {
                viewModel.title.set(getString(R.string.add_wifi_curtain_step01_title))
                viewModel.description.set(getString(R.string.add_wifi_receiver_step01_des))
                val resource = resources
                this.viewModel.icon.set(
                    GifDrawable.createFromResource(resource, R.drawable.gif_wifi_module)
                )
                viewModel.isConnecting.set(false)
                viewModel.showTip.set(false)
                viewModel.hasError.set(false)
                if (scanResults.size==0){
                    viewModel.stepText.set(getString(R.string.stepFormat,step-1))
                }
            }
            4 -> {
                viewModel.title.set(getString(R.string.add_wifi_receiver_step02_title))
                viewModel.description.set(getString(R.string.add_wifi_curtain_step02_des))
                val resource = resources
                this.viewModel.icon.set(
                    GifDrawable.createFromResource(resource, R.drawable.gif_wifi_set)
                )
                // A null from isSamsung() counts as false, so the tip stays hidden.
                viewModel.showTip.set(DeviceHelper.isSamsung() ?: false)

                viewModel.isConnecting.set(false)
                viewModel.hasError.set(false)
                if (scanResults.size==0){
                    viewModel.stepText.set(getString(R.string.stepFormat,step-1))
                }
            }
            // Step 5 has three outcomes, chosen by the two flags: hasError wins and shows failure,
            // otherwise isConnecting shows progress, otherwise success. Failure and success both
            // stop the spinner and cancel the countdown timer.
            5 -> {
                setBackVisible(false)
                viewModel.showTip.set(false)

                if (viewModel.hasError.get()) {
                    viewModel.title.set(getString(R.string.add_wifi_receiver_step04_title_error))
                    viewModel.description.set(getString(R.string.add_wifi_receiver_step04_des_error))
                    viewModel.icon.set(ContextCompat.getDrawable(this, R.drawable.ic_connect_fail))
                    binding?.progress?.clearAnimation()
                    countDownTimer?.cancel()
                } else {
                    if (viewModel.isConnecting.get()) {
                        viewModel.title.set(getString(R.string.add_wifi_receiver_step04_title_progress))
                        viewModel.description.set(getString(R.string.add_wifi_receiver_step04_des_progress))
                        viewModel.icon.set(null)
                        // One full turn about the view's center every 2000 ms, at constant speed
                        // and repeated without end until clearAnimation runs.
                        val rotateAnimation =
                            RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
                        rotateAnimation.interpolator = LinearInterpolator()
                        rotateAnimation.repeatCount = Animation.INFINITE
                        rotateAnimation.duration = 2000
                        binding?.progress?.run {
                            setAnimation(rotateAnimation)
                            animate()
                        }
                        countDownTimer?.start()
                    } else {
                        viewModel.title.set(getString(R.string.add_wifi_receiver_step04_title_success))
                        viewModel.description.set(getString(R.string.add_wifi_receiver_step04_des_success))
                        viewModel.icon.set(ContextCompat.getDrawable(this, R.drawable.ic_connect_success))
                        binding?.progress?.clearAnimation()
                        countDownTimer?.cancel()
                    }
                }
                if (scanResults.size==0){
                    viewModel.stepText.set(getString(R.string.stepFormat,step-1))
                }
            }
        }
    }
    /**
     * Looks the device up in the SDK by deviceMac. It then opens the position screen when
     * DeviceHelper reports it positionable, and the settings screen otherwise, passing on the Room
     * stored under "object" (null if none was given), and finishes this activity.
     */
    fun openNextScreen(){
        val deviceMac = deviceMac
        val device = sdk.getDevice(deviceMac)
        if (DeviceHelper.isPositionable(device)){
            DeviceWifiReceiverPositionActivity.start(this,device,intent.getSerializableExtra("object") as Room?)
        }else{
            DeviceSettingActivity.start(this,device,intent.getSerializableExtra("object") as Room?)
        }
        finish()
    }
    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, DeviceAddWifiModuleActivity::class.java))
        }

        /**
         * The room travels as a Serializable extra under "object", the key openNextScreen reads
         * back.
         */
        fun start(activity: Activity, room: Room?) {
            val intent = Intent(activity, DeviceAddWifiModuleActivity::class.java)
            room?.let { intent.putExtra("object", it as Serializable) }
            activity.startActivity(intent)
        }
    }
    /**
     * Returns false when the joined SSID splits on "_" into exactly three parts whose third is
     * "22000005"; otherwise it shows the type dialog and returns true. For an SSID such as
     * "AP_x_22000001", the type passed on is "22000001".
     */
    override fun showWifiMismatchDialog() : Boolean{
        val currentWifiSSID = sdk.curentWifiSSID
        // the third part of the device AP's SSID carries its device type
        val split: List<String> = currentWifiSSID.split("_")
        if (split.size == 3 && split[2] == "22000005") {
            return false
        }
        val receiver = getString(R.string.wifiReceiver)
        val type = split[2]
        // Both actions set dismiss, so the dismiss listener calls connectDevice only when the
        // dialog closes without either action, for example through back.
        var dismiss = false
        CustomDialog.showYesNoDialog(this,getString(R.string.reminder),getString(R.string.dialog_message_check_device_type,receiver, getDeviceTypeName(this,type)),{ _, _ ->
            dismiss = true
            // The first action leaves this flow for the add page of the detected type; the second
            // keeps connecting as this device.
            navigateToAddPage(type)
            finish()
        },{_,_->
            dismiss = true
            connectDevice()
        }).setOnDismissListener {
            if (!dismiss) {
                connectDevice()
            }
        }
        return true
    }

    /**
     * Opens the next screen directly only when checkStoragePermission() returns false. Both
     * permission callbacks below also open it, whether permissions were granted or denied.
     */
    override fun continueAfterPermission() {
        if (!checkStoragePermission()){
            openNextScreen()
        }
    }
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        openNextScreen()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        openNextScreen()
    }
}
