/*
 * Shows a live map of a run in progress with its track, elapsed time, distance and a signal icon,
 * all read from RunService through its binder. onCreate binds the service. Once the service is
 * connected and the binder reports a run in progress, handler message 2 draws the full track and
 * starts message 3, which refreshes the texts every second and redraws the track on every tenth
 * second. getLatLng turns the binder's location text into points, and the setUpMap overloads draw
 * them. The MapView receives each lifecycle call forwarded from this activity.
 */
package com.braveto.sport.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.braveto.sport.R;
import com.braveto.sport.bean.RunRecordModel;
import com.braveto.sport.service.RunService;
import com.braveto.sport.utils.TimeUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RunMapActivity extends BaseSportActivity {


    private TextView tvDistance, tvDistanceUnit, tvExerciseTime;

    private ImageView ivSignal;

    private View llContent;
    String runningTime;
    int second;
    String[] splits;


    /**
     * Latest track parsed by getLatLng; setUpMap(LatLng, LatLng, boolean) reads its last point to
     * place the marker.
     */
    private List<LatLng> latLngs;
    private AMap aMap;
    private MapView mapView;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private LocationSource.OnLocationChangedListener mListener;
    private UiSettings mUiSettings;

    private List<RunRecordModel> runLocationModels;
    private RunService.LocationServiceBinder locationServiceBinder;
    private String stepDate;

    /**
     * True until the first full track draw; that draw centres the camera on the newest point and
     * zooms to 17, and later draws leave the camera wherever the user moved it.
     */
    private boolean needMove = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_map);
        ImmersionBar.with(this).transparentStatusBar().init();
        initViews();
        // The MapView gets onCreate before initMap asks it for the AMap instance.
        mapView.onCreate(savedInstanceState);
        initMap();
        //开启服务
        bindService(new Intent(this, RunService.class), locationServiceConnection, BIND_AUTO_CREATE);
    }

    private void initViews() {
        //返回键
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        tvDistance = findViewById(R.id.tv_distance);
        tvDistanceUnit = findViewById(R.id.tv_distance_unit);
        tvExerciseTime = findViewById(R.id.tv_exercise_time);

        mapView = findViewById(R.id.map_view);
        ivSignal = findViewById(R.id.iv_signal);

        llContent = findViewById(R.id.ll_content);

    }

    private void initMap() {

        // The null check limits map styling and UI setup to the first call, while the map language
        // is set on every call: Chinese when TimeUtil.isCn reports so, English otherwise.
        if (aMap == null) {

            aMap = mapView.getMap();

            mUiSettings = aMap.getUiSettings();

            setUpMap();

            setMapUI();
            //全球图
            MapsInitializer.loadWorldVectorMap(true);
        }
        //国际化地图
        if (TimeUtil.isCn(this)) {
            aMap.setMapLanguage("zh_cn");
        } else {
            aMap.setMapLanguage("en");
        }
    }


    private void setUpMap() {

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.location_marker));
        myLocationStyle.strokeColor(Color.BLACK);
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
        myLocationStyle.strokeWidth(1f);
        myLocationStyle.myLocationType(2);
        myLocationStyle.showMyLocation(false);
        aMap.setMyLocationStyle(myLocationStyle);

        // The location button is switched on here, but setMapUI runs right after and switches it
        // off again, so setMapUI's setting is the one that stays.
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        aMap.setTrafficEnabled(true);

        // Starting zoom level 17, the same level used when the first track is drawn.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));

    }

    private void setMapUI() {
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setZoomControlsEnabled(false);

        mUiSettings.setCompassEnabled(true);
        mUiSettings.setAllGesturesEnabled(true);
        mUiSettings.setMyLocationButtonEnabled(false);
    }

    /**
     * Picks one of four signal icons from the binder's getSatellites value: below 5, 5 to 9, 10 to
     * 19, and 20 or more; for example 12 falls in the third band and shows gps_signal_black2.
     */
    private void statusChange(int status) {
        if (status < 5) {
            ivSignal.setImageResource(R.mipmap.gps_signal_black0);
        } else if (status < 10) {
            ivSignal.setImageResource(R.mipmap.gps_signal_black1);
        } else if (status < 20) {
            ivSignal.setImageResource(R.mipmap.gps_signal_black2);
        } else {
            ivSignal.setImageResource(R.mipmap.gps_signal_black3);
        }
    }


    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Message 3 posts itself again every second and message 2 starts it, so pending 1s, 2s
        // and 3s are removed to stop it running after the map is destroyed.
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);

        mapView.onDestroy();
        unbindService(locationServiceConnection);
    }

    /**
     * Once bound, a run already in progress starts the refresh loop with message 2; if no run is
     * in progress, nothing is scheduled and the screen keeps its layout values.
     */
    private ServiceConnection locationServiceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder service) {
            locationServiceBinder = (RunService.LocationServiceBinder) service;
            if (locationServiceBinder.getIsRunning()) {
                Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);

            }

        }

        public void onServiceDisconnected(ComponentName name) {
        }
    };


    /**
     * Draws one segment from oldMarker to currentMarker, recentres the camera on currentMarker,
     * and replaces the marker at the last point of latLngs, so latLngs must already hold at least
     * one point.
     */
    private void setUpMap(LatLng oldMarker, LatLng currentMarker, boolean isInCN) {

        for (int i = 0; i < markerList.size(); i++) {
            Marker old = markerList.get(i);
            if (old != null) {
                old.remove();
            }
        }
        aMap.addPolyline(new PolylineOptions().
                add(oldMarker, currentMarker)
                .geodesic(true).color(Color.parseColor("#FF00FF90")));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentMarker));


        for (int i = 0; i < markerList.size(); i++) {
            Marker old = markerList.get(i);
            if (old != null) {
                old.remove();
            }
        }
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLngs.get(latLngs.size() - 1));
        Marker currentMark = aMap.addMarker(markerOption);
        markerList.add(currentMark);

    }


    /**
     * Draws the whole track at once: earlier markers are removed, all points go into one geodesic
     * polyline, and one marker is placed on the last point and kept in markerList so the next draw
     * can remove it. Nothing is drawn before the map exists or when the list is empty.
     */
    private void setUpMap(List<LatLng> latLngs, boolean isInCN) {
        if (aMap != null) {

            if (latLngs.size() > 0) {
                for (int i = 0; i < markerList.size(); i++) {
                    Marker old = markerList.get(i);
                    if (old != null) {
                        old.remove();
                    }
                }
                aMap.addPolyline(new PolylineOptions().
                        addAll(latLngs)
                        .geodesic(true).color(Color.parseColor("#FF00FF90")));
                if (needMove) {
                    LatLng tar = latLngs.get(latLngs.size() - 1);
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(tar));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    needMove = false;
                }
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.position(latLngs.get(latLngs.size() - 1));
                Marker currentMark = aMap.addMarker(markerOption);
                markerList.add(currentMark);
            }

        }
    }


    /**
     * Markers placed by the setUpMap overloads, kept so that each draw can remove the previous
     * ones.
     */
    List<Marker> markerList = new ArrayList<>();
    DecimalFormat df = new DecimalFormat("0.00");
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

    Location oldLocation = null;

    /**
     * Drives the refresh loop on the main thread; both messages read locationServiceBinder, so
     * they can only run after onServiceConnected has set it.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    runningTime = locationServiceBinder.getRunningTime();
                    tvExerciseTime.setText(runningTime);

                    tvDistance.setText(TimeUtil.miToKm((int) locationServiceBinder.getRunDistance(), getApplicationContext()));

                    tvDistanceUnit.setText(TimeUtil.getUnit(getApplicationContext()));

                    // Pending message 3s are dropped before one is rescheduled below, so only one
                    // one-second loop runs even if message 2 arrives again.
                    handler.removeMessages(3);

                    // The running time is split on colons and its third field is read as seconds;
                    // the track is redrawn only when those seconds are a multiple of ten, e.g.
                    // 00:12:30 redraws and 00:12:31 does not.
                    splits = runningTime.split(":");

                    second = Integer.parseInt(splits[2]);
                    if(second%10==0){
                        latLngs = getLatLng();
                        if (latLngs.size() > 0) {
                            setUpMap(latLngs, locationServiceBinder.getIsInCN());
                        }
                    }

                    statusChange(locationServiceBinder.getSatellites());
                    Message continueMessage = handler.obtainMessage();
                    continueMessage.what = 3;
                    handler.sendMessageDelayed(continueMessage, 1000);
                    break;
                // First pass after binding: draws the full track at once instead of waiting for a
                // tenth second, then sends message 3 without delay to start the per-second loop.
                case 2:
                    latLngs = getLatLng();
                    if (latLngs.size() > 0) {
                        setUpMap(latLngs, locationServiceBinder.getIsInCN());
                    }
                    statusChange(locationServiceBinder.getSatellites());
                    Message message = handler.obtainMessage();
                    message.what = 3;
                    handler.sendMessage(message);
                    break;
                default:
                    break;
            }

        }
    };

    public static void launch(Context context) {
        context.startActivity(new Intent(context, RunMapActivity.class));
    }

    /**
     * Parses the binder's location text, with points separated by ';' and latitude and longitude
     * separated by ','. For example, "30.1,120.2;30.2,120.3" yields two points in that order, and
     * an empty text yields an empty list. Each node needs two numeric parts or parsing throws.
     */
    public List<LatLng> getLatLng() {
        List<LatLng> latLngList = new ArrayList<>();
        String locationData = locationServiceBinder.getLocationData();
        if (!locationData.equals("")) {
            String[] nodes = locationData.split(";");
            for (String node : nodes) {
                String[] dots = node.split(",");
                Log.e("latlng", "runmpaactivity dots[0]=" + dots[0] + "dots[1]=" + dots[1]);
                LatLng latLng = new LatLng(Double.parseDouble(dots[0]), Double.parseDouble(dots[1]));
                latLngList.add(latLng);
            }
        }
        return latLngList;
    }

}
