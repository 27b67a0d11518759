/*
 * Shows an AMap map above a sliding tab bar whose view pager holds four SportModeFragment pages,
 * titled from the sport_all_items string array. onCreateView builds the views and passes the
 * MapView lifecycle on through onCreate, onResume, onPause and onDestroy. Location is requested
 * until a fix counts. onResume turns on the map's my-location layer only while no fix has been
 * recorded and fine-location permission, an active network and the GPS provider are all present.
 * The change listener records a non-zero fix and turns the layer off again.
 */
package com.braveto.sport;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.flyco.tablayout.SlidingTabLayout;
import com.braveto.sport.adapter.SimpleFragmentAdapter;
import com.braveto.sport.fragment.SportModeFragment;
import com.braveto.sport.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SportMainFragment extends Fragment {
    private AMap aMap;
    private FragmentPagerAdapter mPagerAdapter;
    private View mRootView;
    private MapView mapView;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Set only by the listener, on a fix whose latitude or longitude is non-zero; once true,
     * onResume stops re-enabling location.
     */
    private boolean locationSucess;
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    AMap.OnMyLocationChangeListener onMyLocationChangeListener = new AMap.OnMyLocationChangeListener() {

        @Override
        public void onMyLocationChange(Location location) {
            // A fix at exactly 0,0 is not counted, yet the layer is still disabled below, so the
            // next onResume tries again.
            if (location.getLatitude() != 0 || location.getLongitude() != 0) {
                locationSucess = true;
            }

            Log.e("qutamd", "location=" + location);
            try {
                aMap.setMyLocationEnabled(false);
            } catch (NullPointerException e) {
                Log.e("qutamd", "SportMainFragment onMyLocationChangeListener");
                e.printStackTrace();
            }


        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the view is not attached here; the fragment manager
        // attaches the returned view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_sport_main, null);
        mRootView = view;
        initViews(view);
        // Must follow initViews, which assigns mapView.
        mapView.onCreate(savedInstanceState);
        return view;
    }

    private void initViews(View rootView) {
        TextView tv_title = rootView.findViewById(R.id.tv_sport_title);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.view_pager);
        mapView = rootView.findViewById(R.id.map_view);
        aMap = mapView.getMap();
        // Map labels are Chinese when TimeUtil.isCn returns true for this context, English
        // otherwise.
        if (com.braveto.sport.utils.TimeUtil.isCn(getContext())) {
            aMap.setMapLanguage("zh_cn");
        } else {
            aMap.setMapLanguage("en");
        }
        aMap.setOnMyLocationChangeListener(onMyLocationChangeListener);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        initTabLayout(tabLayout);
        // Titles must be loaded before initTabs builds the adapter, which reads them through
        // getTitles.
        initTabDatas();
        initTabs();

    }

    protected void initTabDatas() {
        mTitles = Arrays.asList(getResources().getStringArray(R.array.sport_all_items));
    }

    protected void initTabs() {
        mPagerAdapter = getPagerAdapter();
        // getPagerAdapter can be overridden; a subclass that returns null leaves the pager without
        // an adapter and the tab bar unbound.
        if (mPagerAdapter != null) {
            viewPager.setAdapter(mPagerAdapter);
            tabLayout.setViewPager(viewPager);
        }
    }

    protected void initTabLayout(SlidingTabLayout tabLayout) {
        tabLayout.setTextsize(16);
        tabLayout.setTextUnselectColor(0xFF333333);
        tabLayout.setTextSelectColor(0xFF000000);
        tabLayout.setIndicatorColor(0xFF00993E);
        tabLayout.setIndicatorHeight(2.5f);
        tabLayout.setIndicatorWidth(30f);
        tabLayout.setIndicatorCornerRadius(2f);
        tabLayout.setTabPadding(10f);
        tabLayout.setTabSpaceEqual(true);
        tabLayout.setUnderlineHeight(0.8f);
        tabLayout.setUnderlineColor(0xFFFFFF);
    }


    public List<?> getTitles() {
        return mTitles;
    }

    public List<Fragment> getFragmentList() {
        // Pages are created once, with mode indices 0 to 3, and the same list is returned on later
        // calls.
        if (mFragments.isEmpty()) {
            mFragments.add(SportModeFragment.newFragment(0));
            mFragments.add(SportModeFragment.newFragment(1));
            mFragments.add(SportModeFragment.newFragment(2));
            mFragments.add(SportModeFragment.newFragment(3));
        }
        return mFragments;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("mmp", "onPause");
        mapView.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("mmp", "sport");
        mapView.onResume();
        // After a counted fix the map is still resumed, but location is not requested again.
        if (locationSucess) {
            return;
        }
        // Checks run in order: permission first, then network, then GPS, and all three must hold.
        if (checkLocation() && isNetworkAvailable(getContext()) && checkGPSIsOpen()) {
            aMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
    }

    protected FragmentPagerAdapter getPagerAdapter() {
        // Uses the child fragment manager so the pages belong to this fragment rather than the
        // activity.
        return new SimpleFragmentAdapter(getChildFragmentManager(), getFragmentList(), getTitles());
    }

    public static SportMainFragment newFragment() {
        SportMainFragment fragment = new SportMainFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    private boolean checkLocation() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {

            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // Counts as available only when an active network exists and is both connected and in
            // state CONNECTED; a null ConnectivityManager gives false.
            if (networkInfo != null && networkInfo.isConnected()
                    && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }


    public boolean checkGPSIsOpen() {
        // Only the GPS provider is checked; network-based location alone gives false.
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        //gps定位
        boolean isOpenGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isOpenGPS) {
            return true;
        }
        return false;
    }

}
