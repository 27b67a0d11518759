/*
 * Lets the user pick a high and a low blood pressure value on two looping wheel pickers and sends
 * them, with a stored on/off flag, to the watch. The three values live in bpConfig, which
 * initVariables loads from preferences as a colon-separated string and the pickers update as they
 * turn. Saving checks the gap between the two values and sends a BLE command. Only when the device
 * reports success does it write the string back and close the screen.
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

/**
 * 血压私人模式
 */
public class BloodPressurePrivateMode extends BaseActionActivity {
    /**
     * Index 0 is the on/off flag, 1 the high value and 2 the low value, all kept as strings; the
     * stored string must split into at least three parts, or the picker setup fails on bpConfig[1]
     * or bpConfig[2].
     */
    private String[] bpConfig;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_blood_pressure_private_mode);
        ButterKnife.bind(this);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.blood_pressure_private_mode));
        // 格式：开关:高压:低压
        String bpconfig = (String) SPUtil.get(mContext, "data_blood_pressure_private_mode", "0:120:80");
        // With the default 0:120:80 this gives {"0", "120", "80"}.
        bpConfig = bpconfig.split(":");

        ((ViewGroup) findView(R.id.ll_high)).addView(onHighPicker());
        ((ViewGroup) findView(R.id.ll_low)).addView(onLowPicker());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick({R.id.tv_save})
    public void onClick(View view) {
        // Returns before any check or command when isSyncOrUnConnect is true.
        if (isSyncOrUnConnect()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_save:
                // The gap is checked again at save time because wheel moves only show a toast and
                // do not undo an invalid pick.
                if (checkValue()) {
                    setBloodPressurePrivateMode();
                }

                break;
            default:
                break;
        }
    }

    // 血压高压
    public View onHighPicker() {
        ArrayList<String> data = new ArrayList();
        // Offers 81 to 299, so a value's index is the value minus 81; the default 120 sits at
        // index 39.
        for (int i = 81; i < 300; i++) {
            data.add("" + i);
        }
        SinglePicker picker = new SinglePicker<>(this, data);
        picker.setCanLoop(true);	// 循环滚动
        picker.setLineVisible(true);
        picker.setLineColor(0xff808080);
        picker.setTextSize(20);
        // indexOf returns -1 when the stored high value is not one of these strings.
        int index = data.indexOf(bpConfig[1]);
        picker.setSelectedIndex(index);
        picker.setItemWidth(90);
        picker.setOuterLabelEnable(true);// 显示边缘的标签

        //已选中的文字颜色
        picker.setSelectedTextColor(0xff000000);
        //未选中的文字颜色
        picker.setUnSelectedTextColor(0xff808080);
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
                Log.d(TAG, "high=" + item);
                // Each turn writes the picked string straight into bpConfig and then warns at once
                // if the gap drops below the limit.
                bpConfig[1] = item;
                checkValue();

            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {

            }
        });
        return picker.getContentView();
    }

    // 血压低压
    public View onLowPicker() {
        ArrayList<String> data = new ArrayList();
        // Offers 46 to 179; the default 80 sits at index 34.
        for (int i = 46; i < 180; i++) {
            data.add("" + i);
        }
        SinglePicker picker = new SinglePicker<>(this, data);
        picker.setCanLoop(true);
        picker.setLineVisible(true);
        picker.setLineColor(0xff808080);
        picker.setTextSize(20);
        int index = data.indexOf(bpConfig[2]);
        picker.setSelectedIndex(index);
        picker.setItemWidth(90);
        picker.setOuterLabelEnable(true);// 显示边缘的标签

        //已选中的文字颜色
        picker.setSelectedTextColor(0xff000000);
        //未选中的文字颜色
        picker.setUnSelectedTextColor(0xff808080);
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
                Log.d(TAG, "low=" + item);
                bpConfig[2] = item;
                checkValue();
            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {

            }
        });
        return picker.getContentView();
    }

    private void setBloodPressurePrivateMode() {
        // Any flag other than "0" is sent as 1; this screen never changes bpConfig[0], so the
        // stored flag is sent back unchanged.
        int onoff = bpConfig[0].equals("0") ? 0 : 1;
        int high = Integer.parseInt(bpConfig[1]);
        int low = Integer.parseInt(bpConfig[2]);

        qwearApplication.service.watch.sendCmd(BleCmd.setBloodPressurePrivateMode(onoff, high, low), new BleCallback() {
            @Override
            public void onSuccess(Object o) {
                Log.e("setBloodPressurePrivateMode", "sucess");
                // Preferences are written only after the watch reports success, in the same order
                // the string was read, so a failed send leaves the saved values untouched.
                SPUtil.put(mContext, "data_blood_pressure_private_mode", bpConfig[0] + ":" + bpConfig[1] + ":" + bpConfig[2]);
                BloodPressurePrivateMode.this.finish();
            }

            @Override
            public void onFailure(BleException e) {
            }
        });
    }

    // 高压与低压之差须不小于24
    private boolean checkValue() {
        // For example, 120 and 80 give 40 and pass, while 100 and 80 give 20, show the toast and
        // return false.
        if (Integer.parseInt(bpConfig[1]) - Integer.parseInt(bpConfig[2]) < 24) {
            showToast(getString(R.string.must_be_larger_than_24));
            return false;
        } else
            return true;
    }
}
