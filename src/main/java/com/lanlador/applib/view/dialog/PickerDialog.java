/*
 * The constructor styles the window as a full-width bottom sheet; onCreate, which runs on the
 * first show(), inflates the layout, wires both buttons and then calls addPickers, where
 * subclasses add wheels through addPicker. Cancel only closes, while OK calls onOk before closing.
 */
package com.lanlador.applib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanlador.twear.R;

/**
 * Bottom sheet with a title, a row of wheels and cancel/OK; OK hands the wheels' values to the
 * subclass and closes the sheet.
 */
abstract class PickerDialog extends Dialog {

    private final String title;
    private TextView ok;
    protected LinearLayout llPicker;

    PickerDialog(Context context, String title) {
        super(context);
        this.title = title;
        // Requesting no title has to happen before any content is set, hence in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With no decor padding and a transparent background, the layout spans the whole screen
        // width at the bottom edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picker);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        llPicker = findViewById(R.id.ll_picker);
        ok = findViewById(R.id.dialog_ok);
        ok.setOnClickListener(v -> {
            onOk();
            cancel();
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> cancel());
        // Called last, because addPicker adds to llPicker, which is only found just above.
        addPickers();
    }

    protected abstract void addPickers();

    protected abstract void onOk();

    /** Gives the OK button the accent colour (call after show()). */
    public void setOkColor() {
        // ok is assigned in onCreate, which runs on the first show(); before that it is null.
        ok.setTextColor(getContext().getResources().getColor(R.color.dialog_ok_color));
    }

    protected NumberPicker addPicker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Out-of-range starts are clamped: 2200 with bounds 1900–2100 opens on 2100.
        picker.setValue(Math.max(min, Math.min(max, value)));
        // Blocks focus on the wheel's text field, so the keyboard can't open for it.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 gives each wheel an equal share of the row.
        llPicker.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    protected static NumberPicker.Formatter twoDigits() {
        return value -> value < 10 ? "0" + value : String.valueOf(value);
    }
}
