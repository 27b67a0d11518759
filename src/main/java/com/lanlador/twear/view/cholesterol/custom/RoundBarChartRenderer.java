package com.lanlador.twear.view.cholesterol.custom;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Bar renderer that rounds the top corners of every bar by radius pixels (the vitality charts' one).
 */
public class RoundBarChartRenderer extends com.lanlador.twear.view.vitalityrainbow.custom.RoundBarChartRenderer {

    public RoundBarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, float radius) {
        super(chart, animator, viewPortHandler, radius);
    }
}
