/*
 * Connects CholesterolActivity's annotated fields and its onViewClicked handler to views found in
 * a layout tree, and undoes that link on unbind. The constructor looks up each id, casts the view
 * to the field's type and stores it on the target. For ids tied to onViewClicked it also keeps the
 * view in its own field and attaches a debouncing listener that forwards the clicked view. unbind
 * may run once: it nulls the target's fields, removes those listeners and clears the kept views,
 * and a second call throws.
 */
package com.lanlador.twear.view.cholesterol;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.CustomViewpager;

public class CholesterolActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private CholesterolActivity target;

  /**
   * The clickable views are kept only so unbind can remove the listeners attached in the
   * constructor.
   */
  private View tbBackView;
  private View tbShareView;
  private View tbAboutView;
  private View llYearView;
  private View llDayView;
  private View llWeekView;
  private View llMonthView;

  public CholesterolActivity_ViewBinding(CholesterolActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CholesterolActivity_ViewBinding(final CholesterolActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the tree, and this description string
    // names the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.tb_back, "field 'tbBack' and method 'onViewClicked'");
    target.tbBack = Utils.castView(view, R.id.tb_back, "field 'tbBack'", ImageView.class);
    tbBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_share, "field 'tbShare' and method 'onViewClicked'");
    target.tbShare = Utils.castView(view, R.id.tb_share, "field 'tbShare'", ImageView.class);
    tbShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_about, "field 'tbAbout' and method 'onViewClicked'");
    target.tbAbout = Utils.castView(view, R.id.tb_about, "field 'tbAbout'", ImageView.class);
    tbAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    // The underline bars are plain Views, so they are stored without a cast.
    target.tvDayLine = Utils.findRequiredView(source, R.id.tv_day_line, "field 'tvDayLine'");
    target.tvWeekLine = Utils.findRequiredView(source, R.id.tv_week_line, "field 'tvWeekLine'");
    target.tvMonthLine = Utils.findRequiredView(source, R.id.tv_month_line, "field 'tvMonthLine'");
    target.tvYearLine = Utils.findRequiredView(source, R.id.tv_year_line, "field 'tvYearLine'");
    view = Utils.findRequiredView(source, R.id.ll_year, "field 'llYear' and method 'onViewClicked'");
    target.llYear = Utils.castView(view, R.id.ll_year, "field 'llYear'", LinearLayout.class);
    llYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSelectDate = Utils.findRequiredViewAsType(source, R.id.ll_date_select, "field 'llSelectDate'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.ct_viewPager, "field 'viewPager'", CustomViewpager.class);
    target.llGradient = Utils.findRequiredViewAsType(source, R.id.ll_gradient, "field 'llGradient'", LinearLayout.class);
    // ll_day, ll_week and ll_month have no field on the activity; only their click listener is
    // wired, and each view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.ll_day, "method 'onViewClicked'");
    llDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_week, "method 'onViewClicked'");
    llWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_month, "method 'onViewClicked'");
    llMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CholesterolActivity target = this.target;
    // A second call throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbShare = null;
    target.tbAbout = null;
    target.tbTitle = null;
    target.tvDay = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.tvDayLine = null;
    target.tvWeekLine = null;
    target.tvMonthLine = null;
    target.tvYearLine = null;
    target.llYear = null;
    target.llSelectDate = null;
    target.viewPager = null;
    target.llGradient = null;

    // Removing the listeners stops clicks from reaching the activity after unbind.
    tbBackView.setOnClickListener(null);
    tbBackView = null;
    tbShareView.setOnClickListener(null);
    tbShareView = null;
    tbAboutView.setOnClickListener(null);
    tbAboutView = null;
    llYearView.setOnClickListener(null);
    llYearView = null;
    llDayView.setOnClickListener(null);
    llDayView = null;
    llWeekView.setOnClickListener(null);
    llWeekView = null;
    llMonthView.setOnClickListener(null);
    llMonthView = null;
  }
}
