/*
 * Shows the current home's devices grouped under their rooms in an expandable list, lets devices
 * be reordered by dragging within their own room, and opens each device's settings. refreshData
 * rebuilds the room list and the room-to-devices map from sdk and DeviceHelper, and each caller
 * then hands both to the ExpandAdapter through setList. The adapter's parent and child bind
 * methods build a fresh DeviceManageItemXmlModel for every row. A drag starts from a touch-down on
 * the handle or a long press, ItemTouchHelper keeps it to device rows of the same room, and
 * onItemMove turns row positions into indexes in that room's device list, swaps them and sends the
 * new order to sdk. When the home is shared, compact mode hides the add button and marks each
 * device row compact.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.collection.ArrayMap
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityDeviceManageBinding
import com.solmeno.id3.ui.databinding.ItemDeviceManagerBinding
import com.solmeno.id3.ui.databinding.ItemDeviceManagerRoomBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceManageItemXmlModel
import com.solmeno.id3.ui.module.home.DeviceAddView
import com.libra.superrecyclerview.WrapperAdapter
import com.libra.superrecyclerview.expand.ExpandAdapter
import com.libra.superrecyclerview.expand.ExpandItem
import com.libra.superrecyclerview.helper.ItemTouchHelperAdapter
import com.libra.superrecyclerview.helper.OnStartDragListener
import com.libra.superrecyclerview.helper.SimpleItemTouchHelperCallback

import java.util.Collections

import unnamed.DeviceHelper
import unnamed.DeviceIconProvider
import androidx.databinding.DataBindingUtil

class DeviceManageActivity2 : BaseSingleRecyclerViewActivity<ActivityDeviceManageBinding>(), OnStartDragListener {
    /**
     * Set once from DeviceHelper.isCurrentHomeShared in initViews; setupData uses it to hide the
     * add button, and each device row model receives it as compact.
     */
    private var compactMode = false

    /**
     * Created in initItemTouchHelper; until then onStartDrag does nothing.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Built in initRecyclerView and wrapped in a WrapperAdapter; the bind code and onItemMove
     * dereference it with !!, so they rely on initRecyclerView having run first.
     */
    private var expandAdapter: ExpandAdapter<*>? = null

    /**
     * Set in onPause and cleared in onResume, so the first resume after creation does not reload
     * what initRecyclerView has just loaded, while each later resume does.
     */
    private var needsRefresh = false

    companion object {
        /**
         * Launches this screen from the given activity; no extras are passed.
         */
        fun start(activity: Activity) {
            activity.startActivity(
                Intent(activity, DeviceManageActivity2::class.java)
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_device_manage

    override fun initViews() {
        compactMode = DeviceHelper.isCurrentHomeShared()
    }

    override fun setupData() {
        if (compactMode) {
            binding?.addButton?.apply {
                visibility = View.GONE
            }
        } else {
            binding?.addButton?.apply {
                visibility = View.VISIBLE
            }
        }
        // The listener is attached in both modes, but in compact mode the button is GONE and can't
        // be tapped.
        binding?.addButton?.setOnClickListener { showAddMenu(this@DeviceManageActivity2, it) }
    }

    override fun initListeners() {
    }

    override fun getLayoutId4(): Int {
        return 0
    }

    /**
     * Order matters: refreshData must fill rooms and roomDevices before setList reads them, and
     * initItemTouchHelper casts the RecyclerView's adapter to WrapperAdapter, so it must run after
     * the adapter is set.
     */
    override fun initRecyclerView() {
        getRecyclerView().layoutManager = getLayoutManager()
        getItemDecoration()?.let { getRecyclerView().addItemDecoration(it) }
        expandAdapter = createExpandAdapter()
        getRecyclerView().adapter = WrapperAdapter(this, expandAdapter)
        refreshData()

        expandAdapter?.setList(rooms, roomDevices,true)

        // 初始化 ItemTouchHelper
        initItemTouchHelper()
    }

    override fun getRecyclerView(): RecyclerView {
        // The !! throws if this is called before the layout binding exists.
        return binding?.recyclerView!!
    }

    override fun createXmlModel(
        position: Int,
        item: Any?,
        binding: ViewDataBinding
    ): BaseXmlModel {
        return BaseXmlModel()
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    /**
     * Both arguments are ignored; any device update rebuilds every room and rebinds the whole
     * list.
     */
    override fun didDeviceUpdate(deviceCode: String?, attr: String?) {
        refreshData()
        expandAdapter?.setList(rooms, roomDevices,true)
    }

    override fun onPause() {
        needsRefresh = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Reloading only after a pause shows changes made while another screen, such as
        // DeviceSettingActivity, covered this one.
        if (needsRefresh) {
            needsRefresh = false
            refreshData()
            expandAdapter?.setList(rooms, roomDevices, true)
        }
    }


    /**
     * 打开设置
     */
    private fun openSettings(device: Device) {
        DeviceSettingActivity.start(this, device)
    }

    /**
     * 创建ExpandAdapter
     */
    private fun createExpandAdapter(): ExpandAdapter<BaseBindingViewHolder?> =
        object : ExpandAdapter<BaseBindingViewHolder?>() {
            // Room rows get anonymous RoomItemViewHolder subclasses, and getMovementFlags relies
            // on that type to refuse dragging them; bindItem stays empty because
            // onBindParentViewHolder sets the model directly.
            override fun onCreateParentViewHolder(
                parent: ViewGroup?,
                viewType: Int
            ): BaseBindingViewHolder {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(this@DeviceManageActivity2),
                    R.layout.item_device_manager_room, parent, false
                )
                return object : RoomItemViewHolder(binding) {
                    override fun createModel(position: Int, item: Any?): BaseXmlModel {
                        return BaseXmlModel()
                    }

                    override fun bindItem(position: Int, item: Any?) {
                    }

                }
            }

            // Device rows get DeviceItemViewHolder subclasses, the type onMove checks; their room
            // field is filled in onBindChildViewHolder.
            override fun onCreateChildViewHolder(
                parent: ViewGroup?,
                viewType: Int
            ): BaseBindingViewHolder {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(this@DeviceManageActivity2),
                    R.layout.item_device_manager, parent, false
                )
                return object : DeviceItemViewHolder(binding) {
                    override fun createModel(position: Int, item: Any?): BaseXmlModel {
                        return BaseXmlModel()
                    }

                    override fun bindItem(position: Int, item: Any?) {
                    }
                }
            }

            override fun onBindParentViewHolder(
                holder: BaseBindingViewHolder?,
                parent: Any?,
                expand: Boolean,
                offset: Int,
                itemCount: Int
            ) {
                // A new model is built on every bind; title and expanded state are set only when
                // the parent is a Room, otherwise the row binds an empty model.
                val model = DeviceManageItemXmlModel()
                if (parent is Room) {
                    model.title.set(parent.name)
                    model.expanded.set(expand)
                }
                val binding = holder?.binding as ItemDeviceManagerRoomBinding?
                if (binding != null) {
                    binding.model = model
                }
                // Applies the model to the views at once rather than on the next frame, so a
                // recycled row does not briefly show its previous room.
                holder?.binding?.executePendingBindings()
            }

            override fun onBindChildViewHolder(
                holder: BaseBindingViewHolder?,
                bean: ExpandItem?,
                offset: Int
            ) {
                val model = DeviceManageItemXmlModel()

                val drag: ImageView? = holder?.itemView?.findViewById(R.id.drag)

                if (bean != null) {
                    // Children are cast to Device, matching the device lists that refreshData puts
                    // in roomDevices.
                    val device = bean.child as Device
                    if (holder is DeviceItemViewHolder) {
                        // Records the device's room on the holder; onMove compares these values to
                        // stop drags across rooms.
                        holder.room = sdk.getRoom(device)
                    }
                    model.icon.set(
                        DeviceIconProvider.getIconFromArray(
                            this@DeviceManageActivity2,
                            device.deviceLogo,
                            DeviceIconProvider.getDeviceCode()
                        )
                    )
                    model.title.set(DeviceHelper.getDeviceShortName(device))
                    model.settingClick = View.OnClickListener { openSettings(device) }
                    // A long press on the row also starts a drag; returning true consumes the long
                    // press.
                    model.orderClick = View.OnLongClickListener {
                        onStartDrag(holder)
                        true

                    }

                    // 设置拖动监听
                    drag?.setOnTouchListener { v: View, event: MotionEvent ->
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                onStartDrag(holder)
                            }

                            MotionEvent.ACTION_UP -> v.performClick()
                        }
                        false
                    }

                    // The divider is hidden under the last row of the list and under the last
                    // device of each room. Example: rows [Room A, d1, d2, Room B, d3]: d1 at
                    // offset 1 gets a divider, d2 at 2 does not because row 3 is a parent, and d3
                    // at 4 is the last row.
                    if (offset == expandAdapter!!.getItemCount() - 1) {
                        model.showDivider.set(false)
                    } else {
                        val nextBean = expandAdapter!!.getItem(offset + 1)
                        if (nextBean.isParent) {
                            model.showDivider.set(false)
                        } else {
                            model.showDivider.set(true)
                        }
                    }

                    model.compact.set(compactMode)
                }

                val binding = holder?.binding as ItemDeviceManagerBinding?
                if (binding != null) {
                    binding.model = model
                }

                holder?.binding?.executePendingBindings()
            }
        }

    // ===== OnStartDragListener 实现 =====
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
        // The !! throws on a null holder; nothing happens before initItemTouchHelper has created
        // the helper.
        if (itemTouchHelper != null) {
            itemTouchHelper?.startDrag(viewHolder!!)
        }
    }

    /**
     * 初始化 ItemTouchHelper
     */
    private fun initItemTouchHelper() {
        // Moves accepted by this callback reach the ItemTouchHelperAdapter registered below
        // through this WrapperAdapter.
        val adapter = getRecyclerView().adapter as WrapperAdapter
        val callback: SimpleItemTouchHelperCallback = object : SimpleItemTouchHelperCallback(adapter) {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // header/footer 及房间项不可拖动
                return if (viewHolder is WrapperAdapter.HeaderContainerViewHolder ||
                    viewHolder is WrapperAdapter.FooterContainerViewHolder ||
                    viewHolder is RoomItemViewHolder
                ) {
                    // Zero flags mean ItemTouchHelper never starts a drag or swipe for these rows.
                    makeMovementFlags(0, 0)
                } else {
                    // Devices can be dragged up and down; swiping is not enabled.
                    makeMovementFlags(
                        ItemTouchHelper.DOWN or ItemTouchHelper.UP,
                        0
                    )
                }
            }

            // Returning false leaves the rows in place; otherwise super passes the move on to the
            // adapter. A drop onto a room row, a header or footer container, or a device of
            // another room is refused.
            override fun onMove(
                recyclerView: RecyclerView,
                source: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // 不允许设备跨房间移动
                if (source is DeviceItemViewHolder && (target !is DeviceItemViewHolder ||
                    source.room != target.room)
                ) {
                    return false
                }
                return super.onMove(recyclerView, source, target)
            }
        }

        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(getRecyclerView())

        adapter.setItemTouchHelperAdapter(object : ItemTouchHelperAdapter {
            override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
                // 换算为所在房间设备列表中的位置
                // The rows as shown (moved before, rooms collapsed) give the room: its header is the
                // nearest parent row above, and its first device the row after that header.
                var roomStart = fromPosition
                // Example: a room header at row 3 with devices at rows 4 to 6, dragging from 6 to
                // 5: roomStart ends at 4, so indexes 2 and 1 of that room's list are swapped.
                while (!expandAdapter!!.getItem(roomStart - 1).isParent) roomStart--
                val room = expandAdapter!!.getItem(roomStart - 1).parent
                // The cast does not copy, so the swap in moveItem changes the room's list stored
                // in roomDevices itself.
                currentRoomItems = roomDevices[room] as ArrayList<Any?>

                // Both positions can be made relative to the same roomStart because onMove has
                // already refused moves that leave the room.
                return moveItem(fromPosition - roomStart, toPosition - roomStart)
            }
            override fun onItemDismiss(position: Int) {}
        })
    }

    // 当前操作的设备列表
    private var currentRoomItems: ArrayList<Any?> = ArrayList<Any?>()

    /** 移动条目 */
    private fun moveItem(fromPosition: Int, toPosition: Int): Boolean {
        // 执行交换
        Collections.swap(currentRoomItems, fromPosition, toPosition)
        // After every single swap, the room's whole device list is sent to sdk in its new order;
        // currentRoomItems must have been set by onItemMove just before this call.
        sdk.orderRoomDeviceList(currentRoomItems as ArrayList<Device?>?)
        // Always true, so each move is reported as done.
        return true
    }

    ///////////
    // 数据
    ///////////
    private val rooms: ArrayList<Room> = ArrayList<Room>()
    /**
     * Keyed by the Room objects themselves; each value is that room's device list, read by setList
     * and by onItemMove.
     */
    private val roomDevices: ArrayMap<Any, List<*>> = ArrayMap<Any, List<*>>()
    /**
     * Example: an unassigned room with 2 devices followed by room R gives flatItems [U, d1, d2, R,
     * ...], so U maps to 1 and R maps to 4.
     */
    private val roomOffsets: ArrayMap<Any, Int> = ArrayMap<Any, Int>() // 每个房间首个设备在 flatItems 中的位置
    private var flatItems: ArrayList<Any?> = ArrayList<Any?>()

    /**
     * Clears and rebuilds all four collections. Rooms without devices are skipped, so each room
     * header shown has at least one device under it. The unassigned room comes first when it has
     * devices, followed by the home's rooms in the order sdk returns them.
     */
    private fun refreshData() {
        rooms!!.clear()
        roomDevices!!.clear()
        roomOffsets!!.clear()
        flatItems!!.clear()

        // 创建未分配房间
        val unassignedRoom = DeviceHelper.createUnassignedRoom(this)
        if (!unassignedRoom.devices.isEmpty()) {
            rooms!!.add(unassignedRoom)
            roomDevices!!.put(unassignedRoom, unassignedRoom.devices)

            flatItems!!.add(unassignedRoom)
            roomOffsets!!.put(unassignedRoom, flatItems!!.size) // 记录位置
            flatItems!!.addAll(unassignedRoom.devices)
        }

        // 添加普通房间
        val roomList = sdk.roomListInHome
        for (room in roomList) {
            val devices = sdk.getDeviceListInRoom(room.code)
            if (!devices.isEmpty()) {
                rooms!!.add(room)
                roomDevices!!.put(room, devices)

                flatItems!!.add(room)
                roomOffsets!!.put(room, flatItems!!.size) // 记录位置
                flatItems!!.addAll(devices)
            }
        }

        // The list is hidden when no room has a device.
        if (rooms!!.isEmpty()) {
            getRecyclerView().setVisibility(View.GONE)
            if (compactMode) {
                binding?.placeholderLayout?.setVisibility(View.GONE)
            }
        } else {
            getRecyclerView().setVisibility(View.VISIBLE)
            if (compactMode) {
                binding?.placeholderLayout?.setVisibility(View.VISIBLE)
            }
        }

        for (room in rooms) {
            (roomDevices[room]?.size ?: 0)
        }
    }



    /**
     * Plain holder for room rows; it is open so the adapter can create anonymous subclasses of it.
     */
    open inner class RoomItemViewHolder(binding: ViewDataBinding) : BaseBindingViewHolder(binding) {
        override fun createModel(position: Int, item: Any?): BaseXmlModel {
            return BaseXmlModel()
        }
    }

    /**
     * room stays null until onBindChildViewHolder sets it.
     */
    open inner class DeviceItemViewHolder(binding: ViewDataBinding) : BaseBindingViewHolder(binding) {
        var room: Room? = null

        override fun createModel(position: Int, item: Any?): BaseXmlModel {
            return BaseXmlModel()
        }
    }

    // 添加按钮点击处理
    private fun showAddMenu(activity: DeviceManageActivity2, anchor: View) {
        // Shows DeviceAddView's add dialog for this activity.
        val deviceAddView = DeviceAddView(activity)
        deviceAddView.showAddDialog()
    }

}
