/*
 * Shows one help section out of fourteen stacked LinearLayout pages, picked by the integer "code"
 * extra of the launching Intent, and lets the R.id.tb_share view open the common-questions screen.
 * initView sets the layout, binds the view fields through ButterKnife and sets the title and menu
 * icon. initVariables then calls initData, which reads the code and passes the matching page first
 * to showPage so that it alone is visible. initData relies on the fields already being bound, so
 * it must run after initView. Taps reach onClick through the listener that the binding class
 * attaches to R.id.tb_share.
 */
package com.lanlador.twear.view.helpfeedback.device;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.R;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.setting.QuestionActivity;

/**功能帮助
 * 使用帮助
 * 分屏
 * 来电提醒对应的功能
 * 音乐能控制对应的功能
 * 拍照遥控对应的功能
 * 支付对应的功能
 * 闹一闹对应的功能
 * 快捷卡包对应的功能
 * 运动秒表记录对应的功能
 * 定时器对应的功能
 * 找手机对应的功能
 * 收款码对应的功能
 * 绑定卡片对应的功能
 * 通知提醒对应的功能
 * 健康提醒对应的功能
 * */
public class HelpUtilsEventActivity extends BaseActionActivity {
    /**
     * The fourteen page fields are package-private rather than private because the binding class
     * in this package assigns them directly. Each must exist in activity_help_utils_event as a
     * LinearLayout, or binding fails when the screen is built.
     */
    @BindView(R.id.ll_help_device_utils_split_screen_page)
    LinearLayout splitScreenPage;                                                       //分屏
    @BindView(R.id.ll_help_device_utils_call_function_page)
    LinearLayout callFunctionPage;                                                      //来电功能
    @BindView(R.id.ll_help_device_utils_music_control_page)
    LinearLayout musicControlPage;                                                //音乐控制功能
    @BindView(R.id.ll_help_device_utils_photography_page)
    LinearLayout photographyPage;                                                 //拍照遥控功能
    @BindView(R.id.ll_help_device_utils_alipay_page)
    LinearLayout alipayPage;                                                       //支付功能
    @BindView(R.id.ll_help_device_utils_alarm_clock_page)
    LinearLayout alarmClockPage;                                                 //闹一闹功能
    @BindView(R.id.ll_help_device_utils_access_card_page)
    LinearLayout accessCardPage;                                                 //快捷卡包功能
    @BindView(R.id.ll_help_device_utils_stopwatch_page)
    LinearLayout stopwatchPage;                                                   //运动秒表功能
    @BindView(R.id.ll_help_device_utils_timer_page)
    LinearLayout timerPage;                                                             //定时器功能
    @BindView(R.id.ll_help_device_utils_find_phone_page)
    LinearLayout findPhonePage;                                                      //找手机功能
    @BindView(R.id.ll_help_device_utils_make_collections_page)
    LinearLayout makeCollectionsPage;                                        //收款码功能


    @BindView(R.id.ll_help_device_utils_bind_card_page)
    LinearLayout bindCardPage;                                                      //绑定卡片功能
    @BindView(R.id.ll_help_device_utils_notify_page)
    LinearLayout notifyPage;                                                            //通知提醒功能
    @BindView(R.id.ll_help_device_utils_health_reminder_page)
    LinearLayout healthReminderPage;                                           //健康提醒功能
    /**
     * Holds the value of the "code" extra, or -1 when the extra is absent. It is only read inside
     * initData.
     */
    private int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Order matters: setContentView must come before ButterKnife.bind, because binding looks
        // the views up in the window's decor view. The fields stay null until bind returns.
        setContentView(R.layout.activity_help_utils_event);
        ButterKnife.bind(this);
        // The health help screens in this package use the same title string and question icon, so
        // all of these help screens share one header.
        setTitleAndMenu(getString(R.string.hint_menu_device_help_feedback), R.mipmap.help_feedback_question);
    }

    /**
     * initData is the only place in this class that changes page visibility.
     */
    @Override
    protected void initVariables() {
        initData();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Maps code 1 to 14 onto one page each, in the order of the class comment's list. For example,
     * code 9 calls showPage with timerPage first, so the timer section shows. The other thirteen
     * pages are hidden, including splitScreenPage, which moves into timerPage's old slot. Any
     * other value, including the default -1, matches no case and leaves every page with the
     * visibility the layout gives it.
     */
    protected void initData() {
        code = getIntent().getIntExtra("code", -1);
        // Every case passes the same fourteen fields and only swaps the chosen page with
        // splitScreenPage. Adding a page therefore means adding a showPage parameter and extending
        // every call.
        switch (code){
            case 1:{                                                //分屏
                showPage(splitScreenPage, callFunctionPage, musicControlPage, photographyPage, alipayPage, alarmClockPage, accessCardPage, stopwatchPage, timerPage, findPhonePage, makeCollectionsPage, bindCardPage, notifyPage, healthReminderPage);
                break;
            }
            case 2:{                                               //来电提醒
                showPage(callFunctionPage, splitScreenPage, musicControlPage, photographyPage, alipayPage, alarmClockPage, accessCardPage, stopwatchPage, timerPage, findPhonePage, makeCollectionsPage, bindCardPage, notifyPage, healthReminderPage);
                break;
            }
            case 3:{                                               //音乐控制
                showPage(musicControlPage, callFunctionPage, splitScreenPage, photographyPage, alipayPage, alarmClockPage, accessCardPage, stopwatchPage, timerPage, findPhonePage, makeCollectionsPage, bindCardPage, notifyPage, healthReminderPage);
                break;
            }
            case 4:{                                               //拍照遥控
                showPage(photographyPage, callFunctionPage, musicControlPage, splitScreenPage, alipayPage, alarmClockPage, accessCardPage, stopwatchPage, timerPage, findPhonePage, makeCollectionsPage, bindCardPage, notifyPage, healthReminderPage);
                break;
            }
            case 5:{                                               //支付
                showPage(alipayPage, callFunctionPage, musicControlPage, photographyPage, splitScreenPage, alarmClockPage, accessCardPage, stopwatchPage, timerPage, findPhonePage, makeCollectionsPage, bindCardPage, notifyPage, healthReminderPage);
                break;
            }
            case 6:{                                               //闹一闹
                showPage(alarmClockPage, callFunctionPage, musicControlPage, photographyPage, alipayPage, splitScreenPage, accessCardPage, stopwatchPage, timerPage, findPhonePage, makeCollectionsPage, bindCardPage, notifyPage, healthReminderPage);
                break;
            }
            case 7:{                                               //快捷卡包
                showPage(accessCardPage, callFunctionPage, musicControlPage, photographyPage, alipayPage, alarmClockPage, splitScreenPage, stopwatchPage, timerPage, findPhonePage, makeCollectionsPage, bindCardPage, notifyPage, healthReminderPage);
                break;
            }
            case 8:{                                               //运动秒表
                showPage(stopwatchPage, callFunctionPage, musicControlPage, photographyPage, alipayPage, alarmClockPage, accessCardPage, splitScreenPage, timerPage, findPhonePage, makeCollectionsPage, bindCardPage, notifyPage, healthReminderPage);
                break;
            }
            case 9:{                                               //定时器
                showPage(timerPage, callFunctionPage, musicControlPage, photographyPage, alipayPage, alarmClockPage, accessCardPage, stopwatchPage, splitScreenPage, findPhonePage, makeCollectionsPage, bindCardPage, notifyPage, healthReminderPage);
                break;
            }
            case 10:{                                               //找手机
                showPage(findPhonePage, callFunctionPage, musicControlPage, photographyPage, alipayPage, alarmClockPage, accessCardPage, stopwatchPage, timerPage, splitScreenPage, makeCollectionsPage, bindCardPage, notifyPage, healthReminderPage);
                break;
            }
            case 11:{                                               //收款码
                showPage(makeCollectionsPage, callFunctionPage, musicControlPage, photographyPage, alipayPage, alarmClockPage, accessCardPage, stopwatchPage, timerPage, findPhonePage, splitScreenPage, bindCardPage, notifyPage, healthReminderPage);
                break;
            }
            case 12:{                                               //绑定卡片
                showPage(bindCardPage, callFunctionPage, musicControlPage, photographyPage, alipayPage, alarmClockPage, accessCardPage, stopwatchPage, timerPage, findPhonePage, makeCollectionsPage, splitScreenPage, notifyPage, healthReminderPage);
                break;
            }
            case 13:{                                               //通知提醒
                showPage(notifyPage, callFunctionPage, musicControlPage, photographyPage, alipayPage, alarmClockPage, accessCardPage, stopwatchPage, timerPage, findPhonePage, makeCollectionsPage, bindCardPage, splitScreenPage, healthReminderPage);
                break;
            }
            case 14:{                                               //健康提醒
                showPage(healthReminderPage, callFunctionPage, musicControlPage, photographyPage, alipayPage, alarmClockPage, accessCardPage, stopwatchPage, timerPage, findPhonePage, makeCollectionsPage, bindCardPage, notifyPage, splitScreenPage);
                break;
            }
            default:break;
        }
    }

    /**
     * Reached through the binding class's debouncing listener, which cuts down repeat launches
     * from fast double taps. The switch tells callers apart by view id, so more ids added to the
     * annotation would each need their own case.
     */
    @OnClick({R.id.tb_share })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tb_share: {                                       //跳转常见问题
                // Uses the base class's startActivity overload that takes a Class, so
                // QuestionActivity receives no extras.
                startActivity(QuestionActivity.class);
                break;
            }

        }
    }

    /**
     * Makes page_one VISIBLE and sets the other thirteen to GONE, so the hidden pages take no
     * layout space. Beyond the first argument the order has no effect. All fourteen arguments must
     * be non-null, or the call throws NullPointerException.
     */
    protected void showPage(LinearLayout page_one, LinearLayout page_two, LinearLayout page_three,LinearLayout page_four,LinearLayout page_five,LinearLayout page_six,LinearLayout page_seven,LinearLayout page_eight,LinearLayout page_nine,LinearLayout page_ten,LinearLayout page_eleven,LinearLayout page_twelve,LinearLayout page_thirteen,LinearLayout page_fourteen) {
        page_one.setVisibility(View.VISIBLE);
        page_two.setVisibility(View.GONE);
        page_three.setVisibility(View.GONE);
        page_four.setVisibility(View.GONE);
        page_five.setVisibility(View.GONE);
        page_six.setVisibility(View.GONE);
        page_seven.setVisibility(View.GONE);
        page_eight.setVisibility(View.GONE);
        page_nine.setVisibility(View.GONE);
        page_ten.setVisibility(View.GONE);
        page_eleven.setVisibility(View.GONE);
        page_twelve.setVisibility(View.GONE);
        page_thirteen.setVisibility(View.GONE);
        page_fourteen.setVisibility(View.GONE);
    }
}
