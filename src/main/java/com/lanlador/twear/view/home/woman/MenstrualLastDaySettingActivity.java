/*
 * Second step of the menstrual cycle setup: a month calendar grid in which the user picks the day
 * the last period started. The single field date, in yyyy-MM-dd form, is both the selected day and
 * the anchor for the shown month. It starts as the value stored under "data_menstrual_last" or, if
 * that is empty, today. Grid taps, the previous-month arrow and the next-month arrow all rewrite
 * date, then refresh the adapter, the year-month header and the next arrow's state. Next passes
 * date as "lastMenstrualDate" to MenstrualTimeLengthSettingActivity. The screen stays open until
 * back is pressed or an EventMessage with what 8790 arrives.
 */
package com.lanlador.twear.view.home.woman;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.home.utils.ExpandableGridView;
import com.lanlador.twear.view.vitalityrainbow.custom.DateEntity;
import com.lanlador.twear.view.vitalityrainbow.custom.DialogDataUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 女性生理期 周期设置 ：上次月经开始日期设置
 *
 */
public class MenstrualLastDaySettingActivity extends BaseActionActivity {

    @BindView(R.id.menstrual_cycle_setting_Text_Tips)
    LinearLayout llTextTips ;
    @BindView(R.id.menstrual_cycle_setting_last_menstruation)
    LinearLayout llLastMenstruation ;
    @BindView(R.id.menstrual_cycle_setting_time_length)
    LinearLayout llTimeLength ;
    @BindView(R.id.menstrual_cycle_setting_period_length)
    LinearLayout llPeriodLength ;
    //上同日历
    @BindView(R.id.next_month)
    ImageView nextMonthTv;//下一个月

    @BindView(R.id.front_month)
    ImageView frontMonthTv;//上一个月

    @BindView(R.id.now_month)
    TextView currentDateTv;//当前月

    @BindView(R.id.list)
    ExpandableGridView gridView;

    @BindView(R.id.tv_menstrual_setting_next)
    TextView tvNext  ;

    private WomanCalendarAdapter adapter;

    /**
     * Shared state: each month arrow shifts this value by one month, and a grid tap replaces it
     * with the tapped day.
     */
    private String date;/**选中的日期  格式为 “yyyy-MM-dd”*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_menstrual_cycle_setting);
        ButterKnife.bind(this);
        // Starts not clickable; initCalendar later decides the arrow's real state from date.
        nextMonthTv.setClickable(false);
    }

    @Override
    protected void initVariables() {
        // Registration is needed so onEventMainThread can receive the 8790 message that closes
        // this screen.
        registerEventBus();
        initPage();
        //上同日历
        initCalendar();
    }

    @Override
    protected void initListener() {
        //上同日历点击监听
        gvOnClickListener();
        frontMonthClickListener();
        nextMonthClickListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        switch (message.getWhat()){
            // Next does not finish this screen, so it is closed from outside through this message.
            case 8790:
                finish();
                break;
        }
    }

    @OnClick({R.id.tb_back,R.id.tv_menstrual_setting_next})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.tb_back:
                finish();
                break;
            case R.id.tv_menstrual_setting_next:
                // If no day was tapped, date is still the stored value or today from initCalendar,
                // or whatever day the month arrows moved it to.
                Intent intent = new Intent();
                intent.putExtra("lastMenstrualDate",date);
                intent.setClass(this,MenstrualTimeLengthSettingActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Same layout as the first step, but only the last-menstruation section is shown.
     */
    public void initPage(){
        llLastMenstruation.setVisibility(View.VISIBLE);
        llTextTips.setVisibility(View.GONE);
        llTimeLength.setVisibility(View.GONE);
        llPeriodLength.setVisibility(View.GONE);
        tvNext.setText(getResources().getString(R.string.bt_next));
        setTitle(getResources().getString(R.string.hint_menu_device_health_manage_card_text8));
    }

    public void initCalendar() {
        // An empty string is the default when nothing is stored, and it triggers the fallback to
        // today below.
        date = (String) SPUtil.get(mContext, "data_menstrual_last", "");
        if (TextUtils.isEmpty(date)) {
            date = DialogDataUtils.getCurrDate("" + "yyyy-MM-dd");
        }

        // The next arrow is enabled and fully opaque only when
        // DialogDataUtils.isCurrentMonth(date) is true. Otherwise it is dimmed to 0.3 alpha and
        // not clickable.
        if (!DialogDataUtils.isCurrentMonth(date)) {
            nextMonthTv.setAlpha(0.3f);
            nextMonthTv.setClickable(false);
        } else {
            nextMonthTv.setAlpha(1.0f);
            nextMonthTv.setClickable(true);
        }

        // The yyyy-MM form splits on "-" into year and month, and these are joined with the
        // localized year and month suffixes to make the header.
        String[] split = DialogDataUtils.formatDate(date, "yyyy-MM").split("-");
        String currentDate = split[0] + getString(R.string.hint_title_year) + split[1] + getString(R.string.hint_title_month);
        currentDateTv.setText(currentDate);
        adapter = new WomanCalendarAdapter(mContext);
        // The selected cell comes from DialogDataUtils.getSelectPosition() read after
        // getMonth(date) has built the month. The arrow handlers keep this same order.
        adapter.setData(DialogDataUtils.getMonth(date));
        gridView.setAdapter(adapter);
        adapter.setDateString(date);
        adapter.setSelectedPosition(DialogDataUtils.getSelectPosition());
    }


    public void gvOnClickListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap is ignored when the cell has no date or when TimeUtil.compareNowYMD
                // reports true for it. In both cases the selection, date and header stay as they
                // were.
                String date1 = adapter.getItem(position).date;
                if (TextUtils.isEmpty(date1) || TimeUtil.compareNowYMD(date1)) {
                    return;
                }
                adapter.setSelectedPosition(position);
                // The header is built from date before date is replaced by the tapped day below.
                String[] split = DialogDataUtils.formatDate(date,"yyyy-MM").split("-");
                String currentDate = split[0] + getString(R.string.hint_title_year) + split[1] + getString(R.string.hint_title_month);
                currentDateTv.setText(currentDate);
                date = adapter.getItem(position).date;
                Log.d("选中的日期======",date);
                // The arrow state is checked again for the newly chosen day, in the same way as
                // initCalendar.
                if (!DialogDataUtils.isCurrentMonth(date)) {
                    nextMonthTv.setAlpha(0.3f);
                    nextMonthTv.setClickable(false);
                } else {
                    nextMonthTv.setAlpha(1.0f);
                    nextMonthTv.setClickable(true);
                }
            }
        });
    }

    public void frontMonthClickListener() {
        frontMonthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the anchor back one month, and the calendar, selection and header are
                // rebuilt from it. date then holds the shifted day, which becomes the value Next
                // sends unless another cell is tapped.
                date = DialogDataUtils.getSomeMonthDay(date, -1);
                adapter.setData(DialogDataUtils.getMonth(date));
                adapter.setDateString(date);
                String[] split = DialogDataUtils.formatDate(date, "yyyy-MM").split("-");
                String currentDate = split[0] + getString(R.string.hint_title_year) + split[1] + getString(R.string.hint_title_month);
                adapter.setSelectedPosition(DialogDataUtils.getSelectPosition());
                currentDateTv.setText(currentDate);
                if (!DialogDataUtils.isCurrentMonth(date)) {
                    nextMonthTv.setAlpha(0.3f);
                    nextMonthTv.setClickable(false);
                } else {
                    nextMonthTv.setAlpha(1.0f);
                    nextMonthTv.setClickable(true);
                }
            }
        });
    }

    public void nextMonthClickListener() {
        nextMonthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This repeats the clickable check: the handler does nothing unless
                // isCurrentMonth(date) is true.
                if (!DialogDataUtils.isCurrentMonth(date)) {
                    return;
                }
                Log.d("date============", date);
                // Shifts forward one month and rebuilds the calendar exactly as the previous-month
                // handler does.
                date = DialogDataUtils.getSomeMonthDay(date, 1);
                Log.d("date1==========", date);
                adapter.setData(DialogDataUtils.getMonth(date));
                adapter.setDateString(date);
                String[] split = DialogDataUtils.formatDate(date, "yyyy-MM").split("-");
                String currentDate = split[0] + getString(R.string.hint_title_year) + split[1] + getString(R.string.hint_title_month);
                adapter.setSelectedPosition(DialogDataUtils.getSelectPosition());
                currentDateTv.setText(currentDate);
                // After the shift, isCurrentMonth is evaluated for the new month to decide whether
                // the arrow stays enabled.
                if (!DialogDataUtils.isCurrentMonth(date)) {
                    nextMonthTv.setAlpha(0.3f);
                    nextMonthTv.setClickable(false);
                } else {
                    nextMonthTv.setAlpha(1.0f);
                    nextMonthTv.setClickable(true);
                }
            }
        });
    }
}
