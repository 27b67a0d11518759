/*
 * A bottom-anchored dialog for typing a blood sugar value, pre-filled with the text passed in. OK
 * trims the input and rejects empty or out-of-range text with a toast, leaving the dialog open.
 * Otherwise it hands the trimmed string to the listener and closes. Every constructor styles the
 * window before onCreate builds the views.
 */
package com.lanlador.twear.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlador.twear.R;

public class BloodSugarDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Starts as the pre-filled text and is overwritten with the trimmed input on OK, even when
     * that input is rejected.
     */
    String value;
    Button dialogOk;
    Button dialogCancel;
    TextView dialogTitle;
    EditText etBloodSugarValue;
    private NumDialogListener dialogListener;

    public BloodSugarDialog(Context context, String value, NumDialogListener dialogListener) {
        super(context);
        this.context = context;
        this.value = value;
        this.dialogListener = dialogListener;
        initBaseDialogTheme();
    }

    public BloodSugarDialog(Context context, int themeResId) {
        super(context, themeResId);
        initBaseDialogTheme();
    }

    protected BloodSugarDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initBaseDialogTheme();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        this.setContentView(R.layout.dialog_blood_sugar_set);
        dialogOk = (Button) findViewById(R.id.dialog_btn_sure);
        dialogCancel = (Button) findViewById(R.id.dialog_btn_cancel);
        etBloodSugarValue=(EditText)findViewById(R.id.et_blood_sugar_value);
        etBloodSugarValue.setText(value);
        dialogOk.setOnClickListener(this);
        dialogCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_btn_sure:
                //获取输入框中的值
                value=etBloodSugarValue.getText().toString().trim();
                Log.e("BloodSugarDialog","value="+value);
                // break leaves the dialog open so the user can correct the input; for example
                // "4.9" is rejected while "5" and "17" pass.
                if (value.isEmpty()||isOutOfRange(value)){
                    Toast.makeText(context,R.string.set_blood_sugar_range,Toast.LENGTH_SHORT).show();
                    break;
                }
                dialogListener.getNum(value);
                this.cancel();
                break;
            case R.id.dialog_btn_cancel:
                this.cancel();
                break;
            default:
                break;
        }
    }

    /**
     * The accepted range is 5 to 17 inclusive; text that cannot be parsed as a float, such as
     * "abc", counts as out of range.
     */
    private static boolean isOutOfRange(String text) {
        try {
            float number = Float.parseFloat(text);
            return number < 5 || number > 17;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    // Transparent, full-width dialog anchored to the bottom of the screen
    protected void initBaseDialogTheme() {
        final Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Zero decor padding lets the MATCH_PARENT width below reach the screen edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Receives the validated value as the trimmed string, not as a number.
     */
    public interface NumDialogListener {
        void getNum(String num);
    }
}
