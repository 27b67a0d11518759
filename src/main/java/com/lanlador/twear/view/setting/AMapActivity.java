/*
 * Lets the user choose a route start and destination and then opens route calculation. Each
 * address field queries AMap input tips as the user types, and the tips that have coordinates fill
 * one shared suggestion list. Picking a tip stores its name and coordinates. The start point is
 * also written by the map's location layer until the start field is first edited. A location
 * client runs once at startup to find the city that scopes tip queries, and it is released on the
 * first successful fix. Go checks the destination and the network, then a travel-mode dialog
 * passes start, end and mode to CalculateRouteActivity and launches it.
 */
package com.lanlador.twear.view.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.lanlador.applib.utils.CheckUtil;
import com.lanlador.applib.utils.ToastUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.adapter.SearchResultAdapter;
import com.lanlador.twear.navi.CalculateRouteActivity;
import com.lanlador.twear.view.dialog.TravelModeChoiceDialog;

import java.util.ArrayList;
import java.util.List;

public class AMapActivity extends Activity {

    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.my_location)
    AutoCompleteTextView myLocation;
    @BindView(R.id.destination)
    AutoCompleteTextView destination;
    @BindView(R.id.resultList)
    ListView resultList;

    private Poi selectedPoi;
    private int pointType;
    /**
     * Shared by both address fields: the latest successful query from the focused field replaces
     * it, and item clicks index into it with the row position, so it must stay the list the
     * current adapter was built from.
     */
    private List<Tip> mCurrentTipList;
    private SearchResultAdapter resultAdapter;
    /**
     * Text of the last picked tip, or the field's text at startup; a text change equal to it skips
     * the tip query, and tv_go compares the destination field against currentDestination.
     */
    private String currentMyLocation;
    private String currentDestination;
    private TravelModeChoiceDialog travelModeChoiceDialog;
    /**
     * Filled from the first error-free location fix and used to scope every tip query made after
     * that; queries sent before the fix use this initial value.
     */
    private String city = "";
    private UiSettings mUiSettings;


    /**
     * Written both by the map's location change listener and by picking a start tip, so whichever
     * wrote last is the start used for routing.
     */
    private NaviLatLng startLatlng = new NaviLatLng();
    /**
     * Written only when a destination tip is picked.
     */
    private NaviLatLng endLatlng = new NaviLatLng();
    private AMap aMap;

    private String TAG = "AMapActivity";
    /**
     * Created in getLocation and released and set to null by stopLocation, so it is non-null only
     * while the city lookup is running.
     */
    AMapLocationClient mlocationClient = null;
    AMapLocationListener aMapLocationListener = null;
    AMapLocationClientOption mLocationOption = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi_amap);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must happen before anything touches mapView or the text fields.
        ButterKnife.bind(this);
        // Starts the city lookup; its result arrives later through the listener, so tip queries
        // typed before then run with the initial city.
        getLocation();
        // The MapView needs onCreate before initMap calls getMap on it.
        mapView.onCreate(savedInstanceState);
        initMap();
        // The starting texts are recorded before the watchers are attached, so retyping exactly
        // these texts sends no query; a non-empty startup destination text also passes the tv_go
        // check without a pick.
        currentMyLocation = myLocation.getText().toString();
        currentDestination = destination.getText().toString();
        myLocationListener();
        destinationListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView has no lifecycle of its own, so each activity callback here forwards the state
        // change to it.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client is released before the map is destroyed; stopLocation does nothing
        // if a successful fix already released it.
        stopLocation();
        mapView.onDestroy();
    }

    /**初始化地图*/
    private void initMap() {
        // getMap and the style setup run only once; a repeated call only attaches the location
        // change listener again.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            setUpMap();
            // setMapUI runs after setUpMap, so its false for the location button overrides the
            // true set in setUpMap, while zoom controls stay on.
            setMapUI();
        }
        aMap.setOnMyLocationChangeListener(onMyLocationChangeListener);
    }

    /**用来初始化地图的定位模型，不可以没有和可以显示点*/
    private void setUpMap() {
        final MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.navi_location_marker));// 设置小蓝点的图标
        // A transparent stroke and fill make the accuracy circle invisible, so only the custom
        // marker icon shows.
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
        myLocationStyle.myLocationType(2);
        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位,false表示隐藏定位层并不可触发定位
        // Zoom is set to level 18 once at setup, and nothing else in this class changes it.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
    }

    /**设置捏合放大缩小是否可用，比如关闭右下角一些相关按钮*/
    private void setMapUI() {
        mUiSettings.setZoomControlsEnabled(true);
        mUiSettings.setMyLocationButtonEnabled(false);
    }

    AMap.OnMyLocationChangeListener onMyLocationChangeListener = new AMap.OnMyLocationChangeListener() {
        @Override
        public void onMyLocationChange(Location location) {
            // Each fix from the map's location layer overwrites startLatlng, even after a start
            // tip was picked, for as long as the layer stays on; the start field's watcher turns
            // it off on the first edit.
            startLatlng.setLatitude(location.getLatitude());
            startLatlng.setLongitude(location.getLongitude());
        }
    };



    @OnClick({R.id.iv_back, R.id.tv_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_go:
                // The destination text must match the last picked tip, since endLatlng changes
                // only when a tip is picked from the list.
                if (destination.getText().toString().isEmpty()
                        || !destination.getText().toString().equals(currentDestination)) {
                    ToastUtil.showCenterToast(this, getString(R.string.please_select_destination));
                } else if (!CheckUtil.isNetworkAvailable(this)) {
                    ToastUtil.showCenterToast(this, getString(R.string.hint_network_available));
                } else {
                    showChoiceDialog();
                }
                break;
        }
    }

    private void myLocationListener() {
        myLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e(TAG, "myLocation.getText().toString()=" + myLocation.getText().toString());
                // On the first edit of the start field the map's location layer is switched off.
                // Per the comment on setMyLocationEnabled in setUpMap, this also stops the map
                // from triggering location, which is what feeds onMyLocationChangeListener.
                if (aMap.isMyLocationEnabled()) {
                    try {
                        aMap.setMyLocationEnabled(false);
                    } catch (NullPointerException e) {
                        Log.e("qutamd", "SportMainFragment onMyLocationChangeListener");
                        e.printStackTrace();

                    }
                }
                // Returns when the text equals the last picked name. onItemClick sets
                // currentMyLocation before setText, so the change caused by that setText stops
                // here and does not start a new query.
                if (String.valueOf(charSequence).equals(currentMyLocation)) {
                    return;
                }
                // Non-empty text starts an asynchronous tips query; an empty field only hides the
                // list.
                if (!TextUtils.isEmpty(charSequence)) {
                    InputtipsQuery inputquery = new InputtipsQuery(String.valueOf(charSequence), city);
                    Inputtips inputTips = new Inputtips(getApplicationContext(), inputquery);
                    inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                        @Override
                        public void onGetInputtips(final List<Tip> tipList, int rCode) {
                            // The reply arrives later and is dropped if the field has lost focus.
                            // Both fields share resultList and mCurrentTipList, so a late
                            // start-field reply would otherwise replace the destination
                            // suggestions.
                            if (!myLocation.hasFocus()) {
                                return;
                            }
                            // Other codes are only logged, and the list stays as it was.
                            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                                mCurrentTipList = new ArrayList<>();
                                for (Tip tip : tipList) {
                                    // Tips without a point are skipped because the click handler
                                    // reads coordinates from getPoint(); for example, 6 tips with
                                    // 2 lacking a point leave 4 rows.
                                    if (tip.getPoint() == null) {
                                        continue;
                                    }
                                    mCurrentTipList.add(tip);
                                }
                                if (mCurrentTipList != null && !mCurrentTipList.isEmpty()) {
                                    // A new adapter and click listener are set on every reply, so
                                    // row i on screen and mCurrentTipList.get(i) refer to the same
                                    // tip.
                                    resultList.setVisibility(View.VISIBLE);
                                    resultAdapter = new SearchResultAdapter(getApplicationContext(), mCurrentTipList);
                                    resultList.setAdapter(resultAdapter);
                                    resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            Log.e(TAG, "onItemClick: "+"地点" +mCurrentTipList.get(i).getDistrict());
                                            // Must be set before setText so the watcher's equality
                                            // check stops this text change from querying again.
                                            currentMyLocation = mCurrentTipList.get(i).getName();
                                            myLocation.setText(mCurrentTipList.get(i).getName());
                                            startLatlng.setLatitude(mCurrentTipList.get(i).getPoint().getLatitude());
                                            startLatlng.setLongitude(mCurrentTipList.get(i).getPoint().getLongitude());
                                            resultList.setVisibility(View.GONE);
                                        }
                                    });
                                    resultAdapter.notifyDataSetChanged();
                                } else {
                                    resultList.setVisibility(View.GONE);
                                }
                            } else {
                                Log.e(TAG, "onGetInputtips: "+"暂无搜索结果");
                            }
                        }
                    });
                    inputTips.requestInputtipsAsyn();
                } else {
                    resultList.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Works like myLocationListener but for the destination field. It leaves the map's location
     * layer alone, and a pick writes endLatlng and currentDestination, which is what lets tv_go
     * pass its check.
     */
    private void destinationListener() {
        destination.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e(TAG, "myLocation.getText().toString()=" + destination.getText().toString());
                if (String.valueOf(charSequence).equals(currentDestination)) {
                    return;
                }
                if (!TextUtils.isEmpty(charSequence)) {
                    InputtipsQuery inputquery = new InputtipsQuery(String.valueOf(charSequence), city);
                    Inputtips inputTips = new Inputtips(getApplicationContext(), inputquery);
                    inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                        @Override
                        public void onGetInputtips(final List<Tip> tipList, int rCode) {
                            // The same focus guard as the start field: a reply for a field that
                            // has lost focus is ignored.
                            if (!destination.hasFocus()) {
                                return;
                            }
                            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                                mCurrentTipList = new ArrayList<>();
                                for (Tip tip : tipList) {
                                    if (tip.getPoint() == null) {
                                        continue;
                                    }
                                    mCurrentTipList.add(tip);
                                }
                                if (mCurrentTipList != null && !mCurrentTipList.isEmpty()) {
                                    resultList.setVisibility(View.VISIBLE);
                                    resultAdapter = new SearchResultAdapter(getApplicationContext(), mCurrentTipList);
                                    resultList.setAdapter(resultAdapter);
                                    resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            Log.e(TAG, "onItemClick: "+"地点" +mCurrentTipList.get(i).getDistrict());
                                            // Set before setText, so the resulting onTextChanged
                                            // returns early and the field text now equals
                                            // currentDestination for the tv_go check.
                                            currentDestination = mCurrentTipList.get(i).getName();
                                            destination.setText(mCurrentTipList.get(i).getName());
                                            endLatlng.setLatitude(mCurrentTipList.get(i).getPoint().getLatitude());
                                            endLatlng.setLongitude(mCurrentTipList.get(i).getPoint().getLongitude());
                                            resultList.setVisibility(View.GONE);
                                        }
                                    });
                                    resultAdapter.notifyDataSetChanged();
                                } else {
                                    resultList.setVisibility(View.GONE);
                                }
                            } else {
                                Log.e(TAG, "onGetInputtips: "+"暂无搜索结果");
                            }
                        }
                    });
                    inputTips.requestInputtipsAsyn();
                } else {
                    resultList.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void showChoiceDialog() {
        // A new dialog is built on each press of Go.
        travelModeChoiceDialog = new TravelModeChoiceDialog(this, new TravelModeChoiceDialog.ChoiceDialogListener() {
            @Override
            public void choice(int which) {
                Log.e("changsha", "which=" + which);
                // Start, end and mode reach CalculateRouteActivity through static fields rather
                // than Intent extras, so they are assigned before startActivity. The NaviLatLng
                // objects are shared by reference, so later writes to startLatlng or endLatlng in
                // this activity are seen through those static fields.
                CalculateRouteActivity.startLatlng = startLatlng;
                CalculateRouteActivity.endLatlng = endLatlng;
                CalculateRouteActivity.type = which;
                Intent intent = new Intent(getApplicationContext(), CalculateRouteActivity.class);
                startActivity(intent);
            }
        });
        // Touching outside the dialog does not dismiss it; only the dialog's own controls or back
        // close it.
        travelModeChoiceDialog.setCanceledOnTouchOutside(false);
        travelModeChoiceDialog.show();
    }

    /**定位的监听；监听函数有结果返回就停止定位*/
    private void getLocation() {
        // The client keeps polling until the first fix whose error code is 0, then stopLocation
        // releases it. Fixes with other codes are only logged, and the client keeps trying at the
        // set interval.
        aMapLocationListener = new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (null != aMapLocation) {
                    if (aMapLocation.getErrorCode() == 0) {
                        city = aMapLocation.getCity();
                        Log.e(TAG, "city=" + city);
                        stopLocation();
                    } else {
                        Log.e(TAG, "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                    }
                }
            }
        };
        //初始化定位
        try {
            // If the client cannot be built, the method returns with mlocationClient null, city
            // keeps its initial value and stopLocation later has nothing to release.
            mlocationClient = new AMapLocationClient(this.getBaseContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mLocationOption = new AMapLocationClientOption();
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置定位监听
        mlocationClient.setLocationListener(aMapLocationListener);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * Called from the location callback and from onDestroy; the null check and the reset to null
     * make any second call do nothing.
     */
    private void stopLocation() {
        //停止定位
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }
}
