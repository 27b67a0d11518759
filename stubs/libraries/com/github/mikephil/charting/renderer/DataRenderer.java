// Stand-in for MPAndroidChart's DataRenderer (not served by any registry): draws a chart's data into its content area.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class DataRenderer {

    protected ViewPortHandler mViewPortHandler;
    protected ChartAnimator mAnimator;
    protected Paint mRenderPaint;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRenderPaint.setStyle(Paint.Style.FILL);
    }

    /** Sizes the buffers to the chart's current data sets. */
    public abstract void initBuffers();

    public abstract void drawData(Canvas c);
}
