/*
 * Each test opens the contacts screen empty, returns a picked list as if from the selector, and
 * presses send. It then checks what the fake watch recorded and what the database stored. By
 * default the contacts go as settings writes of two 66-byte entries each. With config character 23
 * set to 1, they go as one transfer of twenty entries. Without a bound watch the send fails and
 * the button stays usable.
 */
package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.ContactsInfo;
import com.lanlador.twear.bean.ContactsModel;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.host.HostIbandApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class ContactsActivityTest {

    /**
     * Asserts the screen starts with its empty text and no list, so it needs an empty contact
     * store. Names get ids 0, 1, … and numbers 13800000000, 13800000001 and so on, all with letter
     * A and both flags "0".
     */
    private ContactsActivity pickAndSend(String... names) {
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.tv_no_contacts).isShown());
        assertFalse(activity.findViewById(R.id.recycler_contact).isShown());
        ArrayList<ContactsInfo> picked = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            picked.add(new ContactsInfo(String.valueOf(i), names[i], "1380000000" + i, "A", "0", "0"));
        }
        // Reading contacts is granted first, so the share press starts the selector, as the next
        // lines assert.
        shadowOf(IbandApplication.getIntance()).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.findViewById(R.id.tb_share).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ContactSelectorActivity.class.getName(), request.getComponent().getClassName());
        // Hands the picked list back as the selector's OK result.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("outputList", picked));
        DeviceTabKit.idle(1);
        activity.findViewById(R.id.function_contacts_button).performClick();
        // Lets every write to the watch run before the test reads them.
        DeviceTabKit.idle(10);
        return activity;
    }

    /** Eight-contact watches get four pairs; names are cut to 16 characters, the first picked is SOS. */
    @Test
    public void contactsGoInPairs() {
        FakeWatch fake = DeviceTabKit.bind();
        ContactsActivity activity = pickAndSend("Alexandra Montgomery-Smith", "Bo", "Cy");
        // The first pair is 2 × 66 bytes. Each entry has a 32-byte name (16 UTF-16LE characters),
        // a 32-byte number and a flag byte at offset 64.
        byte[] first = fake.settings.get(0x0234);
        assertEquals(2 * 66, first.length);
        // trim drops the padding; the 26-character name is cut to 16, "Alexandra Montgo".
        assertEquals("Alexandra Montgo", new String(first, 0, 32, StandardCharsets.UTF_16LE).trim());
        assertEquals("13800000000", new String(first, 32, 32, StandardCharsets.UTF_16LE).trim());
        // Offsets 64 and 130 hold 1 for the first pick and 0 for the second.
        assertArrayEquals(new byte[]{1, 0}, new byte[]{first[64], first[66 + 64]});
        // The third contact opens the second pair at 0x0235; its first 4 bytes read "Cy".
        assertEquals("Cy", new String(fake.settings.get(0x0235), 0, 4, StandardCharsets.UTF_16LE));
        assertTrue(fake.settings.containsKey(0x0240));
        assertTrue(activity.findViewById(R.id.tv_explain).isShown());
        assertFalse(activity.findViewById(R.id.tv_no_contacts).isShown());
        List<ContactsModel> stored = IbandDB.getInstance().getContacts();
        assertEquals(3, stored.size());
        // Stored contacts are marked sent: the third one has transfer "1".
        assertEquals("1", stored.get(2).getTransfer());
    }

    /** With the watch away the first pair fails: the screen says so and the user can send again. */
    @Test
    public void failedPairLetsTheUserSendAgain() {
        // No watch is bound here, so the first pair cannot be written.
        ContactsActivity activity = pickAndSend("Ann", "Ben");
        assertEquals(activity.getString(R.string.hint_sync_no), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.function_contacts_button).isClickable());
    }

    /** Twenty-contact watches take the whole list (padded to 20) as one transfer. */
    @Test
    public void contactsGoAsOneTransfer() {
        FakeWatch fake = DeviceTabKit.bind();
        StringBuilder config = new StringBuilder("1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        // Only character 23 changes, which switches the app to the twenty-contact transfer.
        config.setCharAt(23, '1');
        SPUtil.put(IbandApplication.getIntance(), "data_app_config", config.toString());
        pickAndSend("Ann", "Ben");
        // A transfer record {0x0242, 1320}: 20 entries of 66 bytes, though only two were picked.
        assertTrue(fake.transfers.stream().anyMatch(t -> Arrays.equals(t, new int[]{0x0242, 20 * 66})));
        assertEquals(2, IbandDB.getInstance().getContacts().size());
    }
}
