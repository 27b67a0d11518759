/*
 * Binds the views of an EtWeekFragment layout to the fragment's fields and wires three of those
 * views to its click handler. The constructor looks up each view by id in source, casts it to the
 * field's type and assigns it. Three views also get a debouncing listener that forwards to
 * target.onViewClicked. unbind undoes this: it nulls every bound field and detaches the listeners.
 * It must be called at most once per binding.
 */
package com.lanlador.twear.view.vitalityrainbow.exercise;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.vitalityrainbow.custom.CustomProgressBar;

public class EtWeekFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here is how unbind detects that it
     * already ran.
     */
    private EtWeekFragment target;

    /**
     * These three hold the clickable views so unbind can remove their listeners. No other code
     * reads them.
     */
    private View view7f0901e6;
    private View view7f0901e7;
    private View view7f0904a7;

    public EtWeekFragment_ViewBinding(final EtWeekFragment target, View source) {
        this.target = target;

        // The findRequired calls throw if the id is missing from source or the view is not the
        // requested type. The quoted text names the field in that error message.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.et_tv_time, "field 'tvTime'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.et_tv_data, "field 'tvData'", TextView.class);
        target.sliderView = Utils.findRequiredViewAsType(source, R.id.et_slider_view, "field 'sliderView'", SliderView.class);
        target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.et_tv_select_time, "field 'tvSelectTime'", TextView.class);
        View view;
        // The view is fetched once as a plain View. That same reference is then cast for the
        // field, kept for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.et_rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(view, R.id.et_rl_left, "field 'rlLeft'", RelativeLayout.class);
        view7f0901e6 = view;
        // The debouncing listener ignores a click that arrives right after another one, so a quick
        // double tap does not trigger the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three listeners call the same onViewClicked, so that method has to tell the
                // sources apart by v's id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_rl_right, "field 'rlRight' and method 'onViewClicked'");
        target.rlRight = Utils.castView(view, R.id.et_rl_right, "field 'rlRight'", RelativeLayout.class);
        view7f0901e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvLeftResult = Utils.findRequiredViewAsType(source, R.id.et_tv_left_result, "field 'tvLeftResult'", TextView.class);
        target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.et_tv_right_result, "field 'tvRightResult'", TextView.class);
        target.barChart = Utils.findRequiredViewAsType(source, R.id.et_bar_chart, "field 'barChart'", BarChart.class);
        target.tvLabelLeft = Utils.findRequiredViewAsType(source, R.id.et_tv_label_left, "field 'tvLabelLeft'", TextView.class);
        target.tvLabelRight = Utils.findRequiredViewAsType(source, R.id.et_tv_label_right, "field 'tvLabelRight'", TextView.class);
        target.llTotal = Utils.findRequiredViewAsType(source, R.id.et_rl_total, "field 'llTotal'", LinearLayout.class);
        target.llTargetProgress = Utils.findRequiredViewAsType(source, R.id.et_ll_target_progress, "field 'llTargetProgress'", LinearLayout.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_current_day_exercise_total, "field 'tvTotal'", TextView.class);
        target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_exercise_target, "field 'tvTarget'", TextView.class);
        target.cpbProgress = Utils.findRequiredViewAsType(source, R.id.cpb_vr_progress, "field 'cpbProgress'", CustomProgressBar.class);
        // This view gets only a click listener. No field on the target receives it.
        view = Utils.findRequiredView(source, R.id.ll_exercise_page_update_value, "method 'onViewClicked'");
        view7f0904a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        EtWeekFragment target = this.target;
        // A second unbind fails here instead of nulling fields that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTime = null;
        target.tvData = null;
        target.sliderView = null;
        target.tvSelectTime = null;
        target.rlLeft = null;
        target.rlRight = null;
        target.tvLeftResult = null;
        target.tvRightResult = null;
        target.barChart = null;
        target.tvLabelLeft = null;
        target.tvLabelRight = null;
        target.llTotal = null;
        target.llTargetProgress = null;
        target.tvTotal = null;
        target.tvTarget = null;
        target.cpbProgress = null;

        // The anonymous listeners capture target. While a view still holds one, that view keeps
        // the fragment reachable, so the listeners are removed before the references are dropped.
        view7f0901e6.setOnClickListener(null);
        view7f0901e6 = null;
        view7f0901e7.setOnClickListener(null);
        view7f0901e7 = null;
        view7f0904a7.setOnClickListener(null);
        view7f0904a7 = null;
    }
}
