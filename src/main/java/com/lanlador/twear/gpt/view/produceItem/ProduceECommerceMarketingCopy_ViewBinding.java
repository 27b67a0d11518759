/*
 * A ButterKnife binder that wires ProduceECommerceMarketingCopy's views. The constructor finds
 * each required view under source, assigns it to the activity's fields, and gives four views
 * debouncing click listeners that forward to clicked(View). unbind nulls those fields and detaches
 * the listeners, and it may run only once per binding.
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

public class ProduceECommerceMarketingCopy_ViewBinding implements Unbinder {
  private ProduceECommerceMarketingCopy target;

  /**
   * Each of these fields keeps a clicked view so unbind can remove its listener.
   */
  private View view2131296671;

  private View view2131297444;

  private View view2131298300;

  private View view2131296673;

  public ProduceECommerceMarketingCopy_ViewBinding(ProduceECommerceMarketingCopy target) {
    // With no explicit root, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ProduceECommerceMarketingCopy_ViewBinding(final ProduceECommerceMarketingCopy target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // has the wrong type, so layout mismatches surface at bind time.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_e_commerce_content, "field 'etContent'", EditText.class);
    target.tvCurrentNumber = Utils.findRequiredViewAsType(source, R.id.tv_e_commerce_currentNumber, "field 'tvCurrentNumber'", TextView.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_e_commerce_submit_create, "field 'tvCreate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_e_commerce_resultContent, "field 'tvContent'", TypeTextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_e_commerce_submit_image, "field 'ivLoading'", ImageView.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_e_commerce_result, "field 'llResult'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sl_chatgpt_e_commerce, "field 'scrollView'", ScrollView.class);
    // addReminder and tvCopy are both fields and click targets, so each is found once, cast into
    // its field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.ll_e_commerce_add_reminder, "field 'addReminder' and method 'clicked'");
    target.addReminder = Utils.castView(view, R.id.ll_e_commerce_add_reminder, "field 'addReminder'", LinearLayout.class);
    view2131296671 = view;
    // The debouncing listener ignores a click that arrives before it resets after a previous one,
    // so a double tap triggers clicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.e_commerce_result_copy, "field 'tvCopy' and method 'clicked'");
    target.tvCopy = Utils.castView(view, R.id.e_commerce_result_copy, "field 'tvCopy'", TextView.class);
    view2131297444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_e_commerce_add, "field 'tvAdd'", TextView.class);
    // The clear and submit controls are bound only for clicks; the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.e_commerce_clear1, "method 'clicked'");
    view2131298300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_e_commerce_submit, "method 'clicked'");
    view2131296673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProduceECommerceMarketingCopy target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvCurrentNumber = null;
    target.tvCreate = null;
    target.tvContent = null;
    target.ivLoading = null;
    target.llResult = null;
    target.scrollView = null;
    target.addReminder = null;
    target.tvCopy = null;
    target.tvAdd = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131297444.setOnClickListener(null);
    view2131297444 = null;
    view2131298300.setOnClickListener(null);
    view2131298300 = null;
    view2131296673.setOnClickListener(null);
    view2131296673 = null;
  }
}
