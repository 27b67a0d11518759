/*
 * addPickers builds the wheels when the sheet is created, and onOk reads them. The month wheel
 * shows 1–12, so the 0-based month is raised by one going in and lowered by one coming out.
 */
package com.lanlador.applib.view.dialog;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year, month and day wheels opened on ymd {year, month (0-based), day}; OK hands the date to
 * the listener with a 0-based month. The day wheel follows the chosen month's length.
 */
public class DateDialog extends PickerDialog {

    /**
     * Year wheel bounds, also used by WomanDateDialog; a start year outside them is clamped by
     * addPicker.
     */
    static final int MIN_YEAR = 1900;
    static final int MAX_YEAR = 2100;

    private final int[] ymd;
    private final DateDialogListener listener;
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;

    public interface DateDialogListener {
        void getTime(int year, int month, int day);
    }

    public DateDialog(Context context, int[] ymd, String title, DateDialogListener listener) {
        super(context, title);
        this.ymd = ymd;
        this.listener = listener;
    }

    @Override
    protected void addPickers() {
        year = addPicker(MIN_YEAR, MAX_YEAR, ymd[0]);
        month = addPicker(1, 12, ymd[1] + 1);
        month.setFormatter(twoDigits());
        day = addPicker(1, daysOf(ymd[0], ymd[1]), ymd[2]);
        day.setFormatter(twoDigits());
        // On a year or month change the day wheel's maximum follows: 31 January moved to February
        // 2023 drops to 28, since NumberPicker pulls a value above the new maximum down to it.
        NumberPicker.OnValueChangeListener fitDays = (picker, oldValue, newValue) ->
                day.setMaxValue(daysOf(year.getValue(), month.getValue() - 1));
        year.setOnValueChangedListener(fitDays);
        month.setOnValueChangedListener(fitDays);
    }

    static int daysOf(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time and day, so only year and 0-based month count:
        // daysOf(2024, 1) is 29.
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onOk() {
        listener.getTime(year.getValue(), month.getValue() - 1, day.getValue());
    }
}
