/*
 * Draws a bar under the title row whose ends blend between the current title and the next as the
 * pager scrolls. CommonNavigator hands it the title views and forwards scroll events, and onDraw
 * reads their left and right edges.
 */
package com.solmeno.id3.ui.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.PagerIndicator;

/** A line under the current tab title that slides with the pager. */
public class LinePagerIndicator extends View implements PagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<View> titleViews = new ArrayList<>();
    private float lineHeight = 6f;
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setColors(int... colors) {
        // Only the first colour is used.
        paint.setColor(colors[0]);
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        this.titleViews.clear();
        // Copies the references into its own list, so the navigator clearing its list on a rebuild
        // does not empty this one.
        this.titleViews.addAll(titleViews);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws nothing until titles exist, or while the position is past them.
        if (position >= titleViews.size()) {
            return;
        }
        View current = titleViews.get(position);
        // On the last page the next title is the current one, so the bar stays in place.
        View next = position + 1 < titleViews.size() ? titleViews.get(position + 1) : current;
        // Linear blend: current left 0, next left 200 and offset 0.25 give 50.
        float left = current.getLeft() + (next.getLeft() - current.getLeft()) * positionOffset;
        float right = current.getRight() + (next.getRight() - current.getRight()) * positionOffset;
        // The bar sits on the bottom edge and is lineHeight pixels tall.
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }
}
