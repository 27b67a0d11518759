/*
 * A Robolectric test for the training screen saves two of today's sessions and one of yesterday's.
 * The hourly bar chart must add up today's calories, and the list must show only today's sessions.
 */
package com.lanlador.twear.view.main;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.StepModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrainActivityTest {

    @After
    public void tearDown() {
        HealthScreens.close();
    }

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Saves one session with stepType 2 and 800 steps at time on day; calorie goes into
     * stepCalorie.
     */
    private static void run(String day, String time, float calorie) {
        HealthScreens.save(StepModel.class, "{\"stepDate\":\"" + day + " " + time + "\",\"stepDay\":\"" + day
                + "\",\"stepNum\":800,\"stepCalorie\":" + calorie + ",\"stepType\":2}");
    }

    @Test
    public void theDaysSessionsAreListedAndTheirCaloriesAddUpByHour() {
        String today = TimeUtil.getCurrentDate();
        run(today, "09:05:00", 30f);
        run(today, "09:40:00", 20f);
        // Yesterday's 70 calories must reach neither the chart nor the list.
        run(TimeUtil.getDay(-1), "18:00:00", 70f);

        TrainActivity host = HealthScreens.start(TrainActivity.class).get();
        BarChart chart = host.findViewById(R.id.bar_chart);
        RecyclerView list = host.findViewById(R.id.rv_train);
        // The chart and the list fill in after start, so the test waits until both hold data.
        HealthScreens.settle(() -> chart.getData() != null && chart.getData().getDataSetCount() > 0
                && list.getAdapter().getItemCount() == 2, 3000);
        // Index 9 is the 9 o'clock bar: the 09:05 and 09:40 sessions add up to 30 + 20 = 50.
        assertEquals(50f, chart.getData().getDataSetByIndex(0).getEntryForIndex(9).getY(), 0f);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
