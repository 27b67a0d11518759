/*
 * Draws a grey rounded column and, over it, a blue rounded column whose top sits at the progress
 * share of the height.
 */
package com.lanlador.twear.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Column that fills from the bottom by progress (0..100).
 */
public class VerticalProgressBar extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public VerticalProgressBar(Context context) {
        this(context, null);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setColor(Color.parseColor("#FFEEEEEE"));
        fillPaint.setColor(Color.parseColor("#FF2196F3"));
    }

    public void setProgress(int progress) {
        // Values outside 0..100 are clamped, so the fill stays within the column.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the width gives both columns round ends.
        float r = getWidth() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, r, r, backPaint);
        if (progress > 0) {
            // Example: a height of 200 and progress 30 put the fill's top at 200 x 70 / 100 = 140,
            // filling the lowest 60 pixels.
            rect.set(0, getHeight() * (100 - progress) / 100f, getWidth(), getHeight());
            canvas.drawRoundRect(rect, r, r, fillPaint);
        }
    }
}
