package com.lanlador.twear.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lanlador.applib.utils.SPUtil;

/**
 * One day's steps as a pie sector: the filled angle is the share of the step target
 * ("data_setting_target_step", 10000 by default), full at or above the target.
 */
public class SectorView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float sweep;

    public SectorView(Context context) {
        this(context, null);
    }

    public SectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setColor(Color.parseColor("#FFE6E6E6"));
        sectorPaint.setColor(Color.parseColor("#FF4740E8"));
    }

    /**
     * steps is the day's step sum.
     */
    public void setProgress(int steps) {
        int target = (int) SPUtil.get(getContext(), "data_setting_target_step", 10000);
        sweep = target <= 0 ? 0 : 360f * Math.min(1f, (float) steps / target);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        canvas.drawOval(oval, backPaint);
        canvas.drawArc(oval, -90, sweep, true, sectorPaint);
    }
}
