// Stand-in for MPAndroidChart's BarLineChartBase (not served by any registry): a plain chart View with x/y axes.
// It keeps the data it is given and draws grid, data (through its renderer), limit lines, axis labels and legend.
package com.github.mikephil.charting.charts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    protected DataRenderer mRenderer;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final ChartAnimator mAnimator = new ChartAnimator();
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Legend mLegend = new Legend();
    /**
     * The description is kept but never drawn here, while the library draws its text in the
     * chart's lower right corner when it is enabled, as it is by default.
     */
    protected final Description mDescription = new Description();
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);

    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    /**
     * Scaling, pinch zoom, double-tap zoom, markers and the maximum visible value count are stored
     * but never read here, so the chart cannot be zoomed and draws no markers, unlike the library.
     */
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoomEnabled = true;
    private boolean drawGridBackground;
    private boolean drawBorders;
    private boolean drawMarkers = true;
    private int maxVisibleValueCount = 100;
    private boolean customViewPortOffsets;
    private float visibleXRangeMinimum;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    /** Leftmost visible x when the visible range is narrower than the axis; NaN: the axis start. */
    private float viewLeftX = Float.NaN;
    private float lastTouchX;
    private OnChartValueSelectedListener selectionListener;

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        float d = Utils.convertDpToPixel(15f);
        mViewPortHandler.restrainViewPort(d, d, d, d);
        gridPaint.setStyle(Paint.Style.STROKE);
    }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Removes every data set. */
    public void clearValues() {
        if (mData != null) {
            mData.getDataSets().clear();
        }
        notifyDataSetChanged();
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        calcMinMax();
        if (mRenderer != null) {
            mRenderer.initBuffers();
        }
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
        if (mData != null) {
            renderer.initBuffers();
        }
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    /** Pixel position of a value with the current data, axes and size. */
    public MPPointD getPixelForValues(float x, float y, YAxis.AxisDependency axis) {
        calcMinMax();
        return getTransformer(axis).getPixelForValues(x, y);
    }

    public float getXChartMin() {
        calcMinMax();
        return mXAxis.mAxisMinimum;
    }

    public float getXChartMax() {
        calcMinMax();
        return mXAxis.mAxisMaximum;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        customViewPortOffsets = true;
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        // The limit is applied again at every draw here, so it may be set before setData; the
        // library applies it once to the current data, so it must come after setData.
        visibleXRangeMaximum = maxXRange;
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        visibleXRangeMinimum = minXRange;
    }

    /** Scrolls so that the visible range starts at xValue (when it is narrower than the axis). */
    public void moveViewToX(float xValue) {
        viewLeftX = xValue;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        selectionListener = l;
    }

    /** Extra x room on each side of the data, in x units (half a bar for bar charts). */
    protected float getXPadding() {
        return 0f;
    }

    /** Works out the axes' ranges and labels and the visible value window of each transformer. */
    protected void calcMinMax() {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        float[] left = {Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] right = {Float.MAX_VALUE, -Float.MAX_VALUE};
        if (mData != null) {
            for (IDataSet<? extends Entry> set : mData.getDataSets()) {
                float[] y = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? left : right;
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    y[0] = Math.min(y[0], e.getY());
                    y[1] = Math.max(y[1], e.getY());
                }
            }
        }
        if (xMin > xMax) {
            xMin = 0f;
            xMax = 0f;
        }
        mXAxis.calculate(xMin - getXPadding(), xMax + getXPadding());
        calculateY(mAxisLeft, left[0] <= left[1] ? left : right);
        calculateY(mAxisRight, right[0] <= right[1] ? right : left);

        float xRange = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        float visible = Math.min(xRange, Math.max(visibleXRangeMaximum, visibleXRangeMinimum));
        float start = mXAxis.mAxisMinimum;
        if (visible < xRange && !Float.isNaN(viewLeftX)) {
            start = Math.max(mXAxis.mAxisMinimum, Math.min(viewLeftX, mXAxis.mAxisMaximum - visible));
        }
        mLeftAxisTransformer.prepareMatrixValuePx(start, visible,
                mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(start, visible,
                mAxisRight.mAxisMaximum - mAxisRight.mAxisMinimum, mAxisRight.mAxisMinimum);
    }

    /** Auto bounds keep a tenth of the data range free above and below the data. */
    private static void calculateY(YAxis axis, float[] bounds) {
        if (bounds[0] > bounds[1]) {
            axis.calculate(0f, 0f);
            return;
        }
        float space = (bounds[1] - bounds[0]) * 0.1f;
        axis.calculate(bounds[0] - space, bounds[1] + space);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            if (noDataText != null && !noDataText.isEmpty()) {
                textPaint.setColor(Color.rgb(247, 189, 51));
                textPaint.setTextSize(Utils.convertDpToPixel(12f));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        calcMinMax();
        if (!customViewPortOffsets) {
            calculateOffsets();
        }
        RectF content = mViewPortHandler.getContentRect();
        if (drawGridBackground) {
            gridPaint.setStyle(Paint.Style.FILL);
            gridPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, gridPaint);
            gridPaint.setStyle(Paint.Style.STROKE);
        }
        drawGrid(canvas, true);

        if (mRenderer != null) {
            canvas.save();
            canvas.clipRect(content);
            mRenderer.drawData(canvas);
            canvas.restore();
        }

        drawGrid(canvas, false);
        drawAxisLines(canvas);
        // Limit lines come only from the two y axes here and are always drawn over the data; the
        // library also draws the x axis's limit lines and can put them behind the data.
        drawLimitLines(canvas, mAxisLeft);
        drawLimitLines(canvas, mAxisRight);
        drawXLabels(canvas);
        drawYLabels(canvas, mAxisLeft);
        drawYLabels(canvas, mAxisRight);
        if (drawBorders) {
            gridPaint.setPathEffect(null);
            gridPaint.setColor(Color.BLACK);
            gridPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
            canvas.drawRect(content, gridPaint);
        }
        drawLegend(canvas);
    }

    /** Room for the axis labels that sit outside the content area and for the legend. */
    private void calculateOffsets() {
        float min = Utils.convertDpToPixel(10f);
        float left = min, right = min, top = min, bottom = min;
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()
                && mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            left += widestLabel(mAxisLeft) + mAxisLeft.getXOffset();
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()
                && mAxisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            right += widestLabel(mAxisRight) + mAxisRight.getXOffset();
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float h = mXAxis.getTextSize() + mXAxis.getYOffset();
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += h;
            } else {
                top += h;
            }
        }
        if (legendShown()) {
            float h = Math.max(mLegend.getFormSize(), mLegend.getTextSize()) + mLegend.getYOffset();
            if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                top += h;
            } else {
                bottom += h;
            }
        }
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        calcMinMax();
    }

    private float widestLabel(AxisBase axis) {
        textPaint.setTextSize(axis.getTextSize());
        float w = 0f;
        for (int i = 0; i < axis.mEntries.length; i++) {
            w = Math.max(w, textPaint.measureText(axis.getFormattedLabel(i)));
        }
        return w;
    }

    private void setGridStyle(AxisBase axis) {
        gridPaint.setColor(axis.getGridColor());
        gridPaint.setStrokeWidth(axis.getGridLineWidth());
        gridPaint.setPathEffect(axis.getGridDashPathEffect());
    }

    private void drawGrid(Canvas c, boolean behindData) {
        RectF r = mViewPortHandler.getContentRect();
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()
                && mXAxis.isDrawGridLinesBehindDataEnabled() == behindData) {
            setGridStyle(mXAxis);
            for (float v : mXAxis.mEntries) {
                float x = (float) mLeftAxisTransformer.getPixelForValues(v, 0f).x;
                if (x >= r.left - 1 && x <= r.right + 1) {
                    c.drawLine(x, r.top, x, r.bottom, gridPaint);
                }
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || axis.isDrawGridLinesBehindDataEnabled() != behindData) {
                continue;
            }
            Transformer t = getTransformer(axis.getAxisDependency());
            if (axis.isDrawGridLinesEnabled()) {
                setGridStyle(axis);
                for (float v : axis.mEntries) {
                    float y = (float) t.getPixelForValues(0f, v).y;
                    c.drawLine(r.left, y, r.right, y, gridPaint);
                }
            }
            if (axis.isDrawZeroLineEnabled()) {
                gridPaint.setPathEffect(null);
                gridPaint.setColor(Color.GRAY);
                gridPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
                float y = (float) t.getPixelForValues(0f, 0f).y;
                c.drawLine(r.left, y, r.right, y, gridPaint);
            }
        }
    }

    private void drawAxisLines(Canvas c) {
        RectF r = mViewPortHandler.getContentRect();
        gridPaint.setPathEffect(null);
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            gridPaint.setColor(mXAxis.getAxisLineColor());
            gridPaint.setStrokeWidth(mXAxis.getAxisLineWidth());
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? r.bottom : r.top;
            c.drawLine(r.left, y, r.right, y, gridPaint);
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isEnabled() && axis.isDrawAxisLineEnabled()) {
                gridPaint.setColor(axis.getAxisLineColor());
                gridPaint.setStrokeWidth(axis.getAxisLineWidth());
                float x = axis.getAxisDependency() == YAxis.AxisDependency.LEFT ? r.left : r.right;
                c.drawLine(x, r.top, x, r.bottom, gridPaint);
            }
        }
    }

    private void drawLimitLines(Canvas c, YAxis axis) {
        RectF r = mViewPortHandler.getContentRect();
        Transformer t = getTransformer(axis.getAxisDependency());
        for (LimitLine line : axis.getLimitLines()) {
            if (!line.isEnabled()) {
                continue;
            }
            float y = (float) t.getPixelForValues(0f, line.getLimit()).y;
            gridPaint.setColor(line.getLineColor());
            gridPaint.setStrokeWidth(line.getLineWidth());
            gridPaint.setPathEffect(line.getDashPathEffect());
            c.drawLine(r.left, y, r.right, y, gridPaint);
            String label = line.getLabel();
            if (label == null || label.isEmpty()) {
                continue;
            }
            textPaint.setColor(line.getTextColor());
            textPaint.setTextSize(line.getTextSize());
            LimitLine.LimitLabelPosition p = line.getLabelPosition();
            boolean leftSide = p == LimitLine.LimitLabelPosition.LEFT_TOP || p == LimitLine.LimitLabelPosition.LEFT_BOTTOM;
            boolean top = p == LimitLine.LimitLabelPosition.LEFT_TOP || p == LimitLine.LimitLabelPosition.RIGHT_TOP;
            textPaint.setTextAlign(leftSide ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float x = leftSide ? r.left + line.getXOffset() : r.right - line.getXOffset();
            float ty = top ? y - line.getYOffset() : y + line.getYOffset() + line.getTextSize();
            c.drawText(label, x, ty, textPaint);
        }
    }

    private void drawXLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        RectF r = mViewPortHandler.getContentRect();
        textPaint.setColor(mXAxis.getTextColor());
        textPaint.setTextSize(mXAxis.getTextSize());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? r.bottom + mXAxis.getYOffset() + mXAxis.getTextSize()
                : r.top - mXAxis.getYOffset();
        for (int i = 0; i < mXAxis.mEntries.length; i++) {
            float x = (float) mLeftAxisTransformer.getPixelForValues(mXAxis.mEntries[i], 0f).x;
            if (x >= r.left - 1 && x <= r.right + 1) {
                c.drawText(mXAxis.getFormattedLabel(i), x, y, textPaint);
            }
        }
    }

    private void drawYLabels(Canvas c, YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        RectF r = mViewPortHandler.getContentRect();
        Transformer t = getTransformer(axis.getAxisDependency());
        boolean leftAxis = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        float x;
        if (leftAxis) {
            textPaint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = inside ? r.left + axis.getXOffset() : r.left - axis.getXOffset();
        } else {
            textPaint.setTextAlign(inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = inside ? r.right - axis.getXOffset() : r.right + axis.getXOffset();
        }
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextSize(axis.getTextSize());
        int n = axis.mEntries.length - (axis.isDrawTopYLabelEntryEnabled() ? 0 : 1);
        for (int i = 0; i < n; i++) {
            float y = (float) t.getPixelForValues(0f, axis.mEntries[i]).y;
            c.drawText(axis.getFormattedLabel(i), x, y + axis.getTextSize() / 3f + axis.getYOffset(), textPaint);
        }
    }

    private boolean legendShown() {
        if (!mLegend.isEnabled() || mData == null) {
            return false;
        }
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** One coloured square and label per labelled data set, in a row (or column) at the legend's corner. */
    private void drawLegend(Canvas c) {
        if (!legendShown()) {
            return;
        }
        float form = mLegend.getFormSize();
        float gap = Utils.convertDpToPixel(5f);
        float lineHeight = Math.max(form, mLegend.getTextSize()) + gap;
        textPaint.setTextSize(mLegend.getTextSize());
        textPaint.setColor(mLegend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        java.util.List<IDataSet<? extends Entry>> shown = new java.util.ArrayList<>();
        float rowWidth = 0f;
        // A set with several colours gets one square here, in set.getColor(), while the library
        // shows a square for each colour.
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                shown.add(set);
                rowWidth += form + gap + textPaint.measureText(set.getLabel()) + 2 * gap;
            }
        }
        boolean horizontal = mLegend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;
        float x;
        switch (mLegend.getHorizontalAlignment()) {
            case CENTER:
                x = (getWidth() - (horizontal ? rowWidth : 0f)) / 2f;
                break;
            case RIGHT:
                x = getWidth() - mLegend.getXOffset() - (horizontal ? rowWidth : 0f);
                break;
            default:
                x = mLegend.getXOffset();
        }
        float y = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                ? mLegend.getYOffset()
                : getHeight() - mLegend.getYOffset() - lineHeight * (horizontal ? 1 : shown.size());
        Paint formPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (IDataSet<? extends Entry> set : shown) {
            formPaint.setColor(set.getColor());
            c.drawRect(x, y + (lineHeight - form) / 2f, x + form, y + (lineHeight + form) / 2f, formPaint);
            c.drawText(set.getLabel(), x + form + gap, y + (lineHeight + mLegend.getTextSize()) / 2f - gap / 2f, textPaint);
            if (horizontal) {
                x += form + gap + textPaint.measureText(set.getLabel()) + 2 * gap;
            } else {
                y += lineHeight;
            }
        }
    }

    /**
     * A tap selects the entry nearest in x and tells the listener; a drag scrolls the visible
     * range when it is narrower than the axis.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float xRange = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
                if (dragEnabled && visibleXRangeMaximum < xRange && mViewPortHandler.contentWidth() > 0) {
                    float start = Float.isNaN(viewLeftX) ? mXAxis.mAxisMinimum : viewLeftX;
                    start = Math.max(mXAxis.mAxisMinimum, Math.min(start, mXAxis.mAxisMaximum - visibleXRangeMaximum));
                    viewLeftX = start - (event.getX() - lastTouchX) / mViewPortHandler.contentWidth() * visibleXRangeMaximum;
                    invalidate();
                }
                lastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                // Any finger lift selects here, including the end of a drag; the library selects
                // only on a single tap, within a maximum distance, and also draws the highlight.
                selectNearest(event.getX());
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void selectNearest(float touchX) {
        if (selectionListener == null) {
            return;
        }
        calcMinMax();
        Entry best = null;
        int bestSet = -1;
        double bestDistance = Double.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            Transformer t = getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                // Only the horizontal pixel distance counts here, and ties go to the earlier data
                // set; the library picks among the closest x values by pixel distance in both
                // directions.
                double distance = Math.abs(t.getPixelForValues(e.getX(), e.getY()).x - touchX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = e;
                    bestSet = s;
                }
            }
        }
        if (best == null) {
            selectionListener.onNothingSelected();
        } else {
            selectionListener.onValueSelected(best, new Highlight(best.getX(), best.getY(), bestSet));
        }
    }
}
