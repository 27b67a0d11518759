package com.lanlador.twear.view.main;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.HeartAllDayModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HrAllDayActivityTest {

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void dayAndMonthPagesShowTheAllDayRate() {
        String today = TimeUtil.getCurrentDate();
        HealthScreens.save(HeartAllDayModel.class, "{\"heartDate\":\"" + today + " 03:00:00\",\"heartDay\":\"" + today + "\",\"heartRate\":58}");
        HealthScreens.save(HeartAllDayModel.class, "{\"heartDate\":\"" + today + " 15:00:00\",\"heartDay\":\"" + today + "\",\"heartRate\":88}");

        HrAllDayActivity host = HealthScreens.open(HrAllDayActivity.class);
        assertTrue(HealthScreens.showsOnChart(host.pages().get(0), R.id.line_chart, 88f));
        assertTrue(HealthScreens.showsOnChart(host.pages().get(2), R.id.line_chart, 73f));
    }
}
