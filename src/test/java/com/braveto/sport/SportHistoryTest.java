/*
 * Robolectric tests of the workout history screens, run against a LitePal database that setUp
 * seeds before each test with four workouts and one location track. Each test builds an activity
 * and lets its loading finish, either by idling loopers or by borrowing
 * SportMainFragmentTest.settle for the delayed totals query. It then reads view texts, adapter
 * counts and the next started activity. Only the all-records test registers this class on
 * EventBus, so only it fills the events list.
 */
package com.braveto.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braveto.sport.activity.SportPlaybackActivity;
import com.braveto.sport.activity.SportRecordActivity;
import com.braveto.sport.bean.EventInfo;
import com.braveto.sport.bean.RunRecordModel;
import com.braveto.sport.bean.SportStepModel;
import com.braveto.sport.record.AllSportRecordNewActivity;
import com.braveto.sport.record.SportRecordTrackActivity;
import com.github.mikephil.charting.charts.LineChart;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportHistoryTest {

    /**
     * The number of milliseconds in a day, used to back-date the update stamps.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * The what-codes that onEvent receives. This list stays empty in every test that does not
     * register with EventBus.
     */
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() {
        // The database must be initialized on this test's application before any save() call.
        LitePal.initialize(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        // The runs in modes 1001 and 1002 total 3000 + 1500 + 2000 m, which is 6.50 km over three
        // workouts. The 1003 ride is left out of the run record.
        save(1001, 3000, 900, now, "2025-06-20 07:00:00", "300#290#310");
        save(1002, 1500, 600, now - DAY, "2025-06-19 07:00:00", "400#410");
        // This row is dated May, not June, so the history shows two month groups.
        save(1001, 2000, 700, now - 40 * DAY, "2025-05-10 07:00:00", "350#345");
        // This is the only 1003 row, so trackWithoutFixesOpens finds it. Its empty pace string
        // gives it no pace points.
        save(1003, 12000, 2400, now - 2 * DAY, "2025-06-18 07:00:00", "");
        // The package id equals the stepDate of the 3000 m run, which ties these three "lat,lon"
        // fixes to that workout.
        RunRecordModel track = new RunRecordModel();
        track.setLocationDataPackageId("2025-06-20 07:00:00");
        track.setLocationData("39.90,116.40;39.91,116.40;39.92,116.41");
        track.save();
    }

    /**
     * Builds and stores one workout, deriving some fields from the inputs. For 3000 m and 900 s it
     * stores runTime "00:15:00", 4000 steps and 180 kcal.
     */
    private static void save(int mode, int metres, int seconds, long updated, String date, String paces) {
        SportStepModel model = new SportStepModel();
        model.setSportMode(mode);
        model.setStepMileage(metres);
        model.setStepTime(seconds);
        // The minutes are seconds / 60, so 2400 s becomes "00:40:00". The hour field stays "00".
        model.setRunTime(String.format("00:%02d:%02d", seconds / 60, seconds % 60));
        model.setStepNum(metres * 4 / 3);
        // 3000 m × 0.06 gives 180, which the track screen later shows as "180.0kcal".
        model.setStepCalorie(metres * 0.06f);
        model.setUpdateDate(updated);
        model.setStepDate(date);
        model.setStepDay(date.substring(0, 10));
        model.setPace("5:00");
        // Per-minute paces joined by '#'. "300#290#310" gives three chart points after the leading
        // zero point.
        model.setExtra(paces);
        model.setSteps("150#160#155");
        model.save();
    }

    /**
     * EventBus calls this on the posting thread, because POSTING is its default thread mode.
     */
    @Subscribe
    public void onEvent(EventInfo event) {
        events.add(event.getWhat());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * measure with spec 0 (UNSPECIFIED) and then a 1000×2000 layout make the RecyclerView bind
     * holders. Without this, findViewHolderForAdapterPosition returns null. Call it again after
     * the item count changes.
     */
    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    /** The run record: totals of outdoor and indoor runs, months as groups, a workout opens its playback. */
    @Test
    public void runRecordGroupsByMonthAndOpensAWorkout() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The "mode" extra 1001 opens the run record.
        Activity activity = Robolectric.buildActivity(SportRecordActivity.class,
                new Intent(context, SportRecordActivity.class).putExtra("mode", 1001)).setup().get();
        SportMainFragmentTest.settle();
        assertEquals("6.50", text(activity, R.id.tv_main_value));
        assertEquals("3", text(activity, R.id.tv_times_value));
        // 3.00 matches the 3000 m run, the longest of the three.
        assertEquals("3.00", text(activity, R.id.tv_sub_value1));

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Two collapsed month headers, June and May.
        assertEquals(2, list.getAdapter().getItemCount());
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Expanding June adds its two runs: 2 headers + 2 runs = 4.
        assertEquals(4, list.getAdapter().getItemCount());
        layout(list);
        // Position 1 is the first June run. Its 3000 m mileage is checked below.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Robolectric records started activities instead of launching them.
        Intent playback = shadowOf(activity).getNextStartedActivity();
        assertEquals(SportPlaybackActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals(3000, ((SportStepModel) playback.getParcelableExtra("data")).getStepMileage());
    }

    /** All records by month; a workout opens its track, its per-minute pace chart, details and share. */
    @Test
    public void allRecordsOpenTheTrackWithChartsAndShare() throws Exception {
        EventBus.getDefault().register(this);
        // Without extras, the screen lists every mode.
        Activity all = Robolectric.buildActivity(AllSportRecordNewActivity.class).setup().get();
        assertEquals("4", text(all, R.id.tv_all_total_count));
        ExpandableListView months = all.findViewById(R.id.elv_sport_record);
        assertEquals(2, months.getExpandableListAdapter().getGroupCount());
        View june = months.getExpandableListAdapter().getGroupView(0, false, null, months);
        // June holds 3000 + 1500 + 12000 m, which is 16.5 km.
        assertEquals("16.5", ((TextView) june.findViewById(R.id.tv_group_total_distance)).getText().toString());
        months.expandGroup(0);
        // Flat position 0 is the expanded June header, so position 1 is its first child.
        months.performItemClick(null, 1, 0);
        Intent open = shadowOf(all).getNextStartedActivity();
        assertEquals(SportRecordTrackActivity.class.getName(), open.getComponent().getClassName());

        // The screen is built from the recorded intent, so it gets the same workout extra.
        Activity track = Robolectric.buildActivity(SportRecordTrackActivity.class, open).setup().get();
        assertEquals("180.0kcal", text(track, R.id.tv_calorie_track));
        LineChart pace = track.findViewById(R.id.pace_chart);
        // a leading zero point, then one point per minute
        assertEquals(4, pace.getData().getDataSetByIndex(0).getEntryCount());
        track.findViewById(R.id.ll_detail).performClick();
        // The detail list fills through work posted to the main looper.
        ShadowLooper.idleMainLooper();
        assertEquals(8, ((RecyclerView) track.findViewById(R.id.rv_details)).getAdapter().getItemCount());
        track.findViewById(R.id.tcd_share).performClick();
        // Reads the picture name that the share step stored under this key.
        String name = (String) com.braveto.sport.utils.TimeUtil.get(track, "home_share_picture_name", "");
        assertTrue(new File(track.getExternalFilesDir("Pictures/share/"), name).length() > 0);
        // Exactly one event was posted during the flow, with what 2795.
        assertEquals(List.of(2795), events);
        EventBus.getDefault().unregister(this);
    }

    /** A ride stored without location fixes or altitudes opens its track: nothing drawn, minimum altitude 0. */
    @Test
    public void trackWithoutFixesOpens() {
        SportStepModel ride = LitePal.where("sportMode = ?", "1003").findFirst(SportStepModel.class);
        // This change is not saved. It lives only in the object passed through the intent.
        ride.setAltitude("");
        RunRecordModel noFix = new RunRecordModel();
        // Keyed by the ride's own stepDate, so the ride's track has no fixes. The setUp track
        // belongs to the June 20 run.
        noFix.setLocationDataPackageId(ride.getStepDate());
        noFix.setLocationData("");
        noFix.save();
        Activity track = Robolectric.buildActivity(SportRecordTrackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SportRecordTrackActivity.class).putExtra("data", ride))
                .setup().get();
        // Runs the work the screen posted after setup, so the altitude text is filled.
        ShadowLooper.idleMainLooper();
        assertEquals("0", text(track, R.id.tv_min_altitude));
    }
}
