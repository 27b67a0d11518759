package com.lanlador.twear.view.cholesterol;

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
public class CholesterolActivityTest {

    private static Intent menu(CholesterolActivity screen, int item) {
        screen.findViewById(R.id.tb_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The menu shares the day page (date bar and chart saved and previewed) and opens the explanation. */
    @Test
    public void menuSharesThePageAndOpensTheExplanation() {
        CholesterolActivity screen = Robolectric.buildActivity(CholesterolActivity.class).setup().get();
        // its pages are built a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent share = menu(screen, R.id.rl_cholesterol_more_set_share);
        assertEquals(SharePreviewActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(new File(share.getStringExtra("path2")).length() > 0);

        Intent explain = menu(screen, R.id.rl_cholesterol_explain);
        assertEquals(CholesterolExplainActivity.class.getName(), explain.getComponent().getClassName());
    }
}
