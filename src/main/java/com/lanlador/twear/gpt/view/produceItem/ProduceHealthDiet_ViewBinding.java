/*
 * Connects a ProduceHealthDiet screen to its layout. The constructor looks up each view by
 * resource id and stores it in the target's fields. It also attaches debounced click listeners
 * that forward to the target's onClick or clearClicked. unbind reverses this: it nulls every field
 * and detaches every listener. The view7f… fields keep each view that got a listener so unbind can
 * detach it later. One binding is made per target, and unbind may run only once, because a second
 * call throws.
 */
package com.lanlador.twear.gpt.view.produceItem;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.gpt.TypeTextView;
import com.lanlador.twear.gpt.view.MyRadioGroup;

public class ProduceHealthDiet_ViewBinding implements Unbinder {
  /**
   * Holds the screen until unbind, which sets it to null; null is how a repeated unbind is
   * detected.
   */
  private ProduceHealthDiet target;

  /**
   * This field and the ten view7f… fields below each keep one view that received a click listener,
   * so unbind can remove that listener.
   */
  private View view7f0904d6;

  private View view7f090273;

  private View view7f09026e;

  private View view7f09026d;

  private View view7f090271;

  private View view7f09026f;

  private View view7f090275;

  private View view7f090276;

  private View view7f090272;

  private View view7f090274;

  private View view7f090818;

  /**
   * Uses the window's decor view as the lookup root, so the target's content view has to be set
   * before this runs; otherwise the required lookups below fail.
   */
  public ProduceHealthDiet_ViewBinding(ProduceHealthDiet target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: ButterKnife's Utils throws IllegalStateException when an id is
   * absent or has the wrong type, and the quoted text names the field in that message.
   */
  public ProduceHealthDiet_ViewBinding(final ProduceHealthDiet target, View source) {
    this.target = target;

    View view;
    target.llReducingFat = Utils.findRequiredViewAsType(source, R.id.ll_health_diet_reducing_fat, "field 'llReducingFat'", LinearLayout.class);
    target.llHomeCooking = Utils.findRequiredViewAsType(source, R.id.ll_health_diet_home_cooking, "field 'llHomeCooking'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_health_diet_bottom, "field 'llBottom'", LinearLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_health_diet_root, "field 'rlRoot'", RelativeLayout.class);
    target.mrgChooseDining = Utils.findRequiredViewAsType(source, R.id.mRg_health_diet_choose_dining, "field 'mrgChooseDining'", MyRadioGroup.class);
    target.mrgCuisine = Utils.findRequiredViewAsType(source, R.id.mRg_health_diet_cuisine, "field 'mrgCuisine'", MyRadioGroup.class);
    target.mrgTaste = Utils.findRequiredViewAsType(source, R.id.mRg_health_diet_taste, "field 'mrgTaste'", MyRadioGroup.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_health_diet_content, "field 'etContent'", EditText.class);
    target.etCH = Utils.findRequiredViewAsType(source, R.id.et_health_diet_CH, "field 'etCH'", EditText.class);
    target.etNut = Utils.findRequiredViewAsType(source, R.id.et_health_diet_nut, "field 'etNut'", EditText.class);
    target.etFruit = Utils.findRequiredViewAsType(source, R.id.et_health_diet_fruit, "field 'etFruit'", EditText.class);
    target.etVegetable = Utils.findRequiredViewAsType(source, R.id.et_health_diet_vegetable, "field 'etVegetable'", EditText.class);
    target.etWhiteMeat = Utils.findRequiredViewAsType(source, R.id.et_health_diet_white_meat, "field 'etWhiteMeat'", EditText.class);
    target.etRedMeat = Utils.findRequiredViewAsType(source, R.id.et_health_diet_red_meat, "field 'etRedMeat'", EditText.class);
    target.etSeaFood = Utils.findRequiredViewAsType(source, R.id.et_health_diet_seafood, "field 'etSeaFood'", EditText.class);
    target.tvCurrentNumber = Utils.findRequiredViewAsType(source, R.id.tv_health_diet_currentNumber, "field 'tvCurrentNumber'", TextView.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_health_diet_submit_create, "field 'tvCreate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_health_diet_resultContent, "field 'tvContent'", TypeTextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_health_diet_submit_image, "field 'ivLoading'", ImageView.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_health_diet_result, "field 'llResult'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sl_chatgpt_health_diet, "field 'scrollView'", ScrollView.class);
    // Looked up once and then cast, because this view is both a field and a click source; the
    // description names both so a failure message covers each use.
    view = Utils.findRequiredView(source, R.id.ll_health_diet_add_reminder, "field 'addReminder' and method 'onClick'");
    target.addReminder = Utils.castView(view, R.id.ll_health_diet_add_reminder, "field 'addReminder'", LinearLayout.class);
    view7f0904d6 = view;
    // The debouncing listener drops further clicks until the main thread runs its posted
    // re-enable, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_diet_result_copy, "field 'tvCopy' and method 'onClick'");
    target.tvCopy = Utils.castView(view, R.id.health_diet_result_copy, "field 'tvCopy'", TextView.class);
    view7f090273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvAdd is only a field and gets no listener; its text is changed by the add-reminder flow in
    // the target.
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_health_diet_add, "field 'tvAdd'", TextView.class);
    // Eight clear buttons, from here to the seafood one, all call clearClicked with the tapped
    // view, so the target must tell them apart by that view's id.
    view = Utils.findRequiredView(source, R.id.health_diet_clear1, "method 'clearClicked'");
    view7f09026e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_diet_CH_clear, "method 'clearClicked'");
    view7f09026d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_diet_nut_clear, "method 'clearClicked'");
    view7f090271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_diet_fruit_clear, "method 'clearClicked'");
    view7f09026f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_diet_vegetable_clear, "method 'clearClicked'");
    view7f090275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_diet_white_meat_clear, "method 'clearClicked'");
    view7f090276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_diet_red_meat_clear, "method 'clearClicked'");
    view7f090272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_diet_seafood_clear, "method 'clearClicked'");
    view7f090274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearClicked(p0);
      }
    });
    // The submit container shares onClick with addReminder and tvCopy, so onClick has to branch on
    // the view id.
    view = Utils.findRequiredView(source, R.id.rl_health_diet_submit, "method 'onClick'");
    view7f090818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before any other work, so a second unbind fails
    // fast with the exception instead of clearing things twice.
    ProduceHealthDiet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the screen's references to the layout's views once the binding is
    // released.
    target.llReducingFat = null;
    target.llHomeCooking = null;
    target.llBottom = null;
    target.rlRoot = null;
    target.mrgChooseDining = null;
    target.mrgCuisine = null;
    target.mrgTaste = null;
    target.etContent = null;
    target.etCH = null;
    target.etNut = null;
    target.etFruit = null;
    target.etVegetable = null;
    target.etWhiteMeat = null;
    target.etRedMeat = null;
    target.etSeaFood = null;
    target.tvCurrentNumber = null;
    target.tvCreate = null;
    target.tvContent = null;
    target.ivLoading = null;
    target.llResult = null;
    target.scrollView = null;
    target.addReminder = null;
    target.tvCopy = null;
    target.tvAdd = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the target and would otherwise stay reachable through its view.
    view7f0904d6.setOnClickListener(null);
    view7f0904d6 = null;
    view7f090273.setOnClickListener(null);
    view7f090273 = null;
    view7f09026e.setOnClickListener(null);
    view7f09026e = null;
    view7f09026d.setOnClickListener(null);
    view7f09026d = null;
    view7f090271.setOnClickListener(null);
    view7f090271 = null;
    view7f09026f.setOnClickListener(null);
    view7f09026f = null;
    view7f090275.setOnClickListener(null);
    view7f090275 = null;
    view7f090276.setOnClickListener(null);
    view7f090276 = null;
    view7f090272.setOnClickListener(null);
    view7f090272 = null;
    view7f090274.setOnClickListener(null);
    view7f090274 = null;
    view7f090818.setOnClickListener(null);
    view7f090818 = null;
  }
}
