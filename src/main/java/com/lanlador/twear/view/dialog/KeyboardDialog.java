/*
 * Shows a numeric keypad dialog for typing a temperature-style value and hands the result to a
 * NumDialogListener. The four-argument constructor stores the title, the starting text and the
 * listener, and onCreate runs init to bind the layout's views and route every key and both buttons
 * to onClick. Digit and dot keys pass through setStringBufferValue, which appends a character only
 * when the result keeps the expected shape. The delete key goes through deleteBufferText, and OK
 * or cancel report a value to the listener and then close the dialog.
 */
package com.lanlador.twear.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.twear.R;

public class KeyboardDialog extends BaseDialog implements View.OnClickListener {
    private Context context;

    /**
     * Dialog heading and starting display text; init copies them into the views, and only the
     * four-argument constructor sets them.
     */
    String title;
    String temperature;
    /**
     * Receives the result once, when OK or cancel is tapped.
     */
    private NumDialogListener dialogListener;

    TextView dialogOk;
    TextView dialogCancel;
    TextView dialogTitle;
    TextView temperatureNumber;
    TextView keyboardNumber0;
    TextView keyboardNumber1;
    TextView keyboardNumber2;
    TextView keyboardNumber3;
    TextView keyboardNumber4;
    TextView keyboardNumber5;
    TextView keyboardNumber6;
    TextView keyboardNumber7;
    TextView keyboardNumber8;
    TextView keyboardNumber9;
    TextView keyboardNumberDot;
    RelativeLayout keyboardDelete;

    /**
     * getNum receives the displayed text on OK, or the literal "0" on cancel.
     */
    public interface NumDialogListener {
        void getNum(String num);
    }

    /**
     * Only this constructor sets context, title, temperature and the listener, all of which init
     * and onClick read.
     */
    public KeyboardDialog(Context context, String temperature, String title, NumDialogListener dialogListener) {
        super(context);
        this.context = context;
        this.title = title;
        this.temperature = temperature;
        this.dialogListener = dialogListener;
    }

    public KeyboardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected KeyboardDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * setContentView must come first so every findViewById below resolves against the keypad
     * layout.
     */
    private void init() {
        setContentView(R.layout.keyboard_dialog);
        dialogOk = findViewById(R.id.dialog_ok);
        dialogCancel = findViewById(R.id.dialog_cancel);
        dialogTitle = findViewById(R.id.dialog_title);
        temperatureNumber = findViewById(R.id.temperature_number);

        keyboardNumber0 = findViewById(R.id.keyboard_number_0);
        keyboardNumber1 = findViewById(R.id.keyboard_number_1);
        keyboardNumber2 = findViewById(R.id.keyboard_number_2);
        keyboardNumber3 = findViewById(R.id.keyboard_number_3);
        keyboardNumber4 = findViewById(R.id.keyboard_number_4);
        keyboardNumber5 = findViewById(R.id.keyboard_number_5);
        keyboardNumber6 = findViewById(R.id.keyboard_number_6);
        keyboardNumber7 = findViewById(R.id.keyboard_number_7);
        keyboardNumber8 = findViewById(R.id.keyboard_number_8);
        keyboardNumber9 = findViewById(R.id.keyboard_number_9);
        keyboardNumberDot = findViewById(R.id.keyboard_number_dot);
        keyboardDelete = findViewById(R.id.keyboard_delete);

        // The cancel label comes from a string resource, so the context stored by the
        // four-argument constructor is needed here.
        dialogCancel.setText(context.getString(R.string.hint_cancel));
        dialogTitle.setText(title);
        temperatureNumber.setText(temperature);
        dialogOk.setOnClickListener(this);
        // Colour string is ARGB, so the leading ff makes the OK text fully opaque.
        dialogOk.setTextColor(Color.parseColor("#fff04ea2"));
        dialogCancel.setOnClickListener(this);

        keyboardNumber0.setOnClickListener(this);
        keyboardNumber1.setOnClickListener(this);
        keyboardNumber2.setOnClickListener(this);
        keyboardNumber3.setOnClickListener(this);
        keyboardNumber4.setOnClickListener(this);
        keyboardNumber5.setOnClickListener(this);
        keyboardNumber6.setOnClickListener(this);
        keyboardNumber7.setOnClickListener(this);
        keyboardNumber8.setOnClickListener(this);
        keyboardNumber9.setOnClickListener(this);
        keyboardNumberDot.setOnClickListener(this);
        keyboardDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each key id maps to one fixed character; the delete key removes one instead of adding
        // one.
        switch (v.getId()) {
            case R.id.dialog_ok:
                // The trimmed display text is what the caller gets, including an empty string if
                // every character was deleted.
                dialogListener.getNum(temperatureNumber.getText().toString().trim());
                this.cancel();
                break;
            case R.id.dialog_cancel:
                // Cancel still calls the listener, with "0", so callers cannot tell a cancel from
                // an entered zero.
                dialogListener.getNum("0");
                this.cancel();
                break;
            case R.id.keyboard_number_0:
                setStringBufferValue("0");
                break;
            case R.id.keyboard_number_1:
                setStringBufferValue("1");
                break;
            case R.id.keyboard_number_2:
                setStringBufferValue("2");
                break;
            case R.id.keyboard_number_3:
                setStringBufferValue("3");
                break;
            case R.id.keyboard_number_4:
                setStringBufferValue("4");
                break;
            case R.id.keyboard_number_5:
                setStringBufferValue("5");
                break;
            case R.id.keyboard_number_6:
                setStringBufferValue("6");
                break;
            case R.id.keyboard_number_7:
                setStringBufferValue("7");
                break;
            case R.id.keyboard_number_8:
                setStringBufferValue("8");
                break;
            case R.id.keyboard_number_9:
                setStringBufferValue("9");
                break;
            case R.id.keyboard_number_dot:
                setStringBufferValue(".");
                break;
            case R.id.keyboard_delete:
                deleteBufferText();
                break;

        }
    }

    /*
     *  点击小键盘，刷新显示的数据
     */
    private void setStringBufferValue(String value) {
        Log.e("keyboarddialog", "value=" + value);
        // Builds the candidate text before deciding, so each check below is on the length after
        // the key is added.
        String stringBuffer = temperatureNumber.getText().toString().trim() + value;
        // A dot is refused as the first or second character; for example "3" plus "." gives length
        // 2 and is dropped.
        if ((stringBuffer.length() == 1 || (stringBuffer.length() == 2)) && value.equals(".")) {
            return;
        } else if (stringBuffer.length() == 3 && !value.equals(".")) {
            return;
        } else if (stringBuffer.length() > 4) {
            return;
        } else {
            temperatureNumber.setText(stringBuffer);
        }
    }

    private void deleteBufferText() {
        Log.e("keyboarddialog", "deleteBufferText");
        // Trims before measuring so trailing spaces in the starting text do not use up a delete.
        String s = temperatureNumber.getText().toString().trim();
        // Guard keeps substring from failing on an empty display, where delete leaves it empty.
        if (s.length() != 0) {
            s = s.substring(0, s.length() - 1);
        }
        temperatureNumber.setText(s);
    }
}
