/*
 * Builds five NumberPickers in code inside ll_picker and starts them one minute after the current
 * time. It keeps the day picker's range matched to the chosen year and month. On OK it formats the
 * five values and passes them to the listener given at construction.
 */
package com.lanlador.twear.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanlador.twear.R;

import java.util.Calendar;

/**
 * Picks the date and minute of a to-do reminder, from now on. OK hands the picked values to the
 * listener as two-digit texts (four for the year) and leaves the dialog open: the caller closes it
 * once the time is accepted.
 */
public class ReminderTimeDialog extends BaseDialog {

    /**
     * The year picker runs from the starting year through ten years later: eleven values.
     */
    private static final int YEARS = 10;

    private final OnYearMonthDayTimePickListener listener;
    private LinearLayout llPicker;
    private NumberPicker npYear;
    private NumberPicker npMonth;
    private NumberPicker npDay;
    private NumberPicker npHour;
    private NumberPicker npMinute;

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    public ReminderTimeDialog(Context context, OnYearMonthDayTimePickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picker);
        ((TextView) findViewById(R.id.dialog_title)).setText(R.string.ai_reminder_time);
        // addPicker appends to llPicker, so llPicker must be found first. The order of the
        // addPicker calls fixes the pickers' left-to-right order.
        llPicker = findViewById(R.id.ll_picker);
        Calendar c = Calendar.getInstance();
        // Adding a minute lets Calendar carry into the hour, day, month and year. For example,
        // 23:59 on 31 December starts the pickers at 00:00 on 1 January of the next year.
        c.add(Calendar.MINUTE, 1);
        int year = c.get(Calendar.YEAR);
        npYear = addPicker(year, year + YEARS, year);
        npMonth = addPicker(1, 12, c.get(Calendar.MONTH) + 1);
        // The first day range comes from the starting month. fitDays keeps the range correct
        // afterwards.
        npDay = addPicker(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_MONTH));
        npHour = addPicker(0, 23, c.get(Calendar.HOUR_OF_DAY));
        npMinute = addPicker(0, 59, c.get(Calendar.MINUTE));
        // The calendar is cleared and set to day 1, so a chosen day such as 31 cannot roll it into
        // the next month before its length is read. When the new maximum falls below the current
        // day, NumberPicker lowers the value: 31 January becomes 29 February in a leap year.
        NumberPicker.OnValueChangeListener fitDays = (picker, oldValue, newValue) -> {
            Calendar month = Calendar.getInstance();
            month.clear();
            month.set(npYear.getValue(), npMonth.getValue() - 1, 1);
            npDay.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        };
        // Only year and month change a month's length, so the hour and minute pickers get no
        // listener.
        npYear.setOnValueChangedListener(fitDays);
        npMonth.setOnValueChangedListener(fitDays);
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> cancel());
        findViewById(R.id.dialog_ok).setOnClickListener(v -> listener.onDateTimePicked(
                String.valueOf(npYear.getValue()), twoDigits(npMonth.getValue()), twoDigits(npDay.getValue()),
                twoDigits(npHour.getValue()), twoDigits(npMinute.getValue())));
    }

    private NumberPicker addPicker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(ReminderTimeDialog::twoDigits);
        // Blocking descendant focus keeps the picker's text field from taking focus, so values
        // change only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 gives the five pickers equal shares of the row.
        llPicker.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static String twoDigits(int value) {
        // For example, 5 becomes "05" and 12 stays "12". Four-digit years pass through unchanged.
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
