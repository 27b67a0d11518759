package com.lanlador.twear.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.PressureModel;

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
public class PressureActivityTest {

    @After
    public void tearDown() {
        HealthScreens.close();
    }

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void dayAndWeekPagesShowTheSavedStress() {
        String today = TimeUtil.getCurrentDate();
        HealthScreens.save(PressureModel.class, "{\"pressureDate\":\"" + today + " 10:00:00\",\"pressureDay\":\"" + today + "\",\"pressure\":40,\"hour\":11}");
        HealthScreens.save(PressureModel.class, "{\"pressureDate\":\"" + today + " 14:00:00\",\"pressureDay\":\"" + today + "\",\"pressure\":60,\"hour\":15}");

        PressureActivity host = HealthScreens.open(PressureActivity.class);
        assertTrue(HealthScreens.showsOnChart(host.pages().get(0), R.id.line_chart, 60f));
        assertTrue(HealthScreens.showsOnChart(host.pages().get(1), R.id.bar_chart, 50f));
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

        PressureActivity host = HealthScreens.open(PressureActivity.class);
        PressureMonthFragment page = HealthScreens.page(host, PressureMonthFragment.class);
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
