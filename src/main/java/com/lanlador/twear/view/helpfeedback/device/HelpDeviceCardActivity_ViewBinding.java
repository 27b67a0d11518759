/*
 * Binds HelpDeviceCardActivity to its layout with ButterKnife. The constructor looks up six
 * section containers and writes them into the activity's fields. It then finds 42 clickable rows
 * and gives each a debounced click listener that passes the clicked View to one of four activity
 * handlers: the share button and quick-start rows go to onClick, the utils rows to onUtilsClick,
 * the health-manage rows to onHealthManageClick, and the app-store, motor-function and other-set
 * rows to onAppSportClick. Each clicked view is kept in its own field so unbind can later detach
 * its listener and release the activity, and unbind may run only once.
 */
package com.lanlador.twear.view.helpfeedback.device;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

/**
 * Holds the activity and every view that got a listener, from construction until unbind. An
 * instance is single-use: unbind clears target, and a second call throws.
 */
public class HelpDeviceCardActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set in the constructor and set to null by unbind, which treats that
   * null as its already-unbound marker.
   */
  private HelpDeviceCardActivity target;

  /**
   * Each View field here keeps one clicked view found in the constructor, and exists only so
   * unbind can remove that view's listener. Match a field to its row through the constructor
   * assignment that fills it; for example, view7f0909f8 receives the tb_share view.
   */
  private View view7f0909f8;

  private View view7f0907e4;

  private View view7f0907e8;

  private View view7f0907e6;

  private View view7f0907e5;

  private View view7f0907e7;

  private View view7f0907f4;

  private View view7f0907ed;

  private View view7f0907f1;

  private View view7f0907f3;

  private View view7f0907eb;

  private View view7f0907ea;

  private View view7f0907e9;

  private View view7f0907f5;

  private View view7f0907f6;

  private View view7f0907ee;

  private View view7f0907f0;

  private View view7f0907ec;

  private View view7f0907f2;

  private View view7f0907ef;

  private View view7f0907d0;

  private View view7f0907cd;

  private View view7f0907ce;

  private View view7f0907d4;

  private View view7f0907d3;

  private View view7f0907d1;

  private View view7f0907cf;

  private View view7f0907d2;

  private View view7f0907cb;

  private View view7f0907ca;

  private View view7f0907d8;

  private View view7f0907d9;

  private View view7f0907d7;

  private View view7f0907dd;

  private View view7f0907df;

  private View view7f0907e0;

  private View view7f0907e1;

  private View view7f0907e3;

  private View view7f0907e2;

  private View view7f0907de;

  private View view7f0907db;

  private View view7f0907dc;

  /**
   * Binds an activity by searching its window's decor view. The activity's content view must
   * already be set, or every required lookup fails and throws.
   */
  public HelpDeviceCardActivity_ViewBinding(HelpDeviceCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All binding happens at once, here. If an id is missing from source, or a page container is not
   * a LinearLayout, the Utils helpers throw IllegalStateException partway through, which leaves
   * the activity partly bound and gives the caller no Unbinder.
   */
  public HelpDeviceCardActivity_ViewBinding(final HelpDeviceCardActivity target, View source) {
    // Stored so that unbind can reach the activity later. The anonymous listeners below capture
    // the final parameter directly rather than this field.
    this.target = target;

    // One scratch variable for every block: find a view, copy it into its field, then set its
    // listener.
    View view;
    // The quoted strings only appear in the exception message when a lookup fails. The six page
    // containers get no listeners, so unbind only has to null these activity fields.
    target.quickStartPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_quick_start_page, "field 'quickStartPage'", LinearLayout.class);
    target.utilsPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_utils_page, "field 'utilsPage'", LinearLayout.class);
    target.healthManagePage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_health_manage_page, "field 'healthManagePage'", LinearLayout.class);
    target.appStorePage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_app_store_page, "field 'appStorePage'", LinearLayout.class);
    target.motorFunctionPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_motor_function_page, "field 'motorFunctionPage'", LinearLayout.class);
    target.otherSetPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_other_set_page, "field 'otherSetPage'", LinearLayout.class);
    // tb_share goes to the same onClick as the five quick-start rows below, so that handler must
    // tell them apart by the View it receives.
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onClick'");
    // Saved so unbind can reach this view again, because the local variable is overwritten by the
    // next lookup.
    view7f0909f8 = view;
    // DebouncingOnClickListener is ButterKnife's listener that ignores a click arriving while a
    // just-handled click is still settling on the main thread, and then calls doClick. This stops
    // a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, which is what lets one handler serve many rows.
        target.onClick(p0);
      }
    });
    // First of the five quick-start rows: appearance, wearing equipment, key screen, charge and
    // SOS. Together with tb_share, they all call onClick.
    view = Utils.findRequiredView(source, R.id.rl_device_quick_start_appearance, "method 'onClick'");
    view7f0907e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_quick_start_wearing_equipment, "method 'onClick'");
    view7f0907e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_quick_start_key_screen, "method 'onClick'");
    view7f0907e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_quick_start_charge, "method 'onClick'");
    view7f0907e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_quick_start_sos, "method 'onClick'");
    view7f0907e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here, the fourteen utils rows (split screen through health reminder) all call
    // onUtilsClick.
    view = Utils.findRequiredView(source, R.id.rl_device_utils_split_screen, "method 'onUtilsClick'");
    view7f0907f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUtilsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_utils_call_function, "method 'onUtilsClick'");
    view7f0907ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUtilsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_utils_music_control, "method 'onUtilsClick'");
    view7f0907f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUtilsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_utils_photography, "method 'onUtilsClick'");
    view7f0907f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUtilsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_utils_alipay, "method 'onUtilsClick'");
    view7f0907eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUtilsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_utils_alarm_clock, "method 'onUtilsClick'");
    view7f0907ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUtilsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_utils_access_card, "method 'onUtilsClick'");
    view7f0907e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUtilsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_utils_stopwatch, "method 'onUtilsClick'");
    view7f0907f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUtilsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_utils_timer, "method 'onUtilsClick'");
    view7f0907f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUtilsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_utils_find_phone, "method 'onUtilsClick'");
    view7f0907ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUtilsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_utils_make_collections, "method 'onUtilsClick'");
    view7f0907f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUtilsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_utils_bind_card, "method 'onUtilsClick'");
    view7f0907ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUtilsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_utils_notify, "method 'onUtilsClick'");
    view7f0907f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUtilsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_utils_health_reminder, "method 'onUtilsClick'");
    view7f0907ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUtilsClick(p0);
      }
    });
    // The eight health-manage rows, heart rate through physiological cycle, call
    // onHealthManageClick.
    view = Utils.findRequiredView(source, R.id.rl_device_health_manage_heart_rate, "method 'onHealthManageClick'");
    view7f0907d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHealthManageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_health_manage_blood_oxygen, "method 'onHealthManageClick'");
    view7f0907cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHealthManageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_health_manage_blood_pressure, "method 'onHealthManageClick'");
    view7f0907ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHealthManageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_health_manage_sleep_monitor, "method 'onHealthManageClick'");
    view7f0907d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHealthManageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_health_manage_pressure_monitor, "method 'onHealthManageClick'");
    view7f0907d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHealthManageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_health_manage_met_monitor, "method 'onHealthManageClick'");
    view7f0907d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHealthManageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_health_manage_breathing_exercise, "method 'onHealthManageClick'");
    view7f0907cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHealthManageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_health_manage_physiological_cycle, "method 'onHealthManageClick'");
    view7f0907d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHealthManageClick(p0);
      }
    });
    // The app-store rows, and after them the motor-function and other-set rows, all call
    // onAppSportClick. That one handler therefore receives fourteen different row views.
    view = Utils.findRequiredView(source, R.id.rl_device_app_store_short_video_control, "method 'onAppSportClick'");
    view7f0907cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppSportClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_app_store_dial_market, "method 'onAppSportClick'");
    view7f0907ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppSportClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_motor_function_motor_function, "method 'onAppSportClick'");
    view7f0907d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppSportClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_motor_function_target_setting, "method 'onAppSportClick'");
    view7f0907d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppSportClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_motor_function_automatic_recognition, "method 'onAppSportClick'");
    view7f0907d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppSportClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_other_set_brighness_adjustment, "method 'onAppSportClick'");
    view7f0907dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppSportClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_other_set_downkey_custom, "method 'onAppSportClick'");
    view7f0907df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppSportClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_other_set_lock_screen, "method 'onAppSportClick'");
    view7f0907e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppSportClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_other_set_ota_upgrade, "method 'onAppSportClick'");
    view7f0907e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppSportClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_other_set_set_language, "method 'onAppSportClick'");
    view7f0907e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppSportClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_other_set_restart, "method 'onAppSportClick'");
    view7f0907e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppSportClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_other_set_device_information, "method 'onAppSportClick'");
    view7f0907de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppSportClick(p0);
      }
    });
    // set1 and set2 are separate rows with separate fields. Each needs its own listener and its
    // own removal in unbind.
    view = Utils.findRequiredView(source, R.id.rl_device_other_set_audio_blutooth_set1, "method 'onAppSportClick'");
    view7f0907db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppSportClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_other_set_audio_blutooth_set2, "method 'onAppSportClick'");
    view7f0907dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppSportClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor: it clears the activity's page fields and removes every listener, so
   * the views no longer hold listeners that capture the activity.
   */
  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the rest of the method can still
    // reach the activity.
    HelpDeviceCardActivity target = this.target;
    // A second unbind finds target already null and throws here. Otherwise it would go on to call
    // setOnClickListener on fields that are already null and fail with NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared early, so the binding stops referencing the activity even if a later step fails.
    this.target = null;

    // Nulling these drops the activity's references to the layout's section containers.
    target.quickStartPage = null;
    target.utilsPage = null;
    target.healthManagePage = null;
    target.appStorePage = null;
    target.motorFunctionPage = null;
    target.otherSetPage = null;

    // Remove each listener before nulling its field, because the field is the only way back to
    // that view. Removal matters because each listener captures the activity in its doClick.
    view7f0909f8.setOnClickListener(null);
    view7f0909f8 = null;
    view7f0907e4.setOnClickListener(null);
    view7f0907e4 = null;
    view7f0907e8.setOnClickListener(null);
    view7f0907e8 = null;
    view7f0907e6.setOnClickListener(null);
    view7f0907e6 = null;
    view7f0907e5.setOnClickListener(null);
    view7f0907e5 = null;
    view7f0907e7.setOnClickListener(null);
    view7f0907e7 = null;
    view7f0907f4.setOnClickListener(null);
    view7f0907f4 = null;
    view7f0907ed.setOnClickListener(null);
    view7f0907ed = null;
    view7f0907f1.setOnClickListener(null);
    view7f0907f1 = null;
    view7f0907f3.setOnClickListener(null);
    view7f0907f3 = null;
    view7f0907eb.setOnClickListener(null);
    view7f0907eb = null;
    view7f0907ea.setOnClickListener(null);
    view7f0907ea = null;
    view7f0907e9.setOnClickListener(null);
    view7f0907e9 = null;
    view7f0907f5.setOnClickListener(null);
    view7f0907f5 = null;
    view7f0907f6.setOnClickListener(null);
    view7f0907f6 = null;
    view7f0907ee.setOnClickListener(null);
    view7f0907ee = null;
    view7f0907f0.setOnClickListener(null);
    view7f0907f0 = null;
    view7f0907ec.setOnClickListener(null);
    view7f0907ec = null;
    view7f0907f2.setOnClickListener(null);
    view7f0907f2 = null;
    view7f0907ef.setOnClickListener(null);
    view7f0907ef = null;
    view7f0907d0.setOnClickListener(null);
    view7f0907d0 = null;
    view7f0907cd.setOnClickListener(null);
    view7f0907cd = null;
    view7f0907ce.setOnClickListener(null);
    view7f0907ce = null;
    view7f0907d4.setOnClickListener(null);
    view7f0907d4 = null;
    view7f0907d3.setOnClickListener(null);
    view7f0907d3 = null;
    view7f0907d1.setOnClickListener(null);
    view7f0907d1 = null;
    view7f0907cf.setOnClickListener(null);
    view7f0907cf = null;
    view7f0907d2.setOnClickListener(null);
    view7f0907d2 = null;
    view7f0907cb.setOnClickListener(null);
    view7f0907cb = null;
    view7f0907ca.setOnClickListener(null);
    view7f0907ca = null;
    view7f0907d8.setOnClickListener(null);
    view7f0907d8 = null;
    view7f0907d9.setOnClickListener(null);
    view7f0907d9 = null;
    view7f0907d7.setOnClickListener(null);
    view7f0907d7 = null;
    view7f0907dd.setOnClickListener(null);
    view7f0907dd = null;
    view7f0907df.setOnClickListener(null);
    view7f0907df = null;
    view7f0907e0.setOnClickListener(null);
    view7f0907e0 = null;
    view7f0907e1.setOnClickListener(null);
    view7f0907e1 = null;
    view7f0907e3.setOnClickListener(null);
    view7f0907e3 = null;
    view7f0907e2.setOnClickListener(null);
    view7f0907e2 = null;
    view7f0907de.setOnClickListener(null);
    view7f0907de = null;
    view7f0907db.setOnClickListener(null);
    view7f0907db = null;
    // Last of the 42 rows. Any row added to the constructor needs a matching field and a matching
    // pair of lines here, or its listener keeps the activity reachable through the view.
    view7f0907dc.setOnClickListener(null);
    view7f0907dc = null;
  }
}
