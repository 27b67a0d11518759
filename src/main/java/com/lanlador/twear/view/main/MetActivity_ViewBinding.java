/*
 * Looks up ten views by id under a source view, stores them in the activity's fields, and sends
 * clicks from seven of them to the activity's single onViewClicked. Each clickable view is also
 * kept in a private field so that unbind can detach its listener later. A binding is used once:
 * unbind clears the activity's fields and the listeners, and a second call throws.
 */
package com.lanlador.twear.view.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.CustomViewpager;

/**
 * Binds the views of MetActivity and sends its clicks to onViewClicked.
 */
public class MetActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the binding has already
     * been released.
     */
    private MetActivity target;

    /**
     * These fields are kept only so unbind can remove the click listeners. Views that get no
     * listener, such as tbTitle, viewPager and llGradient, have no matching field.
     */
    private View tvDayView;
    private View tvWeekView;
    private View tvMonthView;
    private View tvYearView;
    private View tbBackView;
    private View tbAboutView;
    private View tbShareView;

    public MetActivity_ViewBinding(MetActivity target) {
        // Uses the window's decor view as the search root, so the ids can be anywhere in the
        // activity's layout. The activity's content must already be set, or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public MetActivity_ViewBinding(final MetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is absent, and the message
        // quotes this description. A failure leaves the fields assigned so far in place on the
        // activity.
        view = Utils.findRequiredView(source, R.id.tb_back, "field 'tbBack' and method 'onViewClicked'");
        // castView throws if the view is not an ImageView, so the view types in the layout must
        // match the field types.
        target.tbBack = Utils.castView(view, R.id.tb_back, "field 'tbBack'", ImageView.class);
        tbBackView = view;
        // All seven listeners call the same onViewClicked, which has to tell the views apart by
        // id. DebouncingOnClickListener drops a further click that arrives before it re-enables
        // itself on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view gets no listener, so no view field is kept for it.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tb_about, "field 'tbAbout' and method 'onViewClicked'");
        target.tbAbout = Utils.castView(view, R.id.tb_about, "field 'tbAbout'", ImageView.class);
        tbAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tb_share, "field 'tbShare' and method 'onViewClicked'");
        target.tbShare = Utils.castView(view, R.id.tb_share, "field 'tbShare'", ImageView.class);
        tbShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewpager.class);
        view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'onViewClicked'");
        target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
        tvDayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onViewClicked'");
        target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", TextView.class);
        tvWeekView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onViewClicked'");
        target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
        tvMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onViewClicked'");
        target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
        tvYearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llGradient = Utils.findRequiredViewAsType(source, R.id.ll_gradient, "field 'llGradient'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MetActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets the views be collected even if the activity outlives
        // them. Code in the activity must not use these fields after unbind.
        target.tbBack = null;
        target.tbTitle = null;
        target.tbAbout = null;
        target.tbShare = null;
        target.viewPager = null;
        target.tvDay = null;
        target.tvWeek = null;
        target.tvMonth = null;
        target.tvYear = null;
        target.llGradient = null;

        // The saved views are never null here, because the constructor either set all of them or
        // threw. Detaching the listeners drops the anonymous classes' references to the activity.
        tvDayView.setOnClickListener(null);
        tvDayView = null;
        tvWeekView.setOnClickListener(null);
        tvWeekView = null;
        tvMonthView.setOnClickListener(null);
        tvMonthView = null;
        tvYearView.setOnClickListener(null);
        tvYearView = null;
        tbBackView.setOnClickListener(null);
        tbBackView = null;
        tbAboutView.setOnClickListener(null);
        tbAboutView = null;
        tbShareView.setOnClickListener(null);
        tbShareView = null;
    }
}
