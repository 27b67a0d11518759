/*
 * Connects WeightMonthFragment to its inflated layout. The constructor finds each view by id,
 * casts it to the field's type and stores it in the fragment. It also routes clicks on three views
 * to the fragment's onViewClicked. unbind reverses this once: it clears the fragment's fields,
 * then detaches the listeners from the views kept here.
 */
package com.lanlador.twear.view.home.weight;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.github.mikephil.charting.charts.LineChart;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.vitalityrainbow.custom.CustomProgressBar;

public class WeightMonthFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. Null afterwards marks the bindings as cleared.
   */
  private WeightMonthFragment target;

  /**
   * The clickable views are kept here as well as on the fragment, because unbind clears the
   * fragment's fields before it removes the listeners.
   */
  private View viewRlLeft;

  private View viewRlRight;

  private View viewTvWeightGoSport;

  public WeightMonthFragment_ViewBinding(final WeightMonthFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type. The quoted text names the field in that error.
    target.tvRecentChange = Utils.findRequiredViewAsType(source, R.id.tv_weight_recent_change, "field 'tvRecentChange'", TextView.class);
    target.llSelectChart = Utils.findRequiredViewAsType(source, R.id.ll_first_week_weight, "field 'llSelectChart'", LinearLayout.class);
    // Looked up once as a plain View and then cast, so the same object is stored as rlLeft and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    viewRlLeft = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has handled the
    // first one, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // rl_left, rl_right and tv_weight_go_sport all reach this one method, so onViewClicked has
        // to tell them apart through p0, the clicked view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClicked'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    viewRlRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLeftResult = Utils.findRequiredViewAsType(source, R.id.tv_left_result, "field 'tvLeftResult'", TextView.class);
    target.tvLeftResult2 = Utils.findRequiredViewAsType(source, R.id.tv_left_result2, "field 'tvLeftResult2'", TextView.class);
    target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.tv_right_result, "field 'tvRightResult'", TextView.class);
    target.tvRightResult2 = Utils.findRequiredViewAsType(source, R.id.tv_right_result2, "field 'tvRightResult2'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.cpbProgress = Utils.findRequiredViewAsType(source, R.id.cpb_weight_progress, "field 'cpbProgress'", CustomProgressBar.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvTodaySteps = Utils.findRequiredViewAsType(source, R.id.tv_today_steps, "field 'tvTodaySteps'", TextView.class);
    target.tvHeat = Utils.findRequiredViewAsType(source, R.id.tv_weight_page_heat, "field 'tvHeat'", TextView.class);
    target.tvTargetSteps = Utils.findRequiredViewAsType(source, R.id.tv_target_steps, "field 'tvTargetSteps'", TextView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
    // Bound for its click only: no fragment field receives this view, and viewTvWeightGoSport is
    // its only reference here.
    view = Utils.findRequiredView(source, R.id.tv_weight_go_sport, "method 'onViewClicked'");
    viewTvWeightGoSport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WeightMonthFragment target = this.target;
    // A second unbind fails here with a clear message instead of failing on the fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a later unbind call reaches the guard above.
    this.target = null;

    target.tvRecentChange = null;
    target.llSelectChart = null;
    target.rlLeft = null;
    target.rlRight = null;
    target.tvLeftResult = null;
    target.tvLeftResult2 = null;
    target.tvRightResult = null;
    target.tvRightResult2 = null;
    target.tvTime = null;
    target.lineChart = null;
    target.cpbProgress = null;
    target.tvData = null;
    target.tvTodaySteps = null;
    target.tvHeat = null;
    target.tvTargetSteps = null;
    target.tvSelectTime = null;
    target.sliderView = null;

    // Each anonymous listener captures the fragment. Removing the listeners stops the views from
    // keeping the fragment alive.
    viewRlLeft.setOnClickListener(null);
    viewRlLeft = null;
    viewRlRight.setOnClickListener(null);
    viewRlRight = null;
    viewTvWeightGoSport.setOnClickListener(null);
    viewTvWeightGoSport = null;
  }
}
