/*
 * Simulates building a blank card with a one-second progress loop that ends in a confirmation
 * dialog. Each tick shows count times 20 percent and schedules the next tick, and the tick after
 * 100% opens a dialog that cannot be cancelled. Pressing the dialog's button saves an NfcModel
 * record, opens CardListActivity and finishes this activity. The fields count and detailShown
 * carry state between the handler and the lifecycle methods: onPause stops the loop, and onResume
 * restarts it from zero unless the dialog has already been shown.
 */
package com.lanlador.twear.view.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlador.applib.utils.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.NfcModel;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.view.base.BaseActionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*虚拟 NFC*/
public class GenerateBlankAnalogCardActivity extends BaseActionActivity {
    private int count = 0;
    /**
     * Set only once the dialog is actually shown; after that, onResume no longer restarts the
     * progress loop.
     */
    private boolean detailShown = false;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                // For example, a tick with count 3 shows 60% and sets count to 4. The tick after
                // 100% finds count at 6, calls showDetail and schedules nothing more, which ends
                // the loop.
                if (count <= 5) {
                    tvProgress.setText(getString(R.string.hint_Building) + count * 20 + "%");
                    count++;
                    countDownHandler.sendEmptyMessageDelayed(0, 1000);

                } else {
                    showDetail();
                }

            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_generate_blank_analog_card);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        setTitleBar(getString(R.string.hint_generate_blank_analog_card));

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onPause() {
        Log.e("CameraActi", "onPause");
        super.onPause();

        // Drops the pending tick so progress does not advance while paused. The count it reached
        // is discarded, because onResume resets it.
        countDownHandler.removeMessages(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (detailShown) {
            return;
        }
        // Until the dialog is shown, progress restarts from zero after every resume. Counting the
        // 0% tick, the dialog appears about 7 seconds after resume.
        count = 0;
        tvProgress.setText(getString(R.string.hint_Building) + count * 20 + "%");

        countDownHandler.sendEmptyMessageDelayed(0, 1000);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
    }

    public void showDetail() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_details, null);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext);
        // Because the dialog cannot be cancelled, the tv_got_it button is the only way to close
        // it.
        alertBuilder.setCancelable(false).setView(view);
        final AlertDialog dialog = alertBuilder.create();
        view.findViewById(R.id.tv_got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && !((Activity) mContext).isFinishing()) {
                    dialog.dismiss();
                    // The record holds the current timestamp, the door-card label and type 4.
                    NfcModel nfcModel = new NfcModel(TimeUtil.getNowYMDHMSTime(), getString(R.string.hint_door_card), 4);
                    nfcModel.saveToDate();
                    Intent intent = new Intent(GenerateBlankAnalogCardActivity.this, CardListActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so Back from the card
                    // list does not return to it.
                    finish();
                }
            }
        });
        // When the activity is already finishing, detailShown stays false and no dialog is shown.
        if (!((Activity) mContext).isFinishing()) {
            detailShown = true;
            dialog.show();
        }
    }

}
