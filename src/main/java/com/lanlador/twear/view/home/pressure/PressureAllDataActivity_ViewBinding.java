/*
 * Links the pressure activity's view fields to the views in its layout and routes clicks on its
 * two tab containers to onViewClicked. Each lookup throws if the id is missing or the view has the
 * wrong type. The two clickable views are kept so that unbind can remove their listeners as well
 * as clear the fields.
 */
package com.lanlador.twear.view.home.pressure;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class PressureAllDataActivity_ViewBinding implements Unbinder {
  private PressureAllDataActivity target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View viewAllData;

  private View viewHighData;

  public PressureAllDataActivity_ViewBinding(PressureAllDataActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PressureAllDataActivity_ViewBinding(final PressureAllDataActivity target, View source) {
    this.target = target;

    View view;
    target.elv = Utils.findRequiredViewAsType(source, R.id.elv_pressure_all_data, "field 'elv'", ExpandableListView.class);
    target.tvAllData = Utils.findRequiredViewAsType(source, R.id.tv_pressure_all_data_text, "field 'tvAllData'", TextView.class);
    target.tvHighData = Utils.findRequiredViewAsType(source, R.id.tv_pressure_high_data_text, "field 'tvHighData'", TextView.class);
    target.vAllDataLine = Utils.findRequiredView(source, R.id.tv_pressure_all_data_line, "field 'vAllDataLine'");
    target.vHighLine = Utils.findRequiredView(source, R.id.tv_pressure_high_line, "field 'vHighLine'");
    view = Utils.findRequiredView(source, R.id.ll_pressure_all_data, "method 'onViewClicked'");
    viewAllData = view;
    // A debouncing listener drops a repeat click that arrives too quickly, so one tap does not
    // rebuild the list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pressure_high_data, "method 'onViewClicked'");
    viewHighData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PressureAllDataActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elv = null;
    target.tvAllData = null;
    target.tvHighData = null;
    target.vAllDataLine = null;
    target.vHighLine = null;

    // Removing the listeners stops the click handlers from calling into the activity after unbind.
    viewAllData.setOnClickListener(null);
    viewAllData = null;
    viewHighData.setOnClickListener(null);
    viewHighData = null;
  }
}
