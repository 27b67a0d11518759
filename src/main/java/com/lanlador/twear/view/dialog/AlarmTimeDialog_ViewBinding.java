/*
 * Binds AlarmTimeDialog's views by id from a root view and clears them again in unbind. The
 * constructor looks up each required view, checks it against the field's type and writes it
 * straight into the dialog's package-visible fields. The eight row views also get a
 * DebouncingOnClickListener that forwards to the dialog's onClick. Those rows are kept in fields
 * of their own so that unbind can detach the listeners after nulling the dialog's references.
 * unbind may run only once, and a second call throws.
 */
package com.lanlador.twear.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class AlarmTimeDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which doubles as the marker that the bindings were cleared.
   */
  private AlarmTimeDialog target;

  /**
   * This and the next seven fields hold the clickable rows so unbind can remove their listeners.
   */
  private View viewLlRepeat;

  private View viewLlMon;

  private View viewLlTue;

  private View viewLlWed;

  private View viewLlThu;

  private View viewLlFri;

  private View viewLlSat;

  private View viewLlSun;

  /**
   * Uses the dialog window's decor view as the lookup root, so the content view must already be
   * set for the ids to resolve.
   */
  public AlarmTimeDialog_ViewBinding(AlarmTimeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlarmTimeDialog_ViewBinding(final AlarmTimeDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the description names the field and method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.ll_repeat, "field 'llRepeat' and method 'onClick'");
    // Fails with a message if the view is not a LinearLayout.
    target.llRepeat = Utils.castView(view, R.id.ll_repeat, "field 'llRepeat'", LinearLayout.class);
    viewLlRepeat = view;
    // The debouncing listener filters repeat clicks; the view is passed on so onClick's switch on
    // its id decides which day toggles.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mon, "field 'llMon' and method 'onClick'");
    target.llMon = Utils.castView(view, R.id.ll_mon, "field 'llMon'", LinearLayout.class);
    viewLlMon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tue, "field 'llTue' and method 'onClick'");
    target.llTue = Utils.castView(view, R.id.ll_tue, "field 'llTue'", LinearLayout.class);
    viewLlTue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wed, "field 'llWed' and method 'onClick'");
    target.llWed = Utils.castView(view, R.id.ll_wed, "field 'llWed'", LinearLayout.class);
    viewLlWed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_thu, "field 'llThu' and method 'onClick'");
    target.llThu = Utils.castView(view, R.id.ll_thu, "field 'llThu'", LinearLayout.class);
    viewLlThu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fri, "field 'llFri' and method 'onClick'");
    target.llFri = Utils.castView(view, R.id.ll_fri, "field 'llFri'", LinearLayout.class);
    viewLlFri = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sat, "field 'llSat' and method 'onClick'");
    target.llSat = Utils.castView(view, R.id.ll_sat, "field 'llSat'", LinearLayout.class);
    viewLlSat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sun, "field 'llSun' and method 'onClick'");
    target.llSun = Utils.castView(view, R.id.ll_sun, "field 'llSun'", LinearLayout.class);
    viewLlSun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The buttons and labels get no click handler; they are only looked up and type-checked.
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
  }

  @Override
  public void unbind() {
    AlarmTimeDialog target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below so the dialog is marked unbound from this point on.
    this.target = null;

    target.llRepeat = null;
    target.llMon = null;
    target.llTue = null;
    target.llWed = null;
    target.llThu = null;
    target.llFri = null;
    target.llSat = null;
    target.llSun = null;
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

    // Removing the listeners keeps the rows from calling onClick, which would dereference the
    // now-null buttons.
    viewLlRepeat.setOnClickListener(null);
    viewLlRepeat = null;
    viewLlMon.setOnClickListener(null);
    viewLlMon = null;
    viewLlTue.setOnClickListener(null);
    viewLlTue = null;
    viewLlWed.setOnClickListener(null);
    viewLlWed = null;
    viewLlThu.setOnClickListener(null);
    viewLlThu = null;
    viewLlFri.setOnClickListener(null);
    viewLlFri = null;
    viewLlSat.setOnClickListener(null);
    viewLlSat = null;
    viewLlSun.setOnClickListener(null);
    viewLlSun = null;
  }
}
