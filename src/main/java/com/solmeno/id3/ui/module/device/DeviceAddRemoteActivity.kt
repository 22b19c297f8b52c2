/*
 * Runs a two-step screen for pairing a remote with a device passed in under the "object" extra. On
 * step 1 the action button sends operation command 24, and on success step 2 shows a spinning
 * progress view and starts a 20-second countdown. Step 2 ends in failure if the countdown finishes
 * while pairing is still set, or in success when the device reports state 0 during pairing. The
 * view model's pairing and pairFailed flags decide which step-2 content setStep shows, so they are
 * set before each setStep(2).
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.os.Parcelable
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityDeviceAddRemoteBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import java.io.Serializable
import androidx.core.content.ContextCompat

class DeviceAddRemoteActivity : BaseBindingActivity<ActivityDeviceAddRemoteBinding>() {
    companion object Launcher {
        fun start(activity: Activity, device: Device?) {
            val params = arrayOf<Pair<String, Any?>>("object" to device)
            val intent = Intent(activity, DeviceAddRemoteActivity::class.java)
            // Each extra is put by its runtime type; values of other types are skipped
            for (param in params) {
                // A null device matches no branch, so no extra is added and initViews leaves
                // device null.
                when (val value = param.second) {
                    is String -> intent.putExtra(param.first, value)
                    is Int -> intent.putExtra(param.first, value)
                    is Long -> intent.putExtra(param.first, value)
                    is Double -> intent.putExtra(param.first, value)
                    is Float -> intent.putExtra(param.first, value)
                    is Boolean -> intent.putExtra(param.first, value)
                    is Serializable -> intent.putExtra(param.first, value)
                    is Parcelable -> intent.putExtra(param.first, value)
                }
            }
            activity.startActivity(intent)
        }
    }

    val viewModel by lazy { DeviceAddXmlModel() }
    override fun getLayoutId() = R.layout.activity_device_add_remote
    var device: Device? = null
    var countDownTimer: CountDownTimer? = null
    var pairingInProgress = false

    override fun initViews() {
        device = intent.getSerializableExtra("object") as Device?
    }

    override fun setupData() {
        super.setupData()
        // The timer is only built here; it is started in setStep(2) while pairing is set.
        countDownTimer = object : CountDownTimer(20000, 1000) {
            override fun onFinish() {
                // A timeout while still pairing turns into a failure through startPairing.
                if (viewModel.pairing.get()) {
                    viewModel.countdown.set("0")
                    startPairing()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, e.g. 15400 ms left shows "15".
                viewModel.countdown.set((millisUntilFinished / 1000).toString())
            }

        }
    }

    override fun initListeners() {
        // The action button goes through handleBackPress, which either starts pairing, closes the
        // screen or finishes after a failure, depending on step and flags.
        viewModel.setNextClick {
            handleBackPress()
        }
        binding?.setModel(viewModel)
    }

    /**
     * Sends one operation command carrying the given value; success runs the callback, and an
     * error shows its message in a dialog.
     */
    private fun sendControlCommand(device: Device?, value: Int, success: () -> Unit) {
        trackRequest(id3Sdk.doRequestDeviceControl(device?.mac, device?.deviceType, arrayListOf(Cmd.Factory.createCmd("operation", value)), 0)
                .success { success() }
                .error { CustomDialog.showMessage(this, it?.message) })
    }

    override fun didDeviceDataReceive(mac: String?, type: String?, cmds: ArrayList<Cmd.DataCmd<Any>>?) {
        super.didDeviceDataReceive(mac, type, cmds)
        // Data for other MAC addresses is ignored.
        if (mac == device?.mac) {
            // Only the first "state" command is handled
            cmds!!.forEach {
                if (it.name == "state") {
                    val state = it.data as Int
                    // State 0 during pairing counts as success: cancelPairing clears both flags,
                    // so setStep(2) shows the success content.
                    if (pairingInProgress) {
                        if (state == 0) {
                            pairingInProgress = false
                            cancelPairing()
                        }
                    }
                    return
                }

            }
        }
    }

    /**
     * Step is stored first, then the flags pick the content. Step 1 resets all pairing state. Step
     * 2 shows failure if pairFailed is set, progress if pairing is set, and success otherwise.
     */
    fun setStep(value: Int) {
        viewModel.step.set(value)
        when (value) {
            1 -> {
                pairingInProgress = false
                viewModel.pairing.set(false)
                viewModel.pairFailed.set(false)

                viewModel.title.set(getString(R.string.add_remote_for_device_title))
                viewModel.desc.set(getString(R.string.add_remote_for_device_des))
                viewModel.icon.set(ContextCompat.getDrawable(this, R.drawable.device_pair_remote_p2))
            }
            2 -> {
                if (viewModel.pairFailed.get()) {
                    viewModel.title.set(getString(R.string.device_pair_fail))
                    viewModel.desc.set(getString(R.string.add_remote_for_device_failed_des))
                    viewModel.icon.set(ContextCompat.getDrawable(this, R.drawable.ic_connect_fail))
                    // Failure stops the spinner and the timer, so onFinish cannot fire again.
                    binding?.moreProgress?.clearAnimation()
                    countDownTimer?.cancel()
                    pairingInProgress = false
                } else if (viewModel.pairing.get()) {
                    viewModel.title.set(getString(R.string.add_remote_for_device_title))
                    viewModel.desc.set(getString(R.string.device_remote_progress))
                    viewModel.icon.set(null)


                    // One full turn about the view's centre every 2000 ms, repeated indefinitely
                    // at constant speed.
                    val rotate = RotateAnimation(0F, 360F,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f)
                    rotate.interpolator = LinearInterpolator()
                    rotate.repeatCount = Animation.INFINITE
                    rotate.duration = 2000

                    binding?.moreProgress?.animation = rotate
                    binding?.moreProgress?.animate()
                    // The countdown starts only here, and its onFinish leads to startPairing.
                    countDownTimer?.start()
                    pairingInProgress = true
                } else {
                    // On success the back control is hidden, and the button then closes the screen
                    // via handleBackPress.
                    setBackVisible(false)
                    viewModel.title.set(getString(R.string.device_pair_ok))
                    viewModel.desc.set(getString(R.string.add_remote_for_device_ok_des))
                    viewModel.icon.set(ContextCompat.getDrawable(this, R.drawable.ic_connect_success))
                    binding?.moreProgress?.clearAnimation()
                    countDownTimer?.cancel()
                }
            }
            else -> {
            }
        }
    }

    fun pairRemote() {
        // Only a successful command moves to step 2; on error the screen stays on step 1.
        sendControlCommand(device, 24) {
            viewModel.pairing.set(true)
            viewModel.pairFailed.set(false)
            setStep(2)
        }
    }

    fun startPairing() {
        // Acts only when no failure is recorded yet and the screen is past step 1, so a late or
        // manual onFinish cannot re-enter failure.
        if (!viewModel.pairFailed.get() && viewModel.step.get() != 1) {
            viewModel.pairing.set(false)
            viewModel.pairFailed.set(true)
            setStep(2)
        }
    }

    fun cancelPairing() {
        viewModel.pairing.set(false)
        viewModel.pairFailed.set(false)
        setStep(2)
    }

    fun handleBackPress() {
        if (viewModel.pairFailed.get()) {
            // Here onFinish does nothing unless pairing is still set, because it checks that flag
            // first.
            countDownTimer?.cancel()
            countDownTimer?.onFinish()
            finish()
        } else {
            when (viewModel.step.get()) {
                1 -> pairRemote()
                2 -> finish()
                else -> {
                }
            }
        }
    }

    override fun onBackPressed() {
        // If back is pressed while pairing on step 2, the manual onFinish records a failure
        // through startPairing before the step goes back.
        if (viewModel.pairing.get()) {
            binding?.moreProgress?.clearAnimation()
            countDownTimer?.cancel()
            countDownTimer?.onFinish()
        }
        if (viewModel.step.get() > 1) {
            // Going from step 2 to 1, setStep(1) then clears both flags and pairingInProgress.
            viewModel.pairing.set(true)
            viewModel.pairFailed.set(false)
            setStep(viewModel.step.get() - 1)
        } else {
            super.onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        // Every onStart resets the flow to step 1, including when the screen returns from the
        // background.
        setStep(1)
    }

    override fun onDestroy() {
        // Cancelled so that no tick or finish callback runs after destruction.
        countDownTimer?.cancel()
        super.onDestroy()
    }

}
