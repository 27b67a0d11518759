/*
 * Robolectric end-to-end tests of recording a workout. Each test opens the Sport tab, walks
 * through the countdown to the live run screen, feeds steps and location moves through
 * SportTestHost, and ends with the hold-to-stop button. The tests then check the screen's time,
 * distance and pace, the rows LitePal saved, the count of sport frames the host records, and that
 * the screens release their service connections. start and holdStop carry the shared navigation.
 */
package com.braveto.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.braveto.sport.activity.RunMapActivity;
import com.braveto.sport.activity.SportCountActivity;
import com.braveto.sport.activity.SportPlaybackActivity;
import com.braveto.sport.activity.SportRunActivity;
import com.braveto.sport.bean.RunRecordModel;
import com.braveto.sport.bean.SportStepModel;
import com.braveto.sport.service.PedometerNewService;
import com.braveto.sport.service.RunService;
import com.braveto.sport.step.StepService;
import com.braveto.sport.utils.TimeUtil;
import com.lanlador.twear.host.HostIbandApplication;

import me.shaohui.bottomdialog.BottomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Records workouts from the Sport tab. The sport classes are instrumented so that their clock is
 * the test's (System.currentTimeMillis follows the idled looper).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.braveto.sport")
public class RecordWorkoutTest {

    /** Sport tab, start, countdown: returns the live screen for the page's mode. */
    private static ActivityController<SportRunActivity> start(boolean indoor) {
        // A bare AppCompatActivity hosts the fragment, and commitNow attaches it before the clicks
        // below look up its views.
        AppCompatActivity tab = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SportMainFragment.newFragment()).commitNow();
        ShadowLooper.idleMainLooper();
        // tv_inside switches the page to indoor mode before start; without the click the run is
        // outdoor (mode 1001 rather than 1002 when saved).
        if (indoor) {
            tab.findViewById(R.id.tv_inside).performClick();
        }
        tab.findViewById(R.id.iv_start_run).performClick();
        // Start opens the countdown, not the run screen. Robolectric only records the intent, so
        // each next screen is built by hand from it.
        Intent count = shadowOf(tab).getNextStartedActivity();
        assertEquals(SportCountActivity.class.getName(), count.getComponent().getClassName());
        Activity counter = Robolectric.buildActivity(SportCountActivity.class, count).setup().get();
        // Five seconds of looper time let the countdown finish and start the run screen.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The controller is returned rather than the activity, so callers can take the screen
        // through pause, stop and destroy.
        return Robolectric.buildActivity(SportRunActivity.class, shadowOf(counter).getNextStartedActivity()).setup();
    }

    /** Holds the stop button until the ring is full; returns what the screen opens next. */
    private static Intent holdStop(Activity screen) {
        long now = SystemClock.uptimeMillis();
        // No ACTION_UP follows, so the press lasts through the three idled seconds that fill the
        // ring.
        screen.findViewById(R.id.iv_stop).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Null here means the stop opened no screen, which is what the short workout test expects.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void outdoorRunFollowsTheFixesPausesAndIsSaved() throws Exception {
        // The host serves the run and step services so the outdoor run screen can bind them.
        SportTestHost host = new SportTestHost();
        host.serve(RunService.class);
        host.serve(StepService.class);
        ActivityController<SportRunActivity> controller = start(false);
        SportRunActivity screen = controller.get();

        // Each round gives 3 steps and a 5 m move north and advances the clock about a second, so
        // 60 rounds make the minute the time check expects.
        for (int i = 0; i < 60; i++) {
            host.steps(3);
            host.moveNorth(5);
        }
        // The clock shows one second more than the 60 rounds.
        assertEquals("00:01:01", text(screen, R.id.tv_time));
        double km = Double.parseDouble(text(screen, R.id.tv_distance));
        // Sixty 5 m moves total 0.30 km; the check accepts from 0.27 up to, but not including,
        // 0.30.
        assertTrue("distance " + km, km > 0.27 && km < 0.30);
        int frames = host.sportFrames();
        // At least 55 of the 60 rounds must have produced a sport frame.
        assertTrue("frames " + frames, frames >= 55);
        screen.findViewById(R.id.iv_map).performClick();
        ActivityController<RunMapActivity> map = Robolectric.buildActivity(RunMapActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        // The map screen must show the same distance text as the run screen it was opened from.
        assertEquals(text(screen, R.id.tv_distance), text(map.get(), R.id.tv_distance));
        map.pause().stop().destroy();

        // After pause, ten moves change neither time nor distance, and pause plus moves add
        // exactly one frame, so no frame is sent per move while paused.
        screen.findViewById(R.id.iv_pause).performClick();
        for (int i = 0; i < 10; i++) {
            host.moveNorth(5);
        }
        assertEquals("00:01:01", text(screen, R.id.tv_time));
        assertEquals(km, Double.parseDouble(text(screen, R.id.tv_distance)), 0.001);
        assertEquals(frames + 1, host.sportFrames());
        // Resuming and 60 more rounds bring the run to about two minutes of movement.
        screen.findViewById(R.id.iv_start).performClick();
        for (int i = 0; i < 60; i++) {
            host.steps(3);
            host.moveNorth(5);
        }

        // A run of this length is saved on stop, and the stop opens the playback screen.
        Intent playback = holdStop(screen);
        assertEquals(SportPlaybackActivity.class.getName(), playback.getComponent().getClassName());
        List<SportStepModel> saved = LitePal.findAll(SportStepModel.class);
        assertEquals(1, saved.size());
        assertEquals(1001, saved.get(0).getSportMode());
        // The saved mileage must exceed 550, about twice the first minute's lower bound of 0.27
        // km.
        assertTrue(saved.get(0).getStepMileage() > 550);
        // one pace a minute, seconds per km (the last minute is the part after 120 s)
        assertEquals(3, saved.get(0).getExtra().split("#").length);
        // The middle minute's pace is 200 ± 5 s per km: 60 moves of 5 m make 300 m a minute, and
        // 60 / 0.3 = 200.
        assertEquals(200, Integer.parseInt(saved.get(0).getExtra().split("#")[1]), 5);
        // The location track is stored as points separated by ';' and must hold at least four of
        // them.
        assertTrue(LitePal.findAll(RunRecordModel.class).get(0).getLocationData().split(";").length >= 4);
        controller.pause().stop().destroy();
        // the screens' own connections (the location client may keep its own a moment longer)
        assertTrue(shadowOf(host.app).getBoundServiceConnections().stream()
                .noneMatch(c -> c.getClass().getName().startsWith("com.braveto.sport")));

        // The playback screen, built from the stop's intent, must show the saved mileage as
        // TimeUtil.miToKm formats it.
        SportPlaybackActivity detail = Robolectric.buildActivity(SportPlaybackActivity.class, playback).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(TimeUtil.miToKm(saved.get(0).getStepMileage(), host.app), text(detail, R.id.tv_distance));
    }

    @Test
    public void treadmillWorkoutCountsStepsAndEndsItsLoop() throws Exception {
        SportTestHost host = new SportTestHost();
        // Indoor mode needs the pedometer service instead of the run service.
        host.serve(PedometerNewService.class);
        host.serve(StepService.class);
        SportRunActivity screen = start(true).get();
        // 240 rounds of 3 steps, each round advancing the clock one second.
        for (int i = 0; i < 240; i++) {
            host.steps(3);
            SportTestHost.second();
        }
        // the first counter reading is the base: 239 x 3 steps of 0.75 m
        assertEquals("0.53", text(screen, R.id.tv_distance));
        // The pace matches 240 s over 0.53 km: 240 / 0.53 ≈ 453 s, which is 7:33.
        assertEquals("7:33", text(screen, R.id.tv_km));

        Intent playback = holdStop(screen);
        SportStepModel saved = LitePal.findFirst(SportStepModel.class);
        assertEquals(1002, saved.getSportMode());
        // 714 is 238 × 3, one batch short of the 717 steps the distance was computed from.
        assertEquals(714, saved.getStepNum()); // as of the last tick before the stop
        int frames = host.sportFrames();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Five more seconds after the stop add no frame, which shows the workout's timer loop has
        // ended.
        assertEquals(frames, host.sportFrames());

        Robolectric.buildActivity(SportPlaybackActivity.class, playback).setup();
        ShadowLooper.idleMainLooper();
        // Opening the playback screen adds exactly one frame.
        assertEquals(frames + 1, host.sportFrames());
    }

    /** The app's host serves the treadmill's PedometerNewService, as Android would. */
    @Test
    @Config(application = HostIbandApplication.class)
    public void treadmillRunsOnTheServiceTheHostServes() throws Exception {
        // Under the host application, PedometerNewService is served by the app itself, so the test
        // serves only the step service.
        SportTestHost host = new SportTestHost();
        // the sync stored the config of the stand-in's watch type, which shows no sport data; a 0266's does
        TimeUtil.put(host.app, "data_app_config", "1111111111110101111100121111015101011006100000000100000");
        host.serve(StepService.class); // again, now that the phone has its step counter
        SportRunActivity screen = start(true).get();
        for (int i = 0; i < 240; i++) {
            host.steps(3);
            SportTestHost.second();
        }
        assertEquals("0.53", text(screen, R.id.tv_distance));
        // At least 200 of the 240 seconds must have produced a frame through the host's own
        // service.
        assertTrue(host.sportFrames() >= 200);
        holdStop(screen);
        // The step count matches the served-service test's 714, so the host's service counts the
        // same way.
        assertEquals(714, LitePal.findFirst(SportStepModel.class).getStepNum());
    }

    /** A countdown destroyed on the way (the phone turned: a new one starts) opens no run screen of its own. */
    @Test
    public void aDestroyedCountdownOpensNoRunScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowChoreographer.setPaused(true); // frames (the count's animation) wait for the clock
        Robolectric.buildActivity(SportCountActivity.class,
                new Intent(app, SportCountActivity.class).putExtra("mode", 1002)).setup().pause().stop().destroy();
        // Ten seconds, twice what start() waits for a countdown, pass without a run screen being
        // started.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** Under 500 m the stop asks instead of saving, and the watch leaves its sport screen. */
    @Test
    public void aShortWorkoutIsNotSaved() throws Exception {
        SportTestHost host = new SportTestHost();
        host.serve(PedometerNewService.class);
        host.serve(StepService.class);
        SportRunActivity screen = start(true).get();
        // 30 rounds leave 29 × 3 = 87 counted steps, about 65 m at 0.75 m a step, far under the
        // 500 m needed to save.
        for (int i = 0; i < 30; i++) {
            host.steps(3);
            SportTestHost.second();
        }
        // Holding stop opens no activity; a BottomDialog fragment is shown instead.
        assertEquals(null, holdStop(screen));
        ShadowLooper.idleMainLooper();
        assertEquals(0, LitePal.count(SportStepModel.class));
        assertTrue(screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BottomDialog));
        // The watch's sport status is cleared even though nothing was saved.
        assertEquals(false, com.lanlador.sdk.Watch.getInstance().getSportStatus());
    }
}
