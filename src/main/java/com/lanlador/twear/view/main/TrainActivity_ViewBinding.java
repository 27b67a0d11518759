/*
 * Binds a TrainActivity to its views: eleven views are stored in the activity's fields, and four
 * of them, tb_back, tb_share, rl_right and rl_left, also send their clicks to onViewClicked with
 * the clicked view. The one-argument constructor binds against the activity's window decor view,
 * so the content view must be set before it runs. unbind nulls the fields and detaches the
 * listeners, once only.
 */
package com.lanlador.twear.view.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.SliderView;

/**
 * Binds the views of TrainActivity and sends its clicks to onViewClicked.
 */
public class TrainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind reads null as already cleared.
     */
    private TrainActivity target;

    /**
     * Second references to the clickable views, so unbind can still reach them to detach listeners
     * after it has nulled the activity's own fields.
     */
    private View tbBackView;
    private View tbShareView;
    private View rlLeftView;
    private View rlRightView;

    public TrainActivity_ViewBinding(TrainActivity target) {
        // The decor view is the root of the whole window, so every id is searched across the
        // activity's full view tree.
        this(target, target.getWindow().getDecorView());
    }

    public TrainActivity_ViewBinding(final TrainActivity target, View source) {
        this.target = target;

        View view;
        // The view is found once, cast for the field, and the same object gets the listener;
        // castView throws with the quoted field name if it is not an ImageView.
        view = Utils.findRequiredView(source, R.id.tb_back, "field 'tbBack' and method 'onViewClicked'");
        target.tbBack = Utils.castView(view, R.id.tb_back, "field 'tbBack'", ImageView.class);
        tbBackView = view;
        // A debounced listener ignores a click arriving before the main thread has finished with
        // an earlier one on any debounced view, so back or share runs once on a fast double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tb_share, "field 'tbShare' and method 'onViewClicked'");
        target.tbShare = Utils.castView(view, R.id.tb_share, "field 'tbShare'", ImageView.class);
        tbShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rlRight and rlLeft are both stored as fields and given listeners, so the activity can
        // change them as well as react to their clicks.
        view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClicked'");
        target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        rlRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain lookups with no listener; each still throws IllegalStateException naming its field
        // if the id is missing or the view has another type.
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
        target.rvTrain = Utils.findRequiredViewAsType(source, R.id.rv_train, "field 'rvTrain'", RecyclerView.class);
        target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
    }

    @Override
    public void unbind() {
        TrainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest so a second unbind is stopped by the check above.
        this.target = null;

        target.tbBack = null;
        target.tbTitle = null;
        target.tbShare = null;
        target.rlRight = null;
        target.rlLeft = null;
        target.tvData = null;
        target.tvSelectTime = null;
        target.tvTime = null;
        target.barChart = null;
        target.rvTrain = null;
        target.sliderView = null;

        // The anonymous listeners capture target; removing them keeps the views from holding or
        // calling the activity after unbind.
        tbBackView.setOnClickListener(null);
        tbBackView = null;
        tbShareView.setOnClickListener(null);
        tbShareView = null;
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        rlRightView.setOnClickListener(null);
        rlRightView = null;
    }
}
