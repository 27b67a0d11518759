/*
 * Static checks on device state: whether a file-transfer screen is the front activity, whether a
 * network is connected, whether a context's activity is still alive, whether GPS is on, plus a
 * kilometre-to-mile conversion. Each call reads its system service or context afresh.
 */
package com.lanlador.applib.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Arrays;
import java.util.List;

public class CheckUtil {

    // Screens that send files to the watch over the classic-Bluetooth link (music, e-books,
    // album, video): while one of them is on top, no music/message/call pushes go out.
    private static final List<String> TRANSFER_SCREENS = Arrays.asList(
            "MusicManagerActivity", "EbookManagerActivity", "AlbumManagerActivity", "VideoTransferActivity");

    public static boolean needStopMusicTransfer(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the front task is asked for, and since Android 5.0 the list holds only the app's
        // own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        // Splitting on dots keeps the simple class name: "x.y.MusicManagerActivity" gives
        // "MusicManagerActivity", so a screen in any package matches.
        String[] name = tasks.get(0).topActivity.getClassName().split("\\.");
        return TRANSFER_SCREENS.contains(name[name.length - 1]);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** False for a missing context or one whose activity is finishing or destroyed. */
    public static boolean isValidContextForGlide(Context context) {
        // Unwraps wrappers, such as a themed wrapper around an activity, until an activity
        // appears; a null base or a wrapper that returns itself ends the loop.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) {
                break;
            }
            context = base;
        }
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        // Non-activity contexts, such as the application's, count as valid.
        return true;
    }

    public static boolean checkGPSIsOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network-based location being on doesn't count.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static double kmToMi(double km) {
        // Example: 10 km gives 6.21371 mi.
        return km * 0.621371;
    }
}
