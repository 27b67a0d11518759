/*
 * Binds the activity's annotated fields by looking up each view by id under a root view, and
 * routes the four clickable views to clicked through debouncing listeners. The views with
 * listeners are kept in fields so unbind can detach them after clearing the activity's references.
 * A missing view or one of the wrong type fails at construction, with the field or method named in
 * the error text.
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

public class ProduceXiaoHongShuStyle_ViewBinding implements Unbinder {
  private ProduceXiaoHongShuStyle target;

  /**
   * Views that carry click listeners, kept only so unbind can remove those listeners.
   */
  private View view7f0905d4;

  private View view7f090d83;

  private View view7f090d81;

  private View view7f0908cb;

  public ProduceXiaoHongShuStyle_ViewBinding(ProduceXiaoHongShuStyle target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ProduceXiaoHongShuStyle_ViewBinding(final ProduceXiaoHongShuStyle target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_xiao_hong_shu_content, "field 'etContent'", EditText.class);
    target.tvCurrentNumber = Utils.findRequiredViewAsType(source, R.id.tv_xiao_hong_shu_currentNumber, "field 'tvCurrentNumber'", TextView.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_xiao_hong_shu_submit_create, "field 'tvCreate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_xiao_hong_shu_resultContent, "field 'tvContent'", TypeTextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_xiao_hong_shu_submit_image, "field 'ivLoading'", ImageView.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_xiao_hong_shu_result, "field 'llResult'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sl_chatgpt_xiao_hong_shu, "field 'scrollView'", ScrollView.class);
    // Looked up once as a plain View so the same instance serves both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.ll_xiao_hong_shu_add_reminder, "field 'addReminder' and method 'clicked'");
    target.addReminder = Utils.castView(view, R.id.ll_xiao_hong_shu_add_reminder, "field 'addReminder'", LinearLayout.class);
    view7f0905d4 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which limits duplicate submits or
    // reminder toggles.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiao_hong_shu_result_copy, "field 'tvCopy' and method 'clicked'");
    target.tvCopy = Utils.castView(view, R.id.xiao_hong_shu_result_copy, "field 'tvCopy'", TextView.class);
    view7f090d83 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_xiao_hong_shu_add, "field 'tvAdd'", TextView.class);
    // The clear and submit views get listeners but no fields in the activity.
    view = Utils.findRequiredView(source, R.id.xiao_hong_shu_clear1, "method 'clicked'");
    view7f090d81 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_xiao_hong_shu_submit, "method 'clicked'");
    view7f0908cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProduceXiaoHongShuStyle target = this.target;
    // A second unbind throws, because target is nulled on the first call.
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

    // Listeners are detached so the views no longer hold references back to the activity.
    view7f0905d4.setOnClickListener(null);
    view7f0905d4 = null;
    view7f090d83.setOnClickListener(null);
    view7f090d83 = null;
    view7f090d81.setOnClickListener(null);
    view7f090d81 = null;
    view7f0908cb.setOnClickListener(null);
    view7f0908cb = null;
  }
}
