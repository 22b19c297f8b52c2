/*
 * Runs a two-step flow for adding a wired hub, built on the inherited curtain add screen. Step 4
 * shows instructions, and step 5 shows connection progress, failure or success. The shared
 * viewModel flags connecting and failed choose which step 5 view setStep shows, so they must be
 * set before setStep is called. Next leads from step 4 into connectDevice. Once step 5 is no
 * longer connecting and the sdk finds the device by deviceMac, Next goes through the storage
 * permission check to goToHubSetting, which opens hub settings with the stored extra and closes
 * this screen.
 */
package com.solmeno.id3.ui.module.hub

import android.content.Intent
import android.app.Activity
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.ui.module.device.DeviceAddWifiCurtainActivity
import pl.droidsonroids.gif.GifDrawable
import androidx.core.content.ContextCompat

class EthernetHubAddActivity : DeviceAddWifiCurtainActivity() {

    private var extra: String? = null
    private var deviceTag: String? = null

    override fun initViews() {
        super.initViews()
        val intent = intent
        // extra is later passed unchanged to HubSettingActivity.launchForAdd.
        extra = intent.getStringExtra("extra")
        deviceTag = intent.getStringExtra("tag") ?: "DD7002B"
    }

    override fun connectDevice() {
        // Both flags are set before setStep(5), so it takes the connecting branch and starts the
        // spinner and the timer.
        viewModel.connecting.set(true)
        viewModel.failed.set(false)
        setStep(5)
        // The current Wi-Fi SSID is passed as both the first and the second argument.
        sdk.doRequestDeviceApConfig(sdk.curentWifiSSID, sdk.curentWifiSSID, "02000001", true)
    }

    override fun initListeners() {
        viewModel.setNextClick { onNextClicked() }
        viewModel.setTryAgainClick { onTryAgainClicked() }
        binding?.viewModel = viewModel
    }

    override fun setStep(step: Int) {
        setBackVisible(true)
        viewModel.step.set(step)
        // Labels count from 1: step 4 shows 1 and step 5 shows 2.
        viewModel.stepLabel.set(String.format(getString(R.string.stepFormat), step - 3))
        when (step) {
            4 -> {
                viewModel.title.set(getString(R.string.add_ethernet_hub_step01_title))
                viewModel.description.set(getString(R.string.add_ethernet_hub_step01_des))
                viewModel.icon.set(GifDrawable.createFromResource(resources, R.drawable.gif_poe_bridge))
                viewModel.connecting.set(false)
                viewModel.failed.set(false)
            }

            5 -> {
                setBackVisible(false)
                // failed is checked before connecting, so the failure view wins even while
                // connecting is still true.
                if(viewModel.failed.get()) {
                    viewModel.title.set(getString(R.string.connect_hub_failed))
                    viewModel.description.set(getString(R.string.add_hub_error))
                    viewModel.icon.set(ContextCompat.getDrawable(this, R.drawable.ic_connect_fail))
                    binding?.statusImage?.clearAnimation()
                    countDownTimer?.cancel()
                } else if(viewModel.connecting.get()) {
                    viewModel.title.set(getString(R.string.connecting_hub))
                    viewModel.description.set(getString(R.string.add_hub_step05_des))
                    viewModel.icon.set(null)
                    // A pivot of 0.5 relative to itself spins the status image about its centre,
                    // one turn per 2000 ms, until clearAnimation stops it.
                    var rotate = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                    val animetionDuration = 2000F
                    rotate.interpolator =  LinearInterpolator()
                    rotate.repeatCount = Animation.INFINITE
                    rotate.duration = animetionDuration.toLong()
                    binding?.statusImage?.animation = rotate
                    binding?.statusImage?.animate()
                    // The timer started here is cancelled in the failure and success branches and
                    // in onTryAgainClicked.
                    countDownTimer?.start()
                } else {
                    viewModel.title.set(getString(R.string.connect_hub_successful_title))
                    viewModel.description.set(getString(R.string.connect_hub_successful_des))
                    viewModel.icon.set(ContextCompat.getDrawable(this, R.drawable.ic_connect_success))
                    binding?.statusImage?.clearAnimation()
                    countDownTimer?.cancel()
                }
            }
        }
    }

    private fun onNextClicked() {
        // After a failure, Next closes the screen instead of retrying.
        if(viewModel.failed.get()) {
            finish()
        } else when(viewModel.step.get()) {
            4 -> connectDevice()
            // While connecting, Next at step 5 does nothing.
            5 -> if(!viewModel.connecting.get()) {
                if(sdk.getDevice(deviceMac) != null) {
                    continueAfterPermission()
                } else {
                    // Device not found yet; the message is built but not shown
                    localClassName
                    String.format("mac:%s not find", deviceMac)
                }
            }
        }
    }

    private fun onTryAgainClicked() {
        countDownTimer?.cancel()
        // onFinish is called directly after cancel, so its work runs even though the timer did not
        // run out.
        countDownTimer?.onFinish()
        // setStep(4) clears connecting and failed itself.
        setStep(4)
    }

    fun goToHubSetting() {
        HubSettingActivity.launchForAdd(this, sdk.getDevice(deviceMac), extra)
        finish()
    }

    override fun onBackPressed() {
        // Back is ignored at step 5.
        if(viewModel.step.get() == 5) return
        if(viewModel.step.get() > 4) {
            viewModel.connecting.set(false)
            viewModel.failed.set(false)
            setStep(viewModel.step.get() - 1)
        } else {
            finish()
        }
    }

    override fun onResume() {
        // When the step is 1, the flow jumps to step 4 before the parent's onResume runs.
        if(viewModel.step.get() == 1) {
            setStep(4)
        }
        super.onResume()
    }

    override fun continueAfterPermission() {
        // If checkStoragePermission returns true, the method returns here. Both permission
        // callbacks below call goToHubSetting, so hub settings open whether access is granted or
        // denied.
        if (checkStoragePermission()) {
            return
        }
        goToHubSetting()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        goToHubSetting()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        goToHubSetting()
    }

    override fun showWifiMismatchDialog() = true

    companion object {
        /** The wired hub (sign code DD7005) of the add menu's hub row; "extra" is the location. */
        fun start(context: Activity?, homeCode: String?, typeCode: String?) {
            // A null context starts nothing.
            context ?: return
            context.startActivity(Intent(context, EthernetHubAddActivity::class.java).putExtra("extra", homeCode).putExtra("tag", typeCode))
        }
    }
}
