// Part of the SuperRecyclerView stand-in: a pull-down-to-refresh frame around the list.
package com.libra.superrecyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

public class SwipeToRefresh extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final View target;
    private final ProgressBar progress;
    private OnRefreshListener listener;
    private float downY;
    private boolean refreshing;

    SwipeToRefresh(Context context, View target) {
        super(context);
        this.target = target;
        addView(target, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setColorSchemeResources(int... colorResIds) {
        // Only the first colour id is used, as one fixed tint on a plain ProgressBar, and the rest
        // are ignored; SwipeRefreshLayout's method of this name cycles its spinner through all the
        // colours given.
        progress.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorResIds[0])));
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        progress.setVisibility(refreshing ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || target.canScrollVertically(-1)) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - downY > getHeight() / 8f;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Any release once the pull has been intercepted starts a refresh, with no distance check
        // here; SwipeRefreshLayout refreshes only when released past its trigger distance.
        if (ev.getAction() == MotionEvent.ACTION_UP && !refreshing) {
            setRefreshing(true);
            if (listener != null) {
                listener.onRefresh();
            }
        }
        return true;
    }
}
