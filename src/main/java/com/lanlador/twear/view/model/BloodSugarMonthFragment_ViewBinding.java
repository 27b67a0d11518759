/*
 * Binds the blood-sugar month fragment's views: the constructor finds every view by id in the
 * source view and writes it into the fragment's fields, and it connects three of those views to
 * the fragment's single onViewClicked handler. All binding happens in the constructor, so a
 * missing id or a wrong widget type fails right there with ButterKnife's IllegalStateException,
 * which names the field. unbind undoes this. It sets the fragment's fields to null, removes the
 * three listeners and may run only once. After unbind the fragment must not read the bound fields,
 * because they are null from then on.
 */
package com.lanlador.twear.view.model;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.SliderView;

/**
 * Binds the views of BloodSugarMonthFragment and sends its clicks to onViewClicked.
 */
public class BloodSugarMonthFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that is how a second unbind call
     * detects that the bindings are already cleared.
     */
    private BloodSugarMonthFragment target;

    /**
     * These are separate references to the three clickable views. unbind needs them to remove the
     * listeners after it has already set the fragment's own fields to null.
     */
    private View rlRightView;
    private View rlLeftView;
    private View tvBloodSugarCalibrationView;

    public BloodSugarMonthFragment_ViewBinding(final BloodSugarMonthFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source has no view with this id, and its error message uses
        // the description string. The view is cast in a separate step because it is needed twice:
        // as a TextView field on the fragment and as a plain View that receives the listener.
        view = Utils.findRequiredView(source, R.id.tv_blood_sugar_calibration, "field 'tvBloodSugarCalibration' and method 'onViewClicked'");
        target.tvBloodSugarCalibration = Utils.castView(view, R.id.tv_blood_sugar_calibration, "field 'tvBloodSugarCalibration'", TextView.class);
        tvBloodSugarCalibrationView = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // pending, so a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three clickable views call the same handler, and the clicked view is passed
                // in as the argument.
                target.onViewClicked(p0);
            }
        });
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
        target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
        target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
        target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
        target.tvLeftResult = Utils.findRequiredViewAsType(source, R.id.tv_left_result, "field 'tvLeftResult'", TextView.class);
        target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.tv_right_result, "field 'tvRightResult'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = view;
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
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        // The lookup for llSelectChart uses the id ll_first_bs_layout, which does not follow the
        // field name, so the layout must contain that exact id.
        target.llSelectChart = Utils.findRequiredViewAsType(source, R.id.ll_first_bs_layout, "field 'llSelectChart'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BloodSugarMonthFragment target = this.target;
        // A second call stops here instead of running into null fields. target is cleared before
        // any other step, so the binding counts as cleared even if a later step throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBloodSugarCalibration = null;
        target.lineChart = null;
        target.barChart = null;
        target.sliderView = null;
        target.tvSelectTime = null;
        target.tvLeftResult = null;
        target.tvRightResult = null;
        target.tvTime = null;
        target.rlLeft = null;
        target.rlRight = null;
        target.tvData = null;
        target.tvStatus = null;
        target.llSelectChart = null;

        // The listeners are removed through the stored views, because target.rlRight and the other
        // fields were set to null above.
        rlRightView.setOnClickListener(null);
        rlRightView = null;
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        tvBloodSugarCalibrationView.setOnClickListener(null);
        tvBloodSugarCalibrationView = null;
    }
}
