/*
 * Runs the pairing dialog on a bare Activity, with DeviceTabKit advancing the simulated scan and
 * connection, and the watch held by HostIbandApplication as the device found. Each test waits for
 * the scan to list one device, lays the list out so its row view exists, clicks the row and waits
 * for pairing. It then checks which panel is shown. The second test then takes the watch out of
 * range and checks that the success panel is kept.
 */
package com.lanlador.twear.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlador.twear.R;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.HostIbandApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class SearchDeviceDialogTest {

    /** Each step of the pairing shows only its own panel: the search list, then the success, then the wear tips. */
    @Test
    public void pairingStepsReplaceEachOther() {
        ShadowLooper.idleMainLooper();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchDeviceDialog dialog = new SearchDeviceDialog(activity);
        dialog.show();
        DeviceTabKit.idle(6);
        RecyclerView list = dialog.findViewById(R.id.rv_device);
        // The scan found exactly one device, and only the list panel is visible.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(list.isShown());
        assertFalse(dialog.findViewById(R.id.bt_retry).isShown());
        assertFalse(dialog.findViewById(R.id.bt_pairing_successful).isShown());

        // A RecyclerView creates its row views only during layout, so without measure and layout
        // getChildAt(0) would have no row to return.
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        list.getChildAt(0).performClick();
        DeviceTabKit.idle(60);
        View success = dialog.findViewById(R.id.bt_pairing_successful);
        assertTrue(success.isShown());
        assertFalse(list.isShown());
        // The success button leads to the wear tips, which replace the success panel.
        success.performClick();
        assertTrue(dialog.findViewById(R.id.bt_wear_tips).isShown());
        assertFalse(success.isShown());
    }

    /** A pairing that succeeded stays on the success panel when the watch drops out of range a few seconds later. */
    @Test
    public void successStaysWhenTheLinkDropsAfterPairing() {
        ShadowLooper.idleMainLooper();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchDeviceDialog dialog = new SearchDeviceDialog(activity);
        dialog.show();
        DeviceTabKit.idle(6);
        RecyclerView list = dialog.findViewById(R.id.rv_device);
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        list.getChildAt(0).performClick();
        DeviceTabKit.idle(12);
        assertTrue(dialog.findViewById(R.id.bt_pairing_successful).isShown());

        // goAway takes the watch out of range after pairing has succeeded.
        HostIbandApplication.watch.goAway();
        DeviceTabKit.idle(4);
        assertTrue(dialog.findViewById(R.id.bt_pairing_successful).isShown());
        // The failure panel must not be shown over the success.
        assertFalse(dialog.findViewById(R.id.rl_pairing_failed).isShown());
    }
}
