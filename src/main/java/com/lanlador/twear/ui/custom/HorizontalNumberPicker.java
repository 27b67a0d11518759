/*
 * Keeps the ruler position as offset, counted in steps above min. setValue sets it from a value, a
 * drag moves it by the finger distance divided by spacing, and onDraw places each tick relative to
 * it. report turns a rounded offset into a value with valueAt and notifies only when the step
 * index changes; setValue itself reports nothing.
 */
package com.lanlador.twear.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;

/**
 * Horizontal ruler: a tick every step, a long tick every ten, the current value under the centre
 * line. Dragging moves the ruler and reports each new value, a whole number of steps above min.
 */
public class HorizontalNumberPicker extends View {

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels between adjacent ticks, 10 dp.
     */
    private final float spacing;
    private float min;
    private float step = 1;
    private int stepCount;
    /** Ruler position in steps above min (fractional while dragging). */
    private float offset;
    /**
     * Step index last set or reported; report compares against it to skip repeats.
     */
    private int index;
    private float lastX;
    private OnValueChangeListener listener;

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    public HorizontalNumberPicker(Context context) {
        this(context, null);
    }

    public HorizontalNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        spacing = 10 * density;
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(density);
        centerPaint.setColor(Color.parseColor("#FF06CDCB"));
        centerPaint.setStrokeWidth(3 * density);
    }

    public void setValue(float current, float min, float max, float step) {
        this.min = min;
        this.step = step;
        // Example: min 20, max 100 and step 0.1 give stepCount 800, and current 60.1 gives index
        // 401, clamped to 0..800.
        stepCount = Math.round((max - min) / step);
        index = Math.max(0, Math.min(stepCount, Math.round((current - min) / step)));
        offset = index;
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * min + index steps, computed in decimal so 20 + 401 x 0.1 gives 60.1 and not 60.100002.
     */
    static float valueAt(float min, float step, int index) {
        return new BigDecimal(Float.toString(min))
                .add(new BigDecimal(Float.toString(step)).multiply(BigDecimal.valueOf(index)))
                .floatValue();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        // Only ticks within half a width of the centre, plus one more on each side, are drawn,
        // clamped to indexes 0..stepCount.
        int from = Math.max(0, (int) (offset - center / spacing) - 1);
        int to = Math.min(stepCount, (int) (offset + center / spacing) + 1);
        for (int i = from; i <= to; i++) {
            float x = center + (i - offset) * spacing;
            // Tick length goes by index, not by value: half the height every ten steps, 0.35 every
            // five, otherwise 0.25.
            float length = getHeight() * (i % 10 == 0 ? 0.5f : (i % 5 == 0 ? 0.35f : 0.25f));
            canvas.drawLine(x, 0, x, length, tickPaint);
        }
        canvas.drawLine(center, 0, center, getHeight() * 0.6f, centerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging left raises the offset: a 25 pixel move left with 10 pixel spacing adds
                // 2.5 steps, clamped to 0..stepCount.
                offset = Math.max(0, Math.min(stepCount, offset + (lastX - event.getX()) / spacing));
                lastX = event.getX();
                report(Math.round(offset));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release or cancel the ruler snaps to the nearest whole step.
                offset = Math.round(offset);
                report((int) offset);
                break;
        }
        invalidate();
        return true;
    }

    private void report(int newIndex) {
        if (newIndex != index) {
            index = newIndex;
            if (listener != null) {
                listener.onValueChange(valueAt(min, step, index));
            }
        }
    }
}
