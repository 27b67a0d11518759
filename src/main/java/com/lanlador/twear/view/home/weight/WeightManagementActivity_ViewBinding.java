/*
 * Connects WeightManagementActivity's view fields to views found by id under a root view, and
 * routes clicks on seven views to its onViewClicked. The required lookups throw if a view is
 * missing or has the wrong type, so the layout must contain every listed id. unbind reverses all
 * of it and can run only once per binding.
 */
package com.lanlador.twear.view.home.weight;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.CustomViewpager;

public class WeightManagementActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which doubles as the marker that bindings are already cleared.
     */
    private WeightManagementActivity target;

    /**
     * These seven fields keep the views that received click listeners, so unbind can detach those
     * listeners later.
     */
    private View view2131298803;
    private View view2131298802;
    private View view2131298808;
    private View view2131297435;
    private View view2131297737;
    private View view2131297617;
    private View view2131297750;

    /**
     * Uses the window's decor view as the root, so any view in the activity's content can be
     * found.
     */
    public WeightManagementActivity_ViewBinding(WeightManagementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WeightManagementActivity_ViewBinding(final WeightManagementActivity target, View source) {
        this.target = target;

        View view;
        // The view found for tb_back is cast to ImageView, stored as the field, and also given the
        // click listener, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.tb_back, "field 'tbBack' and method 'onViewClicked'");
        target.tbBack = Utils.castView(view, R.id.tb_back, "field 'tbBack'", ImageView.class);
        view2131298803 = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled. Every listener passes the clicked view on, so onViewClicked can switch on its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tb_about, "field 'tbAbout' and method 'onViewClicked'");
        target.tbAbout = Utils.castView(view, R.id.tb_about, "field 'tbAbout'", ImageView.class);
        view2131298802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tb_share, "field 'tbShare' and method 'onViewClicked'");
        target.tbShare = Utils.castView(view, R.id.tb_share, "field 'tbShare'", ImageView.class);
        view2131298808 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
        target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        // The underline views need no cast and are stored as plain View.
        target.tvDayLine = Utils.findRequiredView(source, R.id.tv_day_line, "field 'tvDayLine'");
        target.tvWeekLine = Utils.findRequiredView(source, R.id.tv_week_line, "field 'tvWeekLine'");
        target.tvMonthLine = Utils.findRequiredView(source, R.id.tv_month_line, "field 'tvMonthLine'");
        target.tvYearLine = Utils.findRequiredView(source, R.id.tv_year_line, "field 'tvYearLine'");
        target.llSelectDate = Utils.findRequiredViewAsType(source, R.id.ll_date_select, "field 'llSelectDate'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewpager.class);
        target.llGradient = Utils.findRequiredViewAsType(source, R.id.ll_gradient, "field 'llGradient'", LinearLayout.class);
        // ll_day, ll_week, ll_month and ll_year are looked up only to attach click listeners; the
        // activity holds no fields for them.
        view = Utils.findRequiredView(source, R.id.ll_day, "method 'onViewClicked'");
        view2131297435 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_week, "method 'onViewClicked'");
        view2131297737 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_month, "method 'onViewClicked'");
        view2131297617 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_year, "method 'onViewClicked'");
        view2131297750 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Throws if called a second time, and clears target first so later calls fail fast. It then
     * nulls every bound field on the activity and removes each click listener, since the listeners
     * hold a reference to the activity.
     */
    @Override
    public void unbind() {
        WeightManagementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbBack = null;
        target.tbTitle = null;
        target.tbAbout = null;
        target.tbShare = null;
        target.tvDay = null;
        target.tvWeek = null;
        target.tvMonth = null;
        target.tvYear = null;
        target.tvDayLine = null;
        target.tvWeekLine = null;
        target.tvMonthLine = null;
        target.tvYearLine = null;
        target.llSelectDate = null;
        target.viewPager = null;
        target.llGradient = null;

        view2131298803.setOnClickListener(null);
        view2131298803 = null;
        view2131298802.setOnClickListener(null);
        view2131298802 = null;
        view2131298808.setOnClickListener(null);
        view2131298808 = null;
        view2131297435.setOnClickListener(null);
        view2131297435 = null;
        view2131297737.setOnClickListener(null);
        view2131297737 = null;
        view2131297617.setOnClickListener(null);
        view2131297617 = null;
        view2131297750.setOnClickListener(null);
        view2131297750 = null;
    }
}
