/*
 * Looks up a route between two points with the AMap route search service and draws the first path
 * found on the map, with its length in kilometres and its time in minutes. AMapActivity must set
 * the static start point, end point and type before this activity starts, because onCreate reads
 * them straight away. The search runs asynchronously, and each callback funnels its paths into
 * showPath. Lifecycle calls are forwarded to the MapView.
 */
package com.lanlador.twear.navi;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.lanlador.twear.R;

import java.util.List;

/**
 * Route from startLatlng to endLatlng, set by AMapActivity before it starts this screen, for the
 * travel mode "type" (TravelModeChoiceDialog: 0 drive, 1 walk, 2 ride): drawn on the map with its
 * length and time.
 */
public class CalculateRouteActivity extends Activity implements RouteSearch.OnRouteSearchListener {

    /**
     * Static so the launching screen can set them before start. They are read only in onCreate,
     * and a null point fails there.
     */
    public static NaviLatLng startLatlng;
    public static NaviLatLng endLatlng;
    public static int type;

    private MapView mapView;
    private TextView tvRouteInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate_route);
        mapView = (MapView) findViewById(R.id.map_view);
        tvRouteInfo = (TextView) findViewById(R.id.tv_route_info);
        mapView.onCreate(savedInstanceState);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(startLatlng.getLatitude(), startLatlng.getLongitude()),
                new LatLonPoint(endLatlng.getLatitude(), endLatlng.getLongitude()));
        try {
            RouteSearch routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(this);
            // Type 1 asks for a walking route and type 2 for a riding route. Every other value, 0
            // included, falls through to driving.
            if (type == 1) {
                routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo));
            } else if (type == 2) {
                routeSearch.calculateRideRouteAsyn(new RouteSearch.RideRouteQuery(fromAndTo));
            } else {
                // Driving with the default strategy, no pass-through points, no avoided areas and
                // no avoided road.
                routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo,
                        RouteSearch.DrivingDefault, null, null, ""));
            }
        } catch (AMapException e) {
            // Only the RouteSearch constructor or the query calls throw here; the map is then left
            // empty.
            tvRouteInfo.setText(getString(R.string.hint_route_fail));
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int code) {
        // A non-success code or a null result passes null on, which showPath shows as the failure
        // text.
        showPath(code == AMapException.CODE_AMAP_SUCCESS && result != null ? result.getPaths() : null);
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int code) {
        showPath(code == AMapException.CODE_AMAP_SUCCESS && result != null ? result.getPaths() : null);
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int code) {
        showPath(code == AMapException.CODE_AMAP_SUCCESS && result != null ? result.getPaths() : null);
    }

    /**
     * Never called, because no bus query is issued.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int code) {
    }

    private void showPath(List<? extends Path> paths) {
        if (paths == null || paths.isEmpty()) {
            tvRouteInfo.setText(getString(R.string.hint_route_fail));
            return;
        }
        // Only the first path is shown, whatever number the service returns.
        Path path = paths.get(0);
        // Distance in metres becomes kilometres as a float, while duration in seconds is divided
        // as an integer into whole minutes, e.g. 2500 m and 754 s give 2.5 and 12.
        tvRouteInfo.setText(getString(R.string.hint_route_info, path.getDistance() / 1000f, path.getDuration() / 60));
        PolylineOptions line = new PolylineOptions().width(14).color(Color.parseColor("#2196f3"));
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        // Each polyline point both extends the line and widens the bounds, so the camera fits the
        // whole route.
        for (LatLonPoint point : path.getPolyline()) {
            LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
            line.add(latLng);
            bounds.include(latLng);
        }
        AMap aMap = mapView.getMap();
        aMap.addPolyline(line);
        // The camera fits the bounds with an 80-pixel margin.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 80));
    }

    /**
     * The MapView needs these lifecycle calls forwarded, matching the onCreate call made in
     * onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
