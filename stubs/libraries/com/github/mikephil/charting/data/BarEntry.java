// Stand-in for MPAndroidChart's BarEntry (not served by any registry): one bar's x and height (a stacked bar counts as the sum of its values).
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }

    /** A stacked bar; its height is the sum of the values. */
    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        for (float v : vals) {
            sum += v;
        }
        return sum;
    }
}
