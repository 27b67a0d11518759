/*
 * Plots sleep records as bars on one time axis. setChartData parses each record's start and end
 * into millisecond arrays and finds the earliest start and latest end. x() scales a time linearly
 * across the width over that span, and both onDraw and onTouchEvent use it, so a tap lands on the
 * bar drawn under it. A tap sets selected and each new data set clears it; setChartData does not
 * redraw, and it returns the view so invaliDate() can be chained.
 */
package com.lanlador.twear.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanlador.twear.bean.SleepModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Sleep-stage chart: each SleepModel is a bar from its start to its end time, coloured by its
 * data type (index into the colours: 0 awake, 1 deep, 2 light) and taller the deeper the sleep.
 * A tapped bar is drawn in its select colour and reported to the listener.
 */
public class ChartView extends View {

    /** Bar height as a share of the view per data type (awake, deep, light). */
    private static final float[] HEIGHTS = {0.35f, 1f, 0.65f};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The watch's records read "yyyy-MM-dd HH:mm"; a time with seconds parses too (they are left off).
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    private int[] colors = new int[0];
    private int[] selectColors = new int[0];
    private long[] starts = new long[0];
    private long[] ends = new long[0];
    private int[] types = new int[0];
    private long first;
    private long last;
    private int selected = -1;
    private boolean touchEnabled = true;
    private OnChartItemSelectListener listener;

    public interface OnChartItemSelectListener {
        void onChartItemSelect(int position);
    }

    public ChartView(Context context) {
        super(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartView setChartData(int[] colors, int[] selectColors, List<SleepModel> sleeps) {
        this.colors = colors;
        this.selectColors = selectColors;
        int n = sleeps == null ? 0 : sleeps.size();
        starts = new long[n];
        ends = new long[n];
        types = new int[n];
        first = Long.MAX_VALUE;
        last = Long.MIN_VALUE;
        for (int i = 0; i < n; i++) {
            SleepModel sleep = sleeps.get(i);
            long start = parse(sleep.getSleepStartTime());
            long end = parse(sleep.getSleepEndTime());
            // A start that fails to parse (parse gives 0) is replaced by the end, and an end
            // before the start is raised to it, so no bar has negative width.
            starts[i] = start == 0 ? end : start;
            ends[i] = Math.max(starts[i], end);
            types[i] = sleep.getSleepDataType();
            // Records where neither time parsed stay at 0 and are kept out of the axis span.
            if (starts[i] == 0) {
                continue;
            }
            first = Math.min(first, starts[i]);
            last = Math.max(last, ends[i]);
        }
        selected = -1;
        return this;
    }

    public void invaliDate() {
        invalidate();
    }

    public void setOnChartItemSelectListener(OnChartItemSelectListener listener) {
        this.listener = listener;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    private long parse(String time) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private float x(long time) {
        // Example: with first at 22:00, last at 06:00 (480 minutes) and a width of 480, a time of
        // 23:00 maps to x = 60. With no usable record, or all at one instant, last <= first and
        // every time maps to 0.
        return last <= first ? 0 : getWidth() * (time - first) / (float) (last - first);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < starts.length; i++) {
            int type = types[i];
            if (type < 0 || type >= HEIGHTS.length) {
                continue;
            }
            // The selected bar takes its colour from selectColors; a type beyond the palette's
            // length uses the palette's last colour.
            int[] palette = i == selected ? selectColors : colors;
            paint.setColor(palette[Math.min(type, palette.length - 1)]);
            canvas.drawRect(x(starts[i]), getHeight() * (1 - HEIGHTS[type]), x(ends[i]), getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            // Returning false lets the touch go on to the parent while taps are off.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < starts.length; i++) {
                // The lowest-index bar covering the tap wins; a tap over no bar keeps the old
                // selection.
                if (event.getX() >= x(starts[i]) && event.getX() <= x(ends[i])) {
                    selected = i;
                    if (listener != null) {
                        listener.onChartItemSelect(i);
                    }
                    invalidate();
                    break;
                }
            }
        }
        return true;
    }
}
