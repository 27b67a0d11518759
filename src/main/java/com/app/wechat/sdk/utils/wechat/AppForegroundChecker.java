/*
 * Decides whether the app is on screen by finding its own process among the running processes the
 * activity manager reports.
 */
package com.app.wechat.sdk.utils.wechat;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppForegroundChecker {

    /**
     * True while this app's own process is the foreground one (a screen of it is showing).
     */
    public static boolean isAppInForegroundPrecise(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        // A missing service or a null list counts as background, as does not finding this pid in
        // the list.
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == android.os.Process.myPid()) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
