/*
 * Ties MenstrualTimeLengthSettingActivity's fields to views in its layout: four section
 * containers, the tpTimeLength picker and the Next button. Clicks on Next and back both go to the
 * activity's onViewClicked. The constructor fills the fields and attaches the listeners. unbind
 * reverses that exactly once, nulling the fields and listeners, and a second call throws.
 */
package com.lanlador.twear.view.home.woman;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class MenstrualTimeLengthSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; the null doubles as the "already unbound"
   * state.
   */
  private MenstrualTimeLengthSettingActivity target;

  /**
   * Kept only so that unbind can reach the Next button's listener.
   */
  private View view7f090ba1;

  /**
   * Kept only so that unbind can reach the back button's listener.
   */
  private View view7f0909f3;

  public MenstrualTimeLengthSettingActivity_ViewBinding(
      MenstrualTimeLengthSettingActivity target) {
    // Searches from the window's decor view, which contains the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public MenstrualTimeLengthSettingActivity_ViewBinding(
      final MenstrualTimeLengthSettingActivity target, View source) {
    this.target = target;

    View view;
    target.llTextTips = Utils.findRequiredViewAsType(source, R.id.menstrual_cycle_setting_Text_Tips, "field 'llTextTips'", LinearLayout.class);
    target.llLastMenstruation = Utils.findRequiredViewAsType(source, R.id.menstrual_cycle_setting_last_menstruation, "field 'llLastMenstruation'", LinearLayout.class);
    target.llTimeLength = Utils.findRequiredViewAsType(source, R.id.menstrual_cycle_setting_time_length, "field 'llTimeLength'", LinearLayout.class);
    target.llPeriodLength = Utils.findRequiredViewAsType(source, R.id.menstrual_cycle_setting_period_length, "field 'llPeriodLength'", LinearLayout.class);
    // Fails immediately if the view with this id is missing or is not a CustomMenstrualTimePicker.
    target.tpTimeLength = Utils.findRequiredViewAsType(source, R.id.tp_menstrual_time_length, "field 'tpTimeLength'", CustomMenstrualTimePicker.class);
    // Looked up once as a View so the same instance serves as both the tvNext field and the click
    // target.
    view = Utils.findRequiredView(source, R.id.tv_menstrual_setting_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_menstrual_setting_next, "field 'tvNext'", TextView.class);
    view7f090ba1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
    view7f0909f3 = view;
    // Back shares the activity's click method; the activity's switch on view id separates it from
    // Next.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MenstrualTimeLengthSettingActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTextTips = null;
    target.llLastMenstruation = null;
    target.llTimeLength = null;
    target.llPeriodLength = null;
    target.tpTimeLength = null;
    target.tvNext = null;

    // Listeners are cleared before the references are dropped, so the buttons stop pointing back
    // at the activity.
    view7f090ba1.setOnClickListener(null);
    view7f090ba1 = null;
    view7f0909f3.setOnClickListener(null);
    view7f0909f3 = null;
  }
}
