/*
 * Binds a HomeFragment's view fields to views found under a source view, and routes clicks on
 * eleven of those views to the fragment's single onViewClicked method. The constructor does all
 * the lookups at once, and for each clickable view it also keeps the View in a private field.
 * unbind reverses this: it nulls every fragment field, removes each stored click listener and
 * drops the stored references. The binding is single-use, because unbind clears target and a
 * second call throws.
 */
package com.lanlador.twear.view.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.CircularView;
import com.lanlador.twear.ui.HomeGridView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is kept so unbind can clear them, and it becomes null
   * after the first unbind, which is how a repeated unbind is detected.
   */
  private HomeFragment target;

  /**
   * Each private View field holds one clickable view so unbind can detach its listener later. The
   * fragment's own fields only keep the cast type, and unbind nulls those first.
   */
  private View view2131493243;

  private View view2131493241;

  private View view2131493244;

  private View view2131493245;

  private View view2131493247;

  private View view2131493249;

  private View view2131493252;

  private View view2131493254;

  private View view2131493411;

  private View view2131493257;

  private View view2131493410;

  /**
   * Every lookup below uses a required-view helper, so an id missing under source, or a view of a
   * different class, stops construction with an exception naming the field in the description
   * string. The fragment is left partly bound in that case.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused local for the clickable views, which each need a found View, a typed field, a stored
    // reference and a listener.
    View view;
    target.homeDate = Utils.findRequiredViewAsType(source, R.id.home_date, "field 'homeDate'", TextView.class);
    target.homeWeather = Utils.findRequiredViewAsType(source, R.id.home_weather, "field 'homeWeather'", ImageView.class);
    target.homeTemperature = Utils.findRequiredViewAsType(source, R.id.home_temperature, "field 'homeTemperature'", TextView.class);
    // Found first as a plain View and then cast. This way the same object is both assigned to
    // homeAddDevice and given the listener, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.home_add_device, "field 'homeAddDevice' and method 'onViewClicked'");
    target.homeAddDevice = Utils.castView(view, R.id.home_add_device, "field 'homeAddDevice'", ImageView.class);
    view2131493243 = view;
    // All eleven listeners are debouncing listeners, so a burst of rapid taps reaches the fragment
    // as far fewer calls. They also capture the final target parameter, so each listener keeps the
    // fragment reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onViewClicked with the clicked view, so that method
        // must tell the eleven sources apart from the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.homeStepNumber = Utils.findRequiredViewAsType(source, R.id.home_step_number, "field 'homeStepNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_step, "field 'homeStep' and method 'onViewClicked'");
    target.homeStep = Utils.castView(view, R.id.home_step, "field 'homeStep'", RelativeLayout.class);
    view2131493241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeBloodPressureNumber = Utils.findRequiredViewAsType(source, R.id.home_blood_pressure_number, "field 'homeBloodPressureNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_blood_pressure, "field 'homeBloodPressure' and method 'onViewClicked'");
    target.homeBloodPressure = Utils.castView(view, R.id.home_blood_pressure, "field 'homeBloodPressure'", RelativeLayout.class);
    view2131493244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeTrainMinute = Utils.findRequiredViewAsType(source, R.id.home_train_minute, "field 'homeTrainMinute'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_train, "field 'homeTrain' and method 'onViewClicked'");
    target.homeTrain = Utils.castView(view, R.id.home_train, "field 'homeTrain'", RelativeLayout.class);
    view2131493245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeHeartNumber = Utils.findRequiredViewAsType(source, R.id.home_heart_number, "field 'homeHeartNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_heart, "field 'homeHeart' and method 'onViewClicked'");
    target.homeHeart = Utils.castView(view, R.id.home_heart, "field 'homeHeart'", RelativeLayout.class);
    view2131493247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Sleep time and sleep minute are two separate required TextViews, and both must exist even
    // though only the enclosing homeSleep layout gets a click listener.
    target.homeSleepTime = Utils.findRequiredViewAsType(source, R.id.home_sleep_time, "field 'homeSleepTime'", TextView.class);
    target.homeSleepMinute = Utils.findRequiredViewAsType(source, R.id.home_sleep_minute, "field 'homeSleepMinute'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_sleep, "field 'homeSleep' and method 'onViewClicked'");
    target.homeSleep = Utils.castView(view, R.id.home_sleep, "field 'homeSleep'", RelativeLayout.class);
    view2131493249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeAddDeviceText = Utils.findRequiredViewAsType(source, R.id.home_add_device_text, "field 'homeAddDeviceText'", TextView.class);
    // The cast requires the layout's home_scrollview to be a PullToRefreshScrollView or a
    // subclass. A plain ScrollView there would fail the bind.
    target.homeScrollview = Utils.findRequiredViewAsType(source, R.id.home_scrollview, "field 'homeScrollview'", PullToRefreshScrollView.class);
    target.homeTemperatureString = Utils.findRequiredViewAsType(source, R.id.home_temperature_string, "field 'homeTemperatureString'", TextView.class);
    target.homeBloodOxygenNumber = Utils.findRequiredViewAsType(source, R.id.home_blood_oxygen_number, "field 'homeBloodOxygenNumber'", TextView.class);
    // homeWomanMenstruation is bound as a display-only TextView, while clicks for that area are
    // taken by the homeWoman layout bound next.
    target.homeWomanMenstruation = Utils.findRequiredViewAsType(source, R.id.home_woman_menstruation, "field 'homeWomanMenstruation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_woman, "field 'homeWoman' and method 'onViewClicked'");
    target.homeWoman = Utils.castView(view, R.id.home_woman, "field 'homeWoman'", RelativeLayout.class);
    view2131493252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // homeBloodOxygen is wired after homeWoman, although its number TextView was bound earlier.
    // Lookup order does not matter here because every lookup reads from the same unchanged source
    // tree.
    view = Utils.findRequiredView(source, R.id.home_blood_oxygen, "field 'homeBloodOxygen' and method 'onViewClicked'");
    target.homeBloodOxygen = Utils.castView(view, R.id.home_blood_oxygen, "field 'homeBloodOxygen'", RelativeLayout.class);
    view2131493254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // gvMenu and cvStep use the app's own HomeGridView and CircularView classes, so the layout
    // must declare those exact classes or subclasses.
    target.gvMenu = Utils.findRequiredViewAsType(source, R.id.gv_menu, "field 'gvMenu'", HomeGridView.class);
    view = Utils.findRequiredView(source, R.id.iv_arrangement, "field 'ivArrangement' and method 'onViewClicked'");
    target.ivArrangement = Utils.castView(view, R.id.iv_arrangement, "field 'ivArrangement'", ImageView.class);
    view2131493411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The step-detail views from here through ivStatus are display-only. Only the surrounding
    // homeItemStep layout receives clicks.
    target.ivStep = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'ivStep'", ImageView.class);
    target.homeSleepHourUnit = Utils.findRequiredViewAsType(source, R.id.home_sleep_hour_unit, "field 'homeSleepHourUnit'", TextView.class);
    target.tvStepDate = Utils.findRequiredViewAsType(source, R.id.tv_step_date, "field 'tvStepDate'", TextView.class);
    target.tvStepNumber = Utils.findRequiredViewAsType(source, R.id.tv_step_number, "field 'tvStepNumber'", TextView.class);
    target.tvStepTarget = Utils.findRequiredViewAsType(source, R.id.tv_step_target, "field 'tvStepTarget'", TextView.class);
    target.tvStepKa = Utils.findRequiredViewAsType(source, R.id.tv_step_ka, "field 'tvStepKa'", TextView.class);
    target.tvStepDistance = Utils.findRequiredViewAsType(source, R.id.tv_step_distance, "field 'tvStepDistance'", TextView.class);
    target.cvStep = Utils.findRequiredViewAsType(source, R.id.cv_step, "field 'cvStep'", CircularView.class);
    // ivStatus is bound as a TextView, so the layout view with id iv_status must be a TextView or
    // subclass for the cast to pass.
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_item_step, "field 'homeItemStep' and method 'onViewClicked'");
    target.homeItemStep = Utils.castView(view, R.id.home_item_step, "field 'homeItemStep'", RelativeLayout.class);
    view2131493257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view2131493410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Final binding. It has no listener, so no View reference is stored for it.
    target.llScrollview = Utils.findRequiredViewAsType(source, R.id.ll_scrollview, "field 'llScrollview'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the fragment fields can still be nulled
    // after this object has given up its reference.
    HomeFragment target = this.target;
    // Guards against a second unbind. With target already null, the listener fields below would
    // also be null and would otherwise throw a less clear NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views so the fragment does not keep a destroyed view tree
    // alive. Fragment code that runs after unbind will see null in all of these fields and must
    // check before use.
    target.homeDate = null;
    target.homeWeather = null;
    target.homeTemperature = null;
    target.homeAddDevice = null;
    target.homeStepNumber = null;
    target.homeStep = null;
    target.homeBloodPressureNumber = null;
    target.homeBloodPressure = null;
    target.homeTrainMinute = null;
    target.homeTrain = null;
    target.homeHeartNumber = null;
    target.homeHeart = null;
    target.homeSleepTime = null;
    target.homeSleepMinute = null;
    target.homeSleep = null;
    target.homeAddDeviceText = null;
    target.homeScrollview = null;
    target.homeTemperatureString = null;
    target.homeBloodOxygenNumber = null;
    target.homeWomanMenstruation = null;
    target.homeWoman = null;
    target.homeBloodOxygen = null;
    target.gvMenu = null;
    target.ivArrangement = null;
    target.ivStep = null;
    target.homeSleepHourUnit = null;
    target.tvStepDate = null;
    target.tvStepNumber = null;
    target.tvStepTarget = null;
    target.tvStepKa = null;
    target.tvStepDistance = null;
    target.cvStep = null;
    target.ivStatus = null;
    target.homeItemStep = null;
    target.ivShare = null;
    target.llScrollview = null;

    // Each stored view has its listener removed and its reference dropped. The listener captured
    // the fragment, so leaving it attached would keep the fragment reachable from any view that
    // outlives it. The eleven pairs are independent, so their order does not matter.
    view2131493243.setOnClickListener(null);
    view2131493243 = null;
    view2131493241.setOnClickListener(null);
    view2131493241 = null;
    view2131493244.setOnClickListener(null);
    view2131493244 = null;
    view2131493245.setOnClickListener(null);
    view2131493245 = null;
    view2131493247.setOnClickListener(null);
    view2131493247 = null;
    view2131493249.setOnClickListener(null);
    view2131493249 = null;
    view2131493252.setOnClickListener(null);
    view2131493252 = null;
    view2131493254.setOnClickListener(null);
    view2131493254 = null;
    view2131493411.setOnClickListener(null);
    view2131493411 = null;
    view2131493257.setOnClickListener(null);
    view2131493257 = null;
    view2131493410.setOnClickListener(null);
    view2131493410 = null;
  }
}
