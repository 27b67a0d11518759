/*
 * Shows and edits the phone-side settings of seven wrist reminders (sedentary, drink water,
 * overlook, exercise, medicine, reading and travel) and pushes each accepted change to the watch.
 * initVariables registers for events, decides whether the extra reminder panel is visible and
 * builds the weekday labels. It then calls initSedentary, which loads each model from IbandDB or
 * builds a default and fills the rows. Two ButterKnife click handlers open time, number or repeat
 * dialogs or flip a switch. Each accepted change is written into the matching cur* model, shown in
 * its row and passed to a send* method that saves the model and sends it over BLE. Rejected time
 * ranges come back as toasts through event code 3000.
 */
package com.lanlador.twear.view.alert;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.applib.view.dialog.NumDialog;
import com.lanlador.applib.view.dialog.TimeDialog;
import com.lanlador.sdk.bean.DrinkWater;
import com.lanlador.sdk.bean.Sedentary;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.common.LogUtil;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.DrinkWaterModel;
import com.lanlador.twear.bean.ExerciseModel;
import com.lanlador.twear.bean.MedicineModel;
import com.lanlador.twear.bean.OverlookModel;
import com.lanlador.twear.bean.ReadingModel;
import com.lanlador.twear.bean.SedentaryModel;
import com.lanlador.twear.bean.TravelModel;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.HexUtil;
import com.lanlador.twear.ui.MarqueeTextView;
import com.lanlador.twear.ui.items.AlertItems;
import com.lanlador.twear.ui.items.NotificationMenuItems;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.dialog.AlarmTimeDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SedentaryActivity extends BaseActionActivity {

    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    MarqueeTextView tbTitle;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    @BindView(R.id.ai_start_time)
    AlertItems aiStartTime;
    @BindView(R.id.ai_end_time)
    AlertItems aiEndTime;
    @BindView(R.id.ai_space)
    AlertItems aiSpace;
    @BindView(R.id.ai_onoff)
    NotificationMenuItems aiOnoff;
    @BindView(R.id.ai_water_onoff)
    NotificationMenuItems aiWaterOnoff;
    @BindView(R.id.ai_water_start_time)
    AlertItems aiWaterStartTime;
    @BindView(R.id.ai_water_end_time)
    AlertItems aiWaterEndTime;
    @BindView(R.id.ai_water_space)
    AlertItems aiWaterSpace;
    @BindView(R.id.ai_overlook_onoff)
    NotificationMenuItems aiOverlookOnoff;
    @BindView(R.id.ai_overlook_space)
    AlertItems aiOverlookSpace;
    @BindView(R.id.ai_exercise_onoff)
    NotificationMenuItems aiExerciseOnoff;
    @BindView(R.id.ai_exercise_time)
    AlertItems aiExerciseTime;
    @BindView(R.id.ai_exercise_repeat)
    AlertItems aiExerciseRepeat;
    @BindView(R.id.ai_medicine_onoff)
    NotificationMenuItems aiMedicineOnoff;
    @BindView(R.id.ai_medicine_time)
    AlertItems aiMedicineTime;
    @BindView(R.id.ai_medicine_repeat)
    AlertItems aiMedicineRepeat;
    @BindView(R.id.ai_reading_onoff)
    NotificationMenuItems aiReadingOnoff;
    @BindView(R.id.ai_reading_time)
    AlertItems aiReadingTime;
    @BindView(R.id.ai_reading_repeat)
    AlertItems aiReadingRepeat;
    @BindView(R.id.ai_travel_onoff)
    NotificationMenuItems aiTravelOnoff;
    @BindView(R.id.ai_travel_time)
    AlertItems aiTravelTime;
    @BindView(R.id.ai_travel_repeat)
    AlertItems aiTravelRepeat;
    @BindView(R.id.ll_new_alert)
    LinearLayout llNewAlert;
    @BindView(R.id.rl_tab)
    LinearLayout rlTab;

    /**
     * Working copies of each reminder, filled once in initSedentary and then changed in place by
     * the click handlers. Each send* method saves and transmits its own copy as it is at call
     * time, so a handler must update the model before calling it.
     */
    SedentaryModel curSedentary;
    ExerciseModel curExercise;
    DrinkWaterModel curDrinkWater;
    MedicineModel curMedicine;
    ReadingModel curReading;
    TravelModel curTravel;
    OverlookModel curOverlook;

    /**
     * Weekday labels read by getCycleStr, indexed by position in the character array built from a
     * cycle. They are filled in initVariables before initSedentary runs, because initSedentary
     * already renders the repeat rows through getCycleStr.
     */
    private List<String> weeks = new ArrayList<>();
    /**
     * Day list from TimeUtil.getWeekToDay(0); here it serves only as the input from which weeks is
     * built.
     */
    private List<String> days = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, so that the @BindView fields resolve
        // against its views.
        setContentView(R.layout.activity_sedentary);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initVariables() {
        // Registering here lets onEventMainThread receive the code-3000 messages that the dialogs
        // use to report rejected times as toasts.
        registerEventBus();
        setStatusBarColor(Color.parseColor("#2196f3"));
        setTitleBar(getString(R.string.hint_menu_alert_health));

        // The stored app config is read as a flag string; the long literal is the fallback
        // returned when no config has been stored under this key.
        String config = (String) SPUtil.get(mContext, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        // Only the character at index 19 is used here: "1" shows the extra reminder panel
        // llNewAlert, and any other character hides it with GONE, so it takes no layout space.
        String entertain =config.substring(19, 20);
        if (entertain.equals("1")) {
            llNewAlert.setVisibility(View.VISIBLE);
        } else {
            llNewAlert.setVisibility(View.GONE);
        }
        // weeks must be ready before initSedentary. It is reversed once here, so index i of
        // getCycleStr's character array picks weeks.get(i) from the reversed order.
        days = TimeUtil.getWeekToDay(0);
        weeks = TimeUtil.getWeek(days, mContext);
        Collections.reverse(weeks);
        initSedentary();
    }

    /**
     * Loads every reminder from IbandDB, substitutes a default model when none is stored, repairs
     * zero or null fields and writes the current values into the rows. Defaults and repairs stay
     * in memory only: nothing is saved here, and storage changes only when a send* method runs
     * after a user edit.
     */
    private void initSedentary() {
        curSedentary = IbandDB.getInstance().getSedentary();
        if (curSedentary == null) {
            // Default when nothing is stored: both switches off, hours 9 to 21, nap 12:00 to
            // 14:00. Whether stored or default, a space of 0 is replaced with 45 on the next line.
            curSedentary = new SedentaryModel(false, false, 9, 21, "12:00", "14:00", 0,0);
        }
        // A space of 0 is not among getSpaces' choices, so it becomes 45. Null nap times likewise
        // become 12:00 and 14:00, so that sendSedentary never copies a null time into the
        // Sedentary bean.
        curSedentary.setSpace(curSedentary.getSpace() == 0 ? 45 : curSedentary.getSpace());
        curSedentary.setNapStartTime(curSedentary.getNapStartTime()==null? "12:00":curSedentary.getNapStartTime());
        curSedentary.setNapEndTime(curSedentary.getNapEndTime()==null? "14:00":curSedentary.getNapEndTime());
        aiOnoff.check(curSedentary.isSedentaryOnOff());
        // Sedentary start and end are stored as whole hours, so each row shows them as the hour
        // plus ":00". For example, 9 is shown as "9:00", with no leading zero added.
        aiStartTime.setAlertContent(curSedentary.getStartTime() + ":00");
        aiEndTime.setAlertContent(curSedentary.getEndTime() + ":00");
        aiSpace.setAlertContent(curSedentary.getSpace() + getString(R.string.unit_min));

        curDrinkWater = IbandDB.getInstance().getDrinkWater();
        if (curDrinkWater == null) {
            // Default drink-water reminder: off, 9:00 to 21:00, every 45 minutes, with cycle
            // 0b01111111, which sendDrinkWater later passes on as the weekday mask.
            curDrinkWater = new DrinkWaterModel(false, 9, 0, 21, 0, 45, 0b01111111);
        }
        curDrinkWater.setSpace(curDrinkWater.getSpace() == 0 ? 45 : curDrinkWater.getSpace());
        aiWaterOnoff.check(curDrinkWater.isDrinkWaterOnOff());
        // Drink-water times are hour and minute pairs. Each part goes through applib TimeUtil.zero
        // before the two are joined with a colon.
        aiWaterStartTime.setAlertContent(com.lanlador.applib.utils.TimeUtil.zero(curDrinkWater.getStartHour()) + ":" + com.lanlador.applib.utils.TimeUtil.zero(curDrinkWater.getStartMinute()));
        aiWaterEndTime.setAlertContent(com.lanlador.applib.utils.TimeUtil.zero(curDrinkWater.getendHour()) + ":" + com.lanlador.applib.utils.TimeUtil.zero(curDrinkWater.getendMinute()));
        aiWaterSpace.setAlertContent(curDrinkWater.getSpace() + getString(R.string.unit_min));

        // init Overlook
        curOverlook = IbandDB.getInstance().getOverlook();
        if (curOverlook == null) {
            // Overlook has only a switch and an interval, with no time window. Unlike sedentary
            // and drink water, a stored space of 0 is shown as it is and is not replaced.
            curOverlook = new OverlookModel(false, 45);
        }
        aiOverlookOnoff.check(curOverlook.getStatus());
        aiOverlookSpace.setAlertContent(curOverlook.getSpace() + getString(R.string.unit_min));

        // init Exercise
        curExercise = IbandDB.getInstance().getExercise();
        if (curExercise == null) {
            // Exercise, medicine, reading and travel share one shape: a switch, a start hour and
            // minute, and a repeat cycle. Each defaults to off at 9:00 with cycle 0.
            curExercise = new ExerciseModel(false, 9, 0, 0);
        }
        aiExerciseOnoff.check(curExercise.getStatus());
        aiExerciseTime.setAlertContent(com.lanlador.applib.utils.TimeUtil.zero(curExercise.getStartHour()) + ":" + com.lanlador.applib.utils.TimeUtil.zero(curExercise.getStartMinute()));
        // getCycleStr turns the integer cycle into the weekday text shown in the repeat row.
        aiExerciseRepeat.setAlertContent(getCycleStr(curExercise.getCycle()));

        // init Medicine
        curMedicine = IbandDB.getInstance().getMedicine();
        if (curMedicine == null) {
            curMedicine = new MedicineModel(false, 9, 0, 0);
        }
        aiMedicineOnoff.check(curMedicine.getStatus());
        aiMedicineTime.setAlertContent(com.lanlador.applib.utils.TimeUtil.zero(curMedicine.getStartHour()) + ":" + com.lanlador.applib.utils.TimeUtil.zero(curMedicine.getStartMinute()));
        aiMedicineRepeat.setAlertContent(getCycleStr(curMedicine.getCycle()));

        // init Reading
        curReading = IbandDB.getInstance().getReading();
        if (curReading == null) {
            curReading = new ReadingModel(false, 9, 0, 0);
        }
        aiReadingOnoff.check(curReading.getStatus());
        aiReadingTime.setAlertContent(com.lanlador.applib.utils.TimeUtil.zero(curReading.getStartHour()) + ":" + com.lanlador.applib.utils.TimeUtil.zero(curReading.getStartMinute()));
        aiReadingRepeat.setAlertContent(getCycleStr(curReading.getCycle()));

        // init Travel
        curTravel = IbandDB.getInstance().getTravel();
        if (curTravel == null) {
            curTravel = new TravelModel(false, 9, 0, 0);
        }
        aiTravelOnoff.check(curTravel.getStatus());
        aiTravelTime.setAlertContent(com.lanlador.applib.utils.TimeUtil.zero(curTravel.getStartHour()) + ":" + com.lanlador.applib.utils.TimeUtil.zero(curTravel.getStartMinute()));
        aiTravelRepeat.setAlertContent(getCycleStr(curTravel.getCycle()));

    }

    /**
     * Handles the four drink-water rows. Every path changes curDrinkWater only after validation,
     * then refreshes the row and calls sendDrinkWater. A rejected time leaves both the model and
     * the row unchanged.
     */
    @OnClick({R.id.ai_water_end_time, R.id.ai_water_onoff, R.id.ai_water_space, R.id.ai_water_start_time})
    public void onViewClicked(View view) {
        // When isSyncOrUnConnect() returns true the click is dropped before any dialog opens, so
        // no state changes and nothing is sent.
        if (isSyncOrUnConnect()) return;
        switch (view.getId()) {
            // DrinkWater
            case R.id.ai_water_start_time:
                // The picker opens at the stored start hour and minute.
                int[] timeStart = new int[]{
                        curDrinkWater.getStartHour(),
                        curDrinkWater.getStartMinute()
                };
                new TimeDialog(mContext, timeStart,
                        getString(R.string.hint_alert_sedentary_time_start), new TimeDialog.TimeDialogListener() {
                    @Override
                    public void getTime(String H, String m) {
                        int hour = Integer.valueOf(H);
                        int minute = Integer.valueOf(m);
                        // Times are compared as seconds since midnight. For example, a start of
                        // 22:00 gives 79200 against an end of 21:00 at 75600, so it is rejected.
                        // The window therefore cannot wrap past midnight.
                        int start = hour * 3600 + minute * 60;
                        int end = curDrinkWater.getendHour() * 3600 + curDrinkWater.getendMinute() * 60;
                        // Rejections are sent as event 3000, which onEventMainThread shows as a
                        // toast. The return keeps the old start in both the model and the row.
                        if (start > end) { eventSend(3000, getString(R.string.error_start_after)); return; }
                        if (start == end) { eventSend(3000, getString(R.string.error_time_space)); return; }
                        curDrinkWater.setStartHour(hour);
                        curDrinkWater.setStartMinute(minute);
                        // The row shows the dialog's own H and m strings, not values rebuilt
                        // through TimeUtil.zero as initSedentary does.
                        aiWaterStartTime.setAlertContent(H + ":" + m);
                        sendDrinkWater();
                    }
                }).show();
                break;
            case R.id.ai_water_end_time:
                int[] timeEnd = new int[]{
                        curDrinkWater.getendHour(),
                        curDrinkWater.getendMinute()
                };
                new TimeDialog(mContext, timeEnd,
                        getString(R.string.hint_alert_sedentary_time_end), new TimeDialog.TimeDialogListener() {
                    @Override
                    public void getTime(String H, String m) {
                        int hour = Integer.valueOf(H);
                        int minute = Integer.valueOf(m);
                        // The same seconds check as the start dialog, made from the end side. With
                        // a start of 09:00 (32400), an end of 08:30 (30600) gives
                        // error_end_before, and an end of 09:00 gives error_time_space.
                        int end = hour * 3600 + minute * 60;
                        int start = curDrinkWater.getStartHour() * 3600 + curDrinkWater.getStartMinute() * 60;
                        if (start > end) { eventSend(3000, getString(R.string.error_end_before)); return; }
                        if (start == end) { eventSend(3000, getString(R.string.error_time_space)); return; }
                        curDrinkWater.setendHour(hour);
                        curDrinkWater.setendMinute(minute);
                        aiWaterEndTime.setAlertContent(H + ":" + m);
                        sendDrinkWater();
                    }
                }).show();
                break;
            case R.id.ai_water_space:
                // The picker offers getSpaces() and preselects the current space as text. Any
                // picked value is accepted and sent without further checks.
                new NumDialog(mContext, getSpaces(), "" + curDrinkWater.getSpace(),
                        getString(R.string.hint_space), new NumDialog.NumDialogListener() {
                    @Override
                    public void getNum(String num) {
                        int space = Integer.valueOf(num);
                        curDrinkWater.setSpace(space);
                        aiWaterSpace.setAlertContent(num + getString(R.string.unit_min));
                        sendDrinkWater();
                    }
                }).show();
                break;
            case R.id.ai_water_onoff:
                // The new state is derived from the model rather than the view, then pushed to the
                // switch, so that both agree before sending.
                boolean Wonoff = !curDrinkWater.isDrinkWaterOnOff();
                curDrinkWater.setDrinkWaterOnOff(Wonoff);
                aiWaterOnoff.check(Wonoff);
                sendDrinkWater();
                break;
        }
    }

    /**
     * Handles every other reminder row. Sedentary edits use hour and interval pickers, overlook
     * uses an interval picker, and the four timed reminders use TimeDialog and AlarmTimeDialog.
     * Each accepted change ends in the matching send* call.
     */
    @OnClick({R.id.ai_start_time, R.id.ai_end_time, R.id.ai_space, R.id.ai_onoff,
            R.id.ai_overlook_onoff, R.id.ai_overlook_space, R.id.ai_exercise_onoff
            , R.id.ai_exercise_time, R.id.ai_exercise_repeat, R.id.ai_medicine_onoff, R.id.ai_medicine_time
            , R.id.ai_medicine_repeat, R.id.ai_reading_onoff, R.id.ai_reading_time, R.id.ai_reading_repeat
            , R.id.ai_travel_onoff, R.id.ai_travel_time, R.id.ai_travel_repeat})
    public void onClick(View view) {
        // The same guard as the drink-water handler: while isSyncOrUnConnect() is true, no row
        // responds.
        if (isSyncOrUnConnect()) return;
        switch (view.getId()) {
            case R.id.ai_start_time:
                // Sedentary start is chosen from getTime()'s hour strings "0" to "23", with the
                // current hour preselected as text.
                new NumDialog(mContext, getTime(), "" + curSedentary.getStartTime(),
                        getString(R.string.hint_alert_sedentary_time_start), new NumDialog.NumDialogListener() {
                    @Override
                    public void getNum(String num) {
                        int start = Integer.valueOf(num);
                        // Start must be strictly before end, in whole hours. With an end of 21,
                        // picking 21 gives error_time_space and 22 gives error_start_after, and
                        // the model keeps its old start in both cases.
                        if (start > curSedentary.getEndTime()) { eventSend(3000, getString(R.string.error_start_after)); return; }
                        if (start == curSedentary.getEndTime()) { eventSend(3000, getString(R.string.error_time_space)); return; }
                        curSedentary.setStartTime(start);
                        aiStartTime.setAlertContent(num + ":00");
                        sendSedentary();
                    }
                }).show();
                break;
            case R.id.ai_end_time:
                new NumDialog(mContext, getTime(), "" + curSedentary.getEndTime(),
                        getString(R.string.hint_alert_sedentary_time_end), new NumDialog.NumDialogListener() {
                    @Override
                    public void getNum(String num) {
                        int end = Integer.valueOf(num);
                        // Mirror of the start check. With a start of 9, an end of 8 is rejected as
                        // error_end_before and an end of 9 as error_time_space.
                        if (end < curSedentary.getStartTime()) { eventSend(3000, getString(R.string.error_end_before)); return; }
                        if (end == curSedentary.getStartTime()) { eventSend(3000, getString(R.string.error_time_space)); return; }
                        curSedentary.setEndTime(end);
                        aiEndTime.setAlertContent(num + ":00");
                        sendSedentary();
                    }
                }).show();
                break;
            case R.id.ai_space:
                new NumDialog(mContext, getSpaces(), "" + curSedentary.getSpace(),
                        getString(R.string.hint_space), new NumDialog.NumDialogListener() {
                    @Override
                    public void getNum(String num) {
                        int space = Integer.valueOf(num);
                        curSedentary.setSpace(space);
                        aiSpace.setAlertContent(num + getString(R.string.unit_min));
                        sendSedentary();
                    }
                }).show();
                break;
            case R.id.ai_onoff:
                // The toggle is read from the model, then written to the model, the switch and the
                // watch, in that order.
                boolean onoff = !curSedentary.isSedentaryOnOff();
                curSedentary.setSedentaryOnOff(onoff);
                aiOnoff.check(onoff);
                sendSedentary();
                break;

            //Overlook
            case R.id.ai_overlook_onoff:
                // Overlook toggles the same way as sedentary, via getStatus and setStatus.
                boolean Oonoff = !curOverlook.getStatus();
                curOverlook.setStatus(Oonoff);
                aiOverlookOnoff.check(Oonoff);
                sendOverlook();
                break;
            case R.id.ai_overlook_space:
                // Overlook uses the same interval list as sedentary and drink water and has no
                // range validation.
                new NumDialog(mContext, getSpaces(), "" + curOverlook.getSpace(),
                        getString(R.string.hint_space), new NumDialog.NumDialogListener() {
                    @Override
                    public void getNum(String num) {
                        int space = Integer.valueOf(num);
                        curOverlook.setSpace(space);
                        aiOverlookSpace.setAlertContent(num + getString(R.string.unit_min));
                        sendOverlook();
                    }
                }).show();
                break;

            // Exercise
            case R.id.ai_exercise_onoff:
                // Flips the exercise switch from the model value, then sends the whole exercise
                // setting, not just the switch.
                boolean Eonoff = !curExercise.getStatus();
                curExercise.setStatus(Eonoff);
                aiExerciseOnoff.check(Eonoff);
                sendExercise();
                break;
            case R.id.ai_exercise_time:
                int[] Et = new int[]{
                        curExercise.getStartHour(),
                        curExercise.getStartMinute()
                };
                // Exercise time accepts any hour and minute from the dialog. Unlike drink water
                // there is no end time, so nothing is compared or rejected.
                new TimeDialog(mContext, Et,
                        getString(R.string.hint_alert_time), new TimeDialog.TimeDialogListener() {
                    @Override
                    public void getTime(String h, String m) {
                        int hour = Integer.valueOf(h);
                        int minute = Integer.valueOf(m);
                        curExercise.setStartHour(hour);
                        curExercise.setStartMinute(minute);
                        aiExerciseTime.setAlertContent(h + ":" + m);
                        sendExercise();
                    }
                }).show();
                break;
            case R.id.ai_exercise_repeat:
                // AlarmTimeDialog opens with the stored cycle and returns a new integer cycle. The
                // row text is rebuilt from that cycle before the model is updated and sent.
                new AlarmTimeDialog(mContext, "",
                        curExercise.getCycle(), new AlarmTimeDialog.AlarmTimeDialogListener() {
                    @Override
                    public void getCycle(int cycle) {
                        aiExerciseRepeat.setAlertContent(getCycleStr(cycle));
                        curExercise.setCycle(cycle);
                        sendExercise();
                    }
                }).show();
                break;

            // Medicine
            case R.id.ai_medicine_onoff:
                // Medicine follows the exercise pattern exactly: toggle, free time pick and repeat
                // cycle, each ending in sendMedicine.
                boolean Monoff = !curMedicine.getStatus();
                curMedicine.setStatus(Monoff);
                aiMedicineOnoff.check(Monoff);
                sendMedicine();
                break;
            case R.id.ai_medicine_time:
                int[] Mt = new int[]{
                        curMedicine.getStartHour(),
                        curMedicine.getStartMinute()
                };
                // Any hour and minute are accepted here, as for exercise.
                new TimeDialog(mContext, Mt,
                        getString(R.string.hint_alert_time), new TimeDialog.TimeDialogListener() {
                    @Override
                    public void getTime(String h, String m) {
                        int hour = Integer.valueOf(h);
                        int minute = Integer.valueOf(m);
                        curMedicine.setStartHour(hour);
                        curMedicine.setStartMinute(minute);
                        aiMedicineTime.setAlertContent(h + ":" + m);
                        sendMedicine();
                    }
                }).show();
                break;
            case R.id.ai_medicine_repeat:
                // The cycle round-trips through AlarmTimeDialog, just as it does for exercise.
                new AlarmTimeDialog(mContext, "",
                        curMedicine.getCycle(), new AlarmTimeDialog.AlarmTimeDialogListener() {
                    @Override
                    public void getCycle(int cycle) {
                        aiMedicineRepeat.setAlertContent(getCycleStr(cycle));
                        curMedicine.setCycle(cycle);
                        sendMedicine();
                    }
                }).show();
                break;

            // Reading
            case R.id.ai_reading_onoff:
                // Reading repeats the same three-row pattern, and each change ends in sendReading.
                boolean Ronoff = !curReading.getStatus();
                curReading.setStatus(Ronoff);
                aiReadingOnoff.check(Ronoff);
                sendReading();
                break;
            case R.id.ai_reading_time:
                int[] Rt = new int[]{
                        curReading.getStartHour(),
                        curReading.getStartMinute()
                };
                // No start and end window exists for reading, so the picked time is stored
                // directly.
                new TimeDialog(mContext, Rt,
                        getString(R.string.hint_alert_time), new TimeDialog.TimeDialogListener() {
                    @Override
                    public void getTime(String h, String m) {
                        int hour = Integer.valueOf(h);
                        int minute = Integer.valueOf(m);
                        curReading.setStartHour(hour);
                        curReading.setStartMinute(minute);
                        aiReadingTime.setAlertContent(h + ":" + m);
                        sendReading();
                    }
                }).show();
                break;
            case R.id.ai_reading_repeat:
                // Reading's repeat row text comes from getCycleStr on the newly returned cycle.
                new AlarmTimeDialog(mContext, "",
                        curReading.getCycle(), new AlarmTimeDialog.AlarmTimeDialogListener() {
                    @Override
                    public void getCycle(int cycle) {
                        aiReadingRepeat.setAlertContent(getCycleStr(cycle));
                        curReading.setCycle(cycle);
                        sendReading();
                    }
                }).show();
                break;

            // Travel
            case R.id.ai_travel_onoff:
                // Travel repeats the same pattern, and each change ends in sendTravel.
                boolean Tonoff = !curTravel.getStatus();
                curTravel.setStatus(Tonoff);
                aiTravelOnoff.check(Tonoff);
                sendTravel();
                break;
            case R.id.ai_travel_time:
                int[] Tt = new int[]{
                        curTravel.getStartHour(),
                        curTravel.getStartMinute()
                };
                // The picked travel time is stored without validation, as for the other timed
                // reminders.
                new TimeDialog(mContext, Tt,
                        getString(R.string.hint_alert_time), new TimeDialog.TimeDialogListener() {
                    @Override
                    public void getTime(String h, String m) {
                        int hour = Integer.valueOf(h);
                        int minute = Integer.valueOf(m);
                        curTravel.setStartHour(hour);
                        curTravel.setStartMinute(minute);
                        aiTravelTime.setAlertContent(h + ":" + m);
                        sendTravel();
                    }
                }).show();
                break;
            case R.id.ai_travel_repeat:
                // Travel's cycle is stored and sent as the integer AlarmTimeDialog returns.
                new AlarmTimeDialog(mContext, "",
                        curTravel.getCycle(), new AlarmTimeDialog.AlarmTimeDialogListener() {
                    @Override
                    public void getCycle(int cycle) {
                        aiTravelRepeat.setAlertContent(getCycleStr(cycle));
                        curTravel.setCycle(cycle);
                        sendTravel();
                    }
                }).show();
                break;
        }
    }

    /**
     * Receives EventBus messages on the main thread, so showing a toast is allowed here. Only code
     * 3000 is handled; messages with any other code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.getWhat()) {
            case 3000:
                showToast(event.getMsg());
                break;
        }
    }

    private int[] getTimeInt(String time) {
        String[] s = time.split(":");
        int[] timeInt = new int[s.length];
        for (int i = 0; i < s.length; i++) {
            timeInt[i] = Integer.parseInt(s[i]);
        }
        return timeInt;
    }

    /**
     * Interval choices in minutes, as strings for NumDialog. 45 is also the fallback that
     * initSedentary uses when a stored space is 0.
     */
    private String[] getSpaces() {
        return new String[]{"30", "45", "60", "90", "120"};
    }

    /**
     * Hour choices 0 to 23 for the sedentary start and end pickers; the picked string is parsed
     * back with Integer.valueOf.
     */
    private String[] getTime() {
        String[] time = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
                "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21",
                "22", "23"};
        return time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Saves curSedentary first, then copies it into the SDK Sedentary bean and sends it. The save
     * happens even if the BLE write later fails, because both callbacks only log.
     */
    private void sendSedentary() {
        curSedentary.save();
        Sedentary sedentary = new Sedentary(curSedentary.isSedentaryOnOff(),
                curSedentary.isSedentaryNap(),
                curSedentary.getStartTime(),
                curSedentary.getEndTime(),
                curSedentary.getNapStartTime(),
                curSedentary.getNapEndTime(),
                curSedentary.getSpace(), 0b01111111);
        qwearApplication.service.watch.setSedentaryAlert(sedentary, new BleCallback() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.e("nnd", "sedentary onsucess");
            }

            @Override
            public void onFailure(BleException exception) {
                LogUtil.e("nnd", "sedentary onFailure");
            }
        });
    }

    /**
     * Saves, then sends the drink-water window, interval and weekday mask.
     */
    private void sendDrinkWater() {
        // Saving before the bean is built means storage already holds the new values when
        // onFailure fires; the watch and the stored settings can then differ.
        curDrinkWater.save();
        DrinkWater drinkWater = new DrinkWater(curDrinkWater.isDrinkWaterOnOff(),
                curDrinkWater.getStartHour(),
                curDrinkWater.getStartMinute(),
                curDrinkWater.getendHour(),
                curDrinkWater.getendMinute(),
                curDrinkWater.getSpace(), curDrinkWater.getCycle());

        // Unlike sedentary, the drink-water cycle is taken from the model.
        qwearApplication.service.watch.setDrinkWaterAlert(drinkWater, new BleCallback() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.e("nnd", "drinkwater onsucess");
            }

            @Override
            public void onFailure(BleException exception) {
                LogUtil.e("nnd", "drinkwater onFailure");
            }
        });
    }

    /**
     * Overlook is sent as plain switch and interval arguments rather than as an SDK bean, and it
     * is saved first like the others.
     */
    private void sendOverlook() {
        curOverlook.save();

        qwearApplication.service.watch.setOverlookAlert(curOverlook.getStatus(), curOverlook.getSpace(),
                new BleCallback() {
                    @Override
                    public void onSuccess(Object o) {

                        Log.e("nnd", "setOverlookAlert onsucess");
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        Log.e("nnd", "setOverlookAlert onFailure");
                    }
                });
    }

    /**
     * Exercise, medicine, reading and travel are each sent as switch, start hour, start minute and
     * cycle. The four send methods differ only in the model and the watch call.
     */
    private void sendExercise() {
        curExercise.save();

        qwearApplication.service.watch.setExerciseAlert(curExercise.getStatus(), curExercise.getStartHour(), curExercise.getStartMinute(),
                curExercise.getCycle(), new BleCallback() {
                    @Override
                    public void onSuccess(Object o) {

                        Log.e("nnd", "sendExercise onsucess");
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        Log.e("nnd", "sendExercise onFailure");
                    }
                });

    }

    /**
     * Save-then-send for medicine; the callbacks only log, so a failure is not shown to the user.
     */
    private void sendMedicine() {
        curMedicine.save();

        qwearApplication.service.watch.setMedicineAlert(curMedicine.getStatus(), curMedicine.getStartHour(), curMedicine.getStartMinute(),
                curMedicine.getCycle(), new BleCallback() {
                    @Override
                    public void onSuccess(Object o) {

                        Log.e("nnd", "sendMedicine onsucess");
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        Log.e("nnd", "sendMedicine onFailure");
                    }
                });

    }

    /**
     * Save-then-send for reading, following the same order as the other send methods.
     */
    private void sendReading() {
        curReading.save();

        qwearApplication.service.watch.setReadingAlert(curReading.getStatus(), curReading.getStartHour(), curReading.getStartMinute(),
                curReading.getCycle(), new BleCallback() {
                    @Override
                    public void onSuccess(Object o) {

                        Log.e("nnd", "sendReading onsucess");
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        Log.e("nnd", "sendReading onFailure");
                    }
                });
    }

    /**
     * Save-then-send for travel, following the same order as the other send methods.
     */
    private void sendTravel() {
        curTravel.save();

        qwearApplication.service.watch.setTravelAlert(curTravel.getStatus(), curTravel.getStartHour(), curTravel.getStartMinute(),
                curTravel.getCycle(), new BleCallback() {
                    @Override
                    public void onSuccess(Object o) {

                        Log.e("nnd", "sendTravel onsucess");
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        Log.e("nnd", "sendTravel onFailure");
                    }
                });
    }

    /**
     * Builds the repeat-row text from a cycle. Integer.toBinaryString gives its bits with no
     * leading zeros, HexUtil.getCycleChar turns them into a char array, and each '1' at index i
     * adds weeks.get(i). The array must be no longer than weeks, or get(i) throws. If no character
     * is '1', hint_not_repeat is returned.
     */
    private String getCycleStr(int cycle) {
        char[] cycleChar = HexUtil.getCycleChar(Integer.toBinaryString(cycle));
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < cycleChar.length; i++) {
            if (cycleChar[i] == '1') {
                list.add(weeks.get(i));
            }
        }
        if (list.size() == 0) {
            return mContext.getString(R.string.hint_not_repeat);
        } else {
            StringBuilder builder = new StringBuilder();
            // Walks the list backwards, appending a space after each label. For example, picked
            // labels [A, B, C] become "C B A ", with a trailing space.
            for (int i = (list.size() - 1); i >= 0; i--) {
                builder.append(list.get(i));
                builder.append(" ");
            }
            return builder.toString();
        }
    }

    private int errorNum;
    Handler han = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(errorNum <= 1){
                LogUtil.e("kashi","sedentary re send");
                errorNum++;
            }else {
                han.removeMessages(1);
                LogUtil.e("kashi","sedentary cao shi");
                dismissProgress();
            }
        }
    };
}
