/*
 * Fills PickerDialog's hooks with two wheels, 0–23 and 0–59, each shown with two digits, and
 * passes the chosen pair to the listener as text.
 */
package com.lanlador.applib.view.dialog;

import android.content.Context;
import android.widget.NumberPicker;

import com.lanlador.applib.utils.TimeUtil;

/** Hour and minute wheels opened on hm {hour, minute}; OK hands both as two-digit text. */
public class TimeDialog extends PickerDialog {

    private final int[] hm;
    private final TimeDialogListener listener;
    private NumberPicker hour;
    private NumberPicker minute;

    public interface TimeDialogListener {
        void getTime(String hour, String minute);
    }

    public TimeDialog(Context context, int[] hm, String title, TimeDialogListener listener) {
        super(context, title);
        this.hm = hm;
        this.listener = listener;
    }

    @Override
    protected void addPickers() {
        // Values outside the ranges are clamped by addPicker, so {25, 70} opens on 23:59.
        hour = addPicker(0, 23, hm[0]);
        hour.setFormatter(twoDigits());
        minute = addPicker(0, 59, hm[1]);
        minute.setFormatter(twoDigits());
    }

    @Override
    protected void onOk() {
        // Sent padded: hour 7 and minute 5 arrive as "07" and "05".
        listener.getTime(TimeUtil.zero(hour.getValue()), TimeUtil.zero(minute.getValue()));
    }
}
