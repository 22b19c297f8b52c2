/*
 * Draws dividers between grid cells in a RecyclerView. getItemOffsets leaves dividerSize of space
 * to the right of and below each cell, except cells in the last column or last row. onDraw paints
 * the divider drawable into those gaps, first horizontal strips below cells, then vertical strips
 * to their right. When the adapter is a WrapperAdapter, the first and last adapter positions get
 * no offsets and no dividers, and the rest are treated as a grid numbered from 0 over two fewer
 * items. Row and column ends are detected only for GridLayoutManager.
 */
package com.solmeno.id3.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.libra.superrecyclerview.WrapperAdapter;

/**
 * Grid分割线
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Divider thickness in pixels, used both as the cell offset and as the thickness of the drawn
     * strip.
     */
    public int dividerSize;
    public Drawable divider;

    public DividerGridItemDecoration(Context context,Drawable drable,int padding) {
        divider = drable;
        dividerSize=padding;
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        // Item count comes from the layout manager; positions with no laid-out view are skipped
        // because findViewByPosition returns null for them.
        final int childCount = parent.getLayoutManager().getItemCount();
        int spanCount = getSpanCount(parent);
        if (parent.getAdapter() instanceof WrapperAdapter) {
            for (int i = 1; i < childCount - 1; i++){
                final View child = parent.getLayoutManager().findViewByPosition(i);
                if (child != null) {
                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    final int left = child.getLeft() - params.leftMargin;
                    // Extends by dividerSize so the horizontal strip also covers the corner where
                    // it meets the vertical strip to its right.
                    final int right = child.getRight() + params.rightMargin + dividerSize;
                    final int top = child.getBottom() + params.bottomMargin;
                    final int bottom = top + dividerSize;
                    // Position i - 1 over childCount - 2 items: the first position is left out, so
                    // position 1 counts as cell 0.
                    if (!isLastRow(parent, i - 1, spanCount, childCount - 2)) {
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                }
            }

        } else {
            for (int i = 0; i < childCount; i++) {

                final View child = parent.getLayoutManager().findViewByPosition(i);
                if (child != null) {
                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    final int left = child.getLeft() - params.leftMargin;
                    final int right = child.getRight() + params.rightMargin + dividerSize;
                    final int top = child.getBottom() + params.bottomMargin;
                    final int bottom = top + dividerSize;
                    if (!isLastRow(parent, i, spanCount, childCount)) {
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                }
            }
        }

    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getLayoutManager().getItemCount();
        int spanCount = getSpanCount(parent);
        if (parent.getAdapter() instanceof WrapperAdapter) {
            for (int i = 1; i < childCount - 1; i++) {
                final View child = parent.getLayoutManager().findViewByPosition(i);
                if (child != null) {
                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    final int top = child.getTop() - params.topMargin;
                    final int bottom = child.getBottom() + params.bottomMargin;
                    // The vertical strip starts at the cell's right edge plus margin and spans the
                    // cell's full height.
                    final int left = child.getRight() + params.rightMargin;
                    final int right = left + dividerSize;
                    if (!isLastColumn(parent, i - 1, spanCount, childCount - 2)) {
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                }
            }
        } else {
            for (int i = 0; i < childCount; i++) {

                final View child = parent.getLayoutManager().findViewByPosition(i);
                if (child != null) {
                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    final int top = child.getTop() - params.topMargin;
                    final int bottom = child.getBottom() + params.bottomMargin;
                    final int left = child.getRight() + params.rightMargin;
                    final int right = left + dividerSize;
                    if (!isLastColumn(parent, i, spanCount, childCount)) {
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                }
            }
        }
    }


    /**
     * Returns -1 for layout managers that are not grids; isLastRow and isLastColumn then return
     * false without using it.
     */
    public final int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * @param pos：      列表的position
     * @param spanCount: 列数
     */
    public final boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                      int childCount) {
        // Example: with 3 columns, cells 2, 5 and 8 end a row. Under any other layout manager
        // every cell counts as inner.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param pos
     * @param spanCount 列数
     */
    public final boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                                   int childCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // childCount becomes the number of rows, rounded up. Example: 7 cells in 3 columns
            // give 3 rows, so only cells at position 6 or beyond are in the last row.
            childCount = childCount % spanCount == 0 ? childCount / spanCount
                    : childCount / spanCount + 1;
            if (pos >= (childCount - 1) * spanCount)
                return true;

        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Uses the layout position, so offsets follow the cell's current place in the grid.
        int childPosition = parent.getChildViewHolder(view).getLayoutPosition();

        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        if (parent.getAdapter() instanceof WrapperAdapter) {
            // The first and last adapter positions keep the zero offsets set by super.
            if (childPosition > 0 && childPosition < childCount - 1) {
                outRect.right = dividerSize;
                outRect.bottom = dividerSize;
                if (isLastRow(parent, childPosition - 1, spanCount, childCount - 2)) {// 如果是最后一行，则不需要绘制底部
                    outRect.bottom = 0;
                }
                if (isLastColumn(parent, childPosition - 1, spanCount, childCount - 2)) {// 如果是最后一列，则不需要绘制右边
                    outRect.right = 0;
                }
            }
        } else {
            outRect.right = dividerSize;
            outRect.bottom = dividerSize;

            if (isLastRow(parent, childPosition, spanCount, childCount)) {// 如果是最后一行，则不需要绘制底部
                outRect.bottom = 0;
            }
            if (isLastColumn(parent, childPosition, spanCount, childCount)) {// 如果是最后一列，则不需要绘制右边
                outRect.right = 0;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // ItemDecoration.onDraw runs before the children are drawn, so the strips fill the offset
        // gaps under the cells.
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }
}
