package com.lanlador.twear.view.home.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanlador.twear.R;
import com.lanlador.twear.view.home.SharePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WeightManagementActivityTest {

    private static Intent share(WeightManagementActivity screen) {
        screen.findViewById(R.id.tb_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rl_more_set_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Sharing the day and the week page saves the date bar and the page's chart and previews both. */
    @Test
    public void shareSavesTheDateBarAndThePagesChart() {
        WeightManagementActivity screen = Robolectric.buildActivity(WeightManagementActivity.class).setup().get();
        // its pages are built a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent day = share(screen);
        assertEquals(SharePreviewActivity.class.getName(), day.getComponent().getClassName());
        assertTrue(new File(day.getStringExtra("path2")).length() > 0);

        screen.findViewById(R.id.ll_week).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent week = share(screen);
        assertTrue(new File(week.getStringExtra("path1")).length() > 0);
        assertTrue(new File(week.getStringExtra("path2")).length() > 0);
    }
}
