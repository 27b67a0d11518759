/*
 * Wires a ShMonthFragment to the views of its already inflated layout with Butterknife's Utils
 * helpers. The constructor looks up each required view by id, stores it in a field of the target
 * and gives three views debounced click listeners that all call target.onViewClicked. The binding
 * keeps the target and those three views so that unbind can later null every bound field and
 * detach the listeners. The constructor needs the layout to hold every listed id, and unbind
 * succeeds only once per instance.
 */
package com.lanlador.twear.view.vitalityrainbow.sporthours;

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

public class ShMonthFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind uses null here to detect a second call.
     */
    private ShMonthFragment target;
    /**
     * These three fields exist only so unbind can remove the click listeners it attached.
     */
    private View view7f0904cc;
    private View view7f090518;
    private View view7f090544;

    public ShMonthFragment_ViewBinding(final ShMonthFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the quoted text names the field in that error.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.sh_tv_time, "field 'tvTime'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.sh_tv_data, "field 'tvData'", TextView.class);
        target.sliderView = Utils.findRequiredViewAsType(source, R.id.sh_slider_view, "field 'sliderView'", SliderView.class);
        target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.sh_tv_select_time, "field 'tvSelectTime'", TextView.class);
        // Looked up and cast in two steps because this view is both a field and a click source, so
        // the message names both uses.
        View view = Utils.findRequiredView(source, R.id.sh_rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(view, R.id.sh_rl_left, "field 'rlLeft'", RelativeLayout.class);
        view7f090518 = view;
        // The debouncing listener drops rapid repeat clicks; the listener captures target, which
        // is why unbind must detach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All three listeners share one handler, so onViewClicked has to tell them apart
                // by the clicked view.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.sh_rl_right, "field 'rlRight' and method 'onViewClicked'");
        target.rlRight = Utils.castView(view, R.id.sh_rl_right, "field 'rlRight'", RelativeLayout.class);
        view7f090544 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvLeftResult = Utils.findRequiredViewAsType(source, R.id.sh_tv_left_result, "field 'tvLeftResult'", TextView.class);
        target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.sh_tv_right_result, "field 'tvRightResult'", TextView.class);
        target.barChart = Utils.findRequiredViewAsType(source, R.id.sh_bar_chart, "field 'barChart'", BarChart.class);
        target.tvLabelLeft = Utils.findRequiredViewAsType(source, R.id.sh_tv_label_left, "field 'tvLabelLeft'", TextView.class);
        target.tvLabelRight = Utils.findRequiredViewAsType(source, R.id.sh_tv_label_right, "field 'tvLabelRight'", TextView.class);
        target.llTotal = Utils.findRequiredViewAsType(source, R.id.sh_rl_total, "field 'llTotal'", LinearLayout.class);
        target.llTargetProgress = Utils.findRequiredViewAsType(source, R.id.sh_ll_target_progress, "field 'llTargetProgress'", LinearLayout.class);
        target.tvSportHoursTotal = Utils.findRequiredViewAsType(source, R.id.tv_current_day_sport_hours_total, "field 'tvSportHoursTotal'", TextView.class);
        target.tvSportHoursTarget = Utils.findRequiredViewAsType(source, R.id.tv_sport_hours_target, "field 'tvSportHoursTarget'", TextView.class);
        target.cpbProgress = Utils.findRequiredViewAsType(source, R.id.cpb_vr_progress, "field 'cpbProgress'", CustomProgressBar.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.sh_tv_data_unit, "field 'tvUnit'", TextView.class);
        // This view is bound only for its click and is stored in no field of the target.
        view = Utils.findRequiredView(source, R.id.ll_sport_hours_page_update_value, "method 'onViewClicked'");
        view7f0904cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ShMonthFragment target = this.target;
        // A second unbind finds target already null and throws instead of touching fields that
        // were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to the views so they can be freed
        // with the layout.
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
        target.tvSportHoursTotal = null;
        target.tvSportHoursTarget = null;
        target.cpbProgress = null;
        target.tvUnit = null;

        // Removing the listeners keeps the views from holding the captured target after unbinding.
        view7f090518.setOnClickListener(null);
        view7f090518 = null;
        view7f090544.setOnClickListener(null);
        view7f090544 = null;
        view7f0904cc.setOnClickListener(null);
        view7f0904cc = null;
    }
}
