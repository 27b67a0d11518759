/*
 * Connects HelpSportCardEventActivity to its layout. The constructor stores the six answer-page
 * containers in the activity's fields and wires the share button to the activity's onClick. unbind
 * clears those fields, removes the listener and throws if it is called again.
 */
package com.lanlador.twear.view.helpfeedback.sport;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class HelpSportCardEventActivity_ViewBinding implements Unbinder {
  private HelpSportCardEventActivity target;

  /**
   * Held so that unbind can detach the share button's listener.
   */
  private View view7f0909f8;

  public HelpSportCardEventActivity_ViewBinding(HelpSportCardEventActivity target) {
    // Uses the decor view as the search root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public HelpSportCardEventActivity_ViewBinding(final HelpSportCardEventActivity target,
      View source) {
    this.target = target;

    View view;
    // Each typed lookup throws an exception naming the quoted field when the id is missing or its
    // view is not a LinearLayout.
    target.selectTypePage = Utils.findRequiredViewAsType(source, R.id.sport_card_select_type_page, "field 'selectTypePage'", LinearLayout.class);
    target.viewRecordPage = Utils.findRequiredViewAsType(source, R.id.sport_card_view_record_page, "field 'viewRecordPage'", LinearLayout.class);
    target.descriptionPage = Utils.findRequiredViewAsType(source, R.id.sport_card_step_count_description_page, "field 'descriptionPage'", LinearLayout.class);
    target.principlePage = Utils.findRequiredViewAsType(source, R.id.sport_card_step_count_principle_page, "field 'principlePage'", LinearLayout.class);
    target.inaccuratePage = Utils.findRequiredViewAsType(source, R.id.sport_card_step_count_inaccurate_page, "field 'inaccuratePage'", LinearLayout.class);
    target.inconsistentPage = Utils.findRequiredViewAsType(source, R.id.sport_card_step_count_inconsistent_page, "field 'inconsistentPage'", LinearLayout.class);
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
    HelpSportCardEventActivity target = this.target;
    // Once target is null the bindings are gone, so a repeated unbind fails here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectTypePage = null;
    target.viewRecordPage = null;
    target.descriptionPage = null;
    target.principlePage = null;
    target.inaccuratePage = null;
    target.inconsistentPage = null;

    view7f0909f8.setOnClickListener(null);
    view7f0909f8 = null;
  }
}
