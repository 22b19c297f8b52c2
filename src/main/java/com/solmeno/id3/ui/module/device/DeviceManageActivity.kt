/*
 * Lists the home's devices grouped by room in one RecyclerView, where each room row is followed by
 * its devices, and lets the user drag devices into a new order within a room and open the add and
 * settings screens. initViews sets compactMode from whether the home is shared, and setupData and
 * onStart use it to show or hide the add controls. onStart rebuilds the flat list of Room and
 * Device items, and the adapter turns each item into a room or device holder whose model is built
 * here. initRecycleView attaches an ItemTouchHelper with DeviceManageTouchCallback, and each
 * accepted move comes back through moveItem, which swaps the rows and sends the room's new device
 * order to the sdk.
 */
package com.solmeno.id3.ui.module.device

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.base.BaseAdapter
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityDeviceManageBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceManageItemXmlModel
import com.solmeno.id3.ui.module.hub.HubAddActivity
import com.solmeno.id3.ui.view.BottomMenuDialog
import com.solmeno.id3.ui.view.CustomDialog
import com.libra.superrecyclerview.WrapperAdapter
import com.libra.superrecyclerview.helper.ItemTouchHelperAdapter
import com.libra.superrecyclerview.helper.OnStartDragListener
import com.orhanobut.logger.Logger
import java.util.Collections
import unnamed.DeviceHelper
import unnamed.DeviceIconProvider
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

/**
 * Implements OnStartDragListener so that device rows can start a drag through the shared
 * itemTouchHelper.
 */
class DeviceManageActivity : BaseSingleRecyclerViewActivity<ActivityDeviceManageBinding>(), OnStartDragListener {
    /**
     * True when the current home is shared; it hides the add button, controls layoutAddDevice and
     * is copied into each device model.
     */
    var compactMode: Boolean = false
    /**
     * Stays null until initRecycleView runs, so onStartDrag does nothing before then.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Reads compactMode as initViews set it; if this ran before initViews, the button would follow
     * the default of false.
     */
    override fun setupData() {
        if (compactMode) {
            binding?.btnAdd?.visibility = View.GONE
        } else {
            binding?.btnAdd?.visibility = View.VISIBLE
        }
        binding?.btnAdd?.setOnClickListener { showAddMenu() }
    }

    /**
     * Builds the model for a device row and stores the device's room on the holder, where
     * DeviceManageTouchCallback.onMove compares it to keep each drag inside one room. For an item
     * that is not a Device, it returns a model with nothing set.
     */
    private fun createDeviceModel(position: Int, item: Any?, holder: DeviceItemViewHolder?): BaseXmlModel {
        return DeviceManageItemXmlModel().apply {
            val drag = holder?.itemView?.findViewById<ImageView>(R.id.drag)
            if (item is Device) {
                holder?.room = sdk.getRoom(item)
                icon.set(DeviceIconProvider.getIconFromArray(this@DeviceManageActivity, item.getDeviceLogo(), DeviceIconProvider.getDeviceCode()))
                name.set(DeviceHelper.getDeviceShortName(item))
                setSettingClick { openDeviceSettings(item) }
                setOrderClick {
                    onStartDrag(holder as RecyclerView.ViewHolder)
                    true
                }
                // Pressing the drag handle starts a drag at once, and releasing it calls
                // performClick. Returning false leaves the touch event unconsumed.
                drag?.setOnTouchListener { view, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            holder?.let { onStartDrag(it) }
                        }
                        MotionEvent.ACTION_UP -> {
                            view.performClick()
                        }
                    }
                    return@setOnTouchListener false
                }
                // The divider is hidden on the last device of a room
                if (position == adapter.itemCount - 1) {
                    showDivider.set(false)
                } else if (adapter.getItem(position + 1) is Room) {
                    showDivider.set(false)
                } else {
                    showDivider.set(true)
                }
                isCompactMode.set(compactMode)
            }
        }
    }

    /**
     * A room row gets only its name and never a divider.
     */
    private fun createRoomModel(position: Int, item: Any?, binding: ViewDataBinding?): BaseXmlModel {
        return DeviceManageItemXmlModel().apply {
            if (item is Room) {
                name.set(item.name)
                showDivider.set(false)
            }
        }
    }

    /**
     * Called by onItemMove for each step of a drag. It swaps the two rows in the adapter's items,
     * then widens the range to the whole room's run of devices and sends that run in its new
     * order. With [Room A, d1, d2, d3, Room B, d4] and a move from 2 to 3, the forward walk stops
     * at 3 before Room B, the backward walk stops at 1 after Room A, and d1 to d3 are sent.
     */
    private fun moveItem(from: Int, to: Int): Boolean {
        Collections.swap(adapter.items, from, to)
        var start = Math.min(from, to)
        var scount = Math.max(from, to)
        // Moves that touch index 0 only swap on screen; no order is sent.
        if (start > 0 && scount < adapter.itemCount) {
            // Widen the range to the whole run of devices of the same room and save its order
            var item = adapter.getItem(scount)
            // Walks forward while the next row has the same class, so it stops before the next
            // room row, or at the list's last index.
            while (scount + 1 < adapter.itemCount && item?.javaClass == adapter.getItem(scount + 1)?.javaClass) {
                scount++
            }
            item = adapter.getItem(start)
            while (item?.javaClass == adapter.getItem(start - 1)?.javaClass) {
                start--
            }
            // The cast holds because both walks stop where the class changes to Room.
            val list = ArrayList<Device>()
            for (i in start..scount) {
                list.add(adapter.getItem(i) as Device)
            }
            Logger.i("------",list.size)
            sdk.orderRoomDeviceList(list)
        }
        // Reports every move as done, whether or not an order was sent.
        return true
    }

    /**
     * The callback gives no swipe flags, so swipes never reach onItemDismiss, and its empty body
     * is never used for removal.
     */
    override fun initRecycleView() {
        super.initRecycleView()
        val adapter = recyclerView.adapter as WrapperAdapter
        val callback = DeviceManageTouchCallback(adapter)
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(recyclerView)
        adapter.setItemTouchHelperAdapter(object : ItemTouchHelperAdapter {
            override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
                return moveItem(fromPosition, toPosition)
            }

            override fun onItemDismiss(position: Int) {
            }
        })
    }

    /**
     * Runs on every start, so devices added or changed on other screens show up on return. The
     * unassigned room comes first, then each room of the home, and any room without devices is
     * left out, header included.
     */
    override fun onStart() {
        super.onStart()
        val list = ArrayList<Any>()
        val unassignedRoom = DeviceHelper.createUnassignedRoom(this)
        if (!unassignedRoom.devices.isEmpty()) {
            list.add(unassignedRoom)
            list.addAll(unassignedRoom.devices)
        }
        sdk.getRoomListInHome().forEach {
            val deviceList = sdk.getDeviceListInRoom(it.code)
            if (!deviceList.isEmpty()) {
                list.add(it)
                list.addAll(deviceList)
            }
        }
        adapter.setAll(list)
        // With no rows the list is hidden; in compact mode the add-device layout follows the
        // list's visibility.
        if (list.isEmpty()) {
            recyclerView.visibility = View.GONE
            if (compactMode) {
                binding?.layoutAddDevice?.visibility = View.GONE
            }
        } else {
            recyclerView.visibility = View.VISIBLE
            if (compactMode) {
                binding?.layoutAddDevice?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Does nothing until initRecycleView has created the helper.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper?.let {
            itemTouchHelper?.startDrag(viewHolder)
        }
    }

    fun showAddMenu() {
        // With hubs that are all full, stops here, before any add option is offered; with no hub
        // at all the menu offers adding one.
        if (sdk.getHostList(sdk.getCurrentHome()?.code).isNotEmpty() && DeviceHelper.hasNoHosts()) {
            CustomDialog.showReminderDialog(this, getString(R.string.max_limit_device))
            return
        }
        BottomMenuDialog.Builder()
                .setTitle(getString(R.string.add), ContextCompat.getDrawable(this, R.drawable.ic_back))
                .addDefaultItem(getString(R.string.device)) {
                    // Hubs are checked again when the item is tapped. With none, the user is
                    // offered HubAddActivity; otherwise the first online hub opens
                    // DeviceAddActivity, and if every hub is offline a notice is shown. The Wi-Fi
                    // options below open their screens without any hub check.
                    val hostList = sdk.getHostList(sdk.getCurrentHome()?.code)
                    if (hostList.size == 0) {
                        CustomDialog.showOkCancelDialog(this, getString(R.string.dialog_title_attention), getString(R.string.dialog_message_addhub), DialogInterface.OnClickListener { _, _ ->
                            HubAddActivity.start(this)
                        })
                        return@addDefaultItem
                    }
                    hostList.forEach {
                        if (it.isOnline) {
                            DeviceAddActivity.start(this)
                            return@addDefaultItem
                        }
                    }
                    CustomDialog.showOkDialog(this, getString(R.string.dialog_title_attention), getString(R.string.dialog_message_hub_all_offline))
                }
                .addDefaultItem(getString(R.string.wifiReceiver)) {
                    DeviceAddWifiModuleActivity.start(this)
                }
                .addDefaultItem(getString(R.string.wifiCurtain)) {
                    DeviceAddWifiCurtainActivity.start(this)
                }.addDefaultItem(getString(R.string.wifi_tubular_motor)) {
                    DeviceAddWifiTubularMotorActivity.start(this)
                }
                .build()
                .showDialog(supportFragmentManager)
    }

    fun openDeviceSettings(device: Device) {
        DeviceSettingActivity.start(this, device)
    }

    private fun getRoomLayoutId(): Int {
        return R.layout.item_device_manager_room
    }

    override fun initViews() {
        compactMode = DeviceHelper.isCurrentHomeShared()
    }

    override fun initListeners() {
    }

    override fun getLayoutId4(): Int {
        return R.layout.item_device_manager
    }

    /**
     * The !! throws if the binding is not yet set.
     */
    override fun getRecyclerView(): RecyclerView {
        return binding?.recyclerView!!
    }

    /**
     * Holds the room of its bound device, set in createDeviceModel, for the same-room check made
     * while dragging.
     */
    inner class DeviceItemViewHolder(binding: ViewDataBinding) : BaseBindingViewHolder(binding) {
        var room: Room? = null
        override fun createModel(position: Int, item: Any?): BaseXmlModel {
            return createDeviceModel(position, item, this)
        }
    }

    inner class RoomItemViewHolder(binding: ViewDataBinding) : BaseBindingViewHolder(binding) {
        override fun createModel(position: Int, item: Any?): BaseXmlModel {
            return createRoomModel(position, item, binding)
        }

    }

    /**
     * Items that are a Room get view type 1 and a room layout; every other item gets type 2 and a
     * device row. bindingViewHolder ends up holding the holder created last.
     */
    override fun createAdapter(): BaseAdapter {
        return object : BaseAdapter() {

            override fun getItemViewType(position: Int): Int {
                return if (getItem(position) is Room) 1 else 2
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder {
                val holder = if (viewType == 1) {
                    RoomItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from(this@DeviceManageActivity), getRoomLayoutId(), parent, false))
                } else {
                    DeviceItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from(this@DeviceManageActivity), getLayoutId4(), parent, false))
                }
                bindingViewHolder = holder
                return bindingViewHolder!!
            }
        }
    }

    /**
     * Returns an empty model with nothing set; the holders build the rows' real models in
     * createModel.
     */
    override fun createXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        return DeviceManageItemXmlModel()
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_manage
    }

    companion object
}
