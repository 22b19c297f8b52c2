/*
 * Shows the rooms of the current home in a list whose rows can be dragged to reorder them, with an
 * add button hidden when the home is shared. initViews records the shared state, setupData applies
 * it, and onStart reloads the rooms each time the screen becomes visible. Each row's model comes
 * from createItemModel, which wires the drag handle to the ItemTouchHelper built in
 * initRecyclerView, and each move goes through swapRooms to id3Sdk.
 */
package com.solmeno.id3.ui.module.room

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.base.BaseAdapter
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityRoomManageBinding
import com.solmeno.id3.ui.module.room.xmlmodel.RoomManageItemXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.libra.superrecyclerview.WrapperAdapter
import com.libra.superrecyclerview.helper.ItemTouchHelperAdapter
import com.libra.superrecyclerview.helper.OnStartDragListener
import com.libra.superrecyclerview.helper.SimpleItemTouchHelperCallback
import java.util.Collections
import unnamed.DeviceHelper
import unnamed.DeviceIconProvider
import androidx.databinding.DataBindingUtil

open class RoomManageActivity : BaseSingleRecyclerViewActivity<ActivityRoomManageBinding>(),
    OnStartDragListener {
    companion object Launcher {
        /**
         * Starts the screen with no extras; everything it shows is read from id3Sdk.
         */
        fun launch(activity: Activity) {
            val i = Intent(activity, RoomManageActivity::class.java)
            activity.startActivity(i)
        }
    }

    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * True when the current home is shared; it hides the add button and is also passed to every
     * row as its edit mode.
     */
    var hideAddButton = false
        private set

    override fun initViews() {
        hideAddButton = DeviceHelper.isCurrentHomeShared()
    }

    override fun setupData() {
        if (hideAddButton) {
            binding?.addButton?.visibility = View.GONE
        } else {
            binding?.addButton?.visibility = View.VISIBLE
        }
        binding?.addButton?.setOnClickListener { onAddRoomClick() }
    }

    override fun getLayoutId(): Int = R.layout.activity_room_manage

    override fun initListeners() {}

    override fun getLayoutId4(): Int = R.layout.item_room_manager

    override fun getRecyclerView(): RecyclerView = binding?.recyclerView!!

    override fun initRecyclerView() {
        // super must run first so the RecyclerView already has its adapter; the cast below fails
        // unless that adapter is a WrapperAdapter.
        super.initRecyclerView()
        val adapter = getRecyclerView().adapter
        val callback = SimpleItemTouchHelperCallback(adapter as WrapperAdapter)
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper!!.attachToRecyclerView(getRecyclerView())
        // Moves reported by the touch helper during a drag are forwarded to swapRooms, whose
        // result tells the helper whether the move was accepted.
        adapter.setItemTouchHelperAdapter(object : ItemTouchHelperAdapter {
            override fun onItemDismiss(position: Int) {

            }

            override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
                return swapRooms(fromPosition, toPosition)
            }

        })
    }

    override fun initBaseAdapter(): BaseAdapter {
        val activity = this
        return object : BaseAdapter() {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): BaseBindingViewHolder {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(activity),
                    activity.getLayoutId4(),
                    parent,
                    false
                )
                // The new holder is stored on the activity and read back, so the return value is
                // the holder made just above; its row models come from createItemModel with this
                // holder.
                activity.setBindingViewHolder(object : BaseBindingViewHolder(binding) {
                    init {
                        activity.onViewHolderCreated(binding)
                    }

                    override fun createModel(viewType: Int, item: Any?): BaseXmlModel {
                        return activity.createItemModel(viewType, item, this)
                    }
                })
                return activity.bindingViewHolder!!
            }
        }
    }

    override fun createXmlModel(
        viewType: Int,
        item: Any?,
        binding: ViewDataBinding
    ): BaseXmlModel {
        return RoomManageItemXmlModel()
    }

    open fun onAddRoomClick() {
        if (DeviceHelper.hasTooManyRooms()) {
            CustomDialog.showReminderDialog(this, getString(R.string.max_limit_room))
            return
        }
        RoomSettingActivity.start(this, null)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    open fun createItemModel(
        viewType: Int,
        item: Any?,
        holder: RecyclerView.ViewHolder?
    ): BaseXmlModel {
        val model = RoomManageItemXmlModel()
        // The drag handle may be absent from the row view, in which case only the long-click path
        // can start a drag.
        val rlDrag: ImageView? = holder?.itemView?.findViewById(R.id.drag)
        if (item is Room) {
            model.logo.set(
                DeviceIconProvider.getIconFromArray(
                    this, item.logo,
                    DeviceIconProvider.getRoomCode()
                )
            )
            model.name.set(item.name)
            model.settingClick = View.OnClickListener { openRoomSetting(item) }
            model.orderClick = View.OnLongClickListener {
                onStartDrag(holder)
                true
            }
            // Pressing the handle starts dragging at once; returning false leaves the event
            // unconsumed, and a release calls performClick.
            rlDrag?.setOnTouchListener { view, motionEvent ->
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        onStartDrag(holder)
                    }

                    MotionEvent.ACTION_UP -> {
                        view.performClick()
                    }
                }
                false
            }
            // The divider is hidden only when viewType equals the last index, e.g. viewType 3 with
            // four rooms.
            if (viewType == getAdapter().itemCount - 1) {
                model.dividerVisible.set(false)
            } else {
                model.dividerVisible.set(true)
            }
            model.editMode.set(hideAddButton)
        }
        return model
    }

    fun openRoomSetting(room: Room) {
        RoomSettingActivity.start(this, room)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the list is rebuilt from id3Sdk each time the screen becomes
        // visible again, including after RoomSettingActivity closes.
        loadRooms()
    }

    open fun loadRooms() {
        getAdapter().setAll(id3Sdk.roomListInHome)
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
        // A null holder throws here; both callers pass the row's own holder.
        itemTouchHelper?.startDrag(viewHolder!!)
    }

    /**
     * Exchanges the two positions in the adapter's list and sends the whole list to
     * id3Sdk.orderRoomList, so for [A, B, C] a move from 0 to 1 stores [B, A, C]. If either index
     * is not below itemCount, nothing changes and false is returned.
     */
    open fun swapRooms(fromPosition: Int, toPosition: Int): Boolean {
        return if (fromPosition < getAdapter().itemCount && toPosition < getAdapter().itemCount) {
            Collections.swap(getAdapter().items, fromPosition, toPosition) // 交换数据位置
            id3Sdk.orderRoomList(getAdapter().items as ArrayList<Room>)
            true
        } else {
            false
        }
    }


}
