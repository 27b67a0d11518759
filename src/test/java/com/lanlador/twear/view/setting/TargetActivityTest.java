/*
 * Connects a FakeWatch through HomeMyTestSupport, sets the number picker in the step-target dialog
 * and confirms it, then checks the target both in the bytes recorded under 0x0243 and in the
 * stored preference.
 */
package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.HomeMyTestSupport;
import com.lanlador.twear.R;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.host.HostIbandApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class TargetActivityTest {

    /** A step target picked on the target screen reaches the watch, then the preferences. */
    @Test
    public void pickedTargetReachesTheWatchAndIsStored() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FakeWatch fake = HomeMyTestSupport.connectWatch();
        TargetActivity activity = Robolectric.buildActivity(TargetActivity.class).setup().get();

        activity.findViewById(R.id.ai_target).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Depends on the NumberPicker being the first child of ll_picker in the dialog layout.
        NumberPicker picker = (NumberPicker) ((ViewGroup) dialog.findViewById(R.id.ll_picker)).getChildAt(0);
        // Picker value 11 is expected to come out as a 12000-step target, both on the watch and in
        // the preferences.
        picker.setValue(11);
        dialog.findViewById(R.id.dialog_ok).performClick();
        // Lets the send and the store posted by the OK click run before the checks.
        ShadowLooper.idleMainLooper();

        byte[] sent = fake.settings.get(0x0243);
        // Bytes 4 to 6 hold the target little-endian: 12000 is 0x002EE0, sent as E0, 2E, 00; the
        // 0xff masks stop sign extension, since E0 read as a byte is -32.
        assertEquals(12000, (sent[4] & 0xff) | (sent[5] & 0xff) << 8 | (sent[6] & 0xff) << 16);
        assertEquals(12000, (int) SPUtil.get(context, "data_setting_target_step", 0));
    }
}
