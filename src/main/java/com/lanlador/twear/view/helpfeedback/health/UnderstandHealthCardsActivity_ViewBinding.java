/*
 * Connects UnderstandHealthCardsActivity to its layout. The constructor looks up the seven page
 * containers by id and stores them in the activity's fields, then attaches a click listener to the
 * share button that forwards to the activity's onClick. unbind reverses this by clearing those
 * fields and the listener, and it may be called only once.
 */
package com.lanlador.twear.view.helpfeedback.health;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class UnderstandHealthCardsActivity_ViewBinding implements Unbinder {
  private UnderstandHealthCardsActivity target;

  /**
   * Kept so that unbind can remove the share button's listener.
   */
  private View view7f0909f8;

  public UnderstandHealthCardsActivity_ViewBinding(UnderstandHealthCardsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // initView calls setContentView before ButterKnife.bind for this reason.
    this(target, target.getWindow().getDecorView());
  }

  public UnderstandHealthCardsActivity_ViewBinding(final UnderstandHealthCardsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if the id is missing from the layout
    // or its view is not a LinearLayout.
    target.bloodPressurePage = Utils.findRequiredViewAsType(source, R.id.health_card_blood_pressure_page, "field 'bloodPressurePage'", LinearLayout.class);
    target.bloodSugarPage = Utils.findRequiredViewAsType(source, R.id.health_card_blood_sugar_page, "field 'bloodSugarPage'", LinearLayout.class);
    target.weightPage = Utils.findRequiredViewAsType(source, R.id.health_card_weight_page, "field 'weightPage'", LinearLayout.class);
    target.bloodOxygenPage = Utils.findRequiredViewAsType(source, R.id.health_card_blood_oxygen_page, "field 'bloodOxygenPage'", LinearLayout.class);
    target.pressurePage = Utils.findRequiredViewAsType(source, R.id.health_card_pressure_page, "field 'pressurePage'", LinearLayout.class);
    target.metPage = Utils.findRequiredViewAsType(source, R.id.health_card_met_page, "field 'metPage'", LinearLayout.class);
    target.respiratoryRatePage = Utils.findRequiredViewAsType(source, R.id.health_card_respiratory_rate_page, "field 'respiratoryRatePage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onClick'");
    view7f0909f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UnderstandHealthCardsActivity target = this.target;
    // A second unbind throws here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bloodPressurePage = null;
    target.bloodSugarPage = null;
    target.weightPage = null;
    target.bloodOxygenPage = null;
    target.pressurePage = null;
    target.metPage = null;
    target.respiratoryRatePage = null;

    view7f0909f8.setOnClickListener(null);
    view7f0909f8 = null;
  }
}
