/*
 * Connects SedentaryActivity's view fields to the views of its layout and routes their clicks. The
 * constructor looks up each view in source and stores it in the target's field. For 22 of them it
 * attaches a debouncing listener that calls target.onClick or, for the four water rows,
 * target.onViewClicked with the tapped view. Each clicked view is also kept in its own field here,
 * so unbind can take the listener off again. unbind works once: it drops the target, nulls all 27
 * of the target's fields and then clears those 22 listeners.
 */
package com.lanlador.twear.view.alert;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.MarqueeTextView;
import com.lanlador.twear.ui.items.AlertItems;
import com.lanlador.twear.ui.items.NotificationMenuItems;

public class SedentaryActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the binding as already
   * undone.
   */
  private SedentaryActivity target;

  /**
   * This field and the 21 below hold each view that got a click listener, because unbind still has
   * to reach those views after it has nulled the target's own fields.
   */
  private View aiStartTimeClickView;

  private View aiEndTimeClickView;

  private View aiSpaceClickView;

  private View aiOnoffClickView;

  private View aiWaterOnoffClickView;

  private View aiWaterStartTimeClickView;

  private View aiWaterEndTimeClickView;

  private View aiWaterSpaceClickView;

  private View aiOverlookOnoffClickView;

  private View aiOverlookSpaceClickView;

  private View aiExerciseOnoffClickView;

  private View aiExerciseTimeClickView;

  private View aiExerciseRepeatClickView;

  private View aiMedicineOnoffClickView;

  private View aiMedicineTimeClickView;

  private View aiMedicineRepeatClickView;

  private View aiReadingOnoffClickView;

  private View aiReadingTimeClickView;

  private View aiReadingRepeatClickView;

  private View aiTravelOnoffClickView;

  private View aiTravelTimeClickView;

  private View aiTravelRepeatClickView;

  /**
   * Searches the whole window's decor view, so it only works once the activity's layout has been
   * set; before that the required lookups find nothing and throw.
   */
  public SedentaryActivity_ViewBinding(SedentaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id makes Utils throw an IllegalStateException whose
   * message uses the quoted description, and a view of another class throws as well, so the layout
   * must hold all these ids with these types.
   */
  public SedentaryActivity_ViewBinding(final SedentaryActivity target, View source) {
    this.target = target;

    // Reused for each clickable row: looked up once, cast into the target field, stored for
    // unbind, then given its listener.
    View view;
    // Plain field bindings: tb_back, tb_title and tb_share get no listener here, so whatever
    // listener one of them already has stays on it.
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", MarqueeTextView.class);
    target.tbShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ai_start_time, "field 'aiStartTime' and method 'onClick'");
    target.aiStartTime = Utils.castView(view, R.id.ai_start_time, "field 'aiStartTime'", AlertItems.class);
    aiStartTimeClickView = view;
    // DebouncingOnClickListener drops any click, on this or another debounced view, that arrives
    // before the main thread has run the re-enable step posted by the previous click, so a double
    // tap reaches the handler once. The anonymous listener holds target, which is why unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view itself, so the single onClick shared by 18 rows can tell them
        // apart by id; a tap on ai_end_time arrives with R.id.ai_end_time.
        target.onClick(p0);
      }
    });
    // Each row below repeats the same four steps; only the id, the target field, the class and the
    // handler differ.
    view = Utils.findRequiredView(source, R.id.ai_end_time, "field 'aiEndTime' and method 'onClick'");
    target.aiEndTime = Utils.castView(view, R.id.ai_end_time, "field 'aiEndTime'", AlertItems.class);
    aiEndTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_space, "field 'aiSpace' and method 'onClick'");
    target.aiSpace = Utils.castView(view, R.id.ai_space, "field 'aiSpace'", AlertItems.class);
    aiSpaceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The on/off rows are cast to NotificationMenuItems and the other rows to AlertItems, so the
    // layout's view class must match for each id.
    view = Utils.findRequiredView(source, R.id.ai_onoff, "field 'aiOnoff' and method 'onClick'");
    target.aiOnoff = Utils.castView(view, R.id.ai_onoff, "field 'aiOnoff'", NotificationMenuItems.class);
    aiOnoffClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four water rows, starting here, go to target.onViewClicked instead of onClick; a tap on
    // ai_water_space, for instance, calls onViewClicked with that view.
    view = Utils.findRequiredView(source, R.id.ai_water_onoff, "field 'aiWaterOnoff' and method 'onViewClicked'");
    target.aiWaterOnoff = Utils.castView(view, R.id.ai_water_onoff, "field 'aiWaterOnoff'", NotificationMenuItems.class);
    aiWaterOnoffClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_water_start_time, "field 'aiWaterStartTime' and method 'onViewClicked'");
    target.aiWaterStartTime = Utils.castView(view, R.id.ai_water_start_time, "field 'aiWaterStartTime'", AlertItems.class);
    aiWaterStartTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_water_end_time, "field 'aiWaterEndTime' and method 'onViewClicked'");
    target.aiWaterEndTime = Utils.castView(view, R.id.ai_water_end_time, "field 'aiWaterEndTime'", AlertItems.class);
    aiWaterEndTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_water_space, "field 'aiWaterSpace' and method 'onViewClicked'");
    target.aiWaterSpace = Utils.castView(view, R.id.ai_water_space, "field 'aiWaterSpace'", AlertItems.class);
    aiWaterSpaceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From the overlook rows on, clicks go back to target.onClick.
    view = Utils.findRequiredView(source, R.id.ai_overlook_onoff, "field 'aiOverlookOnoff' and method 'onClick'");
    target.aiOverlookOnoff = Utils.castView(view, R.id.ai_overlook_onoff, "field 'aiOverlookOnoff'", NotificationMenuItems.class);
    aiOverlookOnoffClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_overlook_space, "field 'aiOverlookSpace' and method 'onClick'");
    target.aiOverlookSpace = Utils.castView(view, R.id.ai_overlook_space, "field 'aiOverlookSpace'", AlertItems.class);
    aiOverlookSpaceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Exercise, medicine, reading and travel each bind the same three rows in the same order: an
    // on/off NotificationMenuItems and then time and repeat AlertItems, all sent to onClick.
    view = Utils.findRequiredView(source, R.id.ai_exercise_onoff, "field 'aiExerciseOnoff' and method 'onClick'");
    target.aiExerciseOnoff = Utils.castView(view, R.id.ai_exercise_onoff, "field 'aiExerciseOnoff'", NotificationMenuItems.class);
    aiExerciseOnoffClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_exercise_time, "field 'aiExerciseTime' and method 'onClick'");
    target.aiExerciseTime = Utils.castView(view, R.id.ai_exercise_time, "field 'aiExerciseTime'", AlertItems.class);
    aiExerciseTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_exercise_repeat, "field 'aiExerciseRepeat' and method 'onClick'");
    target.aiExerciseRepeat = Utils.castView(view, R.id.ai_exercise_repeat, "field 'aiExerciseRepeat'", AlertItems.class);
    aiExerciseRepeatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_medicine_onoff, "field 'aiMedicineOnoff' and method 'onClick'");
    target.aiMedicineOnoff = Utils.castView(view, R.id.ai_medicine_onoff, "field 'aiMedicineOnoff'", NotificationMenuItems.class);
    aiMedicineOnoffClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_medicine_time, "field 'aiMedicineTime' and method 'onClick'");
    target.aiMedicineTime = Utils.castView(view, R.id.ai_medicine_time, "field 'aiMedicineTime'", AlertItems.class);
    aiMedicineTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_medicine_repeat, "field 'aiMedicineRepeat' and method 'onClick'");
    target.aiMedicineRepeat = Utils.castView(view, R.id.ai_medicine_repeat, "field 'aiMedicineRepeat'", AlertItems.class);
    aiMedicineRepeatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_reading_onoff, "field 'aiReadingOnoff' and method 'onClick'");
    target.aiReadingOnoff = Utils.castView(view, R.id.ai_reading_onoff, "field 'aiReadingOnoff'", NotificationMenuItems.class);
    aiReadingOnoffClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_reading_time, "field 'aiReadingTime' and method 'onClick'");
    target.aiReadingTime = Utils.castView(view, R.id.ai_reading_time, "field 'aiReadingTime'", AlertItems.class);
    aiReadingTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_reading_repeat, "field 'aiReadingRepeat' and method 'onClick'");
    target.aiReadingRepeat = Utils.castView(view, R.id.ai_reading_repeat, "field 'aiReadingRepeat'", AlertItems.class);
    aiReadingRepeatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_travel_onoff, "field 'aiTravelOnoff' and method 'onClick'");
    target.aiTravelOnoff = Utils.castView(view, R.id.ai_travel_onoff, "field 'aiTravelOnoff'", NotificationMenuItems.class);
    aiTravelOnoffClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_travel_time, "field 'aiTravelTime' and method 'onClick'");
    target.aiTravelTime = Utils.castView(view, R.id.ai_travel_time, "field 'aiTravelTime'", AlertItems.class);
    aiTravelTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_travel_repeat, "field 'aiTravelRepeat' and method 'onClick'");
    target.aiTravelRepeat = Utils.castView(view, R.id.ai_travel_repeat, "field 'aiTravelRepeat'", AlertItems.class);
    aiTravelRepeatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_new_alert and rl_tab are bound as LinearLayout fields with no listener, so both ids must
    // be LinearLayouts in the layout.
    target.llNewAlert = Utils.findRequiredViewAsType(source, R.id.ll_new_alert, "field 'llNewAlert'", LinearLayout.class);
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", LinearLayout.class);
  }

  /**
   * After this returns, every bound field of target is null, so target code reading one of them
   * afterwards gets null.
   */
  @Override
  public void unbind() {
    // Copying target to a local and nulling the field before anything else makes a second unbind
    // throw at once instead of running the clearing again.
    SedentaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all 27 fields leaves the target holding no view from this binding.
    target.tbBack = null;
    target.tbTitle = null;
    target.tbShare = null;
    target.aiStartTime = null;
    target.aiEndTime = null;
    target.aiSpace = null;
    target.aiOnoff = null;
    target.aiWaterOnoff = null;
    target.aiWaterStartTime = null;
    target.aiWaterEndTime = null;
    target.aiWaterSpace = null;
    target.aiOverlookOnoff = null;
    target.aiOverlookSpace = null;
    target.aiExerciseOnoff = null;
    target.aiExerciseTime = null;
    target.aiExerciseRepeat = null;
    target.aiMedicineOnoff = null;
    target.aiMedicineTime = null;
    target.aiMedicineRepeat = null;
    target.aiReadingOnoff = null;
    target.aiReadingTime = null;
    target.aiReadingRepeat = null;
    target.aiTravelOnoff = null;
    target.aiTravelTime = null;
    target.aiTravelRepeat = null;
    target.llNewAlert = null;
    target.rlTab = null;

    // Each listener is an anonymous class holding target, so removing it breaks the view's
    // reference back to the activity; each stored view field is then nulled as well.
    aiStartTimeClickView.setOnClickListener(null);
    aiStartTimeClickView = null;
    aiEndTimeClickView.setOnClickListener(null);
    aiEndTimeClickView = null;
    aiSpaceClickView.setOnClickListener(null);
    aiSpaceClickView = null;
    aiOnoffClickView.setOnClickListener(null);
    aiOnoffClickView = null;
    aiWaterOnoffClickView.setOnClickListener(null);
    aiWaterOnoffClickView = null;
    aiWaterStartTimeClickView.setOnClickListener(null);
    aiWaterStartTimeClickView = null;
    aiWaterEndTimeClickView.setOnClickListener(null);
    aiWaterEndTimeClickView = null;
    aiWaterSpaceClickView.setOnClickListener(null);
    aiWaterSpaceClickView = null;
    aiOverlookOnoffClickView.setOnClickListener(null);
    aiOverlookOnoffClickView = null;
    aiOverlookSpaceClickView.setOnClickListener(null);
    aiOverlookSpaceClickView = null;
    aiExerciseOnoffClickView.setOnClickListener(null);
    aiExerciseOnoffClickView = null;
    aiExerciseTimeClickView.setOnClickListener(null);
    aiExerciseTimeClickView = null;
    aiExerciseRepeatClickView.setOnClickListener(null);
    aiExerciseRepeatClickView = null;
    aiMedicineOnoffClickView.setOnClickListener(null);
    aiMedicineOnoffClickView = null;
    aiMedicineTimeClickView.setOnClickListener(null);
    aiMedicineTimeClickView = null;
    aiMedicineRepeatClickView.setOnClickListener(null);
    aiMedicineRepeatClickView = null;
    aiReadingOnoffClickView.setOnClickListener(null);
    aiReadingOnoffClickView = null;
    aiReadingTimeClickView.setOnClickListener(null);
    aiReadingTimeClickView = null;
    aiReadingRepeatClickView.setOnClickListener(null);
    aiReadingRepeatClickView = null;
    aiTravelOnoffClickView.setOnClickListener(null);
    aiTravelOnoffClickView = null;
    aiTravelTimeClickView.setOnClickListener(null);
    aiTravelTimeClickView = null;
    aiTravelRepeatClickView.setOnClickListener(null);
    aiTravelRepeatClickView = null;
  }
}
