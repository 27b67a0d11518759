/*
 * Connects a fragment to the views of its inflated layout and to its click handler. The
 * constructor looks up each view by resource id in the given root and stores it in a field of the
 * fragment. Four of these views get debouncing click listeners that all forward to the fragment's
 * single onViewClicked method. Those four views are also kept here, so that unbind can later clear
 * the fragment's view fields and detach every listener. Unbind may run only once per instance.
 */
package com.lanlador.twear.view.vitalityrainbow.heat;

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

public class EhDayFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings were already
     * released.
     */
    private EhDayFragment target;

    /**
     * Views that carry click listeners, held so unbind can detach them; two of them have no field
     * on the fragment, so these are their only references.
     */
    private View rlLeftClickView;
    private View rlRightClickView;
    private View updateValueClickView;
    private View goToSportClickView;

    /**
     * Every id must exist in source with the expected type; otherwise the ButterKnife lookup
     * throws, and its message names the quoted field or method.
     */
    public EhDayFragment_ViewBinding(final EhDayFragment target, View source) {
        this.target = target;

        target.tvTime = Utils.findRequiredViewAsType(source, R.id.eh_tv_time, "field 'tvTime'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.eh_tv_data, "field 'tvData'", TextView.class);
        target.sliderView = Utils.findRequiredViewAsType(source, R.id.eh_slider_view, "field 'sliderView'", SliderView.class);
        target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.eh_tv_select_time, "field 'tvSelectTime'", TextView.class);
        View view;
        // The view is found and cast in two steps so that the same instance is stored in rlLeft
        // and given the listener; the description mentions both uses for the error message.
        view = Utils.findRequiredView(source, R.id.eh_rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(view, R.id.eh_rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftClickView = view;
        // Debounced so that a rapid second tap is dropped instead of reaching the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners call the same method, so onViewClicked must tell the views
                // apart by the clicked view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.eh_rl_right, "field 'rlRight' and method 'onViewClicked'");
        target.rlRight = Utils.castView(view, R.id.eh_rl_right, "field 'rlRight'", RelativeLayout.class);
        rlRightClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLeftResult = Utils.findRequiredViewAsType(source, R.id.eh_tv_left_result, "field 'tvLeftResult'", TextView.class);
        target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.eh_tv_right_result, "field 'tvRightResult'", TextView.class);
        target.barChart = Utils.findRequiredViewAsType(source, R.id.eh_bar_chart, "field 'barChart'", BarChart.class);
        target.tvLabelLeft = Utils.findRequiredViewAsType(source, R.id.eh_tv_label_left, "field 'tvLabelLeft'", TextView.class);
        target.tvLabelRight = Utils.findRequiredViewAsType(source, R.id.eh_tv_label_right, "field 'tvLabelRight'", TextView.class);
        target.llTotal = Utils.findRequiredViewAsType(source, R.id.eh_rl_total, "field 'llTotal'", LinearLayout.class);
        target.llTargetProgress = Utils.findRequiredViewAsType(source, R.id.eh_ll_target_progress, "field 'llTargetProgress'", LinearLayout.class);
        target.tvHeatTotal = Utils.findRequiredViewAsType(source, R.id.tv_current_day_heat_total, "field 'tvHeatTotal'", TextView.class);
        target.tvHeatTarget = Utils.findRequiredViewAsType(source, R.id.tv_heat_target, "field 'tvHeatTarget'", TextView.class);
        target.cpbProgress = Utils.findRequiredViewAsType(source, R.id.cpb_vr_progress, "field 'cpbProgress'", CustomProgressBar.class);
        // Only the listener is bound here; the fragment has no field for this view.
        view = Utils.findRequiredView(source, R.id.ll_heat_page_update_value, "method 'onViewClicked'");
        updateValueClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_vr_heat_go_to_sport, "method 'onViewClicked'");
        goToSportClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local and cleared before anything else, so a second call
        // reaches the null check and throws instead of repeating the cleanup.
        EhDayFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references means the fragment no longer keeps the released view hierarchy
        // reachable.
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
        target.tvHeatTotal = null;
        target.tvHeatTarget = null;
        target.cpbProgress = null;

        // Each anonymous listener captures the final target, so it is removed before the view
        // reference is dropped; otherwise a view could keep the fragment reachable.
        rlLeftClickView.setOnClickListener(null);
        rlLeftClickView = null;
        rlRightClickView.setOnClickListener(null);
        rlRightClickView = null;
        updateValueClickView.setOnClickListener(null);
        updateValueClickView = null;
        goToSportClickView.setOnClickListener(null);
        goToSportClickView = null;
    }
}
