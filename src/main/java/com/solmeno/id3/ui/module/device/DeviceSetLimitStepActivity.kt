/*
 * Shows the starting step for setting device limits and, on the start click, opens the position
 * screen with the device and room, then closes itself. The launcher adds each extra only when it
 * is non-null. initViews reads them back, getting null when they are absent. initListeners wires
 * the model's start click and binds the model to the layout.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import android.view.View
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityDeviceSetLimitStepBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceSetLimitStepXmlModel

class DeviceSetLimitStepActivity : BaseBindingActivity<ActivityDeviceSetLimitStepBinding>() {

    companion object Launcher {
        fun start(activity: Activity, device: Device?, room: Room?) {
            val intent = Intent(activity, DeviceSetLimitStepActivity::class.java).apply {
                // An omitted extra reads back as null in initViews, so null arguments stay null.
                device?.let { putExtra("object", it) }
                room?.let { putExtra("extra", it) }
            }
            activity.startActivity(intent)
        }
    }

    private var device: Device? = null
    private var room: Room? = null
    private val xmlModel: DeviceSetLimitStepXmlModel by lazy { DeviceSetLimitStepXmlModel() }

    override fun getLayoutId(): Int = R.layout.activity_device_set_limit_step

    override fun initViews() {
        device = intent.getSerializableExtra("object") as Device?
        room = intent.getSerializableExtra("extra") as Room?
    }

    override fun initListeners() {
        // bind one listener only
        xmlModel.setStartClick { handleStartClick(it) }

        // pass model to layout
        binding?.setModel(xmlModel)
    }

    private fun navigateToPosition() {
        DevicePositionActivity.startWithRoom(this, device, room)
        // Finishing after the start call means back from the position screen skips this step.
        finish()
    }

    private fun handleStartClick(view: View) {
        navigateToPosition()
    }
}
