/*
 * Robolectric tests for ReportFragment hosted in a plain FragmentActivity: its hourly step bars,
 * its totals, the history screens its panels open, and the segments its sleep chart draws. LitePal
 * is initialised before each test, records are saved through Gson-built models, and the fragment
 * is then attached with commitNow. Because the fragment loads in the background, the tests poll
 * the looper until the expected value appears. Each test must assign controller, which tearDown
 * then pauses, stops and destroys.
 */
package com.lanlador.twear.view.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.Gson;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.SleepModel;
import com.lanlador.twear.bean.StepModel;
import com.lanlador.twear.ui.ChartView;
import com.lanlador.twear.view.main.BpActivity;
import com.lanlador.twear.view.main.StepActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = IbandApplication.class)
public class ReportFragmentTest {

    /**
     * The three fields are set inside each test and shared with the bar and waitFor helpers.
     */
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;
    private ReportFragment report;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * LitePal is initialised on the test application before each test, so the save() calls below
     * have a database.
     */
    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * The helper saves one hourly step record. For example, hour("2024-03-01", 7, 1500) gives
     * stepDate "2024-03-01 7:00:00", because the hour is not zero-padded.
     */
    private static void hour(String day, int hour, int steps) {
        new Gson().fromJson("{\"stepDate\":\"" + day + " " + hour + ":00:00\",\"stepDay\":\"" + day
                + "\",\"stepNum\":" + steps + ",\"stepType\":1,\"hour\":" + hour + "}", StepModel.class).save();
    }

    /**
     * The helper returns -1 while the chart has no data set; otherwise it returns the y value of
     * the entry whose index is the hour.
     */
    private float bar(int hour) {
        BarChart chart = report.getView().findViewById(R.id.step_report_bar);
        return chart.getData().getDataSetCount() == 0 ? -1 : chart.getData().getDataSetByIndex(0).getEntryForIndex(hour).getY();
    }

    /**
     * The wait polls up to 200 rounds of 50 ms of looper time and 10 ms of sleep. It does not
     * assert itself, so each caller checks the value afterwards.
     */
    private void waitFor(int hour, float steps) throws InterruptedException {
        for (int i = 0; i < 200 && bar(hour) != steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    @Test
    public void stepBarsAndTotalFollowTheChosenDayAndPanelsOpenTheirHistory() throws Exception {
        String today = TimeUtil.getCurrentDate();
        hour(today, 7, 1500);
        // Yesterday's record is at a different hour from today's, so switching days shows whether
        // each bar follows the chosen day.
        hour(TimeUtil.getDay(-1), 10, 700);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        report = new ReportFragment();
        // commitNow attaches the fragment at once, so getView() is not null for the lookups that
        // follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, report).commitNow();

        waitFor(7, 1500f);
        assertEquals(1500f, bar(7), 0f);
        TextView total = report.getView().findViewById(R.id.step_report_number);
        assertTrue(total.getText().toString().startsWith("1500 "));

        // A blood-oxygen watch bound since the last load: the reload shows its panel and is drawn.
        SPUtil.put(host, "data_device_bind_name", "Watch 4");
        shadowOf(Looper.getMainLooper()).idle();
        // The left arrow reloads for yesterday, where hour 10 holds 700 and hour 7 falls to 0.
        report.getView().findViewById(R.id.hr_left).performClick();
        waitFor(10, 700f);
        assertEquals(View.VISIBLE, report.getView().findViewById(R.id.bo_report).getVisibility());
        assertEquals(700f, bar(10), 0f);
        assertEquals(0f, bar(7), 0f);
        assertTrue(total.getText().toString().startsWith("700 "));

        // ButterKnife takes one click per frame: let the last one's frame pass.
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is consumed at once, so the blood pressure click below is checked on its own
        // intent.
        report.getView().findViewById(R.id.step_report).performClick();
        assertEquals(StepActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        report.getView().findViewById(R.id.bp_report).performClick();
        assertEquals(BpActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sleep chart spreads the night's segments (times as the watch gives them) over its width. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void sleepChartDrawsEachSegmentOverItsTime() throws Exception {
        String today = TimeUtil.getCurrentDate();
        // The two segments are 01:00–03:00 deep and 03:00–05:00 light, four hours in all, which is
        // why the total must start with "4 ".
        new Gson().fromJson("{\"sleepDay\":\"" + today + "\",\"startTime\":\"" + today + " 01:00\",\"endTime\":\""
                + today + " 03:00\",\"dataType\":1,\"deep\":120}", SleepModel.class).save();
        new Gson().fromJson("{\"sleepDay\":\"" + today + "\",\"startTime\":\"" + today + " 03:00\",\"endTime\":\""
                + today + " 05:00\",\"dataType\":2,\"light\":120}", SleepModel.class).save();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        report = new ReportFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, report).commitNow();
        TextView total = report.getView().findViewById(R.id.sleep_report_number);
        for (int i = 0; i < 200 && !total.getText().toString().startsWith("4 "); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(total.getText().toString().startsWith("4 "));

        ChartView chart = report.getView().findViewById(R.id.sleep_report_bar);
        // The canvas matches the chart's size, so the drawn rectangles can be compared with its
        // width.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        // In LEGACY graphics mode the canvas shadow records every drawn rectangle.
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        // The night spans 01:00–05:00 and the split at 03:00 is its midpoint, so the first
        // rectangle runs from 0 to half the width and the second ends at the full width.
        assertEquals(2, drawn.getRectPaintHistoryCount());
        assertEquals(0f, drawn.getDrawnRect(0).left, 0.5f);
        assertEquals(chart.getWidth() / 2f, drawn.getDrawnRect(0).right, 0.5f);
        assertEquals(chart.getWidth(), drawn.getDrawnRect(1).right, 0.5f);
    }
}
