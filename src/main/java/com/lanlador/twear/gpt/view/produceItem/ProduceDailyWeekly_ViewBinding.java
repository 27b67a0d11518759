/*
 * Connects ProduceDailyWeekly's annotated fields and its clicked handler to views found under a
 * source view, by default the activity's decor view. The constructor looks up every required view,
 * casting it to the declared type, and gives five of them a debouncing click listener that
 * forwards to target.clicked; those five are also kept in the view7f fields so unbind can detach
 * them. unbind clears every field and listener and may run only once; a second call throws
 * IllegalStateException.
 */
package com.lanlador.twear.gpt.view.produceItem;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.gpt.TypeTextView;
import com.lanlador.twear.gpt.view.MyRadioGroup;

public class ProduceDailyWeekly_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null marks the binding as already cleared.
   */
  private ProduceDailyWeekly target;

  /**
   * Kept only so unbind can remove the listener from the add-reminder layout.
   */
  private View view7f090494;

  private View view7f09015a;

  private View view7f090158;

  private View view7f09015b;

  private View view7f0907c3;

  public ProduceDailyWeekly_ViewBinding(ProduceDailyWeekly target) {
    // Searches the window's decor view, so the content view must already be set; initView calls
    // setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ProduceDailyWeekly_ViewBinding(final ProduceDailyWeekly target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails here with the quoted field name, so layout
    // changes show up at bind time.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_daily_weekly_content, "field 'etContent'", EditText.class);
    target.etWordAge = Utils.findRequiredViewAsType(source, R.id.et_daily_weekly_wordage, "field 'etWordAge'", EditText.class);
    target.tvCurrentNumber = Utils.findRequiredViewAsType(source, R.id.tv_daily_weekly_currentNumber, "field 'tvCurrentNumber'", TextView.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.mrg_daily_weekly_type, "field 'rgType'", MyRadioGroup.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_daily_weekly_submit_create, "field 'tvCreate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_daily_weekly_resultContent, "field 'tvContent'", TypeTextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_daily_weekly_submit_image, "field 'ivLoading'", ImageView.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_daily_weekly_result, "field 'llResult'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sl_chatgpt_daily_weekly, "field 'scrollView'", ScrollView.class);
    // addReminder and tvCopy are both fields and click targets, so each is found once, cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_daily_weekly_add_reminder, "field 'addReminder' and method 'clicked'");
    target.addReminder = Utils.castView(view, R.id.ll_daily_weekly_add_reminder, "field 'addReminder'", LinearLayout.class);
    view7f090494 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, then hands the
    // view to clicked, which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daily_weekly_result_copy, "field 'tvCopy' and method 'clicked'");
    target.tvCopy = Utils.castView(view, R.id.daily_weekly_result_copy, "field 'tvCopy'", TextView.class);
    view7f09015a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_daily_weekly_add, "field 'tvAdd'", TextView.class);
    // The two clear views and the submit view have no field; they are held only for unbinding.
    view = Utils.findRequiredView(source, R.id.daily_weekly_clear1, "method 'clicked'");
    view7f090158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daily_weekly_wordage_clear, "method 'clicked'");
    view7f09015b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_daily_weekly_submit, "method 'clicked'");
    view7f0907c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProduceDailyWeekly target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.etWordAge = null;
    target.tvCurrentNumber = null;
    target.rgType = null;
    target.tvCreate = null;
    target.tvContent = null;
    target.ivLoading = null;
    target.llResult = null;
    target.scrollView = null;
    target.addReminder = null;
    target.tvCopy = null;
    target.tvAdd = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    view7f090494.setOnClickListener(null);
    view7f090494 = null;
    view7f09015a.setOnClickListener(null);
    view7f09015a = null;
    view7f090158.setOnClickListener(null);
    view7f090158 = null;
    view7f09015b.setOnClickListener(null);
    view7f09015b = null;
    view7f0907c3.setOnClickListener(null);
    view7f0907c3 = null;
  }
}
