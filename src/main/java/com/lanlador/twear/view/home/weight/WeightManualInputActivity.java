/*
 * Lets the user record a weight reading with a chosen date and time, then stores it as a
 * WeightManageModel. On setup, the starting weight comes from the last stored record, or 60 if
 * there is none, and the date and time fields come from the clock. The ruler listener keeps
 * setValue and its label in step, and the date and time dialogs overwrite the select* fields only
 * when OK is pressed. The confirm button reads that shared state, builds a timestamp and asks
 * TimeUtil.compareNowYMDHSM whether to accept it. If accepted, save() writes the record and the
 * screen closes; if not, a toast is shown.
 */
package com.lanlador.twear.view.home.weight;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.custom.HorizontalNumberPicker;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeightManualInputActivity extends BaseActionActivity {

    @BindView(R.id.tv_home_wmi_input_value)
    TextView inputValue;
    @BindView(R.id.hnp_wmi_ruler)
    HorizontalNumberPicker ruler;

    /**
     * The weight currently chosen. It is seeded by initData, updated by the ruler listener and
     * read by save().
     */
    private float setValue = 60;

    @BindView(R.id.tv_wmi_date)
    TextView tvDate;
    @BindView(R.id.tv_wmi_time)
    TextView tvTime;

    private int selectYear;
    private int selectMonth;  //要传进cacleder的月份是从0月开始的，但是转换成字符串应该要+1
    private int selectDay;
    private int selectHour;
    private int selectMinute;

    /**
     * The most recent stored weight record, or null if IbandDB returns none; it is used only to
     * seed the starting value.
     */
    private WeightManageModel lastWeightModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weight_manual_input);
        // Binding looks up views by id in the layout set just above, so it must come after
        // setContentView; the bound fields stay null until then.
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        setTitleBar(getString(R.string.hint_manual_input));

        // Each of these three init calls writes to bound views, so the views must already be bound
        // when they run.
        initData();
        initDate();
        initTime();
    }

    private void initData() {
        lastWeightModel = IbandDB.getInstance().getLastWeight();
        if (lastWeightModel != null) {
            // With a stored weight of 72.5, the label shows "72.5" and the ruler starts there
            // instead of at the default 60.
            setValue = lastWeightModel.getWeight();
        } else {
            setValue = 60;
        }

        inputValue.setText("" + setValue);
        // Starts the ruler at the same value as the label; the listener set in initListener keeps
        // the two in step afterwards.
        ruler.setValue(setValue, 20, 150, 0.1f);
    }

    private void initDate() {
        String curDate = TimeUtil.getCurrentDate();//yyyy-MM-dd
        tvDate.setText(curDate.replace("-", "/"));//yyyy/MM/dd

        // The date is parsed back out of the label, so the label and the select* fields agree from
        // the start.
        String mDate[] = tvDate.getText().toString().split("/");
        selectYear = Integer.valueOf(mDate[0]);
        // Integer.valueOf accepts leading zeros, so a month part "03" becomes 3, then index 2 for
        // Calendar and DatePicker.
        selectMonth = Integer.valueOf(mDate[1]) - 1;
        selectDay = Integer.valueOf(mDate[2]);
    }

    // 显示当前时间
    private void initTime() {
        int hour;
        int minute;
        String strHour;    // 小时 String
        String strMinute;  // 分钟
        Calendar cldNow = Calendar.getInstance();
        hour = cldNow.get(Calendar.HOUR_OF_DAY); // 获取小时(24小时)
        minute = cldNow.get(Calendar.MINUTE); // 获取分钟
        // Pads single digits for display only: hour 7 becomes "07", while 12 stays "12".
        strHour = hour < 10 ? "0" + hour : hour + "";
        strMinute = minute < 10 ? "0" + minute : minute + "";
        tvTime.setText(strHour + ":" + strMinute);

        // The raw ints are kept as the time picker's defaults and as parts of the saved timestamp.
        selectHour = hour;
        selectMinute = minute;
    }


////////////////////////////////////////////////  Init UI ////////////////////////////////////////////////

    @Override
    protected void initListener() {

        // This is the only path, after initData, that changes setValue, so the saved weight is
        // always the last value the ruler reported.
        ruler.setOnValueChangeListener(new HorizontalNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(final float value) {
                setValue = value;
                inputValue.setText("" + value);
            }
        });
    }

////////////////////////////////////////////////  Dispatch UI Event ////////////////////////////////////////////////

    @OnClick({R.id.ll_wmi_date, R.id.ll_wmi_time, R.id.tv_wmi_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wmi_date:
                // 提供可滑动的日历供用户选择日期
                dateSelectDialog();
                break;
            case R.id.ll_wmi_time:
                // 用户可以在该界面选择时、分
                timeSelectDialog();
                break;
            case R.id.tv_wmi_sure:

                // Gives the layout year-month-day hour:minute:00, with the 0-based month shifted
                // to 1-based; save() builds c_time in the same way.
                String target = selectYear + "-" + TimeUtil.zero(selectMonth + 1) + "-" + TimeUtil.zero(selectDay) + " "
                        + TimeUtil.zero(selectHour) + ":" + TimeUtil.zero(selectMinute) + ":00";

                // Only when TimeUtil.compareNowYMDHSM accepts the timestamp is the record saved
                // and the screen closed; otherwise the selections stay as they are and can be
                // edited again.
                if (TimeUtil.compareNowYMDHSM(target)) {
                    save();
                    finish();
                } else {
                    showToast(getString(R.string.hint_exceeding_date_reminder));
                }
                break;
        }
    }

    public void dateSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_cholesterol_manual_input_date_selector, null);
        final DatePicker dpDate = (DatePicker) view.findViewById(R.id.dp_cmi_date);
        TextView btnOK = (TextView) view.findViewById(R.id.tv_dp_cmi_date_ok);
        TextView btnCancle = (TextView) view.findViewById(R.id.tv_dp_cmi_date_cancel);
        // The dialog is shown before its window content is replaced, so the custom layout set
        // below takes the place of the content AlertDialog installs when it is first shown.
        final Dialog dialog = builder.create();
        dialog.show();

        //设置主题
        setTheme(R.style.CustomDatePickerTheme);
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Insets the dialog 50 pixels from the left and right edges; the time dialog uses 80.
        dialog.getWindow().getDecorView().setPadding(50,0,50,0);

        // Opens on the current selection; the listener is null, so scrolling changes nothing until
        // OK copies the values out.
        dpDate.init(selectYear, selectMonth, selectDay, null);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMonth is 0-based like selectMonth, so it is stored as is, and only the label
                // adds 1.
                selectYear = dpDate.getYear();
                selectMonth = dpDate.getMonth();
                selectDay = dpDate.getDayOfMonth();
                // This label is not zero-padded: month index 2 and day 5 show as ".../3/5".
                // Nothing parses this label again.
                tvDate.setText(selectYear + "/" + (selectMonth + 1) + "/" + selectDay);
                dialog.dismiss();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the select* fields and the label unchanged.
                dialog.dismiss();
            }
        });
    }

    public void timeSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_cholesterol_manual_input_time_selector, null);
        final TimePicker dpTime = (TimePicker) view.findViewById(R.id.dp_cmi_time);
        TextView btnOK = (TextView) view.findViewById(R.id.tv_dp_cmi_time_ok);
        TextView btnCancle = (TextView) view.findViewById(R.id.tv_dp_cmi_time_cancel);
        final Dialog dialog = builder.create();
        dialog.show();

        //设置主题
        setTheme(R.style.CustomDatePickerTheme);
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getDecorView().setPadding(80,0,80,0);

        //给time设置默认时间
        setTimePickerStyle(dpTime);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectHour = dpTime.getHour();
                selectMinute = dpTime.getMinute();
                // Unlike the date label, the time label goes through TimeUtil.zero for both parts.
                tvTime.setText(TimeUtil.zero(selectHour) + ":" + TimeUtil.zero(selectMinute));
                dialog.dismiss();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    // 给time设置默认时间
    public void setTimePickerStyle(TimePicker mTimePicker) {
        // A 24-hour view lets the picker's hour match the 0–23 HOUR_OF_DAY value stored in
        // selectHour.
        mTimePicker.setIs24HourView(true);
        mTimePicker.setHour(selectHour);
        mTimePicker.setMinute(selectMinute);
    }

////////////////////////////////////////////////  Save Logic ////////////////////////////////////////////////

    public void save() {

        // The full timestamp goes to setWeightDate, and the day-only string goes to setWeightDay.
        String c_time = selectYear + "-" + TimeUtil.zero(selectMonth + 1) + "-" + TimeUtil.zero(selectDay) + " "
                + TimeUtil.zero(selectHour) + ":" + TimeUtil.zero(selectMinute) + ":00";

        String c_date = selectYear + "-" + TimeUtil.zero(selectMonth + 1) + "-" + TimeUtil.zero(selectDay);

        Log.d("WeightManualInput","weight="+setValue);
        // A new model is built on every save, so confirming twice hands two records to saveToDate.
        WeightManageModel weightModel = new WeightManageModel();
        weightModel.setWeightDate(c_time);
        weightModel.setWeightDay(c_date);
        weightModel.setWeight(setValue);
        weightModel.saveToDate();
    }


////////////////////////////////////////////////  OnEvent  ////////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        //在主线程
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBackgroundEvent(EventMessage event) {
        //在后台线程
    }

}
