package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertEquals;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.UserModel;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.host.HostIbandApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class TargetActivityTest {

    /** The step goal goes to the watch with the user's profile, then it is stored. */
    @Test
    public void stepGoalReachesTheWatch() {
        FakeWatch fake = DeviceTabKit.bind();
        new UserModel(0, "30", "1994-01-01", "165", "58").save();
        TargetActivity activity = Robolectric.buildActivity(TargetActivity.class).setup().get();
        activity.findViewById(R.id.ai_target).performClick();
        DeviceTabKit.pick(11);
        DeviceTabKit.idle(1);
        byte[] sent = fake.settings.get(0x0243);
        assertEquals(0, sent[0]);
        assertEquals(30, sent[1]);
        assertEquals(165, sent[2] & 0xff);
        assertEquals(58, sent[3]);
        assertEquals(12000, (sent[4] & 0xff) | (sent[5] & 0xff) << 8 | (sent[6] & 0xff) << 16);
        assertEquals(12000, SPUtil.get(IbandApplication.getIntance(), "data_setting_target_step", 0));
    }
}
