/*
 * Shows every timer in a list, with a grid of weekday toggles above it that filters the list by
 * the days each timer repeats on. The full sorted timer list lives in timers. The adapter holds
 * only what is shown: either all of timers or the subset that filterTimersByDay picks. onStart
 * reloads timers from the SDK each time, and clicking a day check box re-runs the filter, which
 * also rebuilds the title. createXmlModel turns each Timer into a row: a time text, a detail line
 * chosen from the device kind and the rule's command values (or the scene name when the rule names
 * a scene), an icon, and edit and delete clicks.
 */
package com.solmeno.id3.ui.module.timer

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Timer
import com.solmeno.id3.ui.base.BaseAdapter
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityTimerManagerBinding
import com.solmeno.id3.ui.databinding.ItemTimerDayBinding
import com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingItemXmlModel
import com.solmeno.id3.ui.module.timer.xmlmodel.TimerManageXmlModel
import com.solmeno.id3.ui.module.timer.xmlmodel.TimerSettingItemXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.libra.superrecyclerview.WrapperAdapter
import unnamed.DeviceHelper
import unnamed.DeviceIconProvider
import androidx.databinding.DataBindingUtil

class TimerManagerActivity : BaseSingleRecyclerViewActivity<ActivityTimerManagerBinding>() {
    /**
     * Holds the screen title bound to the activity layout; created on first use in initListeners.
     */
    private val manageModel by lazy { TimerManageXmlModel() }
    private var dayAdapter: BaseAdapter? = null
    /**
     * Read once in initViews and copied into every row's selected flag.
     */
    private var dayFlagEnabled = false
    /**
     * One entry per week_data string, in order; filterTimersByDay matches index 0 to loop mark 7
     * and index n to loop mark n.
     */
    private val dayItems = arrayListOf<TimerSettingItemXmlModel>()
    /**
     * Refilled on every onStart; kept apart from the adapter so unchecking and rechecking days can
     * restore timers the filter hid.
     */
    private val timers = arrayListOf<Timer>()

    override fun initRecyclerView() {
        super.initRecyclerView()
        // Seven columns, so seven weekday entries fit in a single row.
        secondList.layoutManager = createGridLayoutManager()

        // Every day starts checked, so on first start no timer is filtered out and onStart shows
        // the full list.
        resources.getStringArray(R.array.week_data).forEachIndexed { _, value ->
            dayItems += TimerSettingItemXmlModel().apply {
                name().set(value)
                checked().set(true)
            }
        }

        secondList.adapter = WrapperAdapter(this, initTimerBaseAdapter())
        // dayAdapter is only set inside initTimerBaseAdapter, so this must run after the adapter is
        // created on the line above.
        dayAdapter?.setAll(dayItems)
    }

    /**
     * The adapter stores itself in dayAdapter as it is created.
     */
    private fun initTimerBaseAdapter() = object : BaseAdapter() {
        // A new holder is made for each call and stored in the adapter's bindingViewHolder field
        // before it is returned.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder {
            val inflater = LayoutInflater.from(this@TimerManagerActivity)
            val binding = DataBindingUtil.inflate<ItemTimerDayBinding>(inflater, dayLayoutRes, parent, false)
            bindingViewHolder = object : BaseBindingViewHolder(binding) {
                // The row's model comes from bindDayItem, which also attaches the filter click to
                // this holder's check box.
                override fun createModel(position: Int, item: Any?) = bindDayItem(position, item, binding)
            }
            return bindingViewHolder!!
        }
    }.also { dayAdapter = it }

    private val dayLayoutRes get() = R.layout.item_timer_day

    private fun bindDayItem(position: Int, item: Any?, binding: ItemTimerDayBinding): BaseXmlModel {
        // The check box's own click toggles the day (its checked state is bound both ways), then
        // the filter runs with the new states.
        binding.checkBox.setOnClickListener { filterTimersByDay() }
        // The day item is itself the model, so toggling the check box changes the same object that
        // dayItems holds; any other item gets a fresh model that is not in dayItems.
        return item as? BaseXmlModel ?: TimerSettingItemXmlModel()
    }

    fun createGridLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(this, 7)
    }

    override fun initViews() {
        dayFlagEnabled = DeviceHelper.isCurrentHomeShared()
    }

    override fun initListeners() {
        // Matches the all-days-checked starting state; filterTimersByDay replaces it once any day
        // is unchecked.
        manageModel.title().set(getString(R.string.all_the_timers))
        binding?.setXmlModel(manageModel)
    }

    /**
     * Data that is not a Timer gets an empty SceneSettingItemXmlModel.
     */
    override fun createXmlModel(position: Int, data: Any?, binding: ViewDataBinding): BaseXmlModel {
        val model = SceneSettingItemXmlModel()
        if (data is Timer) {
            // The sunrise and sunset flags take precedence over the stored hour and minute.
            model.time().set(
                when {
                    data.isSunrise -> getString(R.string.Sunrise)
                    data.isSunset -> getString(R.string.Sunset)
                    else -> DeviceHelper.formatTime(this@TimerManagerActivity, data.hour, data.minite)
                }
            )
            val rule = data.rule
            val sceneCode = rule?.sceneCode
            // A rule with no scene code is a device action and shows device text and icon;
            // otherwise the scene's name and logo are shown.
            if (sceneCode.isNullOrEmpty()) {
                val currentDevice = id3Sdk.getDevice(rule?.mac)
                // Command data goes through String and Float to Int, so a value such as 3.0
                // becomes 3; a missing rule or command gives -1.
                var operation = if (DeviceHelper.isTypeNine(currentDevice)) {
                    rule?.getCmd("operation_B")?.data?.toString()?.toFloat()?.toInt() ?: -1
                } else {
                    rule?.getCmd("operation")?.data?.toString()?.toFloat()?.toInt() ?: -1
                }
                // Operation 12 is shown as the favorite position
                if (12 == operation) {
                    model.detail().set(
                        "${DeviceHelper.getDeviceShortName(currentDevice)} ${getString(R.string.favorite)}"
                    )
                } else {
                    if (DeviceHelper.isSpecialDevice(currentDevice)) {
                        model.detail().set(
                            "${DeviceHelper.getDeviceShortName(currentDevice)} ${
                                DeviceHelper.getSwitchText(
                                    this@TimerManagerActivity,
                                    operation
                                )
                            }"
                        )
                    } else {
                        if (DeviceHelper.isTypeNine(currentDevice)) {
                            // Upper and lower positions each default to 0 when their command is
                            // absent.
                            val upper = rule?.getCmd("targetPosition_T")?.data?.toString()?.toFloat()?.toInt() ?: 0
                            val lower = rule?.getCmd("targetPosition_B")?.data?.toString()?.toFloat()?.toInt() ?: 0
                            model.detail().set(
                                DeviceHelper.getDeviceShortName(currentDevice) + " " + DeviceHelper.formatDualPosition(
                                    this@TimerManagerActivity,
                                    upper,
                                    lower
                                )
                            )
                        } else {
                            // The position text is used only for wireless-capable devices that are
                            // either not remote or carry no operation (-1). For example, a remote
                            // with operation 3 falls to the state text in the else branch.
                            if (DeviceHelper.isWirelessCapable(currentDevice) && (!DeviceHelper.isRemote(currentDevice) || operation == -1)) {
                                if (DeviceHelper.isWirelessCapable(currentDevice)) {
                                    val position =
                                        rule?.getCmd("targetPosition")?.data?.toString()?.toFloat()?.toInt() ?: 0
                                    if (DeviceHelper.isPlugType(currentDevice)) {
                                        // Both targetAngle and targetPosition default to 0 when
                                        // missing.
                                        val angle = rule?.getCmd("targetAngle")?.data?.toString()?.toFloat()?.toInt() ?: 0
                                        val deviceType = currentDevice?.getCmd("type")?.data
                                        // Position alone is shown for type 0x0F below 80 (for
                                        // example, 50 but not 90), for a gateway at any position
                                        // other than 100, or when isWirelessModeFour holds; every
                                        // other plug shows position and angle.
                                        if ((deviceType == 0x0F && position < 80) || (DeviceHelper.isGateway(
                                                currentDevice
                                            )
                                                    && position != 100) || DeviceHelper.isWirelessModeFour(currentDevice)
                                        ) {
                                            model.detail().set(
                                                DeviceHelper.getDeviceShortName(currentDevice) + " " + DeviceHelper.formatPositionText(
                                                    this@TimerManagerActivity,
                                                    position,
                                                    currentDevice!!.deviceType
                                                )
                                            )
                                        } else {
                                            model.detail().set(
                                                "${DeviceHelper.getDeviceShortName(currentDevice)} ${
                                                    DeviceHelper.formatPositionAndAngle(
                                                        this@TimerManagerActivity,
                                                        position,
                                                        angle,
                                                        currentDevice?.deviceType
                                                    )
                                                }"
                                            )
                                        }
                                    } else {
                                        model.detail().set(
                                            "${DeviceHelper.getDeviceShortName(currentDevice)} ${
                                                DeviceHelper.formatPositionText(
                                                    this@TimerManagerActivity,
                                                    position,
                                                    currentDevice?.deviceType
                                                )
                                            }"
                                        )
                                    }
                                    // Replaces whatever detail was set just above with an angle of
                                    // position times 1.8, truncated; for example, 50 gives 90 and
                                    // 100 gives 180.
                                    if (DeviceHelper.isTypeTwentyTwo(currentDevice)) {
                                        model.detail().set(
                                            "${DeviceHelper.getDeviceShortName(currentDevice)} ${
                                                DeviceHelper.formatAngle((position * 1.8).toInt())
                                            }"
                                        )
                                    }

                                }
                            } else {
                                model.detail().set(
                                    "${DeviceHelper.getDeviceShortName(currentDevice)} ${
                                        DeviceHelper.getStateText(
                                            this@TimerManagerActivity,
                                            operation
                                        )
                                    }"
                                )
                            }
                        }
                    }
                }
                // The icon comes from the device logo, even when the device lookup returned null.
                model.icon().set(
                    DeviceIconProvider.getIconFromArray(
                        this@TimerManagerActivity,
                        currentDevice?.deviceLogo,
                        DeviceIconProvider.getDeviceCode()
                    )
                )
            } else {
                val scene = id3Sdk.getScene(rule?.sceneCode)
                model.detail().set(scene?.sceneName)
                model.icon().set(
                    DeviceIconProvider.getIconFromArray(
                        this@TimerManagerActivity,
                        scene?.sceneLogo,
                        DeviceIconProvider.getSceneCode()
                    )
                )
            }
            // Shown for both device and scene rules.
            model.extra().set(
                DeviceHelper.getRepeatText(
                    this@TimerManagerActivity,
                    data
                )
            )
            // Both click listeners capture this row's Timer, not its position, so they still act
            // on the right timer after the list is filtered or reordered.
            model.settingClick = View.OnClickListener {
                openTimerSetting(data)
            }

            model.cancelClick = View.OnClickListener {
                showDeleteDialog(data)
            }

            // Uses the adapter's count at bind time; with five rows, only position 4 hides its
            // divider.
            if (position == getAdapter().itemCount - 1) {
                model.showDivider().set(false)
            } else {
                model.showDivider().set(true)
            }

            model.selected().set(dayFlagEnabled)
        }
        return model
    }

    override fun onStart() {
        super.onStart()
        // Cleared first so that returning from the settings screen does not append duplicates.
        timers.clear()
        timers += DeviceHelper.sortTimers(id3Sdk.timerList)
        // With every day checked, the full list is shown and the title is left as it is; otherwise
        // the current day selection is applied again to the fresh data.
        if (dayItems.all { it.checked().get() }) getAdapter().setAll(timers) else filterTimersByDay()
    }

    private fun filterTimersByDay() {
        val displays = arrayListOf<Timer>()
        // A timer is kept if any checked day appears in its loopMark, and the break adds it only
        // once. For example, marks {7, 1} with day 0 unchecked and day 1 checked match at index 1.
        // A timer with an empty loopMark never shows while filtering.
        timers.forEach {
            val last = it.loopMark
            for (index in dayItems.indices) {
                // The first day entry matches loop mark 7
                if (last.contains(if (index == 0) 7 else index)
                    && dayItems[index].checked().get()
                ) {
                    displays += it
                    break
                }
            }
        }
        getAdapter().setAll(displays)

        // The title is rebuilt as the checked day names, each preceded by a space. If no day is
        // checked it stays empty; if all are checked it reverts to the all-timers text.
        manageModel.title().set("")
        var enable = true
        dayItems.forEach {
            if (it.checked().get()) {
                manageModel.title().set("${manageModel.title().get()} ${it.name().get()}")
            } else {
                enable = false
            }
        }
        if (enable) {
            manageModel.title().set(getString(R.string.all_the_timers))
        }
    }

    private fun openTimerSetting(timer: Timer) {
        TimerSettingActivity.start(this, timer)
    }

    private fun showDeleteDialog(timer: Timer) {
        CustomDialog.showYesCancelDialog(
            this,
            getString(R.string.dialog_title_delete_timer),
            getString(R.string.dialog_message_delete_timer),
            getString(R.string.delete)
        ) { _, _ ->
            showDefaultLoading()
            // The delete goes through the SDK; the loading indicator is dismissed on both
            // outcomes.
            val observable = id3Sdk.doRequestDeleteTimer(timer.timerCode)
                .success {
                    dismissLoading()
                    // Removed from timers as well as the adapter, so a later filter or onStart
                    // pass over the cached list cannot bring it back before reload.
                    timers.remove(timer)
                    getAdapter().remove(timer)
                }.error { ex ->
                    dismissLoading()
                    CustomDialog.showReminderDialog(this@TimerManagerActivity, ex?.message)
                }
            // The request observable is handed to trackRequest.
            trackRequest(observable)
        }
    }

    companion object Launcher {
        /**
         * Starts this screen with no extras; the timers come from the SDK in onStart.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, TimerManagerActivity::class.java))
        }
    }

    /**
     * The main timer list; binding must already be set when this is called.
     */
    override fun getRecyclerView(): RecyclerView = binding!!.timerList

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_timer_manager
    }

    override fun getLayoutId4(): Int {
        return R.layout.item_time_manage
    }

    /**
     * The day grid; binding must already be set, and it is first read in initRecyclerView.
     */
    private val secondList get() = binding!!.secondList
}
