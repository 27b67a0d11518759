/*
 * Connects HrAllYearFragment's view fields to views in a given layout, and sends taps on its two
 * side buttons to the fragment's onViewClicked; unbind undoes all of it. The constructor looks up
 * each view by id in source and assigns it straight into the fragment's fields, so those fields
 * cannot be private. A missing view, or one of the wrong class, makes the lookup throw with the
 * quoted field description. The two clickable views are kept in rlLeftView and rlRightView so that
 * unbind can detach their listeners after clearing the fragment's references.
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

public class HrAllYearFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind then finds null and throws.
     */
    private HrAllYearFragment target;

    private View rlLeftView;
    private View rlRightView;

    public HrAllYearFragment_ViewBinding(final HrAllYearFragment target, View source) {
        this.target = target;

        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
        target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
        target.stepCompareTitle = Utils.findRequiredViewAsType(source, R.id.step_compare_title, "field 'stepCompareTitle'", TextView.class);
        target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
        // One view serves as both the field and the click source, so the description names both
        // the field and the method in case the lookup fails.
        View view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = view;
        // This listener filters clicks that arrive in quick succession. Both buttons call the same
        // onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClicked'");
        target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        rlRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLeftResult = Utils.findRequiredViewAsType(source, R.id.tv_left_result, "field 'tvLeftResult'", TextView.class);
        target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.tv_right_result, "field 'tvRightResult'", TextView.class);
        // The field name does not match its id: llSelectChart is bound to ll_first_hr_all_day.
        target.llSelectChart = Utils.findRequiredViewAsType(source, R.id.ll_first_hr_all_day, "field 'llSelectChart'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HrAllYearFragment target = this.target;
        // Calling unbind a second time is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTime = null;
        target.tvData = null;
        target.lineChart = null;
        target.sliderView = null;
        target.stepCompareTitle = null;
        target.tvSelectTime = null;
        target.rlLeft = null;
        target.rlRight = null;
        target.tvLeftResult = null;
        target.tvRightResult = null;
        target.llSelectChart = null;

        // The anonymous listeners capture target, so they are removed here to stop the views
        // keeping the fragment reachable.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        rlRightView.setOnClickListener(null);
        rlRightView = null;
    }
}
