/*
 * Asks the user to let the app run freely, using a battery row and a self-start row that open
 * PowerSavingActivity and AutoStartActivity. Two flags, reset when the dialog is created, record
 * which check rows have been tapped once. A second tap on a check row marks its icon. Once both
 * flags are set, the turn-on button gets its available background and closes the dialog when
 * tapped. Either closing path stores true under "data_device_tip_turn_on" through SPUtil.
 */
package com.lanlador.twear.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.view.setting.AutoStartActivity;
import com.lanlador.twear.view.setting.PowerSavingActivity;

public class WhiteListTipDialog extends LoadBaseDialog{
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_message_check)
    ImageView ivMessageCheck;
    @BindView(R.id.rl_message_item)
    RelativeLayout rlMessageItem;
    @BindView(R.id.iv_battery_check)
    ImageView ivBatteryCheck;
    @BindView(R.id.rl_battery_item)
    RelativeLayout rlBatteryItem;

    @BindView(R.id.iv_self_check)
    ImageView ivSelfCheck;
    @BindView(R.id.rl_self_item)
    RelativeLayout rlSelfItem;
    @BindView(R.id.tv_turn_on)
    TextView tvTurnOn;

    private Context context;
    /**
     * Set by the first tap on the self-start check row, whether or not the user changed anything
     * on the screen it opened.
     */
    private boolean selStartEntry;
    /**
     * Works like selStartEntry, but for the battery check row.
     */
    private boolean batteryEntry;

    public WhiteListTipDialog(Context context) {
        super(context);
        this.context=context;
    }

    public WhiteListTipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resetting here means every new dialog instance starts with neither row counted.
        selStartEntry=false;
        batteryEntry=false;
        init();
    }

    private void init(){
        setContentView(R.layout.dialog_white_list_tip);
        ButterKnife.bind(this);
    }

    @OnClick({2131296895, 2131297596, 2131297597, 2131297513, 2131297514, 2131296954, 2131297564, 2131298199})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                // Closing with the cancel icon stores the same flag as turning on, so both exits
                // are recorded alike.
                SPUtil.put(context,"data_device_tip_turn_on",true);
                cancel();
                break;
            // The first tap opens the settings screen and counts the row; later taps only mark the
            // icon. Trace: tap self check, then tap battery check, then tap either one again. That
            // third tap sees both flags true and enables the turn-on background.
            case R.id.rl_battery_check:
                if (!batteryEntry) {
                    Intent intent4 = new Intent(context, PowerSavingActivity.class);
                    context.startActivity(intent4);
                    batteryEntry=true;
                } else {
                    ivBatteryCheck.setImageResource(R.mipmap.ic_radiobuttonon_color);
                    if (batteryEntry && selStartEntry) {
                        tvTurnOn.setBackgroundResource(R.mipmap.button_background_available);
                    }
                }
                Log.e("mmp","battery_check");
                break;


            // Opens the same screen but does not set batteryEntry, so it never counts toward
            // enabling turn on.
            case R.id.rl_battery_item:
                Intent intent3 = new Intent(context, PowerSavingActivity.class);
                context.startActivity(intent3);
                break;
            case R.id.rl_self_check:
                if (!selStartEntry) {
                    Intent intent6 = new Intent(context, AutoStartActivity.class);
                    context.startActivity(intent6);
                    selStartEntry=true;
                } else {
                    ivSelfCheck.setImageResource(R.mipmap.ic_radiobuttonon_color);
                    if (batteryEntry && selStartEntry) {
                        tvTurnOn.setBackgroundResource(R.mipmap.button_background_available);
                    }
                }
                Log.e("mmp","self_check");
                break;

            // Like the battery item row, this opens the screen without setting selStartEntry.
            case R.id.rl_self_item:

                Intent intent5 = new Intent(context, AutoStartActivity.class);
                context.startActivity(intent5);
                break;
            case R.id.tv_turn_on:
                // Taps made before both check rows have been entered are ignored, and the dialog
                // stays open.
                if (batteryEntry && selStartEntry) {
                    SPUtil.put(context,"data_device_tip_turn_on",true);
                    cancel();
                }

                break;
        }
    }

}
