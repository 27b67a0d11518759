/*
 * Connects a TranslateFragment to its layout: the constructor stores five required views in the
 * fragment's fields and wires three input controls, say, write and send, to the fragment's
 * clicked(View). unbind nulls those fields, detaches the three listeners and may run only once.
 * Since one method serves all three controls, clicked must distinguish them by the view it
 * receives.
 */
package com.lanlador.twear.gpt.model;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class TranslateFragment_ViewBinding implements Unbinder {
  private TranslateFragment target;

  private View sayInputView;
  private View writeInputView;
  private View sendInputView;

  public TranslateFragment_ViewBinding(final TranslateFragment target, View source) {
    this.target = target;

    target.rlWrite = Utils.findRequiredViewAsType(source, R.id.rl_fragment_translate_write, "field 'rlWrite'", RelativeLayout.class);
    target.rlSay = Utils.findRequiredViewAsType(source, R.id.rl_fragment_translate_say, "field 'rlSay'", RelativeLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_fragment_translate_content, "field 'etContent'", EditText.class);
    target.lvMessage = Utils.findRequiredViewAsType(source, R.id.lv_fragment_translate_message, "field 'lvMessage'", ListView.class);
    target.tvTalk = Utils.findRequiredViewAsType(source, R.id.tv_fragment_translate_talk, "field 'tvTalk'", TextView.class);
    // Each lookup throws if its id is missing, so the layout must contain all three input
    // controls.
    View view
        = Utils.findRequiredView(source, R.id.fragment_translate_input_say, "method 'clicked'");
    sayInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_translate_input_write, "method 'clicked'");
    writeInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_translate_input_send, "method 'clicked'");
    sendInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TranslateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlWrite = null;
    target.rlSay = null;
    target.etContent = null;
    target.lvMessage = null;
    target.tvTalk = null;

    // Removing the listeners releases the anonymous classes that capture target, so the views no
    // longer keep the fragment reachable.
    sayInputView.setOnClickListener(null);
    sayInputView = null;
    writeInputView.setOnClickListener(null);
    writeInputView = null;
    sendInputView.setOnClickListener(null);
    sendInputView = null;
  }
}
