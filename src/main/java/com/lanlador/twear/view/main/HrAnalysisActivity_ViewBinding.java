/*
 * ButterKnife binding for HrAnalysisActivity: the constructor looks up four views by id in the
 * source view, the window's decor view by default, and assigns them to the activity's fields, and
 * unbind clears those fields. Binding must come before any use of the fields, and unbind works
 * once.
 */
package com.lanlador.twear.view.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class HrAnalysisActivity_ViewBinding implements Unbinder {
  private HrAnalysisActivity target;

  public HrAnalysisActivity_ViewBinding(HrAnalysisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HrAnalysisActivity_ViewBinding(HrAnalysisActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.hrAnalysisNumber = Utils.findRequiredViewAsType(source, R.id.hr_analysis_number, "field 'hrAnalysisNumber'", TextView.class);
    target.hrAnalysisIndication = Utils.findRequiredViewAsType(source, R.id.hr_analysis_indication, "field 'hrAnalysisIndication'", ImageView.class);
    target.hrAnalysisDataTime = Utils.findRequiredViewAsType(source, R.id.hr_analysis_data_time, "field 'hrAnalysisDataTime'", TextView.class);
    target.analysisExplainStatus = Utils.findRequiredViewAsType(source, R.id.analysis_explain_status, "field 'analysisExplainStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    HrAnalysisActivity target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hrAnalysisNumber = null;
    target.hrAnalysisIndication = null;
    target.hrAnalysisDataTime = null;
    target.analysisExplainStatus = null;
  }
}
