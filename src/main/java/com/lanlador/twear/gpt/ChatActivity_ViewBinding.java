/*
 * Wires ChatActivity's views from its layout: it fills mListView, mBtnSend and mEditTextContent,
 * and routes taps on the send and back controls to onViewClicked through debouncing listeners.
 * unbind undoes this once, clearing the fields and detaching both listeners; a second call throws.
 */
package com.lanlador.twear.gpt;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View viewBack;

  private View viewSend;

  public ChatActivity_ViewBinding(ChatActivity target) {
    // Without a given view, the activity's whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    // A required lookup throws when the id is absent, and its message names the field and method.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", ImageView.class);
    // The click views are kept so unbind can detach their listeners.
    viewSend = view;
    // The debouncing listener ignores repeat taps that arrive before the handled one has settled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditTextContent = Utils.findRequiredViewAsType(source, R.id.et_sendmessage, "field 'mEditTextContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // Clearing target first makes any later unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mBtnSend = null;
    target.mEditTextContent = null;

    viewSend.setOnClickListener(null);
    viewSend = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
