/*
 * Shows a recorded workout passed in the launching Intent as a SportStepModel: summary texts, an
 * item list and line charts chosen by sport mode, the user icon, and the GPS track drawn on two
 * AMap views. The track points are read from SportDB inside a runnable posted to the handler, then
 * message 2 draws them on both maps. When the Intent asks for a transfer, that same message sends
 * the summary to the watch through Watch.setSport, adding a scaled screenshot of the second map
 * unless the mode maps to 2. The share button renders the main map and the sliding panel into a
 * PNG and posts an EventBus event.
 */
package com.braveto.sport.activity;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.gyf.immersionbar.ImmersionBar;
import com.lanlador.sdk.SyncSport;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.listener.HDFSportTransListener;
import com.braveto.sport.R;
import com.braveto.sport.adapter.RecordItemAdapter;
import com.braveto.sport.bean.EventInfo;
import com.braveto.sport.bean.RecordItemBean;
import com.braveto.sport.bean.RunRecordModel;
import com.braveto.sport.bean.SportStepModel;
import com.braveto.sport.db.SportDB;
import com.braveto.sport.dialog.LoadDialog;
import com.braveto.sport.utils.ActivityUtils;
import com.braveto.sport.utils.Constants;
import com.braveto.sport.utils.EventConstants;
import com.braveto.sport.utils.ScreenUtils;
import com.braveto.sport.utils.SizeUtils;
import com.braveto.sport.utils.TimeUtil;
import com.braveto.sport.widget.SportUpLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Reads everything from the Intent in onCreate, so launch() is the way to build a matching Intent.
 */
public class SportPlaybackActivity extends BaseSportActivity {

    private LineChart stepChart;
    private LineChart climbChart;
    private AMap aMap;

    private MapView mapView;
    /**
     * Track points parsed from every stored location record, filled by initRunLocationModels
     * before message 2 reads them.
     */
    private List<LatLng> latLngs;
    private static final String DATA = "data";
    private SportStepModel runData;
    private List<RunRecordModel> runLocationModels;

    private UiSettings mUiSettings;
    private String stepDate;
    /**
     * Scaled screenshot of the second map; sendSportData hands this field, not its own parameter,
     * to Watch.setSport.
     */
    private Bitmap transBitmap;
    protected Context mContext;


    private static final String TRANSFER = "transfer";
    /**
     * Taken from the Intent; when true, message 2 pushes the summary to the watch after drawing
     * the track.
     */
    private boolean needTransfer;

    private RecyclerView recyclerView;
    private TextView tvModeName, tvSportTime, tvFastTime, tvSlowTime, tvDistance, tvStepsNum, tvMaxStep,
            tvAverageStep, tvClimbNum, tvMaxAltitude, tvMInAltitude, tvKm;
    private ImageView ivUserIcon;
    /**
     * Second map, drawn with the same track but framed to the whole route, so its screenshot can
     * be sent to the watch.
     */
    private AMap aTransMap;
    private MapView mapTransView;
    private UiSettings mTransUiSettings;
    private LoadDialog loadDialog;
    /**
     * Size of the bitmap sent to the watch; onCreate picks it from characters of the stored app
     * config string.
     */
    private int transWidth = 240;
    private int transHeight=240;
    /**
     * Config text read from preferences, with a fixed default; only single characters at fixed
     * indexes are read from it.
     */
    private String appConfig;
    private String flashType;
    private String screenType;
    private File outputFile;
    private SportUpLayout mSlidingUpLayout;
    Location oldLocation = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_playback);
        mContext = this;
        // The default string is used when the preference is absent; the substrings below need it
        // to be at least 32 characters long.
        appConfig = (String) TimeUtil.get(this, "data_app_config",
                "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        flashType = appConfig.substring(31, 32);
        screenType = appConfig.substring(30, 31);
        // Height follows flashType first: "0" gives 240x160, anything else 240x240. A screenType
        // of "2" or "3" then replaces both sides, so it wins over flashType.
        if (flashType.equals("0")) {
            transHeight = 160;
        } else {
            transHeight = 240;
        }
        
        // 260 * 260 320 * 320
        if (screenType.equals("2")) {
            transWidth = 260;
            transHeight = 260;
        }
        if (screenType.equals("3")) {
            transWidth = 320;
            transHeight = 320;

        }
        // runData must be read before initViews, which fills every text from it.
        runData = getIntent().getParcelableExtra(DATA);
        needTransfer = getIntent().getBooleanExtra(TRANSFER, false);
        initViews();
        // Each MapView needs onCreate before its getMap is used in initMap and initTransMap, and
        // after initViews has found it.
        mapView.onCreate(savedInstanceState);
        mapTransView.onCreate(savedInstanceState);
        ImmersionBar.with(this).transparentStatusBar().init();
        initMap();
        initTransMap();
        // initData runs last because the handler it starts draws on both maps and reads the views.
        initData();
    }

    /**
     * The null check keeps the map set up once; the language is still set on each call, Chinese
     * when TimeUtil.isCn holds and English otherwise.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            setUpMap();
            setMapUI();
            MapsInitializer.loadWorldVectorMap(true);
        }
        if (TimeUtil.isCn(this)) {
            aMap.setMapLanguage("zh_cn");
        } else {
            aMap.setMapLanguage("en");
        }
    }

    /**
     * Same set-up as initMap for the second map, apart from the world vector map switch, which is
     * only called in initMap.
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

    private void setUpMap() {
        aMap.setMyLocationEnabled(false);
        // Zoom 15 stays in effect on the main map, since setUpMap later only recentres it on the
        // first point.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    private void setMapUI() {
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setAllGesturesEnabled(true);
        mUiSettings.setMyLocationButtonEnabled(false);
    }

    private void setUpTransMap() {
        aTransMap.setMyLocationEnabled(false);
        aTransMap.moveCamera(CameraUpdateFactory.zoomTo(15));

    }

    private void setTransMapUI() {
        mTransUiSettings.setScaleControlsEnabled(true);
        mTransUiSettings.setZoomControlsEnabled(false);
        mTransUiSettings.setCompassEnabled(false);
        mTransUiSettings.setAllGesturesEnabled(true);
        mTransUiSettings.setMyLocationButtonEnabled(false);
    }

    /**
     * Only a non-empty stepDate starts the track load; otherwise the maps stay empty and no
     * transfer is sent.
     */
    private void initData() {
        Log.e("RunService", "needTransfer=" + needTransfer);
        if (runData == null) {
            finish();
            return;
        }
        stepDate = runData.getStepDate();
        if (stepDate != null && !"".equals(stepDate)) {
            // Posting defers the database read until after onCreate returns; the handler was built
            // on the main thread, so the read runs there too.
            handler.post(initRunLocationModels);
        }
    }


    /**
     * Finds the views and fills the summary texts straight from runData, so runData must already
     * be set.
     */
    private void initViews() {
        mapView = findViewById(R.id.map_view);
        mapTransView = findViewById(R.id.map_trans_view);
        mSlidingUpLayout = findViewById(R.id.sliding_up_layout);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ivUserIcon = findViewById(R.id.iv_user_icon);

        stepChart = findViewById(R.id.step_chart);
        climbChart = findViewById(R.id.climb_chart);

        tvModeName = findViewById(R.id.tv_mode_name);
        tvSportTime = findViewById(R.id.tv_sport_time);
        tvFastTime = findViewById(R.id.tv_fast_speed);
        tvSlowTime = findViewById(R.id.tv_slow_speed);
        tvDistance = findViewById(R.id.tv_distance);
        tvKm = findViewById(R.id.tv_km);
        findViewById(R.id.iv_share).setOnClickListener(this::onShare);

        tvStepsNum = findViewById(R.id.tv_steps_num);
        tvMaxStep = findViewById(R.id.tv_max_step);
        tvAverageStep = findViewById(R.id.tv_average_step);

        tvClimbNum = findViewById(R.id.tv_climb_num);
        tvMaxAltitude = findViewById(R.id.tv_max_altitude);
        tvMInAltitude = findViewById(R.id.tv_min_altitude);


        tvClimbNum.setText(String.valueOf(runData.getClimbHeight()));
        tvStepsNum.setText(String.valueOf(runData.getStepNum()));
        // Steps per minute from a duration in seconds, truncated: 3000 steps over 1800 s gives
        // 100. A zero duration leaves the text as laid out.
        if (runData.getStepTime() > 0) {
            tvAverageStep.setText(String.valueOf(runData.getStepNum() * 60 / runData.getStepTime()));
        }

        Date date = new Date(runData.getUpdateDate());
        tvSportTime.setText(runData.getStepDate());
        String extra = runData.getExtra();
        tvDistance.setText(TimeUtil.miToKm(runData.getStepMileage(), this));
        tvKm.setText(TimeUtil.getUnit(this));
        // extra holds the pace of each minute in seconds, as "a#b#c". An empty value shows "--",
        // and non-numeric fields throw.
        if (TextUtils.isEmpty(extra)) {
            withOutSpeed();
        } else {
            // split drops trailing empty fields, but an empty middle field reaches parseInt and
            // throws.
            String[] split = extra.split("#");
            if (split.length >= 1) {
                // fast ends as the smallest value and low as the largest. Since the values are
                // seconds, the largest is shown as the slow pace and the smallest as the fast
                // pace: "360#300#420" shows slow 7'0'' and fast 5'0''.
                int fast = Integer.MAX_VALUE;
                int low = 0;
                for (String pace : split) {
                    fast = Math.min(fast, Integer.parseInt(pace));
                    low = Math.max(low, Integer.parseInt(pace));
                }
                if (fast > low) {
                    setTextWithTime(tvSlowTime, fast, R.string.slow_speed);
                    setTextWithTime(tvFastTime, low, R.string.fast_speed);
                } else {
                    setTextWithTime(tvSlowTime, low, R.string.slow_speed);
                    setTextWithTime(tvFastTime, fast, R.string.fast_speed);
                }
            } else {
                withOutSpeed();
            }
        }
        initMode();
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });
        initUserIcon();

    }

    /**
     * Uses the saved head image from the app's Pictures folder when there is one, or a stock icon
     * picked by the stored sex setting, where 1 selects the male image.
     */
    private void initUserIcon() {
        int mSex = (Integer) ActivityUtils.get(SportPlaybackActivity.this, "data_setting_sex", 1);
        String mIconModifyDate = (String) ActivityUtils.get(SportPlaybackActivity.this, "data_user_head", "");
        // saveFileName creates an empty icon.jpg when none exists. An empty file decodes to null
        // and falls through to the stock icon below.
        outputFile = saveFileName("icon.jpg");
        Log.e("nnd", "mSex=" + mSex);
        // The stock icon is also used when the "data_user_head" preference is empty.
        if (!outputFile.exists()||mIconModifyDate=="") {
            if (mSex == 1) {
                ivUserIcon.setImageResource(R.mipmap.sport_record_male);
            } else {
                ivUserIcon.setImageResource(R.mipmap.sport_record_femal);
            }
            return;
        }
        try {
            // Opening a file Uri through the content resolver throws FileNotFoundException when
            // the file is missing, and the catch below only logs it, leaving the view as it was.
            InputStream iconStream = getContentResolver().openInputStream(Uri.fromFile(outputFile));
            Bitmap bitmap = BitmapFactory.decodeStream(iconStream);
            try {
                iconStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap == null) {
                if (mSex == 1) {
                    ivUserIcon.setImageResource(R.mipmap.sport_record_male);
                } else {
                    ivUserIcon.setImageResource(R.mipmap.sport_record_femal);
                }
                return;
            }
            bitmap = ActivityUtils.toRoundBitmap(bitmap);
            Matrix matrix = new Matrix();
            // The image is scaled by the smaller factor so it fits within 2592x4608 and keeps its
            // aspect ratio. The factor is capped at 1, so a smaller image keeps its own size.
            float scaleWidth = Math.min((float) 2592 / bitmap.getWidth(), 1f);
            float scaleHeight = Math.min((float) 4608 / bitmap.getHeight(), 1f);
            // Both factors are capped at 1, and the smaller one scales both axes: a 5184x4608
            // image gives 0.5 and 1, so it is drawn at 2592x2304.
            if (scaleWidth < scaleHeight) {
                matrix.setScale(scaleWidth, scaleWidth);

            } else {
                matrix.setScale(scaleHeight, scaleHeight);

            }
            //设置缩放比例
            //建立新的bitmap，其内容是对原bitmap的缩放后的图
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            ivUserIcon.setImageBitmap(bitmap);
        } catch (RuntimeException | FileNotFoundException e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds a path in the app's external Pictures folder and creates the file if it is absent.
     * The File is returned even when creation throws, so callers get a path whether or not it
     * exists.
     */
    private File saveFileName(String name) {
        // 获取根目录下的目录
        File rootFolder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File finFile = null;

        try {
            finFile = new File(rootFolder + "/" + name);
            finFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return finFile;
    }

    /**
     * Same as saveFileName, but in the folder named by EventConstants.HOME_SHARE_PICTURE;
     * screenShot1 passes a name that includes the current time, so each capture gets its own file.
     */
    private File saveScreenShotFileName(String name) {
        // 获取根目录下的目录
        File rootFolder = getExternalFilesDir(EventConstants.HOME_SHARE_PICTURE);

        File finFile = null;

        try {
            finFile = new File(rootFolder + "/" + name);
            finFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return finFile;
    }

    private void onShare(View view) {
        // The PNG is written inside the map screenshot callback, which then posts the share event.
        screenShot1();
    }

    /**
     * Used when no pace values are stored: both pace labels show "--".
     */
    private void withOutSpeed() {
        tvFastTime.setText(getString(R.string.fast_speed, "--"));
        tvSlowTime.setText(getString(R.string.slow_speed, "--"));
    }

    /**
     * Formats seconds as minutes and seconds with no zero padding: 375 gives 6'15'' and 305 gives
     * 5'5''.
     */
    private void setTextWithTime(TextView textView, int time, int strRes) {
        String str = time / 60 + "'" + (time % 60) + "''";
        textView.setText(getString(strRes, str));
    }

    /**
     * Message 2 comes from initRunLocationModels once latLngs is filled. It draws the track on
     * both maps, then, if a transfer was asked for, sends the summary either at once without a map
     * or after the second map has been captured.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                if (runData == null) {
                    return;
                }
                setUpMap(latLngs, runData.isInCN());

                //将运动数据同步到手表
                if (needTransfer) {
                    int transSportModel = TimeUtil.getTransSportModel(runData.getSportMode());
                    // A converted mode of 2 skips the map screenshot and sends with transNeedMap
                    // 0.
                    if (transSportModel == 2) {
                        sendSportData(0, null);
                    } else {
                        getTransMap();
                    }
                }

            }
        }
    };

    /**
     * Picks the list items and charts by mode. Run and step modes share the run layout; bike hides
     * the step section and draws no chart; climb adds the climb section and both charts. Any other
     * mode sets no adapter and draws no chart.
     */
    private void initMode() {
        switch (runData.getSportMode()) {
            case Constants.RUN_MODE:
            case Constants.STEP_MODE:
                tvModeName.setText(R.string.hint_run);
                recyclerView.setAdapter(createNormalAdapter());
                initStepChart();
                break;
            case Constants.BIKE_MODE:
                tvModeName.setText(R.string.hint_cycling);
                recyclerView.setAdapter(createBikeAdapter());
                findViewById(R.id.cl_step).setVisibility(View.GONE);
                break;
            case Constants.WALK_MODE:
                tvModeName.setText(R.string.hint_walk);
                recyclerView.setAdapter(createNormalAdapter());
                initStepChart();
                break;
            case Constants.CLIMB_MODE:
                tvModeName.setText(R.string.sport_climb);
                recyclerView.setAdapter(createClimbAdapter());
                findViewById(R.id.cl_climb).setVisibility(View.VISIBLE);
                initStepChart();
                initClimbChart();
                break;
            default:
                break;
        }

    }

    /**
     * Shared look for both charts: no legend or description, x axis at the bottom without grid
     * lines, left y axis from 0 with light grid lines, and no right axis.
     */
    private void initLineChart(LineChart chart) {
        chart.getDescription().setEnabled(false);

        Legend legend = chart.getLegend();
        legend.setWordWrapEnabled(false);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setTextColor(0xff8c8c8c);
        legend.setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.getAxisLeft().setAxisMinimum(0);
        //x轴在底部
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        //隐藏x轴的网格
        chart.getXAxis().setDrawGridLines(false);
        chart.getAxisLeft().setEnabled(true);
        chart.setPinchZoom(false);

        chart.getXAxis().setTextSize(11);
        chart.getXAxis().setTextColor(0x73000000);
        chart.getXAxis().setAxisLineColor(0x43000000);
        // The x axis starts at 0 to match the (0,0) entry that getChartLineData always adds first.
        chart.getXAxis().setAxisMinimum(0);
        chart.getXAxis().setSpaceMin(1);
        chart.setDoubleTapToZoomEnabled(false);
        chart.getAxisLeft().setGridColor(0x33000000);
        chart.getAxisLeft().setGridLineWidth(0.7f);
        //y轴坐标轴颜色透明
        chart.getAxisLeft().setAxisLineColor(0x00000000);
        chart.getAxisLeft().setTextColor(0x73000000);
        chart.getAxisLeft().setTextSize(11);
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getAxisLeft().setDrawAxisLine(false);

        //隐藏右边Y轴线
        chart.getAxisRight().setEnabled(false);

    }

    /**
     * Altitudes use the same "#"-joined format as steps. Both the maximum and minimum altitude
     * texts are filled.
     */
    private void initClimbChart() {
        initLineChart(climbChart);
        String altitudes = runData.getAltitude();
        LineData data = getChartLineData(altitudes, tvMaxAltitude, tvMInAltitude,
                -1610040398, -1609376287, -1593835781);
        climbChart.setData(data);
    }

    /**
     * Only the maximum step count is shown, so the minimum view is passed as null.
     */
    private void initStepChart() {
        initLineChart(stepChart);
        String steps = runData.getSteps();
        LineData data = getChartLineData(steps, tvMaxStep, null,
                -1595363556, -1593848302, -1593835781);
        stepChart.setData(data);
    }

    /**
     * Parses "#"-joined integers into chart entries at x = 1, 2, 3 after a leading (0,0), so the
     * line starts at the origin. Empty fields plot as 0 and are left out of max and min; "10##30"
     * gives (0,0),(1,10),(2,0),(3,30), max 30 and min 10. A non-numeric field throws from
     * parseInt.
     */
    private LineData getChartLineData(String steps, TextView maxStepTv, TextView minStepTv,
                                      int lineColor, int startColor, int endColor) {
        ArrayList<Entry> yVals = new ArrayList<>();
        String[] split = new String[0];
        if (steps != null) {
            split = steps.split("#");
        }
        yVals.add(new Entry(0, 0));
        int maxS = 0;
        int minS = Integer.MAX_VALUE;
        int i = 1;
        for (String step : split) {
            if (TextUtils.isEmpty(step)) {
                yVals.add(new Entry(i++, 0));
                continue;
            }
            int s = Integer.parseInt(step);
            if (s > maxS) {
                maxS = s;
            }
            if (minS > s) {
                minS = s;
            }
            yVals.add(new Entry(i++, s));
        }
        // With no non-empty field the max stays 0 and the min text shows 0 too.
        maxStepTv.setText(String.valueOf(maxS));
        if (minStepTv != null) {
            // MAX_VALUE means no field was counted, so 0 is shown instead of the sentinel.
            minStepTv.setText(String.valueOf(minS == Integer.MAX_VALUE ? 0 : minS));
        }
        LineDataSet set1;
        set1 = new LineDataSet(yVals, null);
        //折线颜色
        set1.setColor(lineColor);
        //不绘制数据点圆圈
        set1.setDrawCircles(false);
        // The fill fades from startColor at the top to endColor at the bottom under the curve.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{startColor, endColor});
        //GradientDrawable.Orientation.TOP_BOTTOM从上到下的渐变色
        //填充渐变色
        set1.setFillDrawable(gradientDrawable);
        set1.setDrawFilled(true);

        //不显示数字
        set1.setDrawValues(false);

        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);//折线样式

        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        LineData data = new LineData();
        data.addDataSet(set1);
        return data;
    }

    /**
     * Builds four items: total time, calories, pace and speed. createNormalAdapter and
     * createClimbAdapter start from this list and append to it.
     */
    private RecordItemAdapter createBikeAdapter() {
        List<RecordItemBean> recordItemBeans = new ArrayList<>();
        recordItemBeans.add(new RecordItemBean(R.mipmap.record_sport_time, R.string.sport_total_time,
                runData.getRunTime()));
        recordItemBeans.add(new RecordItemBean(R.mipmap.record_sport_calorie, R.string.total_waste_calorie,
                runData.getStepCalorie() + getString(R.string.hint_unit_ka)));
        String speed;
        Context context = getApplicationContext();
        int unit = (Integer) TimeUtil.get(context, "data_setting_unit", 0);
        // A zero distance shows 00'00" instead of dividing by zero.
        if (runData.getStepMileage() == 0) {
            speed = "00'00\"";
        } else {
            double km;
            // Unit 1 converts metres to miles through the 0.6214 factor, and the other units use
            // kilometres. Pace is seconds per unit: 1800 s over 5000 m is 360, shown as 6'0".
            if (unit == 1) {
                km = 0.6214 * ((double) runData.getStepMileage() / 1000);
            } else {
                km = (double) runData.getStepMileage() / 1000;
            }

            int kmPerMin = (int) (runData.getStepTime() / km);
            speed = kmPerMin / 60 + "'" + kmPerMin % 60 + "\"";
        }
        recordItemBeans.add(new RecordItemBean(R.mipmap.record_per_min, R.string.min_per_km,
                speed + "/" + TimeUtil.getUnit(this)));

        String hourPerUnit = getString(R.string.km_per_hour_unit);
        float hourPer;
        if (runData.getStepTime() == 0) {
            hourPer = 0;
        } else {

            // Speed is metres times 3600 over seconds times 1000: 5000 m in 1800 s gives 10.00 in
            // the kilometre unit. Unit 1 applies the same 0.6214 factor.
            if ((int) TimeUtil.get(this, "data_setting_unit", 0) == 1) {
                hourPerUnit = getString(R.string.km_per_hour_mile_unit);
                hourPer = runData.getStepMileage() * 60.0F * 60.0F * 0.6214F / (runData.getStepTime() * 1000);
            } else {
                hourPerUnit = getString(R.string.km_per_hour_unit);
                hourPer = runData.getStepMileage() * 60.0F * 60.0F / (runData.getStepTime() * 1000);
            }
        }
        // Locale.US keeps a dot as the decimal mark whatever the device language.
        String value = String.format(Locale.US, "%.2f", hourPer);
        recordItemBeans.add(new RecordItemBean(R.mipmap.record_per_km, R.string.km_per_hour,
                value + hourPerUnit));
        return new RecordItemAdapter(recordItemBeans);
    }

    /**
     * The normal list with a climb height item added, converted by TimeUtil.miToFoot into the foot
     * or metre text for the current settings.
     */
    private RecordItemAdapter createClimbAdapter() {
        RecordItemAdapter adapter = createNormalAdapter();
        adapter.addData(new RecordItemBean(R.mipmap.record_climb_height, R.string.total_climb_height,
                TimeUtil.miToFoot(runData.getClimbHeight(), this) + TimeUtil.getFootUnit(this)));
        return adapter;
    }

    /**
     * Adds total steps, steps per minute and stride to the bike list. A zero duration shows "--"
     * for steps per minute, and zero steps show "--" for stride.
     */
    private RecordItemAdapter createNormalAdapter() {
        RecordItemAdapter adapter = createBikeAdapter();
        List<RecordItemBean> data = adapter.getData();
        data.add(new RecordItemBean(R.mipmap.record_total_steps, R.string.sport_total_steps,
                runData.getStepNum() + getString(R.string.hint_step_text)));
        if (runData.getStepTime() > 0) {
            int stepPerMin = runData.getStepNum() * 60 / runData.getStepTime();
            data.add(new RecordItemBean(R.mipmap.record_step_min, R.string.steps_per_min,
                    stepPerMin + getString(R.string.steps_per_min_unit)));
        } else {
            data.add(new RecordItemBean(R.mipmap.record_step_min, R.string.steps_per_min,
                    "--" + getString(R.string.steps_per_min_unit)));

        }
        //步长
        String stepDistance = "--";
        if (runData.getStepNum() > 0) {
            // Stride in centimetres from metres and steps, truncated: 5000 m over 6000 steps gives
            // 83, which TimeUtil.cmToIn then formats.
            stepDistance = TimeUtil.cmToIn(runData.getStepMileage() * 100 / runData.getStepNum(), this);
        }
        data.add(new RecordItemBean(R.mipmap.record_average_step, R.string.step_length,
                stepDistance + TimeUtil.getStrideUnit(this)));
        return adapter;
    }


    /**
     * Loads every location record for stepDate, flattens their points into latLngs in record
     * order, then sends message 2 so the handler draws them.
     */
    Runnable initRunLocationModels = new Runnable() {
        @Override
        public void run() {
            runLocationModels = SportDB.getInstance().getRunLocationData(stepDate);
            Log.i("AMapPlaybackActivity", "runTime:" + runData.getRunTime());
            latLngs = new ArrayList<>();
            for (RunRecordModel locationModel : runLocationModels) {
                // Each record holds points as "lat,lng" joined by ";". A point lacking either part
                // is skipped, and a bad number throws in parseDouble.
                String[] points = locationModel.getLocationData().split(";");
                for (String point : points) {
                    String[] dots = point.split(",");
                    if (dots.length < 2) continue;
                    Log.e("latlng", "sportplaybackactivity dots[0]=" + dots[0] + "dots[1]=" + dots[1]);
                    LatLng latLng = new LatLng(Double.parseDouble(dots[0]), Double.parseDouble(dots[1]));
                    latLngs.add(latLng);
                }
            }

            // obtainMessage reuses a pooled Message, and what = 2 is the only code the handler
            // acts on.
            Message m = handler.obtainMessage();
            m.what = 2;
            handler.sendMessage(m);
        }
    };

    /**
     * The two MapViews need the activity's lifecycle calls passed on; the same holds for onPause,
     * onSaveInstanceState and onDestroy below.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        mapTransView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        mapTransView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
        mapTransView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        mapTransView.onDestroy();
        // Clears the watch's sport status when the screen goes away, as onResult also does after a
        // transfer.
        Watch.getInstance().setSportStatus(false);
    }

    /**
     * 画轨迹的方法
     */
    private void setUpMap(List<LatLng> positions, boolean isInCn) {
        // Draws the same gradient polyline on both maps, centres the main map on the first point
        // and fits the second map to the whole route with 30 px of padding, then marks the start
        // and end on each. An empty list adds an empty line and moves no camera.
        List<LatLng> offsetLatLng = new ArrayList<>();
        List<Integer> randomColorList = new ArrayList<>();
        int color1 = Color.parseColor("#FFFFF000");
        int color2 = Color.parseColor("#FF00FF90");
        int totalCount = positions.size();
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        for (int i = 0; i < totalCount; i++) {
            // Colour position is i / totalCount, so four points get 0, 0.25, 0.5 and 0.75, and the
            // last point stops just short of color2.
            int color = (int) (argbEvaluator.evaluate((float) i / totalCount, color1, color2));
            randomColorList.add(color);
        }
        if (aMap != null) {
            aMap.addPolyline(new PolylineOptions().
                    addAll(positions).geodesic(true).colorValues(randomColorList)
                    .useGradient(true));
        }
        if (positions.size() > 0) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(positions.get(0)));
        }

        if (aTransMap != null) {
            aTransMap.addPolyline(new PolylineOptions().
                    addAll(positions).geodesic(true).colorValues(randomColorList)
                    .useGradient(true));
        }
        if (positions.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < positions.size(); i++) {
                builder.include(positions.get(i));
            }
            int padding = 30;
            aTransMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
        }

        if (positions.size() > 0) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(positions.get(0));
            markerOptions.icon(
                    BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.sport_record_start)));
            aMap.addMarker(markerOptions);

            MarkerOptions endOptions = new MarkerOptions();
            endOptions.position(positions.get(positions.size() - 1));
            endOptions.icon(
                    BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.sport_record_end)));
            aMap.addMarker(endOptions);

            // The start marker options are shared by both maps, while the end marker gets a
            // second, identical options object.
            aTransMap.addMarker(markerOptions);

            MarkerOptions endOptions1 = new MarkerOptions();
            endOptions1.position(positions.get(positions.size() - 1));
            endOptions1.icon(
                    BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.sport_record_end)));
            aTransMap.addMarker(endOptions1);
        }
    }

    /**
     * Entry point: packs the model and the transfer flag under the keys onCreate reads back.
     */
    public static void launch(Context context, SportStepModel stepModel, boolean needTransfer) {

        Intent intent = new Intent(context, SportPlaybackActivity.class);
        intent.putExtra(DATA, stepModel);
        intent.putExtra(TRANSFER, needTransfer);
        context.startActivity(intent);

    }

    /**
     * 对地图进行截屏
     */
    public void screenShot() {

        // Captures the main map, lays a capture of the whole window over it, and writes the result
        // to share_screenshot.png in the Pictures folder. The StringBuffer collects a success and
        // render-status note that is not passed on.
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {

            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                if (null == bitmap) {
                    return;
                }
                // The window is captured through the decor view's drawing cache, which is released
                // once its pixels have been copied.
                View decorView = getWindow().getDecorView();
                decorView.setDrawingCacheEnabled(false);
                decorView.buildDrawingCache();
                Bitmap bitmap1 = Bitmap.createBitmap(decorView.getDrawingCache());
                int w = bitmap1.getWidth();
                int h = bitmap1.getHeight();
                int[] pixels = new int[w * h];
                bitmap1.getPixels(pixels, 0, w, 0, 0, w, h);

                // Looks at each pixel of the window capture whose red, green and blue are all
                // zero.
                for (int i = 0; i < pixels.length; i++) {
                    int clr = pixels[i];
                    int red = (clr & 0x00ff0000) >> 16; // 取高两位
                    int green = (clr & 0x0000ff00) >> 8; // 取中两位
                    int blue = clr & 0x000000ff; // 取低两位
                    if (red == 0 && green == 0 && blue == 0) {
                        pixels[i] = pixels[i] & 0xffffff + (0 << 24);
                    }
                }

                Bitmap finbitmap = Bitmap.createBitmap(pixels, bitmap1.getWidth(), bitmap1.getHeight(), Bitmap.Config.ARGB_8888);

                decorView.destroyDrawingCache();
                // The map bitmap sets the output size; the window capture is stretched to the same
                // size and drawn over it.
                Bitmap bitmap2 = mergeThumbnailBitmap(bitmap, finbitmap);
                try {
                    File rootFolder = saveFileName("share_screenshot.png");
                    // 输出文件
                    FileOutputStream fos = null;
                    fos = new FileOutputStream(rootFolder);

                    boolean compressed = bitmap2.compress(Bitmap.CompressFormat.PNG, 100, fos);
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
                    StringBuffer buffer = new StringBuffer();
                    if (compressed) {
                        buffer.append("截屏成功 ");
                    } else {
                        buffer.append("截屏失败 ");
                    }
                    if (status != 0) {
                        buffer.append("地图渲染完成，截屏无网格");
                    } else {
                        buffer.append("地图未渲染完成，截屏有网格");
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void screenShot1() {

        // Builds the share image: the map screenshot at the top and the sliding panel's content
        // drawn below an offset, saved as a timestamped PNG, after which an EventBus event is
        // posted.
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {

            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                if (null == bitmap) {
                    return;
                }
                int statusBarHeight = ScreenUtils.getStatusBarHeight(SportPlaybackActivity.this);
                float imageHeightDP = 55;
                int imageHeight = SizeUtils.dp2px(SportPlaybackActivity.this, imageHeightDP);
                // The panel starts below the status bar plus a 55 dp band. When that layout is no
                // taller than the map bitmap, the image takes the map height and the panel is
                // moved to the bottom instead: a 2000 px map with a 1200 px panel puts it at 800.
                int top = statusBarHeight + imageHeight;
                int screenShotHeight = mSlidingUpLayout.getChildHeight() + top;
                if (screenShotHeight <= bitmap.getHeight()) {
                    screenShotHeight = bitmap.getHeight();
                    top = screenShotHeight - mSlidingUpLayout.getChildHeight();
                }
                Bitmap screenShotBitmap = Bitmap.createBitmap(mSlidingUpLayout.getMeasuredWidth(),
                        screenShotHeight,
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(screenShotBitmap);
                canvas.drawBitmap(bitmap, 0, 0, null);
                canvas.save();
                // A zero line height makes the layout recompute its positions first.
                if (mSlidingUpLayout.getDyLineHeight() == 0) {
                    mSlidingUpLayout.doViewPositionChanged();
                }
                canvas.translate(0, screenShotHeight - mSlidingUpLayout.getDyLineHeight());
                canvas.restore();
                canvas.save();
                canvas.translate(0, top);
                mSlidingUpLayout.drawChild(canvas);
                canvas.restore();
                FileOutputStream fos = null;
                try {
                    String name = "share_screenshot_" + System.currentTimeMillis() + ".png";
                    // The file name is stored under "home_share_picture_name" so code handling the
                    // event can find the newest image.
                    TimeUtil.put(SportPlaybackActivity.this, "home_share_picture_name", name);
                    // 输出文件
                    fos = new FileOutputStream((saveScreenShotFileName(name)));
                    screenShotBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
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
                // Posted after the try block, so the event goes out even when writing the file
                // threw.
                EventBus.getDefault().post(new EventInfo(2795, SportPlaybackActivity.this));
            }
        });
    }

    /**
     * 将两个Bitmap合并绘制
     */
    private Bitmap mergeThumbnailBitmap(Bitmap foreground, Bitmap background) {
        int bgWidth = foreground.getWidth();
        int bgHeight = foreground.getHeight();
        int fgWidth = background.getWidth();
        Bitmap newMap = Bitmap.createBitmap(bgWidth, bgHeight, foreground.getConfig());
        Canvas canvas = new Canvas(newMap);
        float scaleWidth = (float) bgWidth / fgWidth;
        float scaleHeight = (float) bgHeight / background.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(scaleWidth, scaleHeight);
        Paint paint = new Paint();
        canvas.drawBitmap(foreground, 0, 0, null);
        canvas.drawBitmap(background, matrix, null);

        return newMap;
    }

    public void getTransMap() {
        Log.e("RunService", "getTransMap");
        // Captures the second map and scales it to transWidth by transHeight. The axes are scaled
        // apart, so a 1080x1080 capture becomes 240x160 when flashType is "0". A missing capture
        // or result still sends the summary, but without a map.
        aTransMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {

            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                if (bitmap == null) {
                    sendSportData(0, null);
                    return;
                }
                // 获得图片的宽高
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // 计算缩放比例
                float scaleWidth = ((float) transWidth) / width;
                float scaleHeight = ((float) transHeight) / height;
                // 取得想要缩放的matrix参数
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                // 得到新的图片
                transBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                Log.e("RunService", "transBitmap=" + transBitmap);
                if (transBitmap == null) {
                    sendSportData(0, null);
                } else {
                    sendSportData(1, transBitmap);
                }
            }
        });

    }

    //0 不显示地图 1显示地图
    private void sendSportData(int transNeedMap, Bitmap transBitmap) {

        // Nothing is sent when the watch is not available or the config character at index 27 is
        // "0".
        String appConfig = (String) TimeUtil.get(getApplicationContext(), "data_app_config",
                "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        if (!Watch.getInstance().isAvailable()) {
            return;
        }
        if (appConfig.substring(27, 28).equals("0")) {
            return;
        }
        String transSportStartDate = runData.getStepDate();
        int transSportModel = TimeUtil.getTransSportModel(runData.getSportMode());
        int transStep = runData.getStepNum();
        int distance = runData.getStepMileage();
        float transCalorie = runData.getStepCalorie();
        int time = getTransRunningTime();
        int transPace = getPace();
        int stepPerMinute = runData.getStepTime() > 0 ? runData.getStepNum() * 60 / runData.getStepTime() : 0;
        int distanceInt = 0;
        int distanceDec = 0;

        // Splits the distance text at its decimal point: "5.23" gives 5 and 23. A zero distance
        // sends 0 and 0.
        if (distance != 0) {
            String s = TimeUtil.miToKm(distance, getApplicationContext());
            s = s.replace(".", ":");
            String[] split = s.split(":");
            distanceInt = Integer.parseInt(split[0]);
            distanceDec = Integer.parseInt(split[1]);
        }


        int calInt = 0;
        int calDec = 0;
        if (transCalorie != 0) {
            String s = String.format(Locale.ENGLISH, "%.2f", transCalorie);
            // The same dot-to-colon split is applied to the text with two decimals, so 123.5f
            // gives 123 and 50 hundredths.
            s = s.replace(".", ":");
            String[] split1 = s.split(":");
            calInt = Integer.parseInt(split1[0]);
            calDec = Integer.parseInt(split1[1]);
        }

        int paceInt = 0;
        int paceDec = 0;

        int unit = (int) TimeUtil.get(getApplicationContext(), "data_setting_unit", 0);
        // Pace is split into minutes and seconds per unit, using the same mile factor as the list:
        // 360 s gives 6 and 0.
        if (runData.getStepMileage() != 0) {
            int kmPerMin;
            if (unit == 1) {
                double km = 0.6214 * ((double) runData.getStepMileage() / 1000);
                kmPerMin = (int) (runData.getStepTime() / km);
            } else {
                kmPerMin = (int) (runData.getStepTime() / (runData.getStepMileage() / 1000.0));
            }

            paceInt = kmPerMin / 60;
            paceDec = kmPerMin % 60;
        }
        Log.e("SportPlaybackActivity", "distanceInt=" + distanceInt + "distanceDec=" + distanceDec +
                "calInt=" + calInt +
                "calDec=" + calDec +
                "paceInt=" + paceInt +
                "paceDec=" + paceDec
        );
        Log.e("SportPlaybackActivity", "every second transSportStartDate=" + transSportStartDate + "transSportModel=" + transSportModel +
                "transStep=" + transStep + "distance=" + distance + "transCalorie=" + transCalorie + "time=" + time +
                "transPace=" + transPace + "stepPerMinute=" + stepPerMinute
        );
        Log.e("SportPlaybackActivity", "transSportStatus=" + 0 + "transNeedMap=" + transNeedMap + "transNeedSave=" + 1);
        // Status 0 and save flag 1 are fixed. The bitmap passed is the field that getTransMap
        // fills, even when transNeedMap is 0.
        Watch.getInstance().setSport(transSportStartDate, transSportModel, transStep, distanceInt, distanceDec, calInt,
                calDec, time, paceInt, paceDec, stepPerMinute, 0, transNeedMap, 1, this.transBitmap, new HDFSportTransListener() {
            @Override
            public void onProgress(final int progress) {
                Log.e("RunService", "progress=" + progress);
            }

            @Override
            public void onResult(final boolean isSuccess) {
                Log.e("RunService", "isSuccess=" + isSuccess);
                // The flag is cleared whatever the result, before the finishing check, so it does
                // not stay set when the user has already left.
                Watch.getInstance().setSportStatus(false);
                boolean destroyed = ((Activity) mContext).isFinishing();
                if (destroyed) {
                    Log.e("RunService", "activity is destory");
                    return;
                } else {

                    // The loading dialog is only shown when a map is sent, so it is only dismissed
                    // then; a dismiss on a detached window throws IllegalArgumentException, which
                    // is just logged.
                    if (transNeedMap == 1) {
                        try {
                            loadDialog.dismiss();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                    // runOnUiThread makes the toast run on the main thread whichever thread
                    // delivers onResult.
                    SportPlaybackActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isSuccess) {
                                Toast.makeText(getApplicationContext(), getString(R.string.hint_sync_ok), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.hint_sync_no), Toast.LENGTH_LONG).show();

                            }
                        }
                    });
                }
            }
        });
        // The dialog is shown after setSport has been called, and cannot be cancelled by touch or
        // back, so it stays until onResult dismisses it.
        if (transNeedMap == 1) {
            dialogLoading();
        }
    }

    /**
     * Converts an "h:m:s" run time to seconds: "01:02:03" gives 3723. Fewer than three fields or a
     * non-number throws.
     */
    private int getTransRunningTime() {
        String[] split = runData.getRunTime().split(":");
        return Integer.parseInt(split[0]) * 60 * 60 + Integer.parseInt(split[1]) * 60 + Integer.parseInt(split[2]);
    }

    /**
     * Milliseconds per kilometre, always in kilometres whatever the unit setting. 1800 s over 5000
     * m gives 360 s and returns 360000; splitting into minutes and seconds and joining them again
     * only truncates to whole seconds.
     */
    private int getPace() {
        int transPace = 0;
        if (runData.getStepMileage() != 0) {
            transPace = (int) (runData.getStepTime() / (runData.getStepMileage() / 1000.0));
            int minutes = transPace / 60;
            int seconds = transPace % 60;
            transPace = (minutes * 60 + seconds) * 1000;
        }
        return transPace;
    }

    private void dialogLoading() {
        loadDialog = new LoadDialog(this);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(false);
        loadDialog.show();
    }

    /**
     * While SyncSport reports a sync in progress, every key, back included, is consumed so the
     * screen cannot be left mid-transfer.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //同步运动时，拦截按键
        if (SyncSport.getInstance(getApplicationContext()).isRun()) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
