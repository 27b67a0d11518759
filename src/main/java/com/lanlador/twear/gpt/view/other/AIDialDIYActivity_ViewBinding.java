/*
 * Binds AIDialDIYActivity's controls: a brightness seek bar and its value text, a color picker,
 * eight font-border layouts, preview images, and the number, pointer and install controls.
 * Thirteen views forward their clicks to the single onViewClick method: the number and pointer
 * tabs, the install view, the back button, eight font color rows and the image picker icon. Each
 * click source is kept in its own field so unbind can detach every listener after clearing the
 * activity's twenty-one view fields.
 */
package com.lanlador.twear.gpt.view.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.ColorPickerView;
import com.lanlador.twear.ui.ProgressView;
import com.lanlador.twear.ui.RoundCornerImageView;

public class AIDialDIYActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a repeated unbind can be detected and rejected.
   */
  private AIDialDIYActivity target;

  /**
   * Number tab view, kept so unbind can remove its listener.
   */
  private View view7f090bc5;

  /**
   * Pointer tab view, kept for the same reason.
   */
  private View view7f090bd7;

  /**
   * Install progress view; the same object is also stored in the activity's pvInstall field.
   */
  private View view7f090730;

  /**
   * Back button view; the activity has no matching field for it.
   */
  private View view7f0909f3;

  /**
   * First of eight font color rows, ll_font_color1 through ll_font_color8. These rows are click
   * sources only, and the activity gets no field for them.
   */
  private View view7f0904b7;

  private View view7f0904b8;

  private View view7f0904b9;

  private View view7f0904ba;

  private View view7f0904bb;

  private View view7f0904bc;

  private View view7f0904bd;

  private View view7f0904be;

  /**
   * Image picker icon view, held only so its listener can be removed.
   */
  private View view7f09042c;

  /**
   * Uses the activity window's decor view as the root for every lookup, so the activity's content
   * view must be set before this runs.
   */
  public AIDialDIYActivity_ViewBinding(AIDialDIYActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AIDialDIYActivity_ViewBinding(final AIDialDIYActivity target, View source) {
    this.target = target;

    View view;
    // Plain bindings come first. Each lookup fails if the id is missing or the view is not of the
    // given class, and the error message names the field.
    target.lightSeekBar = Utils.findRequiredViewAsType(source, R.id.wallpaper_brightness_seek_bar, "field 'lightSeekBar'", SeekBar.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_brightness_value, "field 'tvValue'", TextView.class);
    target.selectView = Utils.findRequiredViewAsType(source, R.id.wall_select_background, "field 'selectView'", RoundCornerImageView.class);
    target.colorPicker = Utils.findRequiredViewAsType(source, R.id.wallpaper_color_picker, "field 'colorPicker'", ColorPickerView.class);
    // The border layouts are bound as fields only; no click handler is attached to them, unlike
    // the font color rows bound further down.
    target.rlBorder1 = Utils.findRequiredViewAsType(source, R.id.rl_font_border1, "field 'rlBorder1'", RelativeLayout.class);
    target.rlBorder2 = Utils.findRequiredViewAsType(source, R.id.rl_font_border2, "field 'rlBorder2'", RelativeLayout.class);
    target.rlBorder3 = Utils.findRequiredViewAsType(source, R.id.rl_font_border3, "field 'rlBorder3'", RelativeLayout.class);
    target.rlBorder4 = Utils.findRequiredViewAsType(source, R.id.rl_font_border4, "field 'rlBorder4'", RelativeLayout.class);
    target.rlBorder5 = Utils.findRequiredViewAsType(source, R.id.rl_font_border5, "field 'rlBorder5'", RelativeLayout.class);
    target.rlBorder6 = Utils.findRequiredViewAsType(source, R.id.rl_font_border6, "field 'rlBorder6'", RelativeLayout.class);
    target.rlBorder7 = Utils.findRequiredViewAsType(source, R.id.rl_font_border7, "field 'rlBorder7'", RelativeLayout.class);
    target.rlBorder8 = Utils.findRequiredViewAsType(source, R.id.rl_font_border8, "field 'rlBorder8'", RelativeLayout.class);
    // The number tab is both a field and a click source, so it is cast after the lookup and also
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_number_dail, "field 'tvNumber' and method 'onViewClick'");
    target.tvNumber = Utils.castView(view, R.id.tv_number_dail, "field 'tvNumber'", TextView.class);
    view7f090bc5 = view;
    // Every click source here gets its own debouncing listener that forwards the clicked view to
    // onViewClick, so that one method handles all thirteen sources.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pointer_dail, "field 'tvPointer' and method 'onViewClick'");
    target.tvPointer = Utils.castView(view, R.id.tv_pointer_dail, "field 'tvPointer'", TextView.class);
    view7f090bd7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llFontView = Utils.findRequiredViewAsType(source, R.id.ll_font_color_view, "field 'llFontView'", LinearLayout.class);
    target.llPointerView = Utils.findRequiredViewAsType(source, R.id.ll_pointer_style_view, "field 'llPointerView'", LinearLayout.class);
    target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_pointer_img, "field 'ivPoint'", ImageView.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_wallpaper_time, "field 'ivTime'", ImageView.class);
    target.ivDate = Utils.findRequiredViewAsType(source, R.id.iv_wallpaper_date, "field 'ivDate'", ImageView.class);
    target.rlWallpaperImgBg = Utils.findRequiredViewAsType(source, R.id.rl_select_background, "field 'rlWallpaperImgBg'", RelativeLayout.class);
    // The install id here is pv_install_wallpaper, which differs from the pv_install id used in
    // the custom dial binding.
    view = Utils.findRequiredView(source, R.id.pv_install_wallpaper, "field 'pvInstall' and method 'onViewClick'");
    target.pvInstall = Utils.castView(view, R.id.pv_install_wallpaper, "field 'pvInstall'", ProgressView.class);
    view7f090730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tb_back has no field on this activity, so the lookup message names only the method.
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClick'");
    view7f0909f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Font color rows 1 to 8 are bound in order. Each is stored in its own view field and given
    // the same forwarding listener.
    view = Utils.findRequiredView(source, R.id.ll_font_color1, "method 'onViewClick'");
    view7f0904b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_font_color2, "method 'onViewClick'");
    view7f0904b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_font_color3, "method 'onViewClick'");
    view7f0904b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_font_color4, "method 'onViewClick'");
    view7f0904ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_font_color5, "method 'onViewClick'");
    view7f0904bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_font_color6, "method 'onViewClick'");
    view7f0904bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_font_color7, "method 'onViewClick'");
    view7f0904bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_font_color8, "method 'onViewClick'");
    view7f0904be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // This is the last click source; after it the constructor has set all twenty-one fields and
    // thirteen listeners.
    view = Utils.findRequiredView(source, R.id.iv_wallpaper_select_img, "method 'onViewClick'");
    view7f09042c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AIDialDIYActivity target = this.target;
    // Throws on a second call, since target becomes null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field set in the constructor so the activity stops referencing its views.
    target.lightSeekBar = null;
    target.tvValue = null;
    target.selectView = null;
    target.colorPicker = null;
    target.rlBorder1 = null;
    target.rlBorder2 = null;
    target.rlBorder3 = null;
    target.rlBorder4 = null;
    target.rlBorder5 = null;
    target.rlBorder6 = null;
    target.rlBorder7 = null;
    target.rlBorder8 = null;
    target.tvNumber = null;
    target.tvPointer = null;
    target.llFontView = null;
    target.llPointerView = null;
    target.ivPoint = null;
    target.ivTime = null;
    target.ivDate = null;
    target.rlWallpaperImgBg = null;
    target.pvInstall = null;

    // Listener removal uses the stored views rather than the activity fields, which were just
    // nulled. The eight color rows and the back button have no activity field, so these stored
    // views are the only handle on them.
    view7f090bc5.setOnClickListener(null);
    view7f090bc5 = null;
    view7f090bd7.setOnClickListener(null);
    view7f090bd7 = null;
    view7f090730.setOnClickListener(null);
    view7f090730 = null;
    view7f0909f3.setOnClickListener(null);
    view7f0909f3 = null;
    view7f0904b7.setOnClickListener(null);
    view7f0904b7 = null;
    view7f0904b8.setOnClickListener(null);
    view7f0904b8 = null;
    view7f0904b9.setOnClickListener(null);
    view7f0904b9 = null;
    view7f0904ba.setOnClickListener(null);
    view7f0904ba = null;
    view7f0904bb.setOnClickListener(null);
    view7f0904bb = null;
    view7f0904bc.setOnClickListener(null);
    view7f0904bc = null;
    view7f0904bd.setOnClickListener(null);
    view7f0904bd = null;
    view7f0904be.setOnClickListener(null);
    view7f0904be = null;
    // This is the last of the thirteen detachments, in the same order the listeners were attached
    // in the constructor.
    view7f09042c.setOnClickListener(null);
    view7f09042c = null;
  }
}
