/*
 * Wires an AlbumManagerActivity to its layout. The constructor looks up each required view from a
 * root view, stores eight of them in the activity's fields, and attaches click handlers to three
 * views that all forward to target.onViewClicked. Those three clickable views are also kept in
 * this object's own fields, because unbind needs them later to detach the listeners. unbind must
 * run once, after binding, and it clears both the activity's view fields and the listeners.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class AlbumManagerActivity_ViewBinding implements Unbinder {
  private AlbumManagerActivity target;

  private View view7f0904e7;

  private View view7f09063a;

  private View view7f09005a;

  public AlbumManagerActivity_ViewBinding(AlbumManagerActivity target) {
    // Uses the window's decor view as the search root, so every id must exist in the activity's
    // inflated content. A missing id makes the lookup throw instead of leaving a null field.
    this(target, target.getWindow().getDecorView());
  }

  public AlbumManagerActivity_ViewBinding(final AlbumManagerActivity target, View source) {
    this.target = target;

    View view;
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onViewClicked'");
    target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    view7f09063a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.noMusic = Utils.findRequiredViewAsType(source, R.id.no_music, "field 'noMusic'", RelativeLayout.class);
    target.haveMusic = Utils.findRequiredViewAsType(source, R.id.have_music, "field 'haveMusic'", RelativeLayout.class);
    target.tbShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbShare'", ImageView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.lvSongList = Utils.findRequiredViewAsType(source, R.id.lv_song_list, "field 'lvSongList'", ListView.class);
    // rl_add_music and add_music_button get no field on the activity, only the shared handler.
    // onViewClicked receives the clicked view, so it can tell them apart from tb_menu by id.
    view = Utils.findRequiredView(source, R.id.rl_add_music, "method 'onViewClicked'");
    view7f0904e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_music_button, "method 'onViewClicked'");
    view7f09005a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlbumManagerActivity target = this.target;
    // A second unbind, or one after the target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTab = null;
    target.tbMenu = null;
    target.tbBack = null;
    target.noMusic = null;
    target.haveMusic = null;
    target.tbShare = null;
    target.tvExplain = null;
    target.lvSongList = null;

    view7f09063a.setOnClickListener(null);
    view7f09063a = null;
    view7f0904e7.setOnClickListener(null);
    view7f0904e7 = null;
    view7f09005a.setOnClickListener(null);
    view7f09005a = null;
  }
}
