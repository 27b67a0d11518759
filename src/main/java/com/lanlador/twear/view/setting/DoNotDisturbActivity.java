/*
 * Shows and edits the stored do-not-disturb row. initVariables loads the row, or a default, and
 * show() paints the switch and the two times. Every edit goes through save(), which persists the
 * row, repaints, and calls eventSend(1200). An edit is either a tap on the switch or a time chosen
 * in TimeDialog.
 */
package com.lanlador.twear.view.setting;

import android.os.Bundle;
import android.view.View;

import com.lanlador.applib.utils.TimeUtil;
import com.lanlador.applib.view.dialog.TimeDialog;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.DoNotDisturbModel;
import com.lanlador.twear.ui.items.AlertBigItems;
import com.lanlador.twear.ui.items.AlertItems;
import com.lanlador.twear.view.base.BaseActionActivity;

/**
 * Do-not-disturb period, kept as the DoNotDisturbModel row that SyncAlert fills from the watch's
 * settings block (on/off 1/0, start and end time). The watch offers no command to write it.
 */
public class DoNotDisturbActivity extends BaseActionActivity implements View.OnClickListener {

    private AlertBigItems aiOnoff;
    private AlertItems aiStartTime;
    private AlertItems aiEndTime;
    /**
     * Shared by every handler. Edits change it in place, and save() writes it back.
     */
    private DoNotDisturbModel model;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_do_not_disturb);
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.hint_menu_do_not_disturb));
        aiOnoff = (AlertBigItems) findViewById(R.id.ai_onoff);
        aiStartTime = (AlertItems) findViewById(R.id.ai_start_time);
        aiEndTime = (AlertItems) findViewById(R.id.ai_end_time);
        model = IbandDB.getInstance().getDoNotDisturbModel();
        // With no stored row yet, a new model is built from (0, 22, 0, 7, 0). It is only written
        // once the user changes something.
        if (model == null) {
            model = new DoNotDisturbModel(0, 22, 0, 7, 0);
        }
        show();
    }

    @Override
    protected void initListener() {
        aiOnoff.setOnClickListener(this);
        aiStartTime.setOnClickListener(this);
        aiEndTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == aiOnoff) {
            // Turns 1 into 0 and any other value into 1, so a stray 2 becomes 1.
            model.setDoNotDisturbOnOff(model.getDoNotDisturbOnOff() == 1 ? 0 : 1);
            save();
        } else {
            // Any view other than the switch and the start item is handled as the end item.
            final boolean start = view == aiStartTime;
            // The current {hour, minute} is preset in the dialog, e.g. {22, 0} for a 22:00 start.
            int[] hm = start ? new int[]{model.getStartHour(), model.getStartMinute()}
                    : new int[]{model.getEndHour(), model.getEndMinute()};
            new TimeDialog(mContext, hm, getString(start ? R.string.hint_alert_sedentary_time_start
                    : R.string.hint_alert_sedentary_time_end), new TimeDialog.TimeDialogListener() {
                @Override
                public void getTime(String h, String m) {
                    // h and m arrive as strings. parseInt reads "07" as 7, and a non-numeric
                    // string would throw NumberFormatException.
                    if (start) {
                        model.setStartHour(Integer.parseInt(h));
                        model.setStartMinute(Integer.parseInt(m));
                    } else {
                        model.setEndHour(Integer.parseInt(h));
                        model.setEndMinute(Integer.parseInt(m));
                    }
                    save();
                }
            }).show();
        }
    }

    private void save() {
        model.save();
        show();
        // TargetActivity and WristActivity pass the same 1200 to eventSend after their saves.
        eventSend(1200);
    }

    private void show() {
        aiOnoff.setAlertCheck(model.getDoNotDisturbOnOff() == 1);
        aiStartTime.setAlertContent(TimeUtil.zero(model.getStartHour()) + ":" + TimeUtil.zero(model.getStartMinute()));
        aiEndTime.setAlertContent(TimeUtil.zero(model.getEndHour()) + ":" + TimeUtil.zero(model.getEndMinute()));
    }
}
