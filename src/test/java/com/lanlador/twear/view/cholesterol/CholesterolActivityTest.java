/*
 * Tests the cholesterol screen's toolbar menu and the vertical range of its three charts. One
 * helper opens the toolbar popup, clicks an item in it and returns the activity that was started,
 * so each menu item is checked by the intent it produces. Another helper finds the page of a given
 * fragment type, polls until its chart has data, and reads the left axis maximum. The chart test
 * stores a reading of 8.5 first and checks that every page's top reaches it.
 */
package com.lanlador.twear.view.cholesterol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.view.cholesterol.bean.CholesterolModel;
import com.lanlador.twear.view.cholesterol.model.CholesterolDayFragment;
import com.lanlador.twear.view.cholesterol.model.CholesterolMonthFragment;
import com.lanlador.twear.view.cholesterol.model.CholesterolWeekFragment;
import com.lanlador.twear.view.home.SharePreviewActivity;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CholesterolActivityTest {

    /**
     * Clicks the toolbar button, then the given item in the newest popup window, and returns the
     * next activity the screen started, or null if there is none. Idling after each click lets the
     * popup be shown and the item's work finish.
     */
    private static Intent menu(CholesterolActivity screen, int item) {
        screen.findViewById(R.id.tb_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The menu shares the day page (date bar and chart saved and previewed) and opens the explanation. */
    @Test
    public void menuSharesThePageAndOpensTheExplanation() {
        CholesterolActivity screen = Robolectric.buildActivity(CholesterolActivity.class).setup().get();
        // its pages are built a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent share = menu(screen, R.id.rl_cholesterol_more_set_share);
        assertEquals(SharePreviewActivity.class.getName(), share.getComponent().getClassName());
        // path2 names a saved image file; a non-zero length shows it was written.
        assertTrue(new File(share.getStringExtra("path2")).length() > 0);

        Intent explain = menu(screen, R.id.rl_cholesterol_explain);
        assertEquals(CholesterolExplainActivity.class.getName(), explain.getComponent().getClassName());
    }

    /** The top of the page's chart, once the page has loaded its data; NaN if it never does. */
    private static float chartTop(CholesterolActivity screen, Class<? extends Fragment> type, int chartId)
            throws InterruptedException {
        // Only the first fragment of the type is read; if none is found, the loop ends and NaN is
        // returned.
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                BarLineChartBase<?> chart = page.getView().findViewById(chartId);
                // the pages load on EventBus threads and draw on the main looper
                for (int t = 0; t < 100 && (chart.getData() == null || chart.getData().getEntryCount() == 0); t++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                }
                // mAxisMaximum is the top the chart computed for its left axis.
                return chart.getAxisLeft().mAxisMaximum;
            }
        }
        return Float.NaN;
    }

    /** A reading of 8.5 today stays inside the day, week and month charts, whose tops are 5 and 6 for lower values. */
    @Test
    public void aHighReadingFitsTheCharts() throws InterruptedException {
        // The reading is dated today at 00:30, so it falls inside today's day, week and month
        // pages.
        CholesterolModel reading = new CholesterolModel();
        reading.setCholesterolDay(TimeUtil.getCurrentDate());
        reading.setCholesterolDate(TimeUtil.getCurrentDate() + " 00:30:00");
        reading.setCholesterol(8.5f);
        reading.save();

        CholesterolActivity screen = Robolectric.buildActivity(CholesterolActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // 8.5 is above both 5 and 6, so each top must have been raised to at least 8.5. A NaN from
        // a missing page also fails, since NaN >= 8.5 is false.
        assertTrue(chartTop(screen, CholesterolDayFragment.class, R.id.line_chart) >= 8.5f);
        assertTrue(chartTop(screen, CholesterolWeekFragment.class, R.id.bar_chart) >= 8.5f);
        assertTrue(chartTop(screen, CholesterolMonthFragment.class, R.id.bar_chart) >= 8.5f);
    }
}
