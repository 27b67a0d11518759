/*
 * Binds the exercise-time activity's toolbar, tab labels, underline views and pager from its
 * layout into the activity's fields, and routes clicks on the toolbar icons and the four tab
 * containers to a single onViewClicked. unbind clears those fields and removes all seven click
 * listeners, and it can run only once per binding.
 */
package com.lanlador.twear.view.vitalityrainbow.exercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.CustomViewpager;

/**
 * Keeps each clickable view so that unbind can remove its listener, including views that have no
 * activity field.
 */
public class ExerciseTimeActivity_ViewBinding implements Unbinder {
  private ExerciseTimeActivity target;

  private View tbBackView;

  private View tbShareView;

  private View tbAboutView;

  private View llDayView;

  private View llWeekView;

  private View llMonthView;

  private View llYearView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found. It must be called after setContentView so that the views exist.
   */
  public ExerciseTimeActivity_ViewBinding(ExerciseTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExerciseTimeActivity_ViewBinding(final ExerciseTimeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // without any of these ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.tb_back, "field 'tbBack' and method 'onViewClicked'");
    target.tbBack = Utils.castView(view, R.id.tb_back, "field 'tbBack'", ImageView.class);
    tbBackView = view;
    // Every listener forwards the clicked view to the same onViewClicked, which switches on its
    // id. Debouncing drops rapid repeated taps.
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
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    // The underline views are looked up without a type cast because their fields are plain View.
    target.tvDayLine = Utils.findRequiredView(source, R.id.tv_day_line, "field 'tvDayLine'");
    target.tvWeekLine = Utils.findRequiredView(source, R.id.tv_week_line, "field 'tvWeekLine'");
    target.tvMonthLine = Utils.findRequiredView(source, R.id.tv_month_line, "field 'tvMonthLine'");
    target.tvYearLine = Utils.findRequiredView(source, R.id.tv_year_line, "field 'tvYearLine'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.et_viewPager, "field 'viewPager'", CustomViewpager.class);
    // The about icon and the four tab containers get click handlers only, with no activity field.
    view = Utils.findRequiredView(source, R.id.tb_about, "method 'onViewClicked'");
    tbAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_day, "method 'onViewClicked'");
    llDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_week, "method 'onViewClicked'");
    llWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_month, "method 'onViewClicked'");
    llMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_year, "method 'onViewClicked'");
    llYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExerciseTimeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbShare = null;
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

    // Listeners come off through the saved views because the about icon and the tab containers
    // have no activity field to reach them by.
    tbBackView.setOnClickListener(null);
    tbBackView = null;
    tbShareView.setOnClickListener(null);
    tbShareView = null;
    tbAboutView.setOnClickListener(null);
    tbAboutView = null;
    llDayView.setOnClickListener(null);
    llDayView = null;
    llWeekView.setOnClickListener(null);
    llWeekView = null;
    llMonthView.setOnClickListener(null);
    llMonthView = null;
    llYearView.setOnClickListener(null);
    llYearView = null;
  }
}
