package com.lanlador.applib.view.dialog;

import android.content.Context;
import android.widget.NumberPicker;

/**
 * Month choice for the cycle calendar: year and month wheels opened on ymd {year, month
 * (0-based), day}. OK hands the year, the 0-based month and the given day, kept within the
 * chosen month.
 */
public class WomanDateDialog extends PickerDialog {

    private final int[] ymd;
    private final DateDialogListener listener;
    private NumberPicker year;
    private NumberPicker month;

    public interface DateDialogListener {
        void getTime(int year, int month, int day);
    }

    public WomanDateDialog(Context context, int[] ymd, String title, DateDialogListener listener) {
        super(context, title);
        this.ymd = ymd;
        this.listener = listener;
    }

    @Override
    protected void addPickers() {
        year = addPicker(DateDialog.MIN_YEAR, DateDialog.MAX_YEAR, ymd[0]);
        month = addPicker(1, 12, ymd[1] + 1);
        month.setFormatter(twoDigits());
    }

    @Override
    protected void onOk() {
        int m = month.getValue() - 1;
        listener.getTime(year.getValue(), m, Math.min(ymd[2], DateDialog.daysOf(year.getValue(), m)));
    }
}
