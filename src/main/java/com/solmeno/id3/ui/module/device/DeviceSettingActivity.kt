/*
 * Shows and edits the settings of one device. The intent extras give the device, an optional room
 * and the add flag. initListeners ties each numbered section to an action, and render copies the
 * device's type, state and names into the model's observables. onStart reloads the device from the
 * sdk by MAC and renders again, so changes made on child screens appear on return. Each action
 * sends one sdk request through trackRequest and, on success, updates the local device or room and
 * renders, or reports back to the child screen through its noti callbacks.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityDeviceSettingBinding
import com.solmeno.id3.ui.module.home.NameActivity
import com.solmeno.id3.ui.module.hub.HubUpdateActivity
import com.solmeno.id3.ui.view.BottomMenuDialog
import com.solmeno.id3.ui.view.CustomDialog
import unnamed.DeviceHelper
import unnamed.DeviceIconProvider

/**
 * The settings of one device. The layout's numbered sections are: 1 name, 2 room, 4 firmware,
 * button 6 the Wi-Fi change, 8 and 9 re-set the open and close limit, 10 the favourite position,
 * 11 the limit setup, 12 and 13 the top and bottom rail of a two-rail device, 14 the working mode,
 * 16 the tilt limits, 17 pairing a remote, 18 the points, 20 the MAC, button 19 delete. Add mode
 * (the end of an add flow) hides back and offers done.
 */
class DeviceSettingActivity : BaseBindingActivity<ActivityDeviceSettingBinding>() {
    companion object {
        /**
         * Opens the screen outside add mode; a null activity starts nothing.
         */
        fun start(activity: Activity?, device: Device?, room: Room? = null) {
            activity?.startActivity(intent(activity, device, room, false))
        }

        /**
         * Opens the screen in add mode, with back hidden and the done item shown.
         */
        fun startAdd(activity: Activity, device: Device?, room: Room?) {
            activity.startActivity(intent(activity, device, room, true))
        }

        /**
         * Same as startAdd, so this too opens in add mode.
         */
        fun startWithDevice(activity: Activity, device: Device?, room: Room?) = startAdd(activity, device, room)

        /**
         * A null device or room leaves its extra out, so initViews reads null for it; the add flag
         * is always written.
         */
        private fun intent(activity: Activity, device: Device?, room: Room?, addMode: Boolean) =
                Intent(activity, DeviceSettingActivity::class.java).apply {
                    device?.let { putExtra("object", it) }
                    room?.let { putExtra("extra", it) }
                    putExtra("tag", addMode)
                }
    }

    /**
     * onStart replaces this with the sdk's copy for the same MAC. It can stay null, which is why
     * every action reaches it through ?. calls.
     */
    var device: Device? = null
    /**
     * The room from the intent, replaced by the room picked in chooseRoom. render shows it only
     * when the sdk finds no room for the device.
     */
    private var room: Room? = null
    private var addMode = false

    private val xmlModel by lazy(XmlModelFactory.instance)

    override fun getLayoutId(): Int = R.layout.activity_device_setting

    override fun initViews() {
        // A missing extra gives null; an extra of another type makes the cast throw.
        device = intent.getSerializableExtra("object") as Device?
        room = intent.getSerializableExtra("extra") as Room?
        addMode = intent.getBooleanExtra("tag", false)
    }

    override fun initToolbar() {
        super.initToolbar()
        if (addMode) {
            setBackVisible(false)
        }
    }

    /**
     * The listeners are plain fields, not observables, so they are set before setModel hands the
     * model to the binding. Sections 8 and 12 pass 5 to their screens, and sections 9 and 13 pass
     * 6. A null device makes those clicks do nothing, while sections 17 and 18 pass the device on
     * even when it is null.
     */
    override fun initListeners() {
        xmlModel.section1Click = View.OnClickListener { rename() }
        xmlModel.section2Click = View.OnClickListener { chooseRoom() }
        xmlModel.section4Click = View.OnClickListener { checkFirmware() }
        xmlModel.button6Click = View.OnClickListener { updateWifi() }
        xmlModel.section8Click = View.OnClickListener { device?.let { DevicePositionWaringActivity.start(this, 5, it) } }
        xmlModel.section9Click = View.OnClickListener { device?.let { DevicePositionWaringActivity.start(this, 6, it) } }
        xmlModel.section10Click = View.OnClickListener { device?.let { DevicePositionWaringActivity.start(this, 3, it) } }
        xmlModel.section11Click = View.OnClickListener { setLimits() }
        xmlModel.section12Click = View.OnClickListener { device?.let { DeviceTDBUSetLimitStepActivity.startForResult(this, 5, it) } }
        xmlModel.section13Click = View.OnClickListener { device?.let { DeviceTDBUSetLimitStepActivity.startForResult(this, 6, it) } }
        xmlModel.section14Click = View.OnClickListener { chooseMode() }
        xmlModel.section16Click = View.OnClickListener { TiltNavigationKeepOpen(this).invoke() }
        xmlModel.section17Click = View.OnClickListener { DeviceAddRemoteActivity.start(this, device) }
        xmlModel.section18Click = View.OnClickListener { DevicePointActivity.start(this, device) }
        xmlModel.button19Click = View.OnClickListener { delete() }
        binding?.setModel(xmlModel)
    }

    /**
     * Runs only when the intent carried a room, in add mode or not; with no room nothing is sent.
     * A failed bind shows the error and leaves the screen as it is.
     */
    override fun setupData() {
        // The room an add flow hands on is the room the device ends in.
        room?.let { target ->
            trackRequest(sdk.doRequestBindDeviceToRoom(target.code, device?.mac, device?.deviceType)
                    .success { render() }
                    .error { CustomDialog.showReminderDialog(this, it?.message) })
        }
    }

    override fun onStart() {
        super.onStart()
        // Read again by MAC, so what the other screens changed shows here.
        device = sdk.getDevice(device?.mac) ?: device
        render()
    }

    /**
     * Derives every visible flag from the current device. For example, type 22000005 starts with
     * 22, so the Wi-Fi note shows; it is also a mode device, so rows 8, 9 and 17 are hidden. Type
     * 22000001 shows the note too, but keeps those rows unless DeviceHelper counts it as special.
     */
    private fun render() {
        val d = device
        val wifi = d?.deviceType?.startsWith("22") == true
        val modeDevice = d?.deviceType == "22000005" || d?.deviceType == "22000007"
        val twoRail = DeviceHelper.isTypeNine(d)
        xmlModel.title.set(DeviceHelper.getDeviceShortName(d))
        xmlModel.picture.set(DeviceIconProvider.getIconFromArray(this, d?.deviceLogo, DeviceIconProvider.getDeviceCode()))
        xmlModel.room.set(sdk.getRoom(d) ?: room)
        xmlModel.section1Text.set(DeviceHelper.getDeviceShortName(d))
        xmlModel.section4Text.set(d?.fwVersion)
        // The raw wirelessMode value as text; null when the device has no such cmd.
        xmlModel.section14Text.set(d?.getCmd("wirelessMode")?.data?.toString())
        xmlModel.section20Text.set(d?.mac)
        xmlModel.showSection2.set(true)
        xmlModel.showTextSection6.set(wifi)
        xmlModel.hideSections8To9.set(DeviceHelper.isSpecialDevice(d) || modeDevice)
        xmlModel.showSection12.set(twoRail)
        xmlModel.showSection13.set(twoRail)
        xmlModel.showSection16.set(DeviceHelper.getIconType(d) == DeviceHelper.TYPE_HOST_GATEWAY)
        xmlModel.showSection17.set(!DeviceHelper.isSpecialDevice(d) && !modeDevice)
        // The limits as the limit screens read the report: open (state 1, 3, 4), close (2, 3, 4), both, the top rail.
        xmlModel.section8Saved.set(DeviceHelper.isStateActive(d))
        xmlModel.section9Saved.set(DeviceHelper.isMovingState(d))
        xmlModel.section11Saved.set(DeviceHelper.isInStateThreeOrFour(d))
        xmlModel.section12Saved.set(DeviceHelper.isStateActive(d, "currentState_B"))
        // The points row for the single items that the room's card sends to the points screen.
        xmlModel.showSection18.set(d?.isSingleItem == true && !DeviceHelper.isMovable(d) && d.deviceType !in arrayOf("22000000", "22000002", "22000005"))
        xmlModel.showSection20.set(true)
        xmlModel.showShadowSection19.set(!DeviceHelper.isCurrentHomeShared())
    }

    private fun rename() {
        // A name another device already has fails on the name screen, and no request is sent.
        // Otherwise the name screen is told ok or fail once the request ends.
        NameActivity.startForResultWithCallback(this, DeviceHelper.getDeviceShortName(device), 3) { name ->
            if (DeviceHelper.hasDeviceNamed(name)) {
                NameActivity.noti?.fail?.invoke(getString(R.string.dialog_message_name_exist))
            } else {
                // A device in a room is renamed in it, so it stays there.
                val current = sdk.getRoom(device)
                trackRequest((if (current == null) sdk.doRequestDeviceUpdateInHome(device?.mac, device?.deviceType, name, null, sdk.currentHome?.code)
                        else sdk.doRequestDeviceUpdateInRoom(device?.mac, device?.deviceType, name, current.code, sdk.currentHome?.code))
                        .success {
                            // The alias is set on the local object; onStart later replaces that
                            // object with the sdk's copy.
                            device?.deviceAlias = name
                            render()
                            NameActivity.noti?.ok?.invoke()
                        }
                        .error { NameActivity.noti?.fail?.invoke(it?.message) })
            }
        }
    }

    private fun chooseRoom() {
        val current = sdk.getRoom(device)
        // Lists every room of the home. The flag passed with each item is true for the room whose
        // code equals the current room's code. Picking one binds the device there, and only a
        // success changes room and renders.
        val builder = BottomMenuDialog.Builder().setTitle(getString(R.string.uidevice_room), null)
        sdk.getRoomListInHome().forEach { target ->
            builder.addItem(target.name, Color.BLACK, target.code == current?.code) {
                showDefaultLoading()
                trackRequest(sdk.doRequestBindDeviceToRoom(target.code, device?.mac, device?.deviceType)
                        .success {
                            dismissLoading()
                            room = target
                            render()
                        }
                        .error {
                            dismissLoading()
                            CustomDialog.showReminderDialog(this, it?.message)
                        })
            }
        }
        builder.build().showDialog(supportFragmentManager)
    }

    private fun checkFirmware() {
        showDefaultLoading()
        trackRequest(sdk.doRequestDeviceVersion(device?.mac, device?.deviceType, device?.fwVersion)
                .success {
                    dismissLoading()
                    // Any difference opens the update screen, not only a newer version: 1.2
                    // against 1.3 updates, while 1.3 against 1.3 shows the up-to-date dialog. A
                    // null fwVersion compares as the text null.
                    if (device?.fwVersion.toString() != it.lastVersion) {
                        HubUpdateActivity.start(this, device, it)
                    } else {
                        CustomDialog.showReminderDialog(this, getString(R.string.dialog_message_version_isnew))
                    }
                }
                .error {
                    dismissLoading()
                    CustomDialog.showReminderDialog(this, it?.message)
                })
    }

    private fun updateWifi() {
        // Only these five types have a Wi-Fi change screen; a null device or any other type does
        // nothing.
        when (device?.deviceType) {
            "22000000" -> DeviceUpdateWifiCurtainActivity.launch(this, device)
            "22000001" -> DeviceUpdateWifiReceiverActivity.start(this, device)
            "22000002" -> DeviceUpdateWifiTubularMotorActivity.start(this, device)
            "22000005" -> DeviceUpdateWifiModuleActivity.launch(this, device)
            "22000007" -> DeviceUpdateWifiSwitchActivity.start(this, device)
        }
    }

    private fun setLimits() {
        // The order decides. A device with sign code DD1402B goes to the automatic screen whatever
        // its type; then type 22000005 is checked, then two-rail devices.
        when {
            device?.deviceSignCode == "DD1402B" -> device?.let { DevicePositionAutoActivity.start(this, it, room) }
            device?.deviceType == "22000005" -> DeviceWifiReceiverPositionActivity.start(this, device)
            DeviceHelper.isTypeNine(device) -> DeviceTDBUSetLimitStepActivity.start(this, device, room)
            // Without the room the setup ends back here, not in a second, add-mode settings screen.
            else -> DeviceSetLimitStepActivity.start(this, device, null)
        }
    }

    /**
     * The mode screen reports the chosen row; its value comes from the same array the screen
     * lists, and goes to the device as its wireless mode.
     */
    private fun chooseMode() {
        val type = device?.deviceType
        // Section 14 is wired for every device, so other types return here without opening the
        // mode screen.
        if (type != "22000005" && type != "22000007") return
        val values = resources.getIntArray(if (type == "22000007") R.array.device_switch_mode_type_22000007 else R.array.device_switch_mode_type)
        // Null when the device has no wirelessMode cmd, or when its value isn't a whole number.
        val current = device?.getCmd("wirelessMode")?.data?.toString()?.toIntOrNull()
        DeviceSwitchModeActivity.start(this, type, current) { position ->
            val cmds = arrayListOf(Cmd.Factory.createCmd("wirelessMode", values[position]))
            // Success only reports back to the mode screen. Row 14 shows the new value when
            // onStart renders after the mode screen closes, if the sdk's copy has it.
            trackRequest(sdk.doRequestDeviceControl(device?.mac, type, cmds, 0)
                    .success { DeviceSwitchModeActivity.getNoti()?.ok?.invoke() }
                    .error { DeviceSwitchModeActivity.getNoti()?.fail?.invoke(it?.message) })
        }
    }

    private fun delete() {
        // Nothing is sent until the user confirms. A successful delete closes this screen; a
        // failed one keeps it open and shows the error.
        CustomDialog.showYesCancelDialog(this, getString(R.string.reminder), getString(R.string.uidevice_delete_des), getString(R.string.delete)) { _, _ ->
            showDefaultLoading()
            trackRequest(sdk.doRequestDeviceDelete(device)
                    .success { dismissLoading(); finish() }
                    .error { dismissLoading(); CustomDialog.showReminderDialog(this, it?.message) })
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (addMode) {
            // Item id 2 is what onOptionsItemSelected checks, so the two must stay equal.
            menu?.add(0, 2, 0, getString(R.string.done))?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == 2) {
            // finish is called, and the item still goes on to the base class.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // At the end of an add flow the done item closes the screen.
        if (!addMode) {
            super.onBackPressed()
        }
    }
}
