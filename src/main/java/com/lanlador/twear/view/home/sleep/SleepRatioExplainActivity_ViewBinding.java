/*
 * Binds the eleven view fields of SleepRatioExplainActivity by id, and clears them on unbind.
 * These are the four page layouts, the time and ratio blocks and five text views. The one-argument
 * constructor searches the activity window's decor view, so it must run after the layout is set.
 * Butterknife's findRequiredViewAsType throws if any id is missing from the layout or has another
 * view type. A second unbind throws IllegalStateException because target is already null.
 */
package com.lanlador.twear.view.home.sleep;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class SleepRatioExplainActivity_ViewBinding implements Unbinder {
  private SleepRatioExplainActivity target;

  public SleepRatioExplainActivity_ViewBinding(SleepRatioExplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SleepRatioExplainActivity_ViewBinding(SleepRatioExplainActivity target, View source) {
    this.target = target;

    // Each lookup's quoted field name is used only in the error message when the view is missing
    // or has the wrong type.
    target.llNightSleep = Utils.findRequiredViewAsType(source, R.id.ll_page_night_sleep, "field 'llNightSleep'", LinearLayout.class);
    target.llDeepSleep = Utils.findRequiredViewAsType(source, R.id.ll_page_deep_sleep, "field 'llDeepSleep'", LinearLayout.class);
    target.llLightSleep = Utils.findRequiredViewAsType(source, R.id.ll_page_light_sleep, "field 'llLightSleep'", LinearLayout.class);
    target.llAwakeSleep = Utils.findRequiredViewAsType(source, R.id.ll_page_awake_sleep, "field 'llAwakeSleep'", LinearLayout.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_sleep_ratio_explain_time, "field 'llTime'", LinearLayout.class);
    target.llRatio = Utils.findRequiredViewAsType(source, R.id.ll_sleep_ratio_explain_ratio, "field 'llRatio'", LinearLayout.class);
    target.tvReferenceValue = Utils.findRequiredViewAsType(source, R.id.sleep_ratio_explain_reference_value, "field 'tvReferenceValue'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.sleep_ratio_explain_state, "field 'tvState'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.sleep_ratio_explain_time_hour, "field 'tvHour'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.sleep_ratio_explain_time_minute, "field 'tvMinute'", TextView.class);
    target.tvRatioValue = Utils.findRequiredViewAsType(source, R.id.tv_sleep_ratio_explain_ratio_value, "field 'tvRatioValue'", TextView.class);
  }

  @Override
  public void unbind() {
    SleepRatioExplainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the null check instead of clearing
    // again.
    this.target = null;

    // Nulling every view field drops the activity's references to the view tree.
    target.llNightSleep = null;
    target.llDeepSleep = null;
    target.llLightSleep = null;
    target.llAwakeSleep = null;
    target.llTime = null;
    target.llRatio = null;
    target.tvReferenceValue = null;
    target.tvState = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.tvRatioValue = null;
  }
}
