/*
 * Binds HealthReportActivity's view fields to the views of its layout and routes clicks on the
 * four date labels to onViewClicked. It keeps its own references to those four label views so that
 * unbind can detach their listeners. unbind then clears every field it set.
 */
package com.lanlador.twear.view.main;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.CustomViewpager;

public class HealthReportActivity_ViewBinding implements Unbinder {
  private HealthReportActivity target;

  private View dayClickView;
  private View weekClickView;
  private View monthClickView;
  private View yearClickView;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public HealthReportActivity_ViewBinding(HealthReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthReportActivity_ViewBinding(final HealthReportActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field and method if the layout lacks this id. The same view
    // is then cast, stored and given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'onViewClicked'");
    target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
    dayClickView = view;
    // ButterKnife's debouncing listener ignores a click that follows another too closely, then
    // forwards it to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onViewClicked'");
    target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", TextView.class);
    weekClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onViewClicked'");
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
    monthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onViewClicked'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
    yearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.svHealth = Utils.findRequiredViewAsType(source, R.id.sv_health, "field 'svHealth'", ScrollView.class);
    target.healthViewPager = Utils.findRequiredViewAsType(source, R.id.health_viewPager, "field 'healthViewPager'", CustomViewpager.class);
  }

  /**
   * Can run only once. A second call finds target null and throws.
   */
  @Override
  public void unbind() {
    HealthReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so any later unbind fails at once instead of touching views again.
    this.target = null;

    target.tvDay = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.svHealth = null;
    target.healthViewPager = null;

    // Detaches each label's listener, so the views no longer call into the activity.
    dayClickView.setOnClickListener(null);
    dayClickView = null;
    weekClickView.setOnClickListener(null);
    weekClickView = null;
    monthClickView.setOnClickListener(null);
    monthClickView = null;
    yearClickView.setOnClickListener(null);
    yearClickView = null;
  }
}
