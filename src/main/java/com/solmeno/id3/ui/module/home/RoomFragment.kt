/*
 * Shows the current home's rooms as a refreshable list of folding cells, where each room has a
 * slider that drives every device in that room and a button that stops them. initData builds the
 * list from data the sdk already holds, and createXmlModel binds each row, restoring fold state
 * from unfoldedRoomCodes and slider level from roomProgressByCode. A fold or unfold click disables
 * scrolling and sets isFoldingInProgress, and the cell's folding listener turns scrolling back on.
 * If loadAreasWithDevices succeeded while an animation was running, the listener then runs the
 * rebuild it deferred. loadDataAsync starts the sdk fetches, and the areas request rebuilds the
 * list when it succeeds.
 */
package com.solmeno.id3.ui.module.home

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.data.Rule
import com.solmeno.id3.ui.base.BaseRecyclerViewFragment
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.FragmentRecyclerviewBinding
import com.solmeno.id3.ui.databinding.ItemRoomBinding
import com.solmeno.id3.ui.databinding.LayoutEmptyMainBinding
import com.solmeno.id3.ui.module.home.xmlmodel.RoomItemXmlModel
import com.solmeno.id3.ui.module.room.RoomInfoActivity
import com.solmeno.id3.ui.module.room.RoomSettingActivity
import com.solmeno.id3.ui.view.CustomDialog
import com.solmeno.id3.ui.view.DeviceSeekBar
import com.solmeno.id3.ui.view.flodingcell.ScrollSpeedLinearLayoutManger
import com.libra.superrecyclerview.SuperRecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.doAsync
import unnamed.DeviceHelper
import unnamed.DeviceIconProvider
import androidx.lifecycle.lifecycleScope
import unnamed.showToast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

class RoomFragment : BaseRecyclerViewFragment<FragmentRecyclerviewBinding>() {
    /**
     * Set when a fold or unfold animation starts and cleared by the folding listener; while it is
     * true, a successful areas load sets hasPendingRefresh instead of calling initData.
     */
    @Volatile
    var isFoldingInProgress = false
    /**
     * Set in initData from DeviceHelper.isCurrentHomeShared(); when true, no add-room tile is
     * appended and the empty view is never shown.
     */
    var isHomeEmpty = false
    /**
     * Set only by loadAreasWithDevices during an animation, and consumed once by the folding
     * listener, which then calls initData.
     */
    var hasPendingRefresh = false

    // Mã các phòng đang được mở rộng
    val unfoldedRoomCodes = HashSet<String>()

    // Cache mức chỉnh phòng vì rebind list sẽ reset về 50%
    val roomProgressByCode = HashMap<String, Int>()

    override fun createXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        val itemModel = RoomItemXmlModel()

        // initData appends an empty Room last unless isHomeEmpty; e.g. 3 rooms plus the tile gives
        // itemCount 4, so position 3 becomes the add tile.
        if (!isHomeEmpty && position == adapter.itemCount - 1) {
            itemModel.isAddItem.set(true)
            itemModel.setItemClick {
                onAddRoomClick()
            }
            (binding as ItemRoomBinding).itemLayout.setTag(R.id.indexTag, "AddView")
            return itemModel
        }
        // Any non-Room item gets a blank model.
        val room = item as? Room ?: return itemModel
        val isUnassignedRoom = DeviceHelper.isUnassignedRoom(context, room)
        itemModel.isUnassigned.set(isUnassignedRoom)
        itemModel.name.set(room.name)
        itemModel.logo.set(DeviceIconProvider.getIconFromArray(context, room.logo, DeviceIconProvider.roomCode))
        itemModel.settingIcon.set(ContextCompat.getDrawable(requireContext(), R.drawable.ic_room_setting))
        // Only counts above 1 use the plural format; 0 and 1 both use the singular one.
        val count = room.devices?.size ?: 0
        if (count > 1) {
            itemModel.deviceCountText.set(getString(R.string.devicesFormat, count))
        } else {
            itemModel.deviceCountText.set(getString(R.string.deviceFormat, count))
        }
        val progress = roomProgressByCode[room.code] ?: 50
        itemModel.progress.set(progress)
        itemModel.progressText.set(DeviceHelper.formatPercentText(context, progress))
        // The fold state is applied in post so it runs after the cell is laid out; if unfolding
        // throws, the room is forgotten and the cell folded.
        if (unfoldedRoomCodes.contains(room.code)) {
            (binding as ItemRoomBinding).foldingCell.post {
                try {
                    binding.foldingCell.unfold(true)
                } catch (e: Exception) {
                    unfoldedRoomCodes.remove(room.code)
                    binding.foldingCell.fold(true)
                }
            }
        } else {
            (binding as ItemRoomBinding).foldingCell.post {
                binding.foldingCell.fold(true)
            }
        }
        // Scrolling stays off until the folding listener re-enables it when the animation ends.
        itemModel.setFoldClick {
            unfoldedRoomCodes.remove(room.code)
            (getRecyclerView3().recyclerView.layoutManager as ScrollSpeedLinearLayoutManger).setScrollEnabled(false)
            isFoldingInProgress = true
            binding.foldingCell.toggle(false)
        }
        itemModel.setUnFoldClick {
            unfoldedRoomCodes.add(room.code)
            // Seeds the cache with the current level so onProgressChanged keeps it updated from
            // now on.
            roomProgressByCode[room.code] = itemModel.progress.get()
            (getRecyclerView3().recyclerView.layoutManager as ScrollSpeedLinearLayoutManger).setScrollEnabled(false)
            isFoldingInProgress = true
            binding.foldingCell.toggle(false)
        }
        // Each time the item is rebound, this replaces the cell's listener with one that captures
        // the new position; if the cell sits just above the last visible row, the list scrolls one
        // row on.
        binding.foldingCell.setFoldingListener { _ ->
            isFoldingInProgress = false
            val position2 = position
            val recyclerView = getRecyclerView3().recyclerView
            if (position2 == (recyclerView.layoutManager as ScrollSpeedLinearLayoutManger).findLastVisibleItemPosition() - 1) {
                recyclerView.smoothScrollToPosition(position2 + 1)
            }
            (getRecyclerView3().recyclerView.layoutManager as ScrollSpeedLinearLayoutManger).setScrollEnabled(true)
            if (hasPendingRefresh) {
                hasPendingRefresh = false
                initData()
            }
        }
        // The unassigned room has no settings screen.
        itemModel.setSettingClick {
            if (!itemModel.isUnassigned.get()) {
                openRoomSetting(room)
            }
        }
        itemModel.setItemClick {
            openRoomInfo(room)
        }
        itemModel.setOnSeekBarChange(object : DeviceSeekBar.ProgressChangedListener {
            override fun onStartTrackingTouch(seekBar: DeviceSeekBar?) = Unit

            // Commands go out only when the finger lifts, not on every progress step.
            override fun onStopTrackingTouch(seekBar: DeviceSeekBar?) {
                controlRoomDevices(room, seekBar?.progress ?: 0)
            }

            override fun onProgressChanged(seekBar: DeviceSeekBar?) {
                val currentProgress = seekBar?.progress ?: 0
                itemModel.progress.set(currentProgress)
                itemModel.progressText.set(DeviceHelper.formatPercentText(context, currentProgress))
                // Only rooms already cached are updated, so moving a never-unfolded room's slider
                // is lost on rebind.
                if (roomProgressByCode.containsKey(room.code)) {
                    roomProgressByCode[room.code] = itemModel.progress.get()
                }
            }
        })
        itemModel.isSharedHome.set(isHomeEmpty)
        itemModel.showFavorite.set(true)
        // The favorite button is used to stop all devices in the room.
        itemModel.setFavoriteClick {
            stopRoomDevices(room)
        }
        return itemModel
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // The empty view's button loads data when the user has no homes, otherwise it opens the
        // add-device dialog.
        val emptyBinding = DataBindingUtil.bind<LayoutEmptyMainBinding>(getRecyclerView3().emptyView)
        emptyBinding?.helloText?.text = getString(R.string.hello_user_format, DeviceHelper.formatUserName(sdk.curUser))
        emptyBinding?.addButton?.setOnClickListener {
            if (sdk.homeList.size == 0) {
                showDefaultLoading()
                loadDataAsync()
            } else {
                DeviceAddView(requireActivity()).showAddDialog()
            }
        }
    }

    fun onAddRoomClick() {
        // Opening RoomSettingActivity with null creates a new room, blocked once DeviceHelper
        // reports too many rooms.
        if (DeviceHelper.hasTooManyRooms()) {
            CustomDialog.showMessage(context, getString(R.string.max_limit_room))
        } else {
            RoomSettingActivity.start(activity, null)
        }
    }

    // Điều khiển thiết bị trong phòng
    fun controlRoomDevices(room: Room, progress: Int) {
        // Sends one request per device, built from the slider level.
        var devices = sdk.getDeviceListInRoom(room.code)
        // The unassigned room (found by its code, as createXmlModel does) uses its own device list
        // rather than a lookup by room code.
        if (DeviceHelper.isUnassignedRoom(context, room)) {
            devices = room.devices
        }
        // An empty room sends nothing.
        if (devices.isEmpty()) return
        var targetPositions: ArrayList<Cmd.DataCmd<*>>?
        val reqCommands = ArrayList<Device>()
        for (device in devices) {
            // Reset per device so a device that matches no case below sends no request.
            targetPositions = null
            // Wireless-capable devices get an exact position from getTargetPosition; type
            // "10000001" gets two keys, with _T held at 0 and _B set to the position.
            if (DeviceHelper.isWirelessCapable(device)) {
                val position = DeviceHelper.getTargetPosition(device.deviceType, progress)
                if (device.deviceType == "10000001") {
                    targetPositions = arrayListOf(
                        Cmd.Factory.createCmd("targetPosition_T", 0),
                        Cmd.Factory.createCmd("targetPosition_B", position)
                    )
                } else {
                    targetPositions = arrayListOf(Cmd.Factory.createCmd("targetPosition", position))
                }
            } else {
                // Other devices only react at the ends: 0 sends operation 1, 100 sends operation
                // 0, and e.g. 40 sends nothing.
                when (progress) {
                    0 -> {
                        targetPositions =
                            arrayListOf(Cmd.Factory.createCmd("operation", 1))
                    }
                    100 -> {
                        targetPositions =
                            arrayListOf(Cmd.Factory.createCmd("operation", 0))
                    }
                }
            }
            // Each request is passed to trackRequest.
            targetPositions?.let { trackRequest(sdk.doRequestDeviceControl(device.mac, device.deviceType, it)) }
        }
    }

    // Dừng thiết bị trong phòng
    fun stopRoomDevices(room: Room) {
        // Only devices where isStateFour is true are sent operation 12 (operation_B for type
        // "10000001"), one tracked request each.
        var devices = sdk.getDeviceListInRoom(room.code)
        if (DeviceHelper.isUnassignedRoom(context, room)) {
            devices = room.devices
        }
        if (devices.isEmpty()) return
        val reqCommands: ArrayList<Rule> = ArrayList()
        for (device in devices) {
            if (DeviceHelper.isStateFour(device)) {
                val rules = Rule()
                rules.mac = device.mac
                rules.deviceType = device.deviceType
                if (device.deviceType == "10000001") {
                    rules.addCmd(Cmd.Factory.createCmd("operation_B", 12))
                } else {
                    rules.addCmd(Cmd.Factory.createCmd("operation", 12))
                }
                reqCommands.add(rules)
                val cmd: ArrayList<Cmd.DataCmd<*>>
                if (device.deviceType == "10000001") {
                    cmd = arrayListOf(Cmd.Factory.createCmd("operation_B", 12))
                } else {
                    cmd = arrayListOf(Cmd.Factory.createCmd("operation", 12))
                }
                trackRequest(sdk.doRequestDeviceControl(device.mac, device.deviceType, cmd))
            }
        }
    }

    // Tải khu vực kèm thiết bị
    fun loadAreasWithDevices() {
        // Both branches dismiss loading and stop the refresh spinner.
        val request = sdk
            .areasWithDevices
            .success {
                dismissLoading()
                stopRefreshing()
                // Rebuilding during a fold animation is deferred to the folding listener.
                if (isFoldingInProgress) {
                    hasPendingRefresh = true
                } else {
                    initData()
                }
            }
            .error { e ->
                dismissLoading()
                stopRefreshing()
                // Errors are shown only while MQTT is connected.
                if (sdk.isMqttConnected) {
                    activity?.showToast(e?.message)
                }
            }
        trackRequest(request)
    }

    override fun onDestroyView() {
        // Fold state is not kept across view recreation.
        unfoldedRoomCodes.clear()
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_recyclerview

    override fun setupData() {

    }

    override fun initListeners() {

    }

    override fun getLayoutId3(): Int = R.layout.item_room

    override fun getRecyclerView3(): SuperRecyclerView {
        // Valid only while the view exists, since binding is force-unwrapped.
        return binding!!.recyclerView
    }

    /**
     * Must stay ScrollSpeedLinearLayoutManger, since createXmlModel casts the layout manager to it
     * to toggle scrolling and find the last visible row.
     */
    override fun getLayoutManager2(): RecyclerView.LayoutManager = ScrollSpeedLinearLayoutManger(context)

    override fun hasRefresh(): Boolean {
        return true
    }

    override fun onRefresh() {
        // Pull-to-refresh refetches everything; the list updates when the areas request succeeds.
        loadDataAsync()
    }

    override fun onStart() {
        super.onStart()
        // Rebuilds from cached sdk data each time the fragment becomes visible.
        initData()
    }

    override fun initData() {
        // Clearing here folds every cell after a rebuild.
        unfoldedRoomCodes.clear()
        isHomeEmpty = DeviceHelper.isCurrentHomeShared()
        val hostList = sdk.getHostList(sdk.getCurrentHome()?.code)
        val rooms = sdk.roomListInHome
        val devices = sdk.getDeviceListInHome(sdk.getCurrentHome()?.code)
        // The list is shown if the home is flagged shared, has hosts or has devices; otherwise the
        // empty view replaces it and nothing is bound.
        if (isHomeEmpty || !hostList.isEmpty() || !devices.isEmpty()) {
            getRecyclerView3().hideEmpty()
        } else {
            getRecyclerView3().showEmpty()
            return
        }
        // The synthetic unassigned room goes first, but only when it holds devices.
        val unassignedRoom = DeviceHelper.createUnassignedRoom(context)
        if (!unassignedRoom.devices.isEmpty()) {
            rooms.add(0, unassignedRoom)
        }
        if (!isHomeEmpty) {
            // The trailing empty Room becomes the add tile in createXmlModel.
            rooms.add(Room())
        }
        adapter.setAll(rooms)
    }

    fun openRoomInfo(room: Room) {
        RoomInfoActivity.start(activity, room)
    }

    fun openRoomSetting(room: Room) {
        RoomSettingActivity.start(activity, room)
    }

    // Tải lại thiết bị, dữ liệu, kịch bản, hẹn giờ và khu vực
    fun loadDataAsync() {
        // Each doAsync runs on its own background task, so the five calls run concurrently and
        // withContext returns without waiting for them.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                doAsync { trackRequest(sdk.doRequestDeviceListWithChild()) }
                doAsync { trackRequest(sdk.batchDataModel) }
                doAsync { trackRequest(sdk.doRequestGetScenes()) }
                doAsync { trackRequest(sdk.doRequestGetTimerList()) }
                doAsync { loadAreasWithDevices() }
            }
        }
    }

    companion object {
        fun createInstance(): RoomFragment {
            // The fragment takes no arguments, so the bundle stays empty.
            val bundle = Bundle()
            val fragment = RoomFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
