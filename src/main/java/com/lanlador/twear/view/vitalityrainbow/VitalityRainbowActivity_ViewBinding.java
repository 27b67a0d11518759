/*
 * Binds VitalityRainbowActivity's half-circle progress bar, three bar charts, date grid, many text
 * views and the rlRight layout to views under a source root. It also sends taps from eleven
 * clickable views to the activity's onClick. The plain field lookups come before the click wiring,
 * and any missing or wrongly typed view stops binding with an exception. Each click target is kept
 * in its own field so that unbind can remove its listener. unbind also nulls every bound field on
 * the activity and may run only once.
 */
package com.lanlador.twear.view.vitalityrainbow;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.HalfCircleProgressBar;

public class VitalityRainbowActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the activity's fields. It is null after unbind, which is how a
   * repeated unbind is detected.
   */
  private VitalityRainbowActivity target;

  /**
   * Each View field of this kind holds one click target, used only by unbind to detach its
   * listener.
   */
  private View view7f090d28;

  private View view7f0909f8;

  private View view7f0905c1;

  private View view7f0905c2;

  private View view7f0905c3;

  private View view7f0904db;

  private View view7f0904a8;

  private View view7f09059d;

  private View view7f090d27;

  private View view7f090d26;

  private View view7f090cb5;

  public VitalityRainbowActivity_ViewBinding(VitalityRainbowActivity target) {
    // Uses the activity window's decor view as the root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VitalityRainbowActivity_ViewBinding(final VitalityRainbowActivity target, View source) {
    this.target = target;

    View view;
    // Each of these lookups throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error.
    target.hcp = Utils.findRequiredViewAsType(source, R.id.hc_pb_vr, "field 'hcp'", HalfCircleProgressBar.class);
    target.calorieBarChart = Utils.findRequiredViewAsType(source, R.id.bc_vitality_rainbow_calorie_bar_chart, "field 'calorieBarChart'", BarChart.class);
    target.exerciseBarChart = Utils.findRequiredViewAsType(source, R.id.bc_vitality_rainbow_exercise_bar_chart, "field 'exerciseBarChart'", BarChart.class);
    target.sportBarChart = Utils.findRequiredViewAsType(source, R.id.bc_vitality_rainbow_sport_bar_chart, "field 'sportBarChart'", BarChart.class);
    target.tvHeatTarget = Utils.findRequiredViewAsType(source, R.id.tv_vr_page_heat_target_value, "field 'tvHeatTarget'", TextView.class);
    target.tvExerciseTarget = Utils.findRequiredViewAsType(source, R.id.tv_vr_page_exercise_target_value, "field 'tvExerciseTarget'", TextView.class);
    target.tvSportTarget = Utils.findRequiredViewAsType(source, R.id.tv_vr_page_sport_target_value, "field 'tvSportTarget'", TextView.class);
    target.tvCardHeatTarget = Utils.findRequiredViewAsType(source, R.id.tv_vitality_rainbow_calorie_current_target, "field 'tvCardHeatTarget'", TextView.class);
    target.tvCardExerciseTarget = Utils.findRequiredViewAsType(source, R.id.tv_vitality_rainbow_exercise_current_target, "field 'tvCardExerciseTarget'", TextView.class);
    target.tvCardSportTarget = Utils.findRequiredViewAsType(source, R.id.tv_vitality_rainbow_sport_current_target, "field 'tvCardSportTarget'", TextView.class);
    target.tvCurHeat = Utils.findRequiredViewAsType(source, R.id.tv_vr_page_current_heat, "field 'tvCurHeat'", TextView.class);
    target.tvCurExercise = Utils.findRequiredViewAsType(source, R.id.tv_vr_page_current_exercise, "field 'tvCurExercise'", TextView.class);
    target.tvCurSport = Utils.findRequiredViewAsType(source, R.id.tv_vr_page_current_sport, "field 'tvCurSport'", TextView.class);
    target.tvCurStepNum = Utils.findRequiredViewAsType(source, R.id.tv_vr_page_current_step_num, "field 'tvCurStepNum'", TextView.class);
    target.tvCurDistance = Utils.findRequiredViewAsType(source, R.id.tv_vr_page_current_distance, "field 'tvCurDistance'", TextView.class);
    target.tvCurSportCount = Utils.findRequiredViewAsType(source, R.id.tv_vr_page_current_sport_count, "field 'tvCurSportCount'", TextView.class);
    target.tvHeatCardCur = Utils.findRequiredViewAsType(source, R.id.tv_vr_heat_card_cur_value, "field 'tvHeatCardCur'", TextView.class);
    target.tvExerciseCardCur = Utils.findRequiredViewAsType(source, R.id.tv_vr_excise_card_cur_value, "field 'tvExerciseCardCur'", TextView.class);
    target.tvHourCountCardCur = Utils.findRequiredViewAsType(source, R.id.tv_vr_hour_count_card_cur_value, "field 'tvHourCountCardCur'", TextView.class);
    target.tvHeatLastAverage = Utils.findRequiredViewAsType(source, R.id.tv_vr_heat_last_week_average, "field 'tvHeatLastAverage'", TextView.class);
    target.tvTLengthLastAverage = Utils.findRequiredViewAsType(source, R.id.tv_vr_time_length_last_week_average, "field 'tvTLengthLastAverage'", TextView.class);
    target.tvHourLastAverage = Utils.findRequiredViewAsType(source, R.id.tv_vr_hour_last_week_average, "field 'tvHourLastAverage'", TextView.class);
    target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_vr_diatance_unit, "field 'tvDistanceUnit'", TextView.class);
    // gvDate is the only GridView bound here. Everything from tvHeatTarget to tvTime is a
    // TextView.
    target.gvDate = Utils.findRequiredViewAsType(source, R.id.vr_gv_date, "field 'gvDate'", GridView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.vr_tv_time, "field 'tvTime'", TextView.class);
    // This view is both a field and a click target. It is found once as a plain View, then
    // castView checks it against RelativeLayout under the same id before storing it in rlRight.
    view = Utils.findRequiredView(source, R.id.vr_rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = Utils.castView(view, R.id.vr_rl_right, "field 'rlRight'", RelativeLayout.class);
    view7f090d28 = view;
    // DebouncingOnClickListener hands taps to doClick and drops quick repeat taps, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eleven targets share onClick, which has to tell them apart by the view passed in as
        // p0.
        target.onClick(p0);
      }
    });
    // Views bound only for clicks, such as this one, get no field on the activity. The local field
    // here is the only reference kept.
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onClick'");
    view7f0909f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three model views are wired the same way and differ only in id.
    view = Utils.findRequiredView(source, R.id.ll_vitality_rainbow_calorie_model, "method 'onClick'");
    view7f0905c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vitality_rainbow_exercise_model, "method 'onClick'");
    view7f0905c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vitality_rainbow_sport_model, "method 'onClick'");
    view7f0905c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three card views follow the same pattern as the model views above.
    view = Utils.findRequiredView(source, R.id.ll_heat_card, "method 'onClick'");
    view7f0904db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exercise_time_card, "method 'onClick'");
    view7f0904a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sport_time_card, "method 'onClick'");
    view7f09059d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike vr_rl_right, vr_rl_left has no field on the activity, so only its listener is wired.
    view = Utils.findRequiredView(source, R.id.vr_rl_left, "method 'onClick'");
    view7f090d27 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vr_ll_select_date, "method 'onClick'");
    view7f090d26 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vr_go_to_exercise, "method 'onClick'");
    view7f090cb5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VitalityRainbowActivity target = this.target;
    // Throws on a second call, because the first call sets this.target to null before any other
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any activity code that reads them
    // after unbind gets a NullPointerException.
    target.hcp = null;
    target.calorieBarChart = null;
    target.exerciseBarChart = null;
    target.sportBarChart = null;
    target.tvHeatTarget = null;
    target.tvExerciseTarget = null;
    target.tvSportTarget = null;
    target.tvCardHeatTarget = null;
    target.tvCardExerciseTarget = null;
    target.tvCardSportTarget = null;
    target.tvCurHeat = null;
    target.tvCurExercise = null;
    target.tvCurSport = null;
    target.tvCurStepNum = null;
    target.tvCurDistance = null;
    target.tvCurSportCount = null;
    target.tvHeatCardCur = null;
    target.tvExerciseCardCur = null;
    target.tvHourCountCardCur = null;
    target.tvHeatLastAverage = null;
    target.tvTLengthLastAverage = null;
    target.tvHourLastAverage = null;
    target.tvDistanceUnit = null;
    target.gvDate = null;
    target.tvTime = null;
    // rlRight is cleared with the other fields because, unlike the other click targets, it was
    // also stored on the activity.
    target.rlRight = null;

    // Each listener is removed before its field is nulled. The anonymous listeners capture target,
    // so this drops the views' references to the activity.
    view7f090d28.setOnClickListener(null);
    view7f090d28 = null;
    view7f0909f8.setOnClickListener(null);
    view7f0909f8 = null;
    view7f0905c1.setOnClickListener(null);
    view7f0905c1 = null;
    view7f0905c2.setOnClickListener(null);
    view7f0905c2 = null;
    view7f0905c3.setOnClickListener(null);
    view7f0905c3 = null;
    view7f0904db.setOnClickListener(null);
    view7f0904db = null;
    view7f0904a8.setOnClickListener(null);
    view7f0904a8 = null;
    view7f09059d.setOnClickListener(null);
    view7f09059d = null;
    view7f090d27.setOnClickListener(null);
    view7f090d27 = null;
    view7f090d26.setOnClickListener(null);
    view7f090d26 = null;
    view7f090cb5.setOnClickListener(null);
    view7f090cb5 = null;
  }
}
