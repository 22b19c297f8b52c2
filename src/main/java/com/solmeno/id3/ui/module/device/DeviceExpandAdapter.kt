/*
 * Binds an expandable device list in which group rows show a room name and expanded flag, and
 * child rows show a device's icon, name and selection state. In rule mode each child row also
 * edits a Rule. Bind finds the device's stored rule in activity.selectedRules and restores the
 * row's position, angle, switch or favorite state from its commands. It then wires buttons that
 * clear the rule's commands, write new ones and store the rule back. dispatchChildItemClick
 * toggles the row's checked state in activity.selectedNames and, on the first check, adds a zeroed
 * default rule. State lives in the activity (mode, selectedDevices, selectedNames, selectedRules),
 * so a rebound row shows what earlier taps stored.
 */
package com.solmeno.id3.ui.module.device

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.data.Rule
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.databinding.ItemDeviceExistChildBinding
import com.solmeno.id3.ui.databinding.ItemDeviceExistGroupBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel
import com.libra.superrecyclerview.expand.ExpandAdapter
import com.libra.superrecyclerview.expand.ExpandItem
import unnamed.DeviceHelper
import unnamed.DeviceIconProvider
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

/**
 * Expandable list adapter for the existing-device screen. Group rows are Room objects (or null)
 * and child rows are Device objects. In rule mode each child also edits a Rule kept in
 * activity.selectedRules, and each device has at most one such rule.
 */
class DeviceExpandAdapter(val activity: DeviceExistActivity) : ExpandAdapter<BaseBindingViewHolder>() {

    /**
     * Builds a fresh model on every bind, so nothing from a recycled row's previous group carries
     * over. A group of any type other than Room or null leaves groupName and groupExpanded at the
     * model's defaults.
     */
    override fun onBindParentViewHolder(holder: BaseBindingViewHolder?, group: Any?, expanded: Boolean, groupPosition: Int, itemCount: Int) {
        val model = DeviceExistItemXmlModel()
        // A null group is treated as a room with no name.
        if (group == null || group is Room) {
            val room = group as Room?
            model.groupName.set(room?.name)
            model.groupExpanded.set(expanded)
        }
        (holder?.binding as ItemDeviceExistGroupBinding?)?.setModel(model)
        // Runs the pending binding at once, so the row shows the new model in this frame and not
        // after the next frame callback.
        holder?.binding?.executePendingBindings()
    }

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): BaseBindingViewHolder {
        // attachToParent is false because the RecyclerView adds the view itself. The holder keeps
        // the binding so the bind methods can set a model on it.
        val binding = DataBindingUtil.inflate<ItemDeviceExistChildBinding>(LayoutInflater.from(activity), R.layout.item_device_exist_child, parent, false)
        return ChildViewHolder(binding)
    }

    /**
     * Group rows use their own layout and ParentViewHolder, separate from the child layout above.
     */
    override fun onCreateParentViewHolder(parent: ViewGroup?, viewType: Int): BaseBindingViewHolder {
        val binding = DataBindingUtil.inflate<ItemDeviceExistGroupBinding>(LayoutInflater.from(activity), R.layout.item_device_exist_group, parent, false)
        return ParentViewHolder(binding)
    }

    /**
     * position is the row's flat index in the adapter: it drives the divider check below and is
     * passed to dispatchChildItemClick as groupPos. A null child still gets an empty model set, so
     * the row is cleared rather than left showing old data.
     */
    override fun onBindChildViewHolder(holder: BaseBindingViewHolder?, child: ExpandItem?, position: Int) {
        val childXmlModel = DeviceExistItemXmlModel()
        if (child != null) {
            // The cast throws if a child item holds anything other than a Device.
            val device = child.child as Device
            val deviceIconProvider = DeviceIconProvider
            childXmlModel.logo.set(deviceIconProvider.getIconFromArray(activity, device.deviceLogo, deviceIconProvider.getDeviceCode()))
            childXmlModel.deviceName.set(DeviceHelper.getDeviceShortName(device))

            // selectedDevices drives only inSelection; the checked state comes separately from
            // selectedNames further down.
            if (activity.selectedDevices.contains(device)) {
                childXmlModel.inSelection.set(true)
            } else {
                childXmlModel.inSelection.set(false)
            }

            // 判断当前设备是否属于特殊设备
            val wirelessCapable = DeviceHelper.isWirelessCapable(device)
            val plugType = DeviceHelper.isPlugType(device)
            val stateFour = DeviceHelper.isStateFour(device)
            // angleControl has two routes. With isRemote true, a "22000000" device qualifies when
            // it is not movable, and any other device qualifies when it is not in a moving state.
            // Otherwise it holds only for wireless mode four devices that are not in a moving
            // state. Example: a remote "22000000" device whose isMovable is false gives true
            // without isMovingState being consulted.
            val angleControl = if (DeviceHelper.isRemote(device) && if (device.deviceType == "22000000") !DeviceHelper.isMovable(device) else !DeviceHelper.isMovingState(device)) {
                true
            } else DeviceHelper.isWirelessModeFour(device) && !DeviceHelper.isMovingState(device)
            val typeTwentyTwo = DeviceHelper.isTypeTwentyTwo(device)
            val wirelessModeFour = DeviceHelper.isWirelessModeFour(device)
            val gateway = DeviceHelper.isGateway(device)
            // type is the raw data of the device's "type" command, or null. Later code compares it
            // with Int literals through equals, so a value stored as another number type or as a
            // string never matches 13, 15 and so on.
            val type = device.getCmd("type")?.data
            // The flags are computed once per bind and captured here, so a tap uses the device's
            // state as of the last bind, not as of the tap.
            childXmlModel.childItemClick = View.OnClickListener {
                dispatchChildItemClick(activity, childXmlModel, device, wirelessCapable, plugType,
                        angleControl, wirelessModeFour, stateFour, position, gateway, type, holder, typeTwentyTwo, it)
            }

            if (activity.mode == DeviceExistActivity.MODE_RULES) {
                childXmlModel.selectable.set(true)
                // A recycled holder may still carry the disabled bar of a type-15 row below.
                (holder?.binding as ItemDeviceExistChildBinding?)?.seekBar?.apply {
                    control = true
                    otherBgColor = Color.LTGRAY
                }
                childXmlModel.category.set(DeviceHelper.getDeviceCategory(device))
                childXmlModel.iconType.set(DeviceHelper.getIconType(device))
                // An angle device here is one that is wireless-capable and for which angleControl
                // is false.
                childXmlModel.isAngleDevice.set(wirelessCapable && !angleControl)
                childXmlModel.isSwitch.set(DeviceHelper.isSpecialDevice(device)) // is switch
                childXmlModel.isDualPosition.set(DeviceHelper.isTypeNine(device))

                // create rule
                val queryRule = Rule()
                queryRule.mac = device.mac
                queryRule.deviceType = device.deviceType
                // A fresh Rule carrying only mac and deviceType is the search key, so finding a
                // stored rule depends on Rule's equality matching on what this key sets.
                val indexOf = activity.selectedRules.indexOf(queryRule)
                val selectedIndex = indexOf != -1
                // When no rule is stored, the key itself becomes the row's rule; it enters
                // selectedRules only when one of the buttons below stores it.
                val rule: Rule = if (selectedIndex) activity.selectedRules[indexOf] else queryRule
                if (selectedIndex) {
                    // The checks run in the order switch, dual position, angle, other, and the
                    // first true flag decides how the stored commands are read.
                    if (childXmlModel.isSwitch.get()) {
                        val operation = rule.getCmd("operation")
                        // Only operation data equal to 1 counts as on; a missing command or any
                        // other value shows the switch as off.
                        if (operation?.data == 1) {
                            childXmlModel.position.set(1)
                            childXmlModel.isSwitchOn.set(true)
                            childXmlModel.statusText.set(activity.getString(R.string.switch_on))
                        } else {
                            childXmlModel.position.set(0)
                            childXmlModel.isSwitchOn.set(false)
                            childXmlModel.statusText.set(activity.getString(R.string.switch_off))
                        }
                    } else if (childXmlModel.isDualPosition.get()) {
                        // Command data goes to text, then Float, then Int, so 45, 45.0 and "45.0"
                        // all give 45. A missing command gives 0, while text that is not a number
                        // makes toFloat throw NumberFormatException.
                        val topPosition = rule.getCmd("targetPosition_T")?.data?.toString()?.toFloat()?.toInt()
                                ?: 0
                        val bottomPosition = rule.getCmd("targetPosition_B")?.data?.toString()?.toFloat()?.toInt()
                                ?: 0
                        childXmlModel.position.set(topPosition)
                        childXmlModel.positionB.set(bottomPosition)
                        childXmlModel.statusText.set(DeviceHelper.formatDualPosition(activity, topPosition, bottomPosition))
                        // A favorite value of 12 in operation_B replaces the position text set
                        // just above.
                        if (rule.getCmd("operation_B")?.data == 12) {
                            childXmlModel.favorite.set(true)
                            childXmlModel.statusText.set(activity.getString(R.string.favorite))
                        }
                    } else if (childXmlModel.isAngleDevice.get()) {
                        val data = rule.getCmd("targetPosition")
                        // Same text-to-Float-to-Int conversion as the dual-position branch,
                        // defaulting to 0 for a missing command.
                        val position = data?.data?.toString()?.toFloat()?.toInt() ?: 0
                        val data1 = rule.getCmd("targetAngle")
                        val angle = data1?.data?.toString()?.toFloat()?.toInt() ?: 0

                        // The first matching branch wins, so a plug-type device outside wireless
                        // mode four takes the first branch even when typeTwentyTwo is also true.
                        when {
                            plugType && !wirelessModeFour -> {
                                childXmlModel.position.set(position)
                                childXmlModel.angle.set(angle)
                                // Example: a gateway at position 60 shows position text only. At
                                // position 100 it falls through to the type-15 check and then to
                                // position-and-angle text.
                                if (gateway && position != 100) {
                                    // 网关的位置特殊处理
                                    childXmlModel.statusText.set(DeviceHelper.formatPositionText(activity, position, device.deviceType))
                                } else if (type == 15 && position < 80) {
                                    // 角度设备特殊处理（type 15）
                                    (holder?.binding as ItemDeviceExistChildBinding).seekBar.control = false
                                    (holder.binding as ItemDeviceExistChildBinding).seekBar.otherBgColor = ContextCompat.getColor(activity, R.color.deviceOffline)
                                    // Type 15 below position 80 also disables the row's seek bar
                                    // and greys its background, and the angle is left out of the
                                    // text.
                                    childXmlModel.statusText.set(DeviceHelper.formatPositionText(activity, position, device.deviceType))
                                } else {
                                    childXmlModel.statusText.set(DeviceHelper.formatPositionAndAngle(activity, position, angle, device.deviceType))
                                }
                            }
                            typeTwentyTwo -> {
                                // 角度根据位置计算
                                childXmlModel.position.set(position)
                                // The angle is derived as position × 1.8, truncated: position 50
                                // gives 90 and position 100 gives 180.
                                childXmlModel.angle.set((position * 1.8).toInt())
                                childXmlModel.statusText.set(DeviceHelper.formatPositionText(activity, position, device.deviceType))
                            }
                            else -> {
                                childXmlModel.position.set(position)
                                childXmlModel.statusText.set(DeviceHelper.formatPositionText(activity, position, device.deviceType))
                            }
                        }
                        if (stateFour) {
                            val operation = if (childXmlModel.isDualPosition.get()) rule.getCmd("operation_B") else rule.getCmd("operation")
                            if (operation?.data == 12) {
                                childXmlModel.favorite.set(true)
                                childXmlModel.statusText.set(activity.getString(R.string.favorite))
                            }
                        }
                    } else {
                        val operation = rule.getCmd("operation")
                        // Operation 1 shows open, 12 shows favorite and 2 shows pause. Anything
                        // else, including a missing command, shows closed at position 0.
                        when (operation?.data) {
                            1 -> {
                                childXmlModel.position.set(1)
                                childXmlModel.statusText.set(activity.getString(R.string.open))
                            }
                            12 -> {
                                childXmlModel.favorite.set(true)
                                childXmlModel.statusText.set(activity.getString(R.string.favorite))
                            }
                            2 -> {
                                childXmlModel.position.set(2)
                                childXmlModel.statusText.set(activity.getString(R.string.pause))
                            }
                            else -> {
                                childXmlModel.position.set(0)
                                childXmlModel.statusText.set(activity.getString(R.string.close))
                            }
                        }

                    }
                } else {
                    // With no stored rule the row starts at zero with empty status text. The angle
                    // is reset only for plug-type and typeTwentyTwo rows.
                    childXmlModel.position.set(0)
                    if (plugType || typeTwentyTwo) {
                        childXmlModel.angle.set(0)
                    }
                    childXmlModel.statusText.set("")
                }

                // The seek listeners get the same rule, model and activity as the buttons below,
                // so slider and button edits all work on one Rule object.
                childXmlModel.onSeekBarChange = PositionSeekListener(rule, childXmlModel, type, gateway, plugType, activity, wirelessModeFour, device, holder)


                childXmlModel.onAngleSeekBarChange = PercentSeekListener(rule, typeTwentyTwo, childXmlModel, activity, gateway, device)

                // Each command button clears the rule's commands before adding one. The rule then
                // carries a single operation, and any earlier position, angle or favorite command
                // is dropped.
                childXmlModel.openClick = View.OnClickListener {
                    childXmlModel.favorite.set(false)
                    childXmlModel.position.set(1)
                    childXmlModel.statusText.set(activity.getString(R.string.open))

                    rule.cmdList.clear()
                    rule.addCmd(Cmd.Factory.createCmd("operation", 1))

                    // Store-or-replace: if a matching rule is already in selectedRules, that entry
                    // is replaced by this row's object, so later edits through this row act on the
                    // stored entry. Otherwise the rule is appended. Every handler below ends with
                    // the same step.
                    val index = activity.selectedRules.indexOf(rule)
                    if (index == -1) {
                        activity.selectedRules.add(rule)
                    } else {
                        activity.selectedRules[index] = rule
                    }

                }

                // closeClick and pauseClick follow the same steps as openClick, writing operation
                // 0 and 2, which the restore code reads back as closed and pause.
                childXmlModel.closeClick = View.OnClickListener {
                    childXmlModel.favorite.set(false)
                    childXmlModel.position.set(0)
                    childXmlModel.statusText.set(activity.getString(R.string.close))

                    rule.cmdList.clear()
                    rule.addCmd(Cmd.Factory.createCmd("operation", 0))

                    val index = activity.selectedRules.indexOf(rule)
                    if (index == -1) {
                        activity.selectedRules.add(rule)
                    } else {
                        activity.selectedRules[index] = rule
                    }

                }

                childXmlModel.pauseClick = View.OnClickListener {
                    childXmlModel.favorite.set(false)
                    childXmlModel.position.set(2)
                    childXmlModel.statusText.set(activity.getString(R.string.pause))

                    rule.cmdList.clear()
                    rule.addCmd(Cmd.Factory.createCmd("operation", 2))


                    val index = activity.selectedRules.indexOf(rule)
                    if (index == -1) {
                        activity.selectedRules.add(rule)
                    } else {
                        activity.selectedRules[index] = rule
                    }

                }

                childXmlModel.favoriteClick = View.OnClickListener {
                    // Toggling favorite rebuilds the rule either way. When turned on, the rule
                    // holds only a favorite command (12). When turned off, it holds the command
                    // that the row's current position and angle describe.
                    childXmlModel.favorite.set(!childXmlModel.favorite.get())

                    rule.cmdList.clear()
                    if (childXmlModel.favorite.get()) {
                        childXmlModel.statusText.set(activity.getString(R.string.favorite))
                        // Dual-position devices take the favorite on operation_B, which is where
                        // the restore code looks for it.
                        rule.addCmd(Cmd.Factory.createCmd(if (childXmlModel.isDualPosition.get()) "operation_B" else "operation", 12))
                    } else {
                        if (childXmlModel.isSwitch.get()) {
                            // Only positions 0 and 1 write a command; any other value leaves the
                            // switch rule with no command at all.
                            when (childXmlModel.position.get()) {
                                0 -> {
                                    childXmlModel.statusText.set(activity.getString(R.string.switch_off))
                                    rule.addCmd(Cmd.Factory.createCmd("operation", 0))
                                }
                                1 -> {
                                    childXmlModel.statusText.set(activity.getString(R.string.switch_on))
                                    rule.addCmd(Cmd.Factory.createCmd("operation", 1))
                                }
                            }
                        } else if (childXmlModel.isDualPosition.get()) {
                            rule.addCmd(Cmd.Factory.createCmd("targetPosition_T", childXmlModel.position.get()))
                            rule.addCmd(Cmd.Factory.createCmd("targetPosition_B", childXmlModel.positionB.get()))
                            childXmlModel.statusText.set(DeviceHelper.formatDualPosition(activity, childXmlModel.position.get(), childXmlModel.positionB.get()))
                        } else if (childXmlModel.isAngleDevice.get()) {
                            val position = childXmlModel.position.get()
                            val angle = childXmlModel.angle.get()
                            when {
                                plugType -> {
                                    // && binds tighter than ||, so this reads as (gateway and
                                    // position not 100) or wireless mode four. Example: a gateway
                                    // at 100 outside wireless mode four skips this branch and,
                                    // unless it is type 15 below 80, gets an angle command.
                                    if (gateway && position != 100 || wirelessModeFour) {
                                        childXmlModel.statusText.set(DeviceHelper.formatPositionText(activity, position, device.deviceType))
                                    } else if (type == 15 && position < 80) {
                                        childXmlModel.statusText.set(DeviceHelper.formatPositionText(activity, position, device.deviceType))
                                    } else {
                                        childXmlModel.statusText.set(DeviceHelper.formatPositionAndAngle(activity, position, angle, device.deviceType))
                                        rule.addCmd(Cmd.Factory.createCmd("targetAngle", angle))
                                    }
                                    // Every plug-type case writes the position, after the angle
                                    // command when one was added.
                                    rule.addCmd(Cmd.Factory.createCmd("targetPosition", position))
                                }
                                typeTwentyTwo -> {
                                    childXmlModel.statusText.set(DeviceHelper.formatAngle(angle))
                                    // The position is derived back from the angle as angle / 1.8,
                                    // truncated: 90 gives 50 and 100 gives 55. This is the reverse
                                    // of the bind-time position × 1.8.
                                    rule.addCmd(Cmd.Factory.createCmd("targetPosition", (angle / 1.8).toInt()))
                                }
                                else -> {
                                    childXmlModel.statusText.set(DeviceHelper.formatPositionText(activity, position, device.deviceType))
                                    rule.addCmd(Cmd.Factory.createCmd("targetPosition", position))
                                }
                            }
                        } else {
                            // Position values other than 0 and 1 map to pause, which matches the 2
                            // that pauseClick stores.
                            when (childXmlModel.position.get()) {
                                0 -> {
                                    childXmlModel.statusText.set(activity.getString(R.string.close))
                                    rule.addCmd(Cmd.Factory.createCmd("operation", 0))
                                }
                                1 -> {
                                    childXmlModel.statusText.set(activity.getString(R.string.open))
                                    rule.addCmd(Cmd.Factory.createCmd("operation", 1))
                                }
                                else -> {
                                    childXmlModel.statusText.set(activity.getString(R.string.pause))
                                    rule.addCmd(Cmd.Factory.createCmd("operation", 2))
                                }
                            }
                        }
                    }

                    val index = activity.selectedRules.indexOf(rule)
                    if (index == -1) {
                        activity.selectedRules.add(rule)
                    } else {
                        activity.selectedRules[index] = rule
                    }
                }

                childXmlModel.switchClick = View.OnClickListener {
                    childXmlModel.favorite.set(false)

                    rule.cmdList.clear()
                    // Acts on isSwitchOn as it stands when the tap runs. For a device whose
                    // isSubSet is true only the text changes: the position is kept, and the rule
                    // is stored with no command.
                    if (childXmlModel.isSwitchOn.get()) {
                        // switch on
                        childXmlModel.statusText.set(activity.getString(R.string.switch_on))
                        if (!device.isSubSet) {
                            childXmlModel.position.set(1)
                            rule.addCmd(Cmd.Factory.createCmd("operation", 1))
                        }
                    } else {
                        // switch off
                        childXmlModel.statusText.set(activity.getString(R.string.switch_off))
                        if (!device.isSubSet) {
                            childXmlModel.position.set(0)
                            rule.addCmd(Cmd.Factory.createCmd("operation", 0))
                        }
                    }

                    val index = activity.selectedRules.indexOf(rule)
                    if (index == -1) {
                        activity.selectedRules.add(rule)
                    } else {
                        activity.selectedRules[index] = rule
                    }
                }

                childXmlModel.onTDBUSeekBarChange = DualPositionSeekListener(rule, childXmlModel, activity)


                // Both the status icon row and the angle icon row get level 1.
                var direction = 1
                childXmlModel.iconLevel.set(direction)
                childXmlModel.leftIcon.set(ContextCompat.getDrawable(activity, deviceIconProvider.getOpenStatusIcon(device)))
                childXmlModel.rightIcon.set(ContextCompat.getDrawable(activity, deviceIconProvider.getCloseStatusIcon(device)))
                childXmlModel.centerIcon.set(ContextCompat.getDrawable(activity, deviceIconProvider.getTypeStatusIcon(device)))

                childXmlModel.onLeftStatusClick = View.OnClickListener {
                    childXmlModel.favorite.set(false)

                    rule.cmdList.clear()
                    // Left button positions by device type: "10000001" sets both top and bottom to
                    // 0, and "22000000" sets 100. Other devices set 100 when type is 13 and 0
                    // otherwise.
                    when (device.deviceType) {
                        "10000001" -> {
                            childXmlModel.position.set(0)
                            childXmlModel.positionB.set(0)
                        }
                        "22000000" -> childXmlModel.position.set(100)
                        else -> {
                            if (type == 13) {
                                childXmlModel.position.set(100)
                            } else {
                                childXmlModel.position.set(0)
                            }
                        }
                    }
                    if (childXmlModel.isDualPosition.get()) {
                        rule.addCmd(Cmd.Factory.createCmd("targetPosition_T", childXmlModel.position.get()))
                        rule.addCmd(Cmd.Factory.createCmd("targetPosition_B", childXmlModel.positionB.get()))
                        childXmlModel.statusText.set(DeviceHelper.formatDualPosition(activity, childXmlModel.position.get(), childXmlModel.positionB.get()))
                    } else {
                        rule.addCmd(Cmd.Factory.createCmd("targetPosition", childXmlModel.position.get()))
                        // The angle is written and shown only for plug-type devices that are not
                        // type 15, not gateways and not in wireless mode four. The current angle
                        // field is reused unchanged.
                        if (plugType && type != 15 && !gateway && !wirelessModeFour) {
                            childXmlModel.statusText.set(DeviceHelper.formatPositionAndAngle(activity, childXmlModel.position.get(), childXmlModel.angle.get(), device.deviceType))
                            rule.addCmd(Cmd.Factory.createCmd("targetAngle", childXmlModel.angle.get()))
                        } else {
                            childXmlModel.statusText.set(DeviceHelper.formatPositionText(activity, childXmlModel.position.get(), device.deviceType))
                        }
                    }



                    val index = activity.selectedRules.indexOf(rule)
                    if (index == -1) {
                        activity.selectedRules.add(rule)
                    } else {
                        activity.selectedRules[index] = rule
                    }
                }

                childXmlModel.onRightStatusClick = View.OnClickListener {
                    childXmlModel.favorite.set(false)

                    rule.cmdList.clear()
                    // Right button positions: "22000000" gets 100, and "10000000" gets 0 when type
                    // is 13 or 12 and 100 otherwise. "10000001" gets top 0 and bottom 100, and all
                    // other devices get 100.
                    when (device.deviceType) {
                        "22000000" -> {
                            childXmlModel.position.set(100)
                        }
                        "10000000" -> {
                            if (type == 13 || type == 12) {
                                childXmlModel.position.set(0)
                            } else {
                                childXmlModel.position.set(100)
                            }
                        }
                        "10000001" -> {
                            childXmlModel.position.set(0)
                            childXmlModel.positionB.set(100)
                        }
                        else -> {
                            childXmlModel.position.set(100)
                        }
                    }
                    if (childXmlModel.isDualPosition.get()) {
                        rule.addCmd(Cmd.Factory.createCmd("targetPosition_T", childXmlModel.position.get()))
                        rule.addCmd(Cmd.Factory.createCmd("targetPosition_B", childXmlModel.positionB.get()))
                        childXmlModel.statusText.set(DeviceHelper.formatDualPosition(activity, childXmlModel.position.get(), childXmlModel.positionB.get()))
                    } else {
                        rule.addCmd(Cmd.Factory.createCmd("targetPosition", childXmlModel.position.get()))
                        // Here any plug-type device gets the current angle as well, with none of
                        // the gateway, type-15 or wireless mode four exclusions the left button
                        // applies.
                        if (plugType) {
                            childXmlModel.statusText.set(DeviceHelper.formatPositionAndAngle(activity, childXmlModel.position.get(), childXmlModel.angle.get(), device.deviceType))
                            rule.addCmd(Cmd.Factory.createCmd("targetAngle", childXmlModel.angle.get()))
                        } else {
                            childXmlModel.statusText.set(DeviceHelper.formatPositionText(activity, childXmlModel.position.get(), device.deviceType))
                        }
                    }


                    val index = activity.selectedRules.indexOf(rule)
                    if (index == -1) {
                        activity.selectedRules.add(rule)
                    } else {
                        activity.selectedRules[index] = rule
                    }
                }

                childXmlModel.onCenterStatusClick = View.OnClickListener {
                    childXmlModel.favorite.set(false)

                    rule.cmdList.clear()
                    // The center button sets 0 for "22000000" devices and 100 for all others, and
                    // writes only a position command.
                    if (device.deviceType == "22000000") {
                        childXmlModel.position.set(0)
                    } else {
                        childXmlModel.position.set(100)
                    }
                    rule.addCmd(Cmd.Factory.createCmd("targetPosition", childXmlModel.position.get()))
                    childXmlModel.statusText.set(DeviceHelper.formatPositionText(activity, childXmlModel.position.get(), device.deviceType))


                    val index = activity.selectedRules.indexOf(rule)
                    if (index == -1) {
                        activity.selectedRules.add(rule)
                    } else {
                        activity.selectedRules[index] = rule
                    }
                }

                // For typeTwentyTwo devices the angle buttons reuse the device's open and close
                // status icons. For other devices the drawable depends on the device's type.
                val bg = if (typeTwentyTwo) {
                    ContextCompat.getDrawable(activity, deviceIconProvider.getOpenStatusIcon(device))
                } else {
                    when (type) {
                        10 -> ContextCompat.getDrawable(activity, R.drawable.selector_status_open_10)
                        5 -> ContextCompat.getDrawable(activity, R.drawable.selector_status_close_5)
                        else -> ContextCompat.getDrawable(activity, R.drawable.selector_status_angle_minus)
                    }
                }
                val bg2 = if (typeTwentyTwo) {
                    ContextCompat.getDrawable(activity, deviceIconProvider.getCloseStatusIcon(device))
                } else {
                    when (type) {
                        10 -> ContextCompat.getDrawable(activity, R.drawable.selector_status_close_10)
                        5 -> ContextCompat.getDrawable(activity, R.drawable.selector_status_open_5)
                        else -> ContextCompat.getDrawable(activity, R.drawable.selector_status_angle_plus)
                    }
                }
                childXmlModel.angleIconLevel.set(direction)
                childXmlModel.angleLeftIcon.set(bg)
                childXmlModel.angleRightIcon.set(bg2)

                // For typeTwentyTwo devices the tap sets angle 0 and passes the view to
                // angleLeftListener when one is set. The rule changes only for gateways, which get
                // position 100 and angle 0, so a device that is neither changes nothing here.
                childXmlModel.onAngleLeftStatusClick = View.OnClickListener {
                    if (typeTwentyTwo) {
                        childXmlModel.angle.set(0)
                        childXmlModel.angleLeftListener?.onClick(it)
                    }

                    if (gateway) {
                        childXmlModel.favorite.set(false)

                        rule.cmdList.clear()
                        childXmlModel.position.set(100)
                        childXmlModel.angle.set(0)
                        rule.addCmd(Cmd.Factory.createCmd("targetPosition", childXmlModel.position.get()))
                        rule.addCmd(Cmd.Factory.createCmd("targetAngle", childXmlModel.angle.get()))
                        childXmlModel.statusText.set(DeviceHelper.formatPositionAndAngle(activity, childXmlModel.position.get(), childXmlModel.angle.get(), device.deviceType))

                        val index = activity.selectedRules.indexOf(rule)
                        if (index == -1) {
                            activity.selectedRules.add(rule)
                        } else {
                            activity.selectedRules[index] = rule
                        }
                    }
                }

                // Mirrors the left angle button: typeTwentyTwo devices set angle 180, and gateways
                // store position 100 with angle 90.
                childXmlModel.onAngleRightStatusClick = View.OnClickListener {
                    if (typeTwentyTwo) {
                        childXmlModel.angle.set(180)
                        childXmlModel.angleRightListener?.onClick(it)
                    }

                    if (gateway) {
                        childXmlModel.favorite.set(false)

                        rule.cmdList.clear()
                        childXmlModel.position.set(100)
                        childXmlModel.angle.set(90)
                        rule.addCmd(Cmd.Factory.createCmd("targetPosition", childXmlModel.position.get()))
                        rule.addCmd(Cmd.Factory.createCmd("targetAngle", childXmlModel.angle.get()))
                        childXmlModel.statusText.set(DeviceHelper.formatPositionAndAngle(activity, childXmlModel.position.get(), childXmlModel.angle.get(), device.deviceType))

                        val index = activity.selectedRules.indexOf(rule)
                        if (index == -1) {
                            activity.selectedRules.add(rule)
                        } else {
                            activity.selectedRules[index] = rule
                        }
                    }
                }
            } else {
                // Outside rule mode no editing listeners are set; only childItemClick acts on the
                // row.
                childXmlModel.selectable.set(false)
            }


            // No divider is shown after the last row of the activity's expandAdapter or before a
            // group row. Example: with 5 rows, a child at position 4 has no divider, and a child
            // at 2 followed by a group at 3 has none either.
            if (position == activity.expandAdapter!!.itemCount - 1) {
                childXmlModel.showDivider.set(false)
            } else {
                val nextItem = activity.expandAdapter!!.getItem(position + 1)
                if (nextItem.isParent) {
                    childXmlModel.showDivider.set(false)
                } else {
                    childXmlModel.showDivider.set(true)
                }
            }
            // checked comes from selectedNames, keyed by mac, so the check survives rebinds. In
            // rule mode the inline controls are shown under the same conditions that
            // dispatchChildItemClick uses.
            if (activity.selectedNames.contains(device.mac)) {
                childXmlModel.checked.set(true)
                if (activity.mode == DeviceExistActivity.MODE_RULES) {
                    childXmlModel.controlVisible.set(wirelessCapable && plugType && !angleControl && !wirelessModeFour)
                    childXmlModel.angleVisible.set(stateFour)
                }
            }
        }

        (holder?.binding as ItemDeviceExistChildBinding?)?.setModel(childXmlModel)
        holder?.binding?.executePendingBindings()
    }


    /**
     * The click handler receives all row state as parameters, including the flags computed at bind
     * time, and reads nothing from an adapter instance.
     */
    companion object {

        /**
         * Handles a tap on a child row. In rule mode it toggles checked, keeps selectedNames
         * free of duplicates, updates the inline controls, and creates a default rule for a device
         * that has none. Outside rule mode it toggles the device's checkbox through the
         * activity.
         */
        fun dispatchChildItemClick(activity: DeviceExistActivity, childXmlModel: DeviceExistItemXmlModel, device: Device, wirelessCapable: Boolean, plugType: Boolean, angleControl: Boolean, wirelessModeFour: Boolean, stateFour: Boolean, groupPos: Int, gateway: Boolean, type: Any?, holder: BaseBindingViewHolder?, typeTwentyTwo: Boolean, it: View) {
            if (activity.mode == DeviceExistActivity.MODE_RULES) {
                // checked is flipped first, and each later step reads the new value.
                childXmlModel.checked.set(!childXmlModel.checked.get())
                if (childXmlModel.checked.get()) {
                    // The contains check keeps one entry per mac. Unchecking removes the entry but
                    // leaves any stored rule in selectedRules.
                    if (!activity.selectedNames.contains(device.mac)) {
                        activity.selectedNames.add(device.mac)
                    }
                } else {
                    activity.selectedNames.remove(device.mac)
                }

                // The control rows follow the new checked value, so unchecking hides them.
                if (wirelessCapable && plugType && !angleControl && !wirelessModeFour && childXmlModel.checked.get()) {
                    childXmlModel.controlVisible.set(true)
                } else {
                    childXmlModel.controlVisible.set(false)
                }

                if (stateFour && childXmlModel.checked.get()) {
                    childXmlModel.angleVisible.set(true)
                } else {
                    childXmlModel.angleVisible.set(false)
                }
                // groupPos is the row's flat adapter position passed in from bind.
                activity.scrollToItem(it, groupPos, childXmlModel.checked.get(), plugType)

                val queryRule = Rule()
                queryRule.mac = device.mac
                queryRule.deviceType = device.deviceType
                val indexOf = activity.selectedRules.indexOf(queryRule)
                // A default rule is created only when none is stored for this device, so
                // re-checking a row keeps its earlier choices.
                if (indexOf == -1) {
                    val rule: Rule = queryRule
                    // 新建默认操作
                    childXmlModel.position.set(0)
                    childXmlModel.positionB.set(0)
                    childXmlModel.angle.set(0)
                    if (childXmlModel.isSwitch.get()) {
                        childXmlModel.statusText.set(activity.getString(R.string.switch_off))
                        rule.addCmd(Cmd.Factory.createCmd("operation", 0))
                    } else if (childXmlModel.isDualPosition.get()) {
                        childXmlModel.statusText.set(DeviceHelper.formatDualPosition(activity, 0, 0))
                        rule.addCmd(Cmd.Factory.createCmd("targetPosition_T", 0))
                        rule.addCmd(Cmd.Factory.createCmd("targetPosition_B", 0))

                    } else if (childXmlModel.isAngleDevice.get()) {
                        when {
                            plugType && !wirelessModeFour -> {
                                // Position 0 is always written here; an angle command is added
                                // only in the last branch below.
                                rule.addCmd(Cmd.Factory.createCmd("targetPosition", 0))
                                if (gateway || wirelessModeFour) {
                                    childXmlModel.statusText.set(DeviceHelper.formatPositionText(activity, 0, device.deviceType))
                                } else if (type == 15) {
                                    // 角度设备特殊处理（type 15）
                                    (holder?.binding as ItemDeviceExistChildBinding).seekBar.control = false
                                    (holder.binding as ItemDeviceExistChildBinding).seekBar.otherBgColor = ContextCompat.getColor(activity, R.color.deviceOffline)
                                    // Type 15 disables and greys the seek bar as at bind time, and
                                    // no angle is written.
                                    childXmlModel.statusText.set(DeviceHelper.formatPositionText(activity, 0, device.deviceType))
                                } else {
                                    childXmlModel.statusText.set(DeviceHelper.formatPositionAndAngle(activity, 0, 0, device.deviceType))
                                    rule.addCmd(Cmd.Factory.createCmd("targetAngle", 0))
                                }
                            }
                            typeTwentyTwo -> {
                                // This branch sets checked back to false and shows the controls;
                                // the mac added to selectedNames above stays.
                                childXmlModel.checked.set(false)
                                childXmlModel.controlVisible.set(true)
                                childXmlModel.statusText.set(DeviceHelper.formatAngle(0))
                                rule.addCmd(Cmd.Factory.createCmd("targetPosition", 0))
                            }
                            else -> {
                                childXmlModel.statusText.set(DeviceHelper.formatPositionText(activity, 0, device.deviceType))
                                rule.addCmd(Cmd.Factory.createCmd("targetPosition", 0))
                            }
                        }
                    } else {
                        // All other devices default to closed, operation 0.
                        childXmlModel.position.set(0)
                        childXmlModel.statusText.set(activity.getString(R.string.close))
                        rule.addCmd(Cmd.Factory.createCmd("operation", 0))
                    }

                    // The new rule is appended without a second lookup, relying on the indexOf
                    // miss above.
                    activity.selectedRules.add(rule)
                }
            } else {
                // 点击整个ItemView相当于切换checkBox
                activity.setDeviceSelected(device, !(holder?.binding as ItemDeviceExistChildBinding).checkBox.isChecked)
            }
        }
    }
}
