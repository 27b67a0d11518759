/*
 * Lets the user pick a blood-sugar base value on a looping wheel and send it, with an on/off
 * state, to the watch over BLE. initVariables reads the saved "state:value" string from
 * preferences into bsConfig and builds the picker with the saved value selected. Turning the wheel
 * overwrites bsConfig[1] in memory only. Tapping save sends the command and, only when the watch
 * reports success, writes bsConfig back to preferences and closes the screen.
 */
package com.lanlador.twear.view.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.R;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.qzl.qapickers.listeners.OnItemPickListener;
import com.qzl.qapickers.listeners.OnSingleWheelListener;
import com.qzl.qapickers.picker.SinglePicker;

import java.util.ArrayList;

public class BloodSugarPrivateMode extends BaseActionActivity {
    /**
     * Holds the two parts of the saved setting: [0] is the state flag and [1] is the value as
     * picker text, so "0:4.0" gives {"0", "4.0"}.
     */
    private String[] bsConfig;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_blood_sugar_private_mode);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.blood_pressure_private_mode));
        // Falls back to "0:4.0" when nothing is saved. Later code reads bsConfig[1], so the stored
        // string needs a ':'.
        String data = (String) SPUtil.get(mContext, "data_blood_sugar_private_mode", "0:4.0");
        bsConfig = data.split(":");
        ViewGroup llSugar = (ViewGroup) findView(R.id.ll_sugar);
        llSugar.addView(onSugarPicker());
    }


    @Override
    protected void initListener() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    public View onSugarPicker() {
        // Runs from 3.0 to 15.0 in steps of 0.5, 25 entries. Each has one decimal so it can match
        // the stored text exactly.
        String[] items = new String[]{"3.0", "3.5", "4.0", "4.5", "5.0", "5.5", "6.0", "6.5", "7.0", "7.5", "8.0", "8.5", "9.0", "9.5", "10.0", "10.5", "11.0", "11.5", "12.0", "12.5", "13.0", "13.5", "14.0", "14.5", "15.0"};
        ArrayList<String> dataSugar = new ArrayList<>();
        for (int k = 0; k < items.length; k++) {
            dataSugar.add(items[k]);
        }
        SinglePicker<String> picker = new SinglePicker<>(this, dataSugar);
        picker.setCanLoop(true);
        picker.setLineVisible(true);
        picker.setLineColor(0xff808080);
        picker.setTextSize(20);
        // Matching is by exact string, so a saved "4.0" selects index 2. A saved value that is not
        // in the list makes indexOf return -1.
        picker.setSelectedIndex(dataSugar.indexOf(bsConfig[1]));
        picker.setItemWidth(90);
        picker.setOuterLabelEnable(true);
        picker.setSelectedTextColor(0xff000000);
        picker.setUnSelectedTextColor(0xff808080);

        picker.setLabel("mmol/L");
        picker.setOuterLabelEnable(true);

        picker.setOnSingleWheelListener(new OnSingleWheelListener() {

            @Override
            public void onWheeled(int index, String item) {
                Log.d(TAG, "high=" + item);
                // Only the in-memory copy changes here; nothing is persisted unless the later send
                // succeeds.
                bsConfig[1] = item;
            }
        });

        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int position, String item) {

            }
        });
        return picker.getContentView();
    }

    @OnClick({R.id.tv_save})
    public void onClick(View view) {
        if (isSyncOrUnConnect()) return;
        switch (view.getId()) {
            case R.id.tv_save:
                setBloodSugarPrivateMode();
                break;
        }
    }


    private void setBloodSugarPrivateMode() {
        // Any state text other than "0" is sent as 1.
        int state = !bsConfig[0].equals("0") ? 1 : 0;
        // The value is sent in tenths: "4.5" becomes 45 and "10.0" becomes 100. Halves are exact
        // in float, so the cast loses nothing.
        int base = (int) (Float.parseFloat(bsConfig[1]) * 10);
        qwearApplication.service.watch.sendCmd(BleCmd.setBloodSugarPrivateMode(state, base), new BleCallback() {
            @Override
            public void onSuccess(Object obj) {
                Log.e("setBloodSugarPrivateMode", "sucess");
                // Saved in the same "state:value" form that initVariables parses. On failure
                // nothing is saved and the screen stays open.
                SPUtil.put(mContext, "data_blood_sugar_private_mode", bsConfig[0] + ":" + bsConfig[1]);
                finish();
            }

            @Override
            public void onFailure(BleException exception) {

            }
        });

    }

}
