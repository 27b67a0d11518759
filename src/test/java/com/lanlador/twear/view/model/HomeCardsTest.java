package com.lanlador.twear.view.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

/** The Home tab's fixed cards open their metric's history. */
@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {

    @Test
    public void sleepBloodPressureTrainingAndStepCardsOpenTheirHistory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int[] cards = {R.id.home_sleep, R.id.home_blood_pressure, R.id.home_train, R.id.home_step};
        Class<?>[] hosts = {SleepActivity.class, BpActivity.class, TrainActivity.class, StepActivity.class};
        for (int i = 0; i < cards.length; i++) {
            main.findViewById(cards[i]).performClick();
            // ButterKnife takes one click per frame.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(hosts[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
