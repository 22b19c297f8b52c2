/*
 * Guides the user through positioning a Wi‑Fi receiver device in numbered steps, holding the
 * current step in the data-bound model and showing step-specific text. Buttons in the layout reach
 * private handlers through click listeners set on the model, and these send single-operation
 * control requests through the SDK. Confirming the final dialog sends one more operation, records
 * the device's mac in the current device store and closes the screen, returning to device settings
 * when the screen was opened from there.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityDeviceWifiReceiverPositionBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import unnamed.CurrentDeviceStore
import unnamed.DeviceHelper

class DeviceWifiReceiverPositionActivity : BaseBindingActivity<ActivityDeviceWifiReceiverPositionBinding>() {

    companion object {
        /**
         * Opens the screen outside the settings flow; a null activity starts nothing, and a null
         * device is simply not put in the intent.
         */
        fun start(activity: Activity?, device: Device?) {
            activity
                    ?.let {
                        val intent = Intent(it, DeviceWifiReceiverPositionActivity::class.java)
                        device?.let { intent.putExtra("object", it) }
                        it.startActivity(intent)
                    }
        }

        /**
         * Sets "tag" to true, which initViews reads as fromSettings, and passes the room under
         * "extra" so it can later be handed to DeviceSettingActivity.
         */
        fun start(activity: Activity?, device: Device?, roomInfo: Room?) {
            activity
                    ?.let {
                        val intent = Intent(it, DeviceWifiReceiverPositionActivity::class.java)
                        device?.let { intent.putExtra("object", it) }
                        intent.putExtra("tag", true)
                        roomInfo?.let { intent.putExtra("extra", it) }
                        it.startActivity(intent)
                    }
        }
    }

    private var device: Device? = null
    private var fromSettings = false

    private val xmlModel: DevicePositionXmlModel by lazy { DevicePositionXmlModel() }

    override fun getLayoutId(): Int = R.layout.activity_device_wifi_receiver_position

    override fun initViews() {
        // Reads the extras written by start; without "object" the device stays null and later
        // requests carry a null mac and type.
        device = intent.getSerializableExtra("object") as Device?
        fromSettings = intent.getBooleanExtra("tag", false)
    }

    override fun initListeners() {
        xmlModel.openPointClick = View.OnClickListener(this::onOpenPointClick)
        xmlModel.reverseClick = View.OnClickListener(this::onReverseClick)
        xmlModel.closePointClick = View.OnClickListener(this::onClosePointClick)
        xmlModel.btnClick = View.OnClickListener(this::onBtnClick)
        xmlModel.yesClick = View.OnClickListener(this::onYesClick)
        xmlModel.noClick = View.OnClickListener(this::onNoClick)

        // The listeners are set on the model before it is bound, so the layout receives them with
        // the model.
        binding?.setModel(xmlModel)
    }

    //下一步
    private fun onNextClick(){
        // Only step 1 advances, to step 2; at any other step the button does nothing.
        when(xmlModel.step.get()){
            1 -> {
                setStep(xmlModel.step.get() + 1)
            }
        }
    }

    private fun onExitClick(){
        // When opened from settings, the user is returned to DeviceSettingActivity with the room
        // from "extra" rather than just closing.
        if (fromSettings) {
            DeviceSettingActivity.startAdd(this, device, intent.getSerializableExtra("extra") as Room?)
            finish()
        } else {
            finish()
        }
    }

    /**
     * Sends one command holding the "operation" value with the given option, runs the callback
     * only on success, shows the error message in a reminder dialog on failure, and registers the
     * request with trackRequest.
     */
    private fun sendControl(device: Device?, operation: Int, option: Int = 3, function: () -> Unit = {}) {
        val cmds = arrayListOf<Cmd.DataCmd<Any>>()

        cmds.add(Cmd.Factory.createCmd("operation", operation))

        val observable = id3Sdk
                .doRequestDeviceControl(device?.mac, device?.deviceType, cmds, option)
                .success {
                    function()
                }
                .error {
                    CustomDialog.showReminderDialog(this, it?.message)
                }
        trackRequest(observable)
    }

    private var calculating = false
    private fun onCalcDialogConfirm(di: DialogInterface, i: Int) {
        // Operation 9 when isWirelessModeFour is true for the device, otherwise 4, sent with
        // option 0 instead of the default 3.
        val operation = if (DeviceHelper.instance.isWirelessModeFour(device)) { 9 } else { 4 }

        sendControl(device, operation, 0) {
            // The mac is stored before finishing, whether or not the settings screen is reopened.
            val ds = CurrentDeviceStore.instance()
            ds.mac = device?.mac
            if (fromSettings) {
                DeviceSettingActivity.startAdd(this, device, intent.getSerializableExtra("extra") as Room?)
            }
            finish()
        }
    }

    private fun showCalculatingDialog() {
        calculating = true
        // Touching outside cannot dismiss the dialog; only its buttons close it, and confirm leads
        // to onCalcDialogConfirm.
        CustomDialog
                .showYesCancelDialog(this, getString(R.string.reminder), getString(R.string.dialog_message_calculating_position_limits), getString(R.string.done), this::onCalcDialogConfirm)
                .setCanceledOnTouchOutside(false)
    }

    override fun onBackPressed() {
        // Back walks the steps down, for example step 2 to step 1; only at step 1 does it leave
        // the screen.
        if (xmlModel.step.get() > 1) {
            setStep(xmlModel.step.get() - 1)
        } else {
            super.onBackPressed()
        }
    }

    private fun setStep(step: Int) {
        xmlModel.step.set(step)
        // Only step 2 sets a title and description; other steps leave the model's text unchanged.
        when (step) {
            2 -> {
                xmlModel.title.set(getString(R.string.position_virtual_limit_set_title))
                xmlModel.des.set(getString(R.string.position_virtual_limit_set_des))
            }
        }
    }

    override fun setupData() {
        setStep(1)
    }

    /**
     * 关闭
     */
    private fun closePoint(){
        // Operations 8, 7 and 3 use the default option 3 and run no callback on success.
        sendControl(device, 8)
    }

    /**
     * 开启
     */
    private fun openPoint(){
        sendControl(device, 7)
    }

    private fun reversePoint(){
        sendControl(device, 3)
    }

    private fun onOpenPointClick(view: View){
        openPoint()
    }

    private fun onReverseClick(view: View){
        reversePoint()
    }

    private fun onClosePointClick(view: View){
        closePoint()
    }

    private fun onBtnClick(view: View){
        onNextClick()
    }

    private fun onYesClick(view: View){
        // The final operation is sent only after the dialog is confirmed, not on this click.
        showCalculatingDialog()
    }

    private fun onNoClick(view: View){
        onExitClick()
    }
}
