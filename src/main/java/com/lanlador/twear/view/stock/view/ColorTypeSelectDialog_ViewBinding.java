/*
 * Wires ColorTypeSelectDialog's two image fields and four clickable views to the views under a
 * source root, and undoes that wiring in unbind. Each click target passes its taps to
 * onViewClicked through a DebouncingOnClickListener. Each target is kept in its own field so that
 * unbind can detach its listener later.
 */
package com.lanlador.twear.view.stock.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class ColorTypeSelectDialog_ViewBinding implements Unbinder {
  private ColorTypeSelectDialog target;

  private View view7f0908ab;

  private View view7f0908aa;

  private View view7f090c51;

  private View view7f090c52;

  public ColorTypeSelectDialog_ViewBinding(ColorTypeSelectDialog target) {
    // Uses the dialog window's decor view as the root, so the dialog's content must be set before
    // this runs or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ColorTypeSelectDialog_ViewBinding(final ColorTypeSelectDialog target, View source) {
    this.target = target;

    View view;
    // This throws if the id is absent or the view is not an ImageView. The quoted text names the
    // field in that error.
    target.ivRed = Utils.findRequiredViewAsType(source, R.id.iv_stock_select_red, "field 'ivRed'", ImageView.class);
    target.ivGreen = Utils.findRequiredViewAsType(source, R.id.iv_stock_select_green, "field 'ivGreen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_stock_select_red, "method 'onViewClicked'");
    view7f0908ab = view;
    // All four listeners call the same onViewClicked, which tells the taps apart by the id of the
    // view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_stock_select_green, "method 'onViewClicked'");
    view7f0908aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stock_select_color_type_cancel, "method 'onViewClicked'");
    view7f090c51 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stock_select_color_type_ok, "method 'onViewClicked'");
    view7f090c52 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ColorTypeSelectDialog target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRed = null;
    target.ivGreen = null;

    // The anonymous listeners capture target, so removing them means the views no longer refer to
    // the dialog.
    view7f0908ab.setOnClickListener(null);
    view7f0908ab = null;
    view7f0908aa.setOnClickListener(null);
    view7f0908aa = null;
    view7f090c51.setOnClickListener(null);
    view7f090c51 = null;
    view7f090c52.setOnClickListener(null);
    view7f090c52 = null;
  }
}
