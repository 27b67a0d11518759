/*
 * Connects the activity's three view fields to views found by id and routes taps on the check
 * image and the add button to its onClick. The constructor does all lookups at once. unbind
 * reverses that work by nulling the target's fields and detaching both listeners, and it may run
 * only once per binding.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class RecordingEntryCardActivity_ViewBinding implements Unbinder {
  private RecordingEntryCardActivity target;

  private View view7f09032a;

  private View view7f090a92;

  public RecordingEntryCardActivity_ViewBinding(RecordingEntryCardActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RecordingEntryCardActivity_ViewBinding(final RecordingEntryCardActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so a layout missing any of these
    // views fails here rather than on first use.
    target.tvSimulatedDoorCardCareful = Utils.findRequiredViewAsType(source, R.id.tv_simulated_door_card_careful, "field 'tvSimulatedDoorCardCareful'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onClick'");
    target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    view7f09032a = view;
    // Each listener drops rapid repeated taps before forwarding to the same onClick, which tells
    // the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_button_add, "field 'tvButtonAdd' and method 'onClick'");
    target.tvButtonAdd = Utils.castView(view, R.id.tv_button_add, "field 'tvButtonAdd'", TextView.class);
    view7f090a92 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RecordingEntryCardActivity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSimulatedDoorCardCareful = null;
    target.ivCheck = null;
    target.tvButtonAdd = null;

    view7f09032a.setOnClickListener(null);
    view7f09032a = null;
    view7f090a92.setOnClickListener(null);
    view7f090a92 = null;
  }
}
