/*
 * Connects ProduceTravelStrategy to its layout: each bound field is looked up by id in the source
 * view and cast to its declared type. Six views get a DebouncingOnClickListener that forwards to
 * target.clicked, and those views are kept in fields. That way unbind can detach the listeners
 * after it nulls every bound field of the target. The layout must already be set when the binding
 * is built, because each lookup is required and fails with an exception naming the field.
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

public class ProduceTravelStrategy_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private ProduceTravelStrategy target;

  /**
   * These six views are held only so unbind can remove their click listeners.
   */
  private View view2131297721;

  private View view2131298888;

  private View view2131298493;

  private View view2131298886;

  private View view2131298885;

  private View view2131298884;

  /**
   * Uses the window decor view as the search root, so any view in the activity's content can be
   * found.
   */
  public ProduceTravelStrategy_ViewBinding(ProduceTravelStrategy target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProduceTravelStrategy_ViewBinding(final ProduceTravelStrategy target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_travel_strategy_content, "field 'etContent'", EditText.class);
    target.etTravelDays = Utils.findRequiredViewAsType(source, R.id.et_travel_strategy_days, "field 'etTravelDays'", EditText.class);
    target.etBudget = Utils.findRequiredViewAsType(source, R.id.et_travel_strategy_budget, "field 'etBudget'", EditText.class);
    target.tvCurrentNumber = Utils.findRequiredViewAsType(source, R.id.tv_travel_strategy_currentNumber, "field 'tvCurrentNumber'", TextView.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_travel_strategy_submit_create, "field 'tvCreate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_travel_strategy_resultContent, "field 'tvContent'", TypeTextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_travel_strategy_submit_image, "field 'ivLoading'", ImageView.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_travel_strategy_result, "field 'llResult'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sl_chatgpt_travel_strategy, "field 'scrollView'", ScrollView.class);
    // The add-reminder layout is both a field and a click source, so it is found once, cast into
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_travel_strategy_add_reminder, "field 'addReminder' and method 'clicked'");
    target.addReminder = Utils.castView(view, R.id.ll_travel_strategy_add_reminder, "field 'addReminder'", LinearLayout.class);
    view2131297721 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the view to clicked,
    // which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.travel_strategy_result_copy, "field 'tvCopy' and method 'clicked'");
    target.tvCopy = Utils.castView(view, R.id.travel_strategy_result_copy, "field 'tvCopy'", TextView.class);
    view2131298888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    // tvAdd is only a field; the add clicks come from the enclosing layout bound above.
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_travel_strategy_add, "field 'tvAdd'", TextView.class);
    // The submit, clear-destination, clear-days and clear-budget views have click handlers only,
    // with no fields on the target.
    view = Utils.findRequiredView(source, R.id.rl_travel_strategy_submit, "method 'clicked'");
    view2131298493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.travel_strategy_clear1, "method 'clicked'");
    view2131298886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.travel_days_clear, "method 'clicked'");
    view2131298885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.travel_budget_clear, "method 'clicked'");
    view2131298884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProduceTravelStrategy target = this.target;
    // A second unbind finds target already null and throws instead of failing on the nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.etTravelDays = null;
    target.etBudget = null;
    target.tvCurrentNumber = null;
    target.tvCreate = null;
    target.tvContent = null;
    target.ivLoading = null;
    target.llResult = null;
    target.scrollView = null;
    target.addReminder = null;
    target.tvCopy = null;
    target.tvAdd = null;

    // Each listener is removed before its field is cleared, since the field is the only reference
    // to that view.
    view2131297721.setOnClickListener(null);
    view2131297721 = null;
    view2131298888.setOnClickListener(null);
    view2131298888 = null;
    view2131298493.setOnClickListener(null);
    view2131298493 = null;
    view2131298886.setOnClickListener(null);
    view2131298886 = null;
    view2131298885.setOnClickListener(null);
    view2131298885 = null;
    view2131298884.setOnClickListener(null);
    view2131298884 = null;
  }
}
