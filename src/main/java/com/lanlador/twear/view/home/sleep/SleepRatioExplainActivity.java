/*
 * Explains one sleep measure, chosen by the pageCode intent extra. Codes 1 to 4 pick night total,
 * deep, light or awake. initPage reads pageCode, hour, minute and ratio from the intent. The
 * matching set method fills the title, reference text and either the hour/minute block or the
 * ratio block. It then marks the value high in red or normal in green against a fixed threshold.
 * showPage then shows that page's layout and hides the other three. Any other code skips all of
 * this and leaves title null when setTitleBar is called.
 */
package com.lanlador.twear.view.home.sleep;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlador.twear.R;
import com.lanlador.twear.view.base.BaseActionActivity;

/**
 * @describe:单项睡眠说明
 **/
public class SleepRatioExplainActivity extends BaseActionActivity {

    private int pageCode;
    /*
    pageCode，页码:
    1.睡眠总时长；
    2.深睡占比；
    3.浅睡占比；
    4.清醒占比
    */
    @BindView(R.id.ll_page_night_sleep)
    LinearLayout llNightSleep;
    @BindView(R.id.ll_page_deep_sleep)
    LinearLayout llDeepSleep;
    @BindView(R.id.ll_page_light_sleep)
    LinearLayout llLightSleep;
    @BindView(R.id.ll_page_awake_sleep)
    LinearLayout llAwakeSleep;

    @BindView(R.id.ll_sleep_ratio_explain_time)
    LinearLayout llTime;
    @BindView(R.id.ll_sleep_ratio_explain_ratio)
    LinearLayout llRatio;
    //参考值
    @BindView(R.id.sleep_ratio_explain_reference_value)
    TextView tvReferenceValue;
    //分析状态
    @BindView(R.id.sleep_ratio_explain_state)
    TextView tvState;
    //小时时间
    @BindView(R.id.sleep_ratio_explain_time_hour)
    TextView tvHour;
    @BindView(R.id.sleep_ratio_explain_time_minute)
    TextView tvMinute;
    //百分比
    @BindView(R.id.tv_sleep_ratio_explain_ratio_value)
    TextView tvRatioValue;

    /**
     * Filled from intent extras, with 0 when absent. setNight uses hour and minute; the other
     * three pages use ratio.
     */
    private int hour, minute, ratio;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sleep_ratio_explain);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        initPage();
    }

    private void initPage() {
        Intent intent = getIntent();
        // -1 matches no case, so a missing extra leaves the page unfilled.
        pageCode = intent.getIntExtra("pageCode", -1);
        hour = intent.getIntExtra("hour", 0);
        minute = intent.getIntExtra("minute", 0);
        ratio = intent.getIntExtra("ratio", 0);
        switch (pageCode) {
            case 1:
                setNight();
                showPage(llNightSleep, llDeepSleep, llLightSleep, llAwakeSleep);
                break;
            case 2:
                setDeep();
                // Shown as a plain integer.
                tvRatioValue.setText(ratio + "");
                showPage(llDeepSleep, llNightSleep, llLightSleep, llAwakeSleep);
                break;
            case 3:
                setLight();
                tvRatioValue.setText(ratio + "");
                showPage(llLightSleep, llDeepSleep, llNightSleep, llAwakeSleep);
                break;
            case 4:
                setAwake();
                tvRatioValue.setText(ratio + "");
                showPage(llAwakeSleep, llDeepSleep, llLightSleep, llNightSleep);
                break;
        }
        setTitleBar(title);
    }

    private void setNight() {
        title = getString(R.string.night) + getString(R.string.hint_view_sleep);
        tvReferenceValue.setText(getString(R.string.hint_sleep_reference_value));
        llTime.setVisibility(View.VISIBLE);
        llRatio.setVisibility(View.GONE);
        // Pads single digits with a leading zero, except 0. So 7 shows "07", 12 shows "12", and 0
        // shows "0" rather than "00". Minutes below follow the same rule.
        if (hour <= 9 && hour != 0) {
            tvHour.setText("0" + hour);
        } else {
            tvHour.setText(hour + "");
        }
        if (minute <= 9 && minute != 0) {
            tvMinute.setText("0" + minute);
        } else {
            tvMinute.setText(minute + "");
        }
        // Ten hours or more counts as high. Minutes are ignored, so 9 h 59 min is normal.
        if (hour >= 10) {
            tvState.setText(getString(R.string.hint_pressure_high));
            //分析状态，超出正常值，呈现高水平，文字变为红色
            tvState.setTextColor(Color.parseColor("#FF0000"));
        } else {
            tvState.setText(getString(R.string.hint_pressure_normal));
            //分析状态，未超出正常值，呈现正常水平
            tvState.setTextColor(Color.parseColor("#01D054"));
        }
    }

    private void setDeep() {
        title = getString(R.string.hint_sleep_deep) + getString(R.string.hint_sleep_ratio_text);
        tvReferenceValue.setText(getString(R.string.hint_deep_sleep_reference_value));
        llTime.setVisibility(View.GONE);
        llRatio.setVisibility(View.VISIBLE);
        // A deep ratio of 60 or more counts as high.
        if (ratio >= 60) {
            tvState.setText(getString(R.string.hint_pressure_high));
            //分析状态，超出正常值，呈现高水平，文字变为红色
            tvState.setTextColor(Color.parseColor("#FF0000"));
        } else {
            tvState.setText(getString(R.string.hint_pressure_normal));
            //分析状态，未超出正常值，呈现正常水平
            tvState.setTextColor(Color.parseColor("#01D054"));
        }

    }

    private void setLight() {
        title = getString(R.string.hint_sleep_light) + getString(R.string.hint_sleep_ratio_text);
        tvReferenceValue.setText(getString(R.string.hint_light_sleep_reference_value));
        llTime.setVisibility(View.GONE);
        llRatio.setVisibility(View.VISIBLE);
        // A light ratio of 55 or more counts as high.
        if (ratio >= 55) {
            tvState.setText(getString(R.string.hint_pressure_high));
            //分析状态，超出正常值，呈现高水平，文字变为红色
            tvState.setTextColor(Color.parseColor("#FF0000"));
        } else {
            tvState.setText(getString(R.string.hint_pressure_normal));
            //分析状态，未超出正常值，呈现正常水平
            tvState.setTextColor(Color.parseColor("#01D054"));
        }
    }

    private void setAwake() {
        title = getString(R.string.hint_sleep_awake) + getString(R.string.hint_sleep_ratio_text);
        tvReferenceValue.setText(getString(R.string.hint_awake_reference_value));
        llTime.setVisibility(View.GONE);
        llRatio.setVisibility(View.VISIBLE);
        // An awake ratio of 10 or more counts as high.
        if (ratio >= 10) {
            tvState.setText(getString(R.string.hint_pressure_high));
            //分析状态，超出正常值，呈现高水平，文字变为红色
            tvState.setTextColor(Color.parseColor("#FF0000"));
        } else {
            tvState.setText(getString(R.string.hint_pressure_normal));
            //分析状态，未超出正常值，呈现正常水平
            tvState.setTextColor(Color.parseColor("#01D054"));
        }
    }

    /**
     * Shows the first layout and hides the rest. Each caller passes all four page layouts with the
     * target first.
     */
    private void showPage(LinearLayout ll, LinearLayout ll1, LinearLayout ll2, LinearLayout ll3) {
        ll.setVisibility(View.VISIBLE);
        //隐藏其他页面
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);
        ll3.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {

    }
}
