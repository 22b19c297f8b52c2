/*
 * Draws an analog clock face with hour and minute hands as a custom View. Sizes and colors come
 * from the Clock styleable attributes with dp defaults, and the constructor sets the hands to the
 * current time. onSizeChanged places the center and takes a radius of 80% of half the width.
 * onDraw moves the origin to that center, draws the ring, tick lines and dots, then the hands.
 * setTime turns hours and minutes into rotation angles and requests a redraw.
 */
package com.solmeno.id3.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.acomaxhome.app.acomax.R;

import java.util.Calendar;
import androidx.core.content.ContextCompat;


public class Clock extends View {

    public int viewWidth;
    public int viewHeight;

    public float majorTickWidth; // 主刻度宽度
    public float majorTickLength; // 主刻度长度

    public float hourHandWidth; // 时针宽度
    public float minuteHandWidth; // 分针宽度

    public float centerDotRadius; // 中心圆点半径

    /**
     * Degrees passed to canvas.rotate; the hands are drawn pointing down, so -180 means 12
     * o'clock.
     */
    public float hourAngle; // 时针当前角度
    public float minuteAngle; // 分针当前角度

    public float radius; // 表盘半径
    public float tickStrokeWidth; // 表盘圆圈画笔的宽度
    public float borderWidth; // 边框宽度
    public float faceMargin; // 表盘的内边距

    public int tickColor; // 刻度颜色
    public int hourHandColor; // 时针颜色
    public int centerX;
    public int centerY;

    public Paint tickPaint;
    public Paint handPaint;
    public Paint dotPaint;

    public Clock(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
        Calendar calendar = Calendar.getInstance();
        // Calendar.HOUR is 0 to 11, so setTime takes its under-12 branch here.
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        setTime(hour, minute);
    }

    // 读取xml文件中定义的表盘显示效果
    public final void readAttributes(Context context, AttributeSet attrs) {
        // The numeric arguments are positions within the Clock styleable array; each default is a
        // dp value converted with Dimens.dp2px.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Clock);
        tickStrokeWidth = array.getDimension(2, Dimens.dp2px(context, 2));
        borderWidth = array.getDimension(4, Dimens.dp2px(context, 1));
        faceMargin = array.getDimension(3, Dimens.dp2px(context, 8));

        majorTickWidth = array.getDimension(11, Dimens.dp2px(context, 2));
        majorTickLength = array.getDimension(10, Dimens.dp2px(context, 10));

        hourHandWidth = array.getDimension(6, Dimens.dp2px(context, 2));
        minuteHandWidth = array.getDimension(8, Dimens.dp2px(context, 2));
        centerDotRadius = array.getDimension(9, Dimens.dp2px(context, 1));

        tickColor = array.getColor(1, ContextCompat.getColor(getContext(), R.color.clock_gray_color));
        hourHandColor = array.getColor(5, ContextCompat.getColor(getContext(), R.color.clock_red_color));
        minuteHandColor = array.getColor(7, ContextCompat.getColor(getContext(), R.color.clock_gray_color));

        // Returns the TypedArray for reuse, so every value must be read before this call.
        array.recycle();
    }

    public int minuteHandColor;

    // 初始化表盘绘制工具
    public final void initPaints() {
        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setStyle(Paint.Style.STROKE);


        handPaint = new Paint();
        handPaint.setAntiAlias(true);
        handPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        handPaint.setStrokeCap(Paint.Cap.ROUND);

        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(tickColor);
    }

    // 设置时间
    public void setTime(int hour, int minute) {
        // Out-of-range input shows a toast and keeps the previous angles.
        if (hour >= 24 || hour < 0 || minute >= 60 || minute < 0) {
            Toast.makeText(getContext(), "时间不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        if (hour >= 12) {
            // The hour hand turns 30 degrees per hour plus 0.5 per minute, shifted by -180 because
            // it is drawn downward. Example: 15:30 gives (15 + 0.5 - 12) * 30 - 180 = -75, which
            // is 105 degrees clockwise from 12, halfway between 3 and 4.
            hourAngle = (hour + minute * 1.0f / 60 - 12) * 30 - 180;
        } else {
            hourAngle = (hour + minute * 1.0f / 60) * 30 - 180;
        }
        // 6 degrees per minute; 30 minutes gives 0, the downward 6 o'clock position.
        minuteAngle = minute * 6 - 180;
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The translation stays in effect for drawTicks and drawHands, so both draw around (0,0).
        canvas.translate(centerX, centerY); // 将(0,0)移动到当前视图中心点
        drawTicks(canvas); // 绘制时钟刻度盘
        drawHands(canvas); // 绘制时钟指针
    }

    // 绘制时钟刻度盘
    public final void drawTicks(Canvas canvas) {
        tickPaint.setStrokeWidth(tickStrokeWidth);
        tickPaint.setColor(tickColor);
        canvas.drawCircle(0, 0, radius, tickPaint);
        // 60 steps of 6 degrees make one full turn, so the canvas ends where it began and
        // drawHands rotates from 12 o'clock without this method saving or restoring.
        for (int i = 0; i < 60; i++) {
            // i = 0, 15, 30 and 45 give lines at 12, 3, 6 and 9; the other multiples of 5 give
            // dots at the remaining eight hours.
            if (i % 15 == 0) {
                // 绘制主要刻度
                tickPaint.setStrokeWidth(majorTickWidth);
                tickPaint.setColor(tickColor);
                // Negative y points up after the translation; the line starts two ring-stroke
                // widths inside the ring so it does not overlap it.
                canvas.drawLine(0, -radius + 2 * tickStrokeWidth, 0, -radius + majorTickLength, tickPaint); // 主刻度线
            } else if (i % 5 == 0) { // 绘制副刻度
                dotPaint.setColor(tickColor);
                canvas.drawCircle(0,-radius+majorTickLength/2,centerDotRadius,dotPaint);
            }

            canvas.rotate(6); // 转过6°
        }
    }

    // 绘制指针
    public final void drawHands(Canvas canvas) {
        // 绘制时针
        canvas.save();
        // The save and restore around each hand keep one hand's rotation from adding to the next.
        handPaint.setColor(hourHandColor);
        handPaint.setStrokeWidth(hourHandWidth);
        canvas.rotate(hourAngle, 0, 0);
        // Drawn along +y, downward before rotation; the hour hand is 35% of the radius and the
        // minute hand 40%.
        canvas.drawLine(0, 0, 0, (float) (radius * 0.35), handPaint);
        canvas.restore();

        // 绘制分针
        canvas.save();
        handPaint.setColor(minuteHandColor);
        handPaint.setStrokeWidth(minuteHandWidth);
        canvas.rotate(minuteAngle, 0, 0);
        canvas.drawLine(0, 0, 0, (float) (radius * 0.4), handPaint);
        canvas.restore();

        // 绘制中心圆点
        handPaint.setColor(hourHandColor);
        // Drawn after the hands so the dot sits on top of both.
        canvas.drawCircle(0, 0, centerDotRadius / 2, handPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = measureSize(true, widthMeasureSpec);
        int measureHeight = measureSize(false, heightMeasureSpec);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    /**
     * AT_MOST caps the size at the current view size, EXACTLY takes the given size, and
     * UNSPECIFIED falls back to the suggested minimum.
     */
    public final int measureSize(boolean isWidth, int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                // Before the first onSizeChanged, viewWidth and viewHeight are 0: the clock then
                // takes the room it is offered.
                result = isWidth ? Math.min(specSize, viewWidth) : Math.min(specSize, viewHeight);
                if (result == 0) {
                    result = specSize;
                }
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = isWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight();
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        // Depends on the width only. Example: a width of 400 px gives centerX 200 and radius 160.
        radius = (float) (centerX * 0.8);
    }

    public static class Dimens {

        /**
         * Rounds to the nearest pixel by adding 0.5 before truncating: 1dp at density 2.625 gives
         * 3.125, so 3 px.
         */
        public static int dp2px(Context ctx, float dpValue) {
            int px;
            float densityNum = ctx.getResources().getDisplayMetrics().density;
            px = (int) (0.5 + densityNum * dpValue);
            return px;
        }

    }

}
