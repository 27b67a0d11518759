/*
 * Test menu screen that opens the weather test screen and toggles a stored sleep-mode flag between
 * 0 and 1. The flag lives in shared preferences under "hdf_test_sleep_mode", and curSleepMode is
 * only a cached copy. Each change writes the preference first and then posts message 1, whose
 * handling re-reads the preference and updates the label.
 */
package com.lanlador.twear.view.home.test;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.view.base.BaseActionActivity;

public class HdfTestActivity extends BaseActionActivity implements View.OnClickListener{

    TextView tvWeather;
    TextView tvSleepTitle;
    TextView tvSleepChange;

    /**
     * Last value read by updateData; sleepModeChange flips from this cached copy rather than
     * re-reading the preference.
     */
    int curSleepMode=0;

    Handler han=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what==1){
                updateData();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hdf_test);
        setTitleBar("HDF测试功能列表");
    }

    @Override
    protected void initVariables() {
        tvWeather=findViewById(R.id.tv_weather_test);
        tvSleepTitle=findViewById(R.id.tv_current_sleep_mode);
        tvSleepChange=findViewById(R.id.tv_sleep_mode_change);

        // Posts the first refresh so the label shows the stored mode as soon as the views are
        // bound.
        han.sendEmptyMessage(1);

    }

    @Override
    protected void initListener() {
        tvWeather.setOnClickListener(this);
        tvSleepChange.setOnClickListener(this);
    }

    private void updateData(){
        curSleepMode=(int)SPUtil.get(mContext,"hdf_test_sleep_mode",0);
        Log.d(TAG,"=======================curSleepMode="+curSleepMode);
        // Any nonzero stored value shows the test-mode label; only 0 means normal.
        if(curSleepMode==0){
            tvSleepTitle.setText("正常睡眠模式");
        }else{
            tvSleepTitle.setText("F69测试睡眠模式");
        }
    }

    @Override
    public void onClick(View v) {
        if(tvWeather.equals(v)){
            startActivity(WeatherTestActivity.class);
        }else if(tvSleepChange.equals(v)){
            sleepModeChange();
        }
    }

    /**
     * Writes 1 when the cached mode is 0 and 0 otherwise, then posts the refresh that updates
     * curSleepMode and the label.
     */
    private void sleepModeChange(){
        if(curSleepMode==0){
            SPUtil.put(mContext,"hdf_test_sleep_mode",1);
        }else{
            SPUtil.put(mContext,"hdf_test_sleep_mode",0);
        }
        han.sendEmptyMessage(1);
    }
}
