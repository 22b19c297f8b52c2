/*
 * Guides a device through a numbered positioning flow held in the model's step field. setupData
 * starts it at 1, the main button moves it from 1 to 2, and at step 2 the button sends operation 9
 * and closes the screen on success. Back presses step down until step 1 lets the activity exit.
 * The open, close and reverse buttons each send one fixed operation code at any step through the
 * shared sendRequest. The launch extras (device, optional room and a tag flag) are read in
 * initViews and decide whether a settings screen follows.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import android.view.View
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityDevicePositionAutoBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import unnamed.CurrentDeviceStore

class DevicePositionAutoActivity : BaseBindingActivity<ActivityDevicePositionAutoBinding>() {
    companion object {
        /**
         * The Intent is the receiver of the with block, so putExtra and this refer to it. The
         * caller gets the result under request code 8, and a null activity skips the launch.
         */
        fun start(activity: Activity?, device: Device?, room: Room? = null) {
            with(
                Intent(activity, DevicePositionAutoActivity::class.java),
                {
                    device?.let {
                        putExtra("object", it)
                    }
                    room?.let {
                        putExtra("extra", it)
                    }

                    activity?.startActivityForResult(this, 8)
                }
            )
        }

        /**
         * Unlike start, this uses startActivity with no result and sets the tag flag, which makes
         * the final step open DeviceSettingActivity.
         */
        fun startWithRoom(activity: Activity?, device: Device?, room: Room?) {
            with(activity) {
                this
                    ?.also {
                        val intent = Intent(it, DevicePositionAutoActivity::class.java)
                        device?.let {
                            intent.putExtra("object", it)
                        }
                        intent.putExtra("tag", true)
                        room?.let {
                            intent.putExtra("extra", it)
                        }

                        it.startActivity(intent)
                    }
            }
        }
    }

    private val xmlModel: DevicePositionXmlModel by lazy { DevicePositionXmlModel() }

    private var device: Device? = null
    private var room: Room? = null
    /**
     * Stays false unless the screen is launched through startWithRoom, since the extra defaults to
     * false.
     */
    private var tagged = false

    override fun initViews() {
        device = intent.getSerializableExtra("object") as Device?
        room = intent.getSerializableExtra("extra") as Room?
        tagged = intent.getBooleanExtra("tag", false)
    }

    override fun initListeners() {
        xmlModel.setOpenPointClick {
            onOpenPointClick(it)
        }
        xmlModel.setReverseClick {
            onReverseClick(it)
        }
        xmlModel.setClosePointClick {
            onClosePointClick(it)
        }
        xmlModel.setBtnClick {
            onBtnClick(it)
        }

        binding?.setModel(xmlModel)
    }

    // Step 1 moves on to step 2; step 2 sends operation 9 and closes the screen on success
    private fun handleNextStep() {
        xmlModel.step
            .apply {
                when (get()) {
                    // Only step 1 reaches here, so the step becomes 2. Values other than 1 or 2
                    // match no branch and do nothing.
                    1 -> setStep(xmlModel.step.get() + 1)
                    // Passes timeout 0 instead of the default 3. On success the device MAC is
                    // saved to CurrentDeviceStore before the screen closes.
                    2 -> sendRequest(device, 9, 0) {
                        CurrentDeviceStore.getInstance().save(device?.mac)

                        // Opened with a room: continue to the device settings
                        if (tagged) {
                            DeviceSettingActivity.startAdd(this@DevicePositionAutoActivity, device, room)
                        }
                        finish()
                    }
                }
            }
    }

    private fun sendClosePoint() {
        sendRequest(device, 8)
    }

    override fun setupData() {
        setStep(1)
    }

    private fun setStep(step: Int) = xmlModel.step.set(step)

    private fun sendOpenPoint() {
        sendRequest(device, 7)
    }

    private fun sendReverse() {
        sendRequest(device, 3)
    }

    /**
     * The default timeout of 3 applies to the open, close and reverse commands. The function runs
     * only on success, after the loading indicator is dismissed.
     */
    private fun sendRequest(
        device: Device?,
        operation: Int,
        timeout: Int = 3,
        function: () -> Unit = {}
    ) {
        showDefaultLoading()
        trackRequest(
            sdk.doRequestDeviceControl(
                device?.mac,
                device?.deviceType,
                arrayListOf(Cmd.Factory.createCmd("operation", operation)),
                timeout
            )
                .success {
                    dismissLoading()
                    function()
                }
                .error {
                    dismissLoading()
                    CustomDialog.showMessage(this, it?.message)
                })
    }

    override fun onBackPressed() {
        // From step 2, back returns to step 1. At step 1 or below, the normal back handling runs
        // and the activity exits.
        if (xmlModel.step.get() > 1) {
            setStep(xmlModel.step.get() - 1)
        } else {
            super.onBackPressed()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onOpenPointClick(view: View) {
        sendOpenPoint()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onReverseClick(view: View) {
        sendReverse()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onClosePointClick(view: View) {
        sendClosePoint()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBtnClick(view: View) {
        handleNextStep()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_position_auto
    }
}
