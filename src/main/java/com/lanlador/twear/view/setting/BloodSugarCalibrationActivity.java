/*
 * Lets the user enter a blood sugar value and choose one of three measurement states, then sends
 * both to the watch as a calibration command. initVariables restores the last value and state from
 * preferences and fills the two rows and the six reference range labels. It may also relabel the
 * calibration button from a flag in a stored config string. Tapping the rows opens dialogs that
 * change value and state in memory only. Tapping the calibration button sends them, and they are
 * saved and the screen closed only when the watch reports success.
 */
package com.lanlador.twear.view.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.applib.view.dialog.NumDialog;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.items.AlertItems;
import com.lanlador.twear.ui.items.ReferenceItems;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.dialog.BloodSugarDialog;

/**
 * 血糖校准
 */
public class BloodSugarCalibrationActivity extends BaseActionActivity {
    @BindView(R.id.ai_blood_sugar_value)
    AlertItems aiBloodSugarValue;
    @BindView(R.id.ai_blood_sugar_status)
    AlertItems aiBloodSugarStatus;
    @BindView(R.id.tv_blood_sugar_calibration)
    TextView tvBloodSugarCalibration;
    @BindView(R.id.rf_first_reference)
    ReferenceItems rfFirstReference;
    @BindView(R.id.rf_second_reference)
    ReferenceItems rfSecondReference;
    @BindView(R.id.rf_third_reference)
    ReferenceItems rfThirdReference;
    @BindView(R.id.rf_four_reference)
    ReferenceItems rfFourReference;
    @BindView(R.id.rf_five_reference)
    ReferenceItems rfFiveReference;
    @BindView(R.id.rf_six_reference)
    ReferenceItems rfSixReference;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Blood sugar as entered text, such as 5.8; it is converted to tenths only when sent.
     */
    private String value;
    /**
     * Index into datas, from 0 to 2; it is sent with the value and stored on success.
     */
    private int state;
    /**
     * The three state labels; a label's position is the state number sent to the watch.
     */
    private String[] datas;
    private String appConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_blood_sugar_calibration);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.blood_sugar_calibration));

        value = (String) SPUtil.get(mContext, "data_blood_sugar_value", "5.8");
        state = (int) SPUtil.get(mContext, "data_blood_sugar_state", 0);
        // Stored states above 2 fall back to 0 before datas[state] is read.
        if (state > 2)
            state = 0;
        datas = new String[]{
                getString(R.string.empty_stomach),
                getString(R.string.after_meal),
                getString(R.string.night)};

        aiBloodSugarValue.setAlertContent(value);
        aiBloodSugarStatus.setAlertContent(datas[state]);

        // The first three labels show the ranges below 4.4, 4.4 to 7 and above 7; the next three
        // repeat them with 10 as the upper limit, under the heading set on tvTitle.
        rfFirstReference.setNameText(getString(R.string.blood_sugar) + "<4.4");
        rfSecondReference.setNameText("4.4≤" + getString(R.string.preprandial_blood_glucose) + "≤7");
        rfThirdReference.setNameText(getString(R.string.blood_glucose_value) + ">7");

        // 餐后/夜间参考范围
        rfFourReference.setNameText(getString(R.string.blood_sugar) + "<4.4");
        rfFiveReference.setNameText("4.4≤" + getString(R.string.preprandial_blood_glucose) + "≤10");
        rfSixReference.setNameText(getString(R.string.blood_glucose_value) + ">10");
        tvTitle.setText(getString(R.string.after_meal) + "/" + getString(R.string.night));

        // Only the character at index 42 of the stored config string is read here, so the string
        // must be at least 43 characters long; when it is "1" the calibration button gets the
        // private calibration text.
        appConfig = (String) SPUtil.get(mContext, "data_app_config",
                "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        String block = appConfig.substring(42, 43);
        if (block.equals("1"))
            tvBloodSugarCalibration.setText(getString(R.string.private_blood_glucose_calibration));

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.tv_blood_sugar_calibration, R.id.ai_blood_sugar_value, R.id.ai_blood_sugar_status})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_blood_sugar_calibration:
                // Only the calibration button checks isSyncOrUnConnect; the two rows open their
                // dialogs in any case.
                if (isSyncOrUnConnect()) {
                    return;
                }
                setBloodSugarCalibration();
                break;
            case R.id.ai_blood_sugar_value:
                new BloodSugarDialog(mContext, value,
                        new BloodSugarDialog.NumDialogListener() {
                            @Override
                            public void getNum(String num) {
                                // The new value is shown at once but stays unsaved until a
                                // calibration succeeds.
                                value = num;
                                aiBloodSugarValue.setAlertContent(value);
                            }
                        }).show();
                break;
            case R.id.ai_blood_sugar_status:
                NumDialog numDialog = new NumDialog(mContext,
                        datas,
                        datas[state],
                        "",
                        new NumDialog.NumDialogListener() {
                            @Override
                            public void getNum(String num) {
                                aiBloodSugarStatus.setAlertContent(num);
                                // The picked label is mapped back to its index, since this
                                // listener receives text rather than a position.
                                state = getState(num);
                                Log.e(TAG, "state=" + state);
                            }
                        });
                numDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Linear search over datas; returns the position of an equal label, or 0 when none matches.
     */
    private int getState(String name) {
        for (int i = 0; i < datas.length; i++) {
            if (datas[i].equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private void setBloodSugarCalibration() {
        float tmp = Float.parseFloat(value);
        // The watch receives tenths as an integer; 7.5 becomes 75, and the cast drops any
        // remaining fraction instead of rounding.
        int val = (int) (tmp * 10);
        Log.e(TAG, "value=" + val + "state=" + state);

        qwearApplication.service.watch.sendCmd(BleCmd.setBloodSugarCalibration(val, state), new BleCallback() {
            @Override
            public void onSuccess(Object o) {
                Log.e("setBloodSugarCalibration", "sucess");
                // Value and state are stored together only on success, so the next opening shows
                // what the watch last accepted.
                SPUtil.put(mContext, "data_blood_sugar_value", value);
                SPUtil.put(mContext, "data_blood_sugar_state", state);
                BloodSugarCalibrationActivity.this.finish();
            }

            @Override
            public void onFailure(BleException e) {
            }
        });
    }

}
