/*
 * Draws a rounded track with up to two fills, one from the left for progress and one from the
 * right for secondProgress, then three optional icon discs on top, and turns touches into drags or
 * taps. Setters clamp positions to 0..100 and call invalidate so onDraw repaints. Touches are
 * ignored while offline or not controllable. Otherwise a gesture that moves is a drag reported
 * through ProgressChangedListener, and one that does not move is a tap sent to the listener for
 * the third of the width where it ends.
 */
package com.solmeno.id3.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.acomaxhome.app.acomax.R;

/**
 * A device's position bar (0..100). In point mode the thumb is dragged and the status icons at the left, centre and
 * right are buttons; otherwise the bar is split into open, pause and close buttons.
 */
public class DeviceSeekBar extends View {
    /**
     * Within one drag, onStartTrackingTouch fires once on the first move, onProgressChanged after
     * every move, and onStopTrackingTouch on release or cancel.
     */
    public interface ProgressChangedListener {
        void onStartTrackingTouch(DeviceSeekBar seekBar);

        void onProgressChanged(DeviceSeekBar seekBar);

        void onStopTrackingTouch(DeviceSeekBar seekBar);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * The left fill's share of the track; secondProgress below grows from the right end.
     */
    private int progress;
    private int secondProgress;
    private int deviceMode;
    private int statusMode;
    private boolean hasPoint = true;
    private boolean moveAll;
    private boolean offLine;
    private boolean control = true;
    private boolean btnBackgroundByProgress = true;
    /**
     * True once the current gesture has moved; it is what separates a drag from a tap on release.
     */
    private boolean tracking;
    private int otherBgColor = Color.LTGRAY;
    private Drawable leftStatusDrawable;
    private Drawable rightStatusDrawable;
    private Drawable centerStatusDrawable;
    private ProgressChangedListener listener;
    private OnClickListener onOpen;
    private OnClickListener onClose;
    private OnClickListener onPause;
    private OnClickListener onLeftStatus;
    private OnClickListener onRightStatus;
    private OnClickListener onCenterStatus;

    public DeviceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so 150 stores 100 and -5 stores 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getSecondProgress() {
        return secondProgress;
    }

    public void setSecondProgress(int secondProgress) {
        this.secondProgress = Math.max(0, Math.min(100, secondProgress));
        invalidate();
    }

    public void setDeviceMode(int deviceMode) {
        this.deviceMode = deviceMode;
        invalidate();
    }

    public void setStatusMode(int statusMode) {
        this.statusMode = statusMode;
        invalidate();
    }

    public void setHasPoint(boolean hasPoint) {
        this.hasPoint = hasPoint;
        invalidate();
    }

    /** Dragging moves both positions together. */
    public void setMoveAll(boolean moveAll) {
        this.moveAll = moveAll;
    }

    public void setOffLine(boolean offLine) {
        this.offLine = offLine;
        invalidate();
    }

    public boolean getControl() {
        return control;
    }

    public void setControl(boolean control) {
        this.control = control;
        invalidate();
    }

    public boolean getBtnBackgroundByProgress() {
        return btnBackgroundByProgress;
    }

    /** Whether a status button's disc takes the fill colour where the progress covers it. */
    public void setBtnBackgroundByProgress(boolean byProgress) {
        btnBackgroundByProgress = byProgress;
        invalidate();
    }

    public int getOtherBgColor() {
        return otherBgColor;
    }

    public void setOtherBgColor(int otherBgColor) {
        this.otherBgColor = otherBgColor;
        invalidate();
    }

    public void reset() {
        progress = 0;
        secondProgress = 0;
        invalidate();
    }

    public void setLeftStatusDrawable(Drawable drawable) {
        leftStatusDrawable = drawable;
        invalidate();
    }

    public void setRightStatusDrawable(Drawable drawable) {
        rightStatusDrawable = drawable;
        invalidate();
    }

    public void setCenterStatusDrawable(Drawable drawable) {
        centerStatusDrawable = drawable;
        invalidate();
    }

    public void setOnProgressChangedListener(ProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setOnOpenListener(OnClickListener l) {
        onOpen = l;
    }

    public void setOnCloseListener(OnClickListener l) {
        onClose = l;
    }

    public void setOnPauseListener(OnClickListener l) {
        onPause = l;
    }

    public void setOnLeftStatusListener(OnClickListener l) {
        onLeftStatus = l;
    }

    public void setOnRightStatusListener(OnClickListener l) {
        onRightStatus = l;
    }

    public void setOnCenterStatusListener(OnClickListener l) {
        onCenterStatus = l;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the height, so the track's ends are semicircles.
        float w = getWidth(), h = getHeight(), r = h / 2;
        // The fills and covered discs turn grey while offline or not controllable.
        int accent = ContextCompat.getColor(getContext(), offLine || !control ? R.color.textGrayColor : R.color.colorAccent);
        rect.set(0, 0, w, h);
        paint.setColor(otherBgColor);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(accent);
        if (hasPoint) {
            // The width is 2r plus a share of the rest, so even progress 0 draws a full end cap;
            // with w=300 and h=40, progress 50 gives 40+260*0.5=170.
            rect.set(0, 0, r * 2 + (w - r * 2) * progress / 100f, h);
            canvas.drawRoundRect(rect, r, r, paint);
            // At 0, no right cap is drawn at all.
            if (secondProgress > 0) {
                // The left edge mirrors the first fill: with w=300 and h=40, secondProgress 50
                // gives 300-40-130=130, so this fill spans 130..300.
                rect.set(w - r * 2 - (w - r * 2) * secondProgress / 100f, 0, w, h);
                canvas.drawRoundRect(rect, r, r, paint);
            }
        }
        // Disc centres sit at r, w/2 and w-r, so the end discs fit exactly inside the rounded
        // ends; they are drawn after the fills so they stay on top.
        drawStatus(canvas, leftStatusDrawable, r, accent);
        drawStatus(canvas, centerStatusDrawable, w / 2, accent);
        drawStatus(canvas, rightStatusDrawable, w - r, accent);
    }

    private void drawStatus(Canvas canvas, Drawable d, float cx, int accent) {
        if (d == null) {
            return;
        }
        // A disc counts as covered when its centre lies at or left of the first fill's right edge;
        // in the 170 example the centre disc at 150 is covered and the right one at 280 is not.
        // secondProgress is not considered.
        boolean covered = hasPoint && cx <= r() * 2 + (getWidth() - r() * 2) * progress / 100f;
        paint.setColor(btnBackgroundByProgress && covered ? accent : otherBgColor);
        canvas.drawCircle(cx, getHeight() / 2f, r(), paint);
        // With integer division, h=40 gives half=13, so a 26x26 icon is centred inside a disc of
        // radius 20.
        int half = getHeight() / 3;
        d.setBounds((int) cx - half, getHeight() / 2 - half, (int) cx + half, getHeight() / 2 + half);
        d.draw(canvas);
    }

    private float r() {
        return getHeight() / 2f;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here turns down the whole gesture; the width check also keeps the
        // divisions below from dividing by zero.
        if (offLine || !control || getWidth() == 0) {
            return false;
        }
        float x = event.getX();
        // With w=300, x below 100 is the left third, x above 200 the right third, and anything
        // else the centre.
        int third = x < getWidth() / 3f ? 0 : x > getWidth() * 2 / 3f ? 2 : 1;
        if (!hasPoint) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Only the release position counts, so a press that slides into another third
                // triggers that third's button.
                click(third == 0 ? onOpen : third == 1 ? onPause : onClose);
            }
            return true;
        }
        // Not clamped here, so a finger beyond the edges gives values below 0 or above 100, which
        // setProgress then clamps.
        int value = Math.round(x * 100f / getWidth());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true keeps the later events of this gesture coming to this view.
                tracking = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Any move, however small, makes the gesture a drag, so its release will not count
                // as a tap.
                if (!tracking) {
                    tracking = true;
                    if (listener != null) listener.onStartTrackingTouch(this);
                }
                move(value);
                return true;
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    move(value);
                    if (listener != null) listener.onStopTrackingTouch(this);
                } else {
                    // A release without movement acts as a tap on the status button of its third.
                    click(third == 0 ? onLeftStatus : third == 1 ? onCenterStatus : onRightStatus);
                }
                tracking = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag gets no final move, and a cancelled tap calls no button.
                if (tracking) {
                    tracking = false;
                    if (listener != null) listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return true;
        }
    }

    private void move(int value) {
        if (moveAll) {
            // Moves the second fill by the same amount, using the old progress: with progress 30
            // and secondProgress 20, dragging to 50 gives 20+50-30=40.
            secondProgress = Math.max(0, Math.min(100, secondProgress + value - progress));
        }
        // Clamps the value and redraws before the listener reads the new position.
        setProgress(value);
        if (listener != null) listener.onProgressChanged(this);
    }

    private void click(OnClickListener l) {
        // A button with no listener set does nothing.
        if (l != null) {
            l.onClick(this);
        }
    }
}
