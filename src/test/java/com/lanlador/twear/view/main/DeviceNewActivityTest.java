/*
 * Takes the device screen through one full cycle with the FakeWatch held by HostIbandApplication:
 * search, pick and confirm the bind, then reopen the screen and unbind. Binding is checked through
 * the FakeWatch's connection and the SPUtil bind and connection entries. Unbinding is checked
 * through the stored MAC being cleared, the Watch SDK reporting unavailable, the FakeWatch
 * disconnected and the screen finishing.
 */
package com.lanlador.twear.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.R;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.host.HostIbandApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DeviceNewActivityTest {

    /** The search lists the stand-in watch; picking it binds it, and unbind drops and forgets it. */
    @Test
    public void scanListsTheWatchThenBindAndUnbind() {
        // Drains the main looper first, so work posted earlier does not run in the middle of the
        // test's steps.
        ShadowLooper.idleMainLooper();
        IbandApplication app = IbandApplication.getIntance();
        FakeWatch fake = HostIbandApplication.watch;
        DeviceNewActivity activity = Robolectric.buildActivity(DeviceNewActivity.class).setup().get();
        assertFalse(activity.findViewById(R.id.bind_unbind_text).isShown());
        activity.findViewById(R.id.search_icon).performClick();
        DeviceTabKit.idle(6);

        RecyclerView list = activity.findViewById(R.id.rv_device);
        assertEquals(1, list.getAdapter().getItemCount());
        // Measures the list and lays it out at 400x800 so the adapter's one row is bound to a
        // child view before getChildAt(0) reads it.
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_device_name);
        assertEquals(FakeWatch.NAME, name.getText().toString());
        // Clicking the row opens a confirmation dialog, and its positive button starts the bind.
        list.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DeviceTabKit.idle(60);

        assertTrue(fake.isConnected());
        assertEquals(FakeWatch.MAC, SPUtil.get(app, "data_device_bind_mac", ""));
        assertEquals(1, SPUtil.get(app, "data_device_connect_state", 0));

        // Opened again, the screen shows the bound watch in place of the search
        DeviceNewActivity bound = Robolectric.buildActivity(DeviceNewActivity.class).setup().get();
        assertFalse(bound.findViewById(R.id.search_icon).isShown());
        assertTrue(bound.findViewById(R.id.bind_unbind_text).isShown());
        bound.findViewById(R.id.bind_unbind_text).performClick();
        DeviceTabKit.idle(1);
        assertTrue(bound.isFinishing());
        // A missing key also returns the "" default, so this check passes whether the MAC is
        // removed or set to empty.
        assertEquals("", SPUtil.get(app, "data_device_bind_mac", ""));
        assertFalse(Watch.getInstance().isAvailable());
        assertFalse(fake.isConnected());
    }
}
