/*
 * Edits the drink-water reminder settings and sends them to the watch over BLE. initVariables
 * loads the stored DrinkWaterModel, or a default, into curDrinkWater and copies it into the rows
 * and weekday buttons; click handlers and dialogs then change curDrinkWater and the cycle bitmask
 * in place. Tapping the save menu runs sendCommand, which sends a DrinkWater built from
 * curDrinkWater while retryHandler acts as a 2-second timeout that resends at most twice. Only a
 * successful callback stores the model and closes the screen. Results and errors become toasts by
 * posting what-code 3000 through EventBus back to onEventMainThread.
 */
package com.lanlador.twear.view.alert;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.TimeUtil;
import com.lanlador.applib.view.dialog.NumDialog;
import com.lanlador.applib.view.dialog.TimeDialog;
import com.lanlador.sdk.bean.DrinkWater;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.common.LogUtil;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.DrinkWaterModel;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.items.AlertBigItems;
import com.lanlador.twear.ui.items.AlertItems;
import com.lanlador.twear.view.base.BaseActionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrinkWaterActivity extends BaseActionActivity {

    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.ai_onoff)
    AlertItems aiOnoff;
    @BindView(R.id.ai_start_time)
    AlertItems aiStartTime;
    @BindView(R.id.ai_end_time)
    AlertItems aiEndTime;
    @BindView(R.id.ai_space)
    AlertItems aiSpace;
    @BindView(R.id.repetitions_mo)
    Button repetitionsMo;
    @BindView(R.id.repetitions_tu)
    Button repetitionsTu;
    @BindView(R.id.repetitions_we)
    Button repetitionsWe;
    @BindView(R.id.repetitions_th)
    Button repetitionsTh;
    @BindView(R.id.repetitions_fr)
    Button repetitionsFr;
    @BindView(R.id.repetitions_sa)
    Button repetitionsSa;
    @BindView(R.id.repetitions_su)
    Button repetitionsSu;
    @BindView(R.id.ai_nap)
    AlertBigItems aiNap;
    /**
     * Counts timeout resends in the current save; the save menu resets it to 0, and retryHandler
     * reads it to stop after two resends.
     */
    private int errorNum;
    /**
     * Working copy that every click handler edits in place; it is written to storage only by
     * save() in the success callback, so leaving without a confirmed send drops the edits.
     */
    DrinkWaterModel curDrinkWater;
    /**
     * Weekday bitmask, copied into curDrinkWater on each toggle: bit 0x01 is Monday up to 0x40 for
     * Sunday, so 0x7F selects all seven days.
     */
    private int cycle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_drinkwater);
        // Binds the @BindView fields and the @OnClick handler; it must follow setContentView so
        // the views already exist.
        ButterKnife.bind(this);

    }

    /**
     * 初始化变量
     */
    @Override
    protected void initVariables() {
        // Registration lets onEventMainThread receive the 3000 messages that turn into toasts.
        registerEventBus();

        setStatusBarColor(Color.parseColor("#2196f3"));
        setTitleAndMenu(getString(R.string.hint_menu_alert_drink), getString(R.string.hint_save));
        initSedentary();


    }

    private void initSedentary() {
        // Reads the stored settings; when none exist, the default below is off, 09:00 to 21:00,
        // every 60 minutes, on all seven days (0x7F).
        curDrinkWater = IbandDB.getInstance().getDrinkWater();
        if (curDrinkWater == null) {
            curDrinkWater = new DrinkWaterModel(false, 9, 0, 21, 0, 60, 0X7F);
        }
        // A stored interval of 0 is replaced by 60, so neither the row nor the value sent to the
        // watch is ever 0 minutes.
        curDrinkWater.setSpace(curDrinkWater.getSpace() == 0 ? 60 : curDrinkWater.getSpace());
        aiOnoff.setAlertCheck(curDrinkWater.isDrinkWaterOnOff());
        aiStartTime.setAlertContent(TimeUtil.zero(curDrinkWater.getStartHour()) + ":" + TimeUtil.zero(curDrinkWater.getStartMinute()));
        aiEndTime.setAlertContent(TimeUtil.zero(curDrinkWater.getendHour()) + ":" + TimeUtil.zero(curDrinkWater.getendMinute()));
        aiSpace.setAlertContent(curDrinkWater.getSpace() + getString(R.string.unit_min));
        // The start and end rows are shown only while the reminder is on; the ai_onoff case keeps
        // this in step.
        aiStartTime.setVisibility(curDrinkWater.isDrinkWaterOnOff() ? View.VISIBLE : View.GONE);
        aiEndTime.setVisibility(curDrinkWater.isDrinkWaterOnOff() ? View.VISIBLE : View.GONE);
        //解析周期
        cycle = curDrinkWater.getCycle();
        // Each button is selected when its bit is set, e.g. cycle 0x1F selects Monday to Friday
        // and leaves Saturday and Sunday unselected.
        repetitionsMo.setSelected((cycle & 0X01) == 0x01);
        repetitionsTu.setSelected((cycle & 0X02) == 0x02);
        repetitionsWe.setSelected((cycle & 0X04) == 0x04);
        repetitionsTh.setSelected((cycle & 0X08) == 0x08);
        repetitionsFr.setSelected((cycle & 0X10) == 0x10);
        repetitionsSa.setSelected((cycle & 0X20) == 0x20);
        repetitionsSu.setSelected((cycle & 0X40) == 0x40);


    }

    /**
     * 点击事件
     */
    @Override
    protected void initListener() {
        tbMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the counter gives each save its own budget of two timeout resends.
                errorNum = 0;
                showProgress(getString(R.string.hint_saveing));
                sendCommand();

            }
        });
    }


    /**
     * One handler serves every row and weekday button; the binding class forwards clicks for each
     * listed id here.
     */
    @OnClick({R.id.ai_onoff, R.id.ai_start_time, R.id.ai_end_time, R.id.ai_nap, R.id.ai_space, R.id.repetitions_mo, R.id.repetitions_tu, R.id.repetitions_we, R.id.repetitions_th, R.id.repetitions_fr, R.id.repetitions_sa, R.id.repetitions_su})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ai_onoff:
                // Besides flipping the switch, this case sets the inherited isChange flag, which
                // no other case here sets.
                boolean on = !curDrinkWater.isDrinkWaterOnOff();
                curDrinkWater.setDrinkWaterOnOff(on);
                aiOnoff.setAlertCheck(on);
                aiStartTime.setVisibility(on ? View.VISIBLE : View.GONE);
                aiEndTime.setVisibility(on ? View.VISIBLE : View.GONE);
                isChange = true;
                break;
            case R.id.ai_start_time:

                int[] start = new int[2];
                start[0] = curDrinkWater.getStartHour();
                start[1] = curDrinkWater.getStartMinute();
                new TimeDialog(mContext, start, getString(R.string.hint_alert_sedentary_time_start), new TimeDialog.TimeDialogListener() {
                    @Override
                    public void getTime(String start, String end) {
                        // The listener's parameters hold the hour and minute strings despite their
                        // names; both times become seconds since midnight, e.g. 08:30 gives
                        // 8*3600+30*60 = 30600, and are compared with the stored end time.
                        int _start = Integer.valueOf(start).intValue();
                        int _end = Integer.valueOf(end).intValue();
                        int startTime = _start * 3600 + _end * 60;
                        int endTime = curDrinkWater.getendHour() * 3600 + curDrinkWater.getendMinute() * 60;
                        String error = null;
                        // A start later than or equal to the end gets a toast and leaves the model
                        // unchanged; equal times report the interval error because that check
                        // comes second and overwrites the first.
                        if (startTime > endTime)
                            error = getString(R.string.error_start_after);
                        if (startTime == endTime)
                            error = getString(R.string.error_time_space);
                        if (error != null) {
                            eventSend(3000, error);
                            return;
                        }
                        curDrinkWater.setStartHour(_start);
                        curDrinkWater.setStartMinute(_end);
                        aiStartTime.setAlertContent(start + ":" + end);
                    }
                }).show();
                break;
            case R.id.ai_end_time:

                int[] end = new int[2];
                end[0] = curDrinkWater.getendHour();
                end[1] = curDrinkWater.getendMinute();
                new TimeDialog(mContext, end, getString(R.string.hint_alert_sedentary_time_end), new TimeDialog.TimeDialogListener() {
                    @Override
                    public void getTime(String start, String end) {
                        int _start = Integer.valueOf(start).intValue();
                        int _end = Integer.valueOf(end).intValue();
                        // Here startTime holds the newly picked end time and endTime holds the
                        // stored start, so the next check rejects an end before the start, e.g.
                        // start 09:00 (32400) with end 08:00 (28800).
                        int startTime = _start * 3600 + _end * 60;
                        int endTime = curDrinkWater.getStartHour() * 3600 + curDrinkWater.getStartMinute() * 60;
                        String error = null;
                        if (endTime > startTime) {
                            error = getString(R.string.error_end_before);
                        }
                        if (endTime == startTime)
                            error = getString(R.string.error_time_space);
                        if (error != null) {
                            eventSend(3000, error);
                            return;
                        }
                        curDrinkWater.setendHour(_start);
                        curDrinkWater.setendMinute(_end);
                        aiEndTime.setAlertContent(start + ":" + end);
                    }
                }).show();

                break;
            case R.id.ai_space:
                // Offers the fixed choices from getSpaces with the current interval preselected;
                // the chosen string is parsed directly into minutes.
                new NumDialog(mContext, getSpaces(), curDrinkWater.getSpace() + "", getString(R.string.hint_space), new NumDialog.NumDialogListener() {
                    @Override
                    public void getNum(String num) {
                        int space = Integer.valueOf(num);
                        curDrinkWater.setSpace(space);
                        aiSpace.setAlertContent(num + getString(R.string.unit_min));
                    }
                }).show();
                break;
            // The nap row is bound for clicks but has no action.
            case R.id.ai_nap:
                break;
            case R.id.repetitions_mo:
                // Each weekday case flips one bit: if the bit is set, ANDing with a mask of the
                // other six days clears it, otherwise ORing sets it, e.g. 0x7F tapped on Monday
                // becomes 0x7E and a second tap restores 0x7F.
                cycle = (cycle & 0X01) == 0X01 ? cycle & 0X7E : cycle | 0X01;
                curDrinkWater.setCycle(cycle);
                repetitionsMo.setSelected((cycle & 0X01) == 0X01);
                break;
            case R.id.repetitions_tu:
                cycle = (cycle & 0X02) == 0X02 ? cycle & 0X7D : cycle | 0X02;
                curDrinkWater.setCycle(cycle);
                repetitionsTu.setSelected((cycle & 0X02) == 0X02);
                break;
            case R.id.repetitions_we:
                cycle = (cycle & 0X04) == 0X04 ? cycle & 0X7B : cycle | 0X04;
                curDrinkWater.setCycle(cycle);
                repetitionsWe.setSelected((cycle & 0X04) == 0X04);
                break;
            case R.id.repetitions_th:
                cycle = (cycle & 0X08) == 0X08 ? cycle & 0X77 : cycle | 0X08;
                curDrinkWater.setCycle(cycle);
                repetitionsTh.setSelected((cycle & 0X08) == 0X08);
                break;
            case R.id.repetitions_fr:
                cycle = (cycle & 0X10) == 0X10 ? cycle & 0X6F : cycle | 0X10;
                curDrinkWater.setCycle(cycle);
                repetitionsFr.setSelected((cycle & 0X10) == 0X10);
                break;
            case R.id.repetitions_sa:
                cycle = (cycle & 0X20) == 0X20 ? cycle & 0X5F : cycle | 0X20;
                curDrinkWater.setCycle(cycle);
                repetitionsSa.setSelected((cycle & 0X20) == 0X20);
                break;
            case R.id.repetitions_su:
                cycle = (cycle & 0X40) == 0X40 ? cycle & 0X3F : cycle | 0X40;
                curDrinkWater.setCycle(cycle);
                repetitionsSu.setSelected((cycle & 0X40) == 0X40);

                break;
        }
    }


    /**
     * Runs on the main thread, so eventSend calls from the BLE callbacks, the handler and the
     * dialogs can show toasts; only what-code 3000 is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.getWhat()) {
            case 3000:
                showToast(event.getMsg());
                break;
        }
    }

    /**
     * Interval choices in minutes for the NumDialog; the default of 60 is among them.
     */
    private String[] getSpaces() {
        return new String[]{"30", "45", "60", "90", "120"};
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Removes a pending timeout so the handler neither resends nor reports failure after the
        // screen is gone.
        retryHandler.removeMessages(1);
        super.onDestroy();
    }

    /**
     * Acts as the save timeout: each message 1 means the watch did not answer within 2 seconds.
     * With errorNum at 0 and then at 1 it resends, so a save makes at most three attempts before
     * the failure toast and closing the progress.
     */
    Handler retryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (errorNum <= 1) {
                LogUtil.e("kashi", "drinkwater re send");
                errorNum++;
                sendCommand();
            } else {
                retryHandler.removeMessages(1);
                LogUtil.e("kashi", "drinkwater cao shi");
                eventSend(3000, getString(R.string.hint_save_fail));
                dismissProgress();
            }

        }
    };

    /**
     * Cancels any earlier timeout and arms a fresh 2-second one before sending, so only the latest
     * attempt is timed.
     */
    private void sendCommand() {
        retryHandler.removeMessages(1);
        retryHandler.sendEmptyMessageDelayed(1, 2000);
        // Built from curDrinkWater at send time, so a resend carries the model's current values.
        DrinkWater water = new DrinkWater(curDrinkWater.isDrinkWaterOnOff(), curDrinkWater.getStartHour(),
                curDrinkWater.getStartMinute(), curDrinkWater.getendHour(), curDrinkWater.getendMinute(),
                curDrinkWater.getSpace(), curDrinkWater.getCycle());
        qwearApplication.service.watch.setDrinkWaterAlert(water, new BleCallback() {
            @Override
            public void onSuccess(Object obj) {
                LogUtil.e("kashi", "drinkwater onsucess");
                retryHandler.removeMessages(1);
                // Storage is updated only after the watch confirms, so the stored settings match
                // what was sent; the success toast, event 1200 and finish follow.
                curDrinkWater.save();

                eventSend(3000, getString(R.string.hint_save_success));
                eventSend(1200);
                dismissProgress();
                finish();
            }

            @Override
            public void onFailure(BleException exception) {
                LogUtil.e("kashi", "drinkwater onFailure");
                // A failure reported by the callback ends the save at once without a resend; only
                // timeouts cause retries.
                retryHandler.removeMessages(1);
                dismissProgress();
                eventSend(3000, getString(R.string.hint_save_fail));

            }
        });

    }
}
