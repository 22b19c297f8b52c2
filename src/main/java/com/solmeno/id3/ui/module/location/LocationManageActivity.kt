/*
 * Lists the user's homes in one RecyclerView and reloads them from the SDK on every onStart, so
 * changes made in LocationSettingActivity show on return. createXmlModel builds each row: name, a
 * check on the current home, settings and select handlers, visibility false on the last row, and
 * an editable flag for owned homes with outdated online hosts. Selecting a row changes the SDK's
 * current home and redraws every row so the check moves.
 */
package com.solmeno.id3.ui.module.location

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Home
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityLocationManageBinding
import com.solmeno.id3.ui.module.location.xmlmodel.LocationItemXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import unnamed.DeviceHelper
import unnamed.KeyboardUtils

class LocationManageActivity : BaseSingleRecyclerViewActivity<ActivityLocationManageBinding>() {

    override fun getLayoutId() = R.layout.activity_location_manage

    override fun getItemLayoutId() = R.layout.item_location

    override fun getRecyclerView() = binding!!.recyclerView

    override fun getLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(this)

    override fun createXmlModel(
        position: Int,
        item: Any?,
        binding: ViewDataBinding
    ): BaseXmlModel {
        val xml = LocationItemXmlModel()
        if (item is Home) {
            val home = item
            xml.name.set(home.name)
            // == calls Home.equals, and item is non-null here, so a null current home leaves every
            // row unchecked.
            xml.checked.set(item == sdk.getCurrentHome())
            xml.settingClick = View.OnClickListener {
                openSettings(item)
            }
            xml.itemClick = View.OnClickListener {
                selectHome(item)
            }
            // Depends on the adapter already holding all items: with 4 homes only position 3 gets
            // false. Both branches set the value explicitly.
            if (position == getAdapter().itemCount - 1) {
                xml.visible.set(false)
            } else {
                xml.visible.set(true)
            }
            // Shared homes skip the firmware check and keep the model's initial editable value.
            if (!home.isShared()) {
                val deviceList = sdk.getHostList(home.code)
                val onlineDeviceList = arrayListOf<Device>()
                for (device in deviceList) {
                    if (device.isOnline) {
                        onlineDeviceList.add(device)
                    }
                }
                // One online host with a non-empty firmware version that sorts below the latest,
                // compared component by component, is enough to set editable.
                for (device in onlineDeviceList) {
                    val latestFirmwareVersion = DeviceHelper.getFirmwareVersion(device)
                    // There is no break, so a later outdated host only sets true again, and an
                    // up-to-date host never clears it.
                    if (!device.getFwVersion().isNullOrEmpty() && KeyboardUtils.compareVersions(device.getFwVersion(), latestFirmwareVersion) < 0) {
                        xml.editable.set(true)
                    }
                }
            }
        }
        return xml
    }

    override fun initViews() {

    }

    override fun initListeners() {

    }

    override fun setupData() {
        binding?.addButton?.setOnClickListener {
            startAddHome()
        }
    }

    override fun onStart() {
        super.onStart()
        // Replaces all rows each time the activity becomes visible, including on return from the
        // settings screen.
        getAdapter().setAll(sdk.getHomeList())
    }

    fun openSettings(home: Home?) {
        LocationSettingActivity.start(this, home)
    }

    fun selectHome(home: Home?) {
        sdk.setCurrentHome(home?.code)
        // A full refresh is needed because both the previous and the new current home rows change
        // their checked state.
        getAdapter().notifyDataSetChanged()
    }

    fun startAddHome() {
        // Opens the settings screen with no home only when the limit check passes; otherwise it
        // shows a reminder and stays on this screen.
        if (DeviceHelper.hasTooManyHomes()) {
            CustomDialog.showReminderDialog(this, getString(R.string.max_limit_home))
        } else {
            LocationSettingActivity.start(this@LocationManageActivity, null)
        }
    }

    companion object{
        fun start( activity: Activity){
            val intent = Intent(activity,LocationManageActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
