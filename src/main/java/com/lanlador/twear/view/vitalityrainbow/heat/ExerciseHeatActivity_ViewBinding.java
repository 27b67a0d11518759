/*
 * Connects ExerciseHeatActivity's layout to its fields and click handler. The one-argument
 * constructor binds against the activity window's decor view, and the two-argument one finds each
 * required view and stores it on the activity. It also gives the back button, share, about and the
 * four tab rows debounced listeners that all call onViewClicked. unbind clears the view fields and
 * the seven listeners, and it throws if called again.
 */
package com.lanlador.twear.view.vitalityrainbow.heat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.CustomViewpager;

public class ExerciseHeatActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind nulls it, which marks this binding as spent.
     */
    private ExerciseHeatActivity target;

    /**
     * The tb_back view, kept so unbind can detach its listener; the other view fields below do the
     * same for share, about and the day, week, month and year rows.
     */
    private View view7f0909f3;

    private View view7f0909f8;

    private View view7f0909f2;

    private View view7f09049b;

    private View view7f0905c9;

    private View view7f090551;

    private View view7f0905d6;

    /**
     * Uses the decor view as the root so the lookups cover the whole window, which requires
     * setContentView to have run first.
     */
    public ExerciseHeatActivity_ViewBinding(ExerciseHeatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExerciseHeatActivity_ViewBinding(final ExerciseHeatActivity target, View source) {
        this.target = target;

        View view;
        // tbBack both fills a field and receives a click listener, so one lookup serves both uses.
        view = Utils.findRequiredView(source, R.id.tb_back, "field 'tbBack' and method 'onViewClicked'");
        target.tbBack = Utils.castView(view, R.id.tb_back, "field 'tbBack'", ImageView.class);
        view7f0909f3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
        target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        // The four underline views are bound as plain View, since only their background color is
        // ever changed.
        target.tvDayLine = Utils.findRequiredView(source, R.id.tv_day_line, "field 'tvDayLine'");
        target.tvWeekLine = Utils.findRequiredView(source, R.id.tv_week_line, "field 'tvWeekLine'");
        target.tvMonthLine = Utils.findRequiredView(source, R.id.tv_month_line, "field 'tvMonthLine'");
        target.tvYearLine = Utils.findRequiredView(source, R.id.tv_year_line, "field 'tvYearLine'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.eh_viewPager, "field 'viewPager'", CustomViewpager.class);
        // Share, about and the tab rows have no fields and are found only to attach listeners; all
        // of them route to onViewClicked, where the view id picks the action.
        view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
        view7f0909f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tb_about, "method 'onViewClicked'");
        view7f0909f2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_day, "method 'onViewClicked'");
        view7f09049b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_week, "method 'onViewClicked'");
        view7f0905c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_month, "method 'onViewClicked'");
        view7f090551 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_year, "method 'onViewClicked'");
        view7f0905d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ExerciseHeatActivity target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbBack = null;
        target.tbTitle = null;
        target.tvDay = null;
        target.tvWeek = null;
        target.tvMonth = null;
        target.tvYear = null;
        target.tvDayLine = null;
        target.tvWeekLine = null;
        target.tvMonthLine = null;
        target.tvYearLine = null;
        target.viewPager = null;

        // Each listener captures the activity, so detaching them drops that reference from every
        // clickable view.
        view7f0909f3.setOnClickListener(null);
        view7f0909f3 = null;
        view7f0909f8.setOnClickListener(null);
        view7f0909f8 = null;
        view7f0909f2.setOnClickListener(null);
        view7f0909f2 = null;
        view7f09049b.setOnClickListener(null);
        view7f09049b = null;
        view7f0905c9.setOnClickListener(null);
        view7f0905c9 = null;
        view7f090551.setOnClickListener(null);
        view7f090551 = null;
        view7f0905d6.setOnClickListener(null);
        view7f0905d6 = null;
    }
}
