/*
 * Wires CardDisplayActivity's annotated fields and click handlers to its views and removes that
 * wiring on request. The constructor looks up each marker image and row layout by id and stores
 * them in the activity's package-visible fields. It then attaches a click listener to every row
 * and to the toolbar menu, each calling back into the activity. Each view that gets a listener is
 * also kept here, so unbind can detach the listeners and drop all references, after which the
 * binding cannot be used again.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class CardDisplayActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it becomes null after unbind, which is how a second unbind is detected.
   */
  private CardDisplayActivity target;

  /**
   * Views that received click listeners, kept only so unbind can remove those listeners.
   */
  private View rlNfc1ClickView;
  private View rlNfc2ClickView;
  private View rlNfc3ClickView;
  private View rlNfc4ClickView;
  private View rlNfc5ClickView;
  private View rlNfc6ClickView;
  private View rlNfc7ClickView;
  private View rlNfc8ClickView;
  private View rlNfc9ClickView;
  private View rlNfc10ClickView;
  private View rlNfc11ClickView;
  private View rlNfc12ClickView;
  private View tbMenuClickView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   */
  public CardDisplayActivity_ViewBinding(CardDisplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A required view that is missing from source, or is of the wrong type, makes the lookup throw,
   * and the quoted description names the field and method in the message, so every id listed here
   * has to exist in the layout.
   */
  public CardDisplayActivity_ViewBinding(final CardDisplayActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so the same instance is both cast into the field and given a
    // listener.
    View view;
    // Marker images are bound without listeners; only the row layouts react to taps.
    target.ivSelect1 = Utils.findRequiredViewAsType(source, R.id.iv_select_1, "field 'ivSelect1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_nfc_1, "field 'rlNfc1' and method 'onClick'");
    target.rlNfc1 = Utils.castView(view, R.id.rl_nfc_1, "field 'rlNfc1'", RelativeLayout.class);
    rlNfc1ClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable posted by an
    // earlier click has run on the main thread, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped row view so onClick(View) can branch on its id.
        target.onClick(p0);
      }
    });
    target.ivSelect2 = Utils.findRequiredViewAsType(source, R.id.iv_select_2, "field 'ivSelect2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_nfc_2, "field 'rlNfc2' and method 'onClick'");
    target.rlNfc2 = Utils.castView(view, R.id.rl_nfc_2, "field 'rlNfc2'", RelativeLayout.class);
    rlNfc2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSelect3 = Utils.findRequiredViewAsType(source, R.id.iv_select_3, "field 'ivSelect3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_nfc_3, "field 'rlNfc3' and method 'onClick'");
    target.rlNfc3 = Utils.castView(view, R.id.rl_nfc_3, "field 'rlNfc3'", RelativeLayout.class);
    rlNfc3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSelect4 = Utils.findRequiredViewAsType(source, R.id.iv_select_4, "field 'ivSelect4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_nfc_4, "field 'rlNfc4' and method 'onClick'");
    target.rlNfc4 = Utils.castView(view, R.id.rl_nfc_4, "field 'rlNfc4'", RelativeLayout.class);
    rlNfc4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSelect5 = Utils.findRequiredViewAsType(source, R.id.iv_select_5, "field 'ivSelect5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_nfc_5, "field 'rlNfc5' and method 'onClick'");
    target.rlNfc5 = Utils.castView(view, R.id.rl_nfc_5, "field 'rlNfc5'", RelativeLayout.class);
    rlNfc5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSelect6 = Utils.findRequiredViewAsType(source, R.id.iv_select_6, "field 'ivSelect6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_nfc_6, "field 'rlNfc6' and method 'onClick'");
    target.rlNfc6 = Utils.castView(view, R.id.rl_nfc_6, "field 'rlNfc6'", RelativeLayout.class);
    rlNfc6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSelect7 = Utils.findRequiredViewAsType(source, R.id.iv_select_7, "field 'ivSelect7'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_nfc_7, "field 'rlNfc7' and method 'onClick'");
    target.rlNfc7 = Utils.castView(view, R.id.rl_nfc_7, "field 'rlNfc7'", RelativeLayout.class);
    rlNfc7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSelect8 = Utils.findRequiredViewAsType(source, R.id.iv_select_8, "field 'ivSelect8'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_nfc_8, "field 'rlNfc8' and method 'onClick'");
    target.rlNfc8 = Utils.castView(view, R.id.rl_nfc_8, "field 'rlNfc8'", RelativeLayout.class);
    rlNfc8ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSelect9 = Utils.findRequiredViewAsType(source, R.id.iv_select_9, "field 'ivSelect9'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_nfc_9, "field 'rlNfc9' and method 'onClick'");
    target.rlNfc9 = Utils.castView(view, R.id.rl_nfc_9, "field 'rlNfc9'", RelativeLayout.class);
    rlNfc9ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSelect10 = Utils.findRequiredViewAsType(source, R.id.iv_select_10, "field 'ivSelect10'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_nfc_10, "field 'rlNfc10' and method 'onClick'");
    target.rlNfc10 = Utils.castView(view, R.id.rl_nfc_10, "field 'rlNfc10'", RelativeLayout.class);
    rlNfc10ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSelect11 = Utils.findRequiredViewAsType(source, R.id.iv_select_11, "field 'ivSelect11'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_nfc_11, "field 'rlNfc11' and method 'onClick'");
    target.rlNfc11 = Utils.castView(view, R.id.rl_nfc_11, "field 'rlNfc11'", RelativeLayout.class);
    rlNfc11ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Row 12 is the last of twelve identical blocks, each pairing rl_nfc_N with onClick(View) in
    // the same way.
    target.ivSelect12 = Utils.findRequiredViewAsType(source, R.id.iv_select_12, "field 'ivSelect12'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_nfc_12, "field 'rlNfc12' and method 'onClick'");
    target.rlNfc12 = Utils.castView(view, R.id.rl_nfc_12, "field 'rlNfc12'", RelativeLayout.class);
    rlNfc12ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toolbar menu uses the same field-plus-listener pattern, but it is wired to the
    // no-argument onClick, which returns the result and finishes the activity.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onClick'");
    target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    tbMenuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Clears the activity's view fields and detaches listeners so the views no longer hold
   * references back to the activity.
   */
  @Override
  public void unbind() {
    CardDisplayActivity target = this.target;
    // A second call throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before any field is reset.
    this.target = null;

    // After this the activity's bound fields are null, so its methods that touch them, such as
    // selectAllFalse, must not run.
    target.ivSelect1 = null;
    target.rlNfc1 = null;
    target.ivSelect2 = null;
    target.rlNfc2 = null;
    target.ivSelect3 = null;
    target.rlNfc3 = null;
    target.ivSelect4 = null;
    target.rlNfc4 = null;
    target.ivSelect5 = null;
    target.rlNfc5 = null;
    target.ivSelect6 = null;
    target.rlNfc6 = null;
    target.ivSelect7 = null;
    target.rlNfc7 = null;
    target.ivSelect8 = null;
    target.rlNfc8 = null;
    target.ivSelect9 = null;
    target.rlNfc9 = null;
    target.ivSelect10 = null;
    target.rlNfc10 = null;
    target.ivSelect11 = null;
    target.rlNfc11 = null;
    target.ivSelect12 = null;
    target.rlNfc12 = null;
    target.tbMenu = null;

    // Removing the listener releases the anonymous listener object, which holds the activity as
    // target.
    rlNfc1ClickView.setOnClickListener(null);
    rlNfc1ClickView = null;
    rlNfc2ClickView.setOnClickListener(null);
    rlNfc2ClickView = null;
    rlNfc3ClickView.setOnClickListener(null);
    rlNfc3ClickView = null;
    rlNfc4ClickView.setOnClickListener(null);
    rlNfc4ClickView = null;
    rlNfc5ClickView.setOnClickListener(null);
    rlNfc5ClickView = null;
    rlNfc6ClickView.setOnClickListener(null);
    rlNfc6ClickView = null;
    rlNfc7ClickView.setOnClickListener(null);
    rlNfc7ClickView = null;
    rlNfc8ClickView.setOnClickListener(null);
    rlNfc8ClickView = null;
    rlNfc9ClickView.setOnClickListener(null);
    rlNfc9ClickView = null;
    rlNfc10ClickView.setOnClickListener(null);
    rlNfc10ClickView = null;
    rlNfc11ClickView.setOnClickListener(null);
    rlNfc11ClickView = null;
    rlNfc12ClickView.setOnClickListener(null);
    rlNfc12ClickView = null;
    tbMenuClickView.setOnClickListener(null);
    tbMenuClickView = null;
  }
}
