/*
 * Shows a hub's settings and lets the user rename it, change its Wi-Fi, check firmware and delete
 * it, either for an existing hub or in an add flow chosen by the "tag" extra. initViews reads the
 * device, mode and home id from the intent, initListeners fills the bound HubSettingXmlModel and
 * wires its click listeners, and onStart replaces the device with the sdk's copy and recomputes
 * the busy flag. The firmware check runs in order: device info request, then online and signal
 * checks, then a version request. In add mode the Done item saves the name, then offers a firmware
 * update before the activity finishes.
 */
package com.solmeno.id3.ui.module.hub

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.AppVersion
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityHubSettingBinding
import com.solmeno.id3.ui.module.home.NameActivity
import com.solmeno.id3.ui.module.hub.xmlmodel.HubSettingXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import unnamed.DeviceHelper
import unnamed.KeyboardUtils

class HubSettingActivity : BaseBindingActivity<ActivityHubSettingBinding>() {

    override fun getLayoutId() = R.layout.activity_hub_setting

    /**
     * Built on first access, since ModelFactory is itself a () -> HubSettingXmlModel that lazy can
     * call.
     */
    private val xmlModel by lazy(ModelFactory)

    private var device: Device? = null
    /**
     * True only when started through launchForAdd; it sets the title, hides back, adds the Done
     * item, leaves the name empty and picks the rename path.
     */
    private var addMode = false
    private var homeId: String? = null

    /**
     * Set by requestDeviceInfo when fresh info reports the hub offline and never cleared, so later
     * firmware checks keep showing the offline reminder.
     */
    private var deviceOffline = false

    override fun initViews() {
        // The keys "object", "tag" and "extra" must match those written by Launcher; an extra left
        // out by Launcher reads back as null or false.
        device = intent.getSerializableExtra("object") as Device?
        addMode = intent.getBooleanExtra("tag", false)
        homeId = intent.getStringExtra("extra")
        if (addMode) {
            setTitle(getString(R.string.add_hub))
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        if (addMode) {
            // In add mode the user leaves through the Done item instead of back.
            setBackVisible(false)
        }
    }

    private fun showRenameDialog(currentName: String?) {
        if (addMode) {
            NameActivity.startForResult(this, currentName, 2)
        } else {
            // Outside add mode the chosen name goes straight to updateAlias, which reports the
            // outcome back through NameActivity.noti.
            NameActivity.startForResultWithCallback(this, currentName, 2) { updateAlias(it) }
        }
    }

    private fun showUpdateWifi() {
        // connected is set false for DD7005 devices in initListeners, so for them this does
        // nothing.
        if (xmlModel.connected.get()) {
            HubUpdateWifiActivity.start(this, device)
        }
    }

    override fun initListeners() {
        if (!addMode) {
            // In add mode the name stays empty, so submitName refuses Done until one is entered.
            xmlModel.deviceName.set(DeviceHelper.getDeviceShortName(device))
        }
        xmlModel.ssid.set(device?.ssid)
        // Null when homeId is null or the home isn't found, leaving the name field empty.
        val name = sdk.getHome(homeId)?.name
        xmlModel.name.set(name)
        xmlModel.ipAddress.set(device?.mac)
        xmlModel.firmwareVersion.set(device?.fwVersion)
        xmlModel.nameClick = View.OnClickListener { showRenameDialog(xmlModel.deviceName.get()) }
        xmlModel.updateWifiClick = View.OnClickListener { showUpdateWifi() }
        xmlModel.firmwareClick = View.OnClickListener { requestDeviceInfo() }
        xmlModel.deleteClick = View.OnClickListener { showDeleteDialog() }
        // The loading flag is on only in the add flow.
        xmlModel.loading.set(addMode)
        if (!xmlModel.firmwareVersion.get().isNullOrEmpty()) {
            val current = DeviceHelper.getFirmwareVersion(device)
            // Busy only when the device is online and the shown version sorts below the current
            // one; the numeric parts of the versions are compared as numbers.
            xmlModel.busy.set(device?.isOnline == true && KeyboardUtils.compareVersions(xmlModel.firmwareVersion.get()!!, current) < 0)
        }
        // Wi-Fi update is not offered for this model
        if ("DD7005" == device?.deviceSignCode) {
            xmlModel.connected.set(false)
        }
        // Bound last so the layout sees every field and listener already set.
        binding?.setXmlModel(xmlModel)
    }

    private fun updateAlias(alias: String?) {
        // Any host in the home with exactly the same alias rejects the name, including this hub's
        // own alias if it is listed, and no request is sent.
        sdk.getHostList(homeId).forEach {
            if (it.deviceAlias != null && it.deviceAlias == alias) {
                NameActivity.noti?.fail?.invoke(getString(R.string.dialog_message_name_exist))
                return
            }
        }

        // deviceName changes only after the server accepts the alias.
        val observable = sdk.doRequestDeviceUpdateInHome(device?.mac, device?.deviceType, alias, null, homeId)
                .success {
                    xmlModel.deviceName.set(alias)
                    NameActivity.noti?.ok?.invoke()
                }
                .error { NameActivity.noti?.fail?.invoke(it?.message) }
        trackRequest(observable)
    }

    private fun requestDeviceInfo() {
        showDefaultLoading()
        // The info reply is used only to detect an offline hub; both success and error continue to
        // checkFirmwareVersion.
        val observable = sdk.doRequestGetDeviceInfo(device?.mac, device?.deviceType)
                .success {
                    if (!it.isOnline) deviceOffline = true
                    dismissLoading()
                    checkFirmwareVersion()
                }
                .error {
                    dismissLoading()
                    checkFirmwareVersion()
                }
        trackRequest(observable)
    }

    private fun checkFirmwareVersion() {
        // A null device gives null, not false, so it passes this check unless deviceOffline is
        // set.
        if (device?.isOnline == false || deviceOffline) {
            CustomDialog.showReminderDialog(this, getString(R.string.dialog_message_hub_offline))
            return
        }
        val rssiLevel = DeviceHelper.getRssiLevel(device)
        // signal too weak for a firmware update
        if (rssiLevel == 0 || rssiLevel == 1) {
            CustomDialog.showReminderDialog(this, getString(R.string.dialog_message_hub_rssi_weak))
            return
        }
        showDefaultLoading()
        // The same version request as requestFirmwareVersion, but a difference opens the update
        // screen directly instead of asking first.
        val observable = sdk.doRequestDeviceVersion("", device?.mac, device?.deviceType)
                .success {
                    dismissLoading()
                    if (it.lastVersion?.contains(it.productLineCode) == false) {
                        it.productLineCode
                    }
                    // A null fwVersion becomes the text "null", which differs from any real
                    // lastVersion; any difference opens the update screen, e.g. "1.0.3" against
                    // "1.0.5", while equal strings show the up-to-date dialog.
                    if (device?.fwVersion.toString() != it.lastVersion) {
                        HubUpdateActivity.start(this, device, it)
                    } else {
                        val title = getString(R.string.reminder)
                        val message = getString(R.string.dialog_message_version_isnew)
                        CustomDialog.showOkDialog(this, title, message)
                    }
                }
                .error { dismissLoading();CustomDialog.showReminderDialog(this, it?.message) }
        trackRequest(observable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 1) {
            // Same exact-match duplicate check as updateAlias, but it reports through a reminder
            // dialog and only sets the name locally.
            val name = data?.getStringExtra("object")
            sdk.getHostList(homeId).forEach {
                if (it.deviceAlias != null && it.deviceAlias == name) {
                    CustomDialog.showReminderDialog(this, getString(R.string.dialog_message_name_exist))
                    return
                }
            }
            xmlModel.deviceName.set(name)
        } else if (requestCode == 17) {
            // A non-blank lastVersion proves version is not null, which is why the !! on the next
            // line cannot throw; a blank or missing version clears busy.
            val version = data?.getSerializableExtra("extra") as AppVersion?
            xmlModel.firmwareVersion.set(version?.lastVersion)
            val current = DeviceHelper.getFirmwareVersion(device)
            xmlModel.busy.set(!version?.lastVersion.isNullOrBlank() && KeyboardUtils.compareVersions(version!!.lastVersion, current) < 0)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (addMode) {
            menu?.also {
                // Item id 2 is the add-flow Done button.
                it.add(0, 2, 0, getString(R.string.done))?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every selected item goes to submitName before the default handling.
        submitName()
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        device?.also {
            // Replaced with the sdk's copy looked up by MAC; if the sdk returns null, device
            // becomes null for all later requests.
            device = sdk.getDevice(device?.mac)
            device?.also {device->
                if(!TextUtils.isEmpty(device.fwVersion)){
                    xmlModel.firmwareVersion.set(device.fwVersion)

                    val current = DeviceHelper.getFirmwareVersion(device)
                    // Uses the fresh online state; with an online hub, shown "2.0.1" and current
                    // "2.1.0", the comparison is negative and busy becomes true.
                    val busy =
                        device.isOnline && !xmlModel.firmwareVersion.get().isNullOrEmpty() &&
                                KeyboardUtils.compareVersions(xmlModel.firmwareVersion.get()!!, current) < 0
                    xmlModel.busy.set(busy)
                }
            }
            xmlModel.ssid.set(device?.ssid)
        }
    }

    private fun requestFirmwareVersion() {
        // Last step of the add flow: every outcome ends in finish, directly or when the dialog
        // closes.
        val observable = sdk.doRequestDeviceVersion("", device?.mac, device?.deviceType)
                .success {
                    if (device?.fwVersion.toString() != it.lastVersion) {
                        val title = getString(R.string.dialog_title_tips)
                        val message = getString(R.string.dialog_message_version, it.description ?: "")
                        val dialog = CustomDialog.showOkCancelDialog(this, title, message) { _, _ ->
                            HubUpdateActivity.start(this, device, it)
                        }
                        // Fires whichever button closes the dialog, so the activity finishes even
                        // after HubUpdateActivity is started.
                        dialog?.setOnDismissListener { finish() }
                    } else {
                        finish()
                    }
                }
                .error {
                    finish()
                }
        trackRequest(observable)
    }

    private fun showDeleteDialog() {
        val title = getString(R.string.dialog_title_delete_hub)
        val message = getString(R.string.dialog_message_delete_hub)
        val yes = getString(R.string.delete)
        CustomDialog.showYesCancelDialog(this, title, message, yes) { _, _ ->
            showDefaultLoading()
            // The activity closes only when the server confirms the delete; errors keep it open
            // with a reminder.
            val observable = sdk.doRequestDeviceDelete(device)
                    .success { dismissLoading();finish() }
                    .error { dismissLoading();CustomDialog.showReminderDialog(this, it?.message) }
            trackRequest(observable)
        }
    }

    private fun submitName() {
        // Covers the add flow where no name was ever entered.
        if (xmlModel.deviceName.get().isNullOrEmpty()) {
            CustomDialog.showReminderDialog(this, getString(R.string.dialog_message_input_name))
        } else {
            showDefaultLoading()
            val observable = sdk.doRequestDeviceUpdateInHome(device?.mac, device?.deviceType, xmlModel.deviceName.get(), null, homeId)
                    .success { dismissLoading();requestFirmwareVersion() }
                    .error { dismissLoading();CustomDialog.showReminderDialog(this, it?.message) }
            trackRequest(observable)
        }
    }

    companion object Launcher {

        /**
         * Opens the edit flow because no "tag" extra is written; null arguments are simply left
         * out of the intent.
         */
        fun launch(activity: Activity, device: Device?, homeId: String?) {
            val intent = Intent(activity, HubSettingActivity::class.java)
            device?.let { intent.putExtra("object", it) }
            homeId?.let { intent.putExtra("extra", it) }
            activity.startActivity(intent)
        }

        fun launchForAdd(activity: Activity, device: Device?, homeId: String?) {
            val intent = Intent(activity, HubSettingActivity::class.java)
            device?.let { intent.putExtra("object", it) }
            intent.putExtra("tag", true)
            homeId?.let { intent.putExtra("extra", it) }
            activity.startActivity(intent)
        }
    }

    private object ModelFactory : () -> HubSettingXmlModel {
        override fun invoke() = HubSettingXmlModel()
    }
}
