/*
 * Binds the views of a MenstrualLastDaySettingActivity to its fields and routes two clicks to its
 * onViewClicked, following Butter Knife's Unbinder contract. The constructor looks up each
 * required view under the source view and assigns it to the matching activity field. It keeps the
 * two clickable views in view7f090ba1 and view7f0909f3 so that unbind can detach their listeners
 * later. unbind nulls the activity's fields, removes both listeners and throws if it is called a
 * second time.
 */
package com.lanlador.twear.view.home.woman;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.view.home.utils.ExpandableGridView;

public class MenstrualLastDaySettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and that null also marks the
   * binding as already released.
   */
  private MenstrualLastDaySettingActivity target;

  /**
   * Holds the Next button only so that unbind can remove its click listener.
   */
  private View view7f090ba1;

  /**
   * Holds the back button only so that unbind can remove its click listener.
   */
  private View view7f0909f3;

  public MenstrualLastDaySettingActivity_ViewBinding(
      MenstrualLastDaySettingActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public MenstrualLastDaySettingActivity_ViewBinding(final MenstrualLastDaySettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.llTextTips = Utils.findRequiredViewAsType(source, R.id.menstrual_cycle_setting_Text_Tips, "field 'llTextTips'", LinearLayout.class);
    target.llLastMenstruation = Utils.findRequiredViewAsType(source, R.id.menstrual_cycle_setting_last_menstruation, "field 'llLastMenstruation'", LinearLayout.class);
    target.llTimeLength = Utils.findRequiredViewAsType(source, R.id.menstrual_cycle_setting_time_length, "field 'llTimeLength'", LinearLayout.class);
    target.llPeriodLength = Utils.findRequiredViewAsType(source, R.id.menstrual_cycle_setting_period_length, "field 'llPeriodLength'", LinearLayout.class);
    target.frontMonthTv = Utils.findRequiredViewAsType(source, R.id.front_month, "field 'frontMonthTv'", ImageView.class);
    target.nextMonthTv = Utils.findRequiredViewAsType(source, R.id.next_month, "field 'nextMonthTv'", ImageView.class);
    target.currentDateTv = Utils.findRequiredViewAsType(source, R.id.now_month, "field 'currentDateTv'", TextView.class);
    // Next is both a field and a click target, so it is found once as a plain View and then cast.
    // The same object then gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_menstrual_setting_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_menstrual_setting_next, "field 'tvNext'", TextView.class);
    view7f090ba1 = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap calls
    // onViewClicked once. The activity tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.list, "field 'gridView'", ExpandableGridView.class);
    // The back button has no field; it is looked up only so a listener can be attached.
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
    view7f0909f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MenstrualLastDaySettingActivity target = this.target;
    // A null target means unbind already ran, so a second call fails at once instead of touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTextTips = null;
    target.llLastMenstruation = null;
    target.llTimeLength = null;
    target.llPeriodLength = null;
    target.frontMonthTv = null;
    target.nextMonthTv = null;
    target.currentDateTv = null;
    target.tvNext = null;
    target.gridView = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity through the anonymous listener.
    view7f090ba1.setOnClickListener(null);
    view7f090ba1 = null;
    view7f0909f3.setOnClickListener(null);
    view7f0909f3 = null;
  }
}
