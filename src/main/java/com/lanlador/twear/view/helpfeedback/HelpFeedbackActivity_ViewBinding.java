/*
 * Connects a help and feedback screen's views to the activity that owns it, by looking each one up
 * by resource id under a root view. Six views are stored straight into the activity's fields:
 * three underline images and three page layouts. The rest only get click listeners, which pass the
 * clicked view on to one of three handlers on the activity: onViewClicked, onSportViewClick or
 * onDeviceViewClick. The binder keeps its own reference to each clicked view so that unbind can
 * later detach every listener and clear every reference. The constructor must run before unbind,
 * and unbind may run only once.
 */
package com.lanlador.twear.view.helpfeedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

/**
 * Holds the activity plus one field per view that has a click listener, so that teardown can undo
 * exactly what the constructor set up.
 */
public class HelpFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null to mark the bindings as
   * cleared.
   */
  private HelpFeedbackActivity target;

  /**
   * Like every view7f field below, this is kept only so unbind can remove the listener set on that
   * view; the activity never reads these fields.
   */
  private View view7f0909f8;

  private View view7f090514;

  private View view7f090518;

  private View view7f090512;

  private View view7f090823;

  private View view7f090830;

  private View view7f090824;

  private View view7f090829;

  private View view7f09082f;

  private View view7f09082d;

  private View view7f09082e;

  private View view7f09082a;

  private View view7f09082b;

  private View view7f09082c;

  private View view7f090828;

  private View view7f090831;

  private View view7f090825;

  private View view7f09081a;

  private View view7f090826;

  private View view7f090827;

  private View view7f09081b;

  private View view7f09081c;

  private View view7f09081d;

  private View view7f09081e;

  private View view7f09081f;

  private View view7f090820;

  private View view7f090821;

  private View view7f090822;

  /**
   * Uses the window's decor view as the root, so an id anywhere in the activity's window can be
   * found; the activity's layout must already be set, or the required lookups below throw.
   */
  public HelpFeedbackActivity_ViewBinding(HelpFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id that is missing under source, or a view of the wrong class, throws during construction,
   * so a layout change that drops or retypes one of these ids fails here on screen creation.
   */
  public HelpFeedbackActivity_ViewBinding(final HelpFeedbackActivity target, View source) {
    this.target = target;

    // One local is reused for every lookup, because each view is copied into its own field right
    // after it is found.
    View view;
    // The quoted text only names the binding in the error message when the lookup fails; the view
    // is cast to ImageView, so a different widget type at this id throws.
    target.healthUnderline = Utils.findRequiredViewAsType(source, R.id.iv_help_feedback_health_underline, "field 'healthUnderline'", ImageView.class);
    target.sportUnderline = Utils.findRequiredViewAsType(source, R.id.iv_help_feedback_sport_underline, "field 'sportUnderline'", ImageView.class);
    target.deviceUnderline = Utils.findRequiredViewAsType(source, R.id.iv_help_feedback_device_underline, "field 'deviceUnderline'", ImageView.class);
    target.healthPage = Utils.findRequiredViewAsType(source, R.id.ll_help_feedback_health_page, "field 'healthPage'", LinearLayout.class);
    target.sportPage = Utils.findRequiredViewAsType(source, R.id.ll_help_feedback_sport_page, "field 'sportPage'", LinearLayout.class);
    target.devicePage = Utils.findRequiredViewAsType(source, R.id.ll_help_feedback_device_page, "field 'devicePage'", LinearLayout.class);
    // The share view has no field on the activity, and its clicks go to the same handler as the
    // three tab rows below.
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
    view7f0909f8 = view;
    // The debouncing listener suppresses a click that arrives while an earlier click is still
    // being handled, and that block is shared by all listeners of this kind on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on unchanged, so onViewClicked has to tell the share view,
        // the tabs and the health cards apart by its id.
        target.onViewClicked(p0);
      }
    });
    // The health, sport and device tab rows all report to onViewClicked, next to the share view.
    view = Utils.findRequiredView(source, R.id.ll_help_feedback_health, "method 'onViewClicked'");
    view7f090514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help_feedback_sport, "method 'onViewClicked'");
    view7f090518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help_feedback_device, "method 'onViewClicked'");
    view7f090512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The health-page cards and the three data-exception rows below also go to onViewClicked, so
    // that one handler covers the share view, the tabs and the whole health page.
    view = Utils.findRequiredView(source, R.id.rl_help_feedback_health_card, "method 'onViewClicked'");
    view7f090823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_feedback_user_msg_card, "method 'onViewClicked'");
    view7f090830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_feedback_health_data_exception, "method 'onViewClicked'");
    view7f090824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_feedback_sleep_data_exception, "method 'onViewClicked'");
    view7f090829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_feedback_step_count_exception, "method 'onViewClicked'");
    view7f09082f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The sport page's items go to a separate handler, onSportViewClick: two cards and three ask
    // rows, five views in all.
    view = Utils.findRequiredView(source, R.id.rl_help_feedback_start_sport_card, "method 'onSportViewClick'");
    view7f09082d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSportViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_feedback_step_count_card, "method 'onSportViewClick'");
    view7f09082e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSportViewClick(p0);
      }
    });
    // The ask rows differ only by id, so onSportViewClick must switch on the view's id to tell
    // ask1, ask2 and ask3 apart.
    view = Utils.findRequiredView(source, R.id.rl_help_feedback_sport_ask1, "method 'onSportViewClick'");
    view7f09082a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSportViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_feedback_sport_ask2, "method 'onSportViewClick'");
    view7f09082b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSportViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_feedback_sport_ask3, "method 'onSportViewClick'");
    view7f09082c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSportViewClick(p0);
      }
    });
    // The device page's six cards and eight ask rows, fourteen views in all, go to
    // onDeviceViewClick.
    view = Utils.findRequiredView(source, R.id.rl_help_feedback_quick_start_card, "method 'onDeviceViewClick'");
    view7f090828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_feedback_utils_card, "method 'onDeviceViewClick'");
    view7f090831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_feedback_health_manage_card, "method 'onDeviceViewClick'");
    view7f090825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_feedback_app_store_card, "method 'onDeviceViewClick'");
    view7f09081a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_feedback_motor_function_card, "method 'onDeviceViewClick'");
    view7f090826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_feedback_other_setting_card, "method 'onDeviceViewClick'");
    view7f090827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceViewClick(p0);
      }
    });
    // Ask rows one to eight follow in order, each with its own field; adding a ninth means a new
    // field, a lookup and listener here, and a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.rl_help_feedback_device_ask1, "method 'onDeviceViewClick'");
    view7f09081b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_feedback_device_ask2, "method 'onDeviceViewClick'");
    view7f09081c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_feedback_device_ask3, "method 'onDeviceViewClick'");
    view7f09081d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_feedback_device_ask4, "method 'onDeviceViewClick'");
    view7f09081e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_feedback_device_ask5, "method 'onDeviceViewClick'");
    view7f09081f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_feedback_device_ask6, "method 'onDeviceViewClick'");
    view7f090820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_feedback_device_ask7, "method 'onDeviceViewClick'");
    view7f090821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_feedback_device_ask8, "method 'onDeviceViewClick'");
    view7f090822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceViewClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor: it clears the six view fields on the activity, then removes each
   * stored view's listener and drops the binder's own reference to that view.
   */
  @Override
  public void unbind() {
    HelpFeedbackActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind once, usually
    // when the view is torn down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the rest of the work, so that even a call that fails part way
    // counts as unbound.
    this.target = null;

    // Nulling the activity's fields stops the activity from holding views after teardown; code in
    // the activity that reads these fields later will see null.
    target.healthUnderline = null;
    target.sportUnderline = null;
    target.deviceUnderline = null;
    target.healthPage = null;
    target.sportPage = null;
    target.devicePage = null;

    // Each anonymous listener captured target, so setting the listener to null breaks the path
    // from the view back to the activity, and then the binder's own reference to the view is
    // dropped.
    view7f0909f8.setOnClickListener(null);
    view7f0909f8 = null;
    view7f090514.setOnClickListener(null);
    view7f090514 = null;
    view7f090518.setOnClickListener(null);
    view7f090518 = null;
    view7f090512.setOnClickListener(null);
    view7f090512 = null;
    view7f090823.setOnClickListener(null);
    view7f090823 = null;
    view7f090830.setOnClickListener(null);
    view7f090830 = null;
    view7f090824.setOnClickListener(null);
    view7f090824 = null;
    view7f090829.setOnClickListener(null);
    view7f090829 = null;
    view7f09082f.setOnClickListener(null);
    view7f09082f = null;
    view7f09082d.setOnClickListener(null);
    view7f09082d = null;
    view7f09082e.setOnClickListener(null);
    view7f09082e = null;
    view7f09082a.setOnClickListener(null);
    view7f09082a = null;
    view7f09082b.setOnClickListener(null);
    view7f09082b = null;
    view7f09082c.setOnClickListener(null);
    view7f09082c = null;
    // Device-page views are released in the same order they were bound; the order does not matter
    // for correctness, but keeping it aligned makes a missing pair easy to spot.
    view7f090828.setOnClickListener(null);
    view7f090828 = null;
    view7f090831.setOnClickListener(null);
    view7f090831 = null;
    view7f090825.setOnClickListener(null);
    view7f090825 = null;
    view7f09081a.setOnClickListener(null);
    view7f09081a = null;
    view7f090826.setOnClickListener(null);
    view7f090826 = null;
    view7f090827.setOnClickListener(null);
    view7f090827 = null;
    view7f09081b.setOnClickListener(null);
    view7f09081b = null;
    view7f09081c.setOnClickListener(null);
    view7f09081c = null;
    view7f09081d.setOnClickListener(null);
    view7f09081d = null;
    view7f09081e.setOnClickListener(null);
    view7f09081e = null;
    view7f09081f.setOnClickListener(null);
    view7f09081f = null;
    view7f090820.setOnClickListener(null);
    view7f090820 = null;
    view7f090821.setOnClickListener(null);
    view7f090821 = null;
    // The last pair matches the last binding in the constructor; a view bound there but left out
    // here would keep its listener, and through it a reference to the activity.
    view7f090822.setOnClickListener(null);
    view7f090822 = null;
  }
}
