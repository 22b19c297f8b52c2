// Part of the SuperRecyclerView stand-in.
package com.libra.superrecyclerview.helper;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
