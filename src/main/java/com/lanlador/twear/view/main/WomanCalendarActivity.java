/*
 * Shows a menstrual-cycle calendar and records per-day data: period start and length, intercourse
 * and body temperature. acquireThreeMonthData builds day markers for the shown month and the
 * months on either side of it. Each marker joins the stored per-day flags to a computed phase
 * code, and the whole set goes to CalendarView at once. initSelectView reads the selected day's
 * marker and records into the select* and status fields. The click handlers for the three toggles
 * act on those fields, save a WomanModel, then rebuild the markers and call initSelectView again.
 * The last period start kept under "data_menstrual_last" in SPUtil anchors predictions for months
 * with no record of their own.
 */
package com.lanlador.twear.view.main;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarUtil;
import com.haibin.calendarview.CalendarView;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.applib.utils.TimeUtil;
import com.lanlador.applib.view.dialog.WomanDateDialog;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.WomanModel;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.MarqueeTextView;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.dialog.KeyboardDialog;
import com.lanlador.twear.view.setting.WomanActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WomanCalendarActivity extends BaseActionActivity implements
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener,
        CalendarView.OnMonthChangeListener,
        View.OnClickListener {
    private static final String TAG = "MainActivity";
    /**
     * The current date as read from the calendar in onCreate. Handlers use it to tell whether the
     * selected month is the current month, which decides whether "data_menstrual_last" gets
     * updated.
     */
    private int todayYear, todayMonth, todayDay;
    /**
     * The selected date, with a 1-based month as CalendarView's Calendar reports it; callers
     * subtract 1 before passing it to java.util.Calendar or TimeUtil.
     */
    private int selectYear, selectMonth, selectDay;
    /**
     * Key of the selected month's period record: the year, the month and day 01, for example
     * "2024-05-01".
     */
    private String selectRecordDate;
    /**
     * Set by initSelectView: 1 when the intercourse toggle is off, so a tap sets it; 2 when it is
     * on, so a tap clears it.
     */
    private int selectMakeLoveStatus;
    /**
     * Set by initSelectView to a value from 1 to 5 that says where the selected day falls against
     * the month's stored period; changeSelectMenstrualStatus branches on it.
     */
    private int SelectMenstruationStatus;
    /**
     * Year, month and day parsed from the month record's start date; written only when
     * initSelectView finds such a record, and read by status branches 1 and 4.
     */
    private int[] currentMonthMenstrualStartDay;
    /**
     * Holds a newly written period start from calculationMenstrual until acquireThreeMonthData
     * copies it into "data_menstrual_last" after the markers are built.
     */
    private String updateMenstrualLast = "";
    /**
     * The record keyed by the selected day itself (not day 01); it holds the temperature shown and
     * edited for that day, and is null when the day has none.
     */
    WomanModel temperatureWomanModel;
    /**
     * 1000 × 60 × 60 × 24 = 86,400,000 ms. This fits in an int before widening to long, so the
     * product cannot overflow.
     */
    private long msPerDay = 1000 * 60 * 60 * 24;
    /**
     * The views below are injected by ButterKnife.bind in initView and stay null until it has run.
     */
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.woman_calendar_time)
    TextView womanCalendarTime;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.woman_menstruation_come_name)
    MarqueeTextView womanMenstruationComeName;
    @BindView(R.id.woman_menstruation_come_select_left)
    TextView womanMenstruationComeSelectLeft;
    @BindView(R.id.woman_menstruation_come_select_right)
    TextView womanMenstruationComeSelectRight;
    @BindView(R.id.woman_menstruation_come_select)
    LinearLayout womanMenstruationComeSelect;
    @BindView(R.id.woman_make_love_select_left)
    TextView womanMakeLoveSelectLeft;
    @BindView(R.id.woman_make_lovev_select_right)
    TextView womanMakeLovevSelectRight;
    @BindView(R.id.woman_make_love_select)
    LinearLayout womanMakeLoveSelect;
    @BindView(R.id.woman_take_your_temperature)
    RelativeLayout womanTakeYourTemperature;
    @BindView(R.id.woman_take_your_temperature_state)
    TextView womanTakeYourTemperatureState;
    @BindView(R.id.woman_feature_day_hint)
    TextView womanFeatureDayHint;
    @BindView(R.id.woman_feature_day)
    LinearLayout womanFeatureDay;
    @BindView(R.id.woman_menu)
    LinearLayout womanMenu;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBackgroundEvent(EventMessage event) {
    }

    /**
     * Reads calendarView straight after super.onCreate, so the view binding in initView must
     * already have happened by then. The markers are built before initSelectView reads the
     * selected day's scheme, so the panel sees the fresh phase codes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        acquireThreeMonthData(calendarView.getCurYear(), calendarView.getCurMonth());
        Log.e("nnd", "calendarView.getCurYear()=" + calendarView.getCurYear() + "calendarView.getCurMonth()=" + calendarView.getCurMonth());
        initSelectView(calendarView.getSelectedCalendar());
        womanCalendarTime.setText(calendarView.getCurYear() + "-" + TimeUtil.zero(calendarView.getCurMonth()));
        todayYear = calendarView.getCurYear();
        todayMonth = calendarView.getCurMonth();
        todayDay = calendarView.getCurDay();
        Log.e("woman11", "select scheme=" + calendarView.getSelectedCalendar().getScheme());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_woman_calendar);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        // The third argument is a pink title colour; the menu text leads to the settings screen
        // through the tb_menu click.
        setTitleAndMenu(getString(R.string.hint_menstrual_period_display), getString(R.string.hint_set), Color.parseColor("#F04EA2"));
        // Registration is what lets the two @Subscribe methods above receive EventMessage posts.
        registerEventBus();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    protected void initListener() {
        // Routes day selection and month swipes back into this activity, which refreshes the panel
        // and the markers.
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnMonthChangeListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @OnClick({R.id.woman_calendar_time, R.id.rl_left, R.id.rl_right, R.id.tb_menu, R.id.woman_menstruation_come_select, R.id.woman_make_love_select, R.id.woman_take_your_temperature})
    public void onViewClicked(View view) {
        // The arrows step from the selected date rather than from the header text. Each path
        // scrolls the calendar and rebuilds the markers for the new month.
        switch (view.getId()) {
            case R.id.woman_calendar_time:
                selectMonth();
                break;
            case R.id.tb_menu:
                startActivity(WomanActivity.class);
                break;
            case R.id.woman_menstruation_come_select:
                changeSelectMenstrualStatus();
                break;
            case R.id.woman_make_love_select:
                changeSelectMakeLoveStatus();
                break;
            case R.id.woman_take_your_temperature:
                changeTemperatureStatus();
                break;
            case R.id.rl_left:
                // TimeUtil is given and returns a 0-based month here, which is why 1 is taken off
                // before the call and added back for display and scrolling.
                int preYear = TimeUtil.getChangeYear(selectYear, selectMonth - 1, -1);
                int preMonth = TimeUtil.getChangeMonth(selectYear, selectMonth - 1, -1);
                womanCalendarTime.setText(preYear + "-" + TimeUtil.zero(preMonth + 1));
                // Clamps the day to the target month's length. For example, 31 March stepping back
                // to February 2023 scrolls to the 28th, because getMonthDaysCount(2023, 2) is 28.
                calendarView.scrollToCalendar(preYear, preMonth + 1, selectDay > CalendarUtil.getMonthDaysCount(preYear, preMonth + 1) ? CalendarUtil.getMonthDaysCount(preYear, preMonth + 1) : selectDay);
                acquireThreeMonthData(preYear, preMonth + 1);
                Log.e("nnd", "selectYear=" + selectYear + "selectMonth=" + selectMonth);
                break;
            case R.id.rl_right:
                int nextYear = TimeUtil.getChangeYear(selectYear, selectMonth - 1, 1);
                int nextMonth = TimeUtil.getChangeMonth(selectYear, selectMonth - 1, 1);
                womanCalendarTime.setText(nextYear + "-" + TimeUtil.zero(nextMonth + 1));
                calendarView.scrollToCalendar(nextYear, nextMonth + 1, selectDay > CalendarUtil.getMonthDaysCount(nextYear, nextMonth + 1) ? CalendarUtil.getMonthDaysCount(nextYear, nextMonth + 1) : selectDay);
                acquireThreeMonthData(nextYear, nextMonth + 1);
                Log.e("nnd", "selectYear=" + selectYear + "selectMonth=" + selectMonth);
                break;
        }
    }

    private void selectMonth() {

        // WomanDateDialog takes the month 0-based, like java.util.Calendar.
        int[] selectDate = {selectYear, selectMonth - 1, selectDay};
        WomanDateDialog dialog = new WomanDateDialog(mContext, selectDate, getString(R.string.hint_woman_select_month), new WomanDateDialog.DateDialogListener() {

            @Override
            public void getTime(int year, int monthOfYear, int dayOfMonth) {
                String length, leng;

                length = TimeUtil.zero(monthOfYear + 1);
                leng = TimeUtil.zero(dayOfMonth);
                womanCalendarTime.setText(year + "-" + length);
                // The dialog returns a 0-based monthOfYear. Its day is not used; the current
                // selectDay is kept, clamped to the new month's length as the arrows do.
                calendarView.scrollToCalendar(year, monthOfYear + 1, selectDay > CalendarUtil.getMonthDaysCount(year, monthOfYear + 1) ? CalendarUtil.getMonthDaysCount(year, monthOfYear + 1) : selectDay);
                acquireThreeMonthData(year, monthOfYear + 1);
            }

        });
        dialog.show();
    }


    private void changeTemperatureStatus() {
        // The keypad starts from the stored temperature when the selected day has a non-empty one,
        // else from "36.0".
        KeyboardDialog keyboardDialog = new KeyboardDialog(mContext, temperatureWomanModel != null && !temperatureWomanModel.getTemperature().equals("") ? temperatureWomanModel.getTemperature() : "36.0", getString(R.string.hint_view_temperature), new KeyboardDialog.NumDialogListener() {

            @Override
            public void getNum(String num) {
                // Typing "0" or leaving the value empty counts as clearing. A new record is made
                // only for a real value, so clearing a day with no record stores nothing.
                if (!num.equals("0") && !num.equals("")) {
                    womanTakeYourTemperatureState.setText(getTemperatureStatus(num));
                    //存入数据库
                    if (temperatureWomanModel != null) {
                        temperatureWomanModel.setTemperature(num);
                    } else {
                        Log.e("woman11", "temperatureWomanModel changeTemperatureStatus=" + (selectYear + "-" + TimeUtil.zero(selectMonth) + "-" + TimeUtil.zero(selectDay)));
                        // A new record is keyed by the selected day (for example "2024-05-07"),
                        // not by day 01 of the month, matching the lookup in initSelectView.
                        temperatureWomanModel = new WomanModel(selectYear + "-" + TimeUtil.zero(selectMonth) + "-" + TimeUtil.zero(selectDay), num);
                    }
                    temperatureWomanModel.save();

                } else {
                    womanTakeYourTemperatureState.setText("");
                    if (temperatureWomanModel != null) {
                        temperatureWomanModel.setTemperature("");
                        temperatureWomanModel.save();
                    }
                }
                // The markers are rebuilt before the panel so that the day's temperature flag is
                // current.
                acquireThreeMonthData(selectYear, selectMonth);
                initSelectView(calendarView.getSelectedCalendar());
            }

        });
        keyboardDialog.show();
    }


    private void changeSelectMakeLoveStatus() {
        // Intercourse is stored on the selected day's own record, looked up with the same key
        // format as the temperature record.
        WomanModel womanModel = IbandDB.getInstance().getWomanMenstrualData(selectYear + "-" + TimeUtil.zero(selectMonth) + "-" + TimeUtil.zero(selectDay));
        // Status 1 sets the flag and creates the day record if needed; status 2 clears it on the
        // record that the flag was read from.
        if (selectMakeLoveStatus == 1) {
            if (womanModel == null) {
                womanModel = new WomanModel(selectYear + "-" + TimeUtil.zero(selectMonth) + "-" + TimeUtil.zero(selectDay), true);
            } else {
                womanModel.setLove(true);
            }
            womanModel.save();
        } else if (selectMakeLoveStatus == 2) {
            womanModel.setLove(false);
            womanModel.save();
        }
        acquireThreeMonthData(selectYear, selectMonth);
        initSelectView(calendarView.getSelectedCalendar());
    }

    /**
     * Edits the month record keyed by selectRecordDate according to the status that initSelectView
     * chose. Status 3, the last period day, matches no branch here, so for it only the panel
     * refresh at the end runs.
     */
    private void changeSelectMenstrualStatus() {
        // The month's record is keyed by day 01. Without one, only status 5 creates it; other
        // statuses change nothing.
        WomanModel womanModel = IbandDB.getInstance().getWomanMenstrualData(selectRecordDate);
        if (womanModel == null && SelectMenstruationStatus != 5) {
            return;
        }
        Log.e("woman11", "SelectMenstruationStatus=" + SelectMenstruationStatus);
        // The selected day is before the stored start, so the start moves back to it and the
        // length grows by the same gap, which keeps the end day fixed. For example, start 10 with
        // length 5 ends on 14; selecting 7 gives length 5 + 10 − 7 = 8, and that still ends on 14.
        if (SelectMenstruationStatus == 1) {//没有来例假点击后操作
            //调用修改方法
            Log.e("woman11", "newstartday=" + selectYear + "-" + TimeUtil.zero(selectMonth) + "-" + TimeUtil.zero(selectDay));
            Log.e("woman11", "newjqday=" + (womanModel.getMenstrualDay() + currentMonthMenstrualStartDay[2] - selectDay));
            womanModel.setMenstrualStartDay(selectYear + "-" + TimeUtil.zero(selectMonth) + "-" + TimeUtil.zero(selectDay));
            womanModel.setMenstrualDay(womanModel.getMenstrualDay() + currentMonthMenstrualStartDay[2] - selectDay);
            womanModel.save();
            // Only an edit in today's month becomes the new anchor for predicting later months.
            if (selectYear == todayYear && selectMonth == todayMonth) {
                SPUtil.put(mContext, "data_menstrual_last", selectYear + "-" + TimeUtil.zero(selectMonth) + "-" + TimeUtil.zero(selectDay));
            }
            acquireThreeMonthData(selectYear, selectMonth);
        } else if (SelectMenstruationStatus == 2) {//点击开始来例假日期后操作
            // In the current month the start is kept. The method returns here, before the panel
            // refresh at the end.
            if (selectYear == todayYear && selectMonth == todayMonth) return;

            womanModel.setMenstrualStartDay("");
            womanModel.save();
            acquireThreeMonthData(selectYear, selectMonth);
        } else if (SelectMenstruationStatus == 4) {//命令来例假第几天
            Log.e("woman11", "womanModel.getMenstrualDay()=" + womanModel.getMenstrualDay() + "selectDay=" + selectDay + "currentMonthMenstrualStartDay[2]=" + currentMonthMenstrualStartDay[2]);
            // The selected day becomes the last period day. For example, start 10 and a selected
            // 12 give length 12 − 10 + 1 = 3.
            womanModel.setMenstrualDay(selectDay - currentMonthMenstrualStartDay[2] + 1);
            womanModel.save();
            acquireThreeMonthData(selectYear, selectMonth);
        } else if (SelectMenstruationStatus == 5) {//点击生成预计经期保存操作
            // Sets the start to the selected day, and takes the length and cycle from the user's
            // settings, with 0 when those were never stored.
            if (womanModel != null) {
                womanModel.setMenstrualStartDay(selectYear + "-" + TimeUtil.zero(selectMonth) + "-" + TimeUtil.zero(selectDay));
                womanModel.setMenstrualDay((int) SPUtil.get(mContext, "data_menstrual_day", 0));
                womanModel.setMenstrualPeroid((int) SPUtil.get(mContext, "data_menstrual_peroid", 0));
            } else {
                womanModel = new WomanModel(selectRecordDate, selectYear + "-" + TimeUtil.zero(selectMonth) + "-" + TimeUtil.zero(selectDay), (int) SPUtil.get(mContext, "data_menstrual_day", 0), (int) SPUtil.get(mContext, "data_menstrual_peroid", 0));
            }
            if (selectYear == todayYear && selectMonth == todayMonth) {
                SPUtil.put(mContext, "data_menstrual_last", selectYear + "-" + TimeUtil.zero(selectMonth) + "-" + TimeUtil.zero(selectDay));
            }
            womanModel.save();
            acquireThreeMonthData(selectYear, selectMonth);
        }
        // Runs after every branch that does not return early, so the toggles show the new state.
        initSelectView(calendarView.getSelectedCalendar());
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * 日历选择按钮
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // CalendarView calls this on every selection, including ones made by scrollToCalendar, so
        // the panel always follows the selected day.
        initSelectView(calendar);
        Log.e("onDateSelected", "  -- " + calendar.getYear() +
                "  --  " + calendar.getMonth() +
                "  -- " + calendar.getDay() +
                "  --  " + isClick + "  --   " + calendar.getScheme());
    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Runs when the user swipes to another month. It updates the header and rebuilds the markers
     * around that month, because setSchemeDate holds only three months at a time.
     */
    @Override
    public void onMonthChange(int year, int month) {
        Log.e("onMonthChange", "  -- " + year +
                "  --  " + month);
        womanCalendarTime.setText(year + "-" + TimeUtil.zero(month));
        acquireThreeMonthData(year, month);
    }

    /**
     * 构建Calendar，标记日期
     */
    private Calendar getSchemeCalendar(int year, int month, int day, String scheme) {
        // Builds a library Calendar for one day whose scheme string carries the flags and phase
        // code that initSelectView later slices.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setScheme(scheme);
        calendar.addScheme(new Calendar.Scheme());
        return calendar;
    }

    /**
     * 计算经期，易孕期，排卵日，安全期，预测经期逻辑
     */
    private void calculationMenstrual(int index, int lastMenstrualYear, int lastMenstrualMonth, int lastMenstrualDay, int menstruationPeriod, int menstrualPeriodDay, Map<String, Calendar> map, List<String> womanDataList) {

        // menstruationPeriod is the cycle length and menstrualPeriodDay the period length. The
        // cycle is used as a modulus, so it must be positive. The target month is the anchor's
        // month shifted by index months; for example, anchor 2024-03-05 with index 2 gives May
        // 2024.
        java.util.Calendar prededMonthCalender = java.util.Calendar.getInstance();
        // The date is set to day 1 before adding months, so a late anchor day such as the 31st
        // cannot roll over into a later month.
        prededMonthCalender.set(lastMenstrualYear, lastMenstrualMonth - 1, 1);//这里month-1
        prededMonthCalender.add(java.util.Calendar.MONTH, index);
        int preYear = prededMonthCalender.get(java.util.Calendar.YEAR);
        int preMonth = prededMonthCalender.get(java.util.Calendar.MONTH) + 1;
        java.util.Calendar lastMenstrualCalendar = java.util.Calendar.getInstance();
        lastMenstrualCalendar.set(lastMenstrualYear, lastMenstrualMonth - 1, lastMenstrualDay);//这里month-1
        // Each day of the target month gets exactly one marker. womanDataList must therefore have
        // at least this many entries, one per day in order.
        int mCurrentDayCount = CalendarUtil.getMonthDaysCount(preYear, preMonth);//当月日历数目
        java.util.Calendar compareCalendar = java.util.Calendar.getInstance();
        // Created after compareCalendar, so a compared day that is today has a time no later than
        // now and counts as past rather than predicted.
        java.util.Calendar nowCalendar = java.util.Calendar.getInstance();
        String recordDate = "", menstrualLast = "";
        // recordDate and menstrualLast are set when a start day (code "6") is met. A period that
        // began in an earlier month leaves them empty for this loop.
        for (int day = 1; day <= mCurrentDayCount; ++day) {//每个月历算经期

            compareCalendar.set(preYear, preMonth - 1, day);

            // Both calendars come from getInstance and keep the same time of day, so the
            // difference is whole days, give or take a daylight-saving hour: rounding the quotient
            // gives the day offset, for example 10 for a day ten days after the last start.
            int dValue = (int) Math.round((double) (compareCalendar.getTimeInMillis() - lastMenstrualCalendar.getTimeInMillis()) / msPerDay);//日期差值
            // Remainder that is never negative, for days before the anchor. For example, dValue −3
            // with a 28-day cycle gives (−3 + 28) % 28 = 25, three days before the next start.
            int currentMonthMenstrual = ((dValue % menstruationPeriod) + menstruationPeriod) % menstruationPeriod;
            String weekOfMenstrual;
            // The period window is tested first, so it wins over the fertile window if the two
            // overlap. Codes: "5" predicted period day, "6" start, "7" last day, "2" any other
            // period day.
            if (currentMonthMenstrual >= 0 && currentMonthMenstrual <= (menstrualPeriodDay - 1)) {
                // Any period day after now is a prediction, even day 0 of the cycle, so future
                // starts are never recorded.
                if (compareCalendar.getTimeInMillis() > nowCalendar.getTimeInMillis()) {
                    Log.e("womantest", "day=" + day + " 这是预测经期");
                    weekOfMenstrual = "5";//预测经期
                } else if (currentMonthMenstrual == 0) {
                    Log.e("womantest", "day=" + day + " 这是月经开始");
                    weekOfMenstrual = "6";
                    // The month record is keyed by day 01, the same key that initSelectView and
                    // initCalendarViewData look up.
                    recordDate = (preYear + "-" + TimeUtil.zero(preMonth) + "-" + TimeUtil.zero(1));
                    menstrualLast = (preYear + "-" + TimeUtil.zero(preMonth) + "-" + TimeUtil.zero(day));
                } else if (currentMonthMenstrual == (menstrualPeriodDay - 1)) {
                    //修正当前数据
                    WomanModel womanModel = IbandDB.getInstance().getWomanMenstrualData(recordDate);
                    // Writes a record only when this month has none and a start was seen earlier
                    // in this same loop. It also queues the start as the new anchor for
                    // acquireThreeMonthData to store.
                    if (womanModel == null && !recordDate.equals("")) {
                        Log.e("woman11", "recordDate=" + recordDate + "menstrualLast=" + menstrualLast);
                        new WomanModel(recordDate, menstrualLast, menstrualPeriodDay, menstruationPeriod).save();
                        updateMenstrualLast = menstrualLast;
                    }
                    Log.e("womantest", "day=" + day + " 这是月经结束");
                    weekOfMenstrual = "7";

                } else {
                    Log.e("womantest", "day=" + day + " 这是月经期");
                    weekOfMenstrual = "2";//正常经期
                }
            } else if (currentMonthMenstrual >= ((menstruationPeriod - 28) + 11) && currentMonthMenstrual <= ((menstruationPeriod - 28) + 16)) {
                if (currentMonthMenstrual == ((menstruationPeriod - 28) + 14)) {
                    Log.e("womantest", "day=" + day + " 这是排卵日");
                    weekOfMenstrual = "1";//排卵日
                } else {
                    Log.e("womantest", "day=" + day + " 这是易孕期");
                    weekOfMenstrual = "4";//易孕期
                }
            } else {
                // All remaining offsets are the safe phase "3".
                Log.e("womantest", "day=" + day + " 这是安全期");
                weekOfMenstrual = "3";//安全期
            }
            // The key and the value are two separate Calendars built from the same values; the
            // scheme is the day's stored flags followed by the phase code.
            map.put(getSchemeCalendar(preYear, preMonth, day, womanDataList.get(day - 1) + weekOfMenstrual).toString(),
                    getSchemeCalendar(preYear, preMonth, day, womanDataList.get(day - 1) + weekOfMenstrual));

        }

    }

    /**
     * 计算当前月份经期，并整合日历上数据
     * 此处逻辑是矫正上次出现经期时间，如果本月已经出现经期，则将上次出现经期时间更新到当前月经期出现时间
     */
    private void initCalendarViewData(int preYear, int preMonth, Map<String, Calendar> map, int index) {
        // Fills map with markers for one month. A record of the month's own start takes priority;
        // otherwise index decides between predicting from the stored anchor and marking records
        // only.
        Log.e("woman", "diffMonth=" + index);
        // Day-01 key of this month's record, matching selectRecordDate.
        String date = (preYear + "-" + TimeUtil.zero(preMonth) + "-" + TimeUtil.zero(1));
        WomanModel womanModel = IbandDB.getInstance().getWomanMenstrualData(date);

        java.util.Calendar preCalendar = java.util.Calendar.getInstance();
        preCalendar.set(preYear, preMonth - 1, 1);//这里month-1
        // TimeUtil turns the month into day keys, and IbandDB turns those into one flag string per
        // day, read in calculationMenstrual by day − 1.
        List<String> prefixDay = TimeUtil.getMonthToDay(preCalendar);


        List<String> womanDataList = IbandDB.getInstance().getMonthWomanData(prefixDay);

        // Index 0 makes the record's own start the anchor, so days before that start still get
        // phases, counted back through the cycle.
        if ((womanModel != null) && (womanModel.getMenstrualStartDay() != null) && !womanModel.getMenstrualStartDay().equals("")) {//如果已经手动编辑了该月的月经
            int[] preMenstrualStartDay = TimeUtil.getWomanYMDtoInt(womanModel.getMenstrualStartDay());
            Log.e("zhongjianlin", "times[0]=" + preMenstrualStartDay[0] + "times[1]=" + preMenstrualStartDay[1] + "times[2]=" + preMenstrualStartDay[2]);
            calculationMenstrual(0, preMenstrualStartDay[0], preMenstrualStartDay[1], preMenstrualStartDay[2], womanModel.getMenstrualPeroid(), womanModel.getMenstrualDay(), map, womanDataList);
            Log.e("zhongjianlin", "getMenstrualStartDay=" + womanModel.getMenstrualStartDay() + "getMenstrualDay=" + womanModel.getMenstrualDay() + "getMenstrualPeroid=" + womanModel.getMenstrualPeroid());
        } else if (index != 0) {//计算本月之后的第ｘ个月的预测经期
            // Here index is the month distance from the stored anchor's month to this month, so
            // calculationMenstrual shifts back onto this same month. Without a stored anchor,
            // today is used.
            int[] preMenstrualStartDay = TimeUtil.getWomanYMDtoInt((String) SPUtil.get(mContext, "data_menstrual_last", TimeUtil.getNowYMD()));
            int menstrualPeriodDay = (int) SPUtil.get(mContext, "data_menstrual_day", 0);
            int menstruationPeriod = (int) SPUtil.get(mContext, "data_menstrual_peroid", 0);
            Log.e("woman11", "getMenstrualStartDay=" + (String) SPUtil.get(mContext, "data_menstrual_last", TimeUtil.getNowYMD()) + "getMenstrualDay=" + menstrualPeriodDay + "getMenstrualPeroid=" + menstruationPeriod);
            calculationMenstrual(index, preMenstrualStartDay[0], preMenstrualStartDay[1], preMenstrualStartDay[2], menstruationPeriod, menstrualPeriodDay, map, womanDataList);
        } else {//只标记已记录的数据，不计算经期
            // Months at or before the anchor month with no record of their own get code "9": only
            // the stored flags are shown, with no phase.
            int mCurrentDayCount = CalendarUtil.getMonthDaysCount(preYear, preMonth);//当月日历数目
            for (int day = 1; day <= mCurrentDayCount; ++day) {
                map.put(getSchemeCalendar(preYear, preMonth, day, womanDataList.get(day - 1) + "9").toString(),
                        getSchemeCalendar(preYear, preMonth, day, womanDataList.get(day - 1) + "9"));
            }
        }
    }


    /**
     * 获得当前月及前后各一个月的日历数据
     */
    private void acquireThreeMonthData(int currentYear, int currentMonth) {
        // All three months go into one map so that a single setSchemeDate call replaces the
        // markers together.
        Map<String, Calendar> map = new HashMap<>();
        // The anchor is the stored last period start, or today when none is stored.
        int[] lastMenstrualStartDay = TimeUtil.getWomanYMDtoInt((String) SPUtil.get(mContext, "data_menstrual_last", TimeUtil.getNowYMD()));//int年，int月，int日
        int[] currentDay = TimeUtil.getIndexWomanYMDtoInt(currentYear, currentMonth, 0);
        int[] preDay = TimeUtil.getIndexWomanYMDtoInt(currentYear, currentMonth, -1);
        int[] nextDay = TimeUtil.getIndexWomanYMDtoInt(currentYear, currentMonth, 1);
        java.util.Calendar lastMenstrualStartDayCalendar = java.util.Calendar.getInstance();
        java.util.Calendar currentCalendar = java.util.Calendar.getInstance();
        java.util.Calendar preCalendar = java.util.Calendar.getInstance();
        java.util.Calendar nextCalendar = java.util.Calendar.getInstance();
        // Only the anchor's year and month are used here. Comparing first days of months means any
        // month up to and including the anchor month takes index 0.
        lastMenstrualStartDayCalendar.set(lastMenstrualStartDay[0], lastMenstrualStartDay[1] - 1, 1);//这里month-1
        currentCalendar.set(currentDay[0], currentDay[1] - 1, 1);
        preCalendar.set(preDay[0], preDay[1] - 1, 1);
        nextCalendar.set(nextDay[0], nextDay[1] - 1, 1);
        Log.e("woman11", "currentDay[0]=" + currentDay[0] + "currentDay[1]=" + currentDay[1] + "preDay[0]=" + preDay[0] + "preDay[1]=" + preDay[1] + "nextDay[0]=" + nextDay[0] + "nextDay[1]=" + nextDay[1]);
        int diffMonth = 0;
        // For a month after the anchor month, index is getDifferMonth's count from the anchor
        // month, which initCalendarViewData passes on for prediction.
        if (currentCalendar.getTimeInMillis() <= lastMenstrualStartDayCalendar.getTimeInMillis()) {
            initCalendarViewData(currentDay[0], currentDay[1], map, 0);
        } else if (currentCalendar.getTimeInMillis() > lastMenstrualStartDayCalendar.getTimeInMillis()) {
            diffMonth = TimeUtil.getDifferMonth(lastMenstrualStartDayCalendar, currentCalendar);
            initCalendarViewData(currentDay[0], currentDay[1], map, diffMonth);
        }

        // The previous month gets the same test against the anchor, with its own month count.
        if (preCalendar.getTimeInMillis() <= lastMenstrualStartDayCalendar.getTimeInMillis()) {
            initCalendarViewData(preDay[0], preDay[1], map, 0);
        } else if (preCalendar.getTimeInMillis() > lastMenstrualStartDayCalendar.getTimeInMillis()) {
            diffMonth = TimeUtil.getDifferMonth(lastMenstrualStartDayCalendar, preCalendar);
            initCalendarViewData(preDay[0], preDay[1], map, diffMonth);
        }

        // The next month gets the same test against the anchor, with its own month count.
        if (nextCalendar.getTimeInMillis() <= lastMenstrualStartDayCalendar.getTimeInMillis()) {
            initCalendarViewData(nextDay[0], nextDay[1], map, 0);
        } else if (nextCalendar.getTimeInMillis() > lastMenstrualStartDayCalendar.getTimeInMillis()) {
            diffMonth = TimeUtil.getDifferMonth(lastMenstrualStartDayCalendar, nextCalendar);
            initCalendarViewData(nextDay[0], nextDay[1], map, diffMonth);
        }
        // Any anchor queued by calculationMenstrual is saved only after setSchemeDate, so it
        // affects the next rebuild, not the markers just set.
        calendarView.setSchemeDate(map);
        // updateMenstrualLast is cleared once written back, so it is stored only once.
        if (updateMenstrualLast != "") {
            SPUtil.put(mContext, "data_menstrual_last", updateMenstrualLast);
            updateMenstrualLast = "";
        }
    }


    /**
     * 程序刷新
     */
    private void initSelectView(Calendar selectCalendar) {
        // Copies the selected date into the shared fields that every click handler uses to build
        // its record keys.
        selectYear = selectCalendar.getYear();
        selectMonth = selectCalendar.getMonth();
        selectDay = selectCalendar.getDay();
        String currentDay;
        // Reads the scheme from CalendarView's own selected calendar, not from the argument. The
        // code treats character 0 as the intercourse flag, character 1 as the temperature flag and
        // everything from index 2 on as the phase code.
        currentDay = calendarView.getSelectedCalendar().getScheme();
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(selectCalendar.getYear(), selectCalendar.getMonth() - 1, selectCalendar.getDay());//这里month-1
        // The selected month's day-01 key, used by changeSelectMenstrualStatus.
        selectRecordDate = (selectCalendar.getYear() + "-" + TimeUtil.zero(selectCalendar.getMonth()) + "-" + TimeUtil.zero(1));
        // Loaded every time, so changeTemperatureStatus edits the record of the day now selected.
        temperatureWomanModel = IbandDB.getInstance().getWomanMenstrualData(selectCalendar.getYear() + "-" + TimeUtil.zero(selectCalendar.getMonth()) + "-" + TimeUtil.zero(selectCalendar.getDay()));
        Log.e("woman11", "temperatureWomanModel data=" + (selectCalendar.getYear() + "-" + TimeUtil.zero(selectCalendar.getMonth()) + "-" + TimeUtil.zero(selectCalendar.getDay())));
        // A day with no scheme skips to the defaults at the end: the toggles are off, status 5 and
        // intercourse status 1.
        if ((currentDay != "") && (currentDay != null)) {
            // When TimeUtil.compareNowYMD accepts the date, the edit menu is hidden and only a
            // phase hint is shown. Codes "5", "3", "1" and "4" have a hint; any other code leaves
            // the earlier text.
            if (TimeUtil.compareNowYMD(calendar.getTime())) {
                womanMenu.setVisibility(View.GONE);
                womanFeatureDay.setVisibility(View.VISIBLE);
                if (currentDay.substring(2).equals("5")) {
                    womanFeatureDayHint.setText(getResources().getString(R.string.hint_woman_menstruation_day));
                } else if (currentDay.substring(2).equals("3")) {
                    womanFeatureDayHint.setText(getResources().getString(R.string.hint_woman_safety_day));
                } else if (currentDay.substring(2).equals("1")) {
                    womanFeatureDayHint.setText(getResources().getString(R.string.hint_woman_ovulation_day));
                } else if (currentDay.substring(2).equals("4")) {
                    womanFeatureDayHint.setText(getResources().getString(R.string.hint_woman_easy_pregnancy_day));
                }
            } else {
                womanMenu.setVisibility(View.VISIBLE);
                womanFeatureDay.setVisibility(View.GONE);
                // The status is worked out from the month's own start record, not from the phase
                // code of the day.
                WomanModel womanModel = IbandDB.getInstance().getWomanMenstrualData(selectRecordDate);
                //此处难点勿动
                if ((womanModel != null) && (womanModel.getMenstrualStartDay() != null) && !womanModel.getMenstrualStartDay().equals("")) {//如果已经手动编辑了该月的月经,能找到数据库并且也有对应开始例假日期
                    // Later branches compare only day numbers, so the stored start is treated as
                    // lying in the selected month.
                    currentMonthMenstrualStartDay = TimeUtil.getWomanYMDtoInt(womanModel.getMenstrualStartDay());

                    // Checked in order: before the start → 1, equal to the start → 2, equal to the
                    // last day → 3, otherwise → 4. For example, start 10 and length 5 give day 7 →
                    // 1, day 10 → 2, day 14 → 3, and day 12 or 20 → 4. With length 1 the last day
                    // is the start, so 2 wins.
                    if (selectCalendar.getDay() < currentMonthMenstrualStartDay[2]) {//没有来例假
                        womanMenstruationComeName.setText(getResources().getString(R.string.hint_woman_menstruation_come));
                        menstruationComeSwitch(false);
                        SelectMenstruationStatus = 1;
                    } else if (selectCalendar.getDay() == currentMonthMenstrualStartDay[2]) {//点击开始来例假日期后操作
                        womanMenstruationComeName.setText(getResources().getString(R.string.hint_woman_menstruation_come));
                        menstruationComeSwitch(true);
                        SelectMenstruationStatus = 2;
                    } else if (selectCalendar.getDay() == (currentMonthMenstrualStartDay[2] + womanModel.getMenstrualDay() - 1)) {
                        womanMenstruationComeName.setText(getResources().getString(R.string.hint_woman_menstruation_gone));
                        menstruationComeSwitch(true);
                        SelectMenstruationStatus = 3;
                    } else {//命令来例假第几天
                        womanMenstruationComeName.setText(getResources().getString(R.string.hint_woman_menstruation_gone));
                        menstruationComeSwitch(false);
                        SelectMenstruationStatus = 4;
                    }
                } else {//点击生成预计经期保存操作
                    womanMenstruationComeName.setText(getResources().getString(R.string.hint_woman_menstruation_come));
                    menstruationComeSwitch(false);
                    SelectMenstruationStatus = 5;
                }
                //判断是否同房
                if (selectCalendar.getScheme().substring(0, 1).equals("1")) {
                    // A set flag shows the toggle on and prepares a tap to clear it; otherwise a
                    // tap will set it.
                    makeLoveSwitch(true);
                    selectMakeLoveStatus = 2;
                } else {
                    makeLoveSwitch(false);
                    selectMakeLoveStatus = 1;
                }
                //判断测试了体温没有
                if (selectCalendar.getScheme().substring(1, 2).equals("1")) {
                    // Uses the selected day's record loaded above for the shown temperature.
                    womanTakeYourTemperatureState.setText(getTemperatureStatus(temperatureWomanModel.getTemperature()));
                } else {
                    womanTakeYourTemperatureState.setText("");
                }
            }

        } else {//数据库里面搜索不到这个日期的数据
            // Shows the edit menu with both toggles off, so the first period tap creates a record
            // (status 5) and the first intercourse tap sets the flag.
            womanMenu.setVisibility(View.VISIBLE);
            womanFeatureDay.setVisibility(View.GONE);
            womanMenstruationComeName.setText(getResources().getString(R.string.hint_woman_menstruation_come));
            menstruationComeSwitch(false);
            makeLoveSwitch(false);
            womanTakeYourTemperatureState.setText("");
            SelectMenstruationStatus = 5;
            selectMakeLoveStatus = 1;
        }


    }

    /**
     * true highlights the left option and false the right one; exactly one of the pair is marked
     * "yes" at a time.
     */
    private void menstruationComeSwitch(boolean value) {
        if (value) {
            womanMenstruationComeSelectLeft.setBackgroundResource(R.drawable.woman_select_yes);
            womanMenstruationComeSelectRight.setBackgroundResource(R.drawable.woman_select_no);
        } else {
            womanMenstruationComeSelectLeft.setBackgroundResource(R.drawable.woman_select_no);
            womanMenstruationComeSelectRight.setBackgroundResource(R.drawable.woman_select_yes);
        }
    }

    /**
     * Same two-button highlight as menstruationComeSwitch, applied to the intercourse pair.
     */
    private void makeLoveSwitch(boolean value) {
        if (value) {
            womanMakeLoveSelectLeft.setBackgroundResource(R.drawable.woman_select_yes);
            womanMakeLovevSelectRight.setBackgroundResource(R.drawable.woman_select_no);
        } else {
            womanMakeLoveSelectLeft.setBackgroundResource(R.drawable.woman_select_no);
            womanMakeLovevSelectRight.setBackgroundResource(R.drawable.woman_select_yes);
        }
    }

    /**
     * Returns the input text followed by the temperature unit string; the result is the same
     * whichever range branch runs.
     */
    private String getTemperatureStatus(String temperature) {
        // Float.parseFloat throws NumberFormatException on text that is not a number. Scaling by
        // 10 and truncating gives tenths; for example, "36.75" → 367.5 → 367, which falls in the
        // 360–372 range.
        int temperatureStatus = Float.valueOf(Float.parseFloat(temperature) * 10).intValue();
        String status;
        if (temperatureStatus < 360) {
            status = temperature + getResources().getString(R.string.hint_unit_temperature);
        } else if (temperatureStatus >= 360 && temperatureStatus <= 372) {
            status = temperature + getResources().getString(R.string.hint_unit_temperature);
        } else if (temperatureStatus >= 373 && temperatureStatus <= 379) {
            status = temperature + getResources().getString(R.string.hint_unit_temperature);
        } else {
            status = temperature + getResources().getString(R.string.hint_unit_temperature);
        }

        return status;
    }

}
