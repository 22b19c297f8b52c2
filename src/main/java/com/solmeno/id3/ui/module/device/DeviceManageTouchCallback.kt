package com.solmeno.id3.ui.module.device

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.libra.superrecyclerview.WrapperAdapter
import com.libra.superrecyclerview.helper.SimpleItemTouchHelperCallback

class DeviceManageTouchCallback(adapter: WrapperAdapter) : SimpleItemTouchHelperCallback(adapter) {
    // Headers, footers and room rows can't be moved
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return if (viewHolder is WrapperAdapter.HeaderContainerViewHolder || viewHolder is WrapperAdapter.FooterContainerViewHolder || viewHolder is DeviceManageActivity.RoomItemViewHolder) {
            makeMovementFlags(0, 0)
        } else {
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }
    }

    // Devices only move within their own room
    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        if (source is DeviceManageActivity.DeviceItemViewHolder && target is DeviceManageActivity.DeviceItemViewHolder) {
            // room is set in createDeviceModel. Devices from different rooms never swap.
            if (source.room != target.room) {
                return false
            }
        }
        // A device never moves past a room row.
        if (target is DeviceManageActivity.RoomItemViewHolder) {
            return false
        }
        // Any other pair gets the default handling.
        return super.onMove(recyclerView, source, target)
    }
}
