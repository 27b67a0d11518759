// Stand-in for MPAndroidChart's AxisBase (not served by any registry): range, labels, grid and limit lines of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {

    private ValueFormatter valueFormatter;
    private int gridColor = Color.GRAY;
    private float gridLineWidth = 1f;
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = 1f;
    private DashPathEffect gridDashPathEffect;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private boolean drawGridLinesBehindData = true;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private final List<LimitLine> limitLines = new ArrayList<>();
    private boolean customAxisMin;
    private boolean customAxisMax;
    protected float mSpaceMin;
    protected float mSpaceMax;

    /** The axis range in use and the values that get a label, set by {@link #calculate}. */
    public float mAxisMinimum;
    public float mAxisMaximum;
    public float[] mEntries = new float[0];

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        mAxisMaximum = max;
    }

    public void resetAxisMaximum() {
        customAxisMax = false;
    }

    public void setSpaceMin(float space) {
        mSpaceMin = space;
    }

    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = false;
    }

    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        forceLabels = force;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawGridLinesBehindData(boolean enabled) {
        drawGridLinesBehindData = enabled;
    }

    public boolean isDrawGridLinesBehindDataEnabled() {
        return drawGridLinesBehindData;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridLineWidth(float width) {
        gridLineWidth = Utils.convertDpToPixel(width);
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = Utils.convertDpToPixel(width);
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    /**
     * Sets the range from the data where the code set no bound, with the axis' spaces, and picks
     * the labelled values: evenly spread over the range when the label count is forced, else the
     * multiples of a round interval near range / label count.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = customAxisMin ? mAxisMinimum : dataMin - mSpaceMin;
        float max = customAxisMax ? mAxisMaximum : dataMax + mSpaceMax;
        // An empty range widens by one on each side the code left unbound; a bound it set stays.
        if (max - min == 0f) {
            // The library's AxisBase widens both ends by one here, even an end whose bound the
            // code set.
            max += customAxisMax ? 0f : 1f;
            min -= customAxisMin ? 0f : 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        // The library's calculate only sets the range and leaves picking the labelled values to
        // its axis renderer; this stub picks them here.
        computeLabels();
    }

    private void computeLabels() {
        float range = mAxisMaximum - mAxisMinimum;
        if (forceLabels) {
            mEntries = new float[labelCount];
            float step = range / (labelCount - 1);
            for (int i = 0; i < labelCount; i++) {
                mEntries[i] = mAxisMinimum + i * step;
            }
            return;
        }
        double interval = roundInterval(range / labelCount);
        if (granularityEnabled && interval < granularity) {
            interval = granularity;
        }
        if (interval <= 0 || Double.isNaN(interval) || Double.isInfinite(interval)) {
            mEntries = new float[0];
            return;
        }
        double first = Math.ceil(mAxisMinimum / interval) * interval;
        double last = Math.floor(mAxisMaximum / interval) * interval;
        int n = (int) Math.round((last - first) / interval) + 1;
        mEntries = new float[Math.max(0, n)];
        for (int i = 0; i < mEntries.length; i++) {
            double v = first + i * interval;
            mEntries[i] = v == 0.0 ? 0f : (float) v;
        }
    }

    /** The raw interval rounded to one significant digit; a leading digit above 5 becomes the next power of ten. */
    private static double roundInterval(double raw) {
        if (raw <= 0) {
            return raw;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        long digit = Math.round(raw / magnitude);
        return (digit > 5 ? 10 : digit) * magnitude;
    }

    /** Label text of the value at index in the labelled values. */
    public String getFormattedLabel(int index) {
        // An index outside the labelled values throws here, while the library returns an empty
        // string.
        float value = mEntries[index];
        if (valueFormatter != null) {
            return valueFormatter.getAxisLabel(value, this);
        }
        // With no formatter set, this stub prints a whole value without decimals and any other
        // value with at most two decimals and trailing zeros cut (1.50 gives 1.5). The library
        // falls back to its default formatter instead.
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.format(java.util.Locale.US, "%.2f", value).replaceAll("0+$", "");
    }
}
