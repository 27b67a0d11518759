/*
 * Draws a goal ring: a full circle in a fixed track colour, with an arc over it in the progress
 * colour that starts at the top and sweeps clockwise in proportion to progress. setProgress and
 * setProgressColor store their value and call invalidate, so onDraw repaints with the new state.
 */
package com.lanlador.twear.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring showing how much of the weight goal has been reached (0..100).
 */
public class WeightCustomCircular extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public WeightCustomCircular(Context context) {
        this(context, null);
    }

    public WeightCustomCircular(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints use a stroke of 12 dp; at density 2 that is 24 px.
        float stroke = 12 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#FFEEEEEE"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#06CDCB"));
    }

    public void setProgress(float progress) {
        // Clamped to 0..100, so 150 draws a full ring and -5 draws no arc.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = ringPaint.getStrokeWidth() / 2f;
        // The radius is inset by half the stroke so the stroke stays inside the view. A 200 x 160
        // view with a 24 px stroke gives r = 80 - 12 = 68, centred on (100, 80).
        float r = Math.min(getWidth(), getHeight()) / 2f - half;
        oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // The sweep is 3.6 degrees per unit, so progress 50 gives 180 degrees, from -90 (the top)
        // round to the bottom.
        canvas.drawArc(oval, -90, 3.6f * progress, false, progressPaint);
    }
}
