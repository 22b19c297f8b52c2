// Stand-in for the SuperRecyclerView library (not served by any registry): a RecyclerView with pull-to-refresh,
// a load-more callback and an empty view, with only the members the app calls.
package com.libra.superrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.acomaxhome.app.acomax.R;

/**
 * Wraps a RecyclerView in a SwipeToRefresh, with an optional empty view from layout_empty that
 * callers must show or hide themselves. Load-more fires once when scrolling down within ten items
 * of the end, and only a full adapter onChanged re-arms it and stops refreshing.
 */
public class SuperRecyclerView extends FrameLayout {
    public interface OnMoreListener {
        void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);
    }

    private static final int ITEMS_BEFORE_MORE = 10;
    private final RecyclerView recyclerView;
    private final SwipeToRefresh swipeToRefresh;
    private View emptyView;
    private OnMoreListener onMoreListener;
    private boolean askingMore;

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        swipeToRefresh = new SwipeToRefresh(context, recyclerView);
        swipeToRefresh.setEnabled(false);
        addView(swipeToRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperRecyclerView);
        int emptyLayout = a.getResourceId(R.styleable.SuperRecyclerView_layout_empty, 0);
        a.recycle();
        if (emptyLayout != 0) {
            emptyView = LayoutInflater.from(context).inflate(emptyLayout, this, false);
            emptyView.setVisibility(GONE);
            addView(emptyView);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                // Only LinearLayoutManager and its subclasses lead to load-more here; any other
                // layout manager never asks for more.
                if (onMoreListener == null || askingMore || !(lm instanceof LinearLayoutManager)) {
                    return;
                }
                int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
                int total = lm.getItemCount();
                if (total - last <= ITEMS_BEFORE_MORE && dy > 0) {
                    askingMore = true;
                    onMoreListener.onMoreAsked(total, ITEMS_BEFORE_MORE, last);
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeToRefresh getSwipeToRefresh() {
        return swipeToRefresh;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                askingMore = false;
                setRefreshing(false);
            }
        });
    }

    public void setRefreshListener(SwipeToRefresh.OnRefreshListener listener) {
        swipeToRefresh.setEnabled(true);
        swipeToRefresh.setOnRefreshListener(listener);
    }

    public void setOnMoreListener(OnMoreListener listener) {
        onMoreListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        swipeToRefresh.setRefreshing(refreshing);
    }

    public void showEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(VISIBLE);
        }
    }

    public void hideEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }
}
