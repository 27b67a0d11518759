/*
 * Checks that the app's SPUtil and the SDK's SPUtil read and write the same preferences. Values
 * put by either are read back by the other, and a remove through the app shows through the SDK as
 * the default.
 */
package com.lanlador.applib.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// Plain application: these rules need no app start.
@Config(application = Application.class)
public class SPUtilTest {

    /** What the watch SDK stores (battery, firmware) is what the screens read, and back. */
    @Test
    public void appAndSdkShareOneFile() {
        Context context = RuntimeEnvironment.getApplication();
        com.lanlador.sdk.common.SPUtil.put(context, "data_battery_num", 80);
        com.lanlador.sdk.common.SPUtil.put(context, "data_setting_firmware", "1.2.3");
        // The cast unboxes the returned value for the int comparison.
        assertEquals(80, (int) SPUtil.get(context, "data_battery_num", 0));
        assertEquals("1.2.3", SPUtil.get(context, "data_setting_firmware", ""));

        SPUtil.put(context, "data_device_bind_name", "Model 3");
        assertEquals("Model 3", com.lanlador.sdk.common.SPUtil.get(context, "data_device_bind_name", ""));
        SPUtil.remove(context, "data_device_bind_name");
        // After the remove, the SDK side falls back to the "" default.
        assertEquals("", com.lanlador.sdk.common.SPUtil.get(context, "data_device_bind_name", ""));
    }
}
