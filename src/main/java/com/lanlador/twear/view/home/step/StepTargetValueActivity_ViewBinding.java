/*
 * Connects StepTargetValueActivity to its layout. The five labels and the SeekBar are looked up by
 * id in the window's decor view, or in a given source view. The save view gets a click listener
 * that forwards to onViewClicked. unbind clears these fields, detaches the listener from saveView
 * and forgets the target, so this binding no longer references the activity.
 */
package com.lanlador.twear.view.home.step;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class StepTargetValueActivity_ViewBinding implements Unbinder {
  private StepTargetValueActivity target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View saveView;

  public StepTargetValueActivity_ViewBinding(StepTargetValueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StepTargetValueActivity_ViewBinding(final StepTargetValueActivity target, View source) {
    this.target = target;

    View view;
    target.tvTargetSteps = Utils.findRequiredViewAsType(source, R.id.tv_step_target_steps, "field 'tvTargetSteps'", TextView.class);
    target.tvHeat = Utils.findRequiredViewAsType(source, R.id.tv_step_target_heat, "field 'tvHeat'", TextView.class);
    target.tvWalkTime = Utils.findRequiredViewAsType(source, R.id.tv_step_target_walk_time, "field 'tvWalkTime'", TextView.class);
    target.tvRunTime = Utils.findRequiredViewAsType(source, R.id.tv_step_target_run_time, "field 'tvRunTime'", TextView.class);
    target.tvBikeTime = Utils.findRequiredViewAsType(source, R.id.tv_step_target_bike_time, "field 'tvBikeTime'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.step_target_seek_bar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.update_target_step_save, "method 'onViewClicked'");
    saveView = view;
    // DebouncingOnClickListener ignores a further click that arrives right after one it has
    // handled, so rapid taps do not save and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    StepTargetValueActivity target = this.target;
    // A second unbind fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTargetSteps = null;
    target.tvHeat = null;
    target.tvWalkTime = null;
    target.tvRunTime = null;
    target.tvBikeTime = null;
    target.seekBar = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
