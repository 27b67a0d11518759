/*
 * Draws a grey full ring, a blue arc for progress starting at the top, and three centred text
 * lines. The text and progress setters only store values (null becomes an empty string) and do not
 * redraw, so a chain of them ends with invaliDate(). setProgressWithAnimation instead redraws on
 * each frame, writing the same progress field that setProgress sets.
 */
package com.lanlador.twear.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress ring (0..100 percent) with a title above, a large value in the middle and a state
 * line below. The setters return the view so calls can be chained, ending with invaliDate().
 */
public class CircularView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint smallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Pixels per dp, used to scale the stroke widths and text sizes.
     */
    private final float density;
    private String text = "";
    private String title = "";
    private String state = "";
    private float progress;
    private ValueAnimator animator;

    public CircularView(Context context) {
        this(context, null);
    }

    public CircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(10 * density);
        ringPaint.setColor(Color.parseColor("#FFE6E6E6"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(10 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF2196F3"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(28 * density);
        textPaint.setColor(Color.BLACK);
        smallPaint.setTextAlign(Paint.Align.CENTER);
        smallPaint.setTextSize(12 * density);
        smallPaint.setColor(Color.GRAY);
    }

    public CircularView setText(String text) {
        this.text = text == null ? "" : text;
        return this;
    }

    public CircularView setTitle(String title) {
        this.title = title == null ? "" : title;
        return this;
    }

    public CircularView setState(String state) {
        this.state = state == null ? "" : state;
        return this;
    }

    /**
     * percent is clamped to 0..100 when drawn.
     */
    public CircularView setProgress(float percent) {
        this.progress = percent;
        return this;
    }

    public void invaliDate() {
        invalidate();
    }

    /**
     * Sweeps the ring from empty up to percent.
     */
    public void setProgressWithAnimation(float percent) {
        // A running sweep is cancelled first so two animators do not both write progress.
        if (animator != null) {
            animator.cancel();
        }
        // The sweep always restarts from 0, not from the current progress, and lasts one second.
        animator = ValueAnimator.ofFloat(0, percent);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is pulled in by the stroke width so the stroke, which is centred on the path,
        // stays inside the view.
        float r = Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth();
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // 3.6 degrees per percent: 75 gives a 270 degree sweep, running clockwise from the top
        // round to the left side. Values outside 0..100 are clamped and NaN counts as 0.
        float sweep = 3.6f * Math.max(0f, Math.min(100f, Float.isNaN(progress) ? 0f : progress));
        canvas.drawArc(oval, -90, sweep, false, progressPaint);
        canvas.drawText(title, cx, cy - r / 2f, smallPaint);
        // Moving the baseline down by a third of the text size puts the large value roughly on the
        // centre line; the title and state sit half a radius above and below it.
        canvas.drawText(text, cx, cy + textPaint.getTextSize() / 3f, textPaint);
        canvas.drawText(state, cx, cy + r / 2f, smallPaint);
    }
}
