/*
 * Settings screen for display units, time format and several watch features. initVariables loads
 * saved values through SPUtil and sets each row's state and visibility. Click handlers flip the
 * in-memory values, redraw the rows and send a BleCmd through qwearApplication.service.watch. Unit
 * and time choices are saved and announced on EventBus before sending. Whole-point measurement,
 * the all-day heart-rate interval and both private modes are saved only inside the BLE success
 * callback. onResume re-reads the music-control flag and the private-mode strings.
 */
package com.lanlador.twear.view.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.applib.view.dialog.NumDialog;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.service.AppNotificationListenerService;
import com.lanlador.twear.ui.items.AlertBigItems;
import com.lanlador.twear.ui.items.AlertItems;
import com.lanlador.twear.ui.items.PrivateModeItems;
import com.lanlador.twear.ui.items.UnitItems;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.dialog.TipsDialog;

import org.greenrobot.eventbus.EventBus;

public class UnitActivity extends BaseActionActivity {

    /**
     * ButterKnife fills these views in initView. Each unit is a pair of UnitItems rows, and
     * exactly one row of each pair is drawn as selected.
     */
    @BindView(R.id.unit_metric)
    UnitItems unitMetric;
    @BindView(R.id.unit_inch)
    UnitItems unitInch;
    @BindView(R.id.unit_celsius)
    UnitItems unitcelsius;
    @BindView(R.id.unit_fahrenheit)
    UnitItems unitfahrenheit;
    @BindView(R.id.unit_hour_12)
    UnitItems unitHour12;
    @BindView(R.id.unit_hour_24)
    UnitItems unitHour24;
    @BindView(R.id.ai_whole_point_measurement)
    AlertBigItems aiWholePointMeasurement;

    @BindView(R.id.ai_all_day_measure_hr)
    AlertItems aiAllDayMeasureHr;
    @BindView(R.id.ai_control_music)
    AlertBigItems aiControlMusic;
    @BindView(R.id.ll_control_music)
    LinearLayout llControlMusic;
    @BindView(R.id.pm_blood_pressure)
    PrivateModeItems pmBloodPressure;
    @BindView(R.id.pm_blood_sugar)
    PrivateModeItems pmBloodSugar;
    @BindView(R.id.ll_whole_point_measurement)
    LinearLayout llWholePointMeasurement;
    @BindView(R.id.ll_time_part)
    LinearLayout llTimePart;

    @BindView(R.id.tv_synchronize_system_time)
    TextView tvSynchronizeSystemTime;


    int unit;// 0公制1英制

    int unitTemperature;//0摄氏1华氏
    int curTime;//0:24小时;1:12小时;

    /**
     * True only when the saved flag is on and notification-listener access is granted; onResume
     * computes it.
     */
    boolean controlMusic;
    boolean wholePointMeasurement;

    /**
     * Interval taken from getSpaces; 0 means the measurement is off and the row shows the "closed"
     * text instead of minutes.
     */
    int allDayMeasureHrSpace;

    /**
     * A new dialog is created by tipsLoading on each time sync; the sync callbacks dismiss it.
     */
    private TipsDialog tipsDialog;

    String deviceName;

    /**
     * When true, the 12/24-hour section is hidden.
     */
    boolean isMtk;
    /**
     * Colon-separated fields from preferences: [0] is the on/off flag and [1], [2] are parsed as
     * ints when sent, e.g. the default "0:120:80" becomes ["0","120","80"].
     */
    private String[] bpConfig;
    /**
     * Same format with two fields: the flag and a decimal value, e.g. the default "0:4.0" becomes
     * ["0","4.0"].
     */
    private String[] bsConfig;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_unit);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.hint_menu_other));
        bpConfig = ((String) SPUtil.get(mContext, "data_blood_pressure_private_mode", "0:120:80")).split(":");
        bsConfig = ((String) SPUtil.get(mContext, "data_blood_sugar_private_mode", "0:4.0")).split(":");

        // The casts assume each key was saved with the same type as its default: Integer here,
        // String for the config keys.
        unit = (int) SPUtil.get(mContext, "data_setting_unit", 0);
        unitTemperature = (int) SPUtil.get(mContext, "data_setting_unit_Temperature", 0);
        curTime = (int) SPUtil.get(mContext, "data_setting_unit_time", 0);
        isMtk = (int) SPUtil.get(mContext, "data_device_is_mtk", 0) == 1;
        deviceName = (String) SPUtil.get(mContext, "data_device_bind_name", "");

        wholePointMeasurement = (int) SPUtil.get(mContext, "data_setting_whole_point_measurement", 0) == 1;
        aiWholePointMeasurement.setAlertCheck(wholePointMeasurement);
        allDayMeasureHrSpace = (int) SPUtil.get(mContext, "data_setting_all_day_measurement_hr", 0);
        // A zero interval shows the close text; otherwise the number is joined to the minute
        // suffix, e.g. 10 gives "10" followed by the unit_min string.
        if (allDayMeasureHrSpace == 0) {
            aiAllDayMeasureHr.setAlertContent(getString(R.string.hint_all_day_measure_hr_close));
        } else {
            aiAllDayMeasureHr.setAlertContent(allDayMeasureHrSpace + getString(R.string.unit_min));
        }
        if (isMtk) {
            llTimePart.setVisibility(View.GONE);
        } else {
            llTimePart.setVisibility(View.VISIBLE);
        }
        // The config is read one character per feature with 0-based substring indexes. A stored
        // string shorter than 43 characters makes a substring call throw
        // StringIndexOutOfBoundsException.
        String appConfig = (String) SPUtil.get(mContext, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");//第10位表示全天静息心率  第27位表示控制音乐  第43位表示血压血糖
        if (appConfig.substring(9, 10).equals("1")) {//全天静息心率
            aiAllDayMeasureHr.setVisibility(View.VISIBLE);
        } else {
            aiAllDayMeasureHr.setVisibility(View.GONE);
        }
        if (appConfig.substring(26, 27).equals("1")) {//控制音乐
            llControlMusic.setVisibility(View.VISIBLE);
        } else {
            llControlMusic.setVisibility(View.GONE);
        }
        if (appConfig.substring(42, 43).equals("1")) {//血压血糖
            pmBloodPressure.setVisibility(View.VISIBLE);
            pmBloodSugar.setVisibility(View.GONE);
        } else {
            pmBloodPressure.setVisibility(View.GONE);
            pmBloodSugar.setVisibility(View.GONE);
        }
        // Draws the initial selection of the three unit pairs from the values loaded above.
        selectTime();
        showUnit();
        showTemperatureUnit();

        // Only the leading flag field decides the checkbox; getStatus treats "0" as off.
        pmBloodPressure.setAlertCheck(getStatus(bpConfig[0]));
        pmBloodSugar.setAlertCheck(getStatus(bsConfig[0]));


    }

    @Override
    protected void initListener() {
        // which == 2 toggles the enable flag. Any other value opens the detail screen. Nothing
        // happens while the watch is syncing or disconnected.
        pmBloodPressure.setListener(new PrivateModeItems.ClickListener() {
            @Override
            public void getClick(int which) {
                Log.d(TAG, "which click=" + which);
                if (isSyncOrUnConnect()) return;
                if (which == 2) {
                    // The flag is flipped before sending so the command carries the new state. The
                    // joined string is written back to preferences only when the watch confirms.
                    bpConfig[0] = bpConfig[0].equals("0") ? "1" : "0";
                    pmBloodPressure.setAlertCheck(getStatus(bpConfig[0]));
                    setBloodPressurePrivateMode();
                } else {
                    startActivity(BloodPressurePrivateMode.class);
                }
            }
        });
        pmBloodSugar.setListener(new PrivateModeItems.ClickListener() {
            @Override
            public void getClick(int which) {
                Log.d(TAG, "which click=" + which);
                if (isSyncOrUnConnect()) return;
                if (which == 2) {
                    // Same toggle-then-send order as the pressure row; the value field is left
                    // untouched.
                    bsConfig[0] = bsConfig[0].equals("0") ? "1" : "0";
                    pmBloodSugar.setAlertCheck(getStatus(bsConfig[0]));
                    setBloodSugarPrivateMode();
                } else {
                    startActivity(BloodSugarPrivateMode.class);
                }
            }
        });
    }

    /**
     * Any string other than "0" counts as enabled, e.g. "1" gives true.
     */
    private boolean getStatus(String status) {
        Log.e(TAG, "status=" + status);
        return !status.equals("0");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Writing the combined value back clears the saved flag when notification access has been
        // revoked while the screen was away.
        controlMusic = (boolean) SPUtil.get(mContext, "data_setting_music_control", false) && AppNotificationListenerService.isNotificationListenEnable(mContext);
        aiControlMusic.setAlertCheck(controlMusic);
        SPUtil.put(mContext, "data_setting_music_control", controlMusic);
        // Re-reading here makes the next toggle send whatever is currently stored rather than the
        // values read when the screen was set up.
        bpConfig = ((String) SPUtil.get(mContext,
                "data_blood_pressure_private_mode", "0:120:80")).split(":");
        bsConfig = ((String) SPUtil.get(mContext,
                "data_blood_sugar_private_mode", "0:4.0")).split(":");
    }

    /**
     * Both units go in one command, so changing either one resends the other. Preferences and the
     * EventBus message 1300 are updated before sending, so they change even if the BLE send fails.
     */
    private void setUnit() {
        SPUtil.put(mContext, "data_setting_unit", unit);
        SPUtil.put(mContext, "data_setting_unit_Temperature", unitTemperature);
        EventBus.getDefault().post(new EventMessage(1300));
        qwearApplication.service.watch.sendCmd(BleCmd.setUnit(unit, unitTemperature),
                new BleCallback() {
                    @Override
                    public void onSuccess(Object value) {
                        Log.e("unitactivity", "sucess");
                    }

                    @Override
                    public void onFailure(BleException bleException) {

                    }
                });
    }

    /**
     * Same save, post and send order as setUnit; curTime 0 means 24-hour and 1 means 12-hour.
     */
    private void setTime() {
        SPUtil.put(mContext, "data_setting_unit_time", curTime);
        EventBus.getDefault().post(new EventMessage(1300));
        qwearApplication.service.watch.sendCmd(BleCmd.setTime(curTime),
                new BleCallback() {
                    @Override
                    public void onSuccess(Object value) {
                        Log.e("unitactivity", "sucess");
                    }

                    @Override
                    public void onFailure(BleException bleException) {

                    }
                });
    }

    /**
     * One handler serves all bound rows. A NullPointerException anywhere in the switch, such as a
     * null service or watch reference, is printed instead of ending the activity.
     */
    @OnClick({R.id.unit_celsius, R.id.unit_fahrenheit, R.id.unit_inch, R.id.unit_metric, R.id.unit_hour_12, R.id.unit_hour_24,
            R.id.ai_all_day_measure_hr, R.id.ai_control_music, R.id.ai_whole_point_measurement, R.id.tv_synchronize_system_time
    })
    public void onClick(View view) {
        if (isSyncOrUnConnect()) return;
        try {
            switch (view.getId()) {
                // Both temperature rows run the same handler, which flips unitTemperature between
                // 0 and 1 and then sends it together with the length unit.
                case R.id.unit_celsius:
                case R.id.unit_fahrenheit:
                    selectTemperatureUnit();
                    setUnit();
                    break;
                // Both length rows flip unit between 0 and 1 through selectUnit, then send it.
                case R.id.unit_inch:
                case R.id.unit_metric:
                    selectUnit();
                    setUnit();
                    break;
                // Either time-format row flips curTime, redraws both rows and sends the new
                // format.
                case R.id.unit_hour_12:
                    curTime = curTime == 0 ? 1 : 0;
                    selectTime();
                    setTime();
                    break;
                case R.id.unit_hour_24:
                    curTime = curTime == 0 ? 1 : 0;
                    selectTime();
                    setTime();
                    break;
                // The toggle is redrawn at once; setWholePointMeasurement saves it only after the
                // watch confirms.
                case R.id.ai_whole_point_measurement:
                    wholePointMeasurement = !wholePointMeasurement;
                    aiWholePointMeasurement.setAlertCheck(wholePointMeasurement);
                    setWholePointMeasurement();
                    break;
                case R.id.ai_all_day_measure_hr:
                    // The dialog offers the getSpaces values, with the current interval
                    // preselected as a string. The callback parses the chosen string back to an
                    // int, e.g. "20" gives 20.
                    new NumDialog(mContext, getSpaces(), allDayMeasureHrSpace + "", getString(R.string.choice_time), new NumDialog.NumDialogListener() {
                        @Override
                        public void getNum(String num) {
                            int space = Integer.valueOf(num);
                            if (space == 0) {
                                aiAllDayMeasureHr.setAlertContent(getString(R.string.hint_all_day_measure_hr_close));
                            } else {
                                aiAllDayMeasureHr.setAlertContent(num + getString(R.string.unit_min));
                            }
                            // The field is updated before sending because setAllDayMeasurementHr
                            // reads it, both for the command and for the value saved on success.
                            allDayMeasureHrSpace = space;
                            setAllDayMeasurementHr();
                        }
                    }).show();
                    break;
                case R.id.ai_control_music:
                    // The flag is saved at once. Without listener access the system settings page
                    // opens, and onResume re-checks the access when the user returns.
                    controlMusic = !controlMusic;
                    aiControlMusic.setAlertCheck(controlMusic);
                    SPUtil.put(mContext, "data_setting_music_control", controlMusic);
                    if (!AppNotificationListenerService.isNotificationListenEnable(mContext))
                        startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                    break;
                case R.id.tv_synchronize_system_time:
                    // Shows a dialog that cannot be dismissed by touching outside it, then asks
                    // the watch to set the current time using the saved time format.
                    tipsLoading();
                    qwearApplication.service.watch.setTimeToNew((int) SPUtil.get(mContext, "data_setting_unit_time", 0), new BleCallback() {
                        @Override
                        public void onSuccess(Object value) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("mmp", "onsucess");
                                    tipsDialog.setText(getString(R.string.hint_sync_ok));
                                    tipsDialog.dismiss();
                                }
                            });
                        }

                        @Override
                        public void onFailure(BleException bleException) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tipsDialog.dismiss();
                                    showToast(getString(R.string.hint_sync_no));
                                }
                            });
                        }
                    });
                    break;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Interval choices for the all-day heart-rate dialog; "0" switches the measurement off.
     */
    private String[] getSpaces() {
        return new String[]{"0", "5", "10", "20", "30"};
    }

    /**
     * curTime 0 selects the 24-hour row and deselects the 12-hour row; any other value does the
     * reverse.
     */
    private void selectTime() {
        boolean is24 = curTime == 0;
        unitHour24.selectView(is24);
        unitHour12.selectView(!is24);
    }

    /**
     * Flips the value and then redraws. showUnit alone only redraws from the current value, which
     * is why initVariables calls it.
     */
    private void selectUnit() {
        unit = unit == 0 ? 1 : 0;
        showUnit();
    }

    private void showUnit() {
        boolean isMetric = unit == 0;

        unitMetric.selectView(isMetric);

        unitInch.selectView(!isMetric);
    }

    /**
     * Flips between 0 (first option) and 1, then redraws both temperature rows.
     */
    private void selectTemperatureUnit() {
        unitTemperature = unitTemperature == 0 ? 1 : 0;
        showTemperatureUnit();
    }

    private void showTemperatureUnit() {
        boolean isCelsius = unitTemperature == 0;
        unitcelsius.selectView(isCelsius);
        unitfahrenheit.selectView(!isCelsius);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The status is 1 when enabled, else 0. The preference is written only in onSuccess, so after
     * a failed send the stored value keeps its old state.
     */
    private void setWholePointMeasurement() {
        int status = wholePointMeasurement ? 1 : 0;
        qwearApplication.service.watch.sendCmd(BleCmd.setWholePointMeasurement(status),
                new BleCallback() {
                    @Override
                    public void onSuccess(Object value) {
                        Log.e("setWholePointmeasurement", "sucess");
                        SPUtil.put(mContext, "data_setting_whole_point_measurement", status);
                    }

                    @Override
                    public void onFailure(BleException bleException) {

                    }
                });
    }

    /**
     * The on/off status is derived from the interval: 0 gives status 0, and e.g. 10 gives status 1
     * with interval 10. The interval is saved only on success.
     */
    private void setAllDayMeasurementHr() {
        int status = allDayMeasureHrSpace == 0 ? 0 : 1;
        qwearApplication.service.watch.sendCmd(BleCmd.setAllDayMeasurementHr(status, allDayMeasureHrSpace),
                new BleCallback() {
                    @Override
                    public void onSuccess(Object value) {
                        Log.e("setAllDayMeasurementHr", "sucess");
                        SPUtil.put(mContext, "data_setting_all_day_measurement_hr", allDayMeasureHrSpace);
                    }

                    @Override
                    public void onFailure(BleException bleException) {

                    }
                });
    }

    /**
     * Touching outside cannot close the dialog, so it stays until a sync callback dismisses it.
     */
    private void tipsLoading() {
        tipsDialog = new TipsDialog(mContext, getString(R.string.hint_action_in_sync));
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.show();
    }

    /**
     * The flag maps "0" to 0 and anything else to 1. The other two fields are parsed as ints, e.g.
     * "1:120:80" sends (1, 120, 80). A non-numeric field throws NumberFormatException before
     * anything is sent.
     */
    private void setBloodPressurePrivateMode() {
        qwearApplication.service.watch.sendCmd(BleCmd.setBloodPressurePrivateMode(bpConfig[0].equals("0") ? 0 : 1, Integer.parseInt(bpConfig[1]), Integer.parseInt(bpConfig[2])),
                new BleCallback() {
                    @Override
                    public void onSuccess(Object value) {
                        Log.e("setBloodPressurePrivateMode", "sucess");
                        SPUtil.put(mContext, "data_blood_pressure_private_mode", bpConfig[0] + ":" + bpConfig[1] + ":" + bpConfig[2]);
                    }

                    @Override
                    public void onFailure(BleException bleException) {

                    }
                });
    }

    /**
     * The value is sent in tenths and the int cast truncates, e.g. "4.0" sends 40 and "5.5" sends
     * 55. The string is saved unchanged on success.
     */
    private void setBloodSugarPrivateMode() {
        float bloodSugar = Float.parseFloat(bsConfig[1]);
        qwearApplication.service.watch.sendCmd(BleCmd.setBloodSugarPrivateMode(bsConfig[0].equals("0") ? 0 : 1, (int) (bloodSugar * 10)),
                new BleCallback() {
                    @Override
                    public void onSuccess(Object value) {
                        Log.e("setBloodSugarPrivateMode", "sucess");
                        SPUtil.put(mContext, "data_blood_sugar_private_mode", bsConfig[0] + ":" + bsConfig[1]);
                    }

                    @Override
                    public void onFailure(BleException bleException) {

                    }
                });
    }

}
