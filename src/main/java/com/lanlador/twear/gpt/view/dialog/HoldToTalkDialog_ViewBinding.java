/*
 * Binds the six view fields of HoldToTalkDialog from a source view and adds debouncing click
 * listeners to the send and cancel buttons. Both listeners go to onClicked, which tells the
 * buttons apart by view id. unbind clears the fields, removes both listeners and throws if called
 * a second time.
 */
package com.lanlador.twear.gpt.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class HoldToTalkDialog_ViewBinding implements Unbinder {
  private HoldToTalkDialog target;

  private View view7f090aa7;

  private View view7f090aa5;

  public HoldToTalkDialog_ViewBinding(HoldToTalkDialog target) {
    // The search starts at the window's decor view, so binding must happen after the content view
    // is set, as HoldToTalkDialog.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public HoldToTalkDialog_ViewBinding(final HoldToTalkDialog target, View source) {
    this.target = target;

    View view;
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_chatgpt_dialog_voice_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.rlBottom1 = Utils.findRequiredViewAsType(source, R.id.rl_chatgpt_dialog_voice_bottom1, "field 'rlBottom1'", RelativeLayout.class);
    target.rlUpdateReminder = Utils.findRequiredViewAsType(source, R.id.rl_chatgpt_dialog_update_text_reminder, "field 'rlUpdateReminder'", RelativeLayout.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_chatgpt_dialog_voice_Gif, "field 'ivGif'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_chatgpt_dialog_voice_hint, "field 'tvHint'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_chatgpt_dialog_voice_input, "field 'etInput'", EditText.class);
    // The send and cancel buttons are not dialog fields, so only these two holders keep them for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_chatgpt_dialog_voice_send, "method 'onClicked'");
    view7f090aa7 = view;
    // A debouncing listener drops taps that come in quick succession, so a fast double tap on send
    // reaches onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chatgpt_dialog_voice_cancel, "method 'onClicked'");
    view7f090aa5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HoldToTalkDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind fail the null check above.
    this.target = null;

    target.rlBottom = null;
    target.rlBottom1 = null;
    target.rlUpdateReminder = null;
    target.ivGif = null;
    target.tvHint = null;
    target.etInput = null;

    // Removing both listeners stops the buttons from holding references to the dialog after
    // unbind.
    view7f090aa7.setOnClickListener(null);
    view7f090aa7 = null;
    view7f090aa5.setOnClickListener(null);
    view7f090aa5 = null;
  }
}
