// Part of the SuperRecyclerView stand-in: an adapter whose rows are SwipeLayouts.
package com.libra.superrecyclerview.swipe;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseSwipeAdapter<VH extends BaseSwipeAdapter.BaseSwipeableViewHolder> extends RecyclerView.Adapter<VH> {
    public static class BaseSwipeableViewHolder extends RecyclerView.ViewHolder {
        public SwipeLayout swipeLayout;

        public BaseSwipeableViewHolder(View itemView) {
            super(itemView);
            if (itemView instanceof SwipeLayout) {
                swipeLayout = (SwipeLayout) itemView;
            }
        }
    }
}
