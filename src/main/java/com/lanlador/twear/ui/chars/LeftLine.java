/*
 * Draws one vertical line near the right edge with eleven ticks reaching left: one at the top, one
 * at the bottom and one at every tenth of the height between.
 */
package com.lanlador.twear.ui.chars;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Left edge of the ECG replay grid: a vertical axis with a tick at every grid line.
 */
public class LeftLine extends View {

    private static final int DIVISIONS = 10;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LeftLine(Context context) {
        this(context, null);
    }

    public LeftLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FFF08080"));
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The line sits one stroke width in from the right edge so the view's bounds do not cut it
        // off.
        float x = getWidth() - paint.getStrokeWidth();
        canvas.drawLine(x, 0, x, getHeight(), paint);
        for (int i = 0; i <= DIVISIONS; i++) {
            float y = getHeight() * i / (float) DIVISIONS;
            // Each tick spans the third of the width to the left of the line.
            canvas.drawLine(x - getWidth() / 3f, y, x, y, paint);
        }
    }
}
