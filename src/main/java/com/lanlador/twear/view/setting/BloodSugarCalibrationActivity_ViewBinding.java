/*
 * Binds the blood sugar calibration screen's ten view fields from a root view and routes clicks on
 * its three tappable views to the screen's single onClick method. Each tappable view is looked up
 * once, cast to its field type, stored in this object and given a click listener. The seven
 * reference and title views are only assigned. unbind reverses both steps: it nulls the activity's
 * fields and removes the three listeners.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.items.AlertItems;
import com.lanlador.twear.ui.items.ReferenceItems;

public class BloodSugarCalibrationActivity_ViewBinding implements Unbinder {
  private BloodSugarCalibrationActivity target;

  /**
   * The three View fields keep the clickable views so unbind can detach their listeners after the
   * activity fields are cleared.
   */
  private View aiBloodSugarValueView;

  private View aiBloodSugarStatusView;

  private View tvBloodSugarCalibrationView;

  /**
   * Searches from the window's decor view, so this constructor needs the layout to be set already.
   */
  public BloodSugarCalibrationActivity_ViewBinding(BloodSugarCalibrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BloodSugarCalibrationActivity_ViewBinding(final BloodSugarCalibrationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView, rather than one typed lookup, keeps the plain View
    // for the listener and still checks that the view fits the AlertItems field type.
    view = Utils.findRequiredView(source, R.id.ai_blood_sugar_value, "field 'aiBloodSugarValue' and method 'onClick'");
    target.aiBloodSugarValue = Utils.castView(view, R.id.ai_blood_sugar_value, "field 'aiBloodSugarValue'", AlertItems.class);
    aiBloodSugarValueView = view;
    // All three listeners call the same onClick, which tells the sources apart by view id; the
    // debouncing wrapper drops taps that follow too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_blood_sugar_status, "field 'aiBloodSugarStatus' and method 'onClick'");
    target.aiBloodSugarStatus = Utils.castView(view, R.id.ai_blood_sugar_status, "field 'aiBloodSugarStatus'", AlertItems.class);
    aiBloodSugarStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_blood_sugar_calibration, "field 'tvBloodSugarCalibration' and method 'onClick'");
    target.tvBloodSugarCalibration = Utils.castView(view, R.id.tv_blood_sugar_calibration, "field 'tvBloodSugarCalibration'", TextView.class);
    tvBloodSugarCalibrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views take no clicks, so the typed lookup alone is enough.
    target.rfFirstReference = Utils.findRequiredViewAsType(source, R.id.rf_first_reference, "field 'rfFirstReference'", ReferenceItems.class);
    target.rfSecondReference = Utils.findRequiredViewAsType(source, R.id.rf_second_reference, "field 'rfSecondReference'", ReferenceItems.class);
    target.rfThirdReference = Utils.findRequiredViewAsType(source, R.id.rf_third_reference, "field 'rfThirdReference'", ReferenceItems.class);
    target.rfFourReference = Utils.findRequiredViewAsType(source, R.id.rf_four_reference, "field 'rfFourReference'", ReferenceItems.class);
    target.rfFiveReference = Utils.findRequiredViewAsType(source, R.id.rf_five_reference, "field 'rfFiveReference'", ReferenceItems.class);
    target.rfSixReference = Utils.findRequiredViewAsType(source, R.id.rf_six_reference, "field 'rfSixReference'", ReferenceItems.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local first so its fields can still be cleared after this.target is set
    // to null; a second call finds null and throws.
    BloodSugarCalibrationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aiBloodSugarValue = null;
    target.aiBloodSugarStatus = null;
    target.tvBloodSugarCalibration = null;
    target.rfFirstReference = null;
    target.rfSecondReference = null;
    target.rfThirdReference = null;
    target.rfFourReference = null;
    target.rfFiveReference = null;
    target.rfSixReference = null;
    target.tvTitle = null;

    // Removing the listeners stops the anonymous click handlers from reaching the activity after
    // unbind.
    aiBloodSugarValueView.setOnClickListener(null);
    aiBloodSugarValueView = null;
    aiBloodSugarStatusView.setOnClickListener(null);
    aiBloodSugarStatusView = null;
    tvBloodSugarCalibrationView.setOnClickListener(null);
    tvBloodSugarCalibrationView = null;
  }
}
