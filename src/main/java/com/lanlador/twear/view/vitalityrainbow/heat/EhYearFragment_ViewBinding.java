/*
 * Wires the year-page fragment's layout into its fields. The constructor looks up each required
 * view in the given root, casts it and stores it on the fragment. It also gives the left and right
 * RelativeLayouts and the update-value row debounced click listeners that all forward to the
 * fragment's onViewClicked. unbind reverses this by nulling every view field and detaching those
 * three listeners, whose views are kept in their own fields for that purpose, and it may run only
 * once per binding.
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

public class EhYearFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private EhYearFragment target;

    /**
     * The eh_rl_left view, kept only so unbind can remove its click listener; the next two fields
     * do the same for eh_rl_right and the update-value row.
     */
    private View view7f0901ad;

    private View view7f0901ae;

    private View view7f0904dc;

    /**
     * Each lookup throws, naming the quoted field or method, if its id is missing from source or
     * the view has the wrong class, so the layout must hold every id used here.
     */
    public EhYearFragment_ViewBinding(final EhYearFragment target, View source) {
        this.target = target;

        View view;
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.eh_tv_time, "field 'tvTime'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.eh_tv_data, "field 'tvData'", TextView.class);
        target.sliderView = Utils.findRequiredViewAsType(source, R.id.eh_slider_view, "field 'sliderView'", SliderView.class);
        target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.eh_tv_select_time, "field 'tvSelectTime'", TextView.class);
        // One lookup serves both the rlLeft field and the click listener, which is why the
        // description string names both for the error message.
        view = Utils.findRequiredView(source, R.id.eh_rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(view, R.id.eh_rl_left, "field 'rlLeft'", RelativeLayout.class);
        view7f0901ad = view;
        // The debounced listener collapses rapid repeat taps; all three listeners call the same
        // onViewClicked, which has to tell them apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.eh_rl_right, "field 'rlRight' and method 'onViewClicked'");
        target.rlRight = Utils.castView(view, R.id.eh_rl_right, "field 'rlRight'", RelativeLayout.class);
        view7f0901ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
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
        // This row has no field on the fragment and is found only to attach the click handler, so
        // view7f0904dc is its only reference here.
        view = Utils.findRequiredView(source, R.id.ll_heat_page_update_value, "method 'onViewClicked'");
        view7f0904dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        EhYearFragment target = this.target;
        // A second call throws instead of passing silently, because the first call already cleared
        // target.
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
        target.tvHeatTotal = null;
        target.tvHeatTarget = null;
        target.cpbProgress = null;

        // Each listener captures the fragment as target, so clearing the listeners drops that
        // reference from views that may outlive the fragment.
        view7f0901ad.setOnClickListener(null);
        view7f0901ad = null;
        view7f0901ae.setOnClickListener(null);
        view7f0901ae = null;
        view7f0904dc.setOnClickListener(null);
        view7f0904dc = null;
    }
}
