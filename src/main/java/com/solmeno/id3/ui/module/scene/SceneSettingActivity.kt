/*
 * Edits one scene in memory and writes it to the cloud only through SDK requests. initViews takes
 * the scene from the intent and copies its rules; initListeners fills the header model and, unless
 * the location is shared, its click handlers. onStart rebinds the device list from rules and, for
 * a saved scene, reloads timers from the SDK. createXmlModel builds each device row with listeners
 * that are handed its Rule. Picker results arrive in onActivityResult, Done calls saveScene, and a
 * successful save or delete finishes the screen.
 */
package com.solmeno.id3.ui.module.scene

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Rule
import com.solmeno.id3.sdk.data.Scene
import com.solmeno.id3.sdk.data.Timer
import com.solmeno.id3.ui.base.BaseAdapter
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivitySceneSettingBinding
import com.solmeno.id3.ui.module.device.DeviceExistActivity
import com.solmeno.id3.ui.module.home.NameActivity
import com.solmeno.id3.ui.module.home.PictureActivity
import com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingItemXmlModel
import com.solmeno.id3.ui.module.timer.TimerSettingActivity
import com.solmeno.id3.ui.view.CustomDialog
import kotlin.jvm.internal.Ref
import unnamed.DeviceHelper
import unnamed.DeviceIconProvider
import androidx.databinding.DataBindingUtil

/**
 * Creates or edits a scene: name, icon, its devices with each device's target, and its timers.
 * A new scene is saved with Done, together with the timers set for it (returned unsaved by
 * TimerSettingActivity); an existing scene saves its devices with Done, and its timers are saved
 * one by one by TimerSettingActivity.
 */
class SceneSettingActivity : BaseSingleRecyclerViewActivity<ActivitySceneSettingBinding>() {

    /**
     * Built on first access through SceneXmlModelFactory. initListeners fills it and gives it to
     * the binding, saveScene reads its name and onActivityResult writes its name and icon.
     */
    val xmlModel by lazy(SceneXmlModelFactory)

    /**
     * Null while a new scene is being created; timers, delete, shortcut and save all branch on it.
     */
    private var scene: Scene? = null
    /**
     * Working list of the scene's device rules. The Rule objects are those of the scene read from
     * the intent, but removing one from this list leaves sceneRuleList as it is.
     */
    private val rules = arrayListOf<Rule>()
    /**
     * Timers of the lower list: for a saved scene, a copy of the SDK's list refreshed in every
     * onStart; for a new scene, the ones returned in onActivityResult, sent along with the add
     * request.
     */
    private val timers = arrayListOf<Timer>()
    private var timerAdapter: BaseAdapter? = null

    /** The chosen icon as the server stores it: the icon's index, or the cropped file. */
    private var logo: String? = null

    /**
     * True when the current location is shared: Done is not added, the header's handlers stay
     * unset, and row edits and removals are ignored.
     */
    private var readOnly = false

    companion object {
        val launcher = Launcher()

        /** A null scene opens the screen to create one. */
        fun start(activity: Activity?, scene: Scene?) {
            // A null activity returns without starting anything.
            activity ?: return
            val intent = Intent(activity, SceneSettingActivity::class.java)
            // Stored under "object", the key initViews reads back.
            intent.putExtra("object", scene)
            activity.startActivity(intent)
        }

        /** Row model of one timer of the scene (item_time_manage), for TimerBindingViewHolder. */
        @JvmStatic
        fun getTimerModel(activity: SceneSettingActivity, viewType: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
            // Delegates to the instance, so timer rows are built by the activity that holds the
            // timer list.
            return activity.createTimerModel(viewType, item)
        }
    }

    class Launcher {
        fun launch(activity: Activity, scene: Scene?) = start(activity, scene)
    }

    override fun getLayoutId(): Int = R.layout.activity_scene_setting

    override fun getItemLayoutId(): Int = R.layout.item_scene_device

    override fun getRecyclerView(): RecyclerView = binding!!.recyclerView

    override fun getLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(this)

    override fun initViews() {
        // The cast to Scene? turns a missing extra into null, which puts the screen in create
        // mode.
        scene = intent.getSerializableExtra("object") as Scene?
        readOnly = DeviceHelper.isCurrentHomeShared()
        if (scene == null) {
            setTitle(getString(R.string.addScene))
        } else {
            logo = scene?.sceneLogo
            rules.addAll(scene!!.sceneRuleList)
        }
    }

    override fun initListeners() {
        xmlModel.name.set(scene?.sceneName)
        xmlModel.icon.set(DeviceIconProvider.getIconFromArray(this, scene?.sceneLogo, DeviceIconProvider.SCENE))
        // True only for a saved scene in an unshared location.
        xmlModel.editMode.set(scene != null && !readOnly)
        // In a shared location all six handlers stay null.
        if (!readOnly) {
            xmlModel.nameClick = View.OnClickListener { NameActivity.startForResult(this, xmlModel.name.get(), 5) }
            xmlModel.iconClick = View.OnClickListener { PictureActivity.launchForResult(this, DeviceIconProvider.SCENE) }
            xmlModel.addDeviceClick = View.OnClickListener { DeviceExistActivity.startForRules(this, rules) }
            xmlModel.addTimerClick = View.OnClickListener { addTimer() }
            xmlModel.shortcutClick = View.OnClickListener { addShortcut() }
            xmlModel.deleteClick = View.OnClickListener { showDeleteDialog() }
        }
        binding?.setXmlModel(xmlModel)
        // Building the list here gives onStart an adapter to fill; without it timerAdapter stays
        // null and the ?. skips the timer rebind.
        initTimerList()
    }

    override fun onStart() {
        super.onStart()
        getAdapter().setAll(rules)
        // A saved scene's timers are kept at the cloud; a new scene's only here until Done.
        scene?.let {
            // Cleared before adding, so each onStart replaces the list instead of appending the
            // same timers again.
            timers.clear()
            timers.addAll(id3Sdk.getSceneTimerList(it.sceneCode))
        }
        timerAdapter?.setAll(timers)
    }

    private fun initTimerList() {
        val list = binding!!.timerRecyclerView
        list.layoutManager = LinearLayoutManager(this)
        list.isNestedScrollingEnabled = false
        timerAdapter = object : BaseAdapter() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder {
                val binding: ViewDataBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(this@SceneSettingActivity), R.layout.item_time_manage, parent, false
                )
                // Each row holder gets the activity together with the inflated item_time_manage
                // binding.
                return TimerBindingViewHolder(this@SceneSettingActivity, binding)
            }
        }
        list.adapter = timerAdapter
    }

    /**
     * Builds one timer row: time text, repeat text, divider and the edit and delete handlers.
     */
    fun createTimerModel(position: Int, item: Any?): BaseXmlModel {
        val model = SceneSettingItemXmlModel()
        if (item is Timer) {
            // Sunrise is checked before sunset, so a timer with both flags shows Sunrise;
            // otherwise hour and minite are formatted as a clock time.
            model.time().set(
                when {
                    item.isSunrise -> getString(R.string.Sunrise)
                    item.isSunset -> getString(R.string.Sunset)
                    else -> DeviceHelper.formatTime(this, item.hour, item.minite)
                }
            )
            model.detail().set(DeviceHelper.getRepeatText(this, item))
            // The divider is hidden only on the last row: with three timers, positions 0 and 1 get
            // true, position 2 false. Without an adapter the count is taken as 0, so every row
            // gets true.
            model.showDivider().set(position != (timerAdapter?.itemCount ?: 0) - 1)
            model.selected().set(readOnly)
            // Both handlers are set even in read-only mode; editTimer returns at once for a new
            // scene.
            model.settingClick = View.OnClickListener { editTimer(item) }
            model.cancelClick = View.OnClickListener { deleteTimer(item) }
        }
        return model
    }

    /** Row model of one device of the scene (item_scene_device), with the seek bar for its target. */
    override fun createXmlModel(position: Int, data: Any?, binding: ViewDataBinding): BaseXmlModel {
        val model = SceneSettingItemXmlModel()
        // Data that is not a Rule gets an empty model.
        val rule = data as? Rule ?: return model
        val device = id3Sdk.getDevice(rule.mac)
        // Falls back to an unassigned room when the SDK has no device for the rule's MAC or no
        // room for it.
        val room = device?.let { id3Sdk.getRoom(it) } ?: DeviceHelper.createUnassignedRoom(this)
        // The rule's own alias and logo stand in when the SDK no longer knows the device.
        model.titleText.set(if (device != null) DeviceHelper.getShortDeviceName(device) else rule.deviceAlias)
        model.imageUri.set(DeviceIconProvider.getIconFromArray(this, device?.deviceLogo ?: rule.deviceLogo, DeviceIconProvider.DEVICE))
        model.showDivider.set(position != getAdapter().itemCount - 1)
        // A read-only screen ignores the edit tap.
        model.editClickListener = View.OnClickListener { if (!readOnly) model.editMode.set(true) }
        // In edit mode the first tap only leaves edit mode; a tap outside edit mode removes the
        // rule, unless the screen is read-only.
        model.statusClickListener = View.OnClickListener {
            if (model.editMode.get()) model.editMode.set(false) else if (!readOnly) removeRule(rule)
        }

        // Only DeviceSeekListener uses this type value.
        val type = device?.getCmd("type")?.data
        // The two holders are passed to the listeners, so every listener of the row sees the same
        // command objects through element.
        val first = Ref.ObjectRef<Cmd.DataCmd<Any>>()
        val second = Ref.ObjectRef<Cmd.DataCmd<Any>>()
        // The order of the branches matters: a device that passes isTypeNine never reaches the
        // wireless branch.
        when {
            DeviceHelper.isTypeNine(device) -> {
                // Top-down / bottom-up: one bar with two thumbs.
                first.element = rule.getCmd("targetPosition_T") as Cmd.DataCmd<Any>?
                second.element = rule.getCmd("targetPosition_B") as Cmd.DataCmd<Any>?
                model.leftSeekMode.set(DeviceHelper.getDeviceCategory(device))
                // For example targetPosition_T 30 and targetPosition_B 70 give progress 30, extra
                // value 30's partner 70, and a text of the dual position, three spaces and the
                // room name.
                model.leftSeekProgress.set(cmdValue(first.element))
                model.leftSeekExtraValue.set(cmdValue(second.element))
                model.valueText.set(DeviceHelper.formatDualPosition(this, cmdValue(first.element), cmdValue(second.element)) + "   " + room.name)
                model.leftSeekProgressListener = PositionSeekListener(model, rule, first, second, this, room)
            }
            DeviceHelper.isWirelessCapable(device) -> {
                first.element = rule.getCmd("targetPosition") as Cmd.DataCmd<Any>?
                second.element = rule.getCmd("targetAngle") as Cmd.DataCmd<Any>?
                model.hasAngle.set(DeviceHelper.isPlugType(device))
                model.angleOnly.set(DeviceHelper.isTypeTwentyTwo(device))
                model.angleNeedsFullPosition.set(DeviceHelper.isGateway(device))
                model.positionOnly.set(!model.hasAngle.get())
                model.leftSeekMode.set(DeviceHelper.getDeviceCategory(device))
                model.leftSeekProgress.set(cmdValue(first.element))
                // The right bar exists only when hasAngle is true; rightSeekOnly follows
                // angleOnly.
                model.rightSeekAvailable.set(model.hasAngle.get())
                model.rightSeekOnly.set(model.angleOnly.get())
                model.rightSeekMode.set(DeviceHelper.getIconType(device))
                model.rightSeekProgress.set(cmdValue(second.element))
                // With an angle the text shows position and angle, otherwise position alone, each
                // followed by three spaces and the room name.
                model.valueText.set(
                    (if (model.hasAngle.get()) DeviceHelper.formatPositionAndAngle(this, cmdValue(first.element), cmdValue(second.element), device?.deviceType)
                    else DeviceHelper.formatPositionText(this, cmdValue(first.element), device?.deviceType)) + "   " + room.name
                )
                model.leftSeekProgressListener = DeviceSeekListener(model, rule, first, second, binding, this, device, room, type)
                model.rightSeekProgressListener = CurtainSeekListener(model, first, rule, second, room, this, device)
            }
            else -> {
                // Devices without positions: open, close or pause. The row hands its open, stop and
                // close listeners to the bar's open, close and pause buttons, in that order.
                model.leftSeekActive.set(false)
                // The rule's operation value drives the bar: 1 open, 0 stop, 2 close, as
                // setOperation below writes them.
                model.leftSeekProgress.set(cmdValue(rule.getCmd("operation")))
                model.valueText.set(DeviceHelper.getStateText(this, cmdValue(rule.getCmd("operation"))) + "   " + room.name)
                model.leftSeekOpenListener = View.OnClickListener { setOperation(model, rule, 1, room.name) }
                model.leftSeekStopListener = View.OnClickListener { setOperation(model, rule, 0, room.name) }
                model.leftSeekCloseListener = View.OnClickListener { setOperation(model, rule, 2, room.name) }
            }
        }
        return model
    }

    /**
     * Converts any numeric payload through its text: 50 becomes "50", then 50.0, then 50, and
     * "37.8" ends as 37. A null command or null data gives 0.
     */
    private fun cmdValue(cmd: Cmd.DataCmd<*>?): Int = cmd?.data?.toString()?.toFloat()?.toInt() ?: 0

    private fun setOperation(model: SceneSettingItemXmlModel, rule: Rule, operation: Int, roomName: String?) {
        // Clearing first leaves the operation as the rule's only command, so an older operation or
        // position command is not sent along.
        rule.cmdList.clear()
        rule.addCmd(Cmd.Factory.createCmd("operation", operation))
        // For example a close tap sets operation 2, the bar's progress 2 and the state text for 2
        // followed by the room name.
        model.leftSeekProgress.set(operation)
        model.valueText.set(DeviceHelper.getStateText(this, operation) + "   " + roomName)
    }

    private fun removeRule(rule: Rule) {
        // Removes the first rule equal to the given one, then rebinds the whole list.
        rules.remove(rule)
        getAdapter().setAll(rules)
    }

    private fun addTimer() {
        // The limit is checked before TimerSettingActivity opens, so no timer can be set up beyond
        // it.
        if (DeviceHelper.hasTooManyTimers()) {
            CustomDialog.showReminderDialog(this, getString(R.string.max_limit_timer))
            return
        }
        // A saved scene gets its timer saved at once; a new one gets it back in onActivityResult.
        if (scene == null) TimerSettingActivity.start(this, null) else TimerSettingActivity.startForScene(this, null, scene)
    }

    private fun editTimer(timer: Timer) {
        // A new scene's timers are not edited here, only deleted.
        if (scene == null) return
        TimerSettingActivity.startForScene(this, timer, scene)
    }

    private fun deleteTimer(timer: Timer) {
        // An unsaved timer is dropped from the local list at once, with no dialog and no request.
        if (scene == null) {
            timers.remove(timer)
            timerAdapter?.setAll(timers)
            return
        }
        CustomDialog.showYesCancelDialog(this, getString(R.string.dialog_title_delete_timer), getString(R.string.dialog_message_delete_timer), getString(R.string.delete), DialogInterface.OnClickListener { _, _ ->
            showDefaultLoading()
            // The timer leaves the list only after the server confirms; on error the list stays as
            // it was and the message is shown.
            trackRequest(id3Sdk.doRequestDeleteTimer(timer.timerCode)
                .success {
                    dismissLoading()
                    timers.remove(timer)
                    timerAdapter?.setAll(timers)
                }.error { e ->
                    dismissLoading()
                    CustomDialog.showReminderDialog(this, e?.message)
                })
        })
    }

    private fun addShortcut() {
        // Only a saved scene gets a shortcut. Its code is the shortcut id, so pinning the same
        // scene again reuses that id.
        val code = scene?.sceneCode ?: return
        // The label falls back to the scene code when the model has no name.
        val info = ShortcutInfoCompat.Builder(this, code)
            .setShortLabel(xmlModel.name.get() ?: code)
            .setIcon(IconCompat.createWithResource(this, R.drawable.uiplace_ic_scene))
            .setIntent(SceneExecuteActivity.launcher.createShortcutIntent(this, code))
            .build()
        ShortcutManagerCompat.requestPinShortcut(this, info, null)
    }

    private fun showDeleteDialog() {
        CustomDialog.showYesCancelDialog(this, getString(R.string.uiplace_dialog_title_delete_scene), getString(R.string.uiplace_dialog_message_delete_scene), getString(R.string.delete), DialogInterface.OnClickListener { _, _ ->
            showDefaultLoading()
            // On success the screen closes; on error it stays open with the message.
            trackRequest(id3Sdk.doRequestDeleteScene(scene?.sceneCode)
                .success {
                    dismissLoading()
                    finish()
                }.error { e ->
                    dismissLoading()
                    CustomDialog.showReminderDialog(this, e?.message)
                })
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Id 2 is the Done item; read-only screens get no Done.
        if (!readOnly) menu?.add(Menu.NONE, 2, Menu.NONE, getString(R.string.done))?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Done starts the save, and super still runs for every item.
        if (item.itemId == 2) saveScene()
        return super.onOptionsItemSelected(item)
    }

    private fun saveScene() {
        val name = xmlModel.name.get()
        // A null or empty name stops the save before any request or loading view.
        if (name.isNullOrEmpty()) {
            CustomDialog.showReminderDialog(this, getString(R.string.dialog_message_input_name))
            return
        }
        showDefaultLoading()
        // A new scene is added with its devices and the locally held timers; an existing one is
        // updated with its devices only, since its timers are already stored one by one.
        val request = if (scene == null) {
            id3Sdk.doRequestAddSceneWithDevicesAndTimers(id3Sdk.currentHome?.code, name, logo, rules, timers)
        } else {
            id3Sdk.doRequestUpdateSceneWithDevices(scene?.sceneCode, scene?.areaCode, name, logo, rules)
        }
        trackRequest(request.success {
            dismissLoading()
            finish()
        }.error { e ->
            dismissLoading()
            CustomDialog.showReminderDialog(this, e?.message)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled or failed results change nothing.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            1 -> {
                val name = data?.getStringExtra("object")
                // Keeping the scene's own name is no clash.
                if (name != scene?.sceneName && DeviceHelper.hasSceneNamed(name)) {
                    CustomDialog.showReminderDialog(this, getString(R.string.dialog_message_name_exist))
                } else {
                    xmlModel.name.set(name)
                }
            }
            2 -> {
                // The icon comes back as a drawable id with its index ("picInex"), or as a file.
                val file = data?.getStringExtra("object")
                if (file == null) {
                    // An icon from the list: the drawable id is shown, and logo keeps its index as
                    // text, for example picInex 4 becomes "4". A cropped file is used as both the
                    // shown icon and the logo.
                    xmlModel.icon.set(data?.getIntExtra("object", 0))
                    logo = data?.getIntExtra("picInex", 0).toString()
                } else {
                    xmlModel.icon.set(file)
                    logo = file
                }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val chosen = data?.getSerializableExtra("object") as ArrayList<Rule>?
                rules.clear()
                chosen?.let { rules.addAll(it) }
                getAdapter().setAll(rules)
            }
            4 -> {
                // Only a new scene gets its timer back; a saved one reloads its timers in onStart.
                (data?.getSerializableExtra("object") as Timer?)?.let {
                    timers.add(it)
                    timerAdapter?.setAll(timers)
                }
            }
        }
    }
}
