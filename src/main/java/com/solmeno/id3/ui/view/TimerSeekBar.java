/*
 * Draws a grey track, a coloured segment from zero to the current value and a round thumb, and
 * turns touches into a value. setProgress clamps every value into the thresholds, and both
 * threshold setters clamp the stored value again. onTouchEvent maps the touch x back through the
 * inverse of xOf, then reports to the listener.
 */
package com.solmeno.id3.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.acomaxhome.app.acomax.R;

/** A bar choosing a time offset in minutes between a negative left threshold and a positive right one. */
public class TimerSeekBar extends View {
    public interface ProgressChangedListener {
        void onStartTrackingTouch(TimerSeekBar seekBar);

        void onProgressChanged(TimerSeekBar seekBar);

        void onStopTrackingTouch(TimerSeekBar seekBar);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int leftThreshold = -60;
    private int rightThreshold = 60;
    private int progress;
    private ProgressChangedListener listener;

    public TimerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamps into the range: with thresholds -60 and 60, a value of 90 becomes 60 and -75
        // becomes -60.
        this.progress = Math.max(leftThreshold, Math.min(rightThreshold, progress));
        invalidate();
    }

    public void setLeftThreshold(int leftThreshold) {
        this.leftThreshold = leftThreshold;
        // Re-clamps the stored value against the new bound, which also redraws.
        setProgress(progress);
    }

    public void setRightThreshold(int rightThreshold) {
        this.rightThreshold = rightThreshold;
        setProgress(progress);
    }

    public void setOnProgressChangedListener(ProgressChangedListener listener) {
        this.listener = listener;
    }

    private float xOf(int value) {
        // Leaves half the height as a margin at each end so the thumb fits. With height 40, width
        // 440 and -60..60, r is 20 and value 0 gives 20 + 400 * 60 / 120 = 220.
        float r = getHeight() / 2f;
        return r + (getWidth() - 2 * r) * (value - leftThreshold) / (float) (rightThreshold - leftThreshold);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(cy / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(leftThreshold), cy, xOf(rightThreshold), cy, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        // The coloured segment starts at zero, so it runs left for negative values and right for
        // positive ones.
        canvas.drawLine(xOf(0), cy, xOf(progress), cy, paint);
        canvas.drawCircle(xOf(progress), cy, cy * 0.8f, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or unmeasured bar does not consume touches.
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        float r = getHeight() / 2f;
        // Inverse of xOf, rounded to a whole minute. With width 440, height 40 and -60..60, x =
        // 320 gives -60 + round(300 * 120 / 400) = 30.
        setProgress(leftThreshold + Math.round((event.getX() - r) * (rightThreshold - leftThreshold) / (getWidth() - 2 * r)));
        // Every touch event, moves included, reports a change; start comes first on down and stop
        // last on up.
        if (listener != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) listener.onStartTrackingTouch(this);
            listener.onProgressChanged(this);
            if (event.getAction() == MotionEvent.ACTION_UP) listener.onStopTrackingTouch(this);
        }
        return true;
    }
}
