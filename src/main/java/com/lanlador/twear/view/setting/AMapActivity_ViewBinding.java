/*
 * Binds the map activity's map view, its two auto-complete text inputs and its result list, and
 * connects the back and go views to the activity's onViewClicked. Those two views receive only a
 * listener and are never stored on the activity, so this binding holds the only references to
 * them. unbind sets the four fields to null, detaches both listeners and throws if called twice.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.lanlador.twear.R;

public class AMapActivity_ViewBinding implements Unbinder {
  private AMapActivity target;

  /**
   * The back view has no field on the activity. This reference is the only way unbind can reach it
   * and remove its listener.
   */
  private View ivBackClickView;

  private View tvGoClickView;

  public AMapActivity_ViewBinding(AMapActivity target) {
    // When no source is given, the window's decor view is used, so the activity's content view
    // must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AMapActivity_ViewBinding(final AMapActivity target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.myLocation = Utils.findRequiredViewAsType(source, R.id.my_location, "field 'myLocation'", AutoCompleteTextView.class);
    target.destination = Utils.findRequiredViewAsType(source, R.id.destination, "field 'destination'", AutoCompleteTextView.class);
    target.resultList = Utils.findRequiredViewAsType(source, R.id.resultList, "field 'resultList'", ListView.class);
    // The description mentions only the method, because no field receives this view. It is looked
    // up as a plain View with no cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackClickView = view;
    // Debounced taps on back and go both call onViewClicked, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go, "method 'onViewClicked'");
    tvGoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AMapActivity target = this.target;
    // A second unbind throws before any state is touched. target is set to null next.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.myLocation = null;
    target.destination = null;
    target.resultList = null;

    // Removing the listeners stops the views, which may outlive the activity, from calling into
    // it.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvGoClickView.setOnClickListener(null);
    tvGoClickView = null;
  }
}
