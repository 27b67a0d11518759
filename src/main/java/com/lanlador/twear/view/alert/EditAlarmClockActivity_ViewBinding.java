/*
 * Connects EditAlarmClockActivity to its layout. The constructor looks up each required view under
 * a root view, casts it to the field's type and stores it on the activity; for the ten rows and
 * tb_share it also attaches a click listener that forwards to onClick(View) or onClick(). Views
 * carrying a listener are kept in private fields so unbind can detach them later. unbind nulls
 * every activity field and removes those listeners; it works once, and construction must come
 * after the activity's content view exists.
 */
package com.lanlador.twear.view.alert;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

@SuppressWarnings("unchecked")
public class EditAlarmClockActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private EditAlarmClockActivity target;

  /**
   * Each of these keeps a view that got a listener, because the activity's fields are cleared on
   * their own and tb_share has no activity field at all.
   */
  private View repeatView;
  private View monView;
  private View tueView;
  private View wedView;
  private View thuView;
  private View friView;
  private View satView;
  private View sunView;
  private View deleteView;
  private View saveView;
  private View shareView;

  /**
   * Uses the window's decor view as root, so ids are searched across the whole window; call this
   * only after setContentView.
   */
  public EditAlarmClockActivity_ViewBinding(EditAlarmClockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditAlarmClockActivity_ViewBinding(final EditAlarmClockActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so layout and fields must stay in step.
    target.tpTime = Utils.findRequiredViewAsType(source, R.id.tp_time, "field 'tpTime'", TimePicker.class);
    // Row views are both fields and click sources, so the description names the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.ll_repeat, "field 'llRepeat' and method 'onClick'");
    target.llRepeat = Utils.castView(view, R.id.ll_repeat, "field 'llRepeat'", LinearLayout.class);
    repeatView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which passes
    // the clicked view on so onClick(View) can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mon, "field 'llMon' and method 'onClick'");
    target.llMon = Utils.castView(view, R.id.ll_mon, "field 'llMon'", LinearLayout.class);
    monView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tue, "field 'llTue' and method 'onClick'");
    target.llTue = Utils.castView(view, R.id.ll_tue, "field 'llTue'", LinearLayout.class);
    tueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wed, "field 'llWed' and method 'onClick'");
    target.llWed = Utils.castView(view, R.id.ll_wed, "field 'llWed'", LinearLayout.class);
    wedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_thu, "field 'llThu' and method 'onClick'");
    target.llThu = Utils.castView(view, R.id.ll_thu, "field 'llThu'", LinearLayout.class);
    thuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fri, "field 'llFri' and method 'onClick'");
    target.llFri = Utils.castView(view, R.id.ll_fri, "field 'llFri'", LinearLayout.class);
    friView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sat, "field 'llSat' and method 'onClick'");
    target.llSat = Utils.castView(view, R.id.ll_sat, "field 'llSat'", LinearLayout.class);
    satView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sun, "field 'llSun' and method 'onClick'");
    target.llSun = Utils.castView(view, R.id.ll_sun, "field 'llSun'", LinearLayout.class);
    sunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The label box, day buttons and captions are bound as fields only; no listener is set on
    // them.
    target.etLabel = Utils.findRequiredViewAsType(source, R.id.et_label, "field 'etLabel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onClick'");
    target.llDelete = Utils.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save, "field 'llSave' and method 'onClick'");
    target.llSave = Utils.castView(view, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ibRepeat = Utils.findRequiredViewAsType(source, R.id.ib_repeat, "field 'ibRepeat'", Button.class);
    target.ibMon = Utils.findRequiredViewAsType(source, R.id.ib_mon, "field 'ibMon'", Button.class);
    target.ibTue = Utils.findRequiredViewAsType(source, R.id.ib_tue, "field 'ibTue'", Button.class);
    target.ibWed = Utils.findRequiredViewAsType(source, R.id.ib_wed, "field 'ibWed'", Button.class);
    target.ibThur = Utils.findRequiredViewAsType(source, R.id.ib_thur, "field 'ibThur'", Button.class);
    target.ibFri = Utils.findRequiredViewAsType(source, R.id.ib_fri, "field 'ibFri'", Button.class);
    target.ibSat = Utils.findRequiredViewAsType(source, R.id.ib_sat, "field 'ibSat'", Button.class);
    target.ibSun = Utils.findRequiredViewAsType(source, R.id.ib_sun, "field 'ibSun'", Button.class);
    target.tvMon = Utils.findRequiredViewAsType(source, R.id.tv_mon, "field 'tvMon'", TextView.class);
    target.tvTue = Utils.findRequiredViewAsType(source, R.id.tv_tue, "field 'tvTue'", TextView.class);
    target.tvWed = Utils.findRequiredViewAsType(source, R.id.tv_wed, "field 'tvWed'", TextView.class);
    target.tvThur = Utils.findRequiredViewAsType(source, R.id.tv_thur, "field 'tvThur'", TextView.class);
    target.tvFri = Utils.findRequiredViewAsType(source, R.id.tv_fri, "field 'tvFri'", TextView.class);
    target.tvSat = Utils.findRequiredViewAsType(source, R.id.tv_sat, "field 'tvSat'", TextView.class);
    target.tvSun = Utils.findRequiredViewAsType(source, R.id.tv_sun, "field 'tvSun'", TextView.class);
    // tb_share is bound only for its method: a click calls the no-argument onClick().
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Undoes every binding made by the constructor.
   */
  @Override
  public void unbind() {
    EditAlarmClockActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree.
    target.tpTime = null;
    target.llRepeat = null;
    target.llMon = null;
    target.llTue = null;
    target.llWed = null;
    target.llThu = null;
    target.llFri = null;
    target.llSat = null;
    target.llSun = null;
    target.etLabel = null;
    target.llDelete = null;
    target.llSave = null;
    target.ibRepeat = null;
    target.ibMon = null;
    target.ibTue = null;
    target.ibWed = null;
    target.ibThur = null;
    target.ibFri = null;
    target.ibSat = null;
    target.ibSun = null;
    target.tvMon = null;
    target.tvTue = null;
    target.tvWed = null;
    target.tvThur = null;
    target.tvFri = null;
    target.tvSat = null;
    target.tvSun = null;

    // Removing the listeners stops the views from holding the anonymous classes, which reference
    // target.
    repeatView.setOnClickListener(null);
    repeatView = null;
    monView.setOnClickListener(null);
    monView = null;
    tueView.setOnClickListener(null);
    tueView = null;
    wedView.setOnClickListener(null);
    wedView = null;
    thuView.setOnClickListener(null);
    thuView = null;
    friView.setOnClickListener(null);
    friView = null;
    satView.setOnClickListener(null);
    satView = null;
    sunView.setOnClickListener(null);
    sunView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
