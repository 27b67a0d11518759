/*
 * Receives the alarm broadcast registered by GlobalTimerUtil.scheduleAlarm and passes its WX_ID
 * extra, possibly null, to executeTimerTask, which renews the token and sets the next alarm.
 */
package com.app.wechat.sdk.utils.wechat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class TimerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        android.util.Log.d("TimerReceiver", "Timer alarm received");
        // 获取wxId参数并继续任务
        String wxId = intent.getStringExtra("WX_ID");
        if (wxId != null) {
            android.util.Log.d("TimerReceiver", "Received wxId: " + wxId);
        }
        // 执行定时任务
        GlobalTimerUtil.executeTimerTask(context, wxId);
    }
}
