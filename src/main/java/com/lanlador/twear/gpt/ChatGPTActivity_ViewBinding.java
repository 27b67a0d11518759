/*
 * Connects ChatGPTActivity's fields and its click handler to the views. The constructor looks up
 * each view by id and stores it in the activity. It gives each clickable view a listener that
 * forwards to onClicked. The clickable views are also kept in fields here, so that unbind can
 * detach their listeners later. unbind clears the activity's view fields and those listeners; it
 * works once per binding, and a second call throws IllegalStateException.
 */
package com.lanlador.twear.gpt;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class ChatGPTActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  private ChatGPTActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View askLayoutView;

  private View produceLayoutView;

  private View translateLayoutView;

  private View backView;

  private View currentLanguageTextView;

  private View currentLanguageIconView;

  private View targetLanguageTextView;

  private View targetLanguageIconView;

  private View aiModelSwitchView;

  /**
   * The to-do and replace views have no activity field, so these references are the only handle to
   * them.
   */
  private View chatgptToDoView;

  private View replaceView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public ChatGPTActivity_ViewBinding(ChatGPTActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatGPTActivity_ViewBinding(final ChatGPTActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type. The quoted
    // text names the field in that error.
    target.vpChatGPT = Utils.findRequiredViewAsType(source, R.id.vp_chatGPT, "field 'vpChatGPT'", ViewPager.class);
    target.ivAsk = Utils.findRequiredViewAsType(source, R.id.iv_ask, "field 'ivAsk'", ImageView.class);
    target.tvAsk = Utils.findRequiredViewAsType(source, R.id.tv_ask, "field 'tvAsk'", TextView.class);
    // Clickable views are found and cast in two steps, so the raw view can also be stored here and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.ll_ask, "field 'llAsk' and method 'onClicked'");
    target.llAsk = Utils.castView(view, R.id.ll_ask, "field 'llAsk'", LinearLayout.class);
    askLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap triggers onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.ivProducet = Utils.findRequiredViewAsType(source, R.id.iv_produce, "field 'ivProducet'", ImageView.class);
    target.tvProducet = Utils.findRequiredViewAsType(source, R.id.tv_produce, "field 'tvProducet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_produce, "field 'llProducet' and method 'onClicked'");
    target.llProducet = Utils.castView(view, R.id.ll_produce, "field 'llProducet'", LinearLayout.class);
    produceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.ivTranslate = Utils.findRequiredViewAsType(source, R.id.iv_translate, "field 'ivTranslate'", ImageView.class);
    target.tvTranslate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'tvTranslate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_translate, "field 'llTranslate' and method 'onClicked'");
    target.llTranslate = Utils.castView(view, R.id.ll_translate, "field 'llTranslate'", LinearLayout.class);
    translateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_back, "field 'tb_back' and method 'onClicked'");
    target.tb_back = Utils.castView(view, R.id.tb_back, "field 'tb_back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TextView.class);
    target.ll_translate_title = Utils.findRequiredViewAsType(source, R.id.ll_translate_title, "field 'll_translate_title'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.chat_translateTitle_tv_currentLanguage, "field 'tvCurrentLanguage' and method 'onClicked'");
    target.tvCurrentLanguage = Utils.castView(view, R.id.chat_translateTitle_tv_currentLanguage, "field 'tvCurrentLanguage'", TextView.class);
    currentLanguageTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_translateTitle_ivDown_currentLanguage, "field 'ivCurrentLanguage' and method 'onClicked'");
    target.ivCurrentLanguage = Utils.castView(view, R.id.chat_translateTitle_ivDown_currentLanguage, "field 'ivCurrentLanguage'", ImageView.class);
    currentLanguageIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_translateTitle_tv_targetLanguage, "field 'tvTargetLanguage' and method 'onClicked'");
    target.tvTargetLanguage = Utils.castView(view, R.id.chat_translateTitle_tv_targetLanguage, "field 'tvTargetLanguage'", TextView.class);
    targetLanguageTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_translateTitle_ivDown_targetLanguage, "field 'ivTargetLanguage' and method 'onClicked'");
    target.ivTargetLanguage = Utils.castView(view, R.id.chat_translateTitle_ivDown_targetLanguage, "field 'ivTargetLanguage'", ImageView.class);
    targetLanguageIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ai_model_switch, "field 'iv_ai_model_switch' and method 'onClicked'");
    target.iv_ai_model_switch = Utils.castView(view, R.id.iv_ai_model_switch, "field 'iv_ai_model_switch'", ImageView.class);
    aiModelSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // Listener-only binding: the view is required, but nothing is written to the activity.
    view = Utils.findRequiredView(source, R.id.iv_chatgpt_to_do, "method 'onClicked'");
    chatgptToDoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_translateTitle_ivReplace, "method 'onClicked'");
    replaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGPTActivity target = this.target;
    // Guards against a second unbind, because by then the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the activity from holding on to views after unbinding. Any
    // later use of these fields in the activity will throw NullPointerException.
    target.vpChatGPT = null;
    target.ivAsk = null;
    target.tvAsk = null;
    target.llAsk = null;
    target.ivProducet = null;
    target.tvProducet = null;
    target.llProducet = null;
    target.ivTranslate = null;
    target.tvTranslate = null;
    target.llTranslate = null;
    target.tb_back = null;
    target.tb_title = null;
    target.ll_translate_title = null;
    target.tvCurrentLanguage = null;
    target.ivCurrentLanguage = null;
    target.tvTargetLanguage = null;
    target.ivTargetLanguage = null;
    target.iv_ai_model_switch = null;

    // Removing the listeners breaks the references that the views hold back to the activity
    // through the anonymous listener classes.
    askLayoutView.setOnClickListener(null);
    askLayoutView = null;
    produceLayoutView.setOnClickListener(null);
    produceLayoutView = null;
    translateLayoutView.setOnClickListener(null);
    translateLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    currentLanguageTextView.setOnClickListener(null);
    currentLanguageTextView = null;
    currentLanguageIconView.setOnClickListener(null);
    currentLanguageIconView = null;
    targetLanguageTextView.setOnClickListener(null);
    targetLanguageTextView = null;
    targetLanguageIconView.setOnClickListener(null);
    targetLanguageIconView = null;
    aiModelSwitchView.setOnClickListener(null);
    aiModelSwitchView = null;
    chatgptToDoView.setOnClickListener(null);
    chatgptToDoView = null;
    replaceView.setOnClickListener(null);
    replaceView = null;
  }
}
