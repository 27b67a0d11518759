/*
 * Wires the views of an inflated layout into fields of a WeightWeekFragment and sends clicks on
 * three of them to its onViewClicked method, then undoes both on unbind. The constructor looks
 * each view up by id under the given root and fills the fragment's fields in one pass. The three
 * clickable views are also kept here so that unbind can detach their listeners later. unbind works
 * once per instance; a second call throws.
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

public class WeightWeekFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private WeightWeekFragment target;

    /**
     * These three references exist only so that unbind can clear the click listeners; apart from
     * the one tied to tv_weight_go_sport, they are the same objects as fragment fields.
     */
    private View rlLeftClickView;
    private View rlRightClickView;
    private View goSportClickView;

    /**
     * Each required lookup throws if the id is absent under source or the view has another type;
     * the quoted text names the field or method involved in that error.
     */
    public WeightWeekFragment_ViewBinding(final WeightWeekFragment target, View source) {
        this.target = target;

        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
        target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
        target.tvRecentChange = Utils.findRequiredViewAsType(source, R.id.tv_weight_recent_change, "field 'tvRecentChange'", TextView.class);
        target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);

        // The lookup and the cast are split because one view both fills rlLeft and receives the
        // click listener.
        View viewLeft = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(viewLeft, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        this.rlLeftClickView = viewLeft;
        // The debouncing listener drops rapid repeat clicks, so a double tap triggers
        // onViewClicked only once.
        viewLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three listeners call the same method, so onViewClicked must tell the views
                // apart by the id of v.
                target.onViewClicked(v);
            }
        });

        View viewRight = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClicked'");
        target.rlRight = Utils.castView(viewRight, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        this.rlRightClickView = viewRight;
        viewRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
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
        
        // The field name differs from its layout id, ll_first_week_weight.
        target.llSelectChart = Utils.findRequiredViewAsType(source, R.id.ll_first_week_weight, "field 'llSelectChart'", LinearLayout.class);

        // This view gets a listener but no fragment field, so only this binding holds it.
        View view = Utils.findRequiredView(source, R.id.tv_weight_go_sport, "method 'onViewClicked'");
        this.goSportClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    public void unbind() {
        // Copying to a local lets this.target be cleared first while the fragment's fields are
        // still reset below.
        WeightWeekFragment target = this.target;
        // Calling unbind a second time ends here, since target was nulled by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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
    
        // Removing the listeners breaks the link from the views back to the fragment through the
        // anonymous listeners that capture target.
        rlLeftClickView.setOnClickListener(null);
        rlLeftClickView = null;
        rlRightClickView.setOnClickListener(null);
        rlRightClickView = null;
        goSportClickView.setOnClickListener(null);
        goSportClickView = null;
        
    }
}
