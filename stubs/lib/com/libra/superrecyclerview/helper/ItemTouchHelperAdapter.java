// Part of the SuperRecyclerView stand-in.
package com.libra.superrecyclerview.helper;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
