/*
 * Checks that posted notifications reach the watch only for apps whose switch is on. The test
 * saves one AppModel switched on and one switched off, then binds FakeWatch through DeviceTabKit.
 * It creates the NotificationReceiver18 service and posts a WeChat and a Telegram notification.
 * fake.alerts should then hold only the WeChat one, as a comma-joined entry ending with the full
 * ticker text.
 */
package com.lanlador.twear.notification;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.bean.AppModel;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.FakeWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiver18Test {

    /** A notification from an app switched on reaches the watch; one from an app switched off doesn't. */
    @Test
    public void switchedOnAppAlertsReachTheWatch() {
        // Pending main-looper work is drained before the switches are saved.
        ShadowLooper.idleMainLooper();
        new AppModel(3, true).save();
        new AppModel(11, false).save();
        FakeWatch fake = DeviceTabKit.bind();
        NotificationReceiver18 listener = Robolectric.buildService(NotificationReceiver18.class).create().get();

        listener.onNotificationPosted(posted(NotificationReceiver18.PAGE_NAME_WX, "Ann: lunch at one?"));
        listener.onNotificationPosted(posted(NotificationReceiver18.PAGE_NAME_TELEGRAM, "Bob: hi"));
        ShadowLooper.idleMainLooper();

        // The single entry carries 3, the number saved as switched on, and the whole "Ann: lunch
        // at one?" text; nothing from the Telegram notification appears.
        assertEquals(Arrays.asList("1,3,Ann: lunch at one?"), fake.alerts);
    }

    private static StatusBarNotification posted(String packageName, String text) {
        // The title is the part before ":" ("Ann") and the content is the part after ": " ("lunch
        // at one?"); the ticker keeps the whole text.
        Notification notification = new Notification.Builder(IbandApplication.getIntance(), "alerts")
                .setContentTitle(text.split(":")[0])
                .setContentText(text.split(": ")[1])
                .setTicker(text)
                .build();
        return new StatusBarNotification(packageName, packageName, 1, "tag", Process.myUid(), Process.myPid(),
                notification, Process.myUserHandle(), null, System.currentTimeMillis());
    }
}
