package com.lanlador.twear.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.StepModel;
import com.lanlador.twear.view.model.StepDayFragment;
import com.lanlador.twear.view.model.StepWeekFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StepActivityTest {

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    private static void hour(String day, int hour, int steps) {
        HealthScreens.save(StepModel.class, "{\"stepDate\":\"" + day + " " + hour + ":00:00\",\"stepDay\":\"" + day
                + "\",\"stepNum\":" + steps + ",\"stepType\":1,\"hour\":" + hour + "}");
    }

    @Test
    public void theDayShowsItsHoursAndTheTargetLeftAndTheWeekItsTotal() {
        String today = TimeUtil.getCurrentDate();
        hour(today, 7, 1500);
        hour(today, 9, 2500);

        StepActivity host = HealthScreens.open(StepActivity.class);
        StepDayFragment day = HealthScreens.page(host, StepDayFragment.class);
        assertTrue(HealthScreens.showsOnChart(day, R.id.line_chart, 2500f));
        // The default target is 10000 steps: 6000 are left.
        assertTrue(HealthScreens.text(day, R.id.tv_step_target_prompt).contains("6000"));
        assertTrue(HealthScreens.showsOnChart(HealthScreens.page(host, StepWeekFragment.class), R.id.bar_chart, 4000f));

        HealthScreens.click(day, R.id.tv_go_on_foot);
        HealthScreens.idle(100);
        assertTrue(host.isFinishing());
    }
}
