package com.solmeno.id3.ui.view.flodingcell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A card with two faces: its first child is the unfolded content, its second the folded title.
 * fold and unfold show one of them; the listener hears when an animated change has ended (the
 * animation is a plain fade; a change without animation is not reported).
 */
public class FoldingCell extends FrameLayout {

    public interface OnFoldingListener {
        void onFoldingChanged(boolean unfolded);
    }

    private static final long ANIMATION_MILLIS = 300L;

    private boolean unfolded;
    private OnFoldingListener foldingListener;

    public FoldingCell(Context context) {
        super(context);
    }

    public FoldingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFoldingListener(OnFoldingListener listener) {
        foldingListener = listener;
    }

    public boolean isUnfolded() {
        return unfolded;
    }

    public void unfold(boolean skipAnimation) {
        show(true, skipAnimation);
    }

    public void fold(boolean skipAnimation) {
        show(false, skipAnimation);
    }

    public void toggle(boolean skipAnimation) {
        show(!unfolded, skipAnimation);
    }

    private void show(boolean unfold, boolean skipAnimation) {
        View content = getChildAt(0);
        View title = getChildAt(1);
        unfolded = unfold;
        if (content == null || title == null) {
            return;
        }
        View shown = unfold ? content : title;
        View hidden = unfold ? title : content;
        hidden.setVisibility(GONE);
        shown.setVisibility(VISIBLE);
        if (skipAnimation) {
            return;
        }
        shown.setAlpha(0f);
        shown.animate().alpha(1f).setDuration(ANIMATION_MILLIS).withEndAction(this::notifyListener).start();
    }

    private void notifyListener() {
        if (foldingListener != null) {
            foldingListener.onFoldingChanged(unfolded);
        }
    }
}
