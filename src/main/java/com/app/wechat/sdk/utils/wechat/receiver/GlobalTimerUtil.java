/*
 * Keeps a WeChat token renewed about every four minutes by chaining one-shot alarms. Each alarm
 * broadcasts to TimerReceiver, which calls executeTimerTask; that method renews the token and
 * schedules the next alarm. State lives in two places: the static AlarmManager and PendingIntent
 * handles, which exist only in the current process, and the "timer_prefs" SharedPreferences, whose
 * timer_active flag and last_execution_time survive restarts. startTimer sets timer_active,
 * checkAndRestoreTimer relies on it after a restart, and stopTimer clears it. Renewal is
 * asynchronous, so the execution time is stored whether or not the request later succeeds.
 */
package com.app.wechat.sdk.utils.wechat.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.app.wechat.sdk.WXSDKConfigure;
import com.app.wechat.sdk.net.NetSubscribe;
import com.app.wechat.sdk.net.RetrofitHelper;
import com.app.wechat.sdk.net.netbean.YCRespData;
import com.app.wechat.sdk.utils.SpMap;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 全局定时器管理工具类
 * 用于管理定时续期微信令牌的任务
 * 使用示例：
 * // 开始定时器
 * GlobalTimerUtil.startTimer(this, wxId);
 * <p>
 * // 检查并恢复定时器状态
 * GlobalTimerUtil.checkAndRestoreTimer(this, wxId);
 * <p>
 * // 停止定时器
 * GlobalTimerUtil.stopTimer(this);
 *
 */
public class GlobalTimerUtil {

    /**
     * Handles of the alarm scheduled by this process. Both are null when nothing was scheduled
     * here, or after cancelAlarm. The synchronized static methods assign them together.
     */
    public static volatile AlarmManager alarmManager;
    public static volatile PendingIntent pendingIntent;

    /**
     * 取消定时器
     */
    public synchronized static void cancelAlarm() {
        // Cancels only when both handles exist. Both are still reset to null afterwards, even if
        // cancel threw, so scheduleAlarm always starts from an empty state.
        if (alarmManager != null && pendingIntent != null) {
            try {
                alarmManager.cancel(pendingIntent);
            } catch (Exception e) {
                android.util.Log.e("GlobalTimerUtil", "Error canceling alarm", e);
            }
        }
        pendingIntent = null;
        alarmManager = null;
    }

    /**
     * 设置闹钟
     */
    public synchronized static void scheduleAlarm(Context context, String wxId) {
        // 先取消之前的闹钟
        cancelAlarm();
        
        // 获取AlarmManager
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        
        // 创建PendingIntent，使用具体的Intent
        Intent intent = new Intent(context, TimerReceiver.class);
        // Component and action must match the ones stopTimer rebuilds, or its FLAG_NO_CREATE
        // lookup finds nothing. Extras such as WX_ID are not part of that match.
        intent.setAction("com.example.ACTION_TIMER_TASK");
        intent.putExtra("WX_ID", wxId);
        
        // FLAG_UPDATE_CURRENT makes a reused PendingIntent carry the latest wxId extra.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 及以上需要指定可变性
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        
        // Request code 0 with the same component and action returns the same PendingIntent on
        // every call, so at most one such alarm is registered at a time.
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
        
        // 设置精确闹钟
        long triggerTime = SystemClock.elapsedRealtime() + 240000; // 4 minutes
        
        // exact + allow while idle
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pendingIntent);
        
        // 设置闹钟时钟，确保即使系统休眠也会准时触发（闹钟时钟使用墙上时间）
        try {
            // Registering the same PendingIntent again replaces the exact alarm set just above.
            // Unless this call throws, the remaining alarm is this alarm-clock entry, due 240000
            // ms later in wall-clock time.
            AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(
                System.currentTimeMillis() + 240000, pendingIntent);
            alarmManager.setAlarmClock(alarmClockInfo, pendingIntent);
        } catch (Exception e) {
            android.util.Log.e("GlobalTimerUtil", "Error setting alarm clock", e);
        }
    }

    /**
     * 检查并恢复定时器
     *
     * @param context 应用上下文
     * @param wxId    设备微信id
     */
    public static void checkAndRestoreTimer(Context context, String wxId) {
        // Not synchronized. Does nothing unless startTimer has set timer_active and stopTimer has
        // not cleared it.
        if (context != null && isTimerActive(context)) {
            // 重新启动闹钟
            scheduleAlarm(context, wxId);
            android.util.Log.d("GlobalTimerUtil", "Timer restored from preference");
            
            // 检查是否需要立即执行一次
            long lastExecutionTime = context.getSharedPreferences("timer_prefs", Context.MODE_PRIVATE).getLong("last_execution_time", 0);
            long currentTime = System.currentTimeMillis();
            long timeDiff = currentTime - lastExecutionTime;

            // If the last run was 300000 ms ago, the token is renewed now and the time recorded;
            // if it was 60000 ms ago, only the rescheduled alarm renews later. A missing key reads
            // as 0, so the token is renewed.
            if (timeDiff >= 240000) {
                renewWxToken(wxId);
                context.getSharedPreferences("timer_prefs", Context.MODE_PRIVATE).edit()
                        .putLong("last_execution_time", currentTime).apply();
            }
        }
    }

    /**
     * 执行定时任务
     *
     * @param context 应用上下文
     * @param wxId    设备微信id
     */
    public synchronized static void executeTimerTask(Context context, String wxId) {
        // Returning here sets no next alarm, so the chain ends.
        if (context == null) {
            android.util.Log.e("GlobalTimerUtil", "Context is null in executeTimerTask");
            return;
        }

        long lastExecutionTime = context.getSharedPreferences("timer_prefs", Context.MODE_PRIVATE).getLong("last_execution_time", 0);
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastExecutionTime;

        // 防止重复执行（间隔至少3分30秒）
        if (timeDiff < 210000) {
            // The 210000 ms (3.5 min) floor sits below the 240000 ms interval. A normally timed
            // alarm passes, while an early or duplicate broadcast, e.g. 60000 ms after the last
            // run, is skipped. The next alarm is still set so the chain continues.
            android.util.Log.w("GlobalTimerUtil", "Execution too frequent, skipping");
            // 即使跳过执行也要重新安排下一次闹钟，确保后台定时任务持续运行
            scheduleAlarm(context, wxId);
            return;
        }

        // Fire-and-forget: the time is recorded below before the network result arrives.
        renewWxToken(wxId);

        // 更新最后执行时间
        context.getSharedPreferences("timer_prefs", Context.MODE_PRIVATE).edit()
                .putLong("last_execution_time", currentTime).apply();

        // 重新设置下一次闹钟
        scheduleAlarm(context, wxId);
        
        android.util.Log.d("GlobalTimerUtil", "Timer task executed and next alarm set");
    }

    /**
     * 开始定时器任务
     *
     * @param context 应用上下文
     * @param wxId    设备微信id
     */
    public synchronized static void startTimer(Context context, String wxId) {
        // With a null context nothing is renewed or scheduled, and the flag is left unchanged.
        if (context == null) {
            android.util.Log.e("GlobalTimerUtil", "Context is null");
            return;
        }

        // 如果已经有定时器在运行，先停止
        if (isTimerActive(context)) {
            // stopTimer clears the flag and the alarm. The flag is set true again below, after the
            // new alarm is scheduled.
            stopTimer(context);
        }

        // 立即执行一次
        renewWxToken(wxId);

        // 保存执行时间
        long currentTime = System.currentTimeMillis();
        // Recording now means a checkAndRestoreTimer within the next 240000 ms will not renew
        // again.
        context.getSharedPreferences("timer_prefs", Context.MODE_PRIVATE).edit()
                .putLong("last_execution_time", currentTime).apply();

        // 设置下一次执行的闹钟
        scheduleAlarm(context, wxId);
        
        // 标记定时器为活动状态
        context.getSharedPreferences("timer_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("timer_active", true).apply();
        
        android.util.Log.d("GlobalTimerUtil", "Timer started");
    }

    /**
     * 停止定时器任务
     *
     * @param context 应用上下文
     */
    public synchronized static void stopTimer(Context context) {
        if (context == null) {
            android.util.Log.e("GlobalTimerUtil", "Context is null");
            return;
        }

        // 取消闹钟
        if (alarmManager == null || pendingIntent == null) {
            // In a new process the handles are gone; look up the pending alarm's PendingIntent
            Intent intent = new Intent(context, TimerReceiver.class);
            // After a process restart the static handles are null. Rebuilding the same component
            // and action with FLAG_NO_CREATE returns the existing PendingIntent if one is
            // registered, otherwise null, in which case cancelAlarm cancels nothing.
            intent.setAction("com.example.ACTION_TIMER_TASK");
            int flags = PendingIntent.FLAG_NO_CREATE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
        }
        // Also nulls both handles, so a later scheduleAlarm obtains fresh ones.
        cancelAlarm();
        // 标记定时器为非活动状态
        context.getSharedPreferences("timer_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("timer_active", false).apply();
        
        android.util.Log.d("GlobalTimerUtil", "Timer stopped");
    }

    /**
     * 续约微信token
     */
    public static void renewWxToken(String wxId){

        HashMap<String,Object> mParams = new HashMap<>();
        // The request body is the JSON of the appId and token stored for this wxId.
        mParams.put("appId", SpMap.getWxAppIdWithWxId(wxId));
        mParams.put("token", SpMap.getWxTokenWithWxId(wxId));

        // The request runs on the io scheduler and callbacks arrive on the main thread, so this
        // method returns before any result.
        RetrofitHelper.getInstance().deviceWxRenewal(new Gson().toJson(mParams))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscribe<YCRespData<String>>(WXSDKConfigure.getMyApplication()) {
                    @Override
                    public void onNext(YCRespData<String> stringYCRespData) {
                        // Any code other than 200 is logged as the device being offline. Transport
                        // failures go to onError after the base class handling.
                        Log.d("GlobalTimerUtil",stringYCRespData.getCode() == 200 ? "微信令牌续期:令牌续期成功" : "微信令牌续期:设备已离线");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        Log.d("GlobalTimerUtil","微信令牌续期:令牌续期失败");
                    }
                });
    }

    /**
     * Reads the persisted flag. Returns false for a null context or when the flag was never
     * written.
     */
    public static boolean isTimerActive(Context context) {
        if (context == null) {
            return false;
        }
        return context.getSharedPreferences("timer_prefs", Context.MODE_PRIVATE).getBoolean("timer_active", false);
    }

}
