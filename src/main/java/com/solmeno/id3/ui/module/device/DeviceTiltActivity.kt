/*
 * Runs a two-step screen for setting a device's tilt position, with the device passed in the
 * launching intent. The hold-to-move open and close buttons send operation 1 or 0 on press and 2
 * on release or cancel, while the point and stop buttons send 7, 8 and 2. The main button sends a
 * setup operation whose success callback shows the next step, finishes, or, for devices that are
 * not subsets at step 2, starts a pending wait. While pending, device data with state 0 closes the
 * screen, a 5-second delayed callback shows an error if that never arrives, and back presses are
 * ignored.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityDeviceTiltBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceTiltPoistionXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import androidx.core.content.ContextCompat

/**
 * 百叶和智昼/智夜窗帘设备操作页面界面
 */
class DeviceTiltActivity : BaseBindingActivity<ActivityDeviceTiltBinding>() {

    /**
     * Read from the "object" extra and replaced by sdk.getDevice whenever data for its mac
     * arrives; when null, requests go out with a null mac and type.
     */
    private var device: Device? = null

    @JvmField
    var room: Room? = null

    /**
     * Comes from the "tag" extra; when true, finishing step 2 on a subset device also opens
     * DeviceSettingActivity.startAdd with the device and room.
     */
    private var tagFlag = false

    /**
     * Set by startWaiting, and cleared by a state 0 report, by the timeout or by onDestroy.
     */
    private var pending = false

    /**
     * Holds only the timeout callback posted by startWaiting, which onDestroy removes.
     */
    var handler = Handler()

    /**
     * Bound to the layout in initListeners; its step value drives showStep, the step text and
     * image, the main button and back navigation.
     */
    private val positionModel: DeviceTiltPoistionXmlModel by lazy {
        DeviceTiltPoistionXmlModel()
    }

    /**
     * 如果是点动控制，则使用这个事件
     */
    private val touchListener = View.OnTouchListener { v, event ->
        when (event.action) {
            // The pressed view is matched against the bound buttons, so a press on any other view
            // sends nothing.
            MotionEvent.ACTION_DOWN -> {
                binding?.apply {
                    if (v == btnOpen) {
                        sendControlCommand(device, 1)
                    } else if (v == btnClose) {
                        sendControlCommand(device, 0)
                    }
                }
            }
            // Release calls performClick so the click listeners still run, then sends 2, the same
            // operation the stop button sends.
            MotionEvent.ACTION_UP -> {
                v.performClick()
                sendControlCommand(device, 2)
            }
            MotionEvent.ACTION_CANCEL -> {
                sendControlCommand(device, 2)
            }
        }
        // Returning false leaves the button's own press and click handling in place.
        false
    }

    companion object Launcher {

        fun start(activity: Activity, device: Device?) {
            val intent = Intent(activity, DeviceTiltActivity::class.java)
            // Only "object" is set here, so a screen started this way has a null room and tagFlag
            // false.
            if (device != null) intent.putExtra("object", device)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_device_tilt

    override fun initViews() {
        device = intent.getSerializableExtra("object") as Device?
        room = intent.getSerializableExtra("extra") as Room?
        tagFlag = intent.getBooleanExtra("tag", false)
    }

    /**
     * True only when the "type" command data is an Int equal to 5 or 10; a type held as any other
     * class, such as a String, gives false.
     */
    private fun isTiltType(device: Device?): Boolean {
        if(device == null) return false
        val type = device.getCmd("type")?.data
        return (type is Int && (type == 5 || type == 10))
    }

    /**
     * The step is stored before the branches because getStepDescription and getStepImage read it
     * back; any step other than 1 or 2 only updates the stored value.
     */
    private fun showStep(step: Int) {
        positionModel.step.set(step)
        when (step) {
            1 -> {
                positionModel.description.set(getStepDescription())
                positionModel.image.set(ContextCompat.getDrawable(this, getStepImage()))
                positionModel.buttonText.set(getString(R.string.next))
                // The skip button shows only on step 1 and only for type 5 or 10.
                positionModel.skipVisible.set(isTiltType(device))
            }

            2 -> {
                positionModel.description.set(getStepDescription())
                positionModel.image.set(ContextCompat.getDrawable(this, getStepImage()))
                positionModel.buttonText.set(getString(R.string.done))
                positionModel.skipVisible.set(false)
            }
        }
    }

    override fun initListeners() {
        positionModel.setStopClick { onStopClicked(it) }
        positionModel.setOpenPointClick { onOpenPointClicked(it) }
        positionModel.setClosePointClick { onClosePointClicked(it) }
        binding?.btnOpen?.setOnTouchListener(touchListener)
        binding?.btnClose?.setOnTouchListener(touchListener)
        binding?.btnOpen?.setOnClickListener { onOpenTiltClick(it) }
        binding?.btnClose?.setOnClickListener { onCloseTiltClick(it) }
        positionModel.setBtnClick { onNextClicked(it) }
        positionModel.setSkipClick { onSkipClicked(it) }

        binding?.setModel(positionModel)
    }

    override fun didDeviceDataReceive(mac: String?, cmd: String?, data: ArrayList<Cmd.DataCmd<Any>>?) {
        super.didDeviceDataReceive(mac, cmd, data)

        if(mac == device?.mac) {
            device = sdk.getDevice(mac)
            val ndevice = device ?: return
            if (!ndevice.isOnline) ndevice.setDeviceOnline(Device.ONLINE)
            // The "state" data is turned into an Int through its text form, so a value of 0
            // becomes 0 and ends the wait below.
            val isRequest = device
                    ?.getCmd("state")
                    ?.data?.let { it.toString().toInt() }

            // Reports that arrive while not pending, or with a non-zero state, change nothing, and
            // the wait runs on until the timeout.
            if(pending && isRequest != null) {
                if(isRequest == 0) {
                    pending = false
                    dismissLoading()
                    finish()
                }
            }
        }
    }

    private fun startWaiting() {
        pending = true
        showDefaultLoading()
        // After 5000 ms onRequestTimeout runs, but it acts only if pending is still true, so an
        // earlier state 0 report makes it do nothing.
        handler.postDelayed({
            onRequestTimeout()
        }, 5000)
    }

    /**
     * Step 1 sends 22 for subset devices and 21 otherwise; step 2 sends 23 for subsets and 22
     * otherwise. Every one of these goes with keepTime 0, and the next action runs only on
     * success.
     */
    private fun onNextClick() {
        val current = positionModel.step.get()
        when(current) {
            1 -> {
                if(device?.isSubSet == true) {
                    showDefaultLoading()
                    sendControlCommand(device, 22, 0) {
                        // The step is read again when the callback runs instead of being captured
                        // when the request is sent.
                        val step = positionModel.step.get() + 1
                        showStep(step)
                    }
                }
                else {
                    sendControlCommand(device, 21, 0) {
                        val step = positionModel.step.get() + 1
                        showStep(step)
                    }
                }
            }

            2 -> {
                if(device?.isSubSet == true) {
                    showDefaultLoading()
                    sendControlCommand(device, 23, 0) {
                        if(tagFlag) DeviceSettingActivity.startAdd(this, device, room)
                        finish()
                    }
                }
                else {
                    sendControlCommand(device, 22, 0) {
                        startWaiting()
                    }
                }
            }
        }
    }

    /**
     * Wraps one "operation" command; keepTime defaults to 3, and call runs only on success after
     * the loading view is dismissed. The request is handed to trackRequest.
     */
    private fun sendControlCommand(device: Device?, operation: Int, keepTime: Int = 3, call: () -> Unit = {  }) {
        val cmds = arrayListOf(Cmd.Factory.createCmd("operation", operation))
        val disposable = sdk.doRequestDeviceControl(device?.mac, device?.deviceType, cmds, keepTime)
                .success {
                    onControlSuccess(call, it)
                }
                .error {
                    onControlError(it)
                }
        trackRequest(disposable)
    }

    override fun onBackPressed() {
        if(pending) return
        // On step 2, back returns to step 1 instead of closing the screen.
        if(positionModel.step.get() > 1) showStep(positionModel.step.get() - 1)
        else super.onBackPressed()
    }

    override fun onDestroy() {
        pending = false
        // Clearing both the flag and the posted callbacks keeps the timeout dialog from appearing
        // after the screen is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Because this runs in onStart, the screen goes back to step 1 each time it becomes
        // visible again.
        showStep(1)
    }

    /**
     * For example, on step 2 with type 10 this returns tilt_position_daynight_des2; a type that is
     * not an Int, or any other number, falls back to the generic text.
     */
    private fun getStepDescription(): String {
        val type = device?.getCmd("type")?.data
        return when(positionModel.step.get()) {
            1 -> getString(
                if(type is Int){
                    if(type == 5) R.string.tilt_position_shangri_des1
                    else if(type == 10) R.string.tilt_position_daynight_des1
                    else R.string.tilt_position_des1
                }
                else R.string.tilt_position_des1
            )
            2 -> getString(
                if(type is Int){
                    if(type == 5) R.string.tilt_position_shangri_des2
                    else if(type == 10) R.string.tilt_position_daynight_des2
                    else R.string.tilt_position_des2
                }
                else R.string.tilt_position_des2
            )
            else -> ""
        }
    }

    /**
     * Type 5 shows the opened image on step 1 and the closed image on step 2; any step other than
     * 1 or 2 returns the trans color resource.
     */
    private fun getStepImage(): Int {
        val type = device?.getCmd("type")?.data
        return when(positionModel.step.get()) {
            1 -> if(type is Int){
                if(type == 5) R.drawable.ic_device_tilt_opened else if(type == 10) R.drawable.ic_device_tilt_closed else R.drawable.ic_device_tilt_01
            }
            else R.drawable.ic_device_tilt_01
            2 -> if(type is Int){
                if(type == 5) R.drawable.ic_device_tilt_closed else if(type == 10) R.drawable.ic_device_tilt_half_open else R.drawable.ic_device_tilt_02
            }
            else R.drawable.ic_device_tilt_02
            else -> R.color.trans
        }
    }

    /**
     * The Boolean result is not read; success alone decides whether the callback runs.
     */
    private fun onControlSuccess(call: () -> Unit, it: Boolean?) {
        dismissLoading()
        call()
    }

    private fun onControlError(it: ApiException?) {
        dismissLoading()
        CustomDialog.showMessageDialog(this@DeviceTiltActivity, it?.message)
    }

    private fun onRequestTimeout() {
        if(pending) {
            pending = false
            dismissLoading()
            CustomDialog.showMessageDialog(this@DeviceTiltActivity, getString(R.string.dialog_angle_set_error_des))
        }
    }

    //======================回调interface区域=========================
    fun onStopClicked(v: View) = sendControlCommand(device, 2)
    fun onOpenPointClicked(v: View) = sendControlCommand(device, 7)
    fun onClosePointClicked(v: View) = sendControlCommand(device, 8)
    /**
     * These are left empty, so the open and close buttons move the device only through
     * touchListener.
     */
    fun onOpenTiltClick(v: View) {}
    fun onCloseTiltClick(v: View) {}
    fun onNextClicked(v: View) = onNextClick()
    fun onSkipClicked(v: View) = finish()
    //======================回调interface区域=========================
}
