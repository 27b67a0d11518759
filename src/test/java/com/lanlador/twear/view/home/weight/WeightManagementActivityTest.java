/*
 * Tests WeightManagementActivity's sharing, its teardown while a page's redraw is queued, and a
 * goal-change event reaching the week page. Each test first lets the main looper run past the
 * delayed page creation, then finds the page fragments through the support fragment manager. The
 * page data is loaded off the main thread, so the tests poll in loops that sleep briefly and idle
 * the main looper until the expected state appears, then assert it.
 */
package com.lanlador.twear.view.home.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.view.home.SharePreviewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WeightManagementActivityTest {

    /**
     * Opens the toolbar popup, clicks its share row, and returns the activity started, or null if
     * there is none.
     */
    private static Intent share(WeightManagementActivity screen) {
        screen.findViewById(R.id.tb_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rl_more_set_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Sharing the day and the week page saves the date bar and the page's chart and previews both. */
    @Test
    public void shareSavesTheDateBarAndThePagesChart() {
        WeightManagementActivity screen = Robolectric.buildActivity(WeightManagementActivity.class).setup().get();
        // its pages are built a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent day = share(screen);
        assertEquals(SharePreviewActivity.class.getName(), day.getComponent().getClassName());
        assertTrue(new File(day.getStringExtra("path2")).length() > 0);

        // Switches to the week page before sharing it.
        screen.findViewById(R.id.ll_week).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent week = share(screen);
        // The week share writes both the path1 and the path2 files, and each must be non-empty.
        assertTrue(new File(week.getStringExtra("path1")).length() > 0);
        assertTrue(new File(week.getStringExtra("path2")).length() > 0);
    }

    /** Closing the screen while the day page's redraw is still pending (100 ms after its load) does not crash. */
    @Test
    public void closingWhileTheDayPageRedrawIsPendingDoesNotCrash() throws Exception {
        ActivityController<WeightManagementActivity> controller = Robolectric.buildActivity(WeightManagementActivity.class).setup();
        // the pages are built at one second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        WeightDayFragment day = null;
        for (Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof WeightDayFragment) {
                day = (WeightDayFragment) page;
            }
        }
        // the day is loaded off the main thread; its redraw is then queued 100 ms ahead
        for (int i = 0; i < 500 && !day.updateHandler.hasMessages(0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(day.updateHandler.hasMessages(0));
        // The screen is destroyed with the message still queued, and letting 200 ms pass then runs
        // that message after teardown; the test passes if nothing throws.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The goal-changed event (7120) comes on a background thread; the week page's step card follows the new goal. */
    @Test
    public void aGoalChangedEventUpdatesTheWeekPagesStepCard() throws Exception {
        WeightManagementActivity screen = Robolectric.buildActivity(WeightManagementActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        screen.findViewById(R.id.ll_week).performClick();
        WeightWeekFragment week = null;
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof WeightWeekFragment) {
                week = (WeightWeekFragment) page;
            }
        }
        TextView target = week.getView().findViewById(R.id.tv_target_steps);
        // Waits up to 300 rounds for the initial goal of 10000 to be shown.
        for (int i = 0; i < 300 && !target.getText().toString().equals("10000"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("10000", target.getText().toString());

        // The new goal is stored before the event is posted, so the page reads 5000 when it
        // handles 7120.
        SPUtil.put(screen, "data_setting_target_step", 5000);
        // Posted from the test thread; the loop below idles the looper until the text becomes 5000
        // or the rounds run out.
        EventBus.getDefault().post(new EventMessage(7120));
        for (int i = 0; i < 300 && !target.getText().toString().equals("5000"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("5000", target.getText().toString());
    }
}
