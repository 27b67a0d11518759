package com.lanlador.twear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.lanlador.sdk.Watch;
import com.lanlador.sdk.callback.BleConnectCallback;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.host.FakeWatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncDataTest {

    /**
     * Filled on the main thread by onEvent while the test is registered; the last assertion counts
     * the entries equal to 2805 and needs exactly two.
     */
    public final List<Integer> events = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        events.add(event.getWhat());
    }

    /**
     * Clears a class's static field named instance, so the next getInstance builds a new object;
     * otherwise a singleton left by an earlier test would keep that test's application and state.
     * Throws if the class has no such field.
     */
    private static void reset(Class<?> type) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Syncing twice saves the watch's histories once: the second pass replaces the rows. */
    @Test
    public void syncSavesTheWatchHistoriesOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Each Robolectric test gets a new application, so LitePal is bound to this one before
        // IbandDB is used.
        LitePal.initialize(context);
        // Both singletons are reset before init, so Watch binds to this application and SyncData
        // starts with no run in progress.
        reset(Watch.class);
        reset(SyncData.class);
        Watch.getInstance().init(context);
        FakeWatch fake = FakeWatch.powerOn(context);
        // The callbacks stay empty; the link is checked only through the sync below, which needs
        // it.
        Watch.getInstance().connect(fake.getDevice(), false, false, new BleConnectCallback() {
            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFailure(BleException exception) {
            }
        });
        // Running the queued main-looper tasks lets the connection finish before sync starts.
        ShadowLooper.idleMainLooper();
        // Registered after connecting, so events holds only messages from the sync onward.
        EventBus.getDefault().register(this);
        String today = TimeUtil.getCurrentDate();
        IbandDB db = IbandDB.getInstance();

        // sync reports running at once, while its work is left to main-looper tasks that the next
        // idle runs.
        SyncData.getInstance().sync();
        assertTrue(SyncData.getInstance().isRun());
        ShadowLooper.idleMainLooper();
        // Counts after the first pass; the later assertions need the same counts after the second
        // pass, which shows the rows were replaced.
        int hearts = db.getTodayLastsHeart(today).size();
        int sleeps = db.getDaySleeps(today).size();
        // The looper is idled after the post, so everything the message causes finishes before the
        // test unregisters.
        EventBus.getDefault().post(new EventMessage(1900));
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().unregister(this);

        assertFalse(SyncData.getInstance().isRun());
        assertEquals(fake.stepsToday(), db.getTodaySectionStepSum());
        assertTrue(hearts > 0);
        assertEquals(hearts, db.getTodayLastsHeart(today).size());
        assertEquals(6, sleeps);
        assertEquals(sleeps, db.getDaySleeps(today).size());
        assertEquals(1, db.getCurRunStep(today).size());
        assertEquals(2, events.stream().filter(what -> what == 2805).count());
    }
}
