/*
 * Connects HrAllDayDataActivity's annotated fields to views looked up by id under a source view
 * and routes clicks on the three tab containers to its onViewClicked; unbind undoes this. It must
 * run after the activity's layout is set, because every lookup is required.
 */
package com.lanlador.twear.view.home.hrallday;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class HrAllDayDataActivity_ViewBinding implements Unbinder {
  private HrAllDayDataActivity target;

  private View view2131297597;

  private View view2131297598;

  private View view2131297599;

  public HrAllDayDataActivity_ViewBinding(HrAllDayDataActivity target) {
    // With no source given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HrAllDayDataActivity_ViewBinding(final HrAllDayDataActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing, and the typed lookups also throw if the
    // view has another type.
    target.elv = Utils.findRequiredViewAsType(source, R.id.elv_hr_all_day, "field 'elv'", ExpandableListView.class);
    target.tvAllData = Utils.findRequiredViewAsType(source, R.id.tv_hr_all_day_all_data_text, "field 'tvAllData'", TextView.class);
    target.tvHighData = Utils.findRequiredViewAsType(source, R.id.tv_hr_all_day_high_data_text, "field 'tvHighData'", TextView.class);
    target.tvLowData = Utils.findRequiredViewAsType(source, R.id.tv_hr_all_day_low_data_text, "field 'tvLowData'", TextView.class);
    target.vAllDataLine = Utils.findRequiredView(source, R.id.tv_hr_all_day_all_data_line, "field 'vAllDataLine'");
    target.vHighLine = Utils.findRequiredView(source, R.id.tv_hr_all_day_high_line, "field 'vHighLine'");
    target.vLowLine = Utils.findRequiredView(source, R.id.tv_hr_all_day_low_line, "field 'vLowLine'");
    view = Utils.findRequiredView(source, R.id.ll_hr_all_day_all_data, "method 'onViewClicked'");
    view2131297597 = view;
    // The debouncing listener ignores further clicks until the current one's posted reset runs, so
    // a quick double tap triggers one rebuild.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hr_all_day_high_data, "method 'onViewClicked'");
    view2131297598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hr_all_day_low_data, "method 'onViewClicked'");
    view2131297599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HrAllDayDataActivity target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elv = null;
    target.tvAllData = null;
    target.tvHighData = null;
    target.tvLowData = null;
    target.vAllDataLine = null;
    target.vHighLine = null;
    target.vLowLine = null;

    // Listeners are removed from the kept tab views so those views no longer reference the
    // activity.
    view2131297597.setOnClickListener(null);
    view2131297597 = null;
    view2131297598.setOnClickListener(null);
    view2131297598 = null;
    view2131297599.setOnClickListener(null);
    view2131297599 = null;
  }
}
