/*
 * A ButterKnife binder that wires ProduceHealthAsk's views. The constructor assigns six required
 * views to the activity's fields and attaches debouncing click listeners to five others, all
 * routing to clicked(View). unbind clears the fields and listeners, and it throws if called again.
 */
package com.lanlador.twear.gpt.view.produceItem;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class ProduceHealthAsk_ViewBinding implements Unbinder {
  private ProduceHealthAsk target;

  /**
   * Each of these five fields keeps a clickable view so unbind can detach its listener; none of
   * them is an activity field.
   */
  private View view2131297051;

  private View view2131297053;

  private View view2131297055;

  private View view2131298297;

  private View view2131297058;

  public ProduceHealthAsk_ViewBinding(ProduceHealthAsk target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ProduceHealthAsk_ViewBinding(final ProduceHealthAsk target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time, naming the field, if the id is absent or of another type.
    target.rlWrite = Utils.findRequiredViewAsType(source, R.id.rl_health_ask_write, "field 'rlWrite'", RelativeLayout.class);
    target.rlSay = Utils.findRequiredViewAsType(source, R.id.rl_health_ask_say, "field 'rlSay'", RelativeLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_health_ask_content, "field 'etContent'", EditText.class);
    target.lvMessage = Utils.findRequiredViewAsType(source, R.id.lv_health_ask_message, "field 'lvMessage'", ListView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tb_health_ask_title, "field 'tvTitle'", TextView.class);
    target.tvTalk = Utils.findRequiredViewAsType(source, R.id.tv_health_ask_talk, "field 'tvTalk'", TextView.class);
    // Each of the five controls forwards to the same clicked method, which must tell them apart by
    // view id. Debouncing drops a repeat click that arrives before the listener resets.
    view = Utils.findRequiredView(source, R.id.health_ask_input_say, "method 'clicked'");
    view2131297051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_ask_input_write, "method 'clicked'");
    view2131297053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_ask_input_send, "method 'clicked'");
    view2131297055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_health_ask_back, "method 'clicked'");
    view2131298297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_health_ask_to_do, "method 'clicked'");
    view2131297058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProduceHealthAsk target = this.target;
    // Binding state is single-use: the first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlWrite = null;
    target.rlSay = null;
    target.etContent = null;
    target.lvMessage = null;
    target.tvTitle = null;
    target.tvTalk = null;

    // Listeners are removed before each reference is nulled, so the views stop calling back into
    // the cleared activity.
    view2131297051.setOnClickListener(null);
    view2131297051 = null;
    view2131297053.setOnClickListener(null);
    view2131297053 = null;
    view2131297055.setOnClickListener(null);
    view2131297055 = null;
    view2131298297.setOnClickListener(null);
    view2131298297 = null;
    view2131297058.setOnClickListener(null);
    view2131297058 = null;
  }
}
