/*
 * Animates by redrawing itself. While diffuse is set, onDraw draws the rings for the time elapsed
 * since start() and posts the next frame. stop() ends the loop because onDraw then returns before
 * posting.
 */
package com.lanlador.twear.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ripple of circles spreading from the centre and fading out while a search runs.
 */
public class DiffuseView extends View {

    private static final int RINGS = 3;
    private static final long PERIOD = 2400;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean diffuse;
    private long startTime;

    public DiffuseView(Context context) {
        this(context, null);
    }

    public DiffuseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF2196F3"));
    }

    public void start() {
        diffuse = true;
        startTime = System.currentTimeMillis();
        invalidate();
    }

    public void stop() {
        diffuse = false;
        invalidate();
    }

    public boolean isDiffuse() {
        return diffuse;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!diffuse) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long elapsed = System.currentTimeMillis() - startTime;
        for (int i = 0; i < RINGS; i++) {
            // Each ring runs the same cycle, a third of a period behind the previous one.
            float phase = ((elapsed + i * PERIOD / RINGS) % PERIOD) / (float) PERIOD;
            // Example at 1200 ms: the phases are 0.5, 0.83 and 0.17 for rings 0 to 2 (for ring 1,
            // (1200 + 800) % 2400 = 2000). As the phase goes from 0 to 1, alpha falls from 255 to
            // 0 and the radius grows to half the shorter side.
            paint.setAlpha((int) (255 * (1 - phase)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * phase, paint);
        }
        postInvalidateOnAnimation();
    }
}
