/*
 * Connects the detail activity to its layout: each annotated field is filled from the view tree,
 * and the progress bar and back button are wired to the activity's onClick. The single-argument
 * constructor searches the window's decor view; unbind reverses the field and listener setup.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.MarqueeTextView;
import com.lanlador.twear.ui.ProgressView;

public class RecommendDialDetails_ViewBinding implements Unbinder {
  private RecommendDialDetails target;

  /**
   * Both clickable views are kept so unbind can remove their click listeners after the activity
   * fields are cleared.
   */
  private View pvProgressView;

  private View tbBackView;

  public RecommendDialDetails_ViewBinding(RecommendDialDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecommendDialDetails_ViewBinding(final RecommendDialDetails target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist with the expected type; the quoted field name only
    // labels the failure message.
    target.ivDial = Utils.findRequiredViewAsType(source, R.id.iv_dial_details, "field 'ivDial'", ImageView.class);
    target.ivDialGif = Utils.findRequiredViewAsType(source, R.id.iv_dial_details_gif, "field 'ivDialGif'", ImageView.class);
    target.ivDialType = Utils.findRequiredViewAsType(source, R.id.iv_dial_type, "field 'ivDialType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pv_progress, "field 'pvProgress' and method 'onClick'");
    target.pvProgress = Utils.castView(view, R.id.pv_progress, "field 'pvProgress'", ProgressView.class);
    pvProgressView = view;
    // Clicks pass through DebouncingOnClickListener before reaching onClick, which then applies
    // its own 1000 ms repeat check for the install button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_recommend_dail_details_root, "field 'llRoot'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_recommend_dail_details_title, "field 'llTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_back, "field 'tbBack' and method 'onClick'");
    target.tbBack = Utils.castView(view, R.id.tb_back, "field 'tbBack'", ImageView.class);
    tbBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", MarqueeTextView.class);
    target.tvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_recommend_dial_details_tips1, "field 'tvTips1'", TextView.class);
    target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_recommend_dial_details_tips2, "field 'tvTips2'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendDialDetails target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDial = null;
    target.ivDialGif = null;
    target.ivDialType = null;
    target.pvProgress = null;
    target.llRoot = null;
    target.llTitle = null;
    target.tbBack = null;
    target.tbTitle = null;
    target.tvTips1 = null;
    target.tvTips2 = null;

    // Listeners are removed so the released views no longer call back into the activity.
    pvProgressView.setOnClickListener(null);
    pvProgressView = null;
    tbBackView.setOnClickListener(null);
    tbBackView = null;
  }
}
