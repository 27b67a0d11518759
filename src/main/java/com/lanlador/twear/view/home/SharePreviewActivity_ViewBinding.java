/*
 * Connects the view fields of SharePreviewActivity to the views in its layout and later lets them
 * go. The constructor looks up each required id under a root view and assigns the found view to
 * the matching activity field. unbind sets the same fields back to null. The binding holds the
 * activity as its target until unbind, which may run only once. Creating the binding must come
 * before any use of those fields, and the fields read null after unbind.
 */
package com.lanlador.twear.view.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.items.ReferenceItems;

/**
 * Implements ButterKnife's Unbinder, so the owner can drop every view reference with a single
 * unbind call.
 */
public class SharePreviewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null afterwards marks the binding as spent and makes
   * a second unbind throw.
   */
  private SharePreviewActivity target;

  public SharePreviewActivity_ViewBinding(SharePreviewActivity target) {
    // Uses the window's decor view as the search root. Every id below must therefore exist in the
    // activity's current content view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in field order. The first id that is missing, or whose view has another type,
   * throws; fields before it stay assigned and fields after it stay unset.
   */
  public SharePreviewActivity_ViewBinding(SharePreviewActivity target, View source) {
    this.target = target;

    // The quoted string only names the field in the exception message when the lookup fails. It
    // plays no part in finding the view.
    target.ivImg1 = Utils.findRequiredViewAsType(source, R.id.iv_share_preview_img1, "field 'ivImg1'", ImageView.class);
    target.ivImg2 = Utils.findRequiredViewAsType(source, R.id.iv_share_preview_img2, "field 'ivImg2'", ImageView.class);
    // tbShare is bound as an ImageView, so the view with this id must be an ImageView or a
    // subclass of it.
    target.tbShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbShare'", ImageView.class);
    // Bound as Fresco's SimpleDraweeView, so the layout must declare that type, or a subclass, for
    // this id.
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.svSharePreview = Utils.findRequiredViewAsType(source, R.id.sv_share_preview, "field 'svSharePreview'", ScrollView.class);
    target.llStep = Utils.findRequiredViewAsType(source, R.id.ll_share_preview_step, "field 'llStep'", LinearLayout.class);
    target.llBs = Utils.findRequiredViewAsType(source, R.id.ll_share_preview_bs, "field 'llBs'", LinearLayout.class);
    target.llHr = Utils.findRequiredViewAsType(source, R.id.ll_share_preview_hr, "field 'llHr'", LinearLayout.class);
    target.llMet = Utils.findRequiredViewAsType(source, R.id.ll_share_preview_met, "field 'llMet'", LinearLayout.class);
    target.llBo = Utils.findRequiredViewAsType(source, R.id.ll_share_preview_bo, "field 'llBo'", LinearLayout.class);
    target.llBp = Utils.findRequiredViewAsType(source, R.id.ll_share_preview_bp, "field 'llBp'", LinearLayout.class);
    target.llPressure = Utils.findRequiredViewAsType(source, R.id.ll_share_preview_pressure, "field 'llPressure'", LinearLayout.class);
    target.llSleep = Utils.findRequiredViewAsType(source, R.id.ll_share_preview_sleep, "field 'llSleep'", LinearLayout.class);
    target.llWeight = Utils.findRequiredViewAsType(source, R.id.ll_share_preview_weight, "field 'llWeight'", LinearLayout.class);
    target.llCht = Utils.findRequiredViewAsType(source, R.id.ll_share_preview_cht, "field 'llCht'", LinearLayout.class);
    target.llTemp = Utils.findRequiredViewAsType(source, R.id.ll_share_preview_temp, "field 'llTemp'", LinearLayout.class);
    // Six ReferenceItems for the plain ids, followed by six more for the _cht ids. Each of the
    // twelve ids must resolve to a ReferenceItems, or construction fails.
    target.rfFirstReference = Utils.findRequiredViewAsType(source, R.id.rf_first_reference, "field 'rfFirstReference'", ReferenceItems.class);
    target.rfSecondReference = Utils.findRequiredViewAsType(source, R.id.rf_second_reference, "field 'rfSecondReference'", ReferenceItems.class);
    target.rfThirdReference = Utils.findRequiredViewAsType(source, R.id.rf_third_reference, "field 'rfThirdReference'", ReferenceItems.class);
    target.rfFourReference = Utils.findRequiredViewAsType(source, R.id.rf_four_reference, "field 'rfFourReference'", ReferenceItems.class);
    target.rfFiveReference = Utils.findRequiredViewAsType(source, R.id.rf_five_reference, "field 'rfFiveReference'", ReferenceItems.class);
    target.rfSixReference = Utils.findRequiredViewAsType(source, R.id.rf_six_reference, "field 'rfSixReference'", ReferenceItems.class);
    target.rfFirstReferenceCht = Utils.findRequiredViewAsType(source, R.id.rf_first_reference_cht, "field 'rfFirstReferenceCht'", ReferenceItems.class);
    target.rfSecondReferenceCht = Utils.findRequiredViewAsType(source, R.id.rf_second_reference_cht, "field 'rfSecondReferenceCht'", ReferenceItems.class);
    target.rfThirdReferenceCht = Utils.findRequiredViewAsType(source, R.id.rf_third_reference_cht, "field 'rfThirdReferenceCht'", ReferenceItems.class);
    target.rfFourReferenceCht = Utils.findRequiredViewAsType(source, R.id.rf_four_reference_cht, "field 'rfFourReferenceCht'", ReferenceItems.class);
    target.rfFiveReferenceCht = Utils.findRequiredViewAsType(source, R.id.rf_five_reference_cht, "field 'rfFiveReferenceCht'", ReferenceItems.class);
    target.rfSixReferenceCht = Utils.findRequiredViewAsType(source, R.id.rf_six_reference_cht, "field 'rfSixReferenceCht'", ReferenceItems.class);
    // Field and id names differ here: tvBsTitle takes tv_share_preview_title, while tvBsTitle1
    // takes tv_bs_share_preview_title1. Renaming either side must keep this pairing.
    target.tvBsTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_preview_title, "field 'tvBsTitle'", TextView.class);
    target.tvBsTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_bs_share_preview_title1, "field 'tvBsTitle1'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local so the field can be cleared before the views are nulled. A null
    // target means unbind already ran, and then this throws IllegalStateException.
    SharePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's hold on the views. Activity code that runs after
    // unbind will find null in these fields.
    target.ivImg1 = null;
    target.ivImg2 = null;
    target.tbShare = null;
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.svSharePreview = null;
    target.llStep = null;
    target.llBs = null;
    target.llHr = null;
    target.llMet = null;
    target.llBo = null;
    target.llBp = null;
    target.llPressure = null;
    target.llSleep = null;
    target.llWeight = null;
    target.llCht = null;
    target.llTemp = null;
    target.rfFirstReference = null;
    target.rfSecondReference = null;
    target.rfThirdReference = null;
    target.rfFourReference = null;
    target.rfFiveReference = null;
    target.rfSixReference = null;
    target.rfFirstReferenceCht = null;
    target.rfSecondReferenceCht = null;
    target.rfThirdReferenceCht = null;
    target.rfFourReferenceCht = null;
    target.rfFiveReferenceCht = null;
    target.rfSixReferenceCht = null;
    target.tvBsTitle = null;
    target.tvBsTitle1 = null;
  }
}
