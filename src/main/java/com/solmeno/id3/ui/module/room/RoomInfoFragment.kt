/*
 * Shows the devices of one room as a list of folding cards and sends control commands to them.
 * setupData reads the room from the fragment arguments, initData refills the adapter on every
 * start, and createXmlModel binds each Device into a RoomItemXmlModel whose click and seek-bar
 * callbacks call sendCommand, setPosition, setDeviceAngle or setDualPosition. Each of those adds
 * the mac to pendingMacs, shows the loading dialog and tracks an SDK control request whose
 * callbacks hide that dialog again. Device reports come back through onDeviceUpdate and
 * onDeviceStatusReceive, which clear the pending marks and rebind the row. Expanding a card starts
 * a point-setup check whose PendingTask, posted on handler, marks the device offline if the device
 * does not answer within 15 seconds.
 */
package com.solmeno.id3.ui.module.room

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseRecyclerViewFragment
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.FragmentRecyclerviewBinding
import com.solmeno.id3.ui.databinding.ItemRoomBinding
import com.solmeno.id3.ui.module.device.DevicePointActivity
import com.solmeno.id3.ui.module.device.DevicePositionActivity
import com.solmeno.id3.ui.module.device.DevicePositionAutoActivity
import com.solmeno.id3.ui.module.device.DeviceSetLimitStepActivity
import com.solmeno.id3.ui.module.device.DeviceSettingActivity
import com.solmeno.id3.ui.module.home.xmlmodel.RoomItemXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.solmeno.id3.ui.view.DeviceSeekBar
import com.solmeno.id3.ui.view.flodingcell.ScrollSpeedLinearLayoutManger
import com.libra.superrecyclerview.SuperRecyclerView
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.doAsync
import unnamed.CurrentDeviceStore
import unnamed.DeviceHelper
import unnamed.DeviceIconProvider
import unnamed.showToast
import androidx.core.content.ContextCompat

class RoomInfoFragment : BaseRecyclerViewFragment<FragmentRecyclerviewBinding>() {

    /**
     * Copied into every bound model's sceneMode. setupData sets it from
     * DeviceHelper.isCurrentHomeShared, so it stays fixed for the life of the fragment.
     */
    private var isSceneMode = false

    /**
     * Room whose devices are listed. A missing argument leaves it null, and initData then passes a
     * null code to getDeviceListInRoom.
     */
    private var room: Room? = null

    @Volatile
    private var isFolding = false
    /**
     * Set by onAreasLoaded when a reload arrives during a fold animation. onFoldingChanged then
     * clears it and performs the reload.
     */
    private var needRefresh = false
    /**
     * Set only by openSettings when it interrupts a point-setup wait. onResume then restarts that
     * check for pendingDevice.
     */
    private var needResumeRefresh = false
    /**
     * Device whose point-setup wait openSettings interrupted. onResume dereferences it with !!, so
     * it must be set whenever needResumeRefresh is true.
     */
    private var pendingDevice: Device? = null

    // 5 while a point-setup command waits for the device to answer
    private var pendingState = -1

    /**
     * Macs of cards the user unfolded. createXmlModel reads it, so a recycled view restores the
     * right fold state for whichever device it now shows.
     */
    private val expandedMacs = HashSet<String>()
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment. It runs the PendingTask timeouts, and several methods clear it with
     * removeCallbacksAndMessages(null).
     */
    private var handler = Handler()
    /**
     * Macs with a command or an expansion still waiting for the device's answer. add does not
     * check for an existing entry, and each remove drops only one occurrence.
     */
    private var pendingMacs = ArrayList<String>()
    /**
     * Holds the position read just before a position or angle request, keyed by mac. The error
     * callbacks of those requests remove the entry.
     */
    private var pendingValues = HashMap<String, Int>()
    /**
     * Macs whose point-setup timeout fired while they were still pending. createXmlModel shows the
     * offline icon for them until onDeviceUpdate receives any report from that mac.
     */
    private val offlineMacs = HashSet<String>()
    /**
     * One timeout Runnable per mac, kept so that cancelPendingTask can take it off the handler
     * before it fires.
     */
    private val pendingTasks = HashMap<String, PendingTask>()
    /**
     * Position of the subset switch most recently bound. It is overwritten by each such row.
     */
    private var lastSubsetValue = -1
    /**
     * Position each subset switch row was last bound with, keyed by mac. onDeviceUpdate compares
     * it with the fresh position to decide whether to rebind.
     */
    private val subsetValues = HashMap<String, Int>()
    /**
     * Mac whose answer ends the wait that pendingState 5 marks. checkPointSetup overwrites it, so
     * only the latest expanded device is awaited.
     */
    private var pendingSetupMac: String? = null

    /**
     * The Room comes from the "object" argument that createInstance stores. The shared-home flag
     * is read once here rather than on every bind.
     */
    override fun setupData() {
        isSceneMode = DeviceHelper.isCurrentHomeShared()
        room = getArguments()?.getSerializable("object") as Room?
    }

    /**
     * Drops every pending mark and queued timeout, so no PendingTask runs against a view that no
     * longer exists.
     */
    override fun onDestroyView() {
        pendingMacs.clear()
        expandedMacs.clear()
        pendingTasks.clear()
        pendingState = -1
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Runs only after openSettings interrupted a point-setup wait. It fetches the device by mac
     * from the SDK again, marks it pending and restarts checkPointSetup. If the SDK no longer
     * knows the mac, nothing is restarted.
     */
    override fun onResume() {
        super.onResume()
        if (needResumeRefresh) {
            needResumeRefresh = false
            val device = id3Sdk.getDevice(pendingDevice!!.mac)
            if (device != null) {
                pendingMacs.add(device.mac)
                checkPointSetup(device)
            }
        }
    }

    /**
     * Rebuilds the list from SDK data on every start, so returning from a device or settings
     * activity shows current values.
     */
    override fun onStart() {
        super.onStart()
        initData()
    }

    /**
     * For the unassigned room, the list comes from a room that DeviceHelper builds, and a null
     * device list becomes an empty one. Any other room is looked up by code. The empty view is
     * hidden whatever the resulting count.
     */
    override fun initData() {
        if (DeviceHelper.isUnassignedRoom(getContext(), room)) {
            val unassignedRoom = DeviceHelper.createUnassignedRoom(getContext())
            val devices = unassignedRoom.getDevices()
            getAdapter().setAll(devices ?: ArrayList())
        } else {
            val listInRoom = id3Sdk.getDeviceListInRoom(room?.code)
            getAdapter().setAll(listInRoom)
        }
        getSuperRecyclerView().hideEmpty()
    }

    /**
     * Row callbacks are wired per item in createXmlModel, so there is nothing to register here.
     */
    override fun initListeners() {}

    override fun getLayoutId(): Int = R.layout.fragment_recyclerview

    override fun getItemLayoutId(): Int = R.layout.item_room

    /**
     * binding must exist when this is called. Before the view is created, or after it is
     * destroyed, the !! throws a NullPointerException.
     */
    override fun getSuperRecyclerView(): SuperRecyclerView = binding?.recyclerView!!

    /**
     * onFoldClick, onItemClick and onFoldingChanged cast the layout manager to
     * ScrollSpeedLinearLayoutManger to switch scrolling off and on, so it must stay this type.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager =
        ScrollSpeedLinearLayoutManger(getContext())

    /**
     * Enables pull-to-refresh, which calls onRefresh.
     */
    override fun hasRefresh(): Boolean = true

    /**
     * Starts five independent SDK loads, each in its own doAsync block. Only the areas load has
     * callbacks here. Its success or failure stops the refresh spinner, and success also reloads
     * the list.
     */
    override fun onRefresh() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                doAsync { trackRequest(id3Sdk.doRequestDeviceListWithChild()) }
                doAsync { trackRequest(id3Sdk.batchDataModel) }
                doAsync { trackRequest(id3Sdk.doRequestGetScenes()) }
                doAsync { trackRequest(id3Sdk.doRequestGetTimerList()) }
                doAsync { loadAreas() }
            }
        }
    }

    /**
     * Success goes to onAreasLoaded and failure to onAreasLoadError. Both stop the refresh
     * indicator, and trackRequest registers the request with the base fragment.
     */
    private fun loadAreas() {
        trackRequest(id3Sdk.areasWithDevices.success { response: Boolean? ->
            onAreasLoaded(response)
        }.error { error: ApiException? -> onAreasLoadError(error) })
    }

    /**
     * Builds the model for row i. Only Device items are filled in, so any other item gets an empty
     * RoomItemXmlModel. Every model field is set on each path that is shown, so a recycled row
     * never keeps values from the device it showed before.
     */
    override fun createXmlModel(i: Int, b: Any?, binding: ViewDataBinding): BaseXmlModel {
        var model = RoomItemXmlModel()
        (binding as ItemRoomBinding).also { bd ->
            if (b is Device) {
                var device: Device = b
                model.title.set(DeviceHelper.getDeviceShortName(device))
                model.icon.set(
                    DeviceIconProvider.getIconFromArray(
                        getContext(),
                        device.deviceLogo,
                        DeviceIconProvider.getDeviceCode()
                    )
                )
                // A device counts as offline when it reports offline and is not reachable over the
                // LAN, or when its point-setup timeout put it in offlineMacs. Offline rows get
                // only the offline status icon, with no battery icon.
                if ((!device.isOnline && !id3Sdk.isLan(device)) || offlineMacs.contains(device.mac)) {
                    model.statusIcon.set(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_offline
                        )
                    )
                } else {
                    model.batteryIcon.set(
                        ContextCompat.getDrawable(
                            requireContext(),
                            DeviceIconProvider.getBatteryIcon(device)
                        )
                    )
                    model.statusIcon.set(
                        ContextCompat.getDrawable(
                            requireContext(),
                            DeviceIconProvider.getSignalIcon(device)
                        )
                    )
                }

                // The clock icon appears when the SDK holds at least one timer for this mac. It is
                // set back to null otherwise.
                if (id3Sdk.getDeviceTimerList(device.mac).size > 0) {
                    model.timerIcon.set(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_clock
                        )
                    )
                } else {
                    model.timerIcon.set(null)
                }

                run {
                    // Wireless-capable devices that are not closed get the full position and angle
                    // controls below. All other devices fall through to the read-only state
                    // branch.
                    val isWireless = DeviceHelper.isWirelessCapable(device)
                    var isClosed = DeviceHelper.isFullyClosed(device)
                    // isClosed becomes false only when the device is not fully closed and two more
                    // checks pass. First, it must be non-remote, or a movable device for type
                    // "22000000", or subset moving for other types. Second, it must not be in
                    // wireless mode four unless it is subset moving. Example: a non-remote device
                    // that is not fully closed and not in mode four ends with isClosed false.
                    if (!isClosed && (!DeviceHelper.isRemote(device) || (if (device.getDeviceType() == "22000000") DeviceHelper.isMovable(
                            device
                        ) else DeviceHelper.isSubsetMoving(device))) && (!DeviceHelper.isWirelessModeFour(
                            device
                        ) || DeviceHelper.isSubsetMoving(device))
                    ) {
                        isClosed = false
                    } else {
                        isClosed = true
                    }
                    // deviceType here is the data of the "type" command, not
                    // device.getDeviceType(). It is compared with the Int literals 5, 10, 12, 13
                    // and 15 below. Because it is an Any?, each comparison holds only when the
                    // stored object equals that Int.
                    val typeCmd = device.getCmd("type")
                    val deviceType = if (typeCmd == null) null else typeCmd.data

                    model.category.set(DeviceHelper.getDeviceCategory(device))
                    model.iconType.set(DeviceHelper.getIconType(device))

                    // Special devices get an on/off switch card instead of the position controls.
                    if (DeviceHelper.isSpecialDevice(device)) {
                        model.isSwitchCard.set(true)

                        var text = ""
                        if (!device.isSubSet) {
                            // The operation value is parsed through String and Float, so 1.0
                            // becomes 1. A missing value gives 0, and a value that is not numeric
                            // makes toFloat throw. The switch shows on only for 1.
                            var position =
                                device.getCmd("operation")?.data?.toString()?.toFloat()?.toInt()
                                    ?: 0
                            model.isOn.set(position == 1)
                            text =
                                DeviceHelper.getSwitchText(getContext(), position) ?: ""
                        } else {
                            // For subset switches, on means a current position of exactly 100. The
                            // value is stored per mac so that onDeviceUpdate can skip rebinding
                            // when it has not changed.
                            lastSubsetValue = getCurrentPosition(device)
                            subsetValues[device.mac] = lastSubsetValue
                            model.isOn.set(lastSubsetValue == 100)
                            text = DeviceHelper.getSwitchStateText(
                                getContext(),
                                lastSubsetValue
                            ) ?: ""
                        }

                        model.text.set(text)
                        model.subtitle.set(text)
                        // Reads isOn at click time: it sends operation 1 when the model shows on
                        // and 0 otherwise.
                        model.setSwitchClick {

                            if (model.isOn.get() ?: false) {
                                sendCommand(
                                    device,
                                    1
                                )
                            } else {
                                sendCommand(
                                    device,
                                    0
                                )
                            }
                        }
                    } else {
                        var position: Int
                        var angle: Int
                        // Active branch: position and angle come from the device's current values
                        // and drive both seek bars and the text.
                        if (isWireless && !isClosed) {
                            model.isActive.set(true)
                            model.isPlug.set(DeviceHelper.isPlugType(device))
                            model.isTypeTwentyTwo.set(DeviceHelper.isTypeTwentyTwo(device))
                            model.isPositionMode.set(true)
                            position = getCurrentPosition(device)
                            if (model.isTypeTwentyTwo.get()) {
                                // Type-twenty-two devices derive the angle from the position, and
                                // toInt truncates. Example: position 50 gives 90 (50 × 1.8),
                                // position 33 gives 59, position 100 gives 180.
                                angle = (position * 1.8).toInt()
                            } else {
                                angle = getCurrentAngle(device)
                            }
                            model.position.set(position)
                            model.angle.set(angle)
                            // isPositionMode was set true just above, so this chain yields
                            // formatPositionText for the device's type.
                            val text = if (model.isPositionMode.get()!!) DeviceHelper.formatPositionText(
                                getContext(),
                                position,
                                device.getDeviceType()
                            ) else if (model.isPlug.get()!!) DeviceHelper.formatPositionAndAngle(
                                getContext(),
                                position,
                                angle,
                                device.deviceType
                            ) else if (model.isTypeTwentyTwo.get()!!) DeviceHelper.formatAngle(angle) else DeviceHelper.formatPositionText(
                                getContext(),
                                position,
                                device.deviceType
                            )
                            model.text.set(text)
                            model.subtitle.set(text)
                            // Only "type" 15 changes the seek bar background. Below position 80 it
                            // takes the deviceOffline colour and the row is not highlighted. From
                            // 80 upward it uses -0x1, the ARGB int for opaque white, and the row
                            // is highlighted.
                            if (deviceType == 15) {
                                if (position < 80) {
                                    bd.seekBar.otherBgColor =
                                        ContextCompat.getColor(
                                            requireContext(),
                                            R.color.deviceOffline
                                        )
                                    model.isHighlighted.set(false)
                                } else {
                                    bd.seekBar.otherBgColor = -0x1
                                    model.isHighlighted.set(true)
                                }
                            }
                            model.setOnSeekBarChange(object :
                                DeviceSeekBar.ProgressChangedListener {
                                override fun onStartTrackingTouch(seekBar: DeviceSeekBar?) {
                                }

                                override fun onProgressChanged(seekBar: DeviceSeekBar?) {
                                    // types 5, 10 and 15 never get the angle sent along with the position
                                    var onlyPosition =
                                        !(deviceType == 5 || deviceType == 10 || deviceType == 15)
                                    // Plug devices whose "type" is not 5, 10 or 15 send the
                                    // model's current angle with the new position. Every other
                                    // device calls setPosition with the default angle -1, so only
                                    // targetPosition is sent.
                                    if (model.isPlug.get() && onlyPosition) {
                                        setPosition(
                                            device,
                                            seekBar?.progress,
                                            model.angle.get()
                                        )
                                    } else setPosition(device, seekBar?.progress)
                                }

                                override fun onStopTrackingTouch(seekBar: DeviceSeekBar?) {
                                }

                            })
                            model.setOnAngleSeekBarChange(object :
                                DeviceSeekBar.ProgressChangedListener {
                                override fun onStartTrackingTouch(seekBar: DeviceSeekBar?) {
                                }

                                override fun onProgressChanged(seekBar: DeviceSeekBar?) {
                                    // For type-twenty-two devices, the angle bar sets a position
                                    // by reversing the factor of 1.8. Example: progress 90 gives
                                    // position 50. A null seek bar gives position 0, and all other
                                    // devices send the progress as the target angle.
                                    if (model.isTypeTwentyTwo.get()) setPosition(
                                        device,
                                        if (seekBar != null) (seekBar.progress / 1.8).toInt() else 0
                                    ) else setDeviceAngle(
                                        device,
                                        seekBar?.progress
                                    )
                                }

                                override fun onStopTrackingTouch(seekBar: DeviceSeekBar?) {
                                }

                            })

                            // Device type "10000001" has two positions, read from
                            // currentPosition_T and currentPosition_B. They replace the
                            // single-position text and values set above.
                            if ("10000001" == device.getDeviceType()) {
                                model.isDualPosition.set(true)
                                val mPosition = getCurrentPosition(device, "currentPosition_T")
                                val dPosition = getCurrentPosition(device, "currentPosition_B")
                                val text = DeviceHelper.formatDualPosition(
                                    getContext(),
                                    mPosition,
                                    dPosition
                                )
                                model.text.set(text)
                                model.subtitle.set(text)

                                model.position.set(mPosition)
                                model.dualPosition.set(dPosition)

                                model.setOnTDBUSeekBarChange(object :
                                    DeviceSeekBar.ProgressChangedListener {
                                    override fun onStartTrackingTouch(seekBar: DeviceSeekBar?) {
                                    }

                                    override fun onProgressChanged(seekBar: DeviceSeekBar?) {
                                        // Both progress values are passed, and setDualPosition
                                        // sends only those that differ from the device's current
                                        // values.
                                        setDualPosition(
                                            device,
                                            seekBar?.progress,
                                            seekBar?.secondProgress
                                        )
                                    }

                                    override fun onStopTrackingTouch(seekBar: DeviceSeekBar?) {
                                    }

                                })
                            }
                            model.isStateFour.set(DeviceHelper.isStateFour(device))

                            // Favourite sends operation 12. For "10000001" it is sent under the
                            // key "operation_B" instead of "operation".
                            model.setFavoriteClick {
                                if ("10000001" == device.getDeviceType()) {
                                    sendCommand(
                                        device,
                                        12,
                                        "operation_B"
                                    )
                                } else {
                                    sendCommand(
                                        device,
                                        12
                                    )
                                }
                            }

                            // View type 1 selects the status-icon layout. The three icons come
                            // from DeviceIconProvider for this device.
                            model.viewType.set(1)
                            model.iconLeft.set(
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    DeviceIconProvider.getOpenStatusIcon(device)
                                )
                            )
                            model.iconRight.set(
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    DeviceIconProvider.getCloseStatusIcon(device)
                                )
                            )
                            model.iconCenter.set(
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    DeviceIconProvider.getTypeStatusIcon(device)
                                )
                            )

                            // The left icon's command depends on the device type string.
                            // "10000000" sends 0 when its "type" is 13 and 1 otherwise, and the
                            // dual type drives both positions to 0.
                            model.setOnLeftStatusClick {
                                when (device.deviceType) {
                                    "22000000" -> {
                                        sendCommand(
                                            device,
                                            1
                                        )
                                    }
                                    "10000000" -> {
                                        if (deviceType == 13) {
                                            sendCommand(
                                                device,
                                                0
                                            )
                                        } else {
                                            sendCommand(
                                                device,
                                                1
                                            )
                                        }
                                    }
                                    "10000001" -> {
                                        setDualPosition(
                                            device,
                                            0,
                                            0
                                        )
                                    }
                                    else -> {
                                        sendCommand(
                                            device,
                                            1
                                        )
                                    }
                                }
                            }
                            // The right icon mirrors the left one. "10000000" sends 1 for "type"
                            // 12 or 13 and 0 otherwise, the dual type drives the top position to 0
                            // and the bottom to 100, and "22000000" sends 1 on both sides.
                            model.setOnRightStatusClick {
                                when (device.deviceType) {
                                    "22000000" -> {
                                        sendCommand(
                                            device,
                                            1
                                        )
                                    }
                                    "10000000" -> {
                                        if (deviceType == 13 || deviceType == 12) {
                                            sendCommand(
                                                device,
                                                1
                                            )
                                        } else {
                                            sendCommand(
                                                device,
                                                0
                                            )
                                        }
                                    }
                                    "10000001" -> {
                                        setDualPosition(
                                            device,
                                            0,
                                            100
                                        )
                                    }
                                    else -> {
                                        sendCommand(
                                            device,
                                            0
                                        )
                                    }
                                }
                            }
                            // The centre icon sends operation 0 for every device type.
                            model.setOnCenterStatusClick {
                                sendCommand(
                                    device,
                                    0
                                )
                            }

                            // Every active row binds button state 1.
                            var buttonState = 1
                            // The left icon is chosen in this order: type-twenty-two, dual
                            // position, "type" 5, "type" 10, then the angle-minus default. For
                            // "type" 5 the left side uses the close selector and the right side
                            // the open one. "type" 10 has them the other way round.
                            var leftIcon = if (model.isTypeTwentyTwo.get()) ContextCompat.getDrawable(
                                requireContext(),
                                DeviceIconProvider.getOpenStatusIcon(device)
                            ) else if (model.isDualPosition.get()) ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.selector_status_open_9
                            ) else if (deviceType == 5) ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.selector_status_close_5
                            ) else if (deviceType == 10) ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.selector_status_open_10
                            ) else ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.selector_status_angle_minus
                            )
                            var rightIcon =
                                if (model.isTypeTwentyTwo.get()) ContextCompat.getDrawable(
                                    requireContext(),
                                    DeviceIconProvider.getCloseStatusIcon(device)
                                ) else if (model.isDualPosition.get()) ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.selector_status_close_9
                                ) else if (deviceType == 5) ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.selector_status_open_5
                                ) else if (deviceType == 10) ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.selector_status_close_10
                                ) else ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.selector_status_angle_plus
                                )

                            model.buttonState.set(buttonState)
                            model.leftStatusIcon.set(leftIcon)
                            model.rightStatusIcon.set(rightIcon)

                            // Each angle button passes the "type" data, so the handlers can pick
                            // fixed setPosition values for types 5 and 10.
                            model.setOnAngleLeftStatusClick {
                                onAngleLeftClick(
                                    model,
                                    device,
                                    deviceType
                                )
                            }
                            model.setOnAngleRightStatusClick {
                                onAngleRightClick(
                                    model,
                                    device,
                                    deviceType
                                )
                            }

                            // isPositionMode is true on this path, so active rows always show the
                            // angle tag.
                            if (model.isPositionMode.get()) model.showAngleTag.set(
                                true
                            )
                        } else {
                            model.isActive.set(
                                false
                            )
                            // Inactive branch: the row shows only a state derived from the last
                            // operation value, and it defaults to 0 when that value is absent.
                            position = 0
                            val operationPosition =
                                device.getCmd("operation")?.data?.toString()?.toFloat()?.toInt()
                            if (operationPosition != null) {
                                position = operationPosition
                            }
                            // The text is empty only for a closed subset device. Example:
                            // operation 1 on a device that is not closed gives
                            // getStateText(context, 1).
                            val stateText =
                                if (!isClosed || !device.isSubSet) DeviceHelper.getStateText(
                                    getContext(),
                                    position
                                ) else ""
                            model.position.set(position)
                            model.text.set(stateText)
                            model.subtitle.set(stateText)
                            // In inactive rows, the control bar's button background does not
                            // follow the progress.
                            bd.controlBar.btnBackgroundByProgress = false
                            // Plug devices that are wireless paired or in wireless mode four still
                            // show the angle tag when inactive.
                            if ((DeviceHelper.isWirelessPaired(device) || DeviceHelper.isWirelessModeFour(
                                    device
                                )) && DeviceHelper.isPlugType(device)
                            ) {
                                model.showAngleTag.set(
                                    true
                                )
                            }
                        }
                    }
                }

                // Open, close and pause send operations 1, 0 and 2. The up and down point buttons
                // below send 7 and 8.
                model.setOpenClick { onOpenClick(device) }
                model.setCloseClick { onCloseClick(device) }
                model.setPauseClick { onPauseClick(device) }

                model.setUpPointClick { onUpPointClick(device) }
                model.setDownPointClick { onDownPointClick(device) }

                // For expanded rows, the content is made visible at once and the unfold is posted,
                // so it runs after the cell has been laid out. Other rows get a posted fold, which
                // resets any cell that was recycled while unfolded.
                val isExpanded = expandedMacs.contains(device.mac)
                if (isExpanded) {
                    bd.foldingCell.findViewById<LinearLayout>(R.id.content_layout).visibility = View.VISIBLE
                    bd.foldingCell.post { onItemBound(bd, device) }
                } else {
                    bd.foldingCell.post { collapseItem(bd) }
                }

                model.setFoldClick { onFoldClick(device, bd) }
                model.setItemClick { onItemClick(device, bd) }
                // The folding cell reports the end of each animation with this row's index, which
                // onFoldingChanged uses for scrolling.
                bd.foldingCell.setFoldingListener { unfolded ->
                    onFoldingChanged(i, unfolded)
                }

                model.setSettingClick { onSettingsClick(device) }

                model.setUnFoldClick { }
                model.sceneMode.set(isSceneMode)
            }
        }
        return model
    }

    companion object {

        /**
         * Stores the room under "object", the key that setupData and openPositionPage read back.
         */
        fun createInstance(room: Room?): RoomInfoFragment {
            val args = Bundle()
            args.putSerializable("object", room)

            return RoomInfoFragment().apply {
                arguments = args
                tag
            }
        }
    }

    /**
     * Type-twenty-two sends operation 1. The dual type moves the top to 0 and keeps the gap
     * between the positions. Example: position 30 and dualPosition 80 give setDualPosition(0, 50).
     * Types 5 and 10 set position 100 with angle 0, and all others send operation 7.
     */
    private fun onAngleLeftClick(model: RoomItemXmlModel, device: Device, deviceType: Any?) {
        if (model.isTypeTwentyTwo.get()) {
            sendCommand(
                device,
                1
            )
        } else if (model.isDualPosition.get()) {
            setDualPosition(
                device,
                0,
                model.dualPosition.get() - model.position.get()
            )
        } else {
            if (deviceType == 5 || deviceType == 10) setPosition(
                device,
                100,
                0
            ) else sendCommand(
                device,
                7
            )
        }
    }

    /**
     * For the dual type, the bottom goes to 100 and the top moves by the same amount. Example:
     * position 30 and dualPosition 80 give d = 20 and setDualPosition(50, 100). Types 5 and 10 set
     * position 100 with angle 90, type-twenty-two sends 0, and the rest send 8.
     */
    private fun onAngleRightClick(model: RoomItemXmlModel, device: Device, deviceType: Any?) {
        if (model.isTypeTwentyTwo.get()) {
            sendCommand(
                device,
                0
            )
        } else if (model.isDualPosition.get()) {
            val d = 100 - model.dualPosition.get()
            setDualPosition(
                device,
                model.position.get() + d,
                100
            )
        } else {
            if (deviceType == 5 || deviceType == 10) setPosition(
                device,
                100,
                90
            ) else sendCommand(
                device,
                8
            )
        }
    }

    /**
     * Returns quietly when no timeout is queued for the mac. Otherwise it removes the task from
     * both the map and the handler, so it can no longer fire.
     */
    private fun cancelPendingTask(mac: String) {
        val pendingTask: PendingTask = pendingTasks.remove(mac) ?: return
        handler.removeCallbacks(pendingTask)
    }

    fun onDeviceUpdate(mac: String?, deviceType: String?, cmdList: ArrayList<Cmd.DataCmd<Any>>?) {
        // Without MQTT, the device report is what ends a command's loading state. So a report for
        // a pending mac hides the dialog when it is showing.
        if (!id3Sdk.isMqttConnected && pendingMacs.contains(mac)) {
            val activity = activity as RoomInfoActivity
            if (activity.isLoadingDialogShowing()) {
                refreshAfterCommand()
            }
        }
        // Any report clears one pending mark, the queued timeout and the offline mark for the mac.
        // A null mac makes the !! throw.
        pendingMacs.remove(mac)
        cancelPendingTask(mac!!)
        offlineMacs.remove(mac)

        // This probe carries only mac and type. indexOf finds the row by comparing it with the
        // list items, so the match depends on how Device defines equality.
        var d = Device()
        d.mac = mac
        d.deviceType = deviceType

        val index = getAdapter().indexOf(d)
        if (index != -1) {
            d = id3Sdk.getDevice(mac)
            // subsetValues holds the value each subset switch row was last bound with. A subset
            // switch is rebound only when its position differs from that value.
            if (!DeviceHelper.isSubsetSwitch(d) || subsetValues[mac] != getCurrentPosition(d)) {
                // If the mac is not listed, d stays the probe, and the CurrentDeviceStore check
                // below runs on that probe.
                getAdapter().set(index, d)
            }
        }
        // A device in CurrentDeviceStore makes sendCommand and setPosition refuse to act. It is
        // released here once it reports subset movement.
        if (CurrentDeviceStore.instance().contains(mac)) {
            if (DeviceHelper.isSubsetMoving(d)) {
                CurrentDeviceStore.instance().remove(mac)
            }
        }

        // The first update after a point-setup command, from the awaited mac, ends the wait. It
        // then shows the reminder and battery dialogs for that device.
        if (pendingState == 5 && pendingSetupMac == mac) {
            // Ends the wait, so a later PendingTask for this mac no longer touches the setup
            // state, and removes the mac from the host activity.
            pendingState = -1
            val activity = activity as RoomInfoActivity
            activity.removeMac(mac)

            // Dialog Message Check //
            if (DeviceHelper.isWirelessModeOne(d)) {
                // In wireless mode one, the dual type warns unless currentState_B is in state
                // three or four. Other types warn unless they are subset moving or remote.
                if (deviceType == "10000001") {
                    if (!DeviceHelper.isInStateThreeOrFour(
                            d,
                            "currentState_B"
                        )
                    ) CustomDialog.showReminderDialog(
                        getContext(),
                        getString(R.string.dialog_message_subset_point_set)
                    )
                } else if (!DeviceHelper.isSubsetMoving(d) && !DeviceHelper.isRemote(d)) {
                    CustomDialog.showReminderDialog(
                        getContext(),
                        getString(R.string.dialog_message_subset_point_set)
                    )
                }
            }
            // Battery level 0 shows the empty-power dialog and 10 shows the low-power dialog. Any
            // other level shows nothing.
            val batteryLevel: Int = DeviceHelper.getBatteryLevel(d)
            when (batteryLevel) {
                0 -> CustomDialog.showOkDialog(
                    requireContext(),
                    getString(R.string.dialog_title_empty_power),
                    getString(R.string.dialog_message_empty_power)
                )
                10 -> CustomDialog.showOkDialog(
                    requireContext(),
                    getString(R.string.dialog_title_low_power),
                    getString(R.string.dialog_message_low_power)
                )
            }
        }
    }

    private fun onOpenClick(device: Device) {
        sendCommand(
            device,
            1
        )
    }

    /**
     * Picks the page in this order: sign code "DD1402B", a top limit, a bottom limit, otherwise
     * the limit-step page. The first branch uses requireActivity and throws when the fragment is
     * detached. The others skip silently when activity is null.
     */
    fun openPositionPage(device: Device) {
        val deviceCode = device.deviceSignCode
        if (deviceCode == "DD1402B") {
            DevicePositionAutoActivity.start(
                requireActivity(),
                device,
                getArguments()?.getSerializable("object") as Room?
            )
        } else if (DeviceHelper.hasTopLimit(device)) {
            activity?.let {
                DevicePositionActivity.startOpen(
                    it,
                    device,
                    getArguments()?.getSerializable("object") as Room?
                )
            }
        } else if (DeviceHelper.hasBottomLimit(device)) {
            activity?.let {
                DevicePositionActivity.startClose(
                    it,
                    device,
                    getArguments()?.getSerializable("object") as Room?
                )
            }
        } else {
            activity?.let {
                DeviceSetLimitStepActivity.start(
                    it,
                    device,
                    getArguments()?.getSerializable("object") as Room?
                )
            }
        }
    }

    /**
     * A status report from a device with a command in flight ends the loading state only while
     * the loading dialog is showing.
     */
    fun onDeviceStatusReceive(mac: String?, deviceType: String?, cmdList: ArrayList<Cmd.DataCmd<Any>>?) {
        // When the dialog is not showing, the mac stays in pendingMacs, and a later report or
        // PendingTask still sees it as pending.
        if (pendingMacs.contains(mac)) {
            val activity = activity as RoomInfoActivity
            if (activity.isLoadingDialogShowing()) {
                refreshAfterCommand()
                pendingMacs.remove(mac)
            }
        }
    }

    private fun onCloseClick(device: Device) {
        sendCommand(
            device,
            0
        )
    }

    private fun onPauseClick(device: Device) {
        sendCommand(
            device,
            2
        )
    }

    private fun onUpPointClick(device: Device) {
        sendCommand(
            device,
            7
        )
    }

    private fun onDownPointClick(device: Device) {
        sendCommand(
            device,
            8
        )
    }

    /**
     * Collapsing drops the expanded and pending marks and the queued timeout. It then disables
     * list scrolling until onFoldingChanged re-enables it. isFolding makes an areas reload that
     * finishes during the animation wait.
     */
    private fun onFoldClick(
        device: Device,
        binding: ViewDataBinding?
    ) {
        expandedMacs.remove(device.mac)
        pendingMacs.remove(device.mac)
        cancelPendingTask(device.mac!!)
        val slm = getSuperRecyclerView().recyclerView.layoutManager as ScrollSpeedLinearLayoutManger
        slm.setScrollEnabled(false)
        isFolding = true
        (binding as ItemRoomBinding).foldingCell.toggle(false)
    }

    /**
     * Expanding marks the mac pending and runs checkPointSetup. For wireless-on devices that check
     * queues the 15-second timeout, and onDeviceUpdate or onFoldClick cancels it.
     */
    private fun onItemClick(
        device: Device,
        binding: ViewDataBinding?
    ) {
        expandedMacs.add(device.mac)
        pendingMacs.add(device.mac)
        val slm = getSuperRecyclerView().recyclerView.layoutManager as ScrollSpeedLinearLayoutManger
        slm.setScrollEnabled(false)
        isFolding = true
        (binding as ItemRoomBinding).foldingCell.toggle(false)
        checkPointSetup(device)
    }

    /**
     * Rebinds the row from fresh SDK data. Unlike onDeviceUpdate, it neither skips unchanged
     * subset switches nor clears pending or offline marks.
     */
    fun updateDevice(mac: String?, deviceType: String?) {
        val d = Device()
        d.mac = mac
        d.deviceType = deviceType
        val index = getAdapter().indexOf(d)
        if (index != -1) {
            val newD = id3Sdk.getDevice(mac)
            getAdapter().set(index, newD)
        }
    }

    /**
     * Runs when a fold or unfold animation ends. If the row sits just above the last visible one,
     * the list scrolls one row further. Example: last visible 5 and position 4 scroll to 5, so the
     * grown card's neighbour comes into view.
     */
    private fun onFoldingChanged(
        position: Int,
        unfolded: Boolean
    ) {
        isFolding = false
        val recyclerView = binding?.recyclerView!!
        val rv = recyclerView.recyclerView
        val slm: ScrollSpeedLinearLayoutManger = rv.layoutManager as ScrollSpeedLinearLayoutManger
        val lastVisible = slm.findLastVisibleItemPosition()
        if (position == lastVisible - 1) {
            rv.smoothScrollToPosition(position + 1)
        }
        slm.setScrollEnabled(true)

        // Performs the reload that onAreasLoaded deferred during the animation, dropping all fold
        // state and timeouts first.
        if (needRefresh) {
            needRefresh = false
            expandedMacs.clear()
            pendingTasks.clear()
            handler.removeCallbacksAndMessages(null)
            initData()
        }
    }

    /**
     * Folds the cell of the given row binding.
     */
    private fun collapseItem(binding: ViewDataBinding?) {
        (binding as ItemRoomBinding).foldingCell.fold(true)
    }

    /**
     * If unfolding throws, the mac is taken out of expandedMacs and the cell is folded. This keeps
     * the stored state consistent with what is shown.
     */
    private fun onItemBound(
        binding: ViewDataBinding?,
        device: Device
    ) {
        try {
            (binding as ItemRoomBinding).foldingCell.unfold(true)
        } catch (e: Exception) {
            expandedMacs.remove(device.mac)
            (binding as ItemRoomBinding).foldingCell.fold(true)
        }
    }

    private fun onSettingsClick(device: Device) {
        openSettings(device)
    }

    /**
     * Always stops the spinner. The reload clears fold state and timeouts, so it waits while an
     * animation runs and needRefresh hands it to onFoldingChanged.
     */
    private fun onAreasLoaded(i: Boolean?) {
        stopRefreshing()
        if (isFolding) {
            needRefresh = true
        } else {
            expandedMacs.clear()
            pendingTasks.clear()
            handler.removeCallbacksAndMessages(null)
            initData()
        }
    }

    /**
     * The error message is shown as a toast only when MQTT is connected.
     */
    private fun onAreasLoadError(e: ApiException?) {
        stopRefreshing()
        if (id3Sdk.isMqttConnected) {
            activity?.showToast(e?.message)
        }
    }

    /**
     * Result callback for the point-setup command. Its success needs no handling.
     */
    private fun onIgnored(i: Boolean?) {}
    /**
     * The Yes answer of the "22000002" setup dialog opens the position or limit page.
     */
    private fun onSetupConfirm(device: Device) {
        openPositionPage(device)
    }

    /**
     * The confirm answer of the single-item dialog in checkPointSetup opens DevicePointActivity
     * for the device.
     */
    private fun openPointActivity(device: Device) {
        DevicePointActivity.start(
            activity,
            device
        )
    }

    /**
     * The Skip answer of the "22000002" setup dialog does nothing.
     */
    private fun onSetupSkip() {}

    /** A command's answer ends the command's loading state. */
    private fun refreshAfterCommand() = hideLoading()
    /**
     * The success callbacks for operation, position, dual-position and angle requests all only
     * hide the loading dialog. The device's report carries the new values.
     */
    private fun onCommandSuccess(b: Boolean?) {
        refreshAfterCommand()
    }

    private fun onPositionSuccess(b: Boolean?) {
        refreshAfterCommand()
    }

    private fun onDualPositionSuccess(b: Boolean?) {
        refreshAfterCommand()
    }

    private fun onAngleSuccess(b: Boolean?) {
        refreshAfterCommand()
    }

    /**
     * Acts only when MQTT is connected. It clears the pending marks, hides the loading dialog and
     * shows the error unless the message is "Http connection exception". Without MQTT, nothing
     * happens here, and onDeviceUpdate hides the dialog on the next report.
     */
    private fun onAngleError(
        device: Device,
        error: ApiException?
    ) {
        if (id3Sdk.isMqttConnected) {
            pendingMacs.remove(device.mac)
            pendingValues.remove(device.mac)
            refreshAfterCommand()
            if ("Http connection exception" != error?.message) {
                CustomDialog.showReminderDialog(
                    getContext(),
                    error?.message
                )
            }
        }
    }

    /**
     * Unlike the position and angle error handlers, this one leaves the mac in pendingMacs.
     */
    private fun onMoveCommandError(error: ApiException?) {
        if (id3Sdk.isMqttConnected) {
            refreshAfterCommand()
            if ("Http connection exception" != error?.message) {
                CustomDialog.showReminderDialog(
                    getContext(),
                    error?.message
                )
            }
        }
    }

    /**
     * Same handling as onAngleError, for single-position requests.
     */
    private fun onPositionRemoveError(device: Device, error: ApiException?) {
        if (id3Sdk.isMqttConnected) {
            pendingMacs.remove(device.mac)
            pendingValues.remove(device.mac)
            refreshAfterCommand()
            if ("Http connection exception" != error?.message) {
                CustomDialog.showReminderDialog(
                    getContext(),
                    error?.message
                )
            }
        }
    }

    /**
     * Same handling as onAngleError, for dual-position requests.
     */
    private fun onDualPositionRemoveError(device: Device, error: ApiException?) {
        if (id3Sdk.isMqttConnected) {
            pendingMacs.remove(device.mac)
            pendingValues.remove(device.mac)
            refreshAfterCommand()
            if ("Http connection exception" != error?.message) {
                CustomDialog.showReminderDialog(
                    getContext(),
                    error?.message
                )
            }
        }
    }

    /**
     * Used for the point-setup command, which shows no loading dialog, so this only reports the
     * error.
     */
    private fun onAngleCommandError(error: ApiException?) {
        if (id3Sdk.isMqttConnected) {
            if ("Http connection exception" != error?.message) {
                CustomDialog.showReminderDialog(
                    getContext(),
                    error?.message
                )
            }
        }
    }

    /**
     * Same reset as the immediate branch of onAreasLoaded, but it runs even during a fold
     * animation.
     */
    fun resetState() {
        expandedMacs.clear()
        pendingTasks.clear()
        handler.removeCallbacksAndMessages(null)
        initData()
    }

    /**
     * Leaving during a point-setup wait cancels every queued timeout, not just this device's. It
     * also arranges for onResume to restart the check for this device.
     */
    fun openSettings(device: Device?) {
        if (pendingState == 5) {
            pendingState = -1
            pendingTasks.clear()
            handler.removeCallbacksAndMessages(null)
            pendingMacs.remove(device?.mac)
            needResumeRefresh = true
            pendingDevice = device
        }
        DeviceSettingActivity.start(
            activity,
            device
        )
    }

    fun setDeviceAngle(device: Device?, angle: Int?) {
        // In wireless mode one, and for type "22000002", the device must be subset moving before
        // an angle can be sent. Otherwise only the reminder dialog appears.
        if ((DeviceHelper.isWirelessModeOne(device) || "22000002" == device?.deviceType)
            && !DeviceHelper.isSubsetMoving(device)
        ) {
            CustomDialog.showReminderDialog(
                getContext(),
                getString(R.string.dialog_message_subset_point_set)
            )
        } else {
            pendingMacs.add(device!!.mac!!)
            // The current position is stored before the request. The angle error callback removes
            // it together with the pending mark.
            pendingValues[device.mac] = getCurrentPosition(device)

            val cmdList: ArrayList<Cmd.DataCmd<Any>> = ArrayList()
            cmdList.add(Cmd.Factory.createCmd("targetAngle", angle))
            // Type "10000002" also gets targetPosition 100 in the same request as the angle.
            if ("10000002" == device.deviceType) {
                cmdList.add(Cmd.Factory.createCmd("targetPosition", 100))
            }
            showLoadingDialog(5)
            val observable = id3Sdk.doRequestDeviceControl(device.mac, device.deviceType, cmdList)
            val request =
                observable.success { b: Boolean? -> onAngleSuccess(b) }
                    .error { error: ApiException? -> onAngleError(device, error) }
            trackRequest(request)
        }
    }

    /**
     * key defaults to "operation". The success callback hides the loading dialog, and the error
     * callback is onMoveCommandError.
     */
    fun sendCommand(device: Device?, value: Int, key: String? = null) {
        // Calculating Status Active Device Check //
        if (CurrentDeviceStore.instance().contains(device?.mac)) {
            // A device still in CurrentDeviceStore is blocked, and nothing is marked pending or
            // sent.
            CustomDialog.showReminderDialog(
                getContext(),
                getString(R.string.dialog_message_calculating_position_limits)
            )
            return
        }

        pendingMacs.add(device!!.mac!!)
        showLoadingDialog(5)
        val observable = id3Sdk.doRequestDeviceControl(
            device.mac,
            device.deviceType,
            arrayListOf(Cmd.Factory.createCmd(key ?: "operation", value))
        )
        val request =
            observable.success { b: Boolean? -> onCommandSuccess(b) }
                .error { error: ApiException? -> onMoveCommandError(error) }
        trackRequest(request)
    }

    fun setPosition(device: Device?, position: Int?, angle: Int? = -1) {
        // Calculating Status Active Device Check //
        if (CurrentDeviceStore.instance().contains(device?.mac)) {
            CustomDialog.showReminderDialog(
                getContext(),
                getString(R.string.dialog_message_calculating_position_limits)
            )
            return
        }

        // Mode one, mode four and type "22000002" need subset movement first. Otherwise the
        // reminder dialog appears and no request is sent.
        if ((DeviceHelper.isWirelessModeOne(device) || "22000002" == device?.deviceType || DeviceHelper.isWirelessModeFour(
                device
            ))
            && !DeviceHelper.isSubsetMoving(device)
        ) {
            CustomDialog.showReminderDialog(
                getContext(),
                getString(R.string.dialog_message_subset_point_set)
            )
        } else {
            pendingMacs.add(device!!.mac!!)
            pendingValues[device.mac] = getCurrentPosition(device)
            showLoadingDialog(5)

            val cmdList: ArrayList<Cmd.DataCmd<Any?>> = ArrayList()
            cmdList.add(Cmd.Factory.createCmd("targetPosition", position))
            // The default angle -1 means "position only". Example: angle 45 sends both keys, -1
            // sends only targetPosition, and null sends a targetAngle with null data.
            if (angle == null || angle != -1) {
                cmdList.add(Cmd.Factory.createCmd("targetAngle", angle))
            }
            val observable = id3Sdk.doRequestDeviceControl(device.mac, device.deviceType, cmdList)
            val request = observable.success { b: Boolean? -> onPositionSuccess(b) }
                .error { error: ApiException? ->
                    onPositionRemoveError(
                        device,
                        error
                    )
                }
            trackRequest(request)
        }
    }

    /**
     * Requires currentState_B in state three or four. Only halves that differ from the current
     * values are sent. Example: current 30/80 and target 0/80 send only targetPosition_T 0. When
     * both match, no request is made and nothing is marked pending.
     */
    fun setDualPosition(device: Device?, mPosition: Int?, dPosition: Int?) {
        if (!DeviceHelper.isInStateThreeOrFour(device, "currentState_B")) {
            CustomDialog.showReminderDialog(
                getContext(),
                getString(R.string.dialog_message_subset_point_set)
            )
        } else {
            val cmPosition = getCurrentPosition(device, "currentPosition_T")
            val cdPosition = getCurrentPosition(device, "currentPosition_B")
            val cmdList: ArrayList<Cmd.DataCmd<Any?>> = ArrayList()

            if (mPosition != null && mPosition != cmPosition) {
                cmdList.add(Cmd.Factory.createCmd("targetPosition_T", mPosition))
            }
            if (dPosition != null && dPosition != cdPosition) {
                cmdList.add(Cmd.Factory.createCmd("targetPosition_B", dPosition))
            }
            // The loading dialog and pending mark are set only when there is something to send.
            if (cmdList.size > 0) {
                pendingMacs.add(device!!.mac!!)
                pendingValues[device.mac] = cmPosition + cdPosition * cmPosition + cdPosition
                showLoadingDialog(5)
                val observable = id3Sdk.doRequestDeviceControl(device.mac, device.deviceType, cmdList)
                val request =
                    observable.success { b: Boolean? -> onDualPositionSuccess(b) }
                        .error { error: ApiException? ->
                            onDualPositionRemoveError(
                                device,
                                error
                            )
                        }
                trackRequest(request)
            }
        }
    }

    fun checkPointSetup(device: Device) {
        if (device.isSingleItem) {
            // Single-item devices that are not movable, outside the three listed types, get a
            // dialog whose confirm button opens DevicePointActivity.
            if (!DeviceHelper.isMovable(device) && "22000002" != device.deviceType && "22000005" != device.deviceType && "22000000" != device.deviceType) {
                val title = getString(R.string.dialog_title_reminder)
                val message =
                    getString(R.string.dialog_message_singleitem_point_set)
                CustomDialog.showOkCancelDialog(
                    getContext(),
                    title,
                    message
                ) { dialog, which -> openPointActivity(device) }
            }
            // "22000002" devices that are not subset moving get a non-cancelable dialog. Yes opens
            // the position page, and Skip does nothing.
            if ("22000002" == device.deviceType) {
                if (!DeviceHelper.isSubsetMoving(device)) {
                    val context = getContext()
                    if (context != null) {
                        CustomDialog.showConfirmDialog(context,
                            getString(R.string.reminder),
                            getString(R.string.dialog_message_subset_point_set),
                            getString(R.string.yes), { _, _ ->
                                onSetupConfirm(device)
                            }, getString(R.string.skip), { _, _ ->
                                onSetupSkip()
                            }).setCancelable(false)
                    }
                }
            } else if ("22000005" == device.deviceType) {
            } else "22000000" == device.deviceType
        } else if (DeviceHelper.isWirelessOn(device)) {
            // For non-single-item devices with wireless on, operation 5 is sent and the answer is
            // awaited. pendingState and pendingSetupMac let onDeviceUpdate recognise the reply,
            // and the task is stored so cancelPendingTask can remove it.
            pendingState = 5
            pendingSetupMac = device.mac
            val pendingTask: PendingTask = PendingTask()
            pendingTask.setTarget(device.mac, device.deviceType)
            pendingTasks[device.mac] = pendingTask
            // The timeout is 15 * 1000L, that is 15000 ms. If no report from the mac cancels the
            // task first, PendingTask runs after that.
            handler.postDelayed(pendingTask, 15 * 1000L)
            // Type "10000001" sends the command under "operation_B". Every other device uses
            // "operation".
            val key =
                if ("10000001" == device.deviceType) "operation_B" else "operation"
            val observable = id3Sdk.doRequestDeviceControl(
                device.mac,
                device.deviceType,
                arrayListOf(Cmd.Factory.createCmd(key, 5))
            )
            val request =
                observable.success { b: Boolean? -> onIgnored(b) }
                    .error { error: ApiException? -> onAngleCommandError(error) }
            trackRequest(request)
        }
    }

    // Fires when a device has not answered a point-setup command in time
    inner class PendingTask : Runnable {
        /**
         * Target mac and type, set by setTarget before the task is posted. run returns at once
         * while mac is null.
         */
        private var mac: String? = null
        var deviceType: String? = null
        fun setTarget(mac: String, deviceType: String?) {
            this.mac = mac
            this.deviceType = deviceType
        }

        /**
         * On timeout, the task first ends a setup wait still aimed at this mac. It stops there if
         * the mac is no longer pending or is already offline. If the host activity still lists the
         * mac, the mac is only removed there. Otherwise, while the activity shows this fragment's
         * room, the mac becomes offline and every row is rebound with the offline icon.
         */
        override fun run() {
            if (activity == null) return
            if (mac == null) return
            if (pendingState == 5 && pendingSetupMac == mac) {
                val activity = activity as RoomInfoActivity
                activity.removeMac(mac!!)
                pendingState = -1
            }
            if (!pendingMacs.contains(mac!!) || offlineMacs.contains(mac!!)) return
            val activity1 = activity as RoomInfoActivity
            if (activity1.containsMac(mac!!)) {
                val activity = activity as RoomInfoActivity
                activity.removeMac(mac!!)
            } else {
                if (activity == null) return
                val code = (activity as RoomInfoActivity).getCurrentRoomCode()
                if (code != room?.code) {
                    return
                }
                offlineMacs.add(mac!!)
                getAdapter().notifyDataSetChanged()
            }
        }
    }

    /**
     * Parsed through String and Float, so 45.6 becomes 45. A missing command or null data gives 0,
     * and non-numeric data makes toFloat throw.
     */
    fun getCurrentAngle(device: Device?): Int {
        val cmd = device?.getCmd("currentAngle")
        return if (cmd != null && cmd.data != null) {
            cmd.data.toString().toFloat().toInt()
        } else {
            0
        }
    }

    /**
     * key defaults to "currentPosition", and the dual type passes "currentPosition_T" or
     * "currentPosition_B". Parsing and the default 0 work as in getCurrentAngle.
     */
    fun getCurrentPosition(device: Device?, key: String? = null): Int {
        val cmd = device?.getCmd(key ?: "currentPosition")
        return if (cmd != null && cmd.data != null) {
            cmd.data.toString().toFloat().toInt()
        } else {
            0
        }
    }

    /**
     * Uses requireActivity, so calling it while the fragment is detached throws an
     * IllegalStateException.
     */
    fun showTimeoutDialog() {
        CustomDialog.showReminderDialog(requireActivity(), getString(R.string.dialog_message_timeout))
    }

}
