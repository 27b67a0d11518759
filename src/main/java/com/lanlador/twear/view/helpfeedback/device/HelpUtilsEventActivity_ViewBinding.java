/*
 * Connects HelpUtilsEventActivity to its layout. The constructors look up the fourteen page
 * LinearLayouts and the R.id.tb_share view in a source view, write them into the activity's
 * fields, and route taps on tb_share to the activity's onClick. unbind reverses this, dropping the
 * field references and the listener so the views no longer reach the activity.
 */
package com.lanlador.twear.view.helpfeedback.device;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class HelpUtilsEventActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that is how a second unbind call is detected.
   */
  private HelpUtilsEventActivity target;

  /**
   * Holds the tb_share view only so unbind can detach its click listener.
   */
  private View view7f0909f8;

  /**
   * Used for an activity: the decor view of its window is the root searched for every id.
   */
  public HelpUtilsEventActivity_ViewBinding(HelpUtilsEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view is not a LinearLayout, and the quoted
   * field or method description appears in the message. A layout change that drops a page
   * therefore fails here, when the screen binds, rather than later in showPage.
   */
  public HelpUtilsEventActivity_ViewBinding(final HelpUtilsEventActivity target, View source) {
    this.target = target;

    View view;
    target.splitScreenPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_utils_split_screen_page, "field 'splitScreenPage'", LinearLayout.class);
    target.callFunctionPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_utils_call_function_page, "field 'callFunctionPage'", LinearLayout.class);
    target.musicControlPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_utils_music_control_page, "field 'musicControlPage'", LinearLayout.class);
    target.photographyPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_utils_photography_page, "field 'photographyPage'", LinearLayout.class);
    target.alipayPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_utils_alipay_page, "field 'alipayPage'", LinearLayout.class);
    target.alarmClockPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_utils_alarm_clock_page, "field 'alarmClockPage'", LinearLayout.class);
    target.accessCardPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_utils_access_card_page, "field 'accessCardPage'", LinearLayout.class);
    target.stopwatchPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_utils_stopwatch_page, "field 'stopwatchPage'", LinearLayout.class);
    target.timerPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_utils_timer_page, "field 'timerPage'", LinearLayout.class);
    target.findPhonePage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_utils_find_phone_page, "field 'findPhonePage'", LinearLayout.class);
    target.makeCollectionsPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_utils_make_collections_page, "field 'makeCollectionsPage'", LinearLayout.class);
    target.bindCardPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_utils_bind_card_page, "field 'bindCardPage'", LinearLayout.class);
    target.notifyPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_utils_notify_page, "field 'notifyPage'", LinearLayout.class);
    target.healthReminderPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_utils_health_reminder_page, "field 'healthReminderPage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onClick'");
    view7f0909f8 = view;
    // The debouncing wrapper passes a tap on to target.onClick and drops rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpUtilsEventActivity target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splitScreenPage = null;
    target.callFunctionPage = null;
    target.musicControlPage = null;
    target.photographyPage = null;
    target.alipayPage = null;
    target.alarmClockPage = null;
    target.accessCardPage = null;
    target.stopwatchPage = null;
    target.timerPage = null;
    target.findPhonePage = null;
    target.makeCollectionsPage = null;
    target.bindCardPage = null;
    target.notifyPage = null;
    target.healthReminderPage = null;

    // Removing the listener breaks the view's reference to the anonymous listener, which captures
    // target.
    view7f0909f8.setOnClickListener(null);
    view7f0909f8 = null;
  }
}
