/*
 * Wires ProduceSportPlan's views from its layout. It fills thirteen fields, among them the plan
 * text box, the days box, the two MyRadioGroup choices, the typing result view and the result
 * layout. Taps on five controls (add reminder, copy, submit and the two clear controls) go to the
 * one clicked method through debouncing listeners. unbind clears the fields and detaches those
 * five listeners, and works once only.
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

public class ProduceSportPlan_ViewBinding implements Unbinder {
  private ProduceSportPlan target;

  /**
   * Each click target is kept so unbind can remove its listener.
   */
  private View viewAddReminder;

  private View viewSubmit;

  private View viewCopy;

  private View viewClear1;

  private View viewDaysClear;

  public ProduceSportPlan_ViewBinding(ProduceSportPlan target) {
    // Without a given view, the activity's whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ProduceSportPlan_ViewBinding(final ProduceSportPlan target, View source) {
    this.target = target;

    View view;
    target.edContent = Utils.findRequiredViewAsType(source, R.id.et_sport_plan_content, "field 'edContent'", EditText.class);
    target.tvCurrentNumber = Utils.findRequiredViewAsType(source, R.id.tv_sport_plan_currentNumber, "field 'tvCurrentNumber'", TextView.class);
    // Looked up as MyRadioGroup so a choice can span buttons in nested rows.
    target.rgTarget = Utils.findRequiredViewAsType(source, R.id.mrg_sport_plan_target, "field 'rgTarget'", MyRadioGroup.class);
    target.edDays = Utils.findRequiredViewAsType(source, R.id.et_sport_plan_days, "field 'edDays'", EditText.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.mrg_sport_plan_type, "field 'rgType'", MyRadioGroup.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_sport_plan_submit_create, "field 'tvCreate'", TextView.class);
    // The result is shown by a TypeTextView, which types the answer out one character at a time.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_sport_plan_resultContent, "field 'tvContent'", TypeTextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_sport_plan_submit_image, "field 'ivLoading'", ImageView.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_sport_plan_result, "field 'llResult'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sl_chatgpt_sport_plan, "field 'scrollView'", ScrollView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_sport_plan_add, "field 'tvAdd'", TextView.class);
    // Add reminder is both a field and a click target, so it is looked up once, cast, then given
    // its listener.
    view = Utils.findRequiredView(source, R.id.ll_sport_plan_add_reminder, "field 'addReminder' and method 'clicked'");
    target.addReminder = Utils.castView(view, R.id.ll_sport_plan_add_reminder, "field 'addReminder'", LinearLayout.class);
    viewAddReminder = view;
    // Each listener passes the tapped view, so the one clicked method can serve all five controls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_plan_result_copy, "field 'tvCopy' and method 'clicked'");
    target.tvCopy = Utils.castView(view, R.id.sport_plan_result_copy, "field 'tvCopy'", TextView.class);
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    // Submit and the two clear controls have no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.ll_sport_plan_submit, "method 'clicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_plan_clear1, "method 'clicked'");
    viewClear1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_plan_days_clear, "method 'clicked'");
    viewDaysClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProduceSportPlan target = this.target;
    // Nulling target first makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edContent = null;
    target.tvCurrentNumber = null;
    target.rgTarget = null;
    target.edDays = null;
    target.rgType = null;
    target.tvCreate = null;
    target.tvContent = null;
    target.ivLoading = null;
    target.llResult = null;
    target.scrollView = null;
    target.tvAdd = null;
    target.addReminder = null;
    target.tvCopy = null;

    // Removing the listeners stops the views from calling into the released target.
    viewAddReminder.setOnClickListener(null);
    viewAddReminder = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewClear1.setOnClickListener(null);
    viewClear1 = null;
    viewDaysClear.setOnClickListener(null);
    viewDaysClear = null;
  }
}
