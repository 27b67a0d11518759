package com.lanlador.twear.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.TemperatureModel;
import com.lanlador.twear.view.model.TemperatureMonthFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemperatureActivityTest {

    @After
    public void tearDown() {
        HealthScreens.close();
    }

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void dayAndWeekPagesShowTheSavedTemperature() {
        String today = TimeUtil.getCurrentDate();
        HealthScreens.save(TemperatureModel.class, "{\"temperatureDate\":\"" + today + " 07:00:00\",\"temperatureDay\":\"" + today + "\",\"temperature\":36.5}");
        HealthScreens.save(TemperatureModel.class, "{\"temperatureDate\":\"" + today + " 19:00:00\",\"temperatureDay\":\"" + today + "\",\"temperature\":37.5}");

        TemperatureActivity host = HealthScreens.open(TemperatureActivity.class);
        assertTrue(HealthScreens.showsOnChart(host.pages().get(0), R.id.line_chart, 37.5f));
        assertTrue(HealthScreens.showsOnChart(host.pages().get(1), R.id.bar_chart, 37f));
    }

    /**
     * The user steps back from a 31-day month to a shorter one and drags the slider to the end
     * before the chart is redrawn: the slider still has the long month's 31 stops.
     */
    @Test
    public void theMonthSliderDraggedWhileAShorterMonthLoadsStaysOnTheShownMonth() {
        Calendar month = HealthScreens.longMonthAfterAShorterOne();
        Calendar before = (Calendar) month.clone();
        before.add(Calendar.MONTH, -1);

        TemperatureActivity host = HealthScreens.open(TemperatureActivity.class);
        TemperatureMonthFragment page = HealthScreens.page(host, TemperatureMonthFragment.class);
        HealthScreens.stepBackTo(page, month);
        assertEquals(HealthScreens.monthLabel(month), HealthScreens.text(page, R.id.tv_time));
        HealthScreens.dragSlider(page, -10000f);

        HealthScreens.tapLeftAndLetTheLoadLand(page);
        HealthScreens.dragSlider(page, 10000f);
        assertTrue(HealthScreens.text(page, R.id.tv_select_time).startsWith(HealthScreens.monthLabel(month) + ".31"));

        HealthScreens.settle(() -> HealthScreens.monthLabel(before).equals(HealthScreens.text(page, R.id.tv_time)), 3000);
        assertEquals(HealthScreens.monthLabel(before), HealthScreens.text(page, R.id.tv_time));
    }
}
