package com.lanlador.twear;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.lanlador.sdk.Watch;
import com.lanlador.twear.bean.HeartModel;
import com.lanlador.twear.bean.StepModel;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.FakeWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RealTimeDataTest {

    /**
     * Steps and heart rate measured on the watch reach the listeners Home sets, in the form its rows
     * read, and are saved as Home saves them.
     */
    @Test
    public void realTimeStepsAndHeartRateLandInTheRows() {
        ShadowLooper.idleMainLooper();
        FakeWatch fake = DeviceTabKit.bind();
        List<String> steps = new ArrayList<>();
        List<String> hearts = new ArrayList<>();
        Watch.getInstance().setSportNotifyListener(data -> steps.add(data.toString()));
        Watch.getInstance().setHrNotifyListener(data -> hearts.add(data.toString()));

        fake.walk(800);
        fake.measureHeartRate(77);
        ShadowLooper.idleMainLooper();

        Gson gson = new Gson();
        SyncData.saveCurStep(gson.fromJson(steps.get(0), StepModel.class));
        gson.fromJson(hearts.get(0), HeartModel.class).saveToDate();
        assertEquals(fake.stepsToday(), IbandDB.getInstance().getCurStep().getStepNum());
        assertEquals(77, IbandDB.getInstance().getLastHr().getHeartRate());
    }
}
