/*
 * Runs the same five-step access-point pairing flow as the module activity, but for type code
 * "22000001" and with static step icons instead of animated ones. setStep fills the shared view
 * model for each step. connectDevice sends the SSID and password with this type code and moves to
 * step 5. showWifiMismatchDialog defers to the base class only when the joined AP's SSID does not
 * carry this code. No openNextScreen or permission handling is declared here, so what follows a
 * connection is left to inherited behaviour.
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
import unnamed.DeviceHelper
import unnamed.KeyboardUtils
import java.io.Serializable
import androidx.core.content.ContextCompat

class DeviceAddWifiReceiverActivity:DeviceAddWifiCurtainActivity() {
    /**
     * Same sequence as the module variant: hide the keyboard, confirm an empty or null password
     * through the reminder dialog, then set the flags, switch to step 5 and request configuration
     * with "22000001".
     */
    override fun connectDevice() {
        currentFocus?.let{
            KeyboardUtils.hideKeyboard(it)
        }
        if (viewModel.password.get().isNullOrEmpty()){
            CustomDialog.showOkCancelDialog(this,getString(R.string.dialog_title_reminder),getString(R.string.dialog_message_wifi_password_null)) { _, i ->
                viewModel.isConnecting.set(true)
                viewModel.hasError.set(false)
                setStep(5)
                sdk.doRequestDeviceApConfig(
                    viewModel.ssid.get(),
                    viewModel.password.get(),
                    "22000001"
                )
            }
        }else{
            viewModel.isConnecting.set(true)
            viewModel.hasError.set(false)
            // The flags must be in place before setStep(5), which reads them to choose between the
            // failure, progress and success views.
            setStep(5)
            sdk.doRequestDeviceApConfig(
                viewModel.ssid.get(),
                viewModel.password.get(),
                "22000001"
            )
        }

    }

    /**
     * Unlike the module variant, steps 1 and 2 leave showTip untouched, so a showTip value set by
     * an earlier step carries into them. Every call first shows the back button and records the
     * step; only step 5 hides it.
     */
    override fun setStep(step: Int) {
        setBackVisible(true)
        viewModel.step.set(step)
        // When scanResults is empty, steps 2 to 5 replace this with step minus one, so step 5
        // shows 4.
        viewModel.stepText.set(getString(R.string.stepFormat, step))

        when (step) {
            1 -> {
                binding?.rescanButton?.visibility = View.VISIBLE
                viewModel.title.set(getString(R.string.add_device_step3_title))
                viewModel.description.set("")
                viewModel.buttonText.set(getString(R.string.rescan))
                viewModel.icon.set(null)
                viewModel.isConnecting.set(false)
                viewModel.hasError.set(false)
                viewModel.password.set("")
                // Clearing both fields on the rescan step means the next connect starts with no
                // SSID or password.
                viewModel.ssid.set("")
            }
            2 -> {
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
                viewModel.icon.set(ContextCompat.getDrawable(this, R.drawable.ic_wifi_receiver))
                viewModel.showTip.set(false)
                viewModel.isConnecting.set(false)
                viewModel.hasError.set(false)
                if (scanResults.size==0){
                    viewModel.stepText.set(getString(R.string.stepFormat,step-1))
                }
            }
            4 -> {
                viewModel.title.set(getString(R.string.add_wifi_receiver_step02_title))
                viewModel.description.set(getString(R.string.add_wifi_curtain_step02_des))
                viewModel.icon.set(ContextCompat.getDrawable(this, R.drawable.ic_hub_add_02))
                // A null from isSamsung() is treated as false.
                viewModel.showTip.set(DeviceHelper.isSamsung() ?: false)

                viewModel.isConnecting.set(false)
                viewModel.hasError.set(false)
                if (scanResults.size==0){
                    viewModel.stepText.set(getString(R.string.stepFormat,step-1))
                }
            }
            // hasError takes priority over isConnecting; with neither set, the success view is
            // shown. Failure and success both clear the spinner and cancel the countdown timer,
            // and only the progress branch starts them.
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
                        // Spins the progress view a full turn about its center every 2000 ms,
                        // linearly, until clearAnimation is called.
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
     * Its own type code on the device AP is a match; any other shows the base's type dialog.
     */
    override fun showWifiMismatchDialog() = sdk.curentWifiSSID.split("_").getOrNull(2) != "22000001" && super.showWifiMismatchDialog()

    /**
     * Only the room variant exists here; a null room leaves the "object" extra unset.
     */
    companion object {
        fun start(activity: Activity, room: Room?) {
            val intent = Intent(activity, DeviceAddWifiReceiverActivity::class.java)
            room?.let { intent.putExtra("object", it as Serializable) }
            activity.startActivity(intent)
        }
    }
}
