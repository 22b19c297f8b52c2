/*
 * Walks the user through setting a device's open and close positions in numbered steps 1 to 5,
 * with the "tag" extra choosing the path. Tag 1 runs steps 2–3, tag 2 runs steps 4–5, and no tag
 * runs all five from step 1. Touch and tap handlers turn the current step into operation_T or
 * operation_B control commands sent through sdk. The step 3 and step 5 buttons send a save command
 * and start a five-second wait. A device report for the same MAC ends that wait and advances or
 * finishes the screen; otherwise the timeout shows a failure message.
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
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityDeviceTdbuPositionBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import pl.droidsonroids.gif.GifDrawable
import unnamed.DeviceHelper
import androidx.core.content.ContextCompat

/**
 * Step state lives in viewModel.step, which every sender reads. The awaiting flags link a
 * successful save request to the later device report or timeout.
 */
class DeviceTDBUPositionActivity : BaseBindingActivity<ActivityDeviceTdbuPositionBinding>() {
    companion object {
        fun start(
            context: Activity, device: Device?, room: Room?
        ) {
            // Puts the device under "object" and the room under "extra", skipping either when
            // null. No tag is set, so initViews reads -1 and onStart shows step 1.
            context.run {
                startActivity(Intent(this,
                                     DeviceTDBUPositionActivity::class.java).apply {
                    if (device != null) {
                        putExtra("object",
                                 device)
                    }
                    if (room != null) {
                        putExtra("extra",
                                 room)
                    }
                })
            }
        }

        /**
         * Same launch with tag 1, limiting the flow to steps 2 and 3. No room is passed, so room
         * stays null if this run later opens DeviceSettingActivity.
         */
        fun startOpen(
            context: Activity, device: Device?
        ) {
            context.run {
                startActivity(Intent(this,
                                     DeviceTDBUPositionActivity::class.java).apply {
                    if (device != null) {
                        putExtra("object",
                                 device)
                    }
                    putExtra("tag",
                             1)
                })
            }
        }

        /**
         * Launch with tag 2, limiting the flow to steps 4 and 5; room also stays null here.
         */
        fun startClose(
            context: Activity, device: Device?
        ) {
            context.run {
                startActivity(Intent(this,
                                     DeviceTDBUPositionActivity::class.java).apply {
                    if (device != null) {
                        putExtra("object",
                                 device)
                    }
                    putExtra("tag",
                             2)
                })
            }
        }
    }

    private var device: Device? = null
    /**
     * Path selector from the "tag" extra: -1 is the full flow, 1 is open only, 2 is close only.
     * Value 3 only changes the title in initViews.
     */
    private var tag = -1
    /**
     * Set by startTopWait after the save request succeeds. It is cleared by a matching report, the
     * timeout or onDestroy. While any awaiting flag is true, back presses are ignored.
     */
    private var awaitingTopPosition = false
    private var awaitingBottomPosition = false
    private var awaitingFavoritePosition = false
    private var room: Room? = null
    /**
     * Read from the "from" extra. None of the three launchers in this class set it, so it is false
     * for them.
     */
    private var fromSettings = false
    /**
     * Handler() binds to the looper of the thread that creates the activity, so the timeout blocks
     * run on that thread; onDestroy removes them.
     */
    private var handler = Handler()

    val viewModel: DevicePositionXmlModel by lazy { DevicePositionXmlModel() }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_tdbu_position
    }

    override fun initViews() {
        device = intent.getSerializableExtra("object") as Device?
        room = intent.getSerializableExtra("extra") as Room?
        tag = intent.getIntExtra("tag",
                                 -1)
        fromSettings = intent.getBooleanExtra("from",
                                              false)
        // Only sets the title. showStep sets the title again, so for tags -1, 1 and 2 the step
        // title replaces this one.
        when (tag) {
            1 -> title = getString(R.string.title_open_position)
            2 -> title = getString(R.string.title_close_position)
            3 -> title = getString(R.string.favoritePosition)

        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the step is set again from tag each time the activity becomes
        // visible. Tag 3 matches no branch and shows no step.
        when (tag) {
            2 -> showStep(4)
            1 -> showStep(2)
            -1 -> showStep(1)
        }
    }

    override fun initListeners() {
        viewModel.setOpenPointClick {
            sendOpen()
        }
        viewModel.setReverseClick {
            sendReverse()
        }
        viewModel.setClosePointClick {
            sendClose()
        }
        viewModel.setStopClick {
            sendStop()
        }
        // Up and down share one touch listener: holding a button moves the device and releasing
        // stops it.
        binding?.btnUp?.setOnTouchListener(
            touchListener
        )
        binding?.btnDown?.setOnTouchListener(
            touchListener
        )
        // The empty click listeners pair with performClick in touchListener. All movement commands
        // come from the touch events.
        binding?.btnUp?.setOnClickListener {

        }
        binding?.btnDown?.setOnClickListener {

        }

        // Steps 1, 2 and 4 only advance. Step 3 sends operation_B 9 and step 5 sends operation_B
        // 10, both with operation 0. Only a successful request starts the matching wait, so at
        // step 3 the screen waits for a report instead of moving to step 4.
        viewModel.setBtnClick {
            when (viewModel.step.get()) {
                3 -> {
                    sendCommand(device,
                                operation_B = 9,
                                operation = 0,
                                completion = ::startTopWait)
                }
                5 -> {
                    sendCommand(device,
                                operation_B = 10,
                                operation = 0,
                                completion = ::startBottomWait)
                }
                2, 1, 4 -> showStep(viewModel.step.get() + 1)
            }
        }
        binding?.viewModel = viewModel
    }

    override fun didDeviceDataReceive(
        deviceMac: String?, gatewayMac: String?, data: ArrayList<Cmd.DataCmd<Any>>?
    ) {
        super.didDeviceDataReceive(deviceMac,
                                   gatewayMac,
                                   data)
        // Reports for other devices are ignored. The cached device is replaced with the SDK's
        // current copy before its state is checked.
        if (deviceMac == this.device?.mac) {
            device = sdk.getDevice(deviceMac)
            // The top wait ends once currentState_B is active. Tag 1 finishes, opening settings
            // first when fromSettings is set; the full flow moves from step 3 to step 4.
            if (awaitingTopPosition && DeviceHelper.instance.isStateActive(device,
                                                                           "currentState_B")) {
                awaitingTopPosition = false
                dismissLoading()
                if (tag == 1) {
                    if (fromSettings) {
                        DeviceSettingActivity.start(this,
                                                    device,
                                                    room)
                    }
                    finish()
                } else {
                    showStep(viewModel.step.get() + 1)
                }
            }
            // The bottom wait ends once currentState_B counts as moving. The full flow always
            // opens DeviceSettingActivity before finishing; tag 2 does so only when fromSettings
            // is set.
            if (awaitingBottomPosition && DeviceHelper.instance.isMovingState(device,
                                                                              "currentState_B")) {
                awaitingBottomPosition = false
                dismissLoading()
                if (tag == 2) {
                    if (fromSettings) {
                        DeviceSettingActivity.start(this,
                                                    device,
                                                    room)
                    }
                    finish()
                } else {
                    DeviceSettingActivity.start(this,
                                                device,
                                                room)
                    finish()
                }
            }
            // Same pattern for the favourite wait, which finishes only in the tag 3 flow.
            if (awaitingFavoritePosition && DeviceHelper.instance.isStateFour(device)) {
                awaitingFavoritePosition = false
                dismissLoading()
                if (tag == 3) {
                    finish()
                }
            }
        }
    }

    /**
     * Stores the step in the view model and fills the title, image, description, button text and
     * next-button state for it. Steps 2 to 5 load GIF resources.
     */
    fun showStep(step: Int) {
        viewModel.step.set(step)
        // The default label shows the raw step number, and the tag 1 and tag 2 branches below
        // relabel their two steps. For example, tag 2 at step 5 shows label 2, not 5.
        viewModel.stepText.set(String.format(getString(R.string.stepFormat),
                                             step))
        when (step) {
            1 -> {
                title = getString(R.string.title_set_derection)
                // Only step 1 enables the next button. The other steps leave it disabled until the rail is
                // jogged.
                binding?.btnNext?.isEnabled = true
                viewModel.image.set(ContextCompat.getDrawable(this,
                                                                   R.drawable.ic_tdbu_position_step1))
                viewModel.description.set(getString(R.string.tdbu_position_des_step1))
                viewModel.buttonText.set(getString(R.string.next))
            }
            2 -> {
                title = getString(R.string.title_open_position)
                binding?.btnNext?.isEnabled = false
                viewModel.image.set(GifDrawable.createFromResource(this.resources,
                                                                   R.drawable.gif_tdbu_position_step2))
                viewModel.description.set(getString(R.string.tdbu_position_des_step2))
                viewModel.buttonText.set(getString(R.string.next))
                if (tag == 1) {
                    viewModel.stepText.set(String.format(getString(R.string.stepFormat),
                                                         1))
                }
            }
            3 -> {
                title = getString(R.string.title_open_position)
                binding?.btnNext?.isEnabled = false
                viewModel.image.set(GifDrawable.createFromResource(this.resources,
                                                                   R.drawable.gif_tdbu_position_step3))
                viewModel.description.set(getString(R.string.tdbu_position_des_step3))
                viewModel.buttonText.set(getString(R.string.next))
                if (tag == 1) {
                    viewModel.stepText.set(String.format(getString(R.string.stepFormat),
                                                         2))
                    // In the tag 1 flow step 3 is the last step, so its button reads done.
                    viewModel.buttonText.set(getString(R.string.done))
                }
            }
            4 -> {
                title = getString(R.string.title_close_position)
                binding?.btnNext?.isEnabled = false
                viewModel.image.set(GifDrawable.createFromResource(this.resources,
                                                                   R.drawable.gif_tdbu_position_step4))
                viewModel.description.set(getString(R.string.tdbu_position_des_step4))
                viewModel.buttonText.set(getString(R.string.next))
                if (tag == 2) {
                    viewModel.stepText.set(String.format(getString(R.string.stepFormat),
                                                         1))
                }
            }
            5 -> {
                title = getString(R.string.title_close_position)
                binding?.btnNext?.isEnabled = false
                viewModel.image.set(GifDrawable.createFromResource(this.resources,
                                                                   R.drawable.gif_tdbu_position_step5))
                viewModel.description.set(getString(R.string.tdbu_position_des_step5))
                viewModel.buttonText.set(getString(R.string.done))
                if (tag == 2) {
                    viewModel.stepText.set(String.format(getString(R.string.stepFormat),
                                                         2))
                }
            }
        }
    }

    // A value of -1 leaves that key out of the control request
    fun sendCommand(
        device: Device?,
        operation_T: Int = -1,
        operation_B: Int = -1,
        operation: Int = 3,
        completion: () -> Unit = { }
    ) {
        // Collects only the keys not set to -1. If both are -1, no request is made and completion
        // never runs.
        val list = ArrayList<Cmd.DataCmd<Any>>()
        if (operation_T != -1) {
            list.add(Cmd.Factory.createCmd("operation_T",
                                           operation_T))
        }
        if (operation_B != -1) {
            list.add(Cmd.Factory.createCmd("operation_B",
                                           operation_B))
        }
        if (list.size > 0) {
            // operation is passed through unchanged: 3 by default, 0 for the save commands from
            // the main button. On error the exception message is shown and completion is skipped.
            // Each request is handed to trackRequest.
            sdk.doRequestDeviceControl(device?.mac,
                                       device?.deviceType,
                                       list,
                                       operation)
                .success {
                    completion()
                }
                .error { exception ->
                    CustomDialog.showMessage(this,
                                             exception?.message)
                }
                .also {
                    trackRequest(it)
                }
        }
    }

    fun sendOpen() {
        // The positional 7 fills operation_T, so steps 2 and 5 address the T key, while steps 1, 3
        // and 4 send the same value on the B key.
        when (viewModel.step.get()) {
            2, 5 -> sendCommand(device,
                                7)
            1, 3, 4 -> sendCommand(device,
                                   operation_B = 7)
        }
    }

    fun sendReverse() {
        // Sends operation_B 3 whatever the current step.
        sendCommand(device,
                    operation_B = 3)
    }

    fun sendClose() {
        // Mirrors sendOpen with value 8.
        when (viewModel.step.get()) {
            2, 5 -> sendCommand(device,
                                8)
            1, 3, 4 -> sendCommand(device,
                                   operation_B = 8)
        }
    }

    fun sendStop() {
        // Stop value 2 goes to the key used by the current step. Step 1 sends nothing here.
        when (viewModel.step.get()) {
            2, 5 -> sendCommand(device,
                                2)
            3, 4 -> sendCommand(device,
                                operation_B = 2)
        }
    }

    /**
     * Called only as the success completion of the step 3 save. The flag check inside the delayed
     * block means that a report arriving within 5000 ms has already cleared the flag, so no
     * failure dialog appears.
     */
    fun startTopWait() {
        awaitingTopPosition = true
        showDefaultLoading()
        handler.postDelayed({
                                if (this.awaitingTopPosition) {
                                    this.awaitingTopPosition = false
                                    dismissLoading()
                                    CustomDialog.showMessage(this,
                                                             getString(R.string.dialog_top_position_failure_des))
                                }
                            },
                            5000)
    }

    /**
     * Same timeout for the step 5 save, using the bottom failure message.
     */
    fun startBottomWait() {
        awaitingBottomPosition = true
        showDefaultLoading()
        handler.postDelayed({ if (this.awaitingBottomPosition) {
            this.awaitingBottomPosition = false
            dismissLoading()
            CustomDialog.showMessage(this,
                                     getString(R.string.dialog_bottom_position_failure_des))
        } },
                            5000)
    }

    /**
     * Back is swallowed during any wait. Otherwise it goes back one step, unless the current step
     * is the first of the tag's flow. For example, tag -1 at step 3 returns to step 2, while tag 1
     * at step 2 leaves the activity.
     */
    override fun onBackPressed() {
        if (awaitingTopPosition || awaitingBottomPosition || awaitingFavoritePosition) {
            return
        } else if (viewModel.step.get() > 1) {
            if (tag == 1 && viewModel.step.get() == 2) {
                super.onBackPressed()
                return
            } else if (tag == 2 && viewModel.step.get() == 4) {
                super.onBackPressed()
                return
            }
            showStep(viewModel.step.get() - 1)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Pressing up sends 1 and pressing down sends 0, on operation_T for steps 2 and 5 or on
     * operation_B for steps 3 and 4. Release or cancel sends 2 to the same key. Step 1 sends
     * nothing.
     */
    private val touchListener = View.OnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                when (v) {
                    binding?.btnUp -> {
                        when (viewModel.step.get()) {
                            2, 5 ->
                                sendCommand(device,
                                            operation_T = 1)
                            3, 4 ->
                                sendCommand(device,
                                            operation_B = 1)
                        }
                    }
                    binding?.btnDown -> {
                        when (viewModel.step.get()) {
                            2, 5 ->
                                sendCommand(device,
                                            operation_T = 0)
                            3, 4 ->
                                sendCommand(device,
                                            operation_B = 0)
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                v.performClick()
                // Once the rail was moved, the step can be saved.
                binding?.btnNext?.isEnabled = true
                when (viewModel.step.get()) {
                    2, 5 ->
                        sendCommand(device,
                                    operation_T = 2)
                    3, 4 ->
                        sendCommand(device,
                                    operation_B = 2)
                }
            }
            // A cancelled gesture still sends the stop value but does not enable the next button.
            MotionEvent.ACTION_CANCEL -> when (viewModel.step.get()) {
                2, 5 -> sendCommand(device, operation_T = 2)
                3, 4 -> sendCommand(device, operation_B = 2)
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling also runs.
        false
    }

    /**
     * Clearing the flags and removing every pending callback keeps the timeout from showing a
     * dialog after the activity is destroyed.
     */
    override fun onDestroy() {
        awaitingTopPosition = false
        awaitingBottomPosition = false
        awaitingFavoritePosition = false
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
