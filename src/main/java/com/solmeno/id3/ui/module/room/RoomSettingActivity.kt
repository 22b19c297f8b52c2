/*
 * Builds the screen for adding a new room or editing an existing one, where the room arrives as a
 * serialized extra and a null room means adding. For an existing room, onStart reloads the room's
 * devices from the SDK into both the adapter and the devices list. Name, icon and device changes
 * are sent to the server right away, and the outcome goes back to the picker screen through its
 * noti callbacks. For a new room, picked values come back through onActivityResult into xmlModel.
 * A menu action then calls saveRoom, which sends one add request.
 */
package com.solmeno.id3.ui.module.room

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityRoomSettingBinding
import com.solmeno.id3.ui.module.device.DeviceExistActivity
import com.solmeno.id3.ui.module.home.NameActivity
import com.solmeno.id3.ui.module.home.PictureActivity
import com.solmeno.id3.ui.module.room.xmlmodel.RoomSettingItemXmlModel
import com.solmeno.id3.ui.module.room.xmlmodel.RoomSettingXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import unnamed.DeviceHelper
import unnamed.DeviceIconProvider

class RoomSettingActivity : BaseSingleRecyclerViewActivity<ActivityRoomSettingBinding>() {
    val xmlModel: RoomSettingXmlModel by lazy { RoomSettingXmlModel() }

    private var room: Room? = null

    /**
     * Null while adding. For an existing room it is refilled on each onStart, replaced by a
     * request code 3 result, and handed to DeviceExistActivity. Removals must update it alongside
     * the adapter.
     */
    private var devices: ArrayList<Device>? = null

    companion object Launcher {
        fun start(activity: Activity?, room: Room?) {
            activity?.let {
                val intent = Intent(activity, RoomSettingActivity::class.java)
                // The "object" key must match the one initViews reads the room back from.
                intent.putExtra("object", room);
                activity.startActivity(intent)
            }
        }
    }

    override fun initViews() {
        // A missing extra leaves room null, which switches every later branch to add mode.
        room = intent.getSerializableExtra("object") as Room?
        if (room == null) {
            setTitle(getString(R.string.title_add_new_room))
        }
    }

    override fun getRecyclerView(): RecyclerView {
        return binding!!.recyclerView
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun didChildDeviceDelete(success: Boolean, e: ApiException?, mac: String?, deviceType: String?) {
        if (success) {
            hideLoading()
            // A fresh Device carrying only mac and deviceType stands in for the removed entry when
            // calling remove on both the adapter and devices.
            val device = Device()
            device.mac = mac
            device.deviceType = deviceType
            getAdapter().remove(device)
            devices?.remove(device)
        } else {
            hideLoading()
            CustomDialog.showReminderDialog(this@RoomSettingActivity, e?.message)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_room_setting
    }

    override fun createXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        val model = RoomSettingItemXmlModel()
        if (item is Device) {
            model.icon.set(DeviceIconProvider.getIconFromArray(this@RoomSettingActivity, item.deviceLogo, DeviceIconProvider.getDeviceCode()))
            model.label.set(DeviceHelper.getDeviceShortName(item))
            model.deleteClick = View.OnClickListener { view ->
                this@RoomSettingActivity.showRemoveDeviceDialog(item)
            }

            // itemCount is read when the row is built, so only the last row at that moment gets
            // false. With three items, positions 0 and 1 get true and position 2 gets false.
            if (position == getAdapter().itemCount - 1) {
                model.visible.set(false)
            } else {
                model.visible.set(true)
            }
        }
        return model
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_room_setting
    }

    override fun onStart() {
        super.onStart()
        room?.apply {
            // Running this in onStart instead of initViews reloads the list each time the screen
            // returns to the foreground, so devices bound from DeviceExistActivity appear. The !!
            // assumes the SDK returns a list.
            devices = id3Sdk.getDeviceListInRoom(code)
            getAdapter().setAll(devices!!)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The "done" item, id 2, is added only in add mode. Edit mode saves each change as it
        // happens.
        if (room == null && menu != null) menu.add(Menu.NONE, 2, Menu.NONE, getString(R.string.done))?.apply {
            setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any selected item, whatever its id, triggers saveRoom before the default handling runs.
        saveRoom()
        return super.onOptionsItemSelected(item)
    }

    fun saveRoom() {
        // A null or zero-length name stops the save with a reminder, and no request is sent.
        if (xmlModel.name.get() == null || xmlModel.name.get()?.length == 0) {
            CustomDialog.showReminderDialog(this@RoomSettingActivity, getString(R.string.dialog_message_input_name))
        } else {
            // deleteEnabled turns true only after a request code 2 icon result, so without a
            // picked icon the logo stays null. An int icon result sets addEnabled and sends
            // deviceCount as text: a picInex of 5 becomes "5". A string result sends the icon's
            // text.
            val sLogo: String? = if (xmlModel.deleteEnabled.get()) {
                if (xmlModel.addEnabled.get()) xmlModel.deviceCount.get().toString() else xmlModel.icon.get().toString()
            } else {
                null
            }

            if (room == null) {
                showLoading()
                // The new room goes into the first zone of the current home, which requires that
                // home to have at least one zone.
                val succObserver = id3Sdk.doRequestAddRoom(this.id3Sdk.getZoneListInHome(this.id3Sdk.currentHome.code)[0].code, xmlModel.name.get(), sLogo)
                        .success { newRoom ->
                            hideLoading()
                            finish()
                        }
                        .error { e ->
                            hideLoading()
                            CustomDialog.showReminderDialog(this@RoomSettingActivity, e?.message)
                        }
                addObservable(succObserver)
            } else {
                showLoading()
                val succObserver = id3Sdk.doRequestUpdateRoom(room?.code, xmlModel.name.get(), sLogo)
                        .success { newRoom ->
                            hideLoading()
                            finish()
                        }
                        .error { e ->
                            hideLoading()
                            CustomDialog.showReminderDialog(this@RoomSettingActivity, e?.message)
                        }
                addObservable(succObserver)
            }
        }
    }

    override fun initListeners() {
        // The add-mode-only parts of the layout are shown only when room is null.
        xmlModel.visible.set(room == null)

        xmlModel.name.set(room?.name)
        // In add mode a null logo is passed to the icon lookup.
        xmlModel.icon.set(DeviceIconProvider.getIconFromArray(this@RoomSettingActivity, room?.logo, DeviceIconProvider.getRoomCode()))

        xmlModel.nameClick = View.OnClickListener { view ->
            this@RoomSettingActivity.pickName(xmlModel.name.get())
        }

        xmlModel.iconClick = View.OnClickListener { view ->
            this@RoomSettingActivity.pickIcon()
        }

        xmlModel.deleteClick = View.OnClickListener { view ->
            this@RoomSettingActivity.showDeleteRoomDialog(room)
        }

        xmlModel.addDeviceClick = View.OnClickListener { view ->
            this@RoomSettingActivity.addDevicesToRoom(room)
        }
        binding?.setModel(xmlModel)
    }

    fun pickIcon() {
        room?.apply {
            // With an existing room, the picker calls back into updateIcon, which saves at once.
            // With a null room, apply is skipped and the elvis branch starts the picker for a
            // result instead.
            PictureActivity.launch(this@RoomSettingActivity, DeviceIconProvider.getRoomCode()) { map ->
                this@RoomSettingActivity.updateIcon(map)
            }
        } ?: PictureActivity.launchForResult(this@RoomSettingActivity, DeviceIconProvider.getRoomCode())
    }

    fun pickName(name: String?) {
        room?.apply {
            // Same split as pickIcon: an existing room is renamed on the server through
            // renameRoom. A new room only receives the name as a result under request code 4.
            NameActivity.startForResultWithCallback(this@RoomSettingActivity, name, 4) { name: String? ->
                this@RoomSettingActivity.renameRoom(name)
            }
        } ?: NameActivity.startForResult(this@RoomSettingActivity, name, 4)
    }

    fun addDevicesToRoom(room: Room?) {
        // The callback receives the devices chosen in DeviceExistActivity and binds them to this
        // room. Success or failure is reported to that screen through its noti, and the list here
        // refreshes on the next onStart.
        DeviceExistActivity.startWithCallback(this, room, devices) {
            this@RoomSettingActivity.addObservable(this@RoomSettingActivity.id3Sdk.doRequestBindDeviceToRoom(room?.code, it)
                    .success { b ->
                        DeviceExistActivity.noti?.ok?.invoke()
                    }
                    .error { e ->
                        DeviceExistActivity.noti?.fail?.invoke(e?.message)
                    })
        }
    }

    fun showRemoveDeviceDialog(device: Device) {
        CustomDialog.showYesCancelDialog(this, getString(R.string.dialog_title_delete_room_device), getString(R.string.dialog_message_delete_room_device), getString(R.string.remove), DialogInterface.OnClickListener { dialog, which ->
            this@RoomSettingActivity.showLoading()
            // Removing a device from the room binds it back to the current home, so the device is
            // not deleted. The local lists change only after the server succeeds.
            this@RoomSettingActivity.addObservable(id3Sdk.doRequestBindDeviceToHome(id3Sdk.currentHome?.code, device.mac, device.deviceType)
                    .success { b ->
                        this@RoomSettingActivity.hideLoading()
                        getAdapter().remove(device)
                        devices?.remove(device)
                    }
                    .error { e ->
                        this@RoomSettingActivity.hideLoading()
                        CustomDialog.showReminderDialog(this@RoomSettingActivity, e?.message)
                    })

        })
    }

    fun updateIcon(map: HashMap<String, Any>?) {
        // The icon is shown right away from the "ico" entry, and the "uri" entry is sent as the
        // logo. On error, the shown icon goes back to the one derived from room.logo.
        xmlModel.icon.set(map?.get("ico"))
        addObservable(id3Sdk.doRequestUpdateRoom(room?.code, xmlModel.name.get(), map?.get("uri").toString())
                .success { room ->
                    PictureActivity.getNoti()?.ok?.invoke()
                }
                .error { e ->
                    PictureActivity.getNoti()?.fail?.invoke(e?.message)
                    xmlModel.icon.set(DeviceIconProvider.getIconFromArray(this@RoomSettingActivity, this@RoomSettingActivity.room?.logo, DeviceIconProvider.getRoomCode()))
                })
    }

    fun renameRoom(name: String?) {
        val lowerCase: String? = name?.lowercase()
        // The duplicate check is skipped when the new name equals the current one ignoring case.
        // For example, "Kitchen" to "kitchen" is allowed even though hasRoomNamed would find the
        // room itself.
        if (lowerCase != room?.name?.lowercase() && DeviceHelper.hasRoomNamed(name)) {
            NameActivity.noti?.fail?.invoke(getString(R.string.error_same_room_name))
        } else {
            addObservable(id3Sdk.doRequestUpdateRoom(room?.code, name, null)
                    .success { r ->
                        NameActivity.noti?.ok?.invoke()
                        // The model changes only after the server accepts the name. On error it is
                        // reset to room.name.
                        xmlModel.name.set(name)
                    }
                    .error { e ->
                        NameActivity.noti?.fail?.invoke(e?.message)
                        xmlModel.name.set(room?.name)
                    })
        }
    }

    fun showDeleteRoomDialog(room: Room?) {
        // A room can be deleted only when its device list is empty. Otherwise an explanation is
        // shown and no request is sent.
        if (getAdapter().itemCount > 0) {
            CustomDialog.showOkDialog(this@RoomSettingActivity, getString(R.string.reminder), getString(R.string.dialog_message_can_not_delete_room))
        } else {
            CustomDialog.showYesCancelDialog(this@RoomSettingActivity, getString(R.string.dialog_title_delete_room), getString(R.string.dialog_message_delete_room), getString(R.string.delete), DialogInterface.OnClickListener { dialog, which ->
                this@RoomSettingActivity.showLoading()
                this@RoomSettingActivity.addObservable(id3Sdk.doRequestDeleteRoom(room?.code)
                        .success { s ->
                            this@RoomSettingActivity.hideLoading()
                            this@RoomSettingActivity.finish()
                        }
                        .error { e ->
                            this@RoomSettingActivity.hideLoading()
                            CustomDialog.showReminderDialog(this@RoomSettingActivity, e?.message)
                        })
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 carries a picked name. It is rejected if any room already has it,
            // with no case-insensitive exception here.
            if (requestCode == 1) {
                val name = data?.getStringExtra("object")
                if (DeviceHelper.hasRoomNamed(name)) {
                    CustomDialog.showReminderDialog(this@RoomSettingActivity, getString(R.string.error_same_room_name))
                } else {
                    xmlModel.name.set(name)
                }
            } else if (requestCode == 2) {
                // The icon comes under the same "object" key as either a string or an int. A null
                // string result means the int path, which also reads picInex into deviceCount.
                // saveRoom later uses addEnabled and deviceCount to pick the logo to send.
                var iconObject: Any? = data?.getStringExtra("object")

                xmlModel.deleteEnabled.set(true)

                if (iconObject == null) {
                    iconObject = data?.getIntExtra("object", 0)
                    xmlModel.addEnabled.set(true)
                    xmlModel.deviceCount.set(data?.getIntExtra("picInex", 0)!!)
                } else {
                    xmlModel.addEnabled.set(false)
                }
                xmlModel.icon.set(iconObject)
            } else if (requestCode == 3) {
                // Request code 3 replaces the devices list only. The adapter keeps its rows until
                // the next onStart reloads them.
                devices = data?.getSerializableExtra("object") as ArrayList<Device>?
            }
        }
    }
}
