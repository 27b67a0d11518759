package com.lanlador.twear.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.MetModel;
import com.lanlador.twear.view.home.met.MetAllDataActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MetActivityTest {

    @After
    public void tearDown() {
        HealthScreens.close();
    }

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void weekAndMonthPagesShowTheSavedMet() {
        String today = TimeUtil.getCurrentDate();
        HealthScreens.save(MetModel.class, "{\"metDate\":\"" + today + " 23:00:00\",\"metDay\":\"" + today + "\",\"met\":300}");

        MetActivity host = HealthScreens.open(MetActivity.class);
        MetWeekFragment week = HealthScreens.page(host, MetWeekFragment.class);
        assertTrue(HealthScreens.showsOnChart(week, R.id.bar_chart, 300f));
        assertEquals("300", HealthScreens.text(week, R.id.tv_left_result));
        assertTrue(HealthScreens.showsOnChart(HealthScreens.page(host, MetMonthFragment.class), R.id.bar_chart, 300f));
        assertEquals(MetAllDataActivity.class.getName(), HealthScreens.menu(host, R.id.rl_more_set_all_data).getComponent().getClassName());
    }

    /**
     * The user steps back from a 31-day month to a shorter one and drags the slider to the end
     * before the chart is redrawn: the slider still has the long month's 31 stops.
     */
    @Test
    public void theMonthSliderDraggedWhileAShorterMonthLoadsStaysOnTheShownMonth() {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        int back = 0;
        Calendar before = (Calendar) month.clone();
        before.add(Calendar.MONTH, -1);
        while (month.getActualMaximum(Calendar.DAY_OF_MONTH) < 31
                || before.getActualMaximum(Calendar.DAY_OF_MONTH) == 31) {
            month.add(Calendar.MONTH, -1);
            before.add(Calendar.MONTH, -1);
            back++;
        }
        SimpleDateFormat label = new SimpleDateFormat("yyyy.MM", Locale.ENGLISH);

        MetActivity host = HealthScreens.open(MetActivity.class);
        MetMonthFragment page = HealthScreens.page(host, MetMonthFragment.class);
        for (int i = 0; i <= back; i++) {
            if (i > 0) {
                HealthScreens.click(page, R.id.rl_left);
            }
            HealthScreens.settle(() -> label.format(month.getTime()).equals(HealthScreens.text(page, R.id.tv_time)), 3000);
        }
        assertEquals(label.format(month.getTime()), HealthScreens.text(page, R.id.tv_time));

        HealthScreens.click(page, R.id.rl_left);
        try {
            // the shorter month's load ends on its thread; the main thread has not redrawn yet
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        View slider = page.getView().findViewById(R.id.slider_view);
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10000f, 10f, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10000f, 10f, 0));
        assertEquals(label.format(month.getTime()) + ".31", HealthScreens.text(page, R.id.tv_select_time));

        HealthScreens.settle(() -> label.format(before.getTime()).equals(HealthScreens.text(page, R.id.tv_time)), 3000);
        assertEquals(label.format(before.getTime()), HealthScreens.text(page, R.id.tv_time));
    }
}
