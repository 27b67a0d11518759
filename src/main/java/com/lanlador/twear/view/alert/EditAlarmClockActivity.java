/*
 * Lets the user create or edit one alarm. initVariables either builds a fresh NewClockModel from
 * the current time or loads a stored one from IbandDB by the "clockDate" extra, then fills the
 * time picker, label box and seven weekday buttons. The chosen repeat days live in the shared int
 * cycle as a bitmask, which getCycle (buttons to bits) and setStatus (bits to buttons) keep in
 * step with the buttons. Saving or deleting persists the model, then finishes with RESULT_OK and
 * an int "needsend" extra of 1 or 0 telling the caller whether alarm data changed. The framework's
 * inner hour and minute NumberPickers are restyled through reflection.
 */
package com.lanlador.twear.view.alert;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.DateUtil;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.NewClockModel;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑闹钟界面
 */

public class EditAlarmClockActivity extends BaseActionActivity {

    @BindView(R.id.tp_time)
    TimePicker tpTime;
    @BindView(R.id.ll_repeat)
    LinearLayout llRepeat;
    @BindView(R.id.ll_mon)
    LinearLayout llMon;
    @BindView(R.id.ll_tue)
    LinearLayout llTue;
    @BindView(R.id.ll_wed)
    LinearLayout llWed;
    @BindView(R.id.ll_thu)
    LinearLayout llThu;
    @BindView(R.id.ll_fri)
    LinearLayout llFri;
    @BindView(R.id.ll_sat)
    LinearLayout llSat;
    @BindView(R.id.ll_sun)
    LinearLayout llSun;
    @BindView(R.id.et_label)
    EditText etLabel;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.ll_save)
    LinearLayout llSave;
    @BindView(R.id.ib_repeat)
    Button ibRepeat;
    @BindView(R.id.ib_mon)
    Button ibMon;
    @BindView(R.id.ib_tue)
    Button ibTue;
    @BindView(R.id.ib_wed)
    Button ibWed;
    @BindView(R.id.ib_thur)
    Button ibThur;
    @BindView(R.id.ib_fri)
    Button ibFri;
    @BindView(R.id.ib_sat)
    Button ibSat;
    @BindView(R.id.ib_sun)
    Button ibSun;

    /**
     * Hour and minute parsed from the model's colon-separated time; they only preset the picker,
     * because save reads the picker directly.
     */
    private int hour;
    private int minute;
    /**
     * Weekday bitmask: Mon 0x01, Tue 0x02, Wed 0x04, Thu 0x08, Fri 0x10, Sat 0x20, Sun 0x40; e.g.
     * Mon+Wed+Fri gives 0x15 (21). Zero means no day is picked, and then the repeat button shows
     * as selected.
     */
    private int cycle;
    @BindView(R.id.tv_mon)
    TextView tvMon;
    @BindView(R.id.tv_tue)
    TextView tvTue;
    @BindView(R.id.tv_wed)
    TextView tvWed;
    @BindView(R.id.tv_thur)
    TextView tvThur;
    @BindView(R.id.tv_fri)
    TextView tvFri;
    @BindView(R.id.tv_sat)
    TextView tvSat;
    @BindView(R.id.tv_sun)
    TextView tvSun;
    private NewClockModel clockModel;
    /**
     * Key passed in by the caller; an empty string selects the new-alarm path, and any other value
     * is looked up with IbandDB.getClock.
     */
    private String clockDate;
    /**
     * True on the new-alarm path; it decides whether save always persists and signals, or does so
     * only when something changed.
     */
    private boolean creatNewClock;
    private String label = "";
    /**
     * Seven weekday captions from TimeUtil, read by index 0 (Monday) to 6 (Sunday) in
     * initVariables, so the list needs at least seven entries.
     */
    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    private final int REQUEST_CODE_CHANGE_CLOCK = 1008;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_alarm_clock);
        ButterKnife.bind(this);

    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.hint_edit_alarm_clock));
        // The days list feeds getWeek, which builds the captions, so these two calls must stay in
        // this order.
        days = TimeUtil.getWeekToDay(0);
        weeks = TimeUtil.getWeek(days,mContext);
        clockDate = getIntent().getStringExtra("clockDate");
        // The intent must carry this extra, since equals is called on it directly.
        if(clockDate.equals("")){
            //添加一个新的闹钟
            clockModel = new NewClockModel(TimeUtil.getNowYMDHMSTime(),DateUtil.getHour()+":"+
                            DateUtil.getMinute(),true,0,"");

            creatNewClock = true;
            llDelete.setVisibility(View.GONE);//不显示删除闹钟按钮
        }else {
            creatNewClock = false;
            // On the edit path the delete row stays visible, so the stored alarm can be removed.
            clockModel = IbandDB.getInstance().getClock(clockDate);
        }

        initNumberPicker();
        // getTimeInt splits on ':'; e.g. "07:30" gives {7, 30}, so the stored time needs two
        // numeric parts for these two reads.
        int[] time = getTimeInt(clockModel.getTime());
        hour = time[0];
        minute = time[1];
        cycle = clockModel.getAlarmCycle();
        label = clockModel.getClockLabel();
        tpTime.setCurrentHour(hour);
        tpTime.setCurrentMinute(minute);
        // setStatus runs after cycle is assigned, so the weekday and repeat buttons show the
        // stored bits.
        setStatus();
        // An empty label leaves the text field as laid out.
        if (!label.equals("")) {
            etLabel.setText(label);
        }

        tvMon.setText(weeks.get(0));//周一数字
        tvTue.setText(weeks.get(1));//周二数字
        tvWed.setText(weeks.get(2));//周三数字
        tvThur.setText(weeks.get(3));//周四数字
        tvFri.setText(weeks.get(4));//周五数字
        tvSat.setText(weeks.get(5));//周六数字
        tvSun.setText(weeks.get(6));//周日数字

    }

    /**
     * Finds the TimePicker's inner hour and minute NumberPickers through framework ids named
     * "hour" and "minute" in the system resources, restyles both, then forces 24-hour display.
     */
    private void initNumberPicker() {
        int hourId = Resources.getSystem().getIdentifier
                ("hour", "id", "android");
        Resources.getSystem().getIdentifier("divider", "id", "android");
        int minuteId = Resources.getSystem().getIdentifier
                ("minute", "id", "android");


        NumberPicker numberPickerHour = (NumberPicker) tpTime.findViewById(hourId);
        NumberPicker numberPickerMinute = (NumberPicker) tpTime.findViewById(minuteId);

        setNumberPickerDivider(numberPickerHour);
        setNumberPickerDivider(numberPickerMinute);

        tpTime.setIs24HourView(true);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }


    @Override
    public void onPause() {
        super.onPause();


    }


    @OnClick(R.id.tb_share)
    public void onClick() {

    }

    /**
     * Shared handler for the ten rows wired by the view binding; only the delete and save cases
     * fill the intent and return a result.
     */
    @OnClick({R.id.ll_repeat, R.id.ll_mon, R.id.ll_tue, R.id.ll_wed, R.id.ll_thu, R.id.ll_fri, R.id.ll_sat, R.id.ll_sun, R.id.ll_delete, R.id.ll_save})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_repeat:
                // The repeat row clears every weekday bit; setStatus then deselects the day
                // buttons and selects the repeat button. When cycle is already 0 nothing changes.
                if (cycle != 0x00) {
                    cycle = 0x00;
                    setStatus();
                }

                break;
            case R.id.ll_mon:
                // Each day row toggles its button, rebuilds cycle from all seven buttons, then
                // reapplies it so the repeat button follows; deselecting the last day gives cycle
                // 0 and selects repeat.
                ibMon.setSelected(!ibMon.isSelected());
                getCycle();
                setStatus();
                break;
            case R.id.ll_tue:
                ibTue.setSelected(!ibTue.isSelected());
                getCycle();
                setStatus();
                break;
            case R.id.ll_wed:
                ibWed.setSelected(!ibWed.isSelected());
                getCycle();
                setStatus();
                break;
            case R.id.ll_thu:
                ibThur.setSelected(!ibThur.isSelected());
                getCycle();
                setStatus();
                break;
            case R.id.ll_fri:
                ibFri.setSelected(!ibFri.isSelected());
                getCycle();
                setStatus();
                break;
            case R.id.ll_sat:
                ibSat.setSelected(!ibSat.isSelected());
                getCycle();
                setStatus();
                break;
            case R.id.ll_sun:
                ibSun.setSelected(!ibSun.isSelected());
                getCycle();
                setStatus();
                break;
            case R.id.ll_delete:
                // needsend mirrors whether the deleted alarm was switched on: 1 if it was, 0 if
                // not.
                int onoff = clockModel.getOnOff() ? 1 : 0;
                clockModel.delete();//数据库删除该条闹钟

                Log.e("nnd","needSend="+onoff);
                intent.putExtra("needsend",onoff);
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
            case R.id.ll_save:
                int needSend = 0;//不需要发送闹钟数据给手环作为标记
                // The saved time comes from the picker, not from hour and minute, so any wheel
                // change is included.
                String newTime = TimeUtil.zero(tpTime.getCurrentHour())+":"+TimeUtil.zero(tpTime.getCurrentMinute());
                String newLabel = etLabel.getText().toString();
                Log.e("nnd","creatNewClock="+creatNewClock);
                // A new alarm is always stored and flagged with needsend = 1.
                if(creatNewClock){
                    //新建一个闹钟
                    clockModel.setTime(newTime);
                    clockModel.setAlarmCycle(cycle);
                    clockModel.setClockLabel(etLabel.getText().toString());

                    clockModel.saveToDate();
                    needSend = 1;
                }else {
                    // An existing alarm is written and flagged only if its time, label or cycle
                    // differs from the stored value; otherwise needsend stays 0 and nothing is
                    // saved.
                    if(!clockModel.getTime().equals(newTime)||!clockModel.getClockLabel().equals(newLabel)
                       ||clockModel.getAlarmCycle()!=cycle){
                        //修改了闹钟状态
                        clockModel.setTime(newTime);
                        clockModel.setAlarmCycle(cycle);
                        clockModel.setClockLabel(etLabel.getText().toString());
                        needSend = 1;
                        clockModel.save();
                    }

                }

                intent.putExtra("needsend",needSend);
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
        }
    }

    /**
     * Applies cycle to the buttons, one bit per day; e.g. cycle 0x41 selects only Monday and
     * Sunday, and the repeat button stays unselected because cycle is not 0.
     */
    private void setStatus() {
        ibSun.setSelected((cycle & 0x40) == 0x40);
        ibMon.setSelected((cycle & 0x01) == 0x01);
        ibTue.setSelected((cycle & 0x02) == 0x02);
        ibWed.setSelected((cycle & 0x04) == 0X04);
        ibThur.setSelected((cycle & 0x08) == 0x08);
        ibFri.setSelected((cycle & 0x10) == 0x10);
        ibSat.setSelected((cycle & 0x20) == 0x20);
        ibRepeat.setSelected(cycle == 0);
    }

    /**
     * Sums the bits of the selected day buttons into cycle and also returns it; callers here rely
     * on the field. Each day adds a distinct bit, so the sum equals a bitwise OR.
     */
    private int getCycle() {
        int sun = ibSun.isSelected() ? 0X40 : 0x00;
        int sat = ibSat.isSelected() ? 0x20 : 0x00;
        int fri = ibFri.isSelected() ? 0X10 : 0X00;
        int thur = ibThur.isSelected() ? 0x08 : 0x00;
        int wed = ibWed.isSelected() ? 0x04 : 0x00;
        int tue = ibTue.isSelected() ? 0x02 : 0x00;
        int mon = ibMon.isSelected() ? 0x01 : 0x00;
        cycle = sun + tue + mon + wed + thur + fri + sat;
        Log.e("nnd", "cycle=" + cycle);
        return cycle;
    }

    /**
     * Sets text colour and size on each child and, through reflection, replaces NumberPicker's
     * private mSelectionDivider drawable and mSelectionDividerHeight; the field writes repeat on
     * every pass with the same effect.
     */
    private void setNumberPickerDivider(NumberPicker numberPicker) {
        Field pickerFields = null;
        Field selectionDivider = null;
        final int count = numberPicker.getChildCount();

        for (int i = 0; i < count; i++) {
            try {
                EditText numInput = (EditText) numberPicker.getChildAt(i);
                numInput.setTextColor(Color.parseColor("#ff302e37"));
                numInput.setTextSize(17);
                pickerFields = numberPicker.getClass().getDeclaredField("mSelectionDivider");
                pickerFields.setAccessible(true);
                pickerFields.set(numberPicker, new ColorDrawable(Color.parseColor("#FFCDCDCD")));


                // The height is 0.5 dp converted to pixels and rounded: at density 2.0 this is 1
                // px, and at 1.0 it is 0.5, which Math.round also turns into 1.
                selectionDivider = numberPicker.getClass().getDeclaredField("mSelectionDividerHeight");
                selectionDivider.setAccessible(true);
                selectionDivider.set(numberPicker, Math.round(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics())));
                numberPicker.invalidate();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Converts each colon-separated part to an int in order; "7:05" gives {7, 5}. A non-numeric
     * part throws NumberFormatException.
     */
    private int[] getTimeInt(String time) {
        String[] timeStringArray = time.split(":");
        int[] timeIntArray = new int[timeStringArray.length];
        for (int i = 0; i < timeStringArray.length; i++) {
            timeIntArray[i] = Integer.parseInt(timeStringArray[i]);

        }
        return timeIntArray;

    }
}
