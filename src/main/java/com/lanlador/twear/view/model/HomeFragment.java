/*
 * Drives the home screen of a watch companion app: a step ring card, weather, the device
 * connection state, a row of fixed health tiles and a configurable grid of tiles. It also awards
 * medals from sport statistics and shares a screenshot of the page. Watch notify listeners parse
 * JSON into models, store them and post refresh codes on EventBus. Load codes, posted by initData
 * or by a full-refresh code, are answered in onBackgroundEvent with refresh codes, and onMainEvent
 * turns those into view or grid-tile updates on the main thread. Grid contents and order come from
 * home-page rows in IbandDB, and the grid is rebuilt whenever the stored order no longer matches
 * what is shown.
 */
package com.lanlador.twear.view.model;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.ShareSDKCallback;
import cn.sharesdk.instagram.Instagram;
import cn.sharesdk.line.Line;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lanlador.applib.utils.LogUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.applib.utils.TimeUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleActionListener;
import com.lanlador.sdk.callback.BleNotifyListener;
import com.lanlador.sdk.common.BitUtil;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncAlert;
import com.lanlador.twear.SyncData;
import com.lanlador.twear.adapter.HomePageAdapter;
import com.lanlador.twear.bean.BloodSugarModel;
import com.lanlador.twear.bean.BoModel;
import com.lanlador.twear.bean.BpModel;
import com.lanlador.twear.bean.HeartAllDayModel;
import com.lanlador.twear.bean.HeartModel;
import com.lanlador.twear.bean.HomePageModel;
import com.lanlador.twear.bean.MedalModel;
import com.lanlador.twear.bean.SleepModel;
import com.lanlador.twear.bean.StepModel;
import com.lanlador.twear.bean.TemperatureModel;
import com.lanlador.twear.bean.WeatherModel;
import com.lanlador.twear.bmp.BmpManager;
import com.lanlador.twear.common.AppGlobal;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.ui.CircularView;
import com.lanlador.twear.ui.HomeGridView;
import com.lanlador.twear.view.base.BaseEventFragment;
import com.lanlador.twear.view.dialog.SearchDeviceDialog;
import com.lanlador.twear.view.dialog.ShareDialog;
import com.lanlador.twear.view.main.BloodSugarActivity;
import com.lanlador.twear.view.main.BoActivity;
import com.lanlador.twear.view.main.BpActivity;
import com.lanlador.twear.view.main.DeviceNewActivity;
import com.lanlador.twear.view.main.HrActivity;
import com.lanlador.twear.view.main.HrAllDayActivity;
import com.lanlador.twear.view.main.MetActivity;
import com.lanlador.twear.view.main.PressureActivity;
import com.lanlador.twear.view.main.SleepActivity;
import com.lanlador.twear.view.main.StepActivity;
import com.lanlador.twear.view.main.TemperatureActivity;
import com.lanlador.twear.view.main.TrainActivity;
import com.lanlador.twear.view.main.WomanCalendarActivity;
import com.lanlador.twear.view.setting.CustomizeHomePageActivity;
import com.lanlador.twear.view.setting.WomanActivity;
import com.braveto.sport.activity.SportRecordActivity;
import com.braveto.sport.bean.EventInfo;
import com.braveto.sport.db.SportDB;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionAdapter;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;
import me.weyye.hipermission.PermissionView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Fragment built on BaseEventFragment, whose hooks (initView, initVariables, initListener,
 * initData) set up views, listeners and the first data load; EventBus subscribers below receive
 * the codes the rest of the app and this class post.
 */
public class HomeFragment extends BaseEventFragment {

    /**
     * Views bound by ButterKnife inside initView; every field in this block stays null until that
     * bind call has run, so no other method may touch them earlier.
     */
    @BindView(R.id.home_sleep_hour_unit)
    TextView homeSleepHourUnit;
    @BindView(R.id.gv_menu)
    HomeGridView gvMenu;
    @BindView(R.id.iv_step)
    ImageView ivStep;
    @BindView(R.id.tv_step_date)
    TextView tvStepDate;
    @BindView(R.id.tv_step_number)
    TextView tvStepNumber;
    @BindView(R.id.tv_step_target)
    TextView tvStepTarget;
    @BindView(R.id.tv_step_distance)
    TextView tvStepDistance;
    @BindView(R.id.tv_step_ka)
    TextView tvStepKa;
    @BindView(R.id.cv_step)
    CircularView cvStep;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_arrangement)
    ImageView ivArrangement;
    @BindView(R.id.home_add_device)
    ImageView homeAddDevice;
    @BindView(R.id.home_add_device_text)
    TextView homeAddDeviceText;
    @BindView(R.id.iv_status)
    TextView ivStatus;
    @BindView(R.id.home_temperature_string)
    TextView homeTemperatureString;
    @BindView(R.id.home_temperature)
    TextView homeTemperature;
    @BindView(R.id.home_date)
    TextView homeDate;
    @BindView(R.id.home_weather)
    ImageView homeWeather;
    @BindView(R.id.home_step)
    RelativeLayout homeStep;
    @BindView(R.id.home_heart)
    RelativeLayout homeHeart;
    @BindView(R.id.home_sleep)
    RelativeLayout homeSleep;
    @BindView(R.id.home_blood_oxygen)
    RelativeLayout homeBloodOxygen;
    @BindView(R.id.home_blood_pressure)
    RelativeLayout homeBloodPressure;
    @BindView(R.id.home_train)
    RelativeLayout homeTrain;
    @BindView(R.id.home_woman)
    RelativeLayout homeWoman;
    @BindView(R.id.home_heart_number)
    TextView homeHeartNumber;
    @BindView(R.id.home_sleep_time)
    TextView homeSleepTime;

    @BindView(R.id.home_sleep_minute)
    TextView homeSleepMinute;
    @BindView(R.id.home_blood_oxygen_number)
    TextView homeBloodOxygenNumber;
    @BindView(R.id.home_blood_pressure_number)
    TextView homeBloodPressureNumber;
    @BindView(R.id.home_train_minute)
    TextView homeTrainMinute;
    @BindView(R.id.home_woman_menstruation)
    TextView homeWomanMenstruation;
    @BindView(R.id.home_step_number)
    TextView homeStepNumber;
    @BindView(R.id.ll_scrollview)
    LinearLayout llScrollview;
    @BindView(R.id.home_scrollview)
    PullToRefreshScrollView homeScrollview;
    @BindView(R.id.home_item_step)
    RelativeLayout homeItemStep;

    String city = "";
    String country = "";
    String province = "";
    /**
     * Icon resource chosen by the last updateWeather call; 0 means getWeatherImg found no match,
     * in which case the previous image stays on screen.
     */
    int weatherImg = 0;

    /**
     * Latest readings parsed by the watch notify listeners; they are written from listener
     * callbacks and from onBackgroundEvent, while drawing happens on the main thread through the
     * refresh codes.
     */
    HeartModel curHeart;
    HeartAllDayModel curAllDayHeart;
    StepModel curStep;
    /**
     * Row returned by IbandDB.getLastStep, re-read on every updateStep call; the step card shows
     * this row, not curStep.
     */
    StepModel lastStep;
    /**
     * Read by updateRun, which shows "0" while this is null.
     */
    StepModel curTrain;
    BpModel curBp;
    BoModel curBo;
    TemperatureModel curTemperature;
    BloodSugarModel curBloodSugar;
    List<SleepModel> curSleeps;
    /**
     * Today's weather row, stored by the 1806 background handler and drawn when 2807 arrives; an
     * earlier value is kept when no row for today exists.
     */
    WeatherModel weatherModel;
    private BleActionListener actionListener;
    private SearchDeviceDialog searchDeviceDialog;
    private ShareDialog shareDialog;
    private String filePath; //图片地址

    private Gson mGson;
    private BmpManager bmpManager;
    /**
     * Current day string from TimeUtil.getNowYMD, set at the start of statisticsMedal; the
     * per-group medal methods stamp it on newly completed medals, so they must run after
     * statisticsMedal has set it.
     */
    private String today;
    /**
     * Rows handed to the grid adapter; onResume compares a fresh query against this list to decide
     * whether the grid needs rebuilding.
     */
    List<HomePageModel> menuAddedList = new ArrayList<>();
    /**
     * All home-page rows, used to seed default rows in initGridView and collected into by
     * checkDisplayMenu before saving.
     */
    List<HomePageModel> homePageList = new ArrayList<>();
    private HomePageAdapter homePageAdapter;

    /**
     * Message for a share target whose client is not valid; getPlatform fills it and shareImage
     * shows it, so getPlatform must run first, as the ShareDialog callback does.
     */
    private String notInstallString = "";

    private MyPlatformActionListener myPlatformActionListener= null;
    private int modelNumber = 10;
    /**
     * Context the ShareDialog is built with; it is set by the 2795 event or by the
     * storage-permission callback, and showCustomShare does nothing while it is null.
     */
    private Context shareCustomContext;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflates without attaching (false), because the fragment framework adds the returned
        // root itself.
        root = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        initGson();
        myPlatformActionListener = new MyPlatformActionListener();
        String filedir = AppGlobal.HOME_SHARE_PICTURE;
        filePath = "/storage/emulated/0/Android/data/com.lanlador.twear/files/Pictures/share/screenshot.png";
        // The three labels cover the pull, refreshing and release stages of the pull-to-refresh
        // header.
        homeScrollview.getLoadingLayoutProxy().setPullLabel(getString(R.string.drop_down_to_refresh));
        homeScrollview.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.synchronizing_data));
        homeScrollview.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.release_refresh_now));
        // Pull-to-refresh starts disabled; updateConnectStatus(true) turns it on once a device is
        // connected and turns it off again on disconnect.
        homeScrollview.setPullToRefreshEnabled(false);
        homeScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull while SyncData or SyncAlert is already running posts nothing, so two
                // syncs are never started from here; the spinner is ended later by
                // updateScrollView or by a disconnect.
                if (!SyncData.getInstance().isRun() && !SyncAlert.getInstance(mContext).isRun()) {
                    // request a data sync
                    EventBus.getDefault().post(new EventMessage(1900));
                }
            }
        });

    }

    /**
     * Ends the pull-to-refresh spinner; it is called from onBackgroundEvent on a worker thread, so
     * the view call is moved to the UI thread, and a null mContext ends up as the caught
     * NullPointerException.
     */
    private void updateScrollView() {
        try {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    homeScrollview.onRefreshComplete();
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds mGson with a Date adapter that hands the JSON value's string to the Date(String)
     * constructor, which parses through Date.parse; only the step, heart and all-day-heart
     * listeners use mGson, while the others parse with a plain new Gson() that lacks this adapter.
     */
    private void initGson() {
        GsonBuilder gsonbBuilder = new GsonBuilder();
        gsonbBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                return new Date(json.getAsJsonPrimitive().getAsString());
            }
        });
        mGson = gsonbBuilder.create();
    }

    @Override
    protected void initListener() {
        // Registers the notify callbacks on the Watch singleton; most listeners parse
        // data.toString() as JSON into a model, store it with saveToDate and post a refresh code,
        // leaving UI work to the main-thread subscriber.
        Watch.getInstance().setSportNotifyListener(new BleNotifyListener() {
            @Override
            public void onNotify(Object data) {
                curStep = mGson.fromJson(data.toString(), StepModel.class);
                // curStep is replaced before this test, so a zero-step notification still
                // overwrites it, but nothing is saved and no refresh is posted.
                if (curStep.getStepNum() != 0) {
                    SyncData.saveCurStep(curStep);
                    // 2800 reaches onMainEvent, which calls updateStep; that method reads the
                    // newest stored row, so the save above must come before this post.
                    EventBus.getDefault().post(new EventMessage(2800));
                }
            }
        });

        Watch.getInstance().setHrNotifyListener(new BleNotifyListener() {
            @Override
            public void onNotify(Object data) {
                curHeart = mGson.fromJson(data.toString(), HeartModel.class);
                curHeart.saveToDate();
                // 2802 makes onMainEvent redraw the grid tile with item id 3, the heart tile, when
                // it is on the grid.
                EventBus.getDefault().post(new EventMessage(2802));
            }
        });

        Watch.getInstance().setHrAllDayNotifyListener(new BleNotifyListener() {
            @Override
            public void onNotify(Object data) {
                curAllDayHeart = mGson.fromJson(data.toString(), HeartAllDayModel.class);
                curAllDayHeart.saveToDate();
                // 2820 refreshes the grid tile with item id 10.
                EventBus.getDefault().post(new EventMessage(2820));
            }
        });

        Watch.getInstance().setBpNotifyListener(new BleNotifyListener() {
            @Override
            public void onNotify(Object data) {
                curBp = new Gson().fromJson(data.toString(), BpModel.class);
                curBp.saveToDate();
                // 2803 refreshes the grid tile with item id 1.
                EventBus.getDefault().post(new EventMessage(2803));
            }
        });

        Watch.getInstance().setBoNotifyListener(new BleNotifyListener() {
            @Override
            public void onNotify(Object data) {
                curBo = new Gson().fromJson(data.toString(), BoModel.class);
                curBo.saveToDate();
                // 2804 refreshes the grid tile with item id 2.
                EventBus.getDefault().post(new EventMessage(2804));
            }
        });

        Watch.getInstance().setTemperatureNotifyListener(new BleNotifyListener() {
            @Override
            public void onNotify(Object data) {
                curTemperature = new Gson().fromJson(data.toString(), TemperatureModel.class);
                curTemperature.saveToDate();
                // 2818 refreshes the grid tile with item id 11.
                EventBus.getDefault().post(new EventMessage(2818));
            }
        });
        Watch.getInstance().setBloodSugarNotifyListener(new BleNotifyListener() {
            @Override
            public void onNotify(Object data) {
                curBloodSugar = new Gson().fromJson(data.toString(), BloodSugarModel.class);
                curBloodSugar.saveToDate();
                // 2821 refreshes the grid tile with item id 12.
                EventBus.getDefault().post(new EventMessage(2821));
            }
        });
        Watch.getInstance().setGeomagnetismNotifyListener(new BleNotifyListener() {
            @Override
            public void onNotify(Object data) {
                // Geomagnetism data is only logged; no model is kept and no refresh code is
                // posted.
                Log.e("parseGeomagnetism", "data=" + (String) data);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Log.e("zhangyun", "initData in new");
        // load requests, handled in onBackgroundEvent
        EventBus.getDefault().post(new EventMessage(1800));
        // Each load code here is answered in onBackgroundEvent by its refresh code, e.g. 1802
        // gives 2802 and 1809 gives 2818; 1797, 1798 and 1799 are not posted here but only by the
        // 2805 full refresh.
        EventBus.getDefault().post(new EventMessage(1802));
        EventBus.getDefault().post(new EventMessage(1803));
        EventBus.getDefault().post(new EventMessage(1801));
        EventBus.getDefault().post(new EventMessage(1805));
        EventBus.getDefault().post(new EventMessage(1804));
        EventBus.getDefault().post(new EventMessage(1809));
        EventBus.getDefault().post(new EventMessage(1818));
        bmpManager = new BmpManager(mContext);
        // initGridView needs gvMenu, which is bound in initView, so this runs after the view
        // exists.
        initGridView();
        SportDB.getInstance();//初始化db
    }

    /**
     * 获取到设备主页面设置，设置不显示的icon，记录到表里，网格显示动态控制
     */
    private void checkDisplayMenu() {
        String appConfig = "";
        // Only the first 12 characters of the stored config are read; a stored string shorter than
        // 12 characters makes substring throw.
        appConfig = (String) SPUtil.get(mContext, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        String appHome = appConfig.substring(0, 12);
        int pos = 1;
        Log.e(TAG, "homeItems=" + appHome);
        // Character i-1 is the flag for item id i; a '1' adds a row only when IbandDB has none for
        // that id. For example, "110100000000" with no stored rows adds ids 1, 2 and 4 at
        // positions 1, 2 and 3. pos counts only the rows added in this call, and homePageList is
        // appended to rather than cleared, so rows it already held are passed to saveAll too.
        for (int i = 1; i <= 12; i++) {
            if (appHome.substring(i - 1, i).equals("1")) {
                if (!IbandDB.getInstance().existHomeItem(i)) {
                    HomePageModel homePageTemp = new HomePageModel(i, pos, true);
                    homePageList.add(homePageTemp);
                    pos++;
                }
            }
        }
        DataSupport.saveAll(homePageList);
    }

    private void initGridView() {

        // A first run with no stored rows gets ids 1 to 9 at positions equal to their ids; ids 10
        // to 12 are never seeded here and appear only through checkDisplayMenu.
        homePageList = IbandDB.getInstance().getHomePage();

        if (homePageList == null || homePageList.size() == 0) {
            homePageList = new ArrayList<>();
            homePageList.add(new HomePageModel(1, 1, true));
            homePageList.add(new HomePageModel(2, 2, true));
            homePageList.add(new HomePageModel(3, 3, true));
            homePageList.add(new HomePageModel(4, 4, true));
            homePageList.add(new HomePageModel(5, 5, true));
            homePageList.add(new HomePageModel(6, 6, true));
            homePageList.add(new HomePageModel(7, 7, true));
            homePageList.add(new HomePageModel(8, 8, true));
            homePageList.add(new HomePageModel(9, 9, true));
            DataSupport.saveAll(homePageList);
        }

        // Only rows IbandDB reports as added reach the adapter, and this list is kept so onResume
        // can detect a changed order.
        menuAddedList = IbandDB.getInstance().getAddedHomePage();
        homePageAdapter = new HomePageAdapter(menuAddedList, mContext, new HomePageAdapter.homeItemListener() {
            @Override
            public void item(int position) {
                Log.e("changsha", "position=" +position);
                // The value switched on lines up with the item ids that onMainEvent refreshes (1
                // blood pressure, 2 oxygen, 3 heart, 4 sleep, and so on up to 12 blood sugar); an
                // id outside 1 to 12 opens nothing.
                switch (position) {
                    case 1:
                        startActivity(BpActivity.class);
                        break;
                    case 2:
                        startActivity(BoActivity.class);
                        break;
                    case 3:
                        startActivity(HrActivity.class);
                        break;
                    case 4:
                        startActivity(SleepActivity.class);
                        break;
                    case 5:
                        startActivity(TrainActivity.class);
                        break;
                    case 6:
                        // A stored menstrual day of 0, the default when unset, opens the setup
                        // page; any other value opens the calendar.
                        int day = (int) SPUtil.get(mContext, "data_menstrual_day", 0);
                        if (day != 0) {
                            startActivity(WomanCalendarActivity.class);
                        } else {
                            startActivity(WomanActivity.class);
                        }
                        break;
                    case 7:
                        startActivity(SportRecordActivity.class);
                        break;
                    case 8:
                        startActivity(PressureActivity.class);
                        break;
                    case 9:
                        startActivity(MetActivity.class);
                        break;
                    case 10:
                        startActivity(HrAllDayActivity.class);
                        break;
                    case 11:
                        startActivity(TemperatureActivity.class);
                        break;
                    case 12:
                        startActivity(BloodSugarActivity.class);
                        break;
                }
            }
        });

        gvMenu.setAdapter(homePageAdapter);
    }

    public void onResume() {
        super.onResume();
        WeatherModel weatherModel = null;
        // Weather is checked only when some WeatherModel row exists; with no rows at all the three
        // weather views keep their current visibility, and with rows but none for today they are
        // hidden.
        if (DataSupport.isExist(WeatherModel.class)) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);//设置日期格式
            weatherModel = IbandDB.getInstance().getLastWeather(df.format(new Date()));// new Date()为获取当前系统时间
            if (weatherModel != null) {
                updateWeather(weatherModel);
            } else {
                homeWeather.setVisibility(View.GONE);
                homeTemperature.setVisibility(View.GONE);
                homeTemperatureString.setVisibility(View.GONE);
            }
        }
        // The date line joins format 1 with the second space-separated token of format 0, so
        // format 0 must contain a space or indexing [1] throws.
        String timeFormat = TimeUtil.geTimeFormat(mContext, 0);
        String[] timeFormatAll = timeFormat.split(" ");
        String dataTime = TimeUtil.geTimeFormat(mContext, 1) + " " + timeFormatAll[1];
        homeDate.setText(dataTime);
        // Connection UI is recomputed from Watch.isAvailable on every resume, covering state
        // changes that happened while the fragment was paused.
        updateConnectStatus(Watch.getInstance().isAvailable());

        // Compares item ids position by position; a differing size or any mismatch rebuilds the
        // grid. For example, stored ids [3,1,4] against shown [1,3,4] differ at index 0, so
        // initGridView runs once and the method returns.
        List<HomePageModel> temp = IbandDB.getInstance().getAddedHomePage();
        if (temp.size() == menuAddedList.size()) {
            for (int i = 0; i < menuAddedList.size(); i++) {
                if (temp.get(i).getWhichItem() != menuAddedList.get(i).getWhichItem()) {
                    initGridView();
                    return;
                }
            }
        } else {
            initGridView();
        }
    }

    /**
     * Accepts either a numeric code "0" to "5" or its English word; anything else returns 0, which
     * updateWeather treats as "keep the current icon".
     */
    private int getWeatherImg(String weatherRegime) {
        int weatherImg = 0;
        if ("0".equals(weatherRegime) || "sunny".equals(weatherRegime)) {
            weatherImg = R.mipmap.weather_sunny;
        } else if ("1".equals(weatherRegime) || "shade".equals(weatherRegime)) {
            weatherImg = R.mipmap.weather_shade;
        } else if ("2".equals(weatherRegime) || "rain".equals(weatherRegime)) {
            weatherImg = R.mipmap.weather_rain;
        } else if ("3".equals(weatherRegime) || "snow".equals(weatherRegime)) {
            weatherImg = R.mipmap.weather_snow;
        } else if ("4".equals(weatherRegime) || "haze".equals(weatherRegime)) {
            weatherImg = R.mipmap.weather_haze;
        } else if ("5".equals(weatherRegime) || "sand".equals(weatherRegime)) {
            weatherImg = R.mipmap.weather_sand;
        }
        return weatherImg;
    }

    /**
     * Same mapping as getWeatherImg but to localized text; an unknown value gives an empty string.
     */
    private String getWeatherString(String weatherRegime) {
        String weatherText = "";

        if ("0".equals(weatherRegime) || "sunny".equals(weatherRegime)) {
            weatherText = getString(R.string.hint_weather_sunny);
        } else if ("1".equals(weatherRegime) || "shade".equals(weatherRegime)) {
            weatherText = getString(R.string.hint_weather_shade);
        } else if ("2".equals(weatherRegime) || "rain".equals(weatherRegime)) {
            weatherText = getString(R.string.hint_weather_rain);
        } else if ("3".equals(weatherRegime) || "snow".equals(weatherRegime)) {
            weatherText = getString(R.string.hint_weather_snow);
        } else if ("4".equals(weatherRegime) || "haze".equals(weatherRegime)) {
            weatherText = getString(R.string.hint_weather_haze);
        } else if ("5".equals(weatherRegime) || "sand".equals(weatherRegime)) {
            weatherText = getString(R.string.hint_weather_sand);
        }
        return weatherText;
    }

    private void updateStep() {
        //更新step
        int target = (int) SPUtil.get(mContext, "data_setting_target_step", 10000);
        // The target defaults to 10000 steps when none is stored.
        tvStepTarget.setText(getResources().getString(R.string.hint_target_step) + target + getResources().getString(R.string.hint_step_text));
        lastStep = IbandDB.getInstance().getLastStep();
        int unit = (int) SPUtil.get(mContext, "data_setting_unit", 0);
        String unitString = "";
        // A unit value of 1 selects the imperial label and any other value the metric one; the
        // same int is passed to Utils.miToKm so label and number agree.
        if (unit == 1) {//inch
            unitString = getString(R.string.hint_unit_inch_mi);
        } else {
            unitString = getString(R.string.hint_unit_mi);
        }
        Log.e("updateStep", "lastStep=" + lastStep);
        // With no row or a zero count only the distance, calories and date fall back to
        // placeholders; tvStepNumber and the ring keep whatever they showed before.
        if (lastStep != null && lastStep.getStepNum() != 0) {
            // Stored days use hyphens, so yyyy-MM-dd is shown as yyyy/MM/dd.
            tvStepDate.setText(lastStep.getStepDay().replaceAll("-", "/"));
            int curStepNumber = lastStep.getStepNum();
            tvStepNumber.setText(curStepNumber + "");
            Log.e(TAG, "curStepNumber=" + curStepNumber);
            // Mileage is multiplied by 1000 and truncated before conversion, e.g. 3.2456 becomes
            // 3245.
            int curMi = (int) (lastStep.getStepMileage() * 1000);
            float curKa = lastStep.getStepCalorie();
            String distance = "";
            distance = getString(R.string.hint_home_step_distance) + Utils.miToKm(curMi, unit) + unitString;
            Log.e(TAG, "curStepNumber=" + curStepNumber + "curMi" + curMi + "curKa=" + curKa);
            tvStepDistance.setText(distance);
            tvStepKa.setText(getResources().getString(R.string.hint_heat) + curKa + getResources().getString(R.string.hint_unit_ka));
            // Progress is a percentage of the target: 7500 steps against 10000 gives 75.0, and a
            // count above target gives more than 100; a stored target of 0 produces an infinite
            // float rather than an exception.
            cvStep.setProgress(((float) curStepNumber / target) * 100.0f).invaliDate();
        } else {
            tvStepKa.setText(getResources().getString(R.string.hint_heat) + "--" + getResources().getString(R.string.hint_unit_ka));
            tvStepDistance.setText(getString(R.string.hint_home_step_distance) + "--" + unitString);
            tvStepDate.setText(TimeUtil.geTimeFormat(mContext, 1));
        }

    }

    private void updateHr() {
        String heart = "--";
        if (curHeart != null) {
            heart = curHeart.getHeartRate() + "";
        }
        homeHeartNumber.setText(heart);
    }

    private void updateBo() {
        // Missing oxygen shows "0", unlike heart and blood pressure, which show dashes.
        String bo = "0";
        if (curBo != null) {
            bo = curBo.getboRate() + "";
        }
        homeBloodOxygenNumber.setText(bo);
    }

    private void updateBp() {
        String bp = "--/--";
        if (curBp != null) {
            // Joins getBpHp and getBpLp with a slash, e.g. 120 and 80 give "120/80".
            bp = curBp.getBpHp() + "" + "/" + curBp.getBpLp();
        }
        homeBloodPressureNumber.setText(bp);
    }

    private void updateSleep() {
        // Treats the light and deep sums as minutes: 300 light plus 130 deep is 430, shown as 7 in
        // the hour view and 10 in the minute view; the formatted hour string is only logged.
        int lightSum = 0;
        int deepSum = 0;
        String sleepsum = "0";
        if (curSleeps.size() != 0) {
            for (SleepModel bean : curSleeps) {
                lightSum += bean.getSleepLight();
                deepSum += bean.getSleepDeep();
            }
            double sleepSumInt = TimeUtil.getHourDouble(lightSum) + TimeUtil.getHourDouble(deepSum);
            sleepsum = String.format(Locale.US, "%.2f", sleepSumInt);
        }
        Log.e("zhangyun", "sleepsum=" + sleepsum);
        homeSleepTime.setText((lightSum + deepSum) / 60 + "");
        homeSleepMinute.setText((lightSum + deepSum) % 60 + "");

    }

    private void updateRun() {
        String sport = "0";
        if (curTrain != null) {
            sport = curTrain.getStepTime() + "";
        }
        homeTrainMinute.setText(sport);
    }

    private void updateMenstruation() {
        // Nothing happens, not even a watch command, while no last-menstruation date is stored.
        String lastMenstrualStr = (String) SPUtil.get(mContext, "data_menstrual_last", "");
        String deviceName = (String) SPUtil.get(IbandApplication.getIntance().getApplicationContext(), "data_device_bind_name", "");
        if (!"".equals(lastMenstrualStr)) {
            int[] menstrualDate = TimeUtil.getWomanYMDtoInt(lastMenstrualStr);
            // Elements 1 and 2 of the parsed date are zero-padded by TimeUtil.zero and joined by a
            // slash.
            homeWomanMenstruation.setText(TimeUtil.zero(menstrualDate[1]) + "/" + TimeUtil.zero(menstrualDate[2]));
            if (Watch.getInstance().isAvailable()) {
                int[] menstrualStatus = new int[3];
                // Utils.getMenstrualStatus fills the three-slot array, and its three values are
                // sent to the watch in that order; the null listener means no reply is observed.
                Utils.getMenstrualStatus(menstrualStatus);
                IbandApplication.getIntance().service.watch.sendCmd(BleCmd.setMenstrualStatus(menstrualStatus[0], menstrualStatus[1], menstrualStatus[2]), null);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo event) {

        Log.e("hunan", "getWhat=" + event.getWhat());
        // Events from the sport module: 2795 takes the share context from the event object and
        // opens the share dialog 500 ms later through handler2; 2796 refreshes the item-7 tile and
        // re-runs the medal statistics.
        switch (event.getWhat()) {
            case 2795: // share picture
                shareCustomContext = (Context)event.getObject();
                Message msg = handler2.obtainMessage();
                msg.what = 1;
                handler2.sendMessageDelayed(msg, 500);
                break;
            case 2796:
                int itemNumRun = IbandDB.getInstance().getAddedHomePageItemOrder(7);
                if (itemNumRun != 0) {
                    // Item orders are 1-based and getChildAt counts only attached children, so the
                    // child index is order minus 1 minus the first visible position; order 5 with
                    // first visible position 2 gives child 2. An off-screen tile yields null from
                    // getChildAt, and that null is what updateItem receives.
                    View viewTmp = gvMenu.getChildAt(itemNumRun - 1 - gvMenu.getFirstVisiblePosition());
                    homePageAdapter.updateItem(itemNumRun - 1, viewTmp, 7);
                }
                statisticsMedal();
                break;

        }
    }

    /**
     * Main-thread dispatch of refresh codes; most codes redraw one grid tile by item id (2803→1,
     * 2804→2, 2802→3, 2801→4, 2806→5, 2799→6, 2798→8, 2797→9, 2820→10, 2818→11, 2821→12), skipped
     * when getAddedHomePageItemOrder returns 0 because the tile is not on the grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage eventMessage) {
        if (eventMessage.getWhat() == 2800) {
            updateStep();
        } else if (eventMessage.getWhat() == 2802) {
            int itemNum = IbandDB.getInstance().getAddedHomePageItemOrder(3);
            if (itemNum != 0) {
                View viewTmp = gvMenu.getChildAt(itemNum - 1 - gvMenu.getFirstVisiblePosition());
                homePageAdapter.updateItem(itemNum - 1, viewTmp, 3);
            }

        } else if (eventMessage.getWhat() == 2803) {
            int itemNum = IbandDB.getInstance().getAddedHomePageItemOrder(1);
            if (itemNum != 0) {
                View viewTmp = gvMenu.getChildAt(itemNum - 1 - gvMenu.getFirstVisiblePosition());
                homePageAdapter.updateItem(itemNum - 1, viewTmp, 1);
            }

        } else if (eventMessage.getWhat() == 2801) {
            Log.e("zhangyun", "REFRESH_VIEW_SLEEP");
            int itemNum = IbandDB.getInstance().getAddedHomePageItemOrder(4);
            if (itemNum != 0) {
                View viewTmp = gvMenu.getChildAt(itemNum - 1 - gvMenu.getFirstVisiblePosition());
                homePageAdapter.updateItem(itemNum - 1, viewTmp, 4);
            }
        } else if (eventMessage.getWhat() == 2806) {
            int itemNum = IbandDB.getInstance().getAddedHomePageItemOrder(5);
            if (itemNum != 0) {
                View viewTmp = gvMenu.getChildAt(itemNum - 1 - gvMenu.getFirstVisiblePosition());
                homePageAdapter.updateItem(itemNum - 1, viewTmp, 5);
            }
        } else if (eventMessage.getWhat() == 2002) { // device connected
            updateConnectStatus(true);
        } else if (eventMessage.getWhat() == 2003) { // device disconnected
            updateConnectStatus(false);
        } else if (eventMessage.getWhat() == 2000) {
            Log.d(TAG, "STATE_DEVICE_BIND");
            IbandDB.getInstance().deleteAllHomeItem();
            updateConnectStatus(true);
        } else if (eventMessage.getWhat() == 2830) {
            checkDisplayMenu();
            initGridView();
        } else if (eventMessage.getWhat() == 2001) {
            updateConnectStatus(false);
            IbandDB.getInstance().deleteAllHomeItem();
            checkDisplayMenu();
            initGridView();
        } else if (eventMessage.getWhat() == 2807) {
            updateWeather(weatherModel);
        } else if (eventMessage.getWhat() == 2804) {
            int itemNum = IbandDB.getInstance().getAddedHomePageItemOrder(2);
            if (itemNum != 0) {
                View viewTmp = gvMenu.getChildAt(itemNum - 1 - gvMenu.getFirstVisiblePosition());
                homePageAdapter.updateItem(itemNum - 1, viewTmp, 2);
            }
        } else if (eventMessage.getWhat() == 2799) {
            updateMenstruation();
            int itemNum = IbandDB.getInstance().getAddedHomePageItemOrder(6);
            if (itemNum != 0) {
                View viewTmp = gvMenu.getChildAt(itemNum - 1 - gvMenu.getFirstVisiblePosition());
                homePageAdapter.updateItem(itemNum - 1, viewTmp, 6);
            }
        } else if (eventMessage.getWhat() == 2798) {
            int itemNum = IbandDB.getInstance().getAddedHomePageItemOrder(8);
            if (itemNum != 0) {
                View viewTmp = gvMenu.getChildAt(itemNum - 1 - gvMenu.getFirstVisiblePosition());
                homePageAdapter.updateItem(itemNum - 1, viewTmp, 8);
            }
        } else if (eventMessage.getWhat() == 2797) {
            int itemNum = IbandDB.getInstance().getAddedHomePageItemOrder(9);
            if (itemNum != 0) {
                View viewTmp = gvMenu.getChildAt(itemNum - 1 - gvMenu.getFirstVisiblePosition());
                homePageAdapter.updateItem(itemNum - 1, viewTmp, 9);
            }
        } else if (eventMessage.getWhat() == 1300) {
            updateStep();
            int itemNumRun = IbandDB.getInstance().getAddedHomePageItemOrder(7);
            if (itemNumRun != 0) {
                View viewTmp = gvMenu.getChildAt(itemNumRun - 1 - gvMenu.getFirstVisiblePosition());
                homePageAdapter.updateItem(itemNumRun - 1, viewTmp, 7);
            }
            Log.e("ctm", "DATA_CHANGE_UNIT");
            int itemUnit = IbandDB.getInstance().getAddedHomePageItemOrder(11);
            if (itemUnit != 0) {
                View viewTmp = gvMenu.getChildAt(itemUnit - 1 - gvMenu.getFirstVisiblePosition());
                homePageAdapter.updateItem(itemUnit - 1, viewTmp, 11);
            }
        } else if (eventMessage.getWhat() == 7027) {
           statisticsMedal();
            Log.e("huadafone", "DATA_LOAD_MY");
        } else if (eventMessage.getWhat() == 2820) {
            int itemNumHrAllDay = IbandDB.getInstance().getAddedHomePageItemOrder(10);
            if (itemNumHrAllDay != 0) {
                View viewTmp = gvMenu.getChildAt(itemNumHrAllDay - 1 - gvMenu.getFirstVisiblePosition());
                homePageAdapter.updateItem(itemNumHrAllDay - 1, viewTmp, 10);
            }
        } else if (eventMessage.getWhat() == 2818) {
            int itemNumTemperture = IbandDB.getInstance().getAddedHomePageItemOrder(11);
            if (itemNumTemperture != 0) {
                View viewTmp = gvMenu.getChildAt(itemNumTemperture - 1 - gvMenu.getFirstVisiblePosition());
                homePageAdapter.updateItem(itemNumTemperture - 1, viewTmp, 11);
            }
        } else if (eventMessage.getWhat() == 2821) {
            int itemNumBloodSugar = IbandDB.getInstance().getAddedHomePageItemOrder(12);
            if (itemNumBloodSugar != 0) {
                View viewTmp = gvMenu.getChildAt(itemNumBloodSugar - 1 - gvMenu.getFirstVisiblePosition());
                homePageAdapter.updateItem(itemNumBloodSugar - 1, viewTmp, 12);
            }
        }
    }

    /**
     * Seeds the medal table on first use with 12, 6, 9, 9 and 12 rows for groups 1 to 5 (48 rows),
     * then evaluates each group. The group methods index rows up to these counts minus one, so the
     * seeded counts and the counts passed to getGroupMedal must stay equal or get() throws.
     */
    private void statisticsMedal() {
        Log.e("huadafone", "statisticsMedal");
        today = TimeUtil.getNowYMD();
        medalList = IbandDB.getInstance().getMedal();
        if (medalList == null || medalList.size() == 0) {
            medalList = new ArrayList<>();
            for (int i = 1; i <= 12; i++) {
                // Each seeded row starts with an empty string, its group number, its 1-based index
                // within the group and false, i.e. not yet complete.
                MedalModel medalTemp = new MedalModel("", 1, i, false);
                medalList.add(medalTemp);
            }

            for (int i = 1; i <= 6; i++) {
                MedalModel medalTemp = new MedalModel("", 2, i, false);
                medalList.add(medalTemp);
            }

            for (int i = 1; i <= 9; i++) {
                MedalModel medalTemp = new MedalModel("", 3, i, false);
                medalList.add(medalTemp);
            }

            for (int i = 1; i <= 9; i++) {
                MedalModel medalTemp = new MedalModel("", 4, i, false);
                medalList.add(medalTemp);
            }

            for (int i = 1; i <= 12; i++) {
                MedalModel medalTemp = new MedalModel("", 5, i, false);
                medalList.add(medalTemp);
            }
            DataSupport.saveAll(medalList);
        }
        // The group methods run after today is set and after the table is seeded, because they
        // stamp today on new completions and read the seeded rows.
        statisticsStepMedal();
        statisticsClimbMedal();
        statisticsHeatMedal();
        statisticsMileageMedal();
        statisticsRunMedal();
    }

    /**
     * These lists are reloaded by every statistics call; between calls they just hold the rows
     * last loaded and saved.
     */
    List<MedalModel> medalList = new ArrayList<>();
    List<MedalModel> medalStepList = new ArrayList<>();
    List<MedalModel> medalClimbList = new ArrayList<>();
    List<MedalModel> medalHeatList = new ArrayList<>();
    List<MedalModel> medalMileageList = new ArrayList<>();
    List<MedalModel> medalRunList = new ArrayList<>();

    /**
     * Medals 0-2 compare today's steps with 10000, 20000 and 30000; medals 3-8 compare the
     * all-time total with 50000 up to 10000000. Tests are independent, so 25000 steps today
     * completes 0 and 1 in one call. A medal that is already complete keeps its original day
     * because the day is only set on the first completion.
     */
    private void statisticsStepMedal() {
        medalStepList = IbandDB.getInstance().getGroupMedal(1, 12);

        int todayStep = SportDB.getInstance().getTodayStep(today);

        if (todayStep >= 10000) {
            if (!medalStepList.get(0).getIsComplete()) {
                medalStepList.get(0).setIsComplete(true);
                medalStepList.get(0).setDay(today);
            }
        }
        if (todayStep >= 20000) {
            if (!medalStepList.get(1).getIsComplete()) {
                medalStepList.get(1).setIsComplete(true);
                medalStepList.get(1).setDay(today);
            }
        }
        if (todayStep >= 30000) {
            if (!medalStepList.get(2).getIsComplete()) {
                medalStepList.get(2).setIsComplete(true);
                medalStepList.get(2).setDay(today);
            }
        }
        int totalStep = SportDB.getInstance().getTotalStep();
        if (totalStep >= 50000) {
            if (!medalStepList.get(3).getIsComplete()) {
                medalStepList.get(3).setIsComplete(true);
                medalStepList.get(3).setDay(today);
            }
        }
        if (totalStep >= 100000) {
            if (!medalStepList.get(4).getIsComplete()) {
                medalStepList.get(4).setIsComplete(true);
                medalStepList.get(4).setDay(today);
            }
        }
        if (totalStep >= 500000) {
            if (!medalStepList.get(5).getIsComplete()) {
                medalStepList.get(5).setIsComplete(true);
                medalStepList.get(5).setDay(today);
            }
        }
        if (totalStep >= 1000000) {
            if (!medalStepList.get(6).getIsComplete()) {
                medalStepList.get(6).setIsComplete(true);
                medalStepList.get(6).setDay(today);
            }
        }

        if (totalStep >= 5000000) {
            if (!medalStepList.get(7).getIsComplete()) {
                medalStepList.get(7).setIsComplete(true);
                medalStepList.get(7).setDay(today);
            }
        }
        if (totalStep >= 10000000) {
            if (!medalStepList.get(8).getIsComplete()) {
                medalStepList.get(8).setIsComplete(true);
                medalStepList.get(8).setDay(today);
            }
        }

        // Streak medals form a chain: only the first incomplete one among 9 (7 days), 10 (21 days)
        // and 11 (100 days) is tested per call. If the 7-day medal is complete and the 21-day one
        // is not, only the 21-day window is checked.
        if (!medalStepList.get(9).getIsComplete()) {
            if (SportDB.getInstance().getStepConsecutiveDays(TimeUtil.getRecentDays(7))) {
                medalStepList.get(9).setIsComplete(true);
                medalStepList.get(9).setDay(today);
            }
        } else if (!medalStepList.get(10).getIsComplete()) {
            if (SportDB.getInstance().getStepConsecutiveDays(TimeUtil.getRecentDays(21))) {
                medalStepList.get(10).setIsComplete(true);
                medalStepList.get(10).setDay(today);
            }
        } else if (!medalStepList.get(11).getIsComplete()) {
            if (SportDB.getInstance().getStepConsecutiveDays(TimeUtil.getRecentDays(100))) {
                medalStepList.get(11).setIsComplete(true);
                medalStepList.get(11).setDay(today);
            }
        }
        Log.e("huadafone", "statisticsStepMedal totalStep=" + totalStep + "todayStep=" + todayStep);
        DataSupport.saveAll(medalStepList);
    }

    /**
     * Six cumulative thresholds, 147, 324, 600, 828, 3776 and 8848, map to rows 0 to 5 of group 2;
     * a total of 700 completes rows 0, 1 and 2 in one pass.
     */
    private void statisticsClimbMedal() {
        medalClimbList = IbandDB.getInstance().getGroupMedal(2, 6);
        int totalHeight = SportDB.getInstance().getSumClimbHeight(String.valueOf(1005));
        if (!medalClimbList.get(0).getIsComplete()) {
            if (totalHeight >= 147) {
                medalClimbList.get(0).setIsComplete(true);
                medalClimbList.get(0).setDay(today);
            }
        }
        if (!medalClimbList.get(1).getIsComplete()) {
            if (totalHeight >= 324) {
                medalClimbList.get(1).setIsComplete(true);
                medalClimbList.get(1).setDay(today);
            }
        }
        if (!medalClimbList.get(2).getIsComplete()) {
            if (totalHeight >= 600) {
                medalClimbList.get(2).setIsComplete(true);
                medalClimbList.get(2).setDay(today);
            }
        }
        if (!medalClimbList.get(3).getIsComplete()) {
            if (totalHeight >= 828) {
                medalClimbList.get(3).setIsComplete(true);
                medalClimbList.get(3).setDay(today);
            }
        }
        if (!medalClimbList.get(4).getIsComplete()) {
            if (totalHeight >= 3776) {
                medalClimbList.get(4).setIsComplete(true);
                medalClimbList.get(4).setDay(today);
            }
        }
        if (!medalClimbList.get(5).getIsComplete()) {
            if (totalHeight >= 8848) {
                medalClimbList.get(5).setIsComplete(true);
                medalClimbList.get(5).setDay(today);
            }
        }
        Log.e("huadafone", "statisticsClimbMedal totalHeight=" + totalHeight);
        DataSupport.saveAll(medalClimbList);

    }

    /**
     * Today's float total is checked against 200, 500 and 800 for rows 0-2, and the all-time total
     * against 1000 up to 100000 for rows 3-8; an all-time 6000 completes rows 3 and 4.
     */
    private void statisticsHeatMedal() {
        medalHeatList = IbandDB.getInstance().getGroupMedal(3, 9);

        float todayHeat = SportDB.getInstance().getTodayHeat(today);
        if (todayHeat >= 200) {
            if (!medalHeatList.get(0).getIsComplete()) {
                medalHeatList.get(0).setIsComplete(true);
                medalHeatList.get(0).setDay(today);
            }
        }

        if (todayHeat >= 500) {
            if (!medalHeatList.get(1).getIsComplete()) {
                medalHeatList.get(1).setIsComplete(true);
                medalHeatList.get(1).setDay(today);
            }
        }

        if (todayHeat >= 800) {
            if (!medalHeatList.get(2).getIsComplete()) {
                medalHeatList.get(2).setIsComplete(true);
                medalHeatList.get(2).setDay(today);
            }
        }

        float totalHeat = SportDB.getInstance().getTotalHeat();
        if (totalHeat >= 1000) {
            if (!medalHeatList.get(3).getIsComplete()) {
                medalHeatList.get(3).setIsComplete(true);
                medalHeatList.get(3).setDay(today);
            }
        }

        if (totalHeat >= 5000) {
            if (!medalHeatList.get(4).getIsComplete()) {
                medalHeatList.get(4).setIsComplete(true);
                medalHeatList.get(4).setDay(today);
            }
        }

        if (totalHeat >= 10000) {
            if (!medalHeatList.get(5).getIsComplete()) {
                medalHeatList.get(5).setIsComplete(true);
                medalHeatList.get(5).setDay(today);
            }
        }

        if (totalHeat >= 20000) {
            if (!medalHeatList.get(6).getIsComplete()) {
                medalHeatList.get(6).setIsComplete(true);
                medalHeatList.get(6).setDay(today);
            }
        }

        if (totalHeat >= 50000) {
            if (!medalHeatList.get(7).getIsComplete()) {
                medalHeatList.get(7).setIsComplete(true);
                medalHeatList.get(7).setDay(today);
            }
        }

        if (totalHeat >= 100000) {
            if (!medalHeatList.get(8).getIsComplete()) {
                medalHeatList.get(8).setIsComplete(true);
                medalHeatList.get(8).setDay(today);
            }
        }
        Log.e("huadafone", "statisticsHeatMedal todayHeat=" + todayHeat + "totalHeat=" + totalHeat);
        DataSupport.saveAll(medalHeatList);

    }

    /**
     * Nine cumulative thresholds from 8000 to 4828000 map to rows 0-8 of group 4; a total of 45000
     * completes rows 0, 1 and 2.
     */
    private void statisticsMileageMedal() {
        medalMileageList = IbandDB.getInstance().getGroupMedal(4, 9);
        int totalMileage = SportDB.getInstance().getTotalMileage();
        if (!medalMileageList.get(0).getIsComplete()) {
            if (totalMileage >= 8000) {
                medalMileageList.get(0).setIsComplete(true);
                medalMileageList.get(0).setDay(today);
            }
        }
        if (!medalMileageList.get(1).getIsComplete()) {
            if (totalMileage >= 20000) {
                medalMileageList.get(1).setIsComplete(true);
                medalMileageList.get(1).setDay(today);
            }
        }
        if (!medalMileageList.get(2).getIsComplete()) {
            if (totalMileage >= 40000) {
                medalMileageList.get(2).setIsComplete(true);
                medalMileageList.get(2).setDay(today);
            }
        }
        if (!medalMileageList.get(3).getIsComplete()) {
            if (totalMileage >= 99000) {
                medalMileageList.get(3).setIsComplete(true);
                medalMileageList.get(3).setDay(today);
            }
        }
        if (!medalMileageList.get(4).getIsComplete()) {
            if (totalMileage >= 360000) {
                medalMileageList.get(4).setIsComplete(true);
                medalMileageList.get(4).setDay(today);
            }
        }
        if (!medalMileageList.get(5).getIsComplete()) {
            if (totalMileage >= 648000) {
                medalMileageList.get(5).setIsComplete(true);
                medalMileageList.get(5).setDay(today);
            }
        }
        if (!medalMileageList.get(6).getIsComplete()) {
            if (totalMileage >= 1139000) {
                medalMileageList.get(6).setIsComplete(true);
                medalMileageList.get(6).setDay(today);
            }
        }

        if (!medalMileageList.get(7).getIsComplete()) {
            if (totalMileage >= 2797000) {
                medalMileageList.get(7).setIsComplete(true);
                medalMileageList.get(7).setDay(today);
            }
        }

        if (!medalMileageList.get(8).getIsComplete()) {
            if (totalMileage >= 4828000) {
                medalMileageList.get(8).setIsComplete(true);
                medalMileageList.get(8).setDay(today);
            }
        }
        Log.e("huadafone", "statisticsMileageMedal totalMileage=" + totalMileage);
        DataSupport.saveAll(medalMileageList);

    }

    /**
     * Rows 0-4 ask whether a single session today reached 2000, 5000, 10000, 21097 or 42195; rows
     * 5-9 use the summed distance against 10000 up to 1000000. Rows 10 and 11 are a 7-day then
     * 21-day chain, tested one at a time like the step streaks.
     */
    private void statisticsRunMedal() {
        medalRunList = IbandDB.getInstance().getGroupMedal(5, 12);

        if (!medalRunList.get(0).getIsComplete()) {
            if (SportDB.getInstance().getSingleSportFinshTargetMileage(today, 2000)) {
                medalRunList.get(0).setIsComplete(true);
                medalRunList.get(0).setDay(today);
            }
        }
        if (!medalRunList.get(1).getIsComplete()) {
            if (SportDB.getInstance().getSingleSportFinshTargetMileage(today, 5000)) {
                medalRunList.get(1).setIsComplete(true);
                medalRunList.get(1).setDay(today);
            }
        }

        if (!medalRunList.get(2).getIsComplete()) {
            if (SportDB.getInstance().getSingleSportFinshTargetMileage(today, 10000)) {
                medalRunList.get(2).setIsComplete(true);
                medalRunList.get(2).setDay(today);
            }
        }

        if (!medalRunList.get(3).getIsComplete()) {
            if (SportDB.getInstance().getSingleSportFinshTargetMileage(today, 21097)) {
                medalRunList.get(3).setIsComplete(true);
                medalRunList.get(3).setDay(today);
            }
        }

        if (!medalRunList.get(4).getIsComplete()) {
            if (SportDB.getInstance().getSingleSportFinshTargetMileage(today, 42195)) {
                medalRunList.get(4).setIsComplete(true);
                medalRunList.get(4).setDay(today);
            }
        }

        int totalMileage = SportDB.getInstance().getSumDistance(String.valueOf(1001), String.valueOf(1002));
        if (!medalRunList.get(5).getIsComplete()) {
            if (totalMileage >= 10000) {
                medalRunList.get(5).setIsComplete(true);
                medalRunList.get(5).setDay(today);
            }
        }

        if (!medalRunList.get(6).getIsComplete()) {
            if (totalMileage >= 50000) {
                medalRunList.get(6).setIsComplete(true);
                medalRunList.get(6).setDay(today);
            }
        }

        if (!medalRunList.get(7).getIsComplete()) {
            if (totalMileage >= 100000) {
                medalRunList.get(7).setIsComplete(true);
                medalRunList.get(7).setDay(today);
            }
        }

        if (!medalRunList.get(8).getIsComplete()) {
            if (totalMileage >= 500000) {
                medalRunList.get(8).setIsComplete(true);
                medalRunList.get(8).setDay(today);
            }
        }

        if (!medalRunList.get(9).getIsComplete()) {
            if (totalMileage >= 1000000) {
                medalRunList.get(9).setIsComplete(true);
                medalRunList.get(9).setDay(today);
            }
        }

        if (!medalRunList.get(10).getIsComplete()) {
            if (SportDB.getInstance().getRunConsecutiveDays(TimeUtil.getRecentDays(7))) {
                medalRunList.get(10).setIsComplete(true);
                medalRunList.get(10).setDay(today);
            }
        } else if (!medalRunList.get(11).getIsComplete()) {
            if (SportDB.getInstance().getRunConsecutiveDays(TimeUtil.getRecentDays(21))) {
                medalRunList.get(11).setIsComplete(true);
                medalRunList.get(11).setDay(today);
            }
        }

        Log.e("huadafone", "statisticsRunMedal totalMileage=" + totalMileage);
        DataSupport.saveAll(medalRunList);
    }

    /**
     * Sets the connection header, enables pull-to-refresh only while connected, then decides tile
     * visibility and rearranges the woman, oxygen and train tiles around the others, copying their
     * size from the step tile.
     */
    private void updateConnectStatus(boolean isAvailable) {
        String mac = (String) SPUtil.get(IbandApplication.getIntance().getApplicationContext(), "data_device_bind_name", "");
        // Woman-tile visibility and placement use this stored state, not the isAvailable argument,
        // so the two can disagree, e.g. right after a disconnect that has not yet updated the
        // preference.
        int connectStatus = (int) SPUtil.get(mContext, "data_device_connect_state", 0);
        if(isAvailable) {
            homeAddDeviceText.setText(R.string.hint_state_connected);
            homeAddDevice.setImageResource(R.mipmap.home_device_connect);
            ivStatus.setText(R.string.app_name_hdf);
            homeScrollview.setPullToRefreshEnabled(true);
        }else{
            homeAddDeviceText.setText(R.string.hint_add_device);
            homeAddDevice.setImageResource(R.mipmap.home_add_device);
            ivStatus.setText(R.string.hint_no_connect);
            // Ends any running refresh before disabling pull, on the UI thread, so a spinner
            // started while connected does not stay on screen after the device drops.
            try {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        homeScrollview.onRefreshComplete();
                        homeScrollview.setPullToRefreshEnabled(false);
                    }
                });
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        }
        Log.e("updateConnectStatus", "bindName=" + mac);
        int hasOxygen = (int) SPUtil.get(mContext, "data_device_have_oxygen", 0);
        if (hasOxygen == 1)
            homeBloodOxygen.setVisibility(View.VISIBLE);
        else
            homeBloodOxygen.setVisibility(View.GONE);

        int hasMenstruation = (int) SPUtil.get(mContext, "data_device_have_woman_health", 0);
        // Both the device capability flag and the stored connect state must equal 1 for the woman
        // tile to show.
        if (hasMenstruation == 1 && connectStatus == 1) {
            homeWoman.setVisibility(View.VISIBLE);
        } else {
            homeWoman.setVisibility(View.GONE);
        }
        //设置女性健康位置
        RelativeLayout.LayoutParams layoutParamsWomen = (RelativeLayout.LayoutParams) homeWoman.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) homeStep.getLayoutParams();
        // The same LayoutParams object is reused across calls, so both horizontal alignments are
        // cleared first; without that a tile could end up aligned left and right at once. BELOW
        // needs no clearing because addRule replaces the anchor for that verb.
        layoutParamsWomen.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParamsWomen.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // For the two bound names tested, while the stored state is 1, the woman tile sits under
        // the sleep tile on the right, with a right margin copied from the step tile's left margin
        // so both sides match; otherwise it sits under the train tile on the left.
        if (connectStatus == 1 && (mac.equals("MTB033B") || mac.equals("MTB025B"))) {
            layoutParamsWomen.addRule(RelativeLayout.BELOW, R.id.home_sleep);
            layoutParamsWomen.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamsWomen.rightMargin = layoutParams.leftMargin;
            layoutParamsWomen.height = layoutParams.height;
            layoutParamsWomen.width = layoutParams.width;
        } else {
            layoutParamsWomen.addRule(RelativeLayout.BELOW, R.id.home_train);
            layoutParamsWomen.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParamsWomen.leftMargin = layoutParams.leftMargin;
            layoutParamsWomen.height = layoutParams.height;
            layoutParamsWomen.width = layoutParams.width;
        }
        homeWoman.setLayoutParams(layoutParamsWomen);

        // The blood pressure tile is hidden only for the one bound name tested here and shown for
        // every other name, including an empty one.
        if (mac.equals("SX7 Pro_LE")) {
            homeBloodPressure.setVisibility(View.GONE);
        } else {
            homeBloodPressure.setVisibility(View.VISIBLE);
        }
            RelativeLayout.LayoutParams layoutParamsOxygen = (RelativeLayout.LayoutParams) homeBloodOxygen.getLayoutParams();
        RelativeLayout.LayoutParams layoutParamsTrain = (RelativeLayout.LayoutParams) homeTrain.getLayoutParams();

        RelativeLayout.LayoutParams layoutParamsStep = (RelativeLayout.LayoutParams) homeStep.getLayoutParams();

        layoutParamsOxygen.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParamsOxygen.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParamsTrain.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParamsTrain.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // For that same name the oxygen tile moves under the step tile on the left and the train
        // tile under the oxygen tile; otherwise oxygen goes under sleep on the right and train
        // under blood pressure on the left.
        if (mac.equals("SX7 Pro_LE")) {
            layoutParamsOxygen.addRule(RelativeLayout.BELOW, R.id.home_step);
            layoutParamsOxygen.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParamsOxygen.leftMargin = layoutParamsStep.leftMargin;
            layoutParamsOxygen.height = layoutParamsStep.height;
            layoutParamsOxygen.width = layoutParamsStep.width;

            layoutParamsTrain.addRule(RelativeLayout.BELOW, R.id.home_blood_oxygen);
            layoutParamsTrain.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParamsTrain.leftMargin = layoutParamsStep.leftMargin;
            layoutParamsTrain.height = layoutParamsStep.height;
            layoutParamsTrain.width = layoutParamsStep.width;
        } else {
            layoutParamsOxygen.addRule(RelativeLayout.BELOW, R.id.home_sleep);
            layoutParamsOxygen.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamsOxygen.rightMargin = layoutParamsStep.leftMargin;
            layoutParamsOxygen.height = layoutParamsStep.height;
            layoutParamsOxygen.width = layoutParamsStep.width;

            layoutParamsTrain.addRule(RelativeLayout.BELOW, R.id.home_blood_pressure);
            layoutParamsTrain.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParamsTrain.leftMargin = layoutParamsStep.leftMargin;
            layoutParamsTrain.height = layoutParamsStep.height;
            layoutParamsTrain.width = layoutParamsStep.width;
        }
        // The edited rules take effect only once the params are set back, which requests a new
        // layout pass.
        homeBloodOxygen.setLayoutParams(layoutParamsOxygen);
        homeTrain.setLayoutParams(layoutParamsTrain);

    }

    /**
     * Worker-thread side of the load protocol: most load codes simply post their matching refresh
     * code, e.g. 1801→2801, 1805→2806, 1799→2798, 1798→2797, 1797→2820, 1818→2821. Only 1800 reads
     * the database first, storing the current step in curStep.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBackgroundEvent(EventMessage event) {
        // each load request is answered by the matching view refresh event
        if (event.getWhat() == 1800) {
            curStep = IbandDB.getInstance().getCurStep();
            EventBus.getDefault().post(new EventMessage(2800));
        } else if (event.getWhat() == 1802) {
            EventBus.getDefault().post(new EventMessage(2802));
        } else if (event.getWhat() == 1797) {
            EventBus.getDefault().post(new EventMessage(2820));
        } else if (event.getWhat() == 1804) {
            EventBus.getDefault().post(new EventMessage(2804));
        } else if (event.getWhat() == 1803) {
            EventBus.getDefault().post(new EventMessage(2803));
        } else if (event.getWhat() == 1801) {
            Log.i("StepFragment", "DATA_LOAD_SLEEP");
            EventBus.getDefault().post(new EventMessage(2801));

        } else if (event.getWhat() == 1805) {
            EventBus.getDefault().post(new EventMessage(2806));
        } else if (event.getWhat() == 1799) {
            EventBus.getDefault().post(new EventMessage(2798));
        } else if (event.getWhat() == 1798) {
            EventBus.getDefault().post(new EventMessage(2797));
        } else if (event.getWhat() == 1809) {
            EventBus.getDefault().post(new EventMessage(2818));
        }else if (event.getWhat() == 1818) {
            EventBus.getDefault().post(new EventMessage(2821));
        } else if (event.getWhat() == 2805) {
            // A full refresh re-posts all eleven load codes and then ends the pull spinner; the
            // spinner stops once the requests are posted, not once every tile has been redrawn.
            Log.i("StepFragment", "REFRESH_VIEW_ALL");
            EventBus.getDefault().post(new EventMessage(1800));
            EventBus.getDefault().post(new EventMessage(1802));
            EventBus.getDefault().post(new EventMessage(1803));
            EventBus.getDefault().post(new EventMessage(1801));
            EventBus.getDefault().post(new EventMessage(1805));
            EventBus.getDefault().post(new EventMessage(1804));
            EventBus.getDefault().post(new EventMessage(1799));
            EventBus.getDefault().post(new EventMessage(1798));
            EventBus.getDefault().post(new EventMessage(1797));
            EventBus.getDefault().post(new EventMessage(1809));
            EventBus.getDefault().post(new EventMessage(1818));
            updateScrollView();
        } else if (event.getWhat() == 1806) {
            // Loads today's weather; when none exists the previous weatherModel is kept, and 2807
            // is posted in either case so the main thread redraws.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);//设置日期格式
            WeatherModel weatherModel = IbandDB.getInstance().getLastWeather(df.format(new Date()));// new Date()为获取当前系统时间
            if (weatherModel != null) {
                this.weatherModel = weatherModel;
            }
            EventBus.getDefault().post(new EventMessage(2807));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void updateWeather(WeatherModel weatherModel) {
        // A null model leaves the weather views untouched; an empty regime makes them visible but
        // keeps their previous text and icon.
        if (weatherModel != null) {
            homeWeather.setVisibility(View.VISIBLE);
            homeTemperature.setVisibility(View.VISIBLE);
            homeTemperatureString.setVisibility(View.VISIBLE);
            if (!"".equals(weatherModel.getWeatherRegime())) {
                homeTemperature.setText(getWeatherString(weatherModel));
                homeTemperatureString.setText(getWeatherString(weatherModel.getWeatherRegime()));
                weatherImg = this.getWeatherImg(weatherModel.getWeatherRegime());
                if (weatherImg != 0)
                    homeWeather.setImageResource(weatherImg);
            }
        }
    }

    private String getWeatherString(WeatherModel weatherModel) {
        String weatherTemperature="";
        // Unit 0 shows the stored current temperature as is; any other value shows the min to max
        // range in Fahrenheit, truncated after scaling. For min 21 and max 30:
        // 21×1.8=37.8→37+32=69, 30×1.8=54→54+32=86, giving "69°F-86°F". Non-integer strings make
        // Integer.valueOf throw.
        int temperatureUnit = (int) SPUtil.get(mContext, "data_setting_unit_Temperature", 0);
        if (temperatureUnit==0){//摄氏度单位
            weatherTemperature=weatherModel.getNowTemperature();
        }else {//华氏度单位
            int temperatureMin = Integer.valueOf(weatherModel.getMinTemperature());
            int temperatureMax = Integer.valueOf(weatherModel.getMaxTemperature());
            int temperatureMinF = (int) (temperatureMin * 1.8) + 32;
            int temperatureMaxF = (int) (temperatureMax * 1.8) + 32;
            weatherTemperature=temperatureMinF + "°F" + "-" + temperatureMaxF + "°F";
        }

        return weatherTemperature;
    }

    /**
     * True while either sync singleton reports it is running; onViewClicked uses it to keep the
     * sleep and train pages closed during a sync.
     */
    private boolean isSync() {
        return (SyncData.getInstance().isRun() || SyncAlert.getInstance(mContext).isRun());
    }

    /**
     * Reads the whole file into a buffer sized by available() with a single read call and logs it
     * as hex; IOException is only printed.
     */
    public void imageToBase64(String path){
        try {
            InputStream is = new FileInputStream(path);
            byte[] data = new byte[is.available()];
            is.read(data);
            is.close();
            Log.e("BmpManager", "imageToBase64 bmp data= "+ BitUtil.parseByte2HexStr(data));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.home_step, R.id.home_heart, R.id.home_sleep, R.id.home_train, R.id.home_woman, R.id.home_blood_pressure, R.id.home_blood_oxygen, R.id.home_item_step, R.id.home_add_device, R.id.iv_arrangement, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_arrangement:
                startActivity(CustomizeHomePageActivity.class);
                break;
            case R.id.iv_share:
                initStorePermisson();
                break;
            // With both a bound name and a bound MAC stored, the device page opens; if either is
            // empty, the add-device path starts with the location permission check, then GPS,
            // Bluetooth and the search dialog.
            case R.id.home_add_device:
                String bondName = (String) SPUtil.get(mContext, "data_device_bind_name", "");
                String bondAddress = (String) SPUtil.get(mContext, "data_device_bind_mac", "");
                if (bondAddress.isEmpty() ||bondName.isEmpty()) {
                    initLocationPermisson();
                } else {
                    startActivity(DeviceNewActivity.class);
                }
                break;

            case R.id.home_step:
                startActivity(StepActivity.class);
                break;
            // Same rule as grid item 6: a stored menstrual day of 0 opens the setup page,
            // otherwise the calendar.
            case R.id.home_woman:
                int day = (int) SPUtil.get(mContext, "data_menstrual_day", 0);
                if (day != 0) {
                    startActivity(WomanCalendarActivity.class);
                } else {
                    startActivity(WomanActivity.class);
                }

                break;
            case R.id.home_heart:
                startActivity(HrActivity.class);
                break;
            case R.id.home_sleep:
                // The sleep and train pages stay closed while isSync is true; a toast explains why
                // and the click ends here.
                if (isSync()) {
                    showToast(getString(R.string.hint_action_in_sync));
                    return;
                }
                startActivity(SleepActivity.class);
                break;
            case R.id.home_train:
                if (isSync()) {
                    showToast(getString(R.string.hint_action_in_sync));
                    return;
                }
                startActivity(TrainActivity.class);
                break;
            case R.id.home_blood_oxygen:
                startActivity(BoActivity.class);
                break;
            case R.id.home_blood_pressure:
                startActivity(BpActivity.class);
                break;
            case R.id.home_item_step:
                startActivity(StepActivity.class);
                break;
        }
    }

    /**
     * After the storage-permission flow, onFinish starts a screenshot and then sets the share
     * context. screenShot only posts work to handler2 and the dialog appears at least 500 ms after
     * capture, so the context is set before showCustomShare reads it.
     */
    PermissionCallback permissionStoreCallback = new PermissionCallback() {

        @Override
        public void onClose() {

        }

        @Override
        public void onFinish() {
            screenShot();
            Log.e("mmp", "screenshot");
            shareCustomContext = mContext;
        }

        @Override
        public void onDeny(String permisson, int position) {
            LogUtil.i(TAG, "onDeny");
        }

        @Override
        public void onGuarantee(String permisson, int position) {
            LogUtil.i(TAG, "onGuarantee");
        }
    };

    /**
     * Created without an explicit Looper, so it runs on the thread that builds the fragment, the
     * main thread. Message 1 disables the share icon, schedules message 2 to re-enable it 1500 ms
     * later and opens the share dialog; message 2 only re-enables the icon.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) { // 此方法在ui线程运行
            switch (msg.what) {
                case 1:
                    ivShare.setEnabled(false);
                    Message msg2 = handler2.obtainMessage();
                    msg2.what = 2;
                    handler2.sendMessageDelayed(msg2, 1500);
                    showCustomShare();
                    break;
                case 2:
                    ivShare.setEnabled(true);
                    break;
            }
        }
    };

    private void initStorePermisson() {
        List<PermissionItem> permissonItems = new ArrayList<PermissionItem>();
        // From API 33 on, image-read and Bluetooth scan/connect permissions are requested; older
        // versions ask only for external-storage write.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            permissonItems.add(new PermissionItem(Manifest.permission.READ_MEDIA_IMAGES, getString(R.string.hint_permission_sd), R.mipmap.permission_ic_sd));
            permissonItems.add(new PermissionItem(Manifest.permission.BLUETOOTH_SCAN, getString(R.string.bluetooth_scan), R.mipmap.permission_ic_bluetooth));
            permissonItems.add(new PermissionItem(Manifest.permission.BLUETOOTH_CONNECT, getString(R.string.bluetooth_connect), R.mipmap.permission_ic_bluetooth));
        }else {
            permissonItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.hint_permission_sd), R.mipmap.permission_ic_sd));
        }
        HiPermission.create(mContext).permissions(permissonItems).style(R.style.PermissionBlueStyle).checkMutiPermission(permissionStoreCallback);
    }

    /**
     * Runs the capture through handler2 so it happens after any pending UI work. The page content
     * in llScrollview is drawn to a bitmap and saved as a PNG whose quality argument is ignored
     * because PNG is lossless. A null bitmap or any exception ends silently without opening the
     * dialog.
     */
    public void screenShot() {
        handler2.post(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = Utils.shotPullScrollView(llScrollview);
                FileOutputStream fos = null;
                if (bitmap != null) {
                    try {
                        // The millisecond timestamp gives each capture a new name, and storing the
                        // name in preferences is how shareImage later finds the file.
                        String screenShotName="share_screenshot_" + System.currentTimeMillis() + ".png";
                        SPUtil.put(mContext, "home_share_picture_name", screenShotName);
                        fos = new FileOutputStream(saveFileName(screenShotName));
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();

                        Message msg = handler2.obtainMessage();
                        msg.what = 1;
                        // The 500 ms delay lets the file write finish before message 1 opens the
                        // share dialog.
                        handler2.sendMessageDelayed(msg, 500);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Builds the path from the app-specific external Pictures share folder and the given name;
     * createNewFile leaves an existing file untouched, and the File object is returned even when
     * creation throws.
     */
    public File saveFileName(String screenShotName) {
        File f = null;
        File filedir = mContext.getExternalFilesDir(AppGlobal.HOME_SHARE_PICTURE);
        try {
            f = new File(filedir + "/" + screenShotName);
            f.createNewFile();
        } catch (Exception e) {
                e.printStackTrace();
        }
        return f;
    }

    private void showCustomShare() {
        // Without a share context, set by the 2795 event or the storage-permission callback, no
        // dialog is built.
        if (shareCustomContext == null){
            return;
        }

        try {
            shareDialog = new ShareDialog(shareCustomContext, new ShareDialog.ShareDialogListener() {
                @Override
                public void share(int position) {
                    Log.e("changsha", "position=" +position);
                    // getPlatform must run before shareImage because it also sets
                    // notInstallString, which shareImage shows when the client is not valid.
                    String platName = getPlatform(position);
                    shareImage(platName);
                }
            });

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.show();
    }

    Locale locale;
    /**
     * Maps dialog positions 0 to 7 to ShareSDK platform names and builds the matching
     * not-installed message. For Chinese it puts the hint before the app name (a localized WeChat
     * or Weibo label for 0, 1 and 7); for other languages it gives "<NAME> <hint>". Other
     * positions return an empty name and leave the previous message in place.
     */
    private String getPlatform(int position) {
        String platformString="";
        String appflg = "";

        // API 24 added the locale list, so the first entry is used there, and the single
        // deprecated locale field on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }

        String language = locale.getLanguage();
        switch (position) {
            case 0:
                appflg = Wechat.NAME;
                if (language.equals("zh")) {
                    notInstallString=getString(R.string.hint_share_not_install) + getString(R.string.hint_app_wechat);
                } else {
                    notInstallString=appflg + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 1:
                appflg = WechatMoments.NAME;
                if (language.equals("zh")) {
                    notInstallString=getString(R.string.hint_share_not_install) + getString(R.string.hint_app_wechat);
                } else {
                    notInstallString=appflg + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 2:
                appflg = QQ.NAME;
                if (language.equals("zh")) {
                    notInstallString=getString(R.string.hint_share_not_install) + appflg;
                }else {
                    notInstallString=appflg + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 3:
                appflg = Facebook.NAME;
                if (language.equals("zh")) {
                    notInstallString=getString(R.string.hint_share_not_install) + appflg;
                } else {
                    notInstallString=appflg + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 4:
                appflg = WhatsApp.NAME;
                if (language.equals("zh")) {
                    notInstallString=getString(R.string.hint_share_not_install) + appflg;
                } else {
                    notInstallString=appflg + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 5:
                appflg= Instagram.NAME;
                if (language.equals("zh")) {
                    notInstallString=getString(R.string.hint_share_not_install) + appflg;
                } else {
                    notInstallString=appflg + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 6:
                appflg = Line.NAME;
                if (language.equals("zh")) {
                    notInstallString=getString(R.string.hint_share_not_install) + appflg;
                } else {
                    notInstallString=appflg + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 7:
                appflg = SinaWeibo.NAME;
                if (language.equals("zh")) {
                    notInstallString=getString(R.string.hint_share_not_install) + getString(R.string.hint_share_weibo);
                } else {
                    notInstallString=appflg + " " + getString(R.string.hint_share_not_install);
                }
                break;
        }
        platformString = appflg;
        return platformString;
    }

    /**
     * ShareSDK result callback: completion and error only post empty work to the UI thread, error
     * also prints its stack trace, and cancel does nothing, so no result reaches the user.
     */
    class MyPlatformActionListener implements PlatformActionListener {

        public void onComplete(final Platform platform, int action,
                               HashMap<String, Object> res) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        public void onError(final Platform platform, int action, final Throwable t) {
            t.printStackTrace();
            t.toString();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        public void onCancel(Platform platform, int action) {
        }

    }

    /**
     * Asks ShareSDK, asynchronously, whether the platform's client is valid. If it is, the image
     * path is rebuilt and the share goes out only when that path is a non-empty file; otherwise
     * the toast built by getPlatform is shown.
     */
    public void shareImage(String platformName) {
        final Platform shareParams = ShareSDK.getPlatform(platformName);
        shareParams.isClientValid(new ShareSDKCallback<Boolean>() {
            @Override
            public void onCallback(Boolean valid) {
                if (valid) {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    String screenShotName = (String) SPUtil.get(mContext, "home_share_picture_name", "");
                    // The path of the capture written by screenShot() is rebuilt here from the
                    // name stored in preferences, without creating any file.
                    File myCaptureFile = new File(mContext.getExternalFilesDir(AppGlobal.HOME_SHARE_PICTURE), screenShotName);
                    sp.setShareType(Platform.SHARE_IMAGE);
                    Log.e("mmp", "file="+ myCaptureFile + "file.getPath()=" + myCaptureFile.getPath() );

                    // A missing or empty file, e.g. after a failed write in screenShot, means
                    // nothing is shared and no message is shown.
                    if (myCaptureFile.isFile() && myCaptureFile.length() > 0) {
                        sp.setImagePath(myCaptureFile.getPath());
                        sp.setText(" ");
                        shareParams.setPlatformActionListener(myPlatformActionListener);
                        shareParams.share(sp);
                    }
                } else {
                    showToast(notInstallString);
                }
            }
        });
    }

    private void initLocationPermisson() {

        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        // From API 31 on, Bluetooth scan and connect are requested alongside fine location; older
        // versions need only fine location for scanning.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            permissionItems.add(new PermissionItem(Manifest.permission.BLUETOOTH_SCAN, getString(R.string.bluetooth_scan), R.mipmap.permission_ic_bluetooth));
            permissionItems.add(new PermissionItem(Manifest.permission.BLUETOOTH_CONNECT, getString(R.string.bluetooth_connect), R.mipmap.permission_ic_bluetooth));
            permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.hint_permission_location), R.mipmap.permission_ic_location));
        }else {
            permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.hint_permission_location), R.mipmap.permission_ic_location));
        }
        HiPermission.create(mContext)
                .permissions(permissionItems)
                .style(R.style.PermissionBlueStyle)
                .checkMutiPermission(permissionLocationCallback);
    }

    /**
     * When the location permission flow finishes, checkGps runs; deny and grant callbacks for
     * single permissions do nothing.
     */
    PermissionCallback permissionLocationCallback = new PermissionCallback() {

        @Override
        public void onClose() {
        }

        @Override
        public void onFinish() {
            checkGps();
        }

        @Override
        public void onDeny(String permisson, int position) {
        }

        @Override
        public void onGuarantee(String permisson, int position) {

        }
    };
    AlertDialog bluetoothDialog;

    /**
     * Shows a non-cancelable dialog asking the user to turn Bluetooth on; its button dismisses the
     * dialog and calls BluetoothEnable only when the service and its watch both exist.
     */
    public void OpenBluetoothDialog() {
        PermissionView permissionView = new PermissionView(mContext);
        List<PermissionItem> Items = new ArrayList<>();
        Items.add(new PermissionItem(mContext.getString(R.string.hint_bluetooth), mContext.getString(R.string.hint_bluetooth), R.mipmap.permission_ic_bluetooth));
        permissionView.setGridViewColum(Items.size());
        permissionView.setTitle(mContext.getString(R.string.hint_bluetooth_open));
        permissionView.setMsg(mContext.getString(R.string.hint_bluetooth_open_alert));
        permissionView.setGridViewAdapter(new PermissionAdapter(Items));
        permissionView.setStyleId(R.style.PermissionBlueStyle);
        permissionView.setBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bluetoothDialog != null && bluetoothDialog.isShowing())
                    bluetoothDialog.dismiss();
                if (IbandApplication.getIntance().service != null) {
                    if (IbandApplication.getIntance().service.watch != null) {
                        IbandApplication.getIntance().service.watch.BluetoothEnable(mContext);
                    }
                }
            }
        });

        // A dialog that is already showing is kept and the newly built view is dropped, so
        // repeated calls never stack dialogs.
        if (bluetoothDialog != null && bluetoothDialog.isShowing())
            return;
        bluetoothDialog = new AlertDialog.Builder(mContext).setView(permissionView).create();
        bluetoothDialog.setCanceledOnTouchOutside(false);
        bluetoothDialog.setCancelable(false);
        // A transparent window background lets the PermissionView's own styling show instead of
        // the default dialog frame.
        bluetoothDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bluetoothDialog.show();
    }

    /**
     * Add-device flow after permissions: location off opens a prompt leading to the location
     * settings; location on but Bluetooth off opens the Bluetooth dialog; with both on, the device
     * search dialog opens.
     */
    private void checkGps() {
        if (!checkGPSIsOpen()) {
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.notifyTitle)
                    .setMessage(R.string.gpsNotifyMsg)
                    .setNegativeButton(R.string.hint_cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                    .setPositiveButton(R.string.open_gps,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // 转到手机设置界面，用户设置GPS
                                    try {
                                        Intent intent = new Intent(
                                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivity(intent); // 设置完成后返回到原来的界面
                                    } catch (ActivityNotFoundException | IllegalStateException e) {
                                        Toast.makeText(mContext, R.string.error_not_install,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            }).setCancelable(false).show();
        } else {
            if (!IbandApplication.getIntance().service.watch.isBluetoothEnable()) {
                OpenBluetoothDialog();
            } else {
                searchDeviceDialog = new SearchDeviceDialog(getActivity());
                // The search dialog cannot be dismissed by an outside tap or the back key, so it
                // closes only through its own controls.
                searchDeviceDialog.setCanceledOnTouchOutside(false);
                searchDeviceDialog.setCancelable(false);
                searchDeviceDialog.show();

            }
        }
    }

}
