/*
 * Replaces MPAndroidChart's bar drawing for one data set: bar corners are converted to pixels in a
 * buffer, then each visible bar is drawn as a path with its top two corners rounded and its bottom
 * ones square.
 */
package com.lanlador.twear.view.vitalityrainbow.custom;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Bar renderer that rounds the top corners of every bar by radius pixels.
 */
public class RoundBarChartRenderer extends BarChartRenderer {

    private final float radius;
    private final Path path = new Path();

    public RoundBarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, float radius) {
        super(chart, animator, viewPortHandler);
        this.radius = radius;
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        BarBuffer buffer = mBarBuffers[index];
        // Feeding the buffer with the animator's phases lets bars grow during chart animations;
        // the transform then turns values into screen pixels.
        buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY());
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        buffer.feed(dataSet);
        mChart.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(buffer.buffer);

        for (int j = 0; j < buffer.size(); j += 4) {
            // Four floats per bar (left, top, right, bottom); bars ending left of the view are
            // skipped, and the loop stops at the first bar starting past the right bound.
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                continue;
            }
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) {
                break;
            }
            mBarRect.set(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3]);
            // The radius is capped by half the width and by the height: radius 20 on a 12×8 bar
            // gives min(20, 6, 8) = 6.
            float r = Math.min(radius, Math.min(mBarRect.width() / 2f, Math.abs(mBarRect.height())));
            path.reset();
            // The eight values are x/y radii for top-left, top-right, bottom-right and
            // bottom-left, so only the top corners round.
            path.addRoundRect(mBarRect, new float[]{r, r, r, r, 0, 0, 0, 0}, Path.Direction.CW);
            mRenderPaint.setColor(dataSet.getColor(j / 4));
            c.drawPath(path, mRenderPaint);
        }
    }
}
