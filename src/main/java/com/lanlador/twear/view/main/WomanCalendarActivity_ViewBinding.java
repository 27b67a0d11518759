/*
 * Binds a WomanCalendarActivity to its views. The constructor looks up eighteen views by id,
 * stores each in a field of the activity, and gives seven of them click listeners that all forward
 * to onViewClicked with the clicked view. Because every click reaches that one method, the
 * activity must branch on the view it receives. The one-argument constructor searches the
 * activity's window decor view, so the content view has to exist first. unbind nulls all fields
 * and detaches all seven listeners, and throws if called again.
 */
package com.lanlador.twear.view.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.MarqueeTextView;

public class WomanCalendarActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, where null signals that bindings were already
   * cleared.
   */
  private WomanCalendarActivity target;

  /**
   * One handle per clickable view, kept apart from the activity's fields so unbind can remove
   * listeners after those fields are nulled.
   */
  private View viewRlLeft;

  private View viewRlRight;

  private View viewWomanCalendarTime;

  private View viewTbMenu;

  private View viewWomanMenstruationComeSelect;

  private View viewWomanMakeLoveSelect;

  private View viewWomanTakeYourTemperature;

  public WomanCalendarActivity_ViewBinding(WomanCalendarActivity target) {
    // The whole window's view tree is the search root, so all ids must resolve under the decor
    // view once the layout is inflated.
    this(target, target.getWindow().getDecorView());
  }

  public WomanCalendarActivity_ViewBinding(final WomanCalendarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field and method if rl_left
    // is absent, and castView throws if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    viewRlLeft = view;
    // The debouncing listener drops a click that arrives before the main thread has finished with
    // an earlier one, shared across every debounced view, so taps on two of these controls in
    // quick succession run only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClicked'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    viewRlRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same view is both the womanCalendarTime field and a click target, so text set on the
    // field and taps on it refer to one object.
    view = Utils.findRequiredView(source, R.id.woman_calendar_time, "field 'womanCalendarTime' and method 'onViewClicked'");
    target.womanCalendarTime = Utils.castView(view, R.id.woman_calendar_time, "field 'womanCalendarTime'", TextView.class);
    viewWomanCalendarTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // calendarView and calendarLayout are only stored, with no listener; a missing id or wrong
    // type still fails here with IllegalStateException.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    // tb_menu is cast to TextView; a layout that makes it any other type fails here at bind time.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onViewClicked'");
    target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    viewTbMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three fields get no listener; only the enclosing woman_menstruation_come_select layout
    // below reacts to clicks.
    target.womanMenstruationComeName = Utils.findRequiredViewAsType(source, R.id.woman_menstruation_come_name, "field 'womanMenstruationComeName'", MarqueeTextView.class);
    target.womanMenstruationComeSelectLeft = Utils.findRequiredViewAsType(source, R.id.woman_menstruation_come_select_left, "field 'womanMenstruationComeSelectLeft'", TextView.class);
    target.womanMenstruationComeSelectRight = Utils.findRequiredViewAsType(source, R.id.woman_menstruation_come_select_right, "field 'womanMenstruationComeSelectRight'", TextView.class);
    // Clicks anywhere on this LinearLayout reach onViewClicked, while its left and right text
    // views are bound separately as fields only.
    view = Utils.findRequiredView(source, R.id.woman_menstruation_come_select, "field 'womanMenstruationComeSelect' and method 'onViewClicked'");
    target.womanMenstruationComeSelect = Utils.castView(view, R.id.woman_menstruation_come_select, "field 'womanMenstruationComeSelect'", LinearLayout.class);
    viewWomanMenstruationComeSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.womanMakeLoveSelectLeft = Utils.findRequiredViewAsType(source, R.id.woman_make_love_select_left, "field 'womanMakeLoveSelectLeft'", TextView.class);
    // The field name and the id both use womanMakeLovevSelectRight spelling, so renaming either
    // side alone breaks the lookup or the field.
    target.womanMakeLovevSelectRight = Utils.findRequiredViewAsType(source, R.id.woman_make_lovev_select_right, "field 'womanMakeLovevSelectRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.woman_make_love_select, "field 'womanMakeLoveSelect' and method 'onViewClicked'");
    target.womanMakeLoveSelect = Utils.castView(view, R.id.woman_make_love_select, "field 'womanMakeLoveSelect'", LinearLayout.class);
    viewWomanMakeLoveSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last of the seven clickable views; its companion state text is bound next as a field
    // with no listener.
    view = Utils.findRequiredView(source, R.id.woman_take_your_temperature, "field 'womanTakeYourTemperature' and method 'onViewClicked'");
    target.womanTakeYourTemperature = Utils.castView(view, R.id.woman_take_your_temperature, "field 'womanTakeYourTemperature'", RelativeLayout.class);
    viewWomanTakeYourTemperature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining four lookups store views only; none takes part in click handling.
    target.womanTakeYourTemperatureState = Utils.findRequiredViewAsType(source, R.id.woman_take_your_temperature_state, "field 'womanTakeYourTemperatureState'", TextView.class);
    target.womanFeatureDayHint = Utils.findRequiredViewAsType(source, R.id.woman_feature_day_hint, "field 'womanFeatureDayHint'", TextView.class);
    target.womanFeatureDay = Utils.findRequiredViewAsType(source, R.id.woman_feature_day, "field 'womanFeatureDay'", LinearLayout.class);
    target.womanMenu = Utils.findRequiredViewAsType(source, R.id.woman_menu, "field 'womanMenu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WomanCalendarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the other steps so a repeated unbind is caught by the check above.
    this.target = null;

    // Clearing the fields stops the activity from holding on to views after unbind.
    target.rlLeft = null;
    target.rlRight = null;
    target.womanCalendarTime = null;
    target.calendarView = null;
    target.calendarLayout = null;
    target.tbMenu = null;
    target.womanMenstruationComeName = null;
    target.womanMenstruationComeSelectLeft = null;
    target.womanMenstruationComeSelectRight = null;
    target.womanMenstruationComeSelect = null;
    target.womanMakeLoveSelectLeft = null;
    target.womanMakeLovevSelectRight = null;
    target.womanMakeLoveSelect = null;
    target.womanTakeYourTemperature = null;
    target.womanTakeYourTemperatureState = null;
    target.womanFeatureDayHint = null;
    target.womanFeatureDay = null;
    target.womanMenu = null;

    // Every anonymous listener captures target, so each of the seven is removed to keep the views
    // from retaining or calling the activity after unbind.
    viewRlLeft.setOnClickListener(null);
    viewRlLeft = null;
    viewRlRight.setOnClickListener(null);
    viewRlRight = null;
    viewWomanCalendarTime.setOnClickListener(null);
    viewWomanCalendarTime = null;
    viewTbMenu.setOnClickListener(null);
    viewTbMenu = null;
    viewWomanMenstruationComeSelect.setOnClickListener(null);
    viewWomanMenstruationComeSelect = null;
    viewWomanMakeLoveSelect.setOnClickListener(null);
    viewWomanMakeLoveSelect = null;
    viewWomanTakeYourTemperature.setOnClickListener(null);
    viewWomanTakeYourTemperature = null;
  }
}
