/*
 * Binds MusicManagerActivity's views by id and wires three of them to the activity's single
 * onViewClicked handler: the menu button, the add-music row and the add-music button. The clicked
 * view is passed through, so the handler has to tell the three apart by id. References to the
 * clicked views are kept in fields so that unbind can detach their listeners.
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

public class MusicManagerActivity_ViewBinding implements Unbinder {
  private MusicManagerActivity target;

  private View tbMenuView;

  private View rlAddMusicView;

  private View addMusicButtonView;

  public MusicManagerActivity_ViewBinding(MusicManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MusicManagerActivity_ViewBinding(final MusicManagerActivity target, View source) {
    this.target = target;

    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", LinearLayout.class);
    View view;
    // tb_menu is looked up once as a plain View. It is then cast to a TextView for the field, and
    // the same view also gets the click listener.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onViewClicked'");
    target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    tbMenuView = view;
    // DebouncingOnClickListener drops further clicks, on this or any other debounced view, until
    // its re-enable runnable runs on the main thread. A quick double tap therefore reaches
    // onViewClicked once.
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
    // rl_add_music and add_music_button have no field in the activity; they are bound only for
    // their click listeners.
    view = Utils.findRequiredView(source, R.id.rl_add_music, "method 'onViewClicked'");
    rlAddMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_music_button, "method 'onViewClicked'");
    addMusicButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MusicManagerActivity target = this.target;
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

    // Listeners are removed before the stored views are dropped, so the views no longer reach the
    // activity through them.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
    rlAddMusicView.setOnClickListener(null);
    rlAddMusicView = null;
    addMusicButtonView.setOnClickListener(null);
    addMusicButtonView = null;
  }
}
