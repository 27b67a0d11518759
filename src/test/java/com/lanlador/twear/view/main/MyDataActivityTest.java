/*
 * Robolectric test of the personal data screen: saved heart and blood-pressure readings must
 * appear in their menu rows, and a row with no saved data shows "--". shows() walks each row's
 * view tree to find a TextView with exactly the given text.
 */
package com.lanlador.twear.view.main;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.BpModel;
import com.lanlador.twear.bean.HeartModel;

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
public class MyDataActivityTest {

    @After
    public void tearDown() {
        HealthScreens.close();
    }

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Depth-first search: a TextView matches only on exactly equal text, a ViewGroup matches if
     * any child does, and any other view never matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theLatestReadingsAreShown() {
        String today = TimeUtil.getCurrentDate();
        // Yesterday's 66 is saved beside today's 72, so the heart row must pick the latest reading
        // rather than any stored one.
        HealthScreens.save(HeartModel.class, "{\"heartDate\":\"" + TimeUtil.getDay(-1) + " 10:00:00\",\"heartDay\":\""
                + TimeUtil.getDay(-1) + "\",\"heartRate\":66}");
        HealthScreens.save(HeartModel.class, "{\"heartDate\":\"" + today + " 10:00:00\",\"heartDay\":\"" + today + "\",\"heartRate\":72}");
        HealthScreens.save(BpModel.class, "{\"bpDate\":\"" + today + " 11:00:00\",\"bpDay\":\"" + today + "\",\"bpHp\":118,\"bpLp\":76}");

        MyDataActivity host = HealthScreens.start(MyDataActivity.class).get();
        assertTrue(shows(host.findViewById(R.id.menu_heart_rate), "72bpm"));
        // The pressure row joins the high and low values with a slash and appends the unit:
        // 118/76mmHg.
        assertTrue(shows(host.findViewById(R.id.menu_blood_pressure), "118/76mmHg"));
        assertTrue(shows(host.findViewById(R.id.menu_weight), "--"));
    }
}
