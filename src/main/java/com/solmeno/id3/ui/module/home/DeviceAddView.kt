/*
 * Builds a popup list of addable device kinds from string and icon resource arrays, and turns a
 * tap on an entry into the matching add-device screen. loadDeviceTypes fills items, createListView
 * wraps them in a RecyclerView adapter whose grouped entries show a nested two-column grid, and
 * showAddDialog puts that list in a PopupDialog. A tap calls startAddDevice and then dismisses the
 * dialog. startAddDevice checks the SDK's home and host state, fast taps and GPS before it starts
 * an activity. The room given to createListView decides whether the started screen gets a room.
 */
package com.solmeno.id3.ui.module.home

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.ID3Sdk
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.base.BaseAdapter
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ItemAddDeviceMultipleBinding
import com.solmeno.id3.ui.module.device.DeviceAddActivity
import com.solmeno.id3.ui.module.device.DeviceAddWifiCurtainActivity
import com.solmeno.id3.ui.module.device.DeviceAddWifiModuleActivity
import com.solmeno.id3.ui.module.device.DeviceAddWifiSwitchActivity
import com.solmeno.id3.ui.module.device.DeviceAddWifiTubularMotorActivity
import com.solmeno.id3.ui.module.home.xmlmodel.AddDeviceXmlModel
import com.solmeno.id3.ui.module.hub.EthernetHubAddActivity
import com.solmeno.id3.ui.module.hub.HubAddActivity
import com.solmeno.id3.ui.view.CustomDialog
import com.solmeno.id3.ui.view.DividerGridItemDecoration
import com.libra.superrecyclerview.WrapperAdapter
import unnamed.DeviceHelper
import unnamed.GpsUtils
import unnamed.KeyboardUtils
import unnamed.PopupDialog

/**
 * Popup listing the device types that can be added and starting the matching add flow.
 */
class DeviceAddView(context: Activity) {

    /**
     * Used as the context for resources, dialogs, inflation and every activity start.
     */
    val activity = context
    /**
     * Entries built by loadDeviceTypes: each map has "name" and "deviceType", plus either "uri"
     * (an icon resource id) or "list" (a list of option maps for a grouped entry).
     */
    val items = ArrayList<HashMap<String, Any?>>()
    /**
     * Created once by showAddDialog and reused; each item click dismisses it.
     */
    var dialog: PopupDialog? = null
    var recyclerView: RecyclerView? = null
    var adapter: BaseAdapter? = null

    /**
     * Set by createListView; startAddDevice passes it on only when it is non-null and not the
     * unassigned room.
     */
    var room: Room? = null

    /**
     * When true, loadDeviceTypes keeps only the "02000001" entry; restrictToHost sets it and
     * rebuilds the list.
     */
    var hostOnly = false

    init {
        // Runs while hostOnly is still false, so the first load always holds the full list.
        loadDeviceTypes()
    }

    /**
     * Written only in the "10000000" branch, from whether a preset name was given.
     */
    var hasPresetName = false

    /**
     * The when below routes on deviceType; typeCode only picks the hub screen and presetName only
     * feeds hasPresetName, and an unmatched code does nothing.
     */
    fun startAddDevice(deviceType: String, typeCode: String = "DD7002B", presetName: String = "") {
        when (deviceType) {
            "10000000" -> {
                val hostList = ID3Sdk.getInstance().getHostList(ID3Sdk.getInstance().currentHome?.code)
                // With no hosts in the current home, it offers to add a hub; confirming runs
                // onAddHubClick.
                if (hostList.isEmpty()) {
                    CustomDialog.showOkCancelDialog(activity, activity.getString(R.string.dialog_title_attention), activity.getString(R.string.dialog_message_addhub)) { di, i ->
                        onAddHubClick(di, i)
                    }
                    return
                }
                // When hasNoHosts reports true, it shows the max_limit_device reminder and stops.
                if  (DeviceHelper.instance.hasNoHosts()) {
                    CustomDialog.showReminderDialog(activity, activity.getString(R.string.max_limit_device))
                    return
                }
                // One online host is enough; if every host is offline, the user is told and no
                // screen opens.
                var hasOnline = false
                for (item in hostList) {
                    if (item.isOnline) {
                        hasOnline = true
                        break
                    }
                }
                if (!hasOnline) {
                    CustomDialog.showOkDialog(activity, activity.getString(R.string.dialog_title_attention), activity.getString(R.string.dialog_message_hub_all_offline))
                    return
                }

                hasPresetName = presetName.isNotEmpty()

                // The room is forwarded only if one was given and it is not the unassigned room;
                // otherwise the screen opens without a room.
                if (room != null && !DeviceHelper.instance.isUnassignedRoom(activity, room!!)) {
                    DeviceAddActivity.start(activity, room, hasPresetName)
                } else {
                    DeviceAddActivity.start(activity, hasPresetName)
                }

            }
            "22000000" -> {
                // Drops rapid repeat taps before the GPS check, so a double tap opens one screen.
                if (KeyboardUtils.isFastClick(activity)) {
                    return
                }

                // The Wi-Fi add flows below need GPS on; if it is off, the reminder offers
                // location settings and nothing is started.
                if (!GpsUtils.isGpsEnabled(activity)) {
                    showGpsReminder()
                    return
                }

                if (room != null && !DeviceHelper.instance.isUnassignedRoom(activity, room!!)) {
                    DeviceAddWifiCurtainActivity.start(activity, room)
                } else {
                    DeviceAddWifiCurtainActivity.start(activity)
                }
            }
            "22000002" -> {
                if (KeyboardUtils.isFastClick(activity)) {
                    return
                }

                if (!GpsUtils.isGpsEnabled(activity)) {
                    showGpsReminder()
                    return
                }

                if (room != null && !DeviceHelper.instance.isUnassignedRoom(activity, room!!)) {
                    DeviceAddWifiTubularMotorActivity.start(activity, room)
                } else {
                    DeviceAddWifiTubularMotorActivity.start(activity)
                }
            }
            "22000007" -> {
                if (KeyboardUtils.isFastClick(activity)) {
                    return
                }

                if (!GpsUtils.isGpsEnabled(activity)) {
                    showGpsReminder()
                    return
                }

                if (room != null && !DeviceHelper.instance.isUnassignedRoom(activity, room!!)) {
                    DeviceAddWifiSwitchActivity.start(activity, room)
                } else {
                    DeviceAddWifiSwitchActivity.start(activity)
                }
            }
            "22000005" -> {
                if (KeyboardUtils.isFastClick(activity)) {
                    return
                }

                if (!GpsUtils.isGpsEnabled(activity)) {
                    showGpsReminder()
                    return
                }

                if (room != null && !DeviceHelper.instance.isUnassignedRoom(activity, room!!)) {
                    DeviceAddWifiModuleActivity.start(activity, room)
                } else {
                    DeviceAddWifiModuleActivity.start(activity)
                }
            }
            "02000001" -> {
                val homeList = ID3Sdk.getInstance().homeList
                // No homes means no home code to attach a hub to, so it reports error_30100 and
                // stops.
                if (homeList.isEmpty()) {
                    CustomDialog.showReminderDialog(activity, activity.getString(R.string.error_30100))
                    return
                }

                // Falls back to the first home when none is current; the check above ensures index
                // 0 exists.
                val homeCode = ID3Sdk.getInstance().currentHome?.code ?: homeList[0].code
                // The host count limit is checked before the fast-click and GPS checks, so a
                // blocked user sees the limit message first.
                if (DeviceHelper.instance.hasTooManyHosts(homeCode)) {
                    CustomDialog.showReminderDialog(activity, activity.getString(R.string.max_limit_hub))
                    return
                }

                if (KeyboardUtils.isFastClick(activity)) {
                    return
                }

                if (!GpsUtils.isGpsEnabled(activity)) {
                    showGpsReminder()
                    return
                }

                // The wired hub joins over the LAN, the others through their own access point.
                if ("DD7005" == typeCode) {
                    EthernetHubAddActivity.start(activity, homeCode, typeCode)
                } else {
                    HubAddActivity.startWithExtras(activity, homeCode, typeCode)
                }
            }
        }
    }

    /**
     * Confirm callback of the "add hub" dialog; both parameters are unused, and it starts
     * HubAddActivity without a home code.
     */
    private fun onAddHubClick(di: DialogInterface, i: Int) {
        if (KeyboardUtils.isFastClick(activity)) {
            return
        }

        HubAddActivity.start(activity)
    }

    /**
     * Rebuilds items from the parallel arrays add_device_type, add_device_type_ico and
     * add_device_type_value, which are read by the same index. The loop runs over the titles
     * array, so the value and icon arrays must be at least as long.
     */
    fun loadDeviceTypes() {
        // Clearing first lets restrictToHost call this again without duplicating entries.
        items.clear()
        val titles = activity.resources?.getStringArray(R.array.add_device_type)
        // A TypedArray must be recycled; this one is released after the loop.
        val icos = activity.resources?.obtainTypedArray(R.array.add_device_type_ico)
        val types = activity.resources?.getStringArray(R.array.add_device_type_value)

        for (index in titles!!.indices) {
            val title = titles[index]
            val item = HashMap<String, Any?>()
            item["name"] = title

            val deviceType = types!![index]
            // With hostOnly, every other code is skipped. For example, six titles with one
            // "02000001" among them leave one item.
            if (hostOnly && "02000001" != deviceType) {
                continue
            } else {
                item["deviceType"] = deviceType
                if ("02000001" == deviceType) {
                    // Hub options keep the group code "02000001" as deviceType and put their own
                    // value in "type", so a tap takes the hub branch of startAddDevice with that
                    // value as typeCode.
                    val opts = ArrayList<HashMap<String, Any?>>()

                    val hostTitles = activity.resources?.getStringArray(R.array.add_device_name_value_host)
                    val hostTypes = activity.resources?.getStringArray(R.array.add_device_type_value_host)
                    val hostIcos = activity.resources?.obtainTypedArray(R.array.add_device_type_ico_host)

                    // The loop runs over the type array; titles and icons are read by the same
                    // index, so they must be at least as long.
                    for (hostIndex in hostTypes!!.indices) {
                        val hostType = hostTypes[hostIndex]
                        val option = HashMap<String, Any?>()
                        option["deviceType"] = deviceType
                        option["type"] = hostType
                        // getResourceId returns 0 when that slot holds no resource.
                        option["uri"] = hostIcos!!.getResourceId(hostIndex, 0)

                        val hostTitle = hostTitles!![hostIndex]
                        option["name"] = hostTitle

                        opts.add(option)
                    }

                    hostIcos?.recycle()
                    item["list"] = opts
                } else if ("22000005" == deviceType) {
                    val opts = ArrayList<HashMap<String, Any?>>()

                    val hostTitles = activity.resources?.getStringArray(R.array.add_wifimoudule_name_value_host)
                    val hostTypes = activity.resources?.getStringArray(R.array.add_wifimoudule_type_value_host)
                    val hostIcos = activity.resources?.obtainTypedArray(R.array.add_wifimoudule_type_ico_host)

                    for (hostIndex in hostTypes!!.indices) {
                        val hostType = hostTypes[hostIndex]
                        val option = HashMap<String, Any?>()
                        option["deviceType"] = hostType
                        option["type"] = hostType
                        option["uri"] = hostIcos!!.getResourceId(hostIndex, 0)

                        val hostTitle = hostTitles!![hostIndex]
                        option["name"] = hostTitle

                        opts.add(option)
                    }

                    hostIcos?.recycle()
                    item["list"] = opts
                } else {
                    // Only non-grouped entries use the top-level icon array; grouped entries carry
                    // their icons in "list".
                    item["uri"] = icos!!.getResourceId(index, 0)
                }

                items.add(item)
            }
        }

        icos?.recycle()
    }

    /**
     * Stores the room for startAddDevice, then builds a vertical list over items with two row
     * kinds: a plain row, and a titled row holding a grid of options.
     */
    fun createListView(room: Room?): View {
        this.room = room

        recyclerView = RecyclerView(activity)
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        adapter = object : BaseAdapter() {
            // View type for grouped entries; other rows use BaseAdapter's own type.
            private val viewTypeMultiple = -1

            override fun getItemViewType(position: Int): Int {
                val item = getItem(position) as HashMap<*, *>?
                val deviceType: String? = item?.get("deviceType") as String?

                if ("02000001" == deviceType || "22000005" == deviceType) {
                    return viewTypeMultiple
                }

                return super.getItemViewType(position)
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder {
                return if (viewType == viewTypeMultiple) {
                    val view = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(activity), R.layout.item_add_device_multiple, parent, false)
                    return object : BaseBindingViewHolder(view) {
                        private var innerAdapter: BaseAdapter? = null

                        init {
                            val binding = binding as ItemAddDeviceMultipleBinding
                            // Two columns; nested scrolling is off so the grid scrolls with the
                            // outer list.
                            binding.recyclerView.layoutManager = GridLayoutManager(activity, 2)
                            binding.recyclerView.isNestedScrollingEnabled = false

                            // One inner adapter per grouped row holder; createModel reloads it
                            // with each bind's options.
                            innerAdapter = object : BaseAdapter() {
                                override fun onCreateViewHolder(
                                    innerParent: ViewGroup,
                                    viewType: Int
                                ): BaseBindingViewHolder {
                                    // Inflated against the outer list's parent
                                    val view = DataBindingUtil.inflate<ViewDataBinding>(
                                            LayoutInflater.from(activity),
                                            R.layout.item_add_device_multiple_view,
                                            parent,
                                            false
                                    )
                                    return object : BaseBindingViewHolder(view) {
                                        override fun createModel(
                                            position: Int,
                                            item: Any?
                                        ): BaseXmlModel {
                                            val xmlModel = AddDeviceXmlModel()
                                            if (item is HashMap<*, *>) {
                                                xmlModel.image.set(item["uri"])
                                                val title = item["name"] as String
                                                xmlModel.title.set(title)
                                                // A tap passes the option's code, type and title, so
                                                // startAddDevice receives a non-empty presetName.
                                                xmlModel.itemClick = View.OnClickListener {
                                                    val deviceType = item["deviceType"] as String
                                                    val type = item["type"] as String
                                                    startAddDevice(deviceType, type, title)
                                                    dialog?.dismiss()
                                                }
                                            }

                                            return xmlModel
                                        }
                                    }
                                }
                            }
                            // WrapperAdapter wraps both the inner and outer adapters in the same
                            // way.
                            binding.recyclerView.adapter = WrapperAdapter(activity, innerAdapter)

                            // A 4dp divider converted to pixels by screen density. For example, at
                            // density 2.0 it is 8 px.
                            binding.recyclerView.addItemDecoration(
                                    DividerGridItemDecoration(activity, ContextCompat.getDrawable(activity, R.color.trans), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, activity.resources.displayMetrics).toInt())
                            )
                        }

                        override fun createModel(position: Int, item: Any?): BaseXmlModel {
                            val xmlModel = AddDeviceXmlModel()
                            if (item is HashMap<*, *>) {
                                // Each bind replaces the grid contents with this entry's options
                                // under the group's name.
                                xmlModel.title.set(item["name"] as String)
                                innerAdapter?.setAll(item["list"] as ArrayList<Any>)
                            }

                            return xmlModel
                        }
                    }
                } else {
                    val view = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(activity), R.layout.item_add_device, parent, false)
                    object : BaseBindingViewHolder(view) {
                        override fun createModel(position: Int, item: Any?): BaseXmlModel {
                            val xmlModel = AddDeviceXmlModel()
                            if (item is HashMap<*, *>) {
                                xmlModel.title.set(item["name"] as String)
                                xmlModel.image.set(item["uri"])
                                // Plain rows call startAddDevice with the default typeCode and an
                                // empty presetName, so hasPresetName becomes false on the
                                // "10000000" branch.
                                xmlModel.itemClick = View.OnClickListener {
                                    val deviceType = item["deviceType"] as String
                                    startAddDevice(deviceType)
                                    dialog?.dismiss()
                                }
                            }

                            return xmlModel
                        }
                    }
                }
            }
        }
        recyclerView!!.isNestedScrollingEnabled = false
        recyclerView!!.adapter = WrapperAdapter(activity, adapter)
        // Hands the adapter the items list as it stands now.
        adapter!!.setAll(items)

        return recyclerView!!
    }

    /**
     * The list and its room are built only when the dialog is first created; later calls reuse
     * that dialog, whatever room they pass.
     */
    fun showAddDialog(room: Room? = null) {
        if (dialog == null) {
            // Not cancelable by back or outside taps; swiping or an item click closes it.
            dialog = PopupDialog.create(activity)
                    .setOverlayColor(Color.parseColor("#80000000"))
                    .setCancelable(false)
                    .setDimmed(true)
                    .setSwipeable(true)
                    .setFullWidth(true)
                    .setTitle(activity.getString(R.string.addDevice))
                    .setContentView(createListView(room))
        }
        dialog?.show()
    }

    /**
     * Opens the system location settings so the user can turn GPS on.
     */
    private fun openLocationSettings(di: DialogInterface, i: Int) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        activity.startActivity(intent)
    }

    /**
     * Deny callback; it closes the dialog and does nothing else.
     */
    private fun ignoreClick(di: DialogInterface, i: Int) {

    }

    fun showGpsReminder() {
        // Not cancelable, so the user must choose one of the two buttons.
        CustomDialog.showConfirmDialog(activity, activity.getString(R.string.reminder),
            activity.getString(R.string.dialog_message_open_gps_des), activity.getString(R.string.ok), { di, i -> openLocationSettings(di, i)
            }, activity.getString(R.string.dialog_permission_btn_deny), { di, i -> ignoreClick(di, i)
            }).setCancelable(false)
    }

    /**
     * Returns this so it can be chained after construction, before showAddDialog builds the list.
     */
    fun restrictToHost(): DeviceAddView {
        hostOnly = true
        // The init block already loaded the full list, so it has to be rebuilt once hostOnly is
        // set.
        loadDeviceTypes()
        return this
    }

}
