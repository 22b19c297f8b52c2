/*
 * Lists the current location's hubs in a single RecyclerView and keeps each row in step with
 * device events. initViews fixes readOnly from DeviceHelper, initListeners uses it to hide the add
 * button, and onStart loads the hub list from the SDK into the base adapter. createXmlModel turns
 * each Device into a HubItemXmlModel. The online, offline and data callbacks find the hub's row by
 * MAC and rebind only that row.
 */
package com.solmeno.id3.ui.module.hub

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityHubManageBinding
import com.solmeno.id3.ui.module.home.DeviceAddView
import com.solmeno.id3.ui.module.hub.xmlmodel.HubItemXmlModel
import unnamed.DeviceHelper
import unnamed.DeviceIconProvider
import unnamed.KeyboardUtils

/**
 * The current location's hubs: signal, online state and a firmware-update badge per row; a row's
 * gear opens the hub's settings, the add button adds a hub. A location shared by others is
 * read-only: no add button, no badge.
 */
class HubManageActivity : BaseSingleRecyclerViewActivity<ActivityHubManageBinding>() {

    /**
     * Opens the screen with a plain intent; no extras are needed, since the list comes from the
     * SDK's current location.
     */
    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, HubManageActivity::class.java))
        }
    }

    /**
     * Set once in initViews; initListeners and createXmlModel read it, so they depend on initViews
     * having run first.
     */
    private var readOnly = false

    override fun getLayoutId(): Int = R.layout.activity_hub_manage

    override fun getItemLayoutId(): Int = R.layout.item_hub

    override fun getRecyclerView(): RecyclerView = binding!!.recyclerView

    override fun getLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(this)

    override fun initViews() {
        readOnly = DeviceHelper.isCurrentHomeShared()
        binding?.tips?.text = getString(R.string.hub)
    }

    override fun initListeners() {
        binding?.addBtn?.visibility = if (readOnly) View.GONE else View.VISIBLE
        binding?.addBtn?.setOnClickListener { DeviceAddView(this).restrictToHost().showAddDialog() }
    }

    override fun onStart() {
        super.onStart()
        // Reloaded on every start, so a hub added, renamed or deleted shows on return.
        getAdapter().setAll(id3Sdk.getHostList(id3Sdk.currentHome?.code))
    }

    /**
     * Only a Device with isHost true gets its fields filled; any other item gets a blank model.
     */
    override fun createXmlModel(position: Int, data: Any?, binding: ViewDataBinding): BaseXmlModel {
        val xmlModel = HubItemXmlModel()
        if (data is Device && data.isHost) {
            val title = DeviceHelper.getShortDeviceName(data)
            // When the hub is offline, the offline label is appended in brackets with no space,
            // for example "Hub1(Offline)"; when online, the name stands alone.
            xmlModel.title.set(title + if (data.isOnline) "" else "(" + getString(R.string.offline) + ")")
            xmlModel.settingClick = View.OnClickListener { openHubSettings(data) }
            // False only for the last row: with three hubs, positions 0 and 1 get true and
            // position 2 gets false.
            xmlModel.visible.set(position != getAdapter().itemCount - 1)
            xmlModel.highlighted.set(readOnly)
            xmlModel.payload.set(DeviceIconProvider.getHubSignalIcon(data))
            val fwVer = DeviceHelper.getFirmwareVersion(data)
            // True only when the location is not shared, the hub is online, its reported fwVersion
            // is non-empty and compareVersions ranks it below DeviceHelper's version. The isEmpty
            // check runs before the !!, so an empty or null fwVersion never reaches
            // compareVersions.
            xmlModel.enabled.set(!readOnly && data.isOnline && !TextUtils.isEmpty(data.fwVersion) && KeyboardUtils.compareVersions(data.fwVersion!!, fwVer) < 0)
        }
        return xmlModel
    }

    private fun openHubSettings(device: Device) {
        HubSettingActivity.launch(this, device, id3Sdk.currentHome?.code)
    }

    /** Rebinds the hub's row: with the SDK's current state of it, or with the new online flag. */
    private fun refreshHub(mac: String?, online: Int? = null) {
        // Scans the adapter's items for the first Device with the given MAC and stops there; a MAC
        // that no row has changes nothing.
        val items = getAdapter().items.orEmpty()
        for ((index, item) in items.withIndex()) {
            if (item is Device && item.mac == mac) {
                // With no online value, the row's object is replaced by the SDK's current Device,
                // or left as it is if the SDK returns null. Otherwise only deviceOnline is set on
                // the existing object. Either way the row is rebound.
                if (online == null) id3Sdk.getDevice(mac)?.let { getAdapter()[index] = it } else item.deviceOnline = online
                getAdapter().notifyItemChanged(index)
                return
            }
        }
    }

    /**
     * A data report may change any field, so the whole Device is taken again from the SDK.
     */
    override fun didDeviceDataReceive(mac: String?, cid: String?, data: java.util.ArrayList<Cmd.DataCmd<Any>>?) {
        super.didDeviceDataReceive(mac, cid, data)
        refreshHub(mac)
    }

    /**
     * Only the online flag changes here, set to 0; didDeviceOnline sets it to 1.
     */
    override fun didDeviceOffline(mac: String?, cid: String?) {
        refreshHub(mac, 0)
    }

    override fun didDeviceOnline(mac: String?, cid: String?) {
        refreshHub(mac, 1)
    }
}
