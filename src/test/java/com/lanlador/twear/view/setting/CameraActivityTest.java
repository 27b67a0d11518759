package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.R;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.host.HostIbandApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class CameraActivityTest {

    /** Opening the camera turns the watch's camera view on; the watch's exit key closes the screen. */
    @Test
    public void watchDrivesTheCamera() {
        FakeWatch fake = DeviceTabKit.bind();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.lanlador.twear/" + R.raw.shot),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        DeviceTabKit.idle(1);
        assertArrayEquals(new byte[]{1}, fake.settings.get(0x044A));
        assertEquals(1, SPUtil.get(IbandApplication.getIntance(), "key_camera_is_open", 0));

        fake.camera(0x47);
        DeviceTabKit.idle(5);
        fake.camera(0x48);
        DeviceTabKit.idle(1);
        assertTrue(controller.get().isFinishing());
        controller.pause();
        assertEquals(0, SPUtil.get(IbandApplication.getIntance(), "key_camera_is_open", 1));
        assertArrayEquals(new byte[]{1}, fake.settings.get(0x044A));
    }
}
