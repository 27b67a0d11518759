/*
 * Drives the app-alert screen through its views under Robolectric and checks what the clicks leave
 * in IbandDB and in the SPUtil preferences. The per-app rows are clicked first, and the stored
 * AppModel lists are read back. Then the top switch is clicked twice, and the preference is read
 * after each click.
 */
package com.lanlador.twear.view.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.AppModel;
import com.lanlador.twear.host.HostIbandApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class AppActivityTest {

    /** The app rows switch the AppModel rows the notification listener reads; the top row all apps. */
    @Test
    public void switchesAreStoredForTheListener() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        activity.findViewById(R.id.ai_app_wechat).performClick();
        activity.findViewById(R.id.ai_app_zalo).performClick();
        // The second click on the same row turns it back off, so only the first app clicked stays
        // in the on list, with id 3.
        activity.findViewById(R.id.ai_app_zalo).performClick();
        List<AppModel> on = IbandDB.getInstance().getOnAppList();
        assertEquals(1, on.size());
        assertEquals(3, on.get(0).getAppId());
        // Both rows clicked are stored, the switched-off one included, so the full list has 2
        // entries while the on list has 1.
        assertEquals(2, IbandDB.getInstance().getAppList().size());

        activity.findViewById(R.id.ai_alert).performClick();
        // Each read passes the opposite of the expected value as its default, so a missing key
        // fails the check instead of passing it.
        assertFalse((boolean) SPUtil.get(IbandApplication.getIntance(), "data_alert_app", true));
        activity.findViewById(R.id.ai_alert).performClick();
        assertTrue((boolean) SPUtil.get(IbandApplication.getIntance(), "data_alert_app", false));
    }
}
