/*
 * Connects MyFragment's bound fields and click methods to the views of its inflated layout. The
 * constructor looks up each view by id and throws if one is missing or has the wrong type. It
 * stores each view into its fragment field, and for each clickable id it keeps the view and
 * installs a debouncing listener that forwards to onViewClicked. unbind reverses all of this once:
 * it clears the fragment fields, removes every installed listener and drops the kept views.
 */
package com.lanlador.twear.view.model;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.HomeGridView;
import com.lanlador.twear.ui.items.MenuItems;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null marks the binding as already released.
   */
  private MyFragment target;

  /**
   * Views are kept only so unbind can remove the listeners installed here; ten are kept, one per
   * clickable id.
   */
  private View rlMedalPartView;

  private View menuUserAgreementView;

  private View ivUserInfoView;

  private View menuHealthReportView;

  private View menuMyDataView;

  private View menuPersonalInformationView;

  private View menuPrivacyPolicyView;

  private View menuAppCheckUpdatesView;

  private View menuAboutView;

  private View menuQuestionView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // Looks up and casts in one step; a missing id or a wrong type throws, with the quoted field
    // name in the message.
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.gvMedal = Utils.findRequiredViewAsType(source, R.id.gv_medal, "field 'gvMedal'", HomeGridView.class);
    // This id is both a field and a click target, so it is looked up once, cast into the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_medal_part, "field 'rlMedalPart' and method 'onViewClicked'");
    target.rlMedalPart = Utils.castView(view, R.id.rl_medal_part, "field 'rlMedalPart'", RelativeLayout.class);
    rlMedalPartView = view;
    // The debouncing listener filters out rapid repeat clicks, so a quick double tap does not open
    // the medal screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMedalNumber = Utils.findRequiredViewAsType(source, R.id.tv_medal_number, "field 'tvMedalNumber'", TextView.class);
    // Bound to two handlers that run in this order: onViewClicked first, which opens UseActivity,
    // then onClick.
    view = Utils.findRequiredView(source, R.id.menu_user_agreement, "field 'menuUserAgreement', method 'onViewClicked', and method 'onClick'");
    target.menuUserAgreement = Utils.castView(view, R.id.menu_user_agreement, "field 'menuUserAgreement'", MenuItems.class);
    menuUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onClick();
      }
    });
    // Click-only ids have no fragment field, so only the view is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.iv_user_info, "method 'onViewClicked'");
    ivUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_health_report, "method 'onViewClicked'");
    menuHealthReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_my_data, "method 'onViewClicked'");
    menuMyDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_personal_information, "method 'onViewClicked'");
    menuPersonalInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_privacy_policy, "method 'onViewClicked'");
    menuPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_app_check_updates, "method 'onViewClicked'");
    menuAppCheckUpdatesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_about, "method 'onViewClicked'");
    menuAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_question, "method 'onViewClicked'");
    menuQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Fields are cleared first, then each kept view loses its listener, so no installed listener
   * still holds the fragment after unbind.
   */
  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvUserId = null;
    target.gvMedal = null;
    target.rlMedalPart = null;
    target.tvMedalNumber = null;
    target.menuUserAgreement = null;

    rlMedalPartView.setOnClickListener(null);
    rlMedalPartView = null;
    menuUserAgreementView.setOnClickListener(null);
    menuUserAgreementView = null;
    ivUserInfoView.setOnClickListener(null);
    ivUserInfoView = null;
    menuHealthReportView.setOnClickListener(null);
    menuHealthReportView = null;
    menuMyDataView.setOnClickListener(null);
    menuMyDataView = null;
    menuPersonalInformationView.setOnClickListener(null);
    menuPersonalInformationView = null;
    menuPrivacyPolicyView.setOnClickListener(null);
    menuPrivacyPolicyView = null;
    menuAppCheckUpdatesView.setOnClickListener(null);
    menuAppCheckUpdatesView = null;
    menuAboutView.setOnClickListener(null);
    menuAboutView = null;
    menuQuestionView.setOnClickListener(null);
    menuQuestionView = null;
  }
}
