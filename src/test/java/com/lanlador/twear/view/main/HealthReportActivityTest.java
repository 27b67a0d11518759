package com.lanlador.twear.view.main;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.HeartModel;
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
public class HealthReportActivityTest {

    @After
    public void tearDown() {
        HealthScreens.close();
    }

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theDayReportShowsTheDaysStepsAndHeartRates() {
        String today = TimeUtil.getCurrentDate();
        for (int rate : new int[]{70, 80, 90}) {
            HealthScreens.save(HeartModel.class, "{\"heartDate\":\"" + today + " 1" + rate / 10 + ":00:00\",\"heartDay\":\""
                    + today + "\",\"heartRate\":" + rate + "}");
        }
        HealthScreens.save(StepModel.class, "{\"stepDate\":\"" + today + " 07:00:00\",\"stepDay\":\"" + today
                + "\",\"stepNum\":1500,\"stepType\":1,\"hour\":7}");

        HealthReportActivity host = HealthScreens.start(HealthReportActivity.class).get();
        HealthScreens.settle(() -> !host.getSupportFragmentManager().getFragments().isEmpty(), 1200);
        HealthReportDayFragment day = HealthScreens.page(host, HealthReportDayFragment.class);
        HealthScreens.settle(() -> "80".equals(HealthScreens.text(day, R.id.tv_hr_average)), 3000);
        assertEquals("80", HealthScreens.text(day, R.id.tv_hr_average));
        assertEquals("90", HealthScreens.text(day, R.id.tv_hr_max));
        assertEquals("70", HealthScreens.text(day, R.id.tv_hr_min));
        assertEquals("1500", HealthScreens.text(day, R.id.tv_step));
    }
}
