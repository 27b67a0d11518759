/*
 * Binds the unit settings screen's views to UnitActivity's fields and sends clicks on ten of them
 * to the activity's one onClick handler. The two-argument constructor does all the work. Each
 * lookup throws if the id is missing or the view has the wrong class, and the message names the
 * field. Each clickable view is kept in a private field so that unbind can later detach its
 * listener. unbind may run only once: it nulls the activity's fields, then clears the listeners
 * and drops the kept views.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.items.AlertBigItems;
import com.lanlador.twear.ui.items.AlertItems;
import com.lanlador.twear.ui.items.PrivateModeItems;
import com.lanlador.twear.ui.items.UnitItems;

public class UnitActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here is how unbind detects a second
   * call.
   */
  private UnitActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners. The layout and
   * PrivateModeItems fields get no click handler, so they have no entry here.
   */
  private View unitHour24View;
  private View unitHour12View;
  private View unitMetricView;
  private View unitInchView;
  private View unitCelsiusView;
  private View unitFahrenheitView;
  private View aiWholePointMeasurementView;
  private View tvSynchronizeSystemTimeView;
  private View aiControlMusicView;
  private View aiAllDayMeasureHrView;

  /**
   * Looks views up under the activity window's decor view, so the activity's content must already
   * be set when this runs.
   */
  public UnitActivity_ViewBinding(UnitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous click listener below captures it.
   */
  public UnitActivity_ViewBinding(final UnitActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.unit_hour_24, "field 'unitHour24' and method 'onClick'");
    target.unitHour24 = Utils.castView(view, R.id.unit_hour_24, "field 'unitHour24'", UnitItems.class);
    unitHour24View = view;
    // DebouncingOnClickListener filters rapid repeat clicks before passing the view on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener hands the clicked view to the same target.onClick, which has to tell the
        // rows apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unit_hour_12, "field 'unitHour12' and method 'onClick'");
    target.unitHour12 = Utils.castView(view, R.id.unit_hour_12, "field 'unitHour12'", UnitItems.class);
    unitHour12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unit_metric, "field 'unitMetric' and method 'onClick'");
    target.unitMetric = Utils.castView(view, R.id.unit_metric, "field 'unitMetric'", UnitItems.class);
    unitMetricView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unit_inch, "field 'unitInch' and method 'onClick'");
    target.unitInch = Utils.castView(view, R.id.unit_inch, "field 'unitInch'", UnitItems.class);
    unitInchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activity field is spelled unitcelsius with a lower-case c, while the kept view is
    // unitCelsiusView. The message reuses the activity's spelling so that an error names the real
    // field.
    view = Utils.findRequiredView(source, R.id.unit_celsius, "field 'unitcelsius' and method 'onClick'");
    target.unitcelsius = Utils.castView(view, R.id.unit_celsius, "field 'unitcelsius'", UnitItems.class);
    unitCelsiusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unit_fahrenheit, "field 'unitfahrenheit' and method 'onClick'");
    target.unitfahrenheit = Utils.castView(view, R.id.unit_fahrenheit, "field 'unitfahrenheit'", UnitItems.class);
    unitFahrenheitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Container layouts are only found and cast, with no listener, so unbind just nulls them.
    target.llTimePart = Utils.findRequiredViewAsType(source, R.id.ll_time_part, "field 'llTimePart'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ai_whole_point_measurement, "field 'aiWholePointMeasurement' and method 'onClick'");
    target.aiWholePointMeasurement = Utils.castView(view, R.id.ai_whole_point_measurement, "field 'aiWholePointMeasurement'", AlertBigItems.class);
    aiWholePointMeasurementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llWholePointMeasurement = Utils.findRequiredViewAsType(source, R.id.ll_whole_point_measurement, "field 'llWholePointMeasurement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_synchronize_system_time, "field 'tvSynchronizeSystemTime' and method 'onClick'");
    target.tvSynchronizeSystemTime = Utils.castView(view, R.id.tv_synchronize_system_time, "field 'tvSynchronizeSystemTime'", TextView.class);
    tvSynchronizeSystemTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_control_music, "field 'aiControlMusic' and method 'onClick'");
    target.aiControlMusic = Utils.castView(view, R.id.ai_control_music, "field 'aiControlMusic'", AlertBigItems.class);
    aiControlMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_all_day_measure_hr, "field 'aiAllDayMeasureHr' and method 'onClick'");
    // Cast to AlertItems, unlike the AlertBigItems used for the two rows before it. If the layout
    // declares another class for this id, the cast fails here.
    target.aiAllDayMeasureHr = Utils.castView(view, R.id.ai_all_day_measure_hr, "field 'aiAllDayMeasureHr'", AlertItems.class);
    aiAllDayMeasureHrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llControlMusic = Utils.findRequiredViewAsType(source, R.id.ll_control_music, "field 'llControlMusic'", LinearLayout.class);
    // The two PrivateModeItems are bound for display only and get no click routing.
    target.pmBloodPressure = Utils.findRequiredViewAsType(source, R.id.pm_blood_pressure, "field 'pmBloodPressure'", PrivateModeItems.class);
    target.pmBloodSugar = Utils.findRequiredViewAsType(source, R.id.pm_blood_sugar, "field 'pmBloodSugar'", PrivateModeItems.class);
  }

  @Override
  public void unbind() {
    UnitActivity target = this.target;
    // A second call throws instead of doing nothing. Nulling this.target first marks the binding
    // as spent before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to views from the layout being torn
    // down.
    target.unitHour24 = null;
    target.unitHour12 = null;
    target.unitMetric = null;
    target.unitInch = null;
    target.unitcelsius = null;
    target.unitfahrenheit = null;
    target.llTimePart = null;
    target.aiWholePointMeasurement = null;
    target.llWholePointMeasurement = null;
    target.tvSynchronizeSystemTime = null;
    target.aiControlMusic = null;
    target.aiAllDayMeasureHr = null;
    target.llControlMusic = null;
    target.pmBloodPressure = null;
    target.pmBloodSugar = null;

    // The anonymous listeners hold target, so removing them keeps a view that outlives the
    // activity from keeping the activity reachable.
    unitHour24View.setOnClickListener(null);
    unitHour24View = null;
    unitHour12View.setOnClickListener(null);
    unitHour12View = null;
    unitMetricView.setOnClickListener(null);
    unitMetricView = null;
    unitInchView.setOnClickListener(null);
    unitInchView = null;
    unitCelsiusView.setOnClickListener(null);
    unitCelsiusView = null;
    unitFahrenheitView.setOnClickListener(null);
    unitFahrenheitView = null;
    aiWholePointMeasurementView.setOnClickListener(null);
    aiWholePointMeasurementView = null;
    tvSynchronizeSystemTimeView.setOnClickListener(null);
    tvSynchronizeSystemTimeView = null;
    aiControlMusicView.setOnClickListener(null);
    aiControlMusicView = null;
    aiAllDayMeasureHrView.setOnClickListener(null);
    aiAllDayMeasureHrView = null;
  }
}
