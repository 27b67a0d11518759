/*
 * Binds the four section layouts of StepExplainEventActivity by id from the window's decor view,
 * or from a given source view. Each lookup fails with an exception naming the field if the view is
 * missing or of another type. unbind nulls the four fields and drops the target.
 */
package com.lanlador.twear.view.home.step;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class StepExplainEventActivity_ViewBinding implements Unbinder {
  private StepExplainEventActivity target;

  public StepExplainEventActivity_ViewBinding(StepExplainEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StepExplainEventActivity_ViewBinding(StepExplainEventActivity target, View source) {
    this.target = target;

    target.descriptionPage = Utils.findRequiredViewAsType(source, R.id.sport_card_step_count_description_page, "field 'descriptionPage'", LinearLayout.class);
    target.principlePage = Utils.findRequiredViewAsType(source, R.id.sport_card_step_count_principle_page, "field 'principlePage'", LinearLayout.class);
    target.inaccuratePage = Utils.findRequiredViewAsType(source, R.id.sport_card_step_count_inaccurate_page, "field 'inaccuratePage'", LinearLayout.class);
    target.inconsistentPage = Utils.findRequiredViewAsType(source, R.id.sport_card_step_count_inconsistent_page, "field 'inconsistentPage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StepExplainEventActivity target = this.target;
    // Because target is cleared on the first call, any later unbind fails here instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionPage = null;
    target.principlePage = null;
    target.inaccuratePage = null;
    target.inconsistentPage = null;
  }
}
