package com.lanlador.twear.view.main;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.BloodSugarModel;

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
public class BloodSugarActivityTest {

    @After
    public void tearDown() {
        HealthScreens.close();
    }

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void dayAndMonthPagesShowTheSavedSugar() {
        String today = TimeUtil.getCurrentDate();
        HealthScreens.save(BloodSugarModel.class, "{\"bloodSugarDate\":\"" + today + " 08:00:00\",\"bloodSugarDay\":\"" + today + "\",\"bloodSugar\":5.5}");
        HealthScreens.save(BloodSugarModel.class, "{\"bloodSugarDate\":\"" + today + " 13:00:00\",\"bloodSugarDay\":\"" + today + "\",\"bloodSugar\":7.5}");

        BloodSugarActivity host = HealthScreens.open(BloodSugarActivity.class);
        assertTrue(HealthScreens.showsOnChart(host.pages().get(0), R.id.line_chart, 7.5f));
        assertTrue(HealthScreens.showsOnChart(host.pages().get(2), R.id.bar_chart, 6.5f));
    }
}
