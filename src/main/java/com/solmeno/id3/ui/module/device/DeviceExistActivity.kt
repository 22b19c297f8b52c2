package com.solmeno.id3.ui.module.device

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.collection.ArrayMap
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.data.Rule
import com.solmeno.id3.ui.app.Noti
import com.solmeno.id3.ui.base.BaseRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityDeviceExistBinding
import com.solmeno.id3.ui.view.CustomDialog
import com.solmeno.id3.ui.view.flodingcell.ScrollSpeedLinearLayoutManger
import com.libra.superrecyclerview.SuperRecyclerView
import com.libra.superrecyclerview.WrapperAdapter
import com.libra.superrecyclerview.expand.ExpandAdapter
import java.io.Serializable
import unnamed.DeviceHelper

class DeviceExistActivity : BaseRecyclerViewActivity<ActivityDeviceExistBinding>() {
    /** Selected devices returned to any activity */
    var selectedDevices = arrayListOf<Device>()

    /** Selected rules returned to any activity */
    var selectedRules = arrayListOf<Rule>()

    /** Selected names */
    var selectedNames = arrayListOf<String>()

    /** Current mode, read from the intent */
    var mode: Int = MODE_DEVICES
    private val rooms = arrayListOf<Room>()
    /**
     * ArrayMap does not keep insertion order, so rooms holds the display order and this map only
     * supplies each room's devices.
     */
    private val devicesByRoom = ArrayMap<Any, List<*>>()

    /** Adapter instance */
    var expandAdapter: ExpandAdapter<*>? = null

    /** Room the devices are added to, left out of the room list */
    var room: Room? = null

    companion object {
        /** Device operation mode tag */
        const val MODE_DEVICES = 0

        /** Rule operation mode tag */
        const val MODE_RULES = 1

        /** Rule operation callback, called with the selected rules instead of returning a result */
        private var ruleCallback: ((data: ArrayList<Rule>) -> Unit)? = null

        /** Device operation callback, see [ruleCallback] for more information */
        private var deviceCallback: ((data: ArrayList<Device>) -> Unit)? = null

        /** Start intent with selected devices mode */
        fun startWithCallback(activity: Activity, room: Room?, selected: ArrayList<Device>?,
                            callback: ((data: ArrayList<Device>) -> Unit)?) {
            val params = arrayOf<Pair<String, Any?>>("extra" to room,
                    "object" to selected, "tag" to getDeviceMode())
            val intent = Intent(activity, DeviceExistActivity::class.java)
            for (param in params) {
                val value = param.second
                // A null value matches no branch, so that key is left out of the intent. For a
                // null room, initViews then reads null from "extra". String comes before
                // Serializable so strings use the String overload.
                when (value) {
                    is String -> intent.putExtra(param.first, value)
                    is Int -> intent.putExtra(param.first, value)
                    is Long -> intent.putExtra(param.first, value)
                    is Double -> intent.putExtra(param.first, value)
                    is Float -> intent.putExtra(param.first, value)
                    is Boolean -> intent.putExtra(param.first, value)
                    is Serializable -> intent.putExtra(param.first, value)
                    is Parcelable -> intent.putExtra(param.first, value)
                }
            }
            // Request code 3 is shared by all three start methods, so a caller cannot tell the
            // modes apart by code.
            activity.startActivityForResult(intent, 3)
            // The callback is static and outlives the caller's call. onDestroy clears it, and
            // confirmSelection checks it before falling back to a result.
            deviceCallback = callback
        }

        /** Start intent with selected rules mode */
        fun startForRules(activity: Activity, selected: ArrayList<Rule>?) {
            val params = arrayOf<Pair<String, Any?>>("object" to selected,
                    "tag" to getRuleMode())
            val intent = Intent(activity, DeviceExistActivity::class.java)
            for (param in params) {
                val value = param.second
                when (value) {
                    is String -> intent.putExtra(param.first, value)
                    is Int -> intent.putExtra(param.first, value)
                    is Long -> intent.putExtra(param.first, value)
                    is Double -> intent.putExtra(param.first, value)
                    is Float -> intent.putExtra(param.first, value)
                    is Boolean -> intent.putExtra(param.first, value)
                    is Serializable -> intent.putExtra(param.first, value)
                    is Parcelable -> intent.putExtra(param.first, value)
                }
            }
            activity.startActivityForResult(intent, 3)
        }

        /** Start intent with selected rules mode and set a callback for the result */
        fun startForRulesWithCallback(activity: Activity, selected: ArrayList<Rule>?, callback: ((data: ArrayList<Rule>) -> Unit)?) {
            val params = arrayOf<Pair<String, Any?>>("object" to selected,
                    "tag" to getRuleMode())
            val intent = Intent(activity, DeviceExistActivity::class.java)
            for (param in params) {
                val value = param.second
                when (value) {
                    is String -> intent.putExtra(param.first, value)
                    is Int -> intent.putExtra(param.first, value)
                    is Long -> intent.putExtra(param.first, value)
                    is Double -> intent.putExtra(param.first, value)
                    is Float -> intent.putExtra(param.first, value)
                    is Boolean -> intent.putExtra(param.first, value)
                    is Serializable -> intent.putExtra(param.first, value)
                    is Parcelable -> intent.putExtra(param.first, value)
                }
            }
            activity.startActivityForResult(intent, 3)
            ruleCallback = callback
        }

        fun getDeviceMode() = MODE_DEVICES

        fun getRuleMode() = MODE_RULES

        private var notiHandler: Noti? = null

        val noti: Noti? get() {
            return notiHandler
        }

        fun setRuleCallback(ruleCallback: ((data: ArrayList<Rule>) -> Unit)?) {
            this.ruleCallback = ruleCallback
        }

        fun setDeviceCallback(deviceCallback: ((data: ArrayList<Device>) -> Unit)?) {
            this.deviceCallback = deviceCallback
        }
    }

    /**
     * Initialize views, depending on the mode read the preselected items from the intent;
     * in rule mode the known devices of the rules are selected.
     */
    override fun initViews() {
        // With no "tag" extra the screen falls back to device mode.
        mode = intent.getIntExtra("tag", MODE_DEVICES)

        if (mode == MODE_RULES) {
            selectedRules = intent.getSerializableExtra("object") as ArrayList<Rule>? ?: arrayListOf()
            // Rules whose mac has no known device are dropped, so selectedDevices can be shorter
            // than selectedRules.
            val devices = selectedRules.map { sdk.getDevice(it.mac) }.filterNotNull()
            selectedDevices.addAll(devices)
            // The list shows a device as picked by its mac in selectedNames.
            selectedNames.addAll(selectedRules.map { it.mac })
        } else {
            room = intent.getSerializableExtra("extra") as Room?
            selectedDevices = intent.getSerializableExtra("object") as ArrayList<Device>? ?: arrayListOf()
            // The title is only set in device mode; rule mode keeps the default title.
            title = getString(com.acomaxhome.app.acomax.R.string.addDevice)
        }
    }

    /**
     * On selection confirm operation, depending on the mode return the correct result, this method
     * also executes the callback if one is set.
     */
    fun confirmSelection() {
        // A set callback takes over from the activity result: the screen stays open with loading
        // shown until the caller reports through noti, where ok finishes and fail shows the
        // message.
        // A device unpicked in the list keeps its rule in selectedRules, so only the picked ones go.
        val pickedRules = selectedRules.filterTo(arrayListOf()) { selectedNames.contains(it.mac) }
        if (ruleCallback != null) {
            showDefaultLoading()
            ruleCallback?.invoke(pickedRules)
        } else if (deviceCallback != null) {
            showDefaultLoading()
            deviceCallback?.invoke(selectedDevices)
        } else {
            val intent = Intent().apply {
                if (mode == MODE_RULES) {
                    putExtra("object", pickedRules)
                } else {
                    putExtra("object", selectedDevices)
                }
            }

            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Select or unselect devices in the list, if the selected device already
     * is associated to a room inform the user it will be moved.
     */
    fun setDeviceSelected(device: Device, selected: Boolean) {
        if (selected) {
            val oldRoom = sdk.getRoom(device)
            if (oldRoom != null) {
                CustomDialog.showYesNoDialog(this, getString(com.acomaxhome.app.acomax.R.string.dialog_title_reminder),
                        String.format(getString(com.acomaxhome.app.acomax.R.string.dialog_message_move_device), oldRoom.name
                                ?: "", getString(com.acomaxhome.app.acomax.R.string.newRoom)),
                        { _, _ ->
                            if (!selectedDevices.contains(device)) {
                                selectedDevices.add(device)
                            }

                            expandAdapter?.notifyDataSetChanged()
                        },
                        { _, _ ->
                            expandAdapter?.notifyDataSetChanged()
                        })
            } else {
                if (!selectedDevices.contains(device)) {
                    selectedDevices.add(device)
                }

                expandAdapter?.notifyDataSetChanged()
            }
        } else {
            // Only one entry is removed. This is enough because additions above never create
            // duplicates.
            selectedDevices.remove(device)
            expandAdapter?.notifyDataSetChanged()
        }
    }

    /** Dismiss loading and inform the user about an error */
    fun showError(message: String?) {
        dismissLoading()
        CustomDialog.showReminderDialog(this, message)
    }

    /** Dismiss loading and finish activity */
    fun dismissAndFinish() {
        dismissLoading()
        finish()
    }

    /** Load devices in their rooms, if the device is not associated to any room then create a special room to place it on */
    private fun loadRoomDevices() {
        rooms.clear()
        devicesByRoom.clear()

        val room = DeviceHelper.instance.createUnassignedRoom(this)
        // The unassigned room goes first and is only shown when it holds devices. Rooms without
        // devices are skipped below as well.
        if (room.devices.isNotEmpty()) {
            rooms.add(room)
            devicesByRoom[room] = room.devices
        }

        val list = sdk.getRoomListInHome()
        // The local val room above shadows the property, so this.room is needed to drop the target
        // room from the list; a null target removes nothing.
        list.remove(this.room)

        list.forEach {
            val dl = sdk.getDeviceListInRoom(it.code)
            if (dl.isNotEmpty()) {
                rooms += it
                devicesByRoom[it] = dl
            }
        }
    }

    /**
     * Initialize recycler view and it's adapter, set it's content to the loaded devices
     * the recycler view contains room headers so the model can be a mix of rooms and devices
     */
    override fun initRecyclerView() {
        getRecyclerView().setLayoutManager(getLayoutManager())
        getItemDecoration()?.let { getRecyclerView().addItemDecoration(it) }

        expandAdapter = createExpandAdapter()
        getRecyclerView().setAdapter(WrapperAdapter(this, expandAdapter as ExpandAdapter<*>))
        loadRoomDevices()

        // Unchecked cast; the map holds Room keys and device lists as values.
        expandAdapter?.setList(rooms, devicesByRoom as Map<Any, List<Any>>, true)
    }

    /** Add menu option to press to return an object to the intent  */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // With no room to pick from, no done item is added.
        if (!rooms.isEmpty() && menu != null) {
            menu.add(0, 2, 0, getString(com.acomaxhome.app.acomax.R.string.done))?.run {
                setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    /** Destroy activity and clear callback references */
    override fun onDestroy() {
        super.onDestroy()

        // Statics are cleared so they do not keep the caller or this screen alive after it is
        // gone; callbacks are kept while the screen is recreated for a configuration change.
        if (!isChangingConfigurations) {
            deviceCallback = null
            ruleCallback = null
        }
        notiHandler = null
    }

    /** Any selected menu item confirms the current selection */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item, the home button included, confirms the selection before the default
        // handling.
        confirmSelection()
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Created on every start and cleared in onDestroy, so noti is null before the
        // first start and after this screen is destroyed.
        notiHandler = object : Noti {
            override var ok: (() -> Unit)? = { dismissAndFinish() }
            override var fail: ((String?) -> Unit)? = { showError(it) }
        }
    }

    override fun initListeners() {
        //Empty
    }

    /** Should return recycler view expand adapter */
    fun createExpandAdapter(): ExpandAdapter<*> {
        return DeviceExpandAdapter(this)
    }

    override val layoutId2 = 0

    /** Super recycler view from the layout, used for the expandable list */
    override fun getRecyclerView(): SuperRecyclerView {
        // Throws if the layout binding is not yet set.
        return binding?.superRecyclerView!!
    }

    override fun createXmlModel(type: Int, item: Any?, binding: ViewDataBinding) = BaseXmlModel()

    override fun getLayoutManager(): RecyclerView.LayoutManager = ScrollSpeedLinearLayoutManger(this)

    override fun getLayoutId() = com.acomaxhome.app.acomax.R.layout.activity_device_exist

    /** Scroll so that an item near the bottom stays visible when it is expanded */
    fun scrollToItem(v: View, position: Int, isLast: Boolean, isExpand: Boolean) {
        val mRecyclerView = binding?.superRecyclerView!!.recyclerView
        val location = IntArray(2)
        v.getLocationInWindow(location)
        val windowH = mRecyclerView.bottom - mRecyclerView.paddingBottom
        val layoutManager = mRecyclerView.layoutManager as ScrollSpeedLinearLayoutManger

        val end = layoutManager.findLastVisibleItemPosition()
        if (isLast) {
            if (isExpand) {
                // location[1] is the item top in window coordinates. It is compared with the
                // list's bottom edge inside its padding to see if the expanded item would run past
                // it.
                if (location[1] + 764 > windowH) {
                    if (position == end - 1) {  //判断的误差：1
                        // With one value the animator runs from 0 to 135 over 800 ms. Each update
                        // scrolls by the step since the last frame.
                        val valueAnimator = ValueAnimator.ofInt(135)
                        valueAnimator.duration = 800
                        valueAnimator.interpolator = LinearInterpolator()
                        var lastValue = 0
                        valueAnimator.addUpdateListener { animation ->
                            val value = animation.animatedValue as Int
                            mRecyclerView.scrollBy(0, value - lastValue)
                            lastValue = value
                        }
                        valueAnimator.start()
                    } else {
                        // Scrolls two positions past the expanded item so its expanded content
                        // comes into view.
                        mRecyclerView.smoothScrollToPosition(position + 2)
                    }
                }
            } else {
                if (location[1] + 382 > windowH) {
                    // For a collapse the threshold is smaller and the list scrolls one position
                    // past the item.
                    mRecyclerView.smoothScrollToPosition(position + 1)
                }
            }
        }
    }
}
