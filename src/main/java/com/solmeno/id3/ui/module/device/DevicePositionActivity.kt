/*
 * Runs the device's position setup screen. initViews reads the device, the optional room and the
 * tag from the intent, and setupData turns the tag into the first step. showStep keeps the model's
 * step, the action text and the menu in line. Each button and touch goes through sendCommand as
 * one operation command, and a confirm that succeeds starts a wait. didDeviceDataReceive ends that
 * wait once the re-read device state matches; otherwise the 5 s handler reports failure, and
 * onDestroy drops both flags and the pending timeout.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityDevicePositionBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import unnamed.DeviceHelper

/**
 * Sets the limits and the favourite position of a single-rail device. Step 1 checks the direction
 * (jog, reverse), step 2 sets the open and close points and confirms them, step 0 saves the
 * favourite position. Tag 1 and 2 re-set one limit (step 2 only), tag 3 the favourite, any other
 * tag runs the whole setup; a room passed along opens the device's settings at the end.
 */
class DevicePositionActivity : BaseBindingActivity<ActivityDevicePositionBinding>() {
    companion object {
        /**
         * The device goes under "object" and the room under "extra". A null one is left out, so
         * initViews reads it back as null.
         */
        private fun start(activity: Activity, device: Device?, room: Room?, tag: Int) {
            activity.startActivity(Intent(activity, DevicePositionActivity::class.java).apply {
                device?.let { putExtra("object", it) }
                room?.let { putExtra("extra", it) }
                putExtra("tag", tag)
            })
        }

        /**
         * This and the next two entries all pass tag -1, so each runs the full setup from step 1.
         */
        fun startWithRoom(activity: Activity, device: Device?, room: Room?) = start(activity, device, room, -1)

        fun startWithDeviceRoom(activity: Activity, device: Device?, room: Room?) = start(activity, device, room, -1)

        fun startWithDeviceAndRoom(activity: Activity, device: Device?, room: Room?) = start(activity, device, room, -1)

        /**
         * startTop and startOpen both pass tag 1, startBottom and startClose tag 2. startOpen and
         * startClose default the room to null, so no settings screen opens afterwards.
         */
        fun startTop(activity: Activity, device: Device?, room: Room?) = start(activity, device, room, 1)

        fun startBottom(activity: Activity, device: Device?, room: Room?) = start(activity, device, room, 2)

        fun startOpen(activity: Activity, device: Device?, room: Room? = null) = start(activity, device, room, 1)

        fun startClose(activity: Activity, device: Device?, room: Room? = null) = start(activity, device, room, 2)

        fun startFavorite(activity: Activity, device: Device?) = start(activity, device, null, 3)
    }

    private var device: Device? = null
    private var room: Room? = null
    private var tag = -1
    /**
     * Set by startWait and cleared by a matching device report, the timeout or onDestroy; while
     * either is set, back does nothing.
     */
    private var awaitingLimits = false
    private var awaitingFavoritePosition = false
    private val handler = Handler()

    private val viewModel: DevicePositionXmlModel by lazy { DevicePositionXmlModel() }

    override fun getLayoutId(): Int = R.layout.activity_device_position

    override fun initViews() {
        device = intent.getSerializableExtra("object") as Device?
        room = intent.getSerializableExtra("extra") as Room?
        tag = intent.getIntExtra("tag", -1)
        when (tag) {
            1 -> title = getString(R.string.title_open_position)
            2 -> title = getString(R.string.title_close_position)
            3 -> title = getString(R.string.favoritePosition)
        }
    }

    override fun initListeners() {
        binding?.btnOpen?.setOnTouchListener(touchListener)
        binding?.btnClose?.setOnTouchListener(touchListener)
        // Reverse, open point and close point each send their own operation code with the default
        // count of 3.
        viewModel.setReverseClick { sendCommand(3) }
        viewModel.setOpenPointClick { sendCommand(7) }
        viewModel.setClosePointClick { sendCommand(8) }
        viewModel.setConfirmClick { onConfirm() }
        viewModel.setBtnClick { onConfirm() }
        binding?.setModel(viewModel)
    }

    override fun setupData() {
        when (tag) {
            1, 2 -> showStep(2)
            3 -> showStep(0)
            else -> showStep(1)
        }
    }

    private fun showStep(step: Int) {
        viewModel.step.set(step)
        // The range buttons jog the device on every step.
        viewModel.rangeHidden.set(false)
        viewModel.actionText.set(getString(if (step == 0) R.string.favoritePosition else R.string.done))
        invalidateOptionsMenu()
    }

    private fun onConfirm() {
        // Step 0 sends 12 and waits for the favourite; other steps send 9 and wait for the limits.
        // The wait starts only when the request succeeds.
        if (viewModel.step.get() == 0) {
            sendCommand(12) { startWait(favorite = true) }
        } else {
            sendCommand(9) { startWait(favorite = false) }
        }
    }

    private fun sendCommand(operation: Int, count: Int = 3, completion: () -> Unit = {}) {
        // Each request carries one operation command, and count goes to doRequestDeviceControl
        // unchanged; with no device, the mac and the type passed are null.
        val cmds = arrayListOf(Cmd.Factory.createCmd("operation", operation))
        trackRequest(sdk.doRequestDeviceControl(device?.mac, device?.deviceType, cmds, count)
                .success { completion() }
                .error { CustomDialog.showMessage(this, it?.message) })
    }

    /**
     * Waits up to 5 s for the device's state report; didDeviceDataReceive ends the wait.
     */
    private fun startWait(favorite: Boolean) {
        if (favorite) awaitingFavoritePosition = true else awaitingLimits = true
        showDefaultLoading()
        // After 5000 ms, if either flag is still set, both are cleared, loading ends and the
        // failure message shows.
        handler.postDelayed({
            if (awaitingLimits || awaitingFavoritePosition) {
                awaitingLimits = false
                awaitingFavoritePosition = false
                dismissLoading()
                CustomDialog.showMessage(this, getString(R.string.dialog_top_position_failure_des))
            }
        }, 5000)
    }

    override fun didDeviceDataReceive(deviceMac: String?, gatewayMac: String?, data: ArrayList<Cmd.DataCmd<Any>>?) {
        super.didDeviceDataReceive(deviceMac, gatewayMac, data)
        // Reports from other devices are dropped; the device is then re-read from the sdk so the
        // checks below see its newest state.
        if (deviceMac != device?.mac) return
        device = sdk.getDevice(deviceMac)
        // The limit this screen sets: the open one (tag 1), the close one (tag 2) or both.
        val limitsSaved = when (tag) {
            1 -> DeviceHelper.isStateActive(device)
            2 -> DeviceHelper.isMovingState(device)
            else -> DeviceHelper.isInStateThreeOrFour(device)
        }
        // The two checks are independent, and each acts only while its own wait flag is set.
        if (awaitingLimits && limitsSaved) {
            awaitingLimits = false
            dismissLoading()
            // The add flows pass the room: after the limits the device's settings open.
            if (room != null) {
                DeviceSettingActivity.startAdd(this, device, room)
            }
            finish()
        }
        if (awaitingFavoritePosition && DeviceHelper.isStateFour(device)) {
            awaitingFavoritePosition = false
            dismissLoading()
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Step 1 has no step buttons: the menu moves on to the limits.
        if (viewModel.step.get() == 1) {
            menu?.add(0, 2, 0, getString(R.string.next))?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Item 2 is the Next item added in onCreateOptionsMenu; the result still comes from super.
        if (item.itemId == 2) {
            showStep(2)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Back is swallowed while a wait runs, so the screen can't close before the report or the
        // timeout.
        if (awaitingLimits || awaitingFavoritePosition) {
            return
        }
        // Only the full setup steps back from 2 to 1; a tag 1 or tag 2 screen opens on step 2, and
        // back closes it.
        if (tag == -1 && viewModel.step.get() == 2) {
            showStep(1)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Holding open or close sends 1 or 0, releasing sends 2, so the device moves while the finger
     * is down.
     */
    private val touchListener = View.OnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> sendCommand(if (v == binding?.btnOpen) 1 else 0)
            MotionEvent.ACTION_UP -> {
                // performClick on release keeps the view's click handling; returning false leaves
                // the event to the button itself.
                v.performClick()
                sendCommand(2)
            }
            // A cancelled gesture sends the same 2 as a release, so the device stops either way.
            MotionEvent.ACTION_CANCEL -> sendCommand(2)
        }
        false
    }

    override fun onDestroy() {
        awaitingLimits = false
        awaitingFavoritePosition = false
        // Removing every pending callback keeps the timeout from showing a dialog after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
