/*
 * Connects AllSportRecordActivity to its layout: each bound field is filled with the view found by
 * id under a root view. Clicks on the type row, the back button and the menu button go to
 * onViewClicked through debouncing listeners, which drop rapid repeat clicks. If a required view
 * is missing or has the wrong type, the lookup throws and names the field. The three clicked views
 * are kept so that unbind can later remove their listeners and clear every field.
 */
package com.lanlador.twear.view.home.sr;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class AllSportRecordActivity_ViewBinding implements Unbinder {
  private AllSportRecordActivity target;

  private View llSelectView;
  private View srTbBackView;
  private View srTbMenuView;

  /**
   * Uses the window's decor view as the root, so lookups search all of the content the activity
   * has set.
   */
  public AllSportRecordActivity_ViewBinding(AllSportRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllSportRecordActivity_ViewBinding(final AllSportRecordActivity target, View source) {
    this.target = target;

    View view;
    target.elv = Utils.findRequiredViewAsType(source, R.id.elv_sport_record, "field 'elv'", ExpandableListView.class);
    // ll_sr_record_type_select is both a field and a click target, so it is found once as a plain
    // View and then cast for the field.
    view = Utils.findRequiredView(source, R.id.ll_sr_record_type_select, "field 'llSelect' and method 'onViewClicked'");
    target.llSelect = Utils.castView(view, R.id.ll_sr_record_type_select, "field 'llSelect'", LinearLayout.class);
    llSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvRecordType = Utils.findRequiredViewAsType(source, R.id.sr_tv_record_type, "field 'tvRecordType'", TextView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_all_sr_type_name, "field 'tvTypeName'", TextView.class);
    target.tvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_all_total_distance, "field 'tvTotalDistance'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_all_total_time, "field 'tvTotalTime'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_all_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvTotalHeat = Utils.findRequiredViewAsType(source, R.id.tv_all_total_heat, "field 'tvTotalHeat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sr_tb_back, "method 'onViewClicked'");
    srTbBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_tb_menu, "method 'onViewClicked'");
    srTbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Releases the activity's views and listeners only once; a second call throws because target is
   * already null.
   */
  @Override
  public void unbind() {
    AllSportRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elv = null;
    target.llSelect = null;
    target.tvRecordType = null;
    target.tvTypeName = null;
    target.tvTotalDistance = null;
    target.tvTotalTime = null;
    target.tvTotalCount = null;
    target.tvTotalHeat = null;

    llSelectView.setOnClickListener(null);
    llSelectView = null;
    srTbBackView.setOnClickListener(null);
    srTbBackView = null;
    srTbMenuView.setOnClickListener(null);
    srTbMenuView = null;
  }
}
