/*
 * Lets the user record a cholesterol reading by hand. A horizontal picker sets the value, and two
 * dialogs change the date and time of the reading. The chosen date and time are kept both in
 * fields and in the tvDate and tvTime labels, and the dialogs update both. saveData rebuilds the
 * timestamp from the label text, so the labels must keep the formats yyyy/MM/dd and HH:mm. The
 * sure button saves the reading and closes the screen.
 */
package com.lanlador.twear.view.cholesterol;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.custom.HorizontalNumberPicker;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.cholesterol.bean.CholesterolModel;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/******************************************************************************
 * 名称：CholesterolManualInputActivity
  备注 : 胆固醇手动录入
 *****************************************************************************/
public class CholesterolManualInputActivity extends BaseActionActivity {

    @BindView(R.id.tv_home_cmi_input_value)
    TextView inputValue;
    @BindView(R.id.hnp_cmi_ruler)
    HorizontalNumberPicker ruler;
    @BindView(R.id.tv_cmi_date)
    TextView tvDate;
    @BindView(R.id.tv_cmi_time)
    TextView tvTime;

    /**
     * This is the value that gets saved. It starts at 5.0, matching the initial label and ruler,
     * and only the ruler listener changes it.
     */
    private float setValue = 5.0F;

    /**
     * The month is kept zero-based, as DatePicker expects. These fields seed the dialogs and are
     * replaced only when OK is pressed.
     */
    private int selectYear, selectMonth, selectDay;
    private int selectHour, selectMinute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cholesterol_manual_input);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        registerEventBus();

        setTitleBar(getString(R.string.hint_manual_input));

        initData();
        initDate();
        initTime();
    }

    private void initData() {
        inputValue.setText("5.0");

        // The first argument equals the default of setValue, so the field, the label and the ruler
        // agree until the first change.
        ruler.setValue(5.0F, 1.0F, 10.0F, 0.1F);
    }

    private void initDate() {
        // Turning dashes into slashes and then splitting requires the current date to be year,
        // month and day separated by dashes. Any other layout would break the parsing or put
        // values in the wrong fields.
        String date = TimeUtil.getCurrentDate();
        tvDate.setText(date.replace("-", "/"));

        String[] dateValue = tvDate.getText().toString().split("/");
        selectYear = Integer.valueOf(dateValue[0]);
        // Shifts to the zero-based month that DatePicker.init takes; the dialog adds one back when
        // it writes the label.
        selectMonth = Integer.valueOf(dateValue[1]) - 1;
        selectDay = Integer.valueOf(dateValue[2]);
    }

    private void initTime() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Pads each part to two digits, so hour 9 and minute 7 show as 09:07.
        String hourString = (hour < 10) ? "0" + hour : hour + "";
        String minuteString = (minute < 10) ? "0" + minute : minute + "";
        tvTime.setText(hourString + ":" + minuteString);

        selectHour = hour;
        selectMinute = minute;
    }

    @Override
    protected void initListener() {
        ruler.setOnValueChangeListener(new HorizontalNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Stores the value for saveData as well as showing it. Without this, the save
                // would always keep the default.
                setValue = value;
                inputValue.setText(value + "");
            }
        });
    }

    @OnClick({R.id.ll_cmi_date, R.id.ll_cmi_time, R.id.tv_cmi_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_cmi_date:
                dateSelectDialog();
                break;
            case R.id.ll_cmi_time:
                timeSelectDialog();
                break;
            // This saves even if nothing was changed, using 5.0 and the date and time at which the
            // screen opened.
            case R.id.tv_cmi_sure:
                saveData();
                finish();
                break;
        }
    }

    public void saveData(){
        // Turns the label text back into a timestamp: slashes become dashes and seconds are fixed
        // at 00, so a time label of 08:05 ends as 08:05:00. day keeps only the date part.
        String date = tvDate.getText().toString().replace("/","-")+" "+tvTime.getText().toString()+":00";
        String day = tvDate.getText().toString().replace("/","-");

        CholesterolModel cholesterolModel = new CholesterolModel();
        cholesterolModel.setCholesterolDate(date);
        cholesterolModel.setCholesterolDay(day);
        cholesterolModel.setCholesterol(setValue);
        cholesterolModel.saveToDate();

    }

    public void dateSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_cholesterol_manual_input_date_selector, null);
        final DatePicker datePicker = (DatePicker) view1.findViewById(R.id.dp_cmi_date);
        TextView tvBirthdayOk = (TextView) view1.findViewById(R.id.tv_dp_cmi_date_ok);
        TextView tvBirthdayCancel = (TextView) view1.findViewById(R.id.tv_dp_cmi_date_cancel);

        // The content is swapped in after show, because showing an AlertDialog installs its own
        // layout, which would replace a view set earlier. Color 0 makes the window background
        // transparent, so only the inflated layout is seen.
        final Dialog dlg = builder.create();
        dlg.show();
        setTheme(R.style.CustomDatePickerTheme);

        dlg.getWindow().setContentView(view1);
        dlg.getWindow().setGravity(Gravity.CENTER);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dlg.getWindow().getDecorView().setPadding(50, 0, 50, 0);

        // No change listener is given, so moving the picker changes nothing until OK copies its
        // values back.
        datePicker.init(selectYear, selectMonth, selectDay, null);

        tvBirthdayOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectYear = datePicker.getYear();
                selectMonth = datePicker.getMonth();
                selectDay = datePicker.getDayOfMonth();
                // The month is shown 1-based; month and day are zero padded, as the saved day is
                // compared as yyyy-MM-dd text.
                tvDate.setText(selectYear + "/" + TimeUtil.zero(selectMonth + 1) + "/" + TimeUtil.zero(selectDay));

                dlg.dismiss();
            }
        });

        // Cancel only closes the dialog, leaving the fields and the label unchanged.
        tvBirthdayCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
    }

    public void timeSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_cholesterol_manual_input_time_selector, null);
        final TimePicker timePicker = (TimePicker) view1.findViewById(R.id.dp_cmi_time);
        TextView tvTimeOk = (TextView) view1.findViewById(R.id.tv_dp_cmi_time_ok);
        TextView tvTimeCancel = (TextView) view1.findViewById(R.id.tv_dp_cmi_time_cancel);

        final Dialog dlg = builder.create();
        dlg.show();
        setTheme(R.style.CustomDatePickerTheme);

        dlg.getWindow().setContentView(view1);
        dlg.getWindow().setGravity(Gravity.CENTER);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dlg.getWindow().getDecorView().setPadding(80, 0, 80, 0);

        // Starts the picker at the last chosen time, in 24-hour mode to match the HH:mm label.
        setTimePickerStyle(timePicker);

        tvTimeOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectHour = timePicker.getHour();
                selectMinute = timePicker.getMinute();
                // Uses the same two-digit padding as initTime, so saveData always reads a
                // consistent HH:mm.
                String s1 = (selectHour < 10) ? "0" + selectHour : selectHour + "";
                String s2 = (selectMinute < 10) ? "0" + selectMinute : selectMinute + "";
                tvTime.setText(s1 + ":" + s2);

                dlg.dismiss();
            }
        });

        tvTimeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
    }

    public void setTimePickerStyle(TimePicker picker) {
        picker.setIs24HourView(true);

        picker.setHour(selectHour);
        picker.setMinute(selectMinute);
    }

    /*************************************** 订阅EventBus ***********************************
     * 后台
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBackgroundEvent(EventMessage event) {
    }

    /**
     * 主线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
    }
}
