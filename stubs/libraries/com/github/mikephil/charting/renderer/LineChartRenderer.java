// Stand-in for MPAndroidChart's LineChartRenderer (not served by any registry): draws lines, fills and circles plainly.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends DataRenderer {

    protected LineChart mChart;

    public LineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) {
            return;
        }
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        int count = dataSet.getEntryCount();
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            pts[i * 2] = e.getX();
            // Only phaseY animates; phaseX is ignored here, while MPAndroidChart limits the drawn
            // entries by it.
            pts[i * 2 + 1] = e.getY() * mAnimator.getPhaseY();
        }
        mChart.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(pts);

        Path line = new Path();
        line.moveTo(pts[0], pts[1]);
        for (int i = 2; i < pts.length; i += 2) {
            if (dataSet.getMode() == LineDataSet.Mode.LINEAR) {
                line.lineTo(pts[i], pts[i + 1]);
            } else {
                float midX = (pts[i - 2] + pts[i]) / 2f;
                line.cubicTo(midX, pts[i - 1], midX, pts[i + 1], pts[i], pts[i + 1]);
            }
        }

        if (dataSet.isDrawFilledEnabled() && count > 1) {
            Path fill = new Path(line);
            // The fill always closes on the content bottom; MPAndroidChart closes it on the
            // position its fill formatter gives.
            fill.lineTo(pts[pts.length - 2], mViewPortHandler.contentBottom());
            fill.lineTo(pts[0], mViewPortHandler.contentBottom());
            fill.close();
            Drawable drawable = dataSet.getFillDrawable();
            if (drawable != null) {
                RectF r = mViewPortHandler.getContentRect();
                c.save();
                c.clipPath(fill);
                drawable.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
                drawable.draw(c);
                c.restore();
            } else {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(dataSet.getColor());
                mRenderPaint.setAlpha(dataSet.getFillAlpha());
                c.drawPath(fill, mRenderPaint);
            }
        }

        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getLineWidth()));
        mRenderPaint.setColor(dataSet.getColor());
        c.drawPath(line, mRenderPaint);

        if (dataSet.isDrawCirclesEnabled()) {
            float radius = Utils.convertDpToPixel(dataSet.getCircleRadius());
            mRenderPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < count; i++) {
                mRenderPaint.setColor(dataSet.getCircleColor(i));
                c.drawCircle(pts[i * 2], pts[i * 2 + 1], radius, mRenderPaint);
                if (dataSet.isDrawCircleHoleEnabled()) {
                    // The hole is always white with half the radius; MPAndroidChart reads the hole
                    // color and radius from the data set.
                    mRenderPaint.setColor(Color.WHITE);
                    c.drawCircle(pts[i * 2], pts[i * 2 + 1], radius / 2f, mRenderPaint);
                }
            }
        }
    }
}
