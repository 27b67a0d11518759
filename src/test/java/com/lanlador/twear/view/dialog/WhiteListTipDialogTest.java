/*
 * Checks the buttons of the whitelist tip dialog on a LocationActivity host. The turn-on button
 * closes the dialog only after both the battery row and the self-start row have been clicked, and
 * each of those rows starts its own settings screen. The closing click also stores a preference
 * flag.
 */
package com.lanlador.twear.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.view.main.LocationActivity;
import com.lanlador.twear.view.setting.AutoStartActivity;
import com.lanlador.twear.view.setting.PowerSavingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WhiteListTipDialogTest {

    /** The raw ids of its @OnClick reach their cases: turn-on closes only once both screens were opened. */
    @Test
    public void turnOnClosesAfterBothSettingsScreens() {
        Activity host = Robolectric.buildActivity(LocationActivity.class).setup().get();
        WhiteListTipDialog dialog = new WhiteListTipDialog(host);
        dialog.show();

        click(dialog, R.id.tv_turn_on);
        // Neither settings screen has been opened yet, so turn-on leaves the dialog showing.
        assertTrue(dialog.isShowing());
        click(dialog, R.id.rl_battery_check);
        assertEquals(PowerSavingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        click(dialog, R.id.rl_self_check);
        assertEquals(AutoStartActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        click(dialog, R.id.tv_turn_on);
        assertFalse(dialog.isShowing());
        // The flag is read with default false, so only a stored true passes.
        assertEquals(true, SPUtil.get(host, "data_device_tip_turn_on", false));
    }

    /**
     * Clicks a dialog view and idles the main looper, so the work the click posted runs before the
     * next check.
     */
    private static void click(WhiteListTipDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }
}
