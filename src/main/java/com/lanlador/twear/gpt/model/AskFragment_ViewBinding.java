/*
 * Connects an AskFragment to the views in its inflated layout: the constructor looks up each
 * required view by id, stores it in the fragment's fields and attaches click listeners to four
 * input controls, and unbind reverses all of that. All four listeners forward to the same
 * target.clicked(View), so that method has to tell the buttons apart by the view it is given.
 * unbind may run only once, and afterwards the fragment's bound view fields are null.
 */
package com.lanlador.twear.gpt.model;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class AskFragment_ViewBinding implements Unbinder {
  private AskFragment target;

  /**
   * These four views are kept only so unbind can detach their listeners, since the fragment has no
   * field of its own for them.
   */
  private View voiceInputView;
  private View sayInputView;
  private View writeInputView;
  private View sendInputView;

  /**
   * Each ButterKnife lookup throws if the id is absent from source or the view is not of the
   * requested class, so a layout missing any of these ids fails here rather than later.
   */
  public AskFragment_ViewBinding(final AskFragment target, View source) {
    this.target = target;

    target.rlWrite = Utils.findRequiredViewAsType(source, R.id.rl_fragment_ask_write, "field 'rlWrite'", RelativeLayout.class);
    target.rlSay = Utils.findRequiredViewAsType(source, R.id.rl_fragment_ask_say, "field 'rlSay'", RelativeLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_fragment_ask_content, "field 'etContent'", EditText.class);
    target.lvMessage = Utils.findRequiredViewAsType(source, R.id.lv_fragment_ask_message, "field 'lvMessage'", ListView.class);
    target.tvTalk = Utils.findRequiredViewAsType(source, R.id.tv_fragment_ask_talk, "field 'tvTalk'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.fragment_ask_input_voice, "method 'clicked'");
    voiceInputView = view;
    // DebouncingOnClickListener suppresses a rapid repeat click, so one tap reaches clicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_ask_frame, "field 'frameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_ask_input_say, "method 'clicked'");
    sayInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_ask_input_write, "method 'clicked'");
    writeInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_ask_input_send, "method 'clicked'");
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
    AskFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlWrite = null;
    target.rlSay = null;
    target.etContent = null;
    target.lvMessage = null;
    target.tvTalk = null;
    target.frameLayout = null;

    // Removing each listener drops the anonymous class that captures target, so these views stop
    // referencing the fragment.
    voiceInputView.setOnClickListener(null);
    voiceInputView = null;
    sayInputView.setOnClickListener(null);
    sayInputView = null;
    writeInputView.setOnClickListener(null);
    writeInputView = null;
    sendInputView.setOnClickListener(null);
    sendInputView = null;
  }
}
