/*
 * Shows a device warning step and, on the next click, either sends an operation command before
 * opening the position screen or opens it directly. The launcher puts the tag and device into the
 * intent; initViews reads them back into warningType and device, and initListeners wires the
 * model's next click to handleNextClick and binds the model to the layout. Tags 5 and 6 send
 * operations 13 and 14 and navigate only after success. Any other tag goes to startFavorite
 * without a command.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import android.view.View
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityDevicePositionWarningBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionWarningXmlModel
import com.solmeno.id3.ui.view.CustomDialog

class DevicePositionWaringActivity : BaseBindingActivity<ActivityDevicePositionWarningBinding>() {
    companion object Launcher {
        /**
         * The tag is both the "tag" extra and the request code, so the caller's result callback
         * gets the same number that picks the branch here.
         */
        fun start(activity: Activity, tag: Int, device: Device) {
            val intent = Intent(activity, DevicePositionWaringActivity::class.java).apply {
                putExtra("tag", tag)
                putExtra("object", device)
            }
            activity.startActivityForResult(intent, tag)
        }
    }

    /**
     * Stays -1 when no "tag" extra arrives, and -1 falls into the else branch of handleNextClick.
     */
    private var warningType: Int = -1
    private val xmlModel: DevicePositionWarningXmlModel by lazy { DevicePositionWarningXmlModel() }
    override fun getLayoutId(): Int = R.layout.activity_device_position_warning
    private var device: Device? = null

    override fun initViews() {
        warningType = intent.getIntExtra("tag", -1)
        // Null when the extra is missing, and that null is still passed on to the command and to
        // navigation.
        device = intent.getSerializableExtra("object") as Device?
    }

    override fun initListeners() {
        // bind one listener only
        xmlModel.setNextClick { handleNextClick(it) }

        // pass model to layout
        binding?.setModel(xmlModel)
    }

    /**
     * Sends an operation command to the device, showing loading until the request completes.
     */
    private fun sendControlCommand(
        device: Device?,
        operation: Int,
        onSuccess: () -> Unit
    ) {
        // Each of the success and error paths below dismisses this loading.
        showDefaultLoading()
        val observable = sdk.doRequestDeviceControl(
            device?.mac,
            device?.deviceType,
            arrayListOf(Cmd.Factory.createCmd("operation", operation)),
            0x00
        ).success {
            dismissLoading()
            onSuccess()
        }.error {
            dismissLoading()
            CustomDialog.showMessageDialog(this, it?.message)
        }
        trackRequest(observable)
    }

    private fun handleNextClick(view: View) {
        // For example, tag 5 sends operation 13 and on success calls startOpen and finishes, while
        // tag 6 sends 14 and calls startClose.
        when (warningType) {
            5 -> {
                sendControlCommand(device, 13) {

                    DevicePositionActivity.startOpen(
                        this@DevicePositionWaringActivity,
                        device
                    )

                    finish()

                }
            }
            6 -> {
                sendControlCommand(device, 14) {

                    DevicePositionActivity.startClose(
                        this@DevicePositionWaringActivity,
                        device
                    )

                    finish()

                }
            }

            else -> {
                // No command is sent on this path, so navigation and finish happen at once.
                DevicePositionActivity.startFavorite(this@DevicePositionWaringActivity, device)

                finish()
            }
        }
    }


}
