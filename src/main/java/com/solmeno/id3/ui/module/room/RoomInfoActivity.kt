/*
 * Shows each room of the current home as one page in a pager, backed by one RoomInfoFragment per
 * room, with a tab strip of room icons and names drawn by a CommonNavigator. setupData loads the
 * rooms from the SDK and puts an unassigned room first when it holds devices. It then builds the
 * fragments, the pager adapter and the navigator, and opens the page of the room that initViews
 * read from the intent. Device callbacks from the base activity go only to the fragment on the
 * current page, and only when it is an added RoomInfoFragment. macs collects each MAC that has
 * sent data, for callers of containsMac and removeMac.
 */
package com.solmeno.id3.ui.module.room

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityRoomInfoBinding
import com.solmeno.id3.ui.databinding.ItemRoomIndicatorBinding
import com.solmeno.id3.ui.module.home.DeviceAddView
import com.solmeno.id3.ui.module.room.xmlmodel.RoomIndicatorXmlModel
import com.solmeno.id3.ui.view.indicator.CommonNavigator
import com.solmeno.id3.ui.view.indicator.LinePagerIndicator
import com.solmeno.id3.ui.view.indicator.title.CommonPagerTitleView
import java.io.Serializable
import unnamed.DensityUtils
import unnamed.DeviceHelper
import unnamed.DeviceIconProvider
import unnamed.IndicatorPagerBinder
import unnamed.NavigatorAdapter
import unnamed.PagerIndicator
import unnamed.PagerTitleView
import unnamed.ViewUtils
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

class RoomInfoActivity : BaseBindingActivity<ActivityRoomInfoBinding>() {

    /**
     * Room from the launching intent, used only to pick the starting page; it is found with
     * indexOf, so it relies on Room equality.
     */
    private var room: Room? = null
    private var roomList = ArrayList<Room>()
    private val fragments = ArrayList<Fragment>()
    private var navigator: CommonNavigator? = null
    /**
     * MACs of devices that have delivered data; didDeviceDataReceive adds each MAC at most once.
     */
    private var macs = ArrayList<String>()
    private var stopped = false

    override fun getLayoutId(): Int = R.layout.activity_room_info

    override fun shouldApplyTitlebarInset():Boolean {
        return false
    }

    override fun setupData() {
        roomList = sdk.roomListInHome

        val room = DeviceHelper.createUnassignedRoom(this)
        val devices = room.devices
        // The unassigned room is shown only when it has devices, and at index 0, so page indexes
        // stay equal to roomList indexes, which getTitleView and onOptionsItemSelected depend on.
        if(devices.isNotEmpty()){
            roomList.add(0,room)
        }

        fragments.clear()
        roomList.forEach { fragments.add(RoomInfoFragment.createInstance(it)) }
        // The options menu is rebuilt because the add item depends on roomList being non-empty.
        invalidateOptionsMenu()

        // Each tab is given 72dp. If dp2px returns 216px for that, 4 rooms need 864px and fit a
        // 1080px screen, so adjust mode is on and the tabs share the width. With 6 rooms they need
        // 1296px, so adjust mode is off.
        val width = fragments.size * DensityUtils.dp2px(this,72f)
        val adjust:Boolean = width <= resources.displayMetrics.widthPixels
        // On the first run the navigator and the adapters are still null, so these calls do
        // nothing; on later runs they update the old objects before new ones replace them below.
        navigator?.isAdjustMode = adjust
        binding?.viewpager?.adapter?.notifyDataSetChanged()
        navigator?.adapter?.notifyDataSetChanged()

        binding?.viewpager?.offscreenPageLimit = 1
        binding?.viewpager?.adapter = object : FragmentStatePagerAdapter(supportFragmentManager){
            override fun getCount(): Int {
                return fragments.size
            }

            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // so a rebuilt fragments list is picked up.
            override fun getItemPosition(`object`: Any): Int {
                return POSITION_NONE
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

        }

        navigator = CommonNavigator(this)
        navigator?.isAdjustMode = adjust
        navigator?.adapter = object : NavigatorAdapter() {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getIndicator(context: Context?): PagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The indicator is a 3dp line in colorAccent; context!! throws if the navigator
                // passes null.
                indicator.lineHeight = DensityUtils.dp2px(this@RoomInfoActivity, 3f).toFloat()
                indicator.setColors(ContextCompat.getColor(context!!, R.color.colorAccent))
                return indicator
            }

            override fun getTitleView(context: Context?, index: Int): PagerTitleView {
                val titleView = CommonPagerTitleView(context)
                val binding = DataBindingUtil.inflate<ItemRoomIndicatorBinding>(
                    LayoutInflater.from(context),
                    R.layout.item_room_indicator,
                    null,
                    false
                )
                titleView.setContentView(binding.root)

                val model = RoomIndicatorXmlModel()

                val room = roomList[index]
                // Only the tab of the page that is current when the tab is built starts with its
                // marker visible; TitleChangeListener toggles it afterwards.
                val currentSelected = index == this@RoomInfoActivity.binding?.viewpager?.currentItem
                model.visible.set(currentSelected)

                // The icon is looked up from room.logo in the room icon set.
                val drRes = DeviceIconProvider.getIconFromArray(context,room.logo, DeviceIconProvider.getRoomCode())
                model.value.set(drRes)

                val name = room.name
                model.title.set(name)

                binding.setModel(model)

                // Tapping a tab jumps the pager to that room's page.
                titleView.setOnClickListener { this@RoomInfoActivity.binding?.viewpager?.currentItem = index }

                titleView.onPagerTitleChangeListener = TitleChangeListener(model)
                return titleView
            }

        }
        binding?.indicator?.navigator = navigator
        // Links the indicator to the pager so page changes move the tab selection.
        IndicatorPagerBinder.bind(binding?.indicator, binding?.viewpager)
        ViewUtils.setupView(binding?.indicator)

        var index = roomList.indexOf(this.room)
        // indexOf gives -1 when no room came with the intent or it is not in the list, so the
        // first page is shown.
        if(index == -1)index = 0
        binding?.viewpager?.currentItem = index
        binding?.viewpager?.setScroll(false)
    }

    companion object Launcher {
        fun start(activity: Activity?, room: Room?) {
            activity?.let {
                val intent = Intent(it, RoomInfoActivity::class.java)
                // The room is attached only when it is Serializable; otherwise the activity opens
                // on the first page.
                if (room is Serializable)
                    intent.putExtra("object", room)
                it.startActivity(intent)
            }
        }
    }

    override fun initViews() {
        // The key must match the "object" key used in start(); the nullable cast gives null when
        // the extra is missing.
        room = intent.getSerializableExtra("object")as Room?
    }

    override fun initListeners() {

    }

    /**
     * Returns the code of the room on the current page, read from the fragment's arguments under
     * "object". It returns null when there are no fragments or the fragment is not added, and the
     * cast expects a Room under that key.
     */
    fun getCurrentRoomCode(): String? {
        if (fragments.size > 0) {
            // 去获取房间的code
            val room: String?
            val currentItem = binding?.viewpager?.currentItem?:0
            val fragment = fragments[currentItem]
            if (fragment is RoomInfoFragment && fragment.isAdded) {
                val room_type = fragment.arguments?.get("object")as Room
                room = room_type.code
                return room
            }
        }
        return null
    }

    /**
     * False when no loading dialog exists.
     */
    fun isLoadingDialogShowing(): Boolean {
        val dialog = loadingDialog
        if (dialog != null) {
            return dialog.isShowing
        }
        return false
    }

    fun containsMac(mac: String): Boolean {
        return macs.contains(mac)
    }

    fun removeMac(mac: String) {
        macs.remove(mac)
    }

    override fun didDeviceDataReceive(
        mac: String?,
        key: String?,
        status: ArrayList<Cmd.DataCmd<Any>>?
    ) {
        super.didDeviceDataReceive(mac, key, status)

        // mac!! throws on a null MAC; the contains check keeps a single entry per device.
        if (!macs.contains(mac!!)) macs.add(mac)

        val device = sdk.getDevice(mac)
        device?.let{
            // Receiving data from a device marks it online.
            if (!it.isOnline) it.setDeviceOnline(Device.ONLINE)
        }

        // Only the fragment on the current page is told; fragments on other pages get no call
        // here.
        if (fragments.size > 0) {
            val currentItem = binding?.viewpager?.currentItem?:0
            val fragment = fragments[currentItem]
            if (fragment is RoomInfoFragment && fragment.isAdded) {
                fragment.onDeviceUpdate(mac, key, status)
            }
        }
    }

    /**
     * Offline and online events both go to updateDevice with the same MAC and key.
     */
    override fun didDeviceOffline(mac: String?, key: String?) {
        if (fragments.size > 0) {
            val currentItem = binding?.viewpager?.currentItem?:0
            val fragment = fragments[currentItem]
            if (fragment is RoomInfoFragment && fragment.isAdded) {
                fragment.updateDevice(mac, key)
            }
        }
    }

    override fun didDeviceOnline(mac: String?, key: String?) {
        if (fragments.size > 0) {
            val currentItem = binding?.viewpager?.currentItem?:0
            val fragment = fragments[currentItem]
            if (fragment is RoomInfoFragment && fragment.isAdded) {
                fragment.updateDevice(mac, key)
            }
        }
    }

    override fun didDeviceStatusReceive(mac: String?, key: String?, status: ArrayList<Cmd.DataCmd<Any>>?) {
        if (fragments.size > 0) {
            val currentItem = binding?.viewpager?.currentItem?:0
            val fragment = fragments[currentItem]
            if (fragment is RoomInfoFragment && fragment.isAdded) {
                fragment.onDeviceStatusReceive(mac, key, status)
            }
        }
    }

    /**
     * A device update reloads all of the current fragment's data through initData instead of
     * patching one device.
     */
    override fun didDeviceUpdate(mac: String?, key: String?) {
        if (fragments.size > 0) {
            val currentItem = binding?.viewpager?.currentItem?:0
            val fragment = fragments[currentItem]
            if (fragment is RoomInfoFragment && fragment.isAdded) {
                fragment.initData()
            }
        }
    }

    /**
     * When the dialog is cancelled, the current room page shows its timeout dialog.
     */
    override fun onDialogCancel() {
        if (fragments.size > 0) {
            val currentItem = binding?.viewpager?.currentItem?:0
            val fragment = fragments[currentItem]
            if (fragment is RoomInfoFragment && fragment.isAdded) {
                fragment.showTimeoutDialog()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The add item, id 2, appears only when there are rooms and the current home is not
        // shared.
        if(roomList.size > 0 && !DeviceHelper.isCurrentHomeShared()){
            menu.add(
                Menu.NONE,
                2,
                Menu.NONE,
                getString(R.string.add)
            ).setIcon(R.drawable.ic_add)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Id 2 matches the item added in onCreateOptionsMenu; the device is added to the room on
        // the current page, found by the same index in roomList.
        if(item.itemId == 2){
            val currentItem = binding?.viewpager?.currentItem?:0
            val room = roomList[currentItem]
            DeviceAddView(this).showAddDialog(room)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRestart() {
        super.onRestart()
        // When the activity comes back from being stopped, the current page's fragment resets its
        // state.
        if (fragments.size > 0) {
            val currentItem = binding?.viewpager?.currentItem?:0
            val fragment = fragments[currentItem]
            if (fragment is RoomInfoFragment && fragment.isAdded) {
                fragment.resetState()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        stopped = false
    }

    override fun onStop() {
        stopped = true
        super.onStop()
    }


}
