/*
 * Connects DrinkWaterActivity's annotated fields and click handler to its layout and later undoes
 * that wiring. The constructor looks up each required view by id and casts it into the matching
 * target field. For every clickable view it keeps a reference and installs a
 * DebouncingOnClickListener that forwards to target.onClick. unbind nulls the target's fields and
 * removes those listeners, and it can run only once per instance.
 */
package com.lanlador.twear.view.alert;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.items.AlertBigItems;
import com.lanlador.twear.ui.items.AlertItems;

public class DrinkWaterActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; unbind sets it to null, which marks the
   * binding as released.
   */
  private DrinkWaterActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the target's fields
   * are cleared.
   */
  private View aiOnoffView;
  private View aiStartTimeView;
  private View aiEndTimeView;
  private View aiSpaceView;
  private View aiNapView;
  private View repetitionsMoView;
  private View repetitionsTuView;
  private View repetitionsWeView;
  private View repetitionsThView;
  private View repetitionsFrView;
  private View repetitionsSaView;
  private View repetitionsSuView;

  public DrinkWaterActivity_ViewBinding(DrinkWaterActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public DrinkWaterActivity_ViewBinding(final DrinkWaterActivity target, View source) {
    this.target = target;

    View view;
    // The menu text view gets no listener here; its save click is set in initListener.
    target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    // findRequiredView fails with a message naming the field and method when the id is not in the
    // layout, so a renamed id breaks binding at once instead of later.
    view = Utils.findRequiredView(source, R.id.ai_onoff, "field 'aiOnoff' and method 'onClick'");
    target.aiOnoff = Utils.castView(view, R.id.ai_onoff, "field 'aiOnoff'", AlertItems.class);
    aiOnoffView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession and forwards
    // the click to the shared onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_start_time, "field 'aiStartTime' and method 'onClick'");
    target.aiStartTime = Utils.castView(view, R.id.ai_start_time, "field 'aiStartTime'", AlertItems.class);
    aiStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_end_time, "field 'aiEndTime' and method 'onClick'");
    target.aiEndTime = Utils.castView(view, R.id.ai_end_time, "field 'aiEndTime'", AlertItems.class);
    aiEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_space, "field 'aiSpace' and method 'onClick'");
    target.aiSpace = Utils.castView(view, R.id.ai_space, "field 'aiSpace'", AlertItems.class);
    aiSpaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The nap row is wired like the others even though onClick takes no action for it.
    view = Utils.findRequiredView(source, R.id.ai_nap, "field 'aiNap' and method 'onClick'");
    target.aiNap = Utils.castView(view, R.id.ai_nap, "field 'aiNap'", AlertBigItems.class);
    aiNapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The seven weekday buttons follow the same pattern; each is routed into onClick, where its
    // bit in cycle is toggled.
    view = Utils.findRequiredView(source, R.id.repetitions_mo, "field 'repetitionsMo' and method 'onClick'");
    target.repetitionsMo = Utils.castView(view, R.id.repetitions_mo, "field 'repetitionsMo'", Button.class);
    repetitionsMoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.repetitions_tu, "field 'repetitionsTu' and method 'onClick'");
    target.repetitionsTu = Utils.castView(view, R.id.repetitions_tu, "field 'repetitionsTu'", Button.class);
    repetitionsTuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.repetitions_we, "field 'repetitionsWe' and method 'onClick'");
    target.repetitionsWe = Utils.castView(view, R.id.repetitions_we, "field 'repetitionsWe'", Button.class);
    repetitionsWeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.repetitions_th, "field 'repetitionsTh' and method 'onClick'");
    target.repetitionsTh = Utils.castView(view, R.id.repetitions_th, "field 'repetitionsTh'", Button.class);
    repetitionsThView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.repetitions_fr, "field 'repetitionsFr' and method 'onClick'");
    target.repetitionsFr = Utils.castView(view, R.id.repetitions_fr, "field 'repetitionsFr'", Button.class);
    repetitionsFrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.repetitions_sa, "field 'repetitionsSa' and method 'onClick'");
    target.repetitionsSa = Utils.castView(view, R.id.repetitions_sa, "field 'repetitionsSa'", Button.class);
    repetitionsSaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.repetitions_su, "field 'repetitionsSu' and method 'onClick'");
    target.repetitionsSu = Utils.castView(view, R.id.repetitions_su, "field 'repetitionsSu'", Button.class);
    repetitionsSuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DrinkWaterActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity; any later use of them through these
    // fields hits null.
    target.tbMenu = null;
    target.aiOnoff = null;
    target.aiStartTime = null;
    target.aiEndTime = null;
    target.aiSpace = null;
    target.aiNap = null;
    target.repetitionsMo = null;
    target.repetitionsTu = null;
    target.repetitionsWe = null;
    target.repetitionsTh = null;
    target.repetitionsFr = null;
    target.repetitionsSa = null;
    target.repetitionsSu = null;

    // Removing the listeners means the views no longer hold forwarding callbacks that reference
    // the target.
    aiOnoffView.setOnClickListener(null);
    aiOnoffView = null;
    aiStartTimeView.setOnClickListener(null);
    aiStartTimeView = null;
    aiEndTimeView.setOnClickListener(null);
    aiEndTimeView = null;
    aiSpaceView.setOnClickListener(null);
    aiSpaceView = null;
    aiNapView.setOnClickListener(null);
    aiNapView = null;
    repetitionsMoView.setOnClickListener(null);
    repetitionsMoView = null;
    repetitionsTuView.setOnClickListener(null);
    repetitionsTuView = null;
    repetitionsWeView.setOnClickListener(null);
    repetitionsWeView = null;
    repetitionsThView.setOnClickListener(null);
    repetitionsThView = null;
    repetitionsFrView.setOnClickListener(null);
    repetitionsFrView = null;
    repetitionsSaView.setOnClickListener(null);
    repetitionsSaView = null;
    repetitionsSuView.setOnClickListener(null);
    repetitionsSuView = null;
  }
}
