/*
 * Binds a ProduceShortVideoScript screen to its layout with ButterKnife. The constructor looks up
 * each required view by id, stores it in the target's fields, and attaches debounced click
 * listeners that all forward to target.clicked. Four of the clicked views are also kept in this
 * object's fields so that unbind can later detach their listeners. unbind may run only once: it
 * nulls every field it injected on the target, then removes the listeners and drops the views it
 * holds.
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

public class ProduceShortVideoScript_ViewBinding implements Unbinder {
  /**
   * The activity whose fields receive the views. unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  private ProduceShortVideoScript target;

  /**
   * Holds the add-reminder view so unbind can clear its click listener; the next three fields do
   * the same for the copy, clear and submit views.
   */
  private View view7f09058a;

  private View view7f090949;

  private View view7f090947;

  private View view7f09089f;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set, or the
   * required lookups below throw.
   */
  public ProduceShortVideoScript_ViewBinding(ProduceShortVideoScript target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProduceShortVideoScript_ViewBinding(final ProduceShortVideoScript target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type; the quoted text is used only in that error message.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_short_video_content, "field 'etContent'", EditText.class);
    target.tvCurrentNumber = Utils.findRequiredViewAsType(source, R.id.tv_short_video_currentNumber, "field 'tvCurrentNumber'", TextView.class);
    target.rgStyle = Utils.findRequiredViewAsType(source, R.id.mrg_short_video_style, "field 'rgStyle'", MyRadioGroup.class);
    target.rgTimeLenth = Utils.findRequiredViewAsType(source, R.id.mrg_short_video_time, "field 'rgTimeLenth'", MyRadioGroup.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_short_video_submit_create, "field 'tvCreate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_short_video_resultContent, "field 'tvContent'", TypeTextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_short_video_submit_image, "field 'ivLoading'", ImageView.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_short_video_result, "field 'llResult'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sl_chatgpt_short_video, "field 'scrollView'", ScrollView.class);
    // The description names both a field and the clicked method, because this view is injected and
    // also wired to a click handler.
    view = Utils.findRequiredView(source, R.id.ll_short_video_add_reminder, "field 'addReminder' and method 'clicked'");
    target.addReminder = Utils.castView(view, R.id.ll_short_video_add_reminder, "field 'addReminder'", LinearLayout.class);
    view7f09058a = view;
    // The debouncing listener ignores further taps until the pending one has been handled, so a
    // quick double tap calls clicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.short_video_result_copy, "field 'tvCopy' and method 'clicked'");
    target.tvCopy = Utils.castView(view, R.id.short_video_result_copy, "field 'tvCopy'", TextView.class);
    view7f090949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_short_video_add, "field 'tvAdd'", TextView.class);
    // The clear and submit views are wired to clicked but not stored on the target, so only this
    // object's own fields keep them for unbind.
    view = Utils.findRequiredView(source, R.id.short_video_clear1, "method 'clicked'");
    view7f090947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_short_video_submit, "method 'clicked'");
    view7f09089f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProduceShortVideoScript target = this.target;
    // target is nulled just below, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvCurrentNumber = null;
    target.rgStyle = null;
    target.rgTimeLenth = null;
    target.tvCreate = null;
    target.tvContent = null;
    target.ivLoading = null;
    target.llResult = null;
    target.scrollView = null;
    target.addReminder = null;
    target.tvCopy = null;
    target.tvAdd = null;

    // Removing the listeners stops the views from keeping the target reachable through the
    // anonymous listener classes.
    view7f09058a.setOnClickListener(null);
    view7f09058a = null;
    view7f090949.setOnClickListener(null);
    view7f090949 = null;
    view7f090947.setOnClickListener(null);
    view7f090947 = null;
    view7f09089f.setOnClickListener(null);
    view7f09089f = null;
  }
}
