/*
 * Creates a new timer or edits an existing one, which can be bound to a device, to a scene or to
 * neither. initViews reads the timer, device and scene extras and, when editing, replaces the
 * device or scene with the one named by the timer's stored rule. initListeners and
 * initRecyclerView branch on those fields: they fill the shared TimerSettingXmlModel with the time
 * wheels, a device-specific control state and the seven day checkboxes. User edits change the
 * model's position, secondPosition, angle, isFavorite and timeOffset fields and the wheel indices,
 * and every click handler writes back into that same model. The Done menu item calls saveTimer,
 * which builds the Timer from that state and either sends it with a scene or device rule through
 * id3Sdk or returns it to the caller in the result intent.
 */
package com.solmeno.id3.ui.module.timer

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Rule
import com.solmeno.id3.sdk.data.Scene
import com.solmeno.id3.sdk.data.Timer
import com.solmeno.id3.sdk.utils.JSONUtils
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityTimerSettingBinding
import com.solmeno.id3.ui.module.timer.xmlmodel.TimerSettingItemXmlModel
import com.solmeno.id3.ui.module.timer.xmlmodel.TimerSettingXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.solmeno.id3.ui.view.DeviceSeekBar
import com.solmeno.id3.ui.view.TimerSeekBar
import unnamed.DeviceHelper
import unnamed.DeviceIconProvider
import java.util.Calendar
import androidx.core.content.ContextCompat

/**
 * Shows the week-day grid as its single recycler view; the overrides near the end give the base
 * class the grid's cell layout, layout manager and item models.
 */
class TimerSettingActivity : BaseSingleRecyclerViewActivity<ActivityTimerSettingBinding>() {

    /**
     * Holds all editable timer and device state in its observable fields; the click handlers and
     * saveTimer read and write these same fields.
     */
    private val xmlModel by lazy { TimerSettingXmlModel() }
    /**
     * Holds one entry per day, in R.array.week_data order; index 0 maps to day value 7 and index i
     * to i, both when loopMark is loaded and when days are saved.
     */
    private val itemModels = arrayListOf<TimerSettingItemXmlModel>()

    private var scene: Scene? = null
    /**
     * A null timer means add mode, and every later branch checks this field to decide between
     * adding and editing.
     */
    private var timer: Timer? = null
    /**
     * Set only when editing; it holds the commands saved earlier, which initListeners reads to
     * restore the control state.
     */
    private var rule: Rule? = null
    private var device: Device? = null
    private var ampmIndex = 0
    private var hourIndex: Int = 0
    private var minuteIndex: Int = 0
    private var isReadOnly:Boolean=false//当前家庭设备是否是共享模式

    override fun setupData() {
        // Each wheel feeds its own index: saveTimer reads hourIndex as the hour and minuteIndex as
        // the minute; the week wheel shows AM/PM, and ampmIndex is never read there.
        binding?.hourWheel?.setListener { hourIndex = it }
        binding?.minuteWheel?.setListener { minuteIndex = it }
        binding?.weekWheel?.setListener { ampmIndex = it }
    }

    override fun initViews() {
        // The keys match the companion start functions: "object" is the timer, "tag" the device
        // and "extra" the scene; an absent extra leaves its field null.
        timer = intent.getSerializableExtra("object") as Timer?
        device = intent.getSerializableExtra("tag") as Device?
        scene = intent.getSerializableExtra("extra") as Scene?

        if (timer == null) {
            setTitle(getString(R.string.addTimer))
        } else {
            rule = timer?.rule
            // When editing, the stored rule decides the binding: a non-empty mac loads the device,
            // otherwise a non-empty sceneCode loads the scene, otherwise neither is loaded.
            if (rule?.mac.isNullOrEmpty()) {
                if (rule?.sceneCode.isNullOrEmpty()) {
                    //没有关联
                } else {
                    scene = id3Sdk.getScene(rule?.sceneCode)
                }
            } else {
                device = id3Sdk.getDevice(rule?.mac)
            }
            // Only computed when editing, so in add mode isReadOnly stays false.
            isReadOnly=DeviceHelper.instance.isCurrentHomeShared()
        }
    }

    override fun initListeners() {
        if (timer == null) {//添加
            // Add mode starts in fixed-time mode with no delete button, and the wheels start at
            // the current local time.
            xmlModel.showDelete().set(false)
            xmlModel.isFixedTime().set(true)
            xmlModel.isSunrise().set(false)
            xmlModel.isSunset().set(false)

            val calendar = Calendar.getInstance()
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)

            xmlModel.hour().set(hour)
            xmlModel.minute().set(minute)
            // amPm is 1 for hours 12 to 23 and 0 for hours 0 to 11; for example 14:05 gives 1 and
            // 09:30 gives 0.
            xmlModel.amPm().set(if (hour > 11) 1 else 0)
            xmlModel.amPmData().set(arrayListOf("AM", "PM"))
            val hourData = arrayListOf<String>()
            val minuteData = arrayListOf<String>()
            // The labels are zero-padded so that a wheel index equals its value: index 7 shows
            // "07" and index 15 shows "15", and saveTimer uses the index directly as the hour or
            // minute.
            for (i in 0..23) {
                hourData.add(if (i < 10) "0$i" else i.toString())
            }
            for (i in 0..59) {
                minuteData.add(if (i < 10) "0$i" else i.toString())
            }

            xmlModel.hourData().set(hourData)
            xmlModel.minuteData().set(minuteData)
        } else {//编辑
            xmlModel.showDelete().set(!isReadOnly)//共享模式不能编辑
            // Sunrise is checked before sunset; a timer that is neither is shown as a fixed time.
            if (timer!!.isSunrise()) {
                xmlModel.isSunrise().set(true)
            } else {
                if (timer!!.isSunset()) {
                    xmlModel.isSunset().set(true)
                } else {
                    xmlModel.isFixedTime().set(true)
                }
            }
            val hour = timer!!.hour
            val minute = timer!!.minite
            xmlModel.hour().set(hour)
            xmlModel.minute().set(minute)
            xmlModel.amPm().set(if (hour > 11) 1 else 0)
            xmlModel.amPmData().set(arrayListOf("AM", "PM"))
            val hourData = arrayListOf<String>()
            val minuteData = arrayListOf<String>()
            for (i in 0..23) {
                hourData.add(if (i < 10) "0$i" else i.toString())
            }
            for (i in 0..59) {
                minuteData.add(if (i < 10) "0$i" else i.toString())
            }
            xmlModel.hourData().set(hourData)
            xmlModel.minuteData().set(minuteData)
            // The offset is restored only in edit mode; in add mode the model's own default is
            // shown.
            xmlModel.timeOffset().set(timer!!.timeOffset)
            xmlModel.isNewTimer().set(false)
        }
        // Seeds the indices from the model so that saving without touching a wheel keeps the time
        // that is shown.
        ampmIndex = xmlModel.amPm().get()
        hourIndex = xmlModel.hour().get()
        minuteIndex = xmlModel.minute().get()


        // Without a device, the device controls are hidden; this covers scene timers and timers
        // with no binding.
        if (device == null) {//没有关联到设备
            xmlModel.hasDevice().set(false)
        } else {
            xmlModel.hasDevice().set(true)
            binding?.valueView!!.text = DeviceHelper.instance.getDeviceShortName(device)
            xmlModel.deviceCategory().set(DeviceHelper.instance.getDeviceCategory(device))
            xmlModel.iconType().set(DeviceHelper.instance.getIconType(device))
            val isWirelessDevice: Boolean = DeviceHelper.instance.isWirelessCapable(device)
            // reset decides whether the favorite preset is offered, and below it gates whether a
            // stored value of 12 counts as favorite.
            val reset: Boolean = DeviceHelper.instance.isStateFour(device)
            val isClosedOrWirelessOff: Boolean
            // The flag is true when the device is remote and, for type "22000000", not movable or,
            // for other types, not closed; otherwise it is wireless-on and not closed. A true
            // value sends the device to the non-wireless branch below.
            if (DeviceHelper.instance.isRemote(device) && if (device?.deviceType == "22000000") {
                        !DeviceHelper.instance.isMovable(device)
                    } else {
                        !DeviceHelper.instance.isClosed(device)
                    }) {
                isClosedOrWirelessOff = true
            } else {
                isClosedOrWirelessOff = DeviceHelper.instance.isWirelessOn(device) && !DeviceHelper.instance.isClosed(device)
            }

            // The device's "type" command data selects the angle icons and is passed to the left
            // and right status click handlers.
            val type = device?.getCmd("type")?.data
            // The branch order matters: special device first, then type nine, then wireless, then
            // open/close/pause. Each branch reads the rule command that saveTimer writes for that
            // kind of device.
            if (DeviceHelper.instance.isSpecialDevice(device)) {//单按钮
                xmlModel.isSwitchDevice().set(true)
                // Data is parsed through toString, then Float, then Int, so 1 or "1.0" both give
                // 1; a missing rule or command gives 0, and non-numeric text makes toFloat throw.
                val dataFloat = rule?.getCmd("operation")?.data?.toString()?.toFloat()?.toInt()
                        ?: 0
                xmlModel.switchChecked().set(dataFloat == 1)
                val switchText = DeviceHelper.instance.getSwitchText(this, dataFloat)
                xmlModel.position().set(dataFloat)
                xmlModel.statusText().set(switchText)
                // The switch handler turns switchChecked into position 1 or 0 with the matching
                // label.
                xmlModel.setSwitchClick { onSwitchClick() }
            } else if (DeviceHelper.instance.isTypeNine(device)) {//双拼设备
                xmlModel.isDual().set(true)
                // The bar takes the rails as points only with isWireless, and updateStatusText gives the dual text only then.
                xmlModel.isWireless().set(true)
                // The top and bottom rails come from targetPosition_T and targetPosition_B; for
                // example, data 30.0 and 70.0 become positions 30 and 70.
                val dataTop = rule?.getCmd("targetPosition_T")?.data?.toString()?.toFloat()?.toInt()
                        ?: 0
                val dataBottom = rule?.getCmd("targetPosition_B")?.data?.toString()?.toFloat()?.toInt()
                        ?: 0
                xmlModel.position().set(dataTop)
                xmlModel.secondPosition().set(dataBottom)
                updateStatusText()

                // On release, the dual bar copies both rails and clears favorite, so saveTimer
                // sends the two positions instead of favorite command 12.
                xmlModel.setOnTDBUSeekBarChange(object : DeviceSeekBar.ProgressChangedListener {
                    override fun onStopTrackingTouch(lockSeekBar: DeviceSeekBar?) {
                        xmlModel.isFavorite().set(false)
                        val top = lockSeekBar?.progress ?: 0
                        val bottom = lockSeekBar?.secondProgress ?: 0
                        xmlModel.position().set(top)
                        xmlModel.secondPosition().set(bottom)
                        updateStatusText()
                    }

                    override fun onStartTrackingTouch(lockSeekBar: DeviceSeekBar?) {
                    }

                    override fun onProgressChanged(lockSeekBar: DeviceSeekBar?) {
                    }
                })
            } else if (isWirelessDevice && !isClosedOrWirelessOff) {//无线设备
                xmlModel.isWireless().set(true)
                xmlModel.hasAngle().set(DeviceHelper.instance.isPlugType(device))
                xmlModel.isSensorType().set(DeviceHelper.instance.isSensorTypeFlag(device))
                xmlModel.isWirelessOn().set(DeviceHelper.instance.isWirelessOn(device))
                xmlModel.isGateway().set(DeviceHelper.instance.isGateway(device))
                // The saved targetPosition becomes the slider position, with 0 when there is no
                // rule.
                val dataFloat = rule?.getCmd("targetPosition")?.data?.toString()?.toFloat()?.toInt()
                        ?: 0
                xmlModel.position().set(dataFloat)

                // Sensor devices derive the angle from the position, mapping 0..100 onto 0..180;
                // for example, position 50 gives angle 90. Other devices read targetAngle.
                val dataAngle = if (xmlModel.isSensorType().get()) {
                    (dataFloat * 1.8).toInt()
                } else {
                    rule?.getCmd("targetAngle")?.data?.toString()?.toFloat()?.toInt() ?: 0
                }
                xmlModel.angle().set(dataAngle)
                updateStatusText()
            } else {//非无线设备
                xmlModel.isWireless().set(false)
                // Operation 1 means open and 2 means pause; any other value, including a missing
                // one, is shown as close with position 0.
                val dataFloat = rule?.getCmd("operation")?.data?.toString()?.toFloat()?.toInt()
                        ?: 0
                when (dataFloat) {
                    1 -> {
                        xmlModel.position().set(1)
                        xmlModel.statusText().set(getString(R.string.open))
                    }
                    2 -> {
                        xmlModel.position().set(2)
                        xmlModel.statusText().set(getString(R.string.pause))
                    }
                    else -> {
                        xmlModel.position().set(0)
                        xmlModel.statusText().set(getString(R.string.close))
                    }
                }

                xmlModel.setOpenClick { onOpenClick() }
                xmlModel.setCloseClick { onCloseClick() }
                xmlModel.setPauseClick { onPauseClick() }
            }


            // Registered for every device branch; on release it clears favorite, stores the
            // progress as the position and refreshes the label.
            xmlModel.setOnSeekBarChange(object : DeviceSeekBar.ProgressChangedListener {

                override fun onStopTrackingTouch(lockSeekBar: DeviceSeekBar?) {
                    xmlModel.isFavorite().set(false)
                    val bgPosition = lockSeekBar?.progress ?: 0
                    val bgAngle = xmlModel.angle().get()
                    xmlModel.position().set(bgPosition)
                    updateStatusText()
                }

                override fun onStartTrackingTouch(lockSeekBar: DeviceSeekBar?) {
                }

                override fun onProgressChanged(lockSeekBar: DeviceSeekBar?) {
                }
            })
            xmlModel.setOnAngleSeekBarChange(object : DeviceSeekBar.ProgressChangedListener {

                // For sensors the angle is turned back into a position by dividing by 1.8, so 90
                // gives 50 and 135 gives 75. Gateways force position 100, which is the only
                // position at which saveTimer sends targetAngle.
                override fun onStopTrackingTouch(lockSeekBar: DeviceSeekBar?) {
                    xmlModel.isFavorite().set(false)
                    val angle = lockSeekBar?.progress ?: 0
                    if (xmlModel.isSensorType().get()) {
                        xmlModel.position().set((angle / 1.8).toInt())
                    }
                    if (xmlModel.isGateway().get()) {
                        xmlModel.position().set(100)
                    }
                    xmlModel.angle().set(angle)
                    updateStatusText()
                }

                override fun onStartTrackingTouch(lockSeekBar: DeviceSeekBar?) {
                }

                override fun onProgressChanged(lockSeekBar: DeviceSeekBar?) {
                }
            })


            // Favorite is stored as value 12 under operation_B for dual devices and under
            // operation for the rest.
            val dataFavorite = rule?.getCmd(if (xmlModel.isDual().get()) "operation_B" else "operation")?.data?.toString()?.toFloat()?.toInt() ?: 0
            xmlModel.supportFavorite().set(reset)
            xmlModel.isFavorite().set(reset && dataFavorite == 12)

            // This must run after the device branches above, because the favorite label replaces
            // the status text they set.
            if (xmlModel.isFavorite().get()) {
                xmlModel.statusText().set(getString(R.string.favorite))
            }

            // The two flags are captured now so that turning favorite off later can restore the
            // right kind of label.
            xmlModel.setFavoriteClick { onFavoriteClick(isWirelessDevice, isClosedOrWirelessOff) }
            xmlModel.statusType().set(1)
            xmlModel.openIcon().set(ContextCompat.getDrawable(this, DeviceIconProvider.getOpenStatusIcon(device)))
            xmlModel.closeIcon().set(ContextCompat.getDrawable(this, DeviceIconProvider.getCloseStatusIcon(device)))
            xmlModel.typeIcon().set(ContextCompat.getDrawable(this, DeviceIconProvider.getTypeStatusIcon(device)))


            xmlModel.setOnLeftStatusClick { onLeftStatusClick(type) }
            xmlModel.setOnRightStatusClick { onRightStatusClick(type) }
            xmlModel.setOnCenterStatusClick { onCenterStatusClick() }

            // Sensors use the provider's open and close icons; type 5 puts the close selector on
            // the left and open on the right, type 10 the reverse, and other types use angle minus
            // and plus.
            val openIcon = if (xmlModel.isSensorType().get()) {
                ContextCompat.getDrawable(this, DeviceIconProvider.getOpenStatusIcon(device))
            } else {
                if (type == 5) {
                    ContextCompat.getDrawable(this, R.drawable.selector_status_close_5)
                } else if (type == 10) {
                    ContextCompat.getDrawable(this, R.drawable.selector_status_open_10)
                } else {
                    ContextCompat.getDrawable(this, R.drawable.selector_status_angle_minus)
                }
            }

            val closeIcon = if (xmlModel.isSensorType().get()) {
                ContextCompat.getDrawable(this, DeviceIconProvider.getCloseStatusIcon(device))
            } else {
                if (type == 5) {
                    ContextCompat.getDrawable(this, R.drawable.selector_status_open_5)
                } else if (type == 10) {
                    ContextCompat.getDrawable(this, R.drawable.selector_status_close_10)
                } else {
                    ContextCompat.getDrawable(this, R.drawable.selector_status_angle_plus)
                }
            }
            xmlModel.angleStatusType().set(1)
            xmlModel.angleLeftIcon().set(openIcon)
            xmlModel.angleRightIcon().set(closeIcon)

            // The angle buttons pass the clicked view on to their handlers, which for sensors
            // forward it to the model's own listeners.
            xmlModel.setOnAngleLeftStatusClick { onAngleLeftClick(it) }
            xmlModel.setOnAngleRightStatusClick { onAngleRightClick(it) }
        }

        // Registered in both modes; showDelete controls whether the button is shown.
        xmlModel.setDeleteClick { showDeleteDialog(timer) }
        // The offset label uses R.string.timeFormat with the current offset, and the offset bar
        // updates both only on release.
        xmlModel.offsetText().set(String.format(getString(R.string.timeFormat), xmlModel.timeOffset().get()))
        xmlModel.setOnOffsetSeekBarChange(object : TimerSeekBar.ProgressChangedListener {
            override fun onStopTrackingTouch(lockSeekBar: TimerSeekBar?) {
                val offset = lockSeekBar?.progress ?: 0
                xmlModel.timeOffset().set(offset)
                xmlModel.offsetText().set(String.format(getString(R.string.timeFormat), offset))
            }

            override fun onProgressChanged(lockSeekBar: TimerSeekBar?) {
            }

            override fun onStartTrackingTouch(lockSeekBar: TimerSeekBar?) {
            }
        })
        binding?.setModel(xmlModel)
    }

    /**
     * Acts only on the wireless model; non-wireless handlers set their text directly. The checks
     * go wireless-on, then dual, then gateway, then angle-capable, then sensor, then plain
     * position, and the first match chooses the label.
     */
    private fun updateStatusText() {
        if (xmlModel.isWireless().get()) {
            val position = xmlModel.position().get()
            val bottom = xmlModel.secondPosition().get()
            val angle = xmlModel.angle().get()
            val type = device?.getCmd("type")?.data
            val positionStr = if (xmlModel.isWirelessOn().get()) {
                (DeviceHelper.instance.getStateText(this, position, device?.deviceType))
            } else if (xmlModel.isDual().get()) {
                (DeviceHelper.instance.formatDualPosition(this, position, bottom))
            } else if (xmlModel.isGateway().get()) {
                // A gateway shows its angle only at position 100, which matches the only case in
                // which saveTimer sends targetAngle for it.
                if (position == 100) {
                    (DeviceHelper.instance.formatPositionAndAngle(this, position, angle, device?.deviceType))
                } else {
                    (DeviceHelper.instance.getStateText(this, position, device?.deviceType))
                }
            } else {
                if (xmlModel.hasAngle().get()) {
                    // For type 15 below 80 the angle bar is disabled and greyed out and only the
                    // position is shown; at 80 or more it is enabled again. saveTimer uses the
                    // same threshold to decide whether to send targetAngle.
                    if (type is Int && 15 == type && position < 80) {
                        binding?.secondSeekBar?.setControl(false)
                        binding?.secondSeekBar?.setOtherBgColor(ContextCompat.getColor(this, R.color.deviceOffline))
                        (DeviceHelper.instance.getStateText(this, position, device?.deviceType))
                    } else {
                        binding?.secondSeekBar?.setControl(true)
                        binding?.secondSeekBar?.setOtherBgColor(Color.WHITE)
                        (DeviceHelper.instance.formatPositionAndAngle(this, position, angle, device?.deviceType))
                    }
                } else if (xmlModel.isSensorType().get()) {
                    (DeviceHelper.instance.formatAngle(angle))
                } else {
                    (DeviceHelper.instance.getStateText(this, position, device?.deviceType))
                }
            }
            xmlModel.statusText().set(positionStr)
        }
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        val weeks = resources.getStringArray(R.array.week_data)

        // Add mode checks all days. When editing, a day is checked if its value is in loopMark;
        // for example, loopMark [1, 7] checks indices 1 and 0.
        if (timer == null) {
            for (i in weeks.indices) {
                val element = weeks[i]
                val xModel = TimerSettingItemXmlModel()
                xModel.label().set(element)
                xModel.checked().set(true)
                itemModels.add(xModel)
            }
        } else {
            val timerWeeks = timer!!.loopMark
            for (i in weeks.indices) {
                val weekValue = if (i == 0) {
                    7
                } else {
                    i
                }
                val xModel = TimerSettingItemXmlModel()
                xModel.label().set(weeks[i])
                xModel.checked().set(timerWeeks.contains(weekValue))
                itemModels.add(xModel)
            }
        }
        // saveTimer later reads the checked state from itemModels, the same list that is handed to
        // the adapter here.
        getAdapter().setAll(itemModels)
    }

    private fun showDeleteDialog(timer: Timer?) {
        // Asks for confirmation before deleting. On success the loading indicator closes and the
        // screen finishes; on error the message is shown and the screen stays open.
        CustomDialog.showYesCancelDialog(this, getString(R.string.dialog_title_delete_timer), getString(R.string.dialog_message_delete_timer), getString(R.string.delete), DialogInterface.OnClickListener { _, _ ->
            showDefaultLoading()
            id3Sdk.doRequestDeleteTimer(timer?.timerCode)
                    .success {
                        dismissLoading()
                        finish()
                    }
                    .error {
                        dismissLoading()
                        CustomDialog.showReminderDialog(this, it?.message)
                    }
                    .track()

        })
    }

    /**
     * Clears favorite and then sets a preset by device type: "22000000" gives 100; "10000000"
     * gives 0 for type 12 or 13 and 100 otherwise; "10000001" gives top 0 and bottom 100; any
     * other type gives 100.
     */
    private fun onRightStatusClick(type: Any?) {
        xmlModel.isFavorite().set(false)
        when (device?.deviceType) {
            "22000000" -> {
                xmlModel.position().set(100)
            }
            "10000000" -> {
                if (type == 13 || type == 12) {
                    xmlModel.position().set(0)
                } else {
                    xmlModel.position().set(100)
                }
            }
            "10000001" -> {
                xmlModel.position().set(0)
                xmlModel.secondPosition().set(100)
            }
            else -> {
                xmlModel.position().set(100)
            }
        }

        updateStatusText()
    }

    /**
     * Clears favorite and sets position 0 for "22000000" and 100 for every other type.
     */
    private fun onCenterStatusClick() {
        xmlModel.isFavorite().set(false)
        if (device?.deviceType == "22000000") {
            xmlModel.position().set(0)
        } else {
            xmlModel.position().set(100)
        }

        updateStatusText()
    }

    /**
     * Sensors get angle 0 and the click is forwarded to the model's left listener; gateways get
     * position 100 with angle 0 and a refreshed label.
     */
    private fun onAngleLeftClick(view: View?) {
        if (xmlModel.isSensorType().get()) {
            xmlModel.angle().set(0)
            xmlModel.angleLeftListener()?.onClick(view)
        }

        if (xmlModel.isGateway().get()) {
            xmlModel.isFavorite().set(false)
            xmlModel.position().set(100)
            xmlModel.angle().set(0)
            updateStatusText()
        }
    }

    /**
     * Mirrors the left handler: sensors get angle 180 and gateways get position 100 with angle 90.
     */
    private fun onAngleRightClick(view: View?) {
        if (xmlModel.isSensorType().get()) {
            xmlModel.angle().set(180)
            xmlModel.angleRightListener()?.onClick(view)
        }

        if (xmlModel.isGateway().get()) {
            xmlModel.isFavorite().set(false)
            xmlModel.position().set(100)
            xmlModel.angle().set(90)
            updateStatusText()
        }
    }

    /**
     * Clears favorite; "10000001" sets both rails to 0, "22000000" or type 13 sets 100, and every
     * other case sets 0.
     */
    private fun onLeftStatusClick(type: Any?) {
        xmlModel.isFavorite().set(false)
        if (device?.deviceType == "10000001") {
            xmlModel.position().set(0)
            xmlModel.secondPosition().set(0)
        } else {
            when {
                device?.deviceType == "22000000" -> xmlModel.position().set(100)
                type == 13 -> xmlModel.position().set(100)
                else -> xmlModel.position().set(0)
            }
        }

        updateStatusText()
    }

    /**
     * Turning favorite off rebuilds the label: wireless or dual devices use updateStatusText, and
     * other devices re-read the saved rule's operation, which overwrites any open, close or pause
     * picked on this screen.
     */
    private fun onFavoriteClick(isWirelessDevice: Boolean, isClosedOrWirelessOff: Boolean) {
        xmlModel.isFavorite().set(!xmlModel.isFavorite().get())
        if (xmlModel.isFavorite().get()) {
            xmlModel.statusText().set(getString(R.string.favorite))
        } else {
            if (isWirelessDevice && !isClosedOrWirelessOff || xmlModel.isDual().get()) {
                updateStatusText()
            } else {
                val operation = rule?.getCmd("operation")?.data?.toString()?.toFloat()?.toInt() ?: 0
                when (operation) {
                    0 -> {
                        xmlModel.position().set(0)
                        xmlModel.statusText().set(getString(R.string.close))
                    }
                    1 -> {
                        xmlModel.position().set(1)
                        xmlModel.statusText().set(getString(R.string.open))
                    }
                    2 -> {
                        xmlModel.position().set(2)
                        xmlModel.statusText().set(getString(R.string.pause))
                    }
                    else -> {
                        xmlModel.position().set(0)
                        xmlModel.statusText().set(getString(R.string.close))
                    }
                }
            }
        }
    }

    /**
     * Turns the switch state into the operation value 1 or 0 that saveTimer sends for special
     * devices.
     */
    private fun onSwitchClick() {
        if (xmlModel.switchChecked().get()) {
            xmlModel.position().set(1)
            xmlModel.statusText().set(getString(R.string.switch_on))
        } else {
            xmlModel.position().set(0)
            xmlModel.statusText().set(getString(R.string.switch_off))
        }
    }

    /**
     * Positions 1, 0 and 2 in these three handlers are the open, close and pause operation codes
     * that saveTimer sends for non-wireless devices.
     */
    private fun onOpenClick() {
        xmlModel.position().set(1)
        xmlModel.statusText().set(getString(R.string.open))
    }

    private fun onCloseClick() {
        xmlModel.position().set(0)
        xmlModel.statusText().set(getString(R.string.close))
    }

    private fun onPauseClick() {
        xmlModel.position().set(2)
        xmlModel.statusText().set(getString(R.string.pause))
    }

    private fun saveTimer() {
        // Reuses the timer being edited, so its existing fields go into the request, or starts a
        // new one; the alias is fixed to "Timer" and the repeat is weekly.
        val timer = this.timer ?: Timer()

        val home = id3Sdk.currentHome
        timer.areaCode = home?.code
        timer.timerAlias = "Timer"

        val weeks = arrayListOf<Int>()
        timer.repeat = Timer.REPEAT_WEEK

        val weekList = arrayListOf<Int>()
        // Checked indices become day values; for example, indices 0, 2 and 5 give [7, 2, 5],
        // serialized by JSONUtils.
        for (i in itemModels.indices) {
            val isCheck = itemModels[i].checked().get()
            if (isCheck) {
                weekList.add(i)
            }
        }
        for (i in weekList) {
            if (i == 0) {
                weeks.add(7)
            } else {
                weeks.add(i)
            }
        }

        timer.days = JSONUtils.toJson(weeks)

        // A wheel index of 24 is stored as hour 0; any other index is used as the hour.
        val hour = if (hourIndex == 24) {
            0
        } else {
            hourIndex
        }
        timer.time = if (xmlModel.isFixedTime().get()) {
            // Fields are not zero-padded, so 9:05 becomes "9:5:0"; sunrise is sent as "0" and
            // sunset as "1".
            String.format("%d:%d:%d", hour, minuteIndex, 0)
        } else if (xmlModel.isSunrise().get()) {
            ("0")
        } else {
            ("1")
        }

        // The offset is sent only in the sunrise and sunset modes; a fixed time always sends 0.
        timer.timeOffset = if (xmlModel.isSunrise().get() || xmlModel.isSunset().get()) {
            xmlModel.timeOffset().get()
        } else {
            0
        }

        // A scene takes priority over a device, and its rule carries only the scene code.
        if (scene != null) {
            timer.setRule(scene?.sceneCode)
            showDefaultLoading()
            id3Sdk.doRequestAddOrUpdateTimer(timer)
                    .success {
                        dismissLoading()
                        setResult(RESULT_OK)
                        finish()
                    }
                    .error {
                        dismissLoading()
                        CustomDialog.showReminderDialog(this, it?.message)
                    }
                    .track()

        } else if (device != null) {
            val type = device?.getCmd("type")?.data
            val cmds = arrayListOf<Cmd.DataCmd<*>>()
            val isSpecialDevice = DeviceHelper.instance.isSpecialDevice(device)
            // The commands follow the same device classification that initListeners used to read
            // them back.
            if (isSpecialDevice) {
                cmds.add(Cmd.Factory.createCmd("operation", xmlModel.position().get()))
            } else {
                if (DeviceHelper.instance.isTypeNine(device)) {
                    cmds.add(Cmd.Factory.createCmd("targetPosition_T", xmlModel.position().get()))
                    cmds.add(Cmd.Factory.createCmd("targetPosition_B", xmlModel.secondPosition().get()))
                } else {
                    if (xmlModel.isWireless().get()) {
                        cmds.add(Cmd.Factory.createCmd("targetPosition", xmlModel.position().get()))
                        // targetAngle is sent only when the device has an angle, is not type 15
                        // below 80, and is either not a gateway or a gateway at position 100; for
                        // example, a gateway at 60 sends only targetPosition.
                        if (xmlModel.hasAngle().get() && (type != 15 || xmlModel.position().get() >= 80) && (!xmlModel.isGateway().get() || xmlModel.position().get() == 100)) {
                            cmds.add(Cmd.Factory.createCmd("targetAngle", xmlModel.angle().get()))
                        }
                    } else {
                        cmds.add(Cmd.Factory.createCmd("operation", xmlModel.position().get()))
                    }
                }
            }
            // Favorite replaces every command built above with a single value 12.
            if (xmlModel.isFavorite().get()) {
                cmds.clear()
                cmds.add(Cmd.Factory.createCmd(if (xmlModel.isDual().get()) "operation_B" else "operation", 12))
            }
            timer.setRule(device?.mac, device?.deviceType, cmds)
            showDefaultLoading()
            id3Sdk.doRequestAddOrUpdateTimer(timer)
                    .success {
                        dismissLoading()
                        setResult(RESULT_OK)
                        finish()
                    }
                    .error {
                        dismissLoading()
                        CustomDialog.showReminderDialog(this, it?.message)
                    }
                    .track()
        } else {
            // With no scene or device, nothing is sent; the timer goes back to the caller under
            // "object".
            val intent = Intent()
            intent.putExtra("object", timer)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Adds the Done action, which is shown in the app bar when there is room.
        menu?.add(0, Menu.FIRST + 1, Menu.NONE, getString(R.string.done))?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every selected item runs saveTimer before the base class handles it.
        saveTimer()
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutId4(): Int {
        // The layout for each day cell in the week grid.
        return R.layout.item_timer_day
    }

    override fun getRecyclerView(): RecyclerView {
        return binding?.weekList!!
    }

    override fun createXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        // Items are the TimerSettingItemXmlModel entries from itemModels and are returned as they
        // are; a non-model item gets a fresh empty model.
        return item as? BaseXmlModel ?: TimerSettingItemXmlModel()
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // Seven columns lay out the seven days as a single row.
        return GridLayoutManager(this, 7)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_timer_setting
    }

    companion object {
        /**
         * The three starters use request code 4 and pass the timer, which is null for adding, plus
         * an optional device or scene under the keys that initViews reads.
         */
        fun start(activity: Activity, timer: Timer?) {
            val intent = Intent(activity, TimerSettingActivity::class.java)
            intent.putExtra("object", timer)
            activity.startActivityForResult(intent, 4)
        }

        fun startForDevice(activity: Activity, timer: Timer?, device: Device?) {
            val intent = Intent(activity, TimerSettingActivity::class.java)
            intent.putExtra("object", timer)
            intent.putExtra("tag", device)
            activity.startActivityForResult(intent, 4)
        }

        fun startForScene(activity: Activity, timer: Timer?, scene: Scene?) {
            val intent = Intent(activity, TimerSettingActivity::class.java)
            intent.putExtra("object", timer)
            intent.putExtra("extra", scene)
            activity.startActivityForResult(intent, 4)
        }
    }
}
