/*
 * Lets the user set the period duration, the cycle length and the last period start date, then
 * saves them. initVariables reads the stored values and fills the row labels. Each row click opens
 * a number or date dialog whose callback changes only the in-memory field and the row label. The
 * save menu checks those fields, then writes preferences, saves a WomanModel, posts an event and
 * closes the screen. Nothing is stored until save succeeds, so leaving the screen drops any dialog
 * choices.
 */
package com.lanlador.twear.view.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.applib.utils.TimeUtil;
import com.lanlador.applib.view.dialog.DateDialog;
import com.lanlador.applib.view.dialog.NumDialog;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.WomanModel;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.ui.items.MenuWomanItems;
import com.lanlador.twear.view.base.BaseActionActivity;

import org.greenrobot.eventbus.EventBus;

public class WomanActivity extends BaseActionActivity {

    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.menu_day)
    MenuWomanItems menuDay;
    @BindView(R.id.menu_period)
    MenuWomanItems menuPeriod;
    @BindView(R.id.menu_last)
    MenuWomanItems menuLast;
    @BindView(R.id.tv_last_hint)
    TextView tvLastHint;
    @BindView(R.id.tv_last_split_line)
    TextView tvLastSplitLine;

    private NumDialog dayNumDialog;
    private NumDialog periodNumDialog;
    private DateDialog lastDateDialog;

    private int menstrualDay;// 生理期天数
    private int menstrualPeroid;// 生理周期
    private String menstrualLast;// 上次生理期
    /**
     * Holds the first day of the last period's month as text ending in "-01". It is set in
     * initVariables from a stored date, or by the date dialog, and is passed to WomanModel on
     * save.
     */
    private String day;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_woman);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        setTitleAndMenu(getString(R.string.hint_woman_menstrual_set),getString(R.string.hint_save));
        tbMenu.setTextColor(Color.parseColor("#F04EA2"));
        // Zero and the empty string act as the unset values here. save rejects them, and the row
        // label shows the not-chosen text instead of a number.
        menstrualDay = (int) SPUtil.get(mContext, "data_menstrual_day", 0);
        menstrualPeroid = (int) SPUtil.get(mContext, "data_menstrual_peroid", 0);
        menstrualLast = (String) SPUtil.get(mContext, "data_menstrual_last", "");
        if (menstrualDay != 0) {
            menuDay.setSelectContent(menstrualDay + getString(R.string.hint_woman_display_day));
        } else {
            menuDay.setSelectContent(getString(R.string.hint_woman_un_choice));
        }
        if (menstrualPeroid != 0) {
            menuPeriod.setSelectContent(menstrualPeroid + getString(R.string.hint_woman_display_day));
        } else {
            menuPeriod.setSelectContent(getString(R.string.hint_woman_un_choice));
        }
        if (menstrualLast != "") {
            // Keeps the text up to and including the last '-' and appends "01". A year-month-day
            // string therefore becomes the first day of that month.
            day = menstrualLast.substring(0, menstrualLast.lastIndexOf('-') + 1) + "01";
            // With a stored last date, the last-date row, its hint and its separator are hidden.
            // This screen then offers no way to change that date.
            menuLast.setVisibility(View.GONE);
            tvLastHint.setVisibility(View.GONE);
            tvLastSplitLine.setVisibility(View.GONE);
        } else {
            menuLast.setSelectContent(getString(R.string.hint_woman_un_choice));
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tb_menu, R.id.menu_day, R.id.menu_period,R.id.menu_last})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_menu:
                save();
                break;
            case R.id.menu_day:
                // The dialog preselects the stored duration, or 5 when none is saved.
                // initVariables uses 0 as its fallback for the same key.
                dayNumDialog = new NumDialog(mContext, Utils.getMenstrualDayData(),
                        Integer.toString((int) SPUtil.get(mContext, "data_menstrual_day", 5)),
                        getString(R.string.hint_woman_select_day), new NumDialog.NumDialogListener() {
                    @Override
                    public void getNum(String num) {
                        // Only the field and the label change here; the value is written to
                        // preferences in save.
                        menstrualDay = Integer.parseInt(num);
                        menuDay.setSelectContent(menstrualDay + getString(R.string.hint_woman_display_day));
                    }
                });
                dayNumDialog.show();
                dayNumDialog.setOkColor();
                break;
            case R.id.menu_period:
                // Follows the same pattern as the duration dialog, preselecting the stored cycle
                // length or 28.
                periodNumDialog = new NumDialog(mContext, Utils.getMenstrualPeroidData(),
                        Integer.toString((int) SPUtil.get(mContext, "data_menstrual_peroid", 28)),
                        getString(R.string.hint_woman_select_peroid), new NumDialog.NumDialogListener() {
                    @Override
                    public void getNum(String num) {
                        menstrualPeroid = Integer.parseInt(num);
                        menuPeriod.setSelectContent(menstrualPeroid + getString(R.string.hint_woman_display_day));
                    }
                });
                periodNumDialog.show();
                periodNumDialog.setOkColor();
                break;
            case R.id.menu_last:
                // The dialog starts at the stored last date, or today's date when none is stored,
                // split into integer parts.
                int ymd[] = TimeUtil.getYMDtoInt((String) SPUtil.get(mContext, "data_menstrual_last", TimeUtil.getNowYMD()));
                lastDateDialog = new DateDialog(mContext, ymd, getString(R.string.hint_woman_last_menstruation),
                        new DateDialog.DateDialogListener() {
                            @Override
                            public void getTime(int year, int month, int day) {
                                // The dialog's month has one added before formatting, so a value
                                // of 0 is written as month 1.
                                String yms = year + "-" + TimeUtil.zero(month + 1) + "-" + TimeUtil.zero(day);
                                // Repeats the derivation in initVariables, so day holds the first
                                // of the chosen month.
                                WomanActivity.this.day = year + "-" + TimeUtil.zero(month+1) + "-01";
                                menstrualLast = yms;
                                menuLast.setSelectContent(menstrualLast);
                            }
                        });
                lastDateDialog.show();
                lastDateDialog.setOkColor();
                break;
        }
    }

    private void save() {
        // The checks run in order and show a toast only for the first unset value, so each tap
        // reports one missing item.
        if (menstrualDay == 0) {
            showToast(getString(R.string.hint_woman_day_toast));
        } else if (menstrualPeroid == 0) {
            showToast(getString(R.string.hint_woman_peroid_toast));
        } else if (menstrualLast == "") {
            showToast(getString(R.string.hint_woman_last_toast));
        } else {
            SPUtil.put(mContext, "data_menstrual_day", menstrualDay);
            SPUtil.put(mContext, "data_menstrual_peroid", menstrualPeroid);
            SPUtil.put(mContext, "data_menstrual_last", menstrualLast);
            WomanModel womanModel = new WomanModel(day,menstrualLast,menstrualDay,menstrualPeroid);
            womanModel.save();
            // Subscribers on the default bus are notified with code 2799 before the screen closes.
            EventBus.getDefault().post(new EventMessage(2799));
            finish();
        }
    }
}
