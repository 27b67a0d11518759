/*
 * Binds the views of a WeightYearFragment's layout to the fragment's fields, sends clicks on three
 * views to the fragment's single onViewClicked handler, and undoes both in unbind. The constructor
 * looks up each view by id under the source view and stores it in the matching field on target. It
 * also keeps its own references to the three clickable views so that unbind can remove their
 * listeners. After one unbind call target is null, so a second call throws instead of clearing
 * anything again.
 */
package com.lanlador.twear.view.home.weight;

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
import com.lanlador.twear.view.vitalityrainbow.custom.CustomProgressBar;

public class WeightYearFragment_ViewBinding implements Unbinder {
    /**
     * Set only in the constructor and reset to null by unbind; null therefore means the bindings
     * are already cleared.
     */
    private WeightYearFragment target;

    /**
     * The clickable views are held here as well as on target because unbind clears target's fields
     * first. tv_weight_go_sport also has no field on target at all.
     */
    private View rlLeftClickView;
    private View rlRightClickView;
    private View goSportClickView;

    /**
     * @param target Target view for binding views.
     * @param source Source data on which binding is based.
     */
    public WeightYearFragment_ViewBinding(final WeightYearFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the quoted field if the id is absent
        // under source or the view has another type, so a layout change shows up at bind time.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
        target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
        target.tvRecentChange = Utils.findRequiredViewAsType(source, R.id.tv_weight_recent_change, "field 'tvRecentChange'", TextView.class);
        target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
        View view;
        // One lookup serves both the field and the click listener. castView then checks that the
        // view really is a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftClickView = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier click is
        // still being handled, then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call the same handler, so the fragment must tell them apart
                // by the clicked view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClicked'");
        target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        rlRightClickView = view;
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
        target.tvHeat = Utils.findRequiredViewAsType(source, R.id.tv_weight_page_heat, "field 'tvHeat'", TextView.class);
        target.tvTodaySteps = Utils.findRequiredViewAsType(source, R.id.tv_today_steps, "field 'tvTodaySteps'", TextView.class);
        target.tvTargetSteps = Utils.findRequiredViewAsType(source, R.id.tv_target_steps, "field 'tvTargetSteps'", TextView.class);
        target.cpbProgress = Utils.findRequiredViewAsType(source, R.id.cpb_weight_progress, "field 'cpbProgress'", CustomProgressBar.class);
        target.llSelectChart = Utils.findRequiredViewAsType(source, R.id.ll_first_week_weight, "field 'llSelectChart'", LinearLayout.class);
        // This view is bound only for clicks and is never stored on target, so goSportClickView is
        // the only reference kept to it.
        view = Utils.findRequiredView(source, R.id.tv_weight_go_sport, "method 'onViewClicked'");
        goSportClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WeightYearFragment target = this.target;
        // Guards against a second unbind, which would otherwise dereference the click views that
        // are already nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind call hits the guard above.
        this.target = null;

        target.tvTime = null;
        target.tvData = null;
        target.lineChart = null;
        target.sliderView = null;
        target.tvRecentChange = null;
        target.tvSelectTime = null;
        target.rlLeft = null;
        target.rlRight = null;
        target.tvLeftResult = null;
        target.tvRightResult = null;
        target.tvLeftResult2 = null;
        target.tvRightResult2 = null;
        target.tvHeat = null;
        target.tvTodaySteps = null;
        target.tvTargetSteps = null;
        target.cpbProgress = null;
        target.llSelectChart = null;

        // Removing the listeners matters because each anonymous listener captures target, and the
        // views would otherwise keep the fragment reachable.
        rlLeftClickView.setOnClickListener(null);
        rlLeftClickView = null;
        rlRightClickView.setOnClickListener(null);
        rlRightClickView = null;
        goSportClickView.setOnClickListener(null);
        goSportClickView = null;
    }
}
