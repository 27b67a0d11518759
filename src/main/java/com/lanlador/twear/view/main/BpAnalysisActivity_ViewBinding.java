/*
 * Looks up the five annotated views of BpAnalysisActivity by id and assigns them to its fields,
 * throwing if one is missing or of the wrong type. No click listeners are attached, so unbind only
 * clears the fields and throws if called a second time.
 */
package com.lanlador.twear.view.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class BpAnalysisActivity_ViewBinding implements Unbinder {
  private BpAnalysisActivity target;

  public BpAnalysisActivity_ViewBinding(BpAnalysisActivity target) {
    // Searches from the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BpAnalysisActivity_ViewBinding(BpAnalysisActivity target, View source) {
    this.target = target;

    target.hrAnalysisDataTime = Utils.findRequiredViewAsType(source, R.id.hr_analysis_data_time, "field 'hrAnalysisDataTime'", TextView.class);
    target.hrAnalysisNumber = Utils.findRequiredViewAsType(source, R.id.hr_analysis_number, "field 'hrAnalysisNumber'", TextView.class);
    target.bpAnalysisIndicationHp = Utils.findRequiredViewAsType(source, R.id.bp_analysis_indication_hp, "field 'bpAnalysisIndicationHp'", ImageView.class);
    target.bpAnalysisIndicationLp = Utils.findRequiredViewAsType(source, R.id.bp_analysis_indication_lp, "field 'bpAnalysisIndicationLp'", ImageView.class);
    target.analysisExplainStatus = Utils.findRequiredViewAsType(source, R.id.analysis_explain_status, "field 'analysisExplainStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    BpAnalysisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hrAnalysisDataTime = null;
    target.hrAnalysisNumber = null;
    target.bpAnalysisIndicationHp = null;
    target.bpAnalysisIndicationLp = null;
    target.analysisExplainStatus = null;
  }
}
