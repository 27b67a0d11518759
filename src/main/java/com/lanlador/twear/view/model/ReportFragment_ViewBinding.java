/*
 * Connects a report screen's fragment to its layout. The constructor finds each view it needs by
 * resource id inside the given root view and stores it in the fragment's matching field. It gives
 * eight of these views click listeners, and all of them forward to the fragment's single
 * onViewClicked method. Those clickable views are also kept in this object so that unbind can
 * later detach their listeners. The fragment's fields hold views only between construction and
 * unbind, and unbind may run just once, because a second call throws.
 */
package com.lanlador.twear.view.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.ChartView;
import com.lanlador.twear.ui.MarqueeTextView;

public class ReportFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private ReportFragment target;

  /**
   * Each of these fields holds one view that was given a click listener. Only those views are
   * kept, because unbind must reach them again to remove the listener; views without listeners
   * need only their fragment field cleared.
   */
  private View hrTimeView;

  private View hrLeftView;

  private View hrRightView;

  private View stepReportView;

  private View sleepReportView;

  private View hrReportView;

  private View bpReportView;

  private View boReportView;

  /**
   * Every lookup here is required. If source lacks an id, or the view found is not the named
   * class, the library throws IllegalStateException with the quoted field description in its
   * message. Construction stops at the first such failure, and fragment fields assigned before it
   * stay set.
   */
  public ReportFragment_ViewBinding(final ReportFragment target, View source) {
    this.target = target;

    target.reportTitle = Utils.findRequiredViewAsType(source, R.id.report_title, "field 'reportTitle'", MarqueeTextView.class);
    View view;
    // Clickable views take two steps: the view is found untyped first, so that one reference can
    // be cast into the fragment field, kept in hrTimeView and given the listener.
    view = Utils.findRequiredView(source, R.id.hr_time, "field 'hrTime' and method 'onViewClicked'");
    target.hrTime = Utils.castView(view, R.id.hr_time, "field 'hrTime'", TextView.class);
    hrTimeView = view;
    // The anonymous listener captures target, so while it is attached the view keeps the fragment
    // reachable. The library's debouncing listener also ignores a click on any debounced view that
    // arrives before the re-enable step, posted after the previous click, has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler passes the clicked view itself, so onViewClicked has to tell the sources
        // apart, for example by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hr_left, "field 'hrLeft' and method 'onViewClicked'");
    target.hrLeft = Utils.castView(view, R.id.hr_left, "field 'hrLeft'", ImageView.class);
    hrLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hr_right, "field 'hrRight' and method 'onViewClicked'");
    target.hrRight = Utils.castView(view, R.id.hr_right, "field 'hrRight'", ImageView.class);
    hrRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are bound by type in one call and get no listener, so this object keeps
    // no reference to them.
    target.stepReportNumber = Utils.findRequiredViewAsType(source, R.id.step_report_number, "field 'stepReportNumber'", TextView.class);
    target.stepReportBar = Utils.findRequiredViewAsType(source, R.id.step_report_bar, "field 'stepReportBar'", BarChart.class);
    target.stepReportStartTime = Utils.findRequiredViewAsType(source, R.id.step_report_start_time, "field 'stepReportStartTime'", TextView.class);
    target.stepReportEndTime = Utils.findRequiredViewAsType(source, R.id.step_report_end_time, "field 'stepReportEndTime'", TextView.class);
    target.sleepReportNumber = Utils.findRequiredViewAsType(source, R.id.sleep_report_number, "field 'sleepReportNumber'", TextView.class);
    // Unlike the other sections' bar and line charts, the sleep chart field is a ChartView. The
    // widget at this id must be that class or a subclass for the cast check to pass.
    target.sleepReportBar = Utils.findRequiredViewAsType(source, R.id.sleep_report_bar, "field 'sleepReportBar'", ChartView.class);
    target.sleepReportStartTime = Utils.findRequiredViewAsType(source, R.id.sleep_report_start_time, "field 'sleepReportStartTime'", TextView.class);
    target.sleepReportEndTime = Utils.findRequiredViewAsType(source, R.id.sleep_report_end_time, "field 'sleepReportEndTime'", TextView.class);
    target.hrReportNumber = Utils.findRequiredViewAsType(source, R.id.hr_report_number, "field 'hrReportNumber'", TextView.class);
    target.hrReportBar = Utils.findRequiredViewAsType(source, R.id.hr_report_bar, "field 'hrReportBar'", LineChart.class);
    target.hrReportStartTime = Utils.findRequiredViewAsType(source, R.id.hr_report_start_time, "field 'hrReportStartTime'", TextView.class);
    target.hrReportEndTime = Utils.findRequiredViewAsType(source, R.id.hr_report_end_time, "field 'hrReportEndTime'", TextView.class);
    target.bpReportNumber = Utils.findRequiredViewAsType(source, R.id.bp_report_number, "field 'bpReportNumber'", TextView.class);
    target.bpReportBar = Utils.findRequiredViewAsType(source, R.id.bp_report_bar, "field 'bpReportBar'", BarChart.class);
    target.bpReportStartTime = Utils.findRequiredViewAsType(source, R.id.bp_report_start_time, "field 'bpReportStartTime'", TextView.class);
    target.bpReportEndTime = Utils.findRequiredViewAsType(source, R.id.bp_report_end_time, "field 'bpReportEndTime'", TextView.class);
    // The whole step section container is clickable. Its child views bound above are found
    // independently from source, so the container and its children can be bound in either order.
    view = Utils.findRequiredView(source, R.id.step_report, "field 'stepReport' and method 'onViewClicked'");
    target.stepReport = Utils.castView(view, R.id.step_report, "field 'stepReport'", RelativeLayout.class);
    stepReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep_report, "field 'sleepReport' and method 'onViewClicked'");
    target.sleepReport = Utils.castView(view, R.id.sleep_report, "field 'sleepReport'", RelativeLayout.class);
    sleepReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hr_report, "field 'hrReport' and method 'onViewClicked'");
    target.hrReport = Utils.castView(view, R.id.hr_report, "field 'hrReport'", RelativeLayout.class);
    hrReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bp_report, "field 'bpReport' and method 'onViewClicked'");
    target.bpReport = Utils.castView(view, R.id.bp_report, "field 'bpReport'", RelativeLayout.class);
    bpReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.boReportNumber = Utils.findRequiredViewAsType(source, R.id.bo_report_number, "field 'boReportNumber'", TextView.class);
    target.boReportBar = Utils.findRequiredViewAsType(source, R.id.bo_report_bar, "field 'boReportBar'", BarChart.class);
    target.boReportStartTime = Utils.findRequiredViewAsType(source, R.id.bo_report_start_time, "field 'boReportStartTime'", TextView.class);
    target.boReportEndTime = Utils.findRequiredViewAsType(source, R.id.bo_report_end_time, "field 'boReportEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bo_report, "field 'boReport' and method 'onViewClicked'");
    target.boReport = Utils.castView(view, R.id.bo_report, "field 'boReport'", RelativeLayout.class);
    boReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local before it is cleared, so this object already counts as
    // unbound while the rest of the method nulls the fragment's fields.
    ReportFragment target = this.target;
    // A second unbind throws here instead of calling setOnClickListener on stored views that were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are cleared, the fragment no longer holds the old views, and any fragment
    // code that reads them gets null.
    target.reportTitle = null;
    target.hrTime = null;
    target.hrLeft = null;
    target.hrRight = null;
    target.stepReportNumber = null;
    target.stepReportBar = null;
    target.stepReportStartTime = null;
    target.stepReportEndTime = null;
    target.sleepReportNumber = null;
    target.sleepReportBar = null;
    target.sleepReportStartTime = null;
    target.sleepReportEndTime = null;
    target.hrReportNumber = null;
    target.hrReportBar = null;
    target.hrReportStartTime = null;
    target.hrReportEndTime = null;
    target.bpReportNumber = null;
    target.bpReportBar = null;
    target.bpReportStartTime = null;
    target.bpReportEndTime = null;
    target.stepReport = null;
    target.sleepReport = null;
    target.hrReport = null;
    target.bpReport = null;
    target.boReportNumber = null;
    target.boReportBar = null;
    target.boReportStartTime = null;
    target.boReportEndTime = null;
    target.boReport = null;

    // Detaching each listener drops the view-to-fragment reference held by the anonymous listener.
    // Nulling the stored field then leaves this object holding no views either.
    hrTimeView.setOnClickListener(null);
    hrTimeView = null;
    hrLeftView.setOnClickListener(null);
    hrLeftView = null;
    hrRightView.setOnClickListener(null);
    hrRightView = null;
    stepReportView.setOnClickListener(null);
    stepReportView = null;
    sleepReportView.setOnClickListener(null);
    sleepReportView = null;
    hrReportView.setOnClickListener(null);
    hrReportView = null;
    bpReportView.setOnClickListener(null);
    bpReportView = null;
    boReportView.setOnClickListener(null);
    boReportView = null;
  }
}
