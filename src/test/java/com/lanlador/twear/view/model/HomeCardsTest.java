/*
 * Robolectric tests for MainActivity's Home tab: its cards open their history screens, and its
 * step ring, blood sugar bar and share button show the saved data. Each test writes its data with
 * SPUtil or a model's save() before building MainActivity, because the tab reads that data while
 * setting up. After each click the test idles the main looper so that the queued click handling
 * and loads run before the assertions.
 */
package com.lanlador.twear.view.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.bean.BloodSugarModel;
import com.lanlador.twear.bean.HomePageModel;
import com.lanlador.twear.bean.StepModel;
import com.lanlador.twear.common.AppGlobal;
import com.lanlador.twear.ui.BloodSugarProgressBar;
import com.lanlador.twear.ui.CircularView;
import com.lanlador.twear.view.dialog.ShareDialog;

import com.lanlador.twear.R;
import com.lanlador.twear.view.main.BpActivity;
import com.lanlador.twear.view.main.MainActivity;
import com.lanlador.twear.view.main.SleepActivity;
import com.lanlador.twear.view.main.StepActivity;
import com.lanlador.twear.view.main.TrainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

/** The Home tab's fixed cards: each opens its metric's history; the step card shows the share of the target. */
@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {

    /**
     * Each card click is followed by an idle and by a check of the intent that started, one card
     * at a time.
     */
    @Test
    public void sleepBloodPressureTrainingAndStepCardsOpenTheirHistory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // cards and hosts are parallel arrays, so card i must start the activity at hosts[i].
        int[] cards = {R.id.home_sleep, R.id.home_blood_pressure, R.id.home_train, R.id.home_step};
        Class<?>[] hosts = {SleepActivity.class, BpActivity.class, TrainActivity.class, StepActivity.class};
        for (int i = 0; i < cards.length; i++) {
            main.findViewById(cards[i]).performClick();
            // ButterKnife takes one click per frame.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the intent, so the next round sees only the intent
            // that its own card started.
            assertEquals(hosts[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The step ring shows the last day's steps as a share of the step target: 6000 of 8000 is 75 %. */
    @Test
    public void stepRingShowsTheShareOfTheTarget() throws Exception {
        SPUtil.put(RuntimeEnvironment.getApplication(), "data_setting_target_step", 8000);
        // The step record is built from JSON with Gson and saved with stepType 0, for a day that
        // has 6000 steps.
        new Gson().fromJson("{\"stepDate\":\"2024-03-01 20:00:00\",\"stepDay\":\"2024-03-01\",\"stepNum\":6000,"
                + "\"stepType\":0}", StepModel.class).save();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView steps = main.findViewById(R.id.tv_step_number);
        // the step card loads on an EventBus thread
        for (int i = 0; i < 100 && !"6000".equals(steps.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals("6000", steps.getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.tv_step_target)).getText().toString().contains("8000"));
        // CircularView has no getter for its progress, so reflection reads the private field: 6000
        // / 8000 × 100 = 75.
        Field progress = CircularView.class.getDeclaredField("progress");
        progress.setAccessible(true);
        assertEquals(75f, progress.getFloat(main.findViewById(R.id.cv_step)), 0.001f);
    }

    /** The blood sugar card's bar follows the last reading: 7.8 mmol/L is past 6.1, the high band. */
    @Test
    public void bloodSugarCardShowsTheReadingsBand() {
        // The page model and one blood sugar reading are saved before MainActivity is built, so
        // the card loads them during setup.
        new HomePageModel(12, 1, true).save();
        new BloodSugarModel("2024-03-01 08:00:00", "2024-03-01", 1, 1, 7.8f).save();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A reading of 7.8 fills the bar to 100.
        assertEquals(100, ((BloodSugarProgressBar) main.findViewById(R.id.bs_progress)).getProgress());
    }

    /** Share captures the cards into the share folder and offers the share dialog. */
    @Test
    public void shareCapturesTheCardsAndOffersTheShareDialog() {
        // The permissions are granted on the shadow application before the activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_share).performClick();
        // One second of looper time lets the capture and the dialog that follows it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The share code stores the picture's file name under this key. The file in the share
        // folder must exist and must not be empty.
        String name = (String) SPUtil.get(main, "home_share_picture_name", "");
        assertTrue(new File(main.getExternalFilesDir(AppGlobal.HOME_SHARE_PICTURE), name).length() > 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }
}
