/*
 * Robolectric tests for SettingFragment, the Device tab, hosted in a plain FragmentActivity under
 * HostIbandApplication. Each test sets up the binding state, the permissions and the stored app
 * config before the fragment is committed, because the fragment reads them when it is built. Each
 * test idles the looper after the commit and after each click, then reads the started intents, or
 * the dialogs shown, from the activity's shadow.
 */
package com.lanlador.twear.view.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;

import androidx.fragment.app.FragmentActivity;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.SettingItemModel;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.HostIbandApplication;
import com.lanlador.twear.ui.HomeGridView;
import com.lanlador.twear.view.setting.AlbumManagerActivity;
import com.lanlador.twear.view.setting.AlertActivity;
import com.lanlador.twear.view.setting.CameraActivity;
import com.lanlador.twear.view.setting.CardActivity;
import com.lanlador.twear.view.setting.CardBagActivity;
import com.lanlador.twear.view.setting.ContactsActivity;
import com.lanlador.twear.view.setting.EbookManagerActivity;
import com.lanlador.twear.view.setting.FindActivity;
import com.lanlador.twear.view.setting.MusicManagerActivity;
import com.lanlador.twear.view.setting.NucleicAcidCodeActivity;
import com.lanlador.twear.view.setting.TargetActivity;
import com.lanlador.twear.view.setting.UnitActivity;
import com.lanlador.twear.view.setting.WalletActivity;
import com.lanlador.twear.view.setting.WristActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class SettingFragmentTest {

    /** With no watch bound the tab offers pairing; the bound watch's card (reconnect, delete) stays hidden. */
    @Test
    public void unboundTabHidesTheWatchCard() {
        // Nothing is bound before the fragment is created.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SettingFragment()).commitNow();
        ShadowLooper.idleMainLooper();
        // isShown checks the whole parent chain, so it fails when a hidden ancestor hides the
        // view.
        assertTrue(host.findViewById(R.id.rl_device_not_connect).isShown());
        assertFalse(host.findViewById(R.id.tv_device_reconnect).isShown());
    }

    /** Each item of the Device tab's grid opens its screen once the watch is bound. */
    @Test
    public void gridItemsOpenTheirScreens() throws Exception {
        IbandApplication app = IbandApplication.getIntance();
        // The watch is bound before the fragment exists, so the tab builds the bound layout with
        // its grid.
        DeviceTabKit.bind();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the watch offers cards, music, e-books, maps and the album (config characters 20-50)
        StringBuilder config = new StringBuilder("1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        // setCharAt is zero-based, and only these five indexes change; the rest of the stored
        // string stays as written.
        for (int i : new int[]{20, 45, 47, 48, 50}) {
            config.setCharAt(i, '1');
        }
        SPUtil.put(app, "data_app_config", config.toString());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SettingFragment()).commitNow();
        ShadowLooper.idleMainLooper();

        // The map pairs each grid item's whichItem number with the screen it should open. Map
        // equality ignores order, so the insertion order does not affect the check.
        Map<Integer, Class<?>> screens = new LinkedHashMap<>();
        screens.put(1, CameraActivity.class);
        screens.put(2, FindActivity.class);
        screens.put(3, AlertActivity.class);
        screens.put(5, UnitActivity.class);
        screens.put(6, WristActivity.class);
        screens.put(8, TargetActivity.class);
        screens.put(12, ContactsActivity.class);
        screens.put(13, CardBagActivity.class);
        screens.put(14, CardActivity.class);
        screens.put(15, WalletActivity.class);
        screens.put(16, NucleicAcidCodeActivity.class);
        screens.put(17, MusicManagerActivity.class);
        screens.put(18, EbookManagerActivity.class);
        screens.put(20, AlbumManagerActivity.class);
        HomeGridView grid = host.findViewById(R.id.gv_menu);
        ListAdapter adapter = grid.getAdapter();
        Map<Integer, Class<?>> opened = new LinkedHashMap<>();
        // Each row comes from getView with no convertView, so it is a fresh view. Its item is
        // clicked and the started intent, if any, is consumed before the next row.
        for (int i = 0; i < adapter.getCount(); i++) {
            int item = ((SettingItemModel) adapter.getItem(i)).getWhichItem();
            adapter.getView(i, null, grid).findViewById(R.id.rl_setting_item).performClick();
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(host).getNextStartedActivity();
            // Items outside the map and clicks that start nothing are skipped. Every expected item
            // must still appear in opened, or the final equality fails.
            if (screens.containsKey(item) && next != null) {
                // The class is loaded without initialising it, only to compare it with the
                // expected class.
                opened.put(item, Class.forName(next.getComponent().getClassName(), false, getClass().getClassLoader()));
            }
        }
        assertEquals(screens, opened);
    }

    /** A scanned code with the name prefix but no MAC field is passed over: no pairing dialog, no crash. */
    @Test
    public void scannedCodeWithoutMacIsIgnored() {
        shadowOf(IbandApplication.getIntance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SettingFragment()).commitNow();
        ShadowLooper.idleMainLooper();
        host.findViewById(R.id.iv_scan_connect).performClick();
        ShadowLooper.idleMainLooper();
        // The scan screen is started for a result, and the captured intent is needed to route the
        // fake result back to it.
        Intent scan = shadowOf(host).getNextStartedActivityForResult().intent;

        // The result reports success, but its string has only the name field and no MAC field.
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK, new Intent()
                .putExtra(SettingFragment.RESULT_TYPE, SettingFragment.RESULT_SUCCESS)
                .putExtra(SettingFragment.RESULT_STRING, "NAME:Model 3"));
        ShadowLooper.idleMainLooper();

        // No dialog at all may appear, so the code reaches no pairing prompt.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
