/*
 * Binds views from a heart-rate year screen layout to fields of a HrYearFragment and wires two
 * click targets to it. The constructor looks up each required view in source by id, checks its
 * type and assigns it to target. The left and right RelativeLayouts also get debouncing click
 * listeners that forward to target.onViewClicked. unbind reverses this by clearing every assigned
 * field and detaching both listeners, and works only once per binding.
 */
package com.lanlador.twear.view.model;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.SliderView;

public class HrYearFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind call is detected.
     */
    private HrYearFragment target;

    /**
     * Holds the clickable view so unbind can remove the listener from the same object it was set
     * on.
     */
    private View view7f090855;
    private View view7f090888;

    public HrYearFragment_ViewBinding(final HrYearFragment target, View source) {
        this.target = target;

        View view;
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
        target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
        target.stepCompareTitle = Utils.findRequiredViewAsType(source, R.id.step_compare_title, "field 'stepCompareTitle'", TextView.class);
        target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
        // The untyped view is fetched first because it is needed both for the cast field and for
        // attaching the listener. The description names the field and the method, so a missing id
        // produces a clear error.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        view7f090855 = view;
        // Both buttons share one handler, so onViewClicked must tell them apart by the view passed
        // in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClicked'");
        target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        view7f090888 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLeftResult = Utils.findRequiredViewAsType(source, R.id.tv_left_result, "field 'tvLeftResult'", TextView.class);
        target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.tv_right_result, "field 'tvRightResult'", TextView.class);
        target.tvLeftResult2 = Utils.findRequiredViewAsType(source, R.id.tv_left_result2, "field 'tvLeftResult2'", TextView.class);
        target.tvRightResult2 = Utils.findRequiredViewAsType(source, R.id.tv_right_result2, "field 'tvRightResult2'", TextView.class);
        // The lookup goes by the id ll_first_hr, not by the field name llSelectChart.
        target.llSelectChart = Utils.findRequiredViewAsType(source, R.id.ll_first_hr, "field 'llSelectChart'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HrYearFragment t = this.target;
        // A second call throws here, because the first call already cleared target.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        t.tvTime = null;
        t.tvData = null;
        t.lineChart = null;
        t.sliderView = null;
        t.stepCompareTitle = null;
        t.tvSelectTime = null;
        t.rlLeft = null;
        t.rlRight = null;
        t.tvLeftResult = null;
        t.tvRightResult = null;
        t.tvLeftResult2 = null;
        t.tvRightResult2 = null;
        t.llSelectChart = null;
        // Removing the listeners releases the anonymous classes, which hold a reference to the
        // fragment through the captured target.
        view7f090855.setOnClickListener(null);
        view7f090855 = null;

        view7f090888.setOnClickListener(null);
        view7f090888 = null;
    }
}
