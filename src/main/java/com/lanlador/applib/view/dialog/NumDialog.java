/*
 * Builds one wheel of item indexes labelled by the items themselves; onOk maps the chosen index
 * back to its string.
 */
package com.lanlador.applib.view.dialog;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Arrays;

/** One wheel over items; OK hands the chosen item to the listener. */
public class NumDialog extends PickerDialog {

    private final String[] items;
    private final String current;
    private final NumDialogListener listener;
    private NumberPicker picker;

    public interface NumDialogListener {
        void getNum(String num);
    }

    public NumDialog(Context context, String[] items, String current, String title, NumDialogListener listener) {
        super(context, title);
        this.items = items;
        this.current = current;
        this.listener = listener;
    }

    @Override
    protected void addPickers() {
        // current is located by equality; when it isn't among the items, the wheel opens on the
        // first one.
        picker = addPicker(0, items.length - 1, Math.max(0, Arrays.asList(items).indexOf(current)));
        picker.setDisplayedValues(items);
        // The wheel stops at both ends instead of cycling round.
        picker.setWrapSelectorWheel(false);
    }

    @Override
    protected void onOk() {
        listener.getNum(items[picker.getValue()]);
    }
}
