// Stand-in for MPAndroidChart's BarBuffer (not served by any registry): the left, top, right, bottom values of each bar of a data set.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarBuffer {

    /** Four floats per bar: left, top, right, bottom; values after feed, pixels once transformed. */
    public float[] buffer;
    private float phaseX = 1f;
    private float phaseY = 1f;
    private float barWidth = 1f;

    public BarBuffer(int size) {
        buffer = new float[size];
    }

    public int size() {
        return buffer.length;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    /** Fills the buffer from the first phaseX share of the data set's entries; a bar spans 0 to its y. */
    public void feed(IBarDataSet data) {
        int count = (int) Math.ceil(data.getEntryCount() * phaseX);
        if (buffer.length != count * 4) {
            buffer = new float[count * 4];
        }
        float half = barWidth / 2f;
        for (int i = 0; i < count; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float y = e.getY() * phaseY;
            buffer[i * 4] = e.getX() - half;
            buffer[i * 4 + 1] = Math.max(y, 0f);
            buffer[i * 4 + 2] = e.getX() + half;
            buffer[i * 4 + 3] = Math.min(y, 0f);
        }
    }
}
