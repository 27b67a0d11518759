/*
 * Draws a pill-shaped grey track and, over it, a filled pill whose width is the share of the
 * target reached; setProgress clamps that share and triggers a redraw.
 */
package com.lanlador.twear.view.vitalityrainbow.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bar showing how much of a daily target is reached, full at or above the target.
 */
public class CustomProgressBar extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float percent;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setColor(Color.parseColor("#FFEEEEEE"));
        fillPaint.setColor(Color.parseColor("#FF4740E8"));
    }

    public void setProgress(float current, int target) {
        // Example: 45 against a target of 30 clamps to 1, a full bar; 15 of 30 gives 0.5; a target
        // of 0 gives 0 and no fill.
        percent = percent(current, target);
        invalidate();
    }

    /** Share of target reached, 0..1; 0 without a target. */
    static float percent(float current, int target) {
        return target <= 0 ? 0f : Math.max(0f, Math.min(1f, current / target));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height makes both ends semicircles.
        float r = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, r, r, backPaint);
        if (percent > 0) {
            // The fill is at least one height wide so its rounded ends stay whole: on a 200×20
            // bar, 5% gives 10 px, raised to 20.
            rect.set(0, 0, Math.max(2 * r, getWidth() * percent), getHeight());
            canvas.drawRoundRect(rect, r, r, fillPaint);
        }
    }
}
