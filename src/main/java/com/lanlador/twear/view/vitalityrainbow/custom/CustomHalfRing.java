/*
 * Draws three concentric half-circle gauges across the top of the view. Stroke width and six
 * colors come from the CustomHalfRing styleable. onDraw sizes three nested square boxes from the
 * width, then for each ring draws a full 180-degree background arc and, if its value is above
 * zero, a progress arc covering value/100 of that span from the left end. setProgress clamps the
 * three values at 100 and redraws.
 */
package com.lanlador.twear.view.vitalityrainbow.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lanlador.twear.R;

public class CustomHalfRing extends View {
    //当前进度
    private float progress = 30;
    //当前进度
    private float progress2 = 50;
    //当前进度
    private float progress3 = 70;
    //最大进度
    private int maxProgress = 100;
    //设置背景矩形
    private final RectF progressRectF = new RectF();
    //画笔
    private final Paint progressPaint = new Paint();
    //设置背景矩形
    private final RectF progressRectF2 = new RectF();
    //画笔
    private final Paint progressPaint2 = new Paint();
    //设置背景矩形
    private final RectF progressRectF3 = new RectF();
    //画笔
    private final Paint progressPaint3 = new Paint();
    //开始
    private int startAngle = -180;

    /**
     * Width of every arc, and also the unit for the ring insets.
     */
    private float stroke;
    private int defaultOuterColor;
    private int defaultCenterColor;
    private int defaultCoreColor;
    private int progressOuterColor;
    private int progressCenterColor;
    private int progressCoreColor;

    public CustomHalfRing(Context context, AttributeSet attrs) {
        super(context, attrs);
       initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        final TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.CustomHalfRing, 0, 0);
        // Attributes are read by index into the styleable array, so these numbers must follow its
        // order. An unset color falls back to -1, which as an ARGB int is opaque white.
        stroke = a.getFloat(6, 10.f);
        defaultOuterColor=a.getInt(2,-1);
        defaultCenterColor=a.getInt(0,-1);
        defaultCoreColor=a.getInt(1,-1);
        progressOuterColor=a.getInt(5,-1);
        progressCenterColor=a.getInt(3,-1);
        progressCoreColor=a.getInt(4,-1);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: width 300 and stroke 10 give 280, so the outer box spans 10 to 270, the middle
        // 25 to 255 and the inner 40 to 240; the view's height plays no part.
        float max = getRadius();
        drawBackgroundRecf(max);
        drawProgress(canvas);
    }

    private void drawBackgroundRecf(float max) {
        progressRectF.left = stroke;
        progressRectF.top = stroke;
        progressRectF.right = max - stroke;
        progressRectF.bottom = max - stroke;

        // Insets of 1, 2.5 and 4 strokes put the ring centrelines 1.5 strokes apart, leaving half
        // a stroke of gap between rings that are one stroke wide.
        progressRectF2.left = stroke * 2.5f;
        progressRectF2.top = stroke * 2.5f;
        progressRectF2.right = max - stroke * 2.5f;
        progressRectF2.bottom = max - stroke * 2.5f;

        progressRectF3.left = stroke * 4;
        progressRectF3.top = stroke * 4;
        progressRectF3.right = max - stroke * 4;
        progressRectF3.bottom = max - stroke * 4;
    }

    private float getRadius() {
        return getWidth() - stroke * 2;
    }

    private void drawProgress(Canvas canvas) {
        // 先画透明背景
        canvas.drawColor(Color.TRANSPARENT);

        // 背景圆弧画笔
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(defaultOuterColor);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        //画圆弧
        canvas.drawArc(progressRectF, startAngle, 180f, false, progressPaint);

        // Angles run clockwise from three o'clock, so arcs starting at -180 cover the top half
        // from left to right. A value of zero or below skips the progress arc and leaves only the
        // background.
        if (progress > 0) {
            progressPaint.setColor(progressOuterColor);
            // Sweep is progress over maxProgress times 180, so the initial 30 gives 54 degrees;
            // progress is a float, so the division keeps fractions.
            canvas.drawArc(progressRectF, startAngle, progress / maxProgress * 180f, false, progressPaint);
        }

        // 背景圆弧画笔
        progressPaint2.setAntiAlias(true);
        progressPaint2.setColor(defaultCenterColor);
        progressPaint2.setStrokeWidth(stroke);
        progressPaint2.setStyle(Paint.Style.STROKE);
        progressPaint2.setStrokeCap(Paint.Cap.ROUND);

        //画圆弧
        canvas.drawArc(progressRectF2, startAngle, 180f, false, progressPaint2);

        if (progress2 > 0) {
            progressPaint2.setColor(progressCenterColor);
            canvas.drawArc(progressRectF2, startAngle, progress2 / maxProgress * 180f, false, progressPaint2);
        }

        // 背景圆弧画笔
        progressPaint3.setAntiAlias(true);
        progressPaint3.setColor(defaultCoreColor);
        progressPaint3.setStrokeWidth(stroke);
        progressPaint3.setStyle(Paint.Style.STROKE);
        progressPaint3.setStrokeCap(Paint.Cap.ROUND);

        //画圆弧
        canvas.drawArc(progressRectF3, startAngle, 180f, false, progressPaint3);

        if (progress3 > 0) {
            progressPaint3.setColor(progressCoreColor);
            canvas.drawArc(progressRectF3, startAngle, progress3 / maxProgress * 180f, false, progressPaint3);
        }

    }

    /**
     * The first argument feeds the outer ring, the second the middle and the third the inner. Only
     * values above 100 are clamped, so with maxProgress at 100 no sweep exceeds the background.
     * Negative values pass through and are skipped in drawProgress.
     */
    public void setProgress(float spodumeneProducation, float aluminaChannting, float purifiedChannting) {
        if (aluminaChannting > 100) {
            aluminaChannting = 100;
        }
        if (purifiedChannting > 100) {
            purifiedChannting = 100;
        }
        if (spodumeneProducation > 100) {
            spodumeneProducation = 100;
        }

        progress = spodumeneProducation;
        progress2 = aluminaChannting;
        progress3 = purifiedChannting;
        invalidate();
    }
}
