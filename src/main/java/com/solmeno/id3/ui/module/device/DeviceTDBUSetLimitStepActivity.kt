/*
 * Shows one step of setting limits on a TDBU device, choosing its title and visible sections from
 * the integer "tag" extra. Tags 5 and 6 send a control command (operation 13 or 14) when start is
 * tapped and open the matching DeviceTDBUPositionActivity screen only after it succeeds. Any other
 * tag opens the position screen directly.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityDeviceTdbuSetLimitStepBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceSetLimitStepXmlModel
import com.solmeno.id3.ui.view.CustomDialog

/**
 * TDBU设备设置限位步骤
 */
class DeviceTDBUSetLimitStepActivity : BaseBindingActivity<ActivityDeviceTdbuSetLimitStepBinding>() {

    /**
     * No "tag" extra is put here, so the tag stays -1 and the activity takes the generic title and
     * the branch that sends no command.
     */
    companion object {
        @JvmStatic
        fun start(activity: Activity, device: Device?, room: Room?) {
            val intent = Intent(activity, DeviceTDBUSetLimitStepActivity::class.java)
            device?.let { intent.putExtra("object", it) }
            room?.let { intent.putExtra("extra", it) }
            activity.startActivity(intent)
        }

        @JvmStatic
        fun startForResult(activity: Activity, tag: Int, device: Device) {
            val intent = Intent(activity, DeviceTDBUSetLimitStepActivity::class.java)
            intent.putExtra("tag", tag);
            intent.putExtra("object", device)
            activity.startActivityForResult(intent, tag)
        }
    }

    private val xmlModel: DeviceSetLimitStepXmlModel by lazy { DeviceSetLimitStepXmlModel() }

    private var device: Device? = null
    private var room: Room? = null
    /**
     * -1 is the default when the intent has no "tag" extra, and it selects the else branches
     * below.
     */
    private var tag : Int = -1

    override fun getLayoutId(): Int = R.layout.activity_device_tdbu_set_limit_step

    override fun initViews() {
        // The keys "object" and "extra" must match those used by start and startForResult.
        device = intent.getSerializableExtra("object") as Device?
        room = intent.getSerializableExtra("extra") as Room?
        tag = intent.getIntExtra("tag",-1)
    }

    override fun initListeners() {
        xmlModel.setStartClick { onStartClick() }
        // Tag 5 shows the top-limit section and tag 6 the bottom one, and the flags stay false
        // otherwise.
        when(tag){
            5 ->{
                xmlModel.title.set(getString(R.string.title_tdbu_set_top_limit_step))
                xmlModel.topLimitVisible.set(true)
            }
            6 ->{
                xmlModel.title.set(getString(R.string.title_tdbu_set_bottom_limit_step))
                xmlModel.bottomLimitVisible.set(true)
            }
            else -> xmlModel.title.set(getString(R.string.title_tdbu_set_limit_step))
        }

        binding?.let {
            it.model = xmlModel
        }
    }

    private fun onStartClick() {
        goNext()
    }

    private fun goNext() {
        when(tag){
            5 -> sendLimitCommand(device,13){
                DeviceTDBUPositionActivity.startOpen(this,device)
                finish()
            }
            6 -> sendLimitCommand(device,14){
                DeviceTDBUPositionActivity.startClose(this,device)
                finish()
            }
            else ->{
                DeviceTDBUPositionActivity.start(this,device,room)
                finish()
            }
        }

    }

    /**
     * 发送命令设置限位
     */
    private fun sendLimitCommand(device: Device?, operation: Int, success: () -> Unit) {
        showDefaultLoading()
        // The command holds a single "operation_B" value, which is 13 or 14 from goNext.
        trackRequest(sdk.doRequestDeviceControl(device?.mac,
            device?.deviceType, arrayListOf(Cmd.Factory.createCmd("operation_B", operation)), 0)
            .success {
                dismissLoading()
                success()
            }
            .error {
                dismissLoading()
                CustomDialog.showMessage(this@DeviceTDBUSetLimitStepActivity, it?.message)
            })
    }

}
