/*
 * Connects the four bound views of AIDialGetImageDialog to its layout and sends cancel-button
 * clicks to onViewClicked. unbind clears the fields and the listener and can run only once.
 */
package com.lanlador.twear.gpt.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.ProgressView;

public class AIDialGetImageDialog_ViewBinding implements Unbinder {
  private AIDialGetImageDialog target;

  private View view7f090afa;

  public AIDialGetImageDialog_ViewBinding(AIDialGetImageDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AIDialGetImageDialog_ViewBinding(final AIDialGetImageDialog target, View source) {
    this.target = target;

    View view;
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_dialog_ai_dial_get_image_gif, "field 'ivGif'", ImageView.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tv_dialog_ai_dial_get_image_load, "field 'tvLoad'", TextView.class);
    // The cancel view is both a field and a click target. It is looked up once, cast to TextView
    // for the field and also kept in view7f090afa for unbind.
    view = Utils.findRequiredView(source, R.id.tv_dialog_ai_dial_get_image_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_dialog_ai_dial_get_image_cancel, "field 'tvCancel'", TextView.class);
    view7f090afa = view;
    // A debouncing listener drops taps that come in quick succession, so a fast double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup stands alone, so binding this view after the listener changes nothing.
    target.pvInstall = Utils.findRequiredViewAsType(source, R.id.ai_dial_pv_install, "field 'pvInstall'", ProgressView.class);
  }

  @Override
  public void unbind() {
    AIDialGetImageDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGif = null;
    target.tvLoad = null;
    target.tvCancel = null;
    target.pvInstall = null;

    // view7f090afa is not null here, because the constructor either assigns it or throws.
    view7f090afa.setOnClickListener(null);
    view7f090afa = null;
  }
}
