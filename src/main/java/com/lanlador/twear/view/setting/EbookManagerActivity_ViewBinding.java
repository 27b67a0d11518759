/*
 * Binds EbookManagerActivity's tab row, toolbar items, empty and non-empty panels, explanation
 * text and list view to its fields. It routes clicks on the menu text and on both add controls to
 * onViewClicked. The constructor does all lookups at once and throws on the first view that is
 * missing or has the wrong type. It keeps the three clickable views so unbind can remove their
 * listeners after nulling the activity's fields. unbind is single-use.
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

public class EbookManagerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here tells a later unbind call that nothing is left to release.
   */
  private EbookManagerActivity target;

  private View tbMenuView;

  /**
   * rl_add_music and add_music_button have no activity fields, so these references are the only
   * way unbind can reach them.
   */
  private View rlAddMusicView;

  private View addMusicButtonView;

  public EbookManagerActivity_ViewBinding(EbookManagerActivity target) {
    // Searches the whole window, which requires the content view to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EbookManagerActivity_ViewBinding(final EbookManagerActivity target, View source) {
    this.target = target;

    View view;
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", LinearLayout.class);
    // tb_menu is both a field and a click source, so it is found once and that same view is cast
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onViewClicked'");
    target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    tbMenuView = view;
    // Debounced so a burst of taps calls onViewClicked once; the handler tells the three sources
    // apart by the id of the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tb_back is bound here only as a field, with no click listener.
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    // Both no_music and have_music are required, so the layout must contain both panels even
    // though they appear to be alternatives.
    target.noMusic = Utils.findRequiredViewAsType(source, R.id.no_music, "field 'noMusic'", RelativeLayout.class);
    target.haveMusic = Utils.findRequiredViewAsType(source, R.id.have_music, "field 'haveMusic'", RelativeLayout.class);
    target.tbShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbShare'", ImageView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.lvSongList = Utils.findRequiredViewAsType(source, R.id.lv_song_list, "field 'lvSongList'", ListView.class);
    // The two add controls share onViewClicked with the menu, so all three ids must be handled
    // there.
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
    EbookManagerActivity target = this.target;
    // Thrown on a repeat call, because the first call set target to null.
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

    // Detaching the listeners drops their capture of target, so no click after unbind reaches the
    // activity.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
    rlAddMusicView.setOnClickListener(null);
    rlAddMusicView = null;
    addMusicButtonView.setOnClickListener(null);
    addMusicButtonView = null;
  }
}
