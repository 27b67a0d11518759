/*
 * Tests the main sport fragment's four mode pages against six seeded workouts. Each test hosts the
 * fragment in a bare AppCompatActivity, pages or taps, and waits with settle before reading the
 * totals. settle is also called by SportHistoryTest.
 */
package com.braveto.sport;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.braveto.sport.bean.EventInfo;
import com.braveto.sport.bean.SportStepModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportMainFragmentTest {

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
        // The seed has two 1001 runs (3000 and 2500 m), one 1002 run of 1500 m, a 1003 ride of
        // 12000 m, a 1004 workout of 1200 m, and an 800 m 1005 workout with a 120 climb.
        save(1001, 3000, 0);
        save(1001, 2500, 0);
        save(1002, 1500, 0);
        save(1003, 12000, 0);
        save(1004, 1200, 0);
        save(1005, 800, 120);
    }

    /**
     * Sets only the mode, the mileage, the climb and the current time as the update stamp.
     */
    private static void save(int mode, int metres, int climb) {
        SportStepModel model = new SportStepModel();
        model.setSportMode(mode);
        model.setStepMileage(metres);
        model.setClimbHeight(climb);
        model.setUpdateDate(System.currentTimeMillis());
        model.save();
    }

    /** Lets the totals query (300 ms later, on TaskExecutor) post its result. */
    static void settle() throws InterruptedException {
        // Ten rounds advance looper time by 100 ms each, 1000 ms in all, which passes the 300 ms
        // delay. The 30 ms real sleeps let the executor thread finish and post its result.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        // Runs whatever was posted after the last round.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theFourModesShowTheirTotals() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SportMainFragment.newFragment()).commitNow();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Expected per page. Page 0 shows the outdoor runs, 3000 + 2500 m = 5.50, and the three
        // runs together, 7.00. Page 3 shows 0.80 km and the 120 climb.
        String[] distance = {"5.50", "1.20", "12.00", "0.80"};
        String[] second = {"7.00", "1.20", "12.00", "120"};
        for (int page = 0; page < 4; page++) {
            // false switches pages without a smooth-scroll animation.
            pager.setCurrentItem(page, false);
            settle();
            // Index 0 is the SportMainFragment, the only fragment added to the activity.
            Fragment mode = ((SportMainFragment) activity.getSupportFragmentManager().getFragments().get(0))
                    .getFragmentList().get(page);
            assertEquals(distance[page], ((TextView) mode.getView().findViewById(R.id.tv_distance)).getText().toString());
            assertEquals(second[page], ((TextView) mode.getView().findViewById(R.id.tv_distance2)).getText().toString());
        }
    }

    /** After switching the run tab to indoor, a refresh (a workout saved) keeps the indoor total. */
    @Test
    public void indoorStaysIndoorAfterARefresh() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SportMainFragment main = SportMainFragment.newFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
        settle();
        Fragment run = main.getFragmentList().get(0);
        TextView distance = run.getView().findViewById(R.id.tv_distance);
        // No settle follows the tap, so the indoor total of 1500 m, shown as 1.50, must appear at
        // once.
        run.getView().findViewById(R.id.tv_inside).performClick();
        assertEquals("1.50", distance.getText().toString());
        // The refresh event that the test's doc describes as a saved workout.
        EventBus.getDefault().post(new EventInfo(2796));
        settle();
        assertEquals("1.50", distance.getText().toString());
        // The second value still totals all three runs: 3000 + 2500 + 1500 m = 7.00.
        assertEquals("7.00", ((TextView) run.getView().findViewById(R.id.tv_distance2)).getText().toString());
    }
}
