/*
 * Shows one recorded workout, passed in as an Intent extra, on three switchable pages: a track
 * page with two maps, a chart page with pace, cadence and altitude line charts, and a detail page
 * with a two-column grid of summary figures. onCreate binds the views and fills the labels, charts
 * and grid from the record. It then sets up both maps and posts a Runnable that loads the stored
 * location strings for the record's date and parses them into points. A handler message then draws
 * the gradient polyline and start/end markers on both maps. The share button renders the visible
 * page under the top header into one PNG in app-specific external storage, stores its name in
 * preferences and posts an EventBus event.
 */
package com.braveto.sport.record;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlador.sdk.SyncSport;
import com.braveto.sport.R;
import com.braveto.sport.activity.BaseSportActivity;
import com.braveto.sport.bean.EventInfo;
import com.braveto.sport.bean.RunRecordModel;
import com.braveto.sport.bean.SportRecordDetailsBean;
import com.braveto.sport.bean.SportStepModel;
import com.braveto.sport.db.SportDB;
import com.braveto.sport.utils.Constants;
import com.braveto.sport.utils.EventConstants;
import com.braveto.sport.utils.TimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SportRecordTrackActivity extends BaseSportActivity {

    /**
     * Intent extra keys written by launch and read back in onCreate.
     */
    private static final String DATA = "data";
    private static final String TRANSFER = "transfer";

    protected Context mContext;

    private TextView tvCalorie;
    private TextView tvTime;
    private TextView tvAvgPace;
    private TextView tvTrack;

    private LineChart stepChart;
    private LineChart climbChart;
    private LineChart paceChart;

    private TextView tvMaxStep;
    private TextView tvAverageStep;

    private TextView tvFastestPace;
    private TextView tvAvgPaceChart;

    private TextView tvMaxAltitude;
    private TextView tvMInAltitude;

    /**
     * The workout shown; every label, chart, grid row and the track query derive from it.
     */
    private SportStepModel runData;
    /**
     * Selected tab: 1 is the track page, 2 the chart page, 3 the detail page. onShare reads it to
     * choose what to capture.
     */
    private int pageNum = 1;

    /**
     * Tab styling: the selected tab gets orange text and underline; unselected underlines use a
     * fully transparent colour and unselected text is opaque black.
     */
    private int selectColor = Color.parseColor("#FF6C00");
    private int unSelectColor = Color.parseColor("#00000000");
    private int unSelectColorText = Color.parseColor("#FF000000");
    private boolean needTransfer;

    private String appConfig;
    private String deviceType;
    private String flashType;
    private String screenType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sport_record_track_chart_details);

        mContext = this;
        // Reads a digit string from preferences, with a default when absent. The two substring
        // calls below need it to be at least 32 characters long, or they throw
        // StringIndexOutOfBoundsException.
        appConfig = (String) TimeUtil.get(this, "data_app_config", "1111111000100001001010010011010000000006000000000000000000000000000000000000000000000");
        deviceType = (String) TimeUtil.get(mContext, "data_firmware_type", "");
        flashType = appConfig.substring(31, 32);
        screenType = appConfig.substring(30, 31);
        // Null when no DATA extra was supplied; initViews dereferences it before initData checks
        // for null.
        runData = getIntent().getParcelableExtra(DATA);
        needTransfer = getIntent().getBooleanExtra(TRANSFER, false);
        // initViews must run first because it assigns mapView and mapTransView, which the next
        // lines use.
        initViews();
        showLine(1);
        // The map views must receive onCreate before getMap is called on them in initMap and
        // initTransMap.
        mapView.onCreate(savedInstanceState);
        mapTransView.onCreate(savedInstanceState);
        ImmersionBar.with(this).transparentStatusBar().init(); //透明状态栏
        initMap();
        initTransMap();
        // Runs after both maps exist, because the track drawn later via the handler is added to
        // aMap and aTransMap.
        initData();
        initListener();
    }

    /**
     * Each tab sets pageNum before redrawing, so a later share captures the page the user last
     * chose.
     */
    private void initListener() {
        llTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNum = 1;
                showLine(pageNum);
            }
        });

        llChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNum = 2;
                showLine(pageNum);
            }
        });

        llDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNum = 3;
                showLine(pageNum);
            }
        });
    }

    /**
     * First resets all three tabs to unselected and hides all pages, then highlights and shows
     * only the chosen one. A value other than 1, 2 or 3 leaves every page hidden.
     */
    protected void showLine(int pageNum) {

        tvTrack.setTextColor(unSelectColorText);
        tvChart.setTextColor(unSelectColorText);
        tvDetail.setTextColor(unSelectColorText);

        vTrackLine.setBackgroundColor(unSelectColor);
        vChartLine.setBackgroundColor(unSelectColor);
        vDetailLine.setBackgroundColor(unSelectColor);

        pageTrack.setVisibility(View.GONE);
        pageChart.setVisibility(View.GONE);
        pageDetail.setVisibility(View.GONE);

        switch (pageNum) {
            case 1:
                tvTrack.setTextColor(selectColor);
                vTrackLine.setBackgroundColor(selectColor);
                pageTrack.setVisibility(View.VISIBLE);
                pageChart.setVisibility(View.GONE);
                pageDetail.setVisibility(View.GONE);
                break;
            case 2:
                tvChart.setTextColor(selectColor);
                vChartLine.setBackgroundColor(selectColor);
                pageTrack.setVisibility(View.GONE);
                pageChart.setVisibility(View.VISIBLE);
                pageDetail.setVisibility(View.GONE);
                break;
            case 3:
                tvDetail.setTextColor(selectColor);
                vDetailLine.setBackgroundColor(selectColor);
                pageTrack.setVisibility(View.GONE);
                pageChart.setVisibility(View.GONE);
                pageDetail.setVisibility(View.VISIBLE);
                break;
        }

    }


    /**
     * aMap belongs to mapView and aTransMap to mapTransView. Both get the same setup and the same
     * polyline, but setUpMap(List, boolean) positions their cameras differently.
     */
    private AMap aMap;
    private MapView mapView;
    private UiSettings mUiSettings;

    private AMap aTransMap;
    private MapView mapTransView;
    private UiSettings mTransUiSettings;

    /**
     * 初始化AMap对象
     */
    private void initMap() {

        // The null guard makes the one-time setup run once per activity instance; the map language
        // below is applied on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            setUpMap();
            setMapUI();

            MapsInitializer.loadWorldVectorMap(true);

        }

        // TimeUtil.isCn picks Chinese map labels, otherwise English.
        if (TimeUtil.isCn(this)) {
            aMap.setMapLanguage("zh_cn");
        } else {
            aMap.setMapLanguage("en");
        }

    }

    /**
     * Same as initMap for the second map, except it does not request the world vector map load.
     */
    private void initTransMap() {

        if (aTransMap == null) {
            aTransMap = mapTransView.getMap();
            mTransUiSettings = aTransMap.getUiSettings();
            setUpTransMap();
            setTransMapUI();

        }

        if (TimeUtil.isCn(this)) {
            aTransMap.setMapLanguage("zh_cn");
        } else {
            aTransMap.setMapLanguage("en");
        }

    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.setMyLocationEnabled(false);   // 是否显示定位蓝点和精度范围来源

        // Starts at zoom level 15. Once the track loads, setUpMap(List, boolean) recentres this
        // map on the first point but keeps this zoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));    //地图放大
    }

    /**
     * 设置amap的ui设置
     */
    private void setMapUI() {
        //比例尺控件
        mUiSettings.setScaleControlsEnabled(true);
        //显示或隐藏缩放按钮
        mUiSettings.setZoomControlsEnabled(false);
        //指南针
        mUiSettings.setCompassEnabled(false);
        // Allows panning, zooming and rotating by gesture even though the zoom buttons are hidden.
        mUiSettings.setAllGesturesEnabled(true);
        //显示地图定位按钮
        mUiSettings.setMyLocationButtonEnabled(false);

    }

    private void setUpTransMap() {
        aTransMap.setMyLocationEnabled(false);   // 是否显示定位蓝点和精度范围来源
        aTransMap.moveCamera(CameraUpdateFactory.zoomTo(15));    //地图放大
    }

    private void setTransMapUI() {
        //比例尺控件
        mTransUiSettings.setScaleControlsEnabled(true);
        //显示或隐藏缩放按钮
        mTransUiSettings.setZoomControlsEnabled(false);
        //指南针
        mTransUiSettings.setCompassEnabled(false);
        mTransUiSettings.setAllGesturesEnabled(true);
        //显示地图定位按钮
        mTransUiSettings.setMyLocationButtonEnabled(false);

    }

    /**
     * Closes the screen when there is no record. Otherwise it starts loading the track, keyed by
     * the record's date string.
     */
    private void initData() {
        Log.e("RunService", "needTransfer=" + needTransfer);
        if (runData == null) {
            finish();
            return;
        }

        stepDate = runData.getStepDate();

        // Without a date there is nothing to query, so neither map ever gets a polyline or
        // markers.
        if (stepDate == null || "".equals(stepDate)) return;

        // Posted rather than run inline, so the database read and parse happen on a later pass of
        // the handler's message loop, after onCreate returns.
        handler.post(initRunLocationModels);

    }

    private TextView tvTitle;

    private TextView tvKm;

    private TextView tvDistance;
    private TextView tvSportTime;
    private TextView tvDetailDistanceUnit;
    private TextView tvPaceUnit;
    private TextView tvDetail;
    private TextView tvChart;
    private TextView tvDetailDistance;
    private TextView tvDetailRunTime;

    private View vTrackLine;
    private View vChartLine;
    private View vDetailLine;

    private LinearLayout llTrack;
    private LinearLayout llChart;
    private LinearLayout llDetail;

    private LinearLayout pageDetail;
    private ScrollView pageChart;
    private ConstraintLayout pageTrack;

    private LinearLayout llCadence;
    private LinearLayout llPace;
    private LinearLayout llAltitudes;

    private RecyclerView rvDetails;
    StaggeredGridLayoutManager layoutManager;
    private SportRecordDetailsAdapter adapter;

    private LinearLayout llParent;
    private LinearLayout llParentTop;

    /**
     * Rows for the detail grid. The adapter is created with this list and addData fills it once
     * during initDetails.
     */
    private List<SportRecordDetailsBean> list = new ArrayList<>();

    /**
     * Binds every view, builds the detail grid and fills the summary labels from runData. It also
     * computes average cadence and average pace here, and initMode fills the charts.
     */
    private void initViews() {

        mapView = findViewById(R.id.map_view);
        mapTransView = findViewById(R.id.map_trans_view);

        tvSportTime = findViewById(R.id.tv_sport_time);
        tvDistance = findViewById(R.id.tv_distance);

        tvTime = findViewById(R.id.tv_sport_time_track);
        tvAvgPace = findViewById(R.id.tv_avg_pace_track);
        tvCalorie = findViewById(R.id.tv_calorie_track);

        tvKm = findViewById(R.id.tv_km);

        tvTrack = findViewById(R.id.tv_track);
        vTrackLine = findViewById(R.id.tv_track_line);
        tvChart = findViewById(R.id.tv_chart);
        vChartLine = findViewById(R.id.tv_chart_line);
        tvDetail = findViewById(R.id.tv_details);
        vDetailLine = findViewById(R.id.tv_details_line);

        tvPaceUnit = findViewById(R.id.tv_pace_unit);

        tvTitle = findViewById(R.id.tv_sport_record_details_title);

        stepChart = findViewById(R.id.step_chart);
        climbChart = findViewById(R.id.climb_chart);
        paceChart = findViewById(R.id.pace_chart);
        tvMaxStep = findViewById(R.id.tv_max_step);
        tvAverageStep = findViewById(R.id.tv_average_step);
        tvFastestPace = findViewById(R.id.tv_fastest_pace);// 最快配速
        tvAvgPaceChart = findViewById(R.id.tv_avg_pace);//平均配速
        tvMaxAltitude = findViewById(R.id.tv_max_altitude);
        tvMInAltitude = findViewById(R.id.tv_min_altitude);
        tvDetailDistance = findViewById(R.id.tv_details_distance);
        tvDetailDistanceUnit = findViewById(R.id.tv_details_distance_unit);
        tvDetailRunTime = findViewById(R.id.tv_details_run_time);

        llTrack = findViewById(R.id.ll_track);
        llChart = findViewById(R.id.ll_chart);
        llDetail = findViewById(R.id.ll_detail);

        llCadence = findViewById(R.id.ll_cadence);
        llPace = findViewById(R.id.ll_pace);
        llAltitudes = findViewById(R.id.ll_altitude);

        llParent = findViewById(R.id.ll_parent_page);
        llParentTop = findViewById(R.id.ll_parent_top_page);

        pageTrack = findViewById(R.id.page_track);
        pageChart = findViewById(R.id.page_chart);
        pageDetail = findViewById(R.id.page_detail);

        rvDetails = findViewById(R.id.rv_details);

        // Must run after rvDetails is bound, because it attaches the layout manager and adapter to
        // it.
        initDetails();

        // Cadence is steps per minute. For example, 3000 steps over a step time of 1500 gives
        // 3000*60/1500 = 120. The label is left unset when the time is zero.
        if (runData.getStepTime() > 0) {
            tvAverageStep.setText(String.valueOf((runData.getStepNum() * 60) / runData.getStepTime()));
        }

        View sport_record_track_details_view = findViewById(R.id.tcd_share);
        // Share handler; what gets captured depends on pageNum.
        sport_record_track_details_view.setOnClickListener(this::onShare);

        tvTitle.setText(getModeStr(runData.getSportMode()));

        tvSportTime.setText(runData.getStepDate());
        tvDistance.setText(TimeUtil.miToKm(runData.getStepMileage(), this));
        tvKm.setText(TimeUtil.getUnit(this));

        tvTime.setText(runData.getRunTime());
        tvCalorie.setText(runData.getStepCalorie() + getString(R.string.hint_unit_ka));

        tvPaceUnit.setText("(" + TimeUtil.getUnit(this) + ")");

        tvDetailDistance.setText(TimeUtil.miToKm(runData.getStepMileage(), this));
        tvDetailDistanceUnit.setText(TimeUtil.getUnit(this));
        tvDetailRunTime.setText(runData.getStepDate());

        // Preference value 1 selects imperial units. The pace is then per mile, using 0.6214 miles
        // per kilometre.
        int unit = (int) TimeUtil.get(getApplicationContext(), "data_setting_unit", 0);
        String avg_pace = "";
        // Pace is step time divided by distance in km (mileage/1000), split into minutes and
        // seconds. For example, 5000 and 1500 give 300, shown as 5'0" because seconds are not
        // zero-padded. In miles, 1500/(5*0.6214) = 482, shown as 8'2".
        if (runData.getStepMileage() != 0) {
            if (unit == 1) {
                int stepPace = (int) (runData.getStepTime() / (runData.getStepMileage() / 1000.0 * 0.6214));
                avg_pace = (stepPace / 60) + "'" + (stepPace % 60) + "\"";
            } else {
                int stepPace = (int) (runData.getStepTime() / (runData.getStepMileage() / 1000.0));
                avg_pace = (stepPace / 60) + "'" + (stepPace % 60) + "\"";
            }
        } else {
            // Zero distance would divide by zero, so a fixed zero pace is shown instead.
            avg_pace = "00'00\"";
        }
        tvAvgPace.setText(avg_pace + "/" + TimeUtil.getUnit(this));
        tvAvgPaceChart.setText(avg_pace);

        // Fills the three charts and their min/max labels; needs the chart views bound above.
        initMode();

        findViewById(R.id.tcd_tb_back).setOnClickListener((v) -> finish());

    }

    /**
     * Every listed sport mode calls addData with the same mode. An unlisted mode adds no rows, so
     * the grid stays empty.
     */
    private void initDetails() {
        int sport_mode = runData.getSportMode();
        switch (sport_mode) {
            case Constants.RUN_MODE:
                addData(Constants.RUN_MODE);
                break;
            case Constants.STEP_MODE:
                addData(Constants.STEP_MODE);
                break;
            case Constants.BIKE_MODE:
                addData(Constants.BIKE_MODE);
                break;
            case Constants.WALK_MODE:
                addData(Constants.WALK_MODE);
                break;
            case Constants.CLIMB_MODE:
                addData(Constants.CLIMB_MODE);
                break;
        }

        // Two-column vertical staggered grid. The adapter holds the same list addData filled, so
        // notifyDataSetChanged shows the rows already added.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvDetails.setLayoutManager(layoutManager);
        adapter = new SportRecordDetailsAdapter(list, mContext);
        rvDetails.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Appends the detail rows in a fixed order: time, calories, pace, speed, then cadence, stride
     * and steps (skipped for cycling), and last total climb. Cycling gets five rows and every
     * other mode eight.
     */
    private void addData(int sport_mode) {
        String avg_pace = "";
        int unit = (int) TimeUtil.get(getApplicationContext(), "data_setting_unit", 0);

        // Same pace rule as in initViews: zero distance shows 00'00", otherwise step time per km
        // or per mile.
        if (runData.getStepMileage() != 0) {

            if (unit == 1) {
                int stepPace = (int) (runData.getStepTime() / (runData.getStepMileage() / 1000.0 * 0.6214));
                avg_pace = (stepPace / 60) + "'" + (stepPace % 60) + "\"";
            } else {
                int stepPace = (int) (runData.getStepTime() / (runData.getStepMileage() / 1000.0));
                avg_pace = (stepPace / 60) + "'" + (stepPace % 60) + "\"";
            }
        } else {
            avg_pace = "00'00\"";
        }

        list.add(new SportRecordDetailsBean(R.mipmap.sport_record_details_sport_time, getString(R.string.sport_total_time), runData.getRunTime(), ""));
        list.add(new SportRecordDetailsBean(R.mipmap.sport_record_details_avg_heat, getString(R.string.hint_heat), runData.getStepCalorie() + "", getString(R.string.hint_unit_ka)));
        list.add(new SportRecordDetailsBean(R.mipmap.sport_record_details_avg_pace, getString(R.string.min_per_km), avg_pace, "/" + TimeUtil.getUnit(this)));
        String unit_desc = getString(R.string.km_per_hour_unit);
        float avg_speed = 0;
        // Zero time gives zero speed instead of dividing by zero.
        if (runData.getStepTime() == 0) {
            avg_speed = 0;
        } else {
            if ((int) TimeUtil.get(this, "data_setting_unit", 0) == 1) {
                unit_desc = getString(R.string.km_per_hour_mile_unit);
                // Distance per unit of time scaled to per hour. For example, 5000 and 1500 give
                // 5000*3600/(1500*1000) = 12.00 km/h, or 7.46 with the 0.6214 mile factor.
                // Formatting uses Locale.US so the decimal separator is a dot.
                avg_speed = runData.getStepMileage() * 60F * 60F * 0.6214F / (runData.getStepTime() * 1000);
            } else {
                avg_speed = runData.getStepMileage() * 60F * 60F / (runData.getStepTime() * 1000);
            }
        }
        String str_avg_speed = String.format(Locale.US, "%.2f", avg_speed);
        list.add(new SportRecordDetailsBean(R.mipmap.sport_record_details_avg_speed, getString(R.string.km_per_hour), str_avg_speed, unit_desc));
        // Cycling skips the step-based rows: cadence, stride and step count.
        if (sport_mode != Constants.BIKE_MODE) {
            String avg_cadence;
            // A non-positive time shows "--" rather than dividing by zero.
            if (runData.getStepTime() > 0) {
                avg_cadence = ((runData.getStepNum() * 60) / runData.getStepTime()) + "";
                list.add(new SportRecordDetailsBean(R.mipmap.sport_record_details_avg_cadence, getString(R.string.steps_per_min), avg_cadence, getString(R.string.steps_per_min_unit)));
            } else {
                list.add(new SportRecordDetailsBean(R.mipmap.sport_record_details_avg_cadence, getString(R.string.steps_per_min), "--", getString(R.string.steps_per_min_unit)));
            }


            String avg_stride;
            if (runData.getStepNum() > 0) {
                // Stride is mileage*100 divided by the step count before unit conversion. For
                // example, 5000 and 4000 give 125, which TimeUtil.cmToIn then formats for the unit
                // setting.
                avg_stride = TimeUtil.cmToIn(runData.getStepMileage() * 100 / runData.getStepNum(), this);
            } else {
                avg_stride = "--";
            }

            list.add(new SportRecordDetailsBean(R.mipmap.sport_record_details_avg_stride, getString(R.string.step_length), avg_stride, TimeUtil.getStrideUnit(this)));
            list.add(new SportRecordDetailsBean(R.mipmap.sport_record_details_steps, getString(R.string.hint_steps), runData.getStepNum() + "", getString(R.string.hint_step_text)));
        }
        // Added for every mode, converted and labelled by the TimeUtil foot helpers.
        list.add(new SportRecordDetailsBean(R.mipmap.sport_record_details_total_climb, getString(R.string.total_climb2), TimeUtil.miToFoot(runData.getClimbHeight(), this), TimeUtil.getFootUnit(this)));

    }

    /**
     * Creates an empty file with the given name in the app-specific external folder for share
     * pictures. If creation throws, the exception is only printed and the File object is still
     * returned, so the caller's FileOutputStream may fail in turn.
     */
    private File saveScreenShotFileName(String fileName) {

        File tempFile = null;
        //指定储存到外部存储的那个文件夹路径
        File fileDir = getExternalFilesDir(EventConstants.HOME_SHARE_PICTURE);
        try {
            tempFile = new File(fileDir + "/" + fileName);
            tempFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempFile;
    }

    /**
     * 截屏
     *
     * @param view
     */
    private void onShare(View view) {
        // Pages 2 and 3 write the share image before the event below is posted. Page 1 writes it
        // later, inside the map screenshot callback, which posts the event once the file is written.
        switch (pageNum) {
            case 1:
                screenShot1();
                return;
            case 2:
                screenShot2();
                break;
            case 3:
                screenShot3();
        }

        EventBus.getDefault().post(new EventInfo(2795, this));

    }

    /**
     * The map screenshot arrives asynchronously through this listener. The track page overlay is
     * then drawn on top of it, and the header is stacked above the result.
     */
    public void screenShot1() {
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {

            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {

                // Draws the captured track page at the top-left of the map bitmap, so the
                // overlay's widgets appear over the map image.
                Canvas canvas = new Canvas(bitmap);
                Bitmap bm1 = captureView(pageTrack);

                canvas.drawBitmap(bm1, 0, 0, new Paint());

                // Captures the top header and places it above the map image in a taller combined
                // bitmap.
                Bitmap bm2 = captureView1(llParentTop);
                Bitmap bm3 = getCombineBitmaps(bm2, bitmap);
                try {
                    // A timestamped name gives each share a new file. The name is also saved to
                    // preferences under home_share_picture_name so it can be found later.
                    String image_file_name = "share_screenshot_" + System.currentTimeMillis() + ".png";
                    TimeUtil.put(SportRecordTrackActivity.this, "home_share_picture_name", image_file_name);
                    FileOutputStream fos = new FileOutputStream(saveScreenShotFileName(image_file_name));
                    bm3.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    try {
                        fos.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted after the try block even if writing threw, because the catch only prints
                // the exception.
                EventBus.getDefault().post(new EventInfo(2795, SportRecordTrackActivity.this));
            }
        });

    }

    /**
     * Captures the chart page's ScrollView through its drawing cache and stacks the header above
     * it. It writes the PNG the same way as screenShot1; the event is posted afterwards by
     * onShare.
     */
    public void screenShot2() {
        Bitmap bitmap = captureView2(pageChart);
        Bitmap bm2 = captureView1(llParentTop);
        Bitmap bm3 = getCombineBitmaps(bm2, bitmap);
        try {
            String image_file_name = "share_screenshot_" + System.currentTimeMillis() + ".png";
            TimeUtil.put(this, "home_share_picture_name", image_file_name);
            FileOutputStream fos = new FileOutputStream(saveScreenShotFileName(image_file_name));
            bm3.compress(Bitmap.CompressFormat.PNG, 100, fos);
            try {
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as screenShot2, but captures the detail page LinearLayout.
     */
    public void screenShot3() {

        Bitmap bitmap = captureView1(pageDetail);
        Bitmap bm2 = captureView1(llParentTop);
        Bitmap bm3 = getCombineBitmaps(bm2, bitmap);
        try {
            String image_file_name = "share_screenshot_" + System.currentTimeMillis() + ".png";
            TimeUtil.put(this, "home_share_picture_name", image_file_name);
            FileOutputStream fos = new FileOutputStream(saveScreenShotFileName(image_file_name));
            bm3.compress(Bitmap.CompressFormat.PNG, 100, fos);
            try {
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result is as wide as the wider input and as tall as both together, with each input
     * centred horizontally. For example, 1080x200 over 1000x1500 gives 1080x1700, with the second
     * bitmap drawn at x=40, y=200.
     */
    public Bitmap getCombineBitmaps(Bitmap bm1, Bitmap bm2) {
        int width = Math.max(bm1.getWidth(), bm2.getWidth());//获取最宽的
        int height = bm1.getHeight() + bm2.getHeight();//求出总像素高度
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bm1, (width - bm1.getWidth()) / 2, 0, null);//top居中
        canvas.drawBitmap(bm2, (width - bm2.getWidth()) / 2, bm1.getHeight(), null);//居中

        return bitmap;
    }

    /**
     * 截取布局为图片
     *
     * @param view
     * @return
     */
    private Bitmap captureView(ConstraintLayout view) {

        // The bitmap is copied before the cache is disabled, because turning the cache off
        // discards it; the copy keeps the pixels.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return bitmap;
    }

    /**
     * Same drawing-cache copy as captureView, for LinearLayout pages and the header.
     */
    private Bitmap captureView1(LinearLayout view) {

        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return bitmap;
    }

    /**
     * Same drawing-cache copy for the ScrollView chart page. This captures the view's own size,
     * not all of its scrollable content.
     */
    private Bitmap captureView2(ScrollView view) {

        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return bitmap;
    }

    /**
     * Maps the sport mode to the page title; an unknown mode gives an empty title.
     */
    private String getModeStr(int mode) {
        String modeStr = "";
        switch (mode) {
            case Constants.RUN_MODE:
                modeStr = mContext.getString(R.string.outdoor_running);
                break;
            case Constants.STEP_MODE:
                modeStr = mContext.getString(R.string.indoor_running);
                break;
            case Constants.BIKE_MODE:
                modeStr = mContext.getString(R.string.cycling);
                break;
            case Constants.WALK_MODE:
                modeStr = mContext.getString(R.string.hint_walk);
                break;
            case Constants.CLIMB_MODE:
                modeStr = mContext.getString(R.string.sport_climb);
                break;
        }
        return modeStr;
    }

    /**
     * Every known mode builds the same three charts; an unknown mode builds none and leaves their
     * sections as laid out.
     */
    private void initMode() {
        switch (runData.getSportMode()) {
            case Constants.RUN_MODE://跑步
                initPaceChart();
                initStepChart();
                initClimbChart();
                break;
            case Constants.STEP_MODE://跑步
                initPaceChart();
                initStepChart();
                initClimbChart();
                break;
            case Constants.BIKE_MODE://骑行
                initPaceChart();
                initStepChart();
                initClimbChart();
                break;
            case Constants.WALK_MODE://走步
                initPaceChart();
                initStepChart();
                initClimbChart();
                break;
            case Constants.CLIMB_MODE://登山
                initPaceChart();
                initStepChart();
                initClimbChart();
                break;
        }
    }

    /**
     * Shared styling for all three charts: no description, no legend, no right axis, and no zoom
     * by pinch or double tap. Both axes start at 0, so negative values would fall below the
     * visible range.
     */
    private void initLineChart(LineChart mChart) {
        mChart.getDescription().setEnabled(false);

        Legend l = mChart.getLegend();
        l.setWordWrapEnabled(false);//设置自动换行
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);//设置水平
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);//设置方向
        l.setDrawInside(false);
        l.setTextColor(0xFF8C8C8C);
        // The legend options set above have no visible effect because the legend is disabled here.
        l.setEnabled(false);

        mChart.setDrawGridBackground(false);
        mChart.getAxisLeft().setAxisMinimum(0f);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mChart.getXAxis().setDrawGridLines(false);
        mChart.getAxisLeft().setEnabled(true);
        mChart.setPinchZoom(false);//设置x轴和y轴能否同时缩放
        mChart.getXAxis().setTextSize(11f);
        mChart.getXAxis().setTextColor(0x73000000);
        mChart.getXAxis().setAxisLineColor(0x43000000);
        mChart.getXAxis().setAxisMinimum(0f);
        // Keeps at least one x unit of space before the first entry.
        mChart.getXAxis().setSpaceMin(1f);
        mChart.setDoubleTapToZoomEnabled(false);//禁止双击缩放

        mChart.getAxisLeft().setGridColor(0x33000000);
        mChart.getAxisLeft().setGridLineWidth(0.7f);
        mChart.getAxisLeft().setAxisLineColor(0x00000000);
        mChart.getAxisLeft().setTextColor(0x73000000);
        mChart.getAxisLeft().setTextSize(11f);
        mChart.getAxisLeft().setDrawGridLines(true);
        mChart.getAxisLeft().setDrawAxisLine(false);
        mChart.getAxisRight().setEnabled(false);//隐藏右侧Y轴
    }

    /**
     * Altitude arrives as a "#"-separated string. A null string hides the whole section; an empty
     * string still shows it, with zero values.
     */
    private void initClimbChart() {
        initLineChart(climbChart);
        String altitude = runData.getAltitude();
        Log.d("海拔图表", "===============================altitudes=" + altitude);
        if (altitude == null) {
            llAltitudes.setVisibility(View.GONE);
            return;
        }
        llAltitudes.setVisibility(View.VISIBLE);

        // Passes both labels, so the lowest altitude is shown as well as the highest.
        climbChart.setData(getChartLineData(altitude, tvMaxAltitude, tvMInAltitude, 0xA008BBB2, 0xA012DDE1, 0xA0FFFEFB));
    }

    /**
     * Pace arrives as a "#"-separated list of seconds. Null hides the section.
     */
    private void initPaceChart() {
        initLineChart(paceChart);

        String extra = runData.getExtra();
        Log.d("配速图表", "===============================extra=" + extra);
        if (extra == null) {
            llPace.setVisibility(View.GONE);
            return;
        }
        llPace.setVisibility(View.VISIBLE);

        // tvFastestPace receives the largest parsed value, formatted as minutes'seconds"; no
        // minimum label is filled for pace.
        paceChart.setData(getChartLineDataPace(extra, tvFastestPace, null, 0xA000B96E, 0xA07DFF8C, 0xA0FFFEFB));
    }

    /**
     * Cadence arrives as a "#"-separated string; null hides the section and only the maximum label
     * is filled.
     */
    private void initStepChart() {
        initLineChart(stepChart);
        String steps = runData.getSteps();
        Log.d("步频图表", "===============================steps=" + steps);
        if (steps == null) {
            llCadence.setVisibility(View.GONE);
            return;
        }
        llCadence.setVisibility(View.VISIBLE);

        stepChart.setData(getChartLineData(steps, tvMaxStep, null, 0xA0E8AF1C, 0xA0FFCE12, 0xA0FFFEFB));

    }

    /**
     * Builds one filled cubic line from a "#"-separated integer string and writes its largest
     * value, and optionally its smallest, into the given labels. The three colours are the line
     * colour and the top and bottom of the fill gradient.
     */
    private LineData getChartLineData(String str, TextView maxTV, TextView minTV, int one, int two, int three) {
        ArrayList<Entry> yVals1 = new ArrayList<>();

        String[] values = new String[0];
        if (str != null) {
            values = str.split("#");
        }

        int index = 0;
        // A leading point (0, 0) is always added, so each token N lands at x = N's position + 1.
        // For example, "10##30" gives (0,0), (1,10), (2,0), (3,30).
        yVals1.add(new Entry(index, 0));
        index++;
        int height, max = 0, min = Integer.MAX_VALUE;
        for (String value : values) {
            // An empty token is plotted as 0 but does not change max or min. Trailing empty tokens
            // are dropped by String.split, so "10#30#" gives only two points after the leading
            // zero.
            if (TextUtils.isEmpty(value))
                yVals1.add(new Entry(index, 0));
            else {
                // A token that is not an integer throws NumberFormatException, which is not caught
                // here.
                height = Integer.parseInt(value);
                if (height > max)
                    max = height;

                if (min > height)
                    min = height;

                yVals1.add(new Entry(index, height));
            }
            index++;
        }

        // Max starts at 0, so a series with no numbers, or only negative ones, shows 0.
        maxTV.setText(String.valueOf(max));

        if (minTV != null)
            minTV.setText(String.valueOf(min == Integer.MAX_VALUE ? 0 : min));

        LineDataSet lineDataSet1 = new LineDataSet(yVals1, null);//线的名字
        lineDataSet1.setColor(one);
        lineDataSet1.setDrawCircles(false);//是否在拐点绘制圆圈
        int[] colors = new int[]{two, three};
        // Fill runs from the second colour at the top to the third at the bottom.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        lineDataSet1.setFillDrawable(drawable);
        lineDataSet1.setDrawFilled(true);
        lineDataSet1.setDrawValues(false);
        lineDataSet1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet1.setAxisDependency(YAxis.AxisDependency.LEFT);
        LineData data1 = new LineData();
        data1.addDataSet(lineDataSet1);
        return data1;
    }

    /**
     * Same as getChartLineData, but values are seconds of pace. Each is plotted as whole minutes,
     * and the maximum label is formatted as minutes and seconds.
     */
    private LineData getChartLineDataPace(String str, TextView maxTV, TextView minTV, int one, int two, int three) {
        ArrayList<Entry> yVals1 = new ArrayList<>();

        String[] values = new String[0];
        if (str != null) {
            values = str.split("#");
        }

        int index = 0;
        yVals1.add(new Entry(index, 0));
        index++;
        int height, max = 0, min = Integer.MAX_VALUE;
        for (String value : values) {
            if (TextUtils.isEmpty(value))
                yVals1.add(new Entry(index, 0));
            else {
                height = Integer.parseInt(value);
                // Integer division drops the seconds from the plotted point, so 325 seconds is
                // drawn at y = 5.
                int minutes = height / 60;
                if (height > max)
                    max = height;

                if (min > height)
                    min = height;

                yVals1.add(new Entry(index, minutes));
            }
            index++;
        }

        // For example, a largest value of 325 gives 5 and 25, padded to 05'25".
        int minutes_max = max / 60;
        String minutes_str_max = getValueString(minutes_max);
        String seconds_str_max = getValueString(max % 60);
        maxTV.setText(minutes_str_max + "'" + seconds_str_max + "\"");

        if (minTV != null)
            minTV.setText(String.valueOf(min));

        // Changes paceChart's axis directly instead of the chart passed to initPaceChart, with 5
        // labels that do not have to fall on exact steps.
        YAxis leftAxis = paceChart.getAxisLeft();
        leftAxis.setLabelCount(5, false);
        leftAxis.setValueFormatter(new PaceYValues(minutes_max));

        LineDataSet lineDataSet1 = new LineDataSet(yVals1, null);//线的名字
        lineDataSet1.setColor(one);
        lineDataSet1.setDrawCircles(false);//是否在拐点绘制圆圈
        int[] colors = new int[]{two, three};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        lineDataSet1.setFillDrawable(drawable);
        lineDataSet1.setDrawFilled(true);
        lineDataSet1.setDrawValues(false);
        lineDataSet1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet1.setAxisDependency(YAxis.AxisDependency.LEFT);
        LineData data1 = new LineData();
        data1.addDataSet(lineDataSet1);

        return data1;
    }

    /**
     * Formats left-axis labels of the pace chart as whole minutes with zero seconds.
     */
    class PaceYValues extends ValueFormatter {
        int max;

        public PaceYValues(int max) {
            this.max = max;
        }

        @Override
        public String getFormattedValue(float value) {
            Log.d("PaceYValues", "=========================max=" + max);
            Log.d("PaceYValues", "=========================value=" + value);
            int item = max / 5;
            String[] strings = new String[6];
            // The axis value is truncated to whole minutes. For example, 7.6 gives 07'00" and 12.3
            // gives 12'00"; values below 10 are padded with a leading zero.
            int minutes = (int) value;
            if (minutes < 10) {
                strings[0] = "0" + minutes + "'00\"";
            } else {
                strings[0] = minutes + "'00\"";
            }

            return strings[0];
        }

    }

    /**
     * Two-digit padding for minute and second parts: 5 gives "05", 25 gives "25", and any negative
     * value gives "00".
     */
    public String getValueString(int value) {
        String value_str = "";
        if (value < 10) {
            if (value >= 0) {
                value_str = "0" + value;
            } else {
                value_str = "00";
            }
        } else {
            value_str = value + "";
        }
        return value_str;
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        // Each MapView must get the activity's lifecycle calls. Both maps are forwarded the same
        // way here and in the three methods below.
        super.onResume();
        mapView.onResume();
        mapTransView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        mapTransView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
        mapTransView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        mapTransView.onDestroy();
    }

    Location oldLocation = null;

    /**
     * Draws the loaded track on both maps. The main map is recentred on the first point at its
     * current zoom; the second map is animated to fit every point. Start and end markers are then
     * placed on both maps. The isInCN argument is not read.
     */
    private void setUpMap(List<LatLng> latLngs, boolean isInCN) {
        ArrayList<LatLng> latLngs1 = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();//创建个颜色集合

        int yellow = Color.parseColor("#FFFFF000");
        int blue = Color.parseColor("#FF00FF90");

        int size = latLngs.size();
        ArgbEvaluator evaluator = new ArgbEvaluator();

        for (int i = 0; i < size; i++) {
            // Each point gets a colour blended from yellow toward green by its share of the route.
            // With 4 points the fractions are 0, 0.25, 0.5 and 0.75, so the last point never quite
            // reaches the end colour.
            float fraction = (float) i / size; // 计算当前点在路线中的比例
            colorList.add((Integer) evaluator.evaluate(fraction, yellow, blue));
        }

        if (this.aMap != null) {
            this.aMap.addPolyline(new PolylineOptions().
                    addAll(latLngs).geodesic(true).colorValues(colorList).useGradient(true));
        }
        // With no points there is nothing to centre on or mark, so only the empty polylines are
        // added.
        if (latLngs.size() > 0) {
            this.aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLngs.get(0)));
        }


        if (this.aTransMap != null) {
            this.aTransMap.addPolyline(new PolylineOptions().
                    addAll(latLngs).geodesic(true).colorValues(colorList).useGradient(true));
        }
        if (latLngs.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < latLngs.size(); i++) {
                builder.include(latLngs.get(i));
            }
            // Fits the bounds of all points with 30 pixels of padding on each side.
            this.aTransMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 30));
        }

        if (latLngs.size() > 0) {
            MarkerOptions markerOptions1 = new MarkerOptions();
            markerOptions1.position(latLngs.get(0));
            markerOptions1.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.sport_record_start)));
            this.aMap.addMarker(markerOptions1);

            MarkerOptions markerOptions2 = new MarkerOptions();
            markerOptions2.position(latLngs.get(latLngs.size() - 1));
            markerOptions2.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.sport_record_end)));
            this.aMap.addMarker(markerOptions2);

            // The same start marker options object is added to both maps, while each map gets its
            // own end marker options.
            this.aTransMap.addMarker(markerOptions1);

            MarkerOptions markerOptions3 = new MarkerOptions();
            markerOptions3.position(latLngs.get(latLngs.size() - 1));
            markerOptions3.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.sport_record_end)));
            this.aTransMap.addMarker(markerOptions3);

        }

    }

    /**
     * Created on the thread constructing the activity and bound to its looper. Message 2 means the
     * point list is ready to draw.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips drawing if the record is gone when the message is handled.
            if (msg.what == 2 && runData != null) {
                setUpMap(latLngs, runData.isInCN());
            }

        }
    };
    private List<RunRecordModel> runLocationModels;
    private String stepDate;

    /**
     * Reads the location records for stepDate from SportDB and flattens their stored strings into
     * latLngs in record order. It then signals the handler, so drawing happens in a later message.
     */
    Runnable initRunLocationModels = new Runnable() {
        @Override
        public void run() {
            runLocationModels = SportDB.getInstance().getRunLocationData(stepDate);

            Log.i("AMapPlaybackActivity", "runTime:" + runData.getRunTime());

            // A fresh list is built on each run, and the handler reads this field when it draws.
            latLngs = new ArrayList<>();
            for (RunRecordModel runRecordModel : runLocationModels) {
                String locations = runRecordModel.getLocationData();

                // Each record's string is split on ";" into pairs, and each pair on ",". The first
                // part becomes latitude and the second longitude. A pair lacking either part is
                // skipped, and each part must parse as a double, or the parse throws and no track
                // is drawn.
                String[] locationList = locations.split(";");

                for (String loc : locationList) {
                    String[] dots = loc.split(",");
                    if (dots.length < 2) continue;

                    Log.e("latlng", "sportplaybackactivity dots[0]=" + dots[0] + "dots[1]=" + dots[1]);

                    LatLng location = new LatLng(Double.parseDouble(dots[0]), Double.parseDouble(dots[1]));

                    latLngs.add(location);
                }
            }

            Message message = handler.obtainMessage();
            message.what = 2;
            handler.sendMessage(message);

        }
    };

    private List<LatLng> latLngs;


    /**
     * Starts this screen with the record as a Parcelable extra and the transfer flag, the two
     * values onCreate reads.
     */
    public static void launch(Context context, SportStepModel data, boolean isTransfer) {
        Intent intent = new Intent(context, SportRecordTrackActivity.class);
        intent.putExtra(DATA, data);
        intent.putExtra(TRANSFER, isTransfer);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While SyncSport reports a sport in progress, every key event is consumed, including
        // Back, so the screen cannot be left by key press.
        if (SyncSport.getInstance(getApplicationContext()).isRun()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
