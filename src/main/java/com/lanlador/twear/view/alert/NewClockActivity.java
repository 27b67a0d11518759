/*
 * Shows the alarm clocks stored in IbandDB and syncs them to the watch over BLE. onResume reloads
 * the list and shows either an empty placeholder or the RecyclerView. The toolbar icon and row
 * taps open EditAlarmClockActivity for a result, and a row switch flips and saves that clock's
 * on/off flag. Each change that must reach the device calls sendCommand. sendCommand sends
 * clockNum slots and arms a two-second Handler timeout, and the shared errorNum counter limits how
 * often that timeout resends.
 */
package com.lanlador.twear.view.alert;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.sdk.bean.Clock;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.common.LogUtil;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.sdk.type.ClockType;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.adapter.ClockAdapter;
import com.lanlador.twear.bean.NewClockModel;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class NewClockActivity extends BaseActionActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_clock);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        setTitleAndMenu(getString(R.string.hint_menu_alert_clock),R.mipmap.contact_add_button);

    }

    @Override
    protected void initListener() {

    }

    @BindView(R.id.tb_share)
    ImageView tbShare;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the database on every resume so that edits made in EditAlarmClockActivity
        // appear here. The size of the list decides which of the two views is visible.
        clockList = IbandDB.getInstance().getClock();
        Log.e("nnd", "clockList=" + clockList.size());
        if (clockList == null || clockList.size() == 0) {
            ivClock.setVisibility(View.VISIBLE);
            tvExplain.setVisibility(View.VISIBLE);
            rlClockList.setVisibility(View.GONE);
        } else {
            ivClock.setVisibility(View.GONE);
            tvExplain.setVisibility(View.GONE);
            rlClockList.setVisibility(View.VISIBLE);
            // initList reads the database again and builds a new adapter each time rather than
            // updating the existing one.
            initList();
        }
    }



    @OnClick({R.id.tb_share})
    public void onClick() {
        // Adding is allowed only while fewer than clockNum clocks are stored. With five stored
        // clocks the toast shows instead.
        if (clockList != null && clockList.size() < clockNum) {
            Intent toAdd = new Intent(this, EditAlarmClockActivity.class);
            // An empty "clockDate" extra tells the editor this is a new clock, while a row tap
            // passes that clock's own date string.
            toAdd.putExtra("clockDate","");
            startActivityForResult(toAdd, REQUEST_CODE_CHANGE_CLOCK);
        } else {
            showToast(getString(R.string.hint_you_can_set_up_five_clocks));
        }
    }

    @BindView(R.id.rl_clock_list)
    RecyclerView rlClockList;
    @BindView(R.id.iv_clock)
    ImageView ivClock;
    @BindView(R.id.tv_explain)
    TextView tvExplain;

    /**
     * Holds the last list read from IbandDB, and adapter positions index into it.
     */
    List<NewClockModel> clockList = new ArrayList<>();

    private void initList() {
            clockList = IbandDB.getInstance().getClock();
            clockAdapter = new ClockAdapter(clockList, mContext);
            rlClockList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            rlClockList.setAdapter(clockAdapter);
            clockAdapter.setOnItemClickListener(new OnItemClickListener());
    }

    ClockAdapter clockAdapter;

    /**
     * Receives the row callbacks from ClockAdapter, where position is the row's index in
     * clockList.
     */
    private class OnItemClickListener implements ClockAdapter.ItemClickListener {
        @Override
        public void onItemClick(int position) {
            Log.e("onclick", "position=" + position);
            Intent toAdd = new Intent(NewClockActivity.this, EditAlarmClockActivity.class);
            toAdd.putExtra("clockDate", clockList.get(position).getClockDate());
            Log.e("sucess", "clockList.get(position).getClockDate()=" + clockList.get(position).getClockDate());
            startActivityForResult(toAdd, REQUEST_CODE_CHANGE_CLOCK);
        }

        @Override
        public void onSwitchClick(int position) {

            // Flips the flag in memory and saveAll writes the whole list back. initList then
            // rebuilds the adapter from the saved data before the send.
            boolean on = clockList.get(position).getOnOff();
            Log.e("onclick", "onSwitchClick position=" + position + "on=" + on);
            clockList.get(position).setClockOnOFF(!on);
            DataSupport.saveAll(clockList);
            initList();
            // Resetting errorNum gives this new send its full number of timeout resends.
            errorNum = 0;
            sendCommand();
        }
    }

    /**
     * The add and edit launches share this request code, so onActivityResult handles both the same
     * way.
     */
    private final int REQUEST_CODE_CHANGE_CLOCK = 1008;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHANGE_CLOCK:
                    // The editor reports through the "needsend" extra whether the watch needs
                    // updating, and any value other than 1 leaves the device untouched.
                    int needSend = data.getExtras().getInt("needsend");
                    Log.e("nnd", "needSend=" + needSend);
                    if (needSend == 1) {
                        errorNum = 0;
                        sendCommand();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Sets the number of slots sent to the watch and the cap on stored clocks when adding.
     */
    private int clockNum = 5;
    /**
     * Counts the timeout resends already made for the current send, and each caller that starts a
     * new send resets it to 0.
     */
    private int errorNum = 0;
    // Resends the clock command when no reply arrives in time, at most twice
    Handler han = new Handler() {
        // Runs only if message 1 is still pending two seconds after a send. With errorNum 0 it
        // becomes 1 and resends, with 1 it becomes 2 and resends, and with 2 it gives up, so there
        // are three sends in total.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (errorNum <= 1) {
                LogUtil.e("kashi", "clock re send");
                errorNum++;
                sendCommand();
            } else {
                han.removeMessages(1);
                LogUtil.e("kashi", "clock cao shi");
            }
        }
    };

    private void sendCommand() {
        // Cancels any pending timeout before arming a new one so only one is outstanding at a
        // time.
        han.removeMessages(1);
        han.sendEmptyMessageDelayed(1, 2 * 1000);
        clockList = IbandDB.getInstance().getClock();
        List<Clock> clockCustoms = new ArrayList<>();
        // With two stored clocks, slots 0–1 come from the database and slots 2–4 are filled with
        // "18:00", switched off, cycle 0. Stored clocks past index 4 are not sent.
        for (int i = 0; i < clockNum; i++) {
            if (i < clockList.size()) {
                NewClockModel clockSet = clockList.get(i);
                Clock clockCustom = new Clock(clockSet.getTime(), clockSet.isClockOnOFF(), clockSet.getAlarmCycle());
                clockCustoms.add(clockCustom);
            } else {
                Clock clockCustom = new Clock("18:00", false, 0);
                clockCustoms.add(clockCustom);
            }
        }

        // Both onSuccess and onFailure cancel the pending timeout, so a resend happens only when
        // neither callback arrives within two seconds.
        qwearApplication.service.watch.setClock(ClockType.SET_CLOCK, clockCustoms,  new BleCallback() {
            @Override
            public void onSuccess(Object clocks) {
                LogUtil.e("nnd", "clock onsucess");
                han.removeMessages(1);
            }

            @Override
            public void onFailure(BleException exception) {
                LogUtil.e("nnd", "clock onFailure");
                han.removeMessages(1);
            }
        });
    }

}
