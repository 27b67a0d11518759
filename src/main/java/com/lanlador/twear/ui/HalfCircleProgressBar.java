/*
 * Draws three concentric upper half-circle gauges, each a full 180° background track with a
 * progress arc over it and an optional icon at its left end. The constructor reads colours and
 * icon resource IDs from XML attributes and decodes the icons once. On every draw, onDraw
 * recomputes the three bounding rectangles from the current width, then paints the rings outer to
 * inner and the icons last. The setters store new values and request a redraw.
 */
package com.lanlador.twear.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lanlador.twear.R;

public class HalfCircleProgressBar extends View {
    /**
     * Divisor for all three rings, so a progress value equal to it fills the full 180°.
     */
    private int maxProgress = 100;
    private float progress = 30;
    private float progress2 = 50;
    private float progress3 = 70;
    /**
     * Sets the inset spacing between the rings, not the painted thickness, which drawProgress
     * fixes at 40.
     */
    private int circleLineStrokeWidth = 20;

    private final int txtStrokeWidth = 3;
    /**
     * Android measures angles clockwise from 3 o'clock, so -180 starts at 9 o'clock and a positive
     * sweep runs over the top, giving an upper half circle.
     */
    private int startAngle = -180;

    // 画圆所在的距形区域
    private final RectF progressRectF = new RectF();
    private final Paint progressPaint = new Paint();
    private final RectF progressRectF2 = new RectF();
    private final Paint progressPaint2 = new Paint();
    private final RectF progressRectF3 = new RectF();
    private final Paint progressPaint3 = new Paint();

    private int defaultOuterColor;
    private int progressOuterColor;
    private int defaultCoreColor;
    private int progressCoreColor;
    private int defaultCenterColor;
    private int progressCenterColor;
    private int outerIcon;
    private int centerIcon;
    private int coreIcon;
    private Bitmap outerBitmap;
    private Bitmap centerBitmap;
    private Bitmap coreBitmap;


    public HalfCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HalfCircleProgressBar, 0, 0);
        // A missing colour attribute falls back to -1, which as an ARGB colour int is opaque
        // white.
        defaultOuterColor = typedArray.getInt(R.styleable.HalfCircleProgressBar_defaultOuterColor, -1);
        defaultCenterColor = typedArray.getInt(R.styleable.HalfCircleProgressBar_defaultCenterColor, -1);
        defaultCoreColor = typedArray.getInt(R.styleable.HalfCircleProgressBar_defaultCoreColor, -1);
        progressOuterColor = typedArray.getInt(R.styleable.HalfCircleProgressBar_progressOuterColor, -1);
        progressCenterColor = typedArray.getInt(R.styleable.HalfCircleProgressBar_progressCenterColor, -1);
        progressCoreColor = typedArray.getInt(R.styleable.HalfCircleProgressBar_progressCoreColor, -1);
        outerIcon = typedArray.getResourceId(R.styleable.HalfCircleProgressBar_outerIcon,-1);
        centerIcon = typedArray.getResourceId(R.styleable.HalfCircleProgressBar_centerIcon,-1);
        coreIcon = typedArray.getResourceId(R.styleable.HalfCircleProgressBar_coreIcon,-1);
        typedArray.recycle();

        outerBitmap = BitmapFactory.decodeResource(context.getResources(), outerIcon);
        centerBitmap = BitmapFactory.decodeResource(context.getResources(), centerIcon);
        coreBitmap = BitmapFactory.decodeResource(context.getResources(), coreIcon);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rectangles are rebuilt on each draw so they follow the view's current width.
        drawBackgroundRecf(getRadius());

        drawProgress(canvas);
    }

    private void drawBackgroundRecf(int radius) {
        // The outer ring is inset by 1× the spacing, the middle by 4× and the inner by 7×, so the
        // rings sit 3 spacings apart. Example: width 400 and spacing 20 give radius 360, an outer
        // box 20..340, a middle box 80..280 and an inner box 140..220.
        progressRectF.left = circleLineStrokeWidth;
        progressRectF.top = circleLineStrokeWidth;
        progressRectF.right = radius - circleLineStrokeWidth;
        progressRectF.bottom = radius - circleLineStrokeWidth;

        progressRectF2.left = circleLineStrokeWidth * 4;
        progressRectF2.top = circleLineStrokeWidth * 4;
        progressRectF2.right = radius - circleLineStrokeWidth * 4;
        progressRectF2.bottom = radius - circleLineStrokeWidth * 4;

        progressRectF3.left = circleLineStrokeWidth * 7;
        progressRectF3.top = circleLineStrokeWidth * 7;
        progressRectF3.right = radius - circleLineStrokeWidth * 7;
        progressRectF3.bottom = radius - circleLineStrokeWidth * 7;
    }

    private int getRadius() {
        // Despite the name, this is the extent of the outer bounding square, the full view width
        // minus the spacing on both sides.
        return getWidth() - (circleLineStrokeWidth * 2);
    }

    private void drawProgress(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(defaultOuterColor);
        // With a round cap, each arc end extends half the stroke (20 px) past its nominal angle.
        progressPaint.setStrokeWidth(40);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawArc(progressRectF,
                startAngle,
                180,
                false, progressPaint);
        // The progress arc is drawn over the background with the same paint recoloured. With the
        // default value 30 of 100, the sweep is 30/100·180 = 54°. Non-positive progress skips the
        // arc, leaving only the track.
        if (progress > 0) {
            progressPaint.setColor(progressOuterColor);
            canvas.drawArc(progressRectF,
                    startAngle,
                    (progress / (float) maxProgress) * 180,
                    false, progressPaint);
        }

        progressPaint2.setAntiAlias(true);
        progressPaint2.setColor(defaultCenterColor);
        progressPaint2.setStrokeWidth(40);
        progressPaint2.setStyle(Paint.Style.STROKE);
        progressPaint2.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawArc(progressRectF2,
                startAngle,
                180,
                false, progressPaint2);
        if (progress2 > 0) {
            progressPaint2.setColor(progressCenterColor);
            canvas.drawArc(progressRectF2,
                    startAngle,
                    (progress2 / (float) maxProgress) * 180,
                    false, progressPaint2);
        }

        progressPaint3.setAntiAlias(true);
        progressPaint3.setColor(defaultCoreColor);
        progressPaint3.setStrokeWidth(40);
        progressPaint3.setStyle(Paint.Style.STROKE);
        progressPaint3.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawArc(progressRectF3,
                startAngle,
                180,
                false, progressPaint3);
        if (progress3 > 0) {
            progressPaint3.setColor(progressCoreColor);
            canvas.drawArc(progressRectF3,
                    startAngle,
                    (progress3 / (float) maxProgress) * 180,
                    false, progressPaint3);
        }

        // Each rectangle's vertical centre is (width - 2·spacing)/2 = width/2 - spacing, which is
        // where the arc's left end lies. Icons are centred horizontally on that end and placed
        // 15–20 px above it. A bitmap that failed to decode is null and is skipped.
        if (null != outerBitmap) {
            canvas.drawBitmap(outerBitmap, circleLineStrokeWidth - outerBitmap.getWidth()/2, (getWidth()/2)-circleLineStrokeWidth-20, new Paint());
        }
        if (null != centerBitmap) {
            canvas.drawBitmap(centerBitmap, circleLineStrokeWidth * 4 - centerBitmap.getWidth()/2-5, (getWidth()/2)-circleLineStrokeWidth-15, new Paint());
        }
        if (null != coreBitmap) {
            canvas.drawBitmap(coreBitmap, circleLineStrokeWidth * 7 - coreBitmap.getWidth()/2-5, (getWidth()/2)-circleLineStrokeWidth-20, new Paint());
        }


    }

    private void drawText(Canvas canvas, int radius) {
        progressPaint.setStrokeWidth(txtStrokeWidth);
        String text = progress + "%";
        progressPaint.setTextSize(radius / 4);
        int textWidth = (int) progressPaint.measureText(text, 0, text.length());
        progressPaint.setStyle(Paint.Style.FILL);
        canvas.drawText(text, radius / 2 - textWidth / 2, radius / 2, progressPaint);
    }

    public void setProgress(float progress, float progress2, float progress3) {
        // Only values above 100 are clamped. Negatives pass through and simply draw no progress
        // arc.
        progress2 = progress2 > 100 ? 100 : progress2;
        progress3 = progress3 > 100 ? 100 : progress3;
        progress = progress > 100 ? 100 : progress;

        this.progress = progress;
        this.progress2 = progress2;
        this.progress3 = progress3;
        // invalidate must run on the UI thread; it schedules onDraw, which reads the three fields.
        invalidate();
    }

    /**
     * Updates only the outer ring. It uses postInvalidate so the redraw can be requested from a
     * non-UI thread. No clamping is applied here.
     */
    public void setProgressNotInUiThread(float progress) {
        this.progress = progress;
        this.postInvalidate();
    }

    public void setCircleLineStrokeWidth(int circleLineStrokeWidth) {
        // Changing the spacing moves all three rectangles and the icon positions on the next draw.
        this.circleLineStrokeWidth = circleLineStrokeWidth;
        invalidate();
    }

}
