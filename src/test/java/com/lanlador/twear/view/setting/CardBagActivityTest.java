/*
 * Walks the card bag's two ways to make a card, screen by screen. Each click's started intent is
 * popped and used to build the next activity, so intents must be taken in the order the screens
 * start them. The blank card is stored in the database after the making screen's dialog and is
 * renamed on its detail page. The door card is read from an NFC tag the test dispatches and is
 * stored under the tag's identifier.
 */
package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.widget.EditText;

import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.NfcModel;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.HostIbandApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.litepal.LitePal;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class CardBagActivityTest {

    /**
     * Robolectric hands out each started intent only once, so a second call for the same click
     * returns a later intent or null.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A blank card made from the card bag joins the list; its detail page renames it. */
    @Test
    public void blankCardIsMadeAndRenamed() {
        CardBagActivity bag = Robolectric.buildActivity(CardBagActivity.class).setup().get();
        bag.findViewById(R.id.rl_blank_analog_card).performClick();
        RecordingEntryCardActivity entry = Robolectric.buildActivity(RecordingEntryCardActivity.class, next(bag)).setup().get();
        entry.findViewById(R.id.iv_check).performClick();
        // Idles the main looper so the tick is handled before add is pressed.
        ShadowLooper.idleMainLooper();
        entry.findViewById(R.id.tv_button_add).performClick();
        GenerateBlankAnalogCardActivity make = Robolectric.buildActivity(GenerateBlankAnalogCardActivity.class, next(entry)).setup().get();
        // Lets the making screen's queued work run until its dialog is up.
        DeviceTabKit.idle(8);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_got_it).performClick();
        List<NfcModel> cards = IbandDB.getInstance().getNfcItem();
        // Exactly one card, so the making step stored it once.
        assertEquals(1, cards.size());

        // The card list is built from the intent the making screen started once its dialog was
        // closed.
        CardListActivity list = Robolectric.buildActivity(CardListActivity.class, next(make)).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.rl_card_list);
        rows.getChildAt(0).performClick();
        CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, next(list)).setup().get();
        ((EditText) detail.findViewById(R.id.et_card_name)).setText("Office");
        // The toolbar menu saves the edited name; the check reads it back from the database, not
        // from the screen.
        detail.findViewById(R.id.tb_menu).performClick();
        assertEquals("Office", IbandDB.getInstance().getNfcItem().get(0).getCardName());
    }

    /** A door card held to the phone is stored with its identifier, and the card list opens. */
    @Test
    public void detectedDoorCardKeepsItsIdentifier() {
        // The phone is given NFC hardware, the NFC feature and an enabled adapter before the card
        // bag opens.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        CardBagActivity bag = Robolectric.buildActivity(CardBagActivity.class).setup().get();
        bag.findViewById(R.id.rl_simulated_door_card).performClick();
        RecordingEntryCardActivity entry = Robolectric.buildActivity(RecordingEntryCardActivity.class, next(bag)).setup().get();
        entry.findViewById(R.id.iv_check).performClick();
        entry.findViewById(R.id.tv_button_add).performClick();
        DetectCardActivity detect = Robolectric.buildActivity(DetectCardActivity.class, next(entry)).setup().get();
        // A mock tag whose id is the four bytes 04 A1 B2 C3, with no technologies.
        Tag card = Tag.createMockTag(new byte[]{0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3}, new int[0], new Bundle[0], 0);
        shadowOf(NfcAdapter.getDefaultAdapter(detect)).dispatchTagDiscovered(card);
        ShadowLooper.idleMainLooper();
        // The id is stored as upper-case hex without separators: bytes 04, A1, B2, C3 become
        // "04A1B2C3".
        assertNotNull(LitePal.where("cardId = ?", "04A1B2C3").findFirst(NfcModel.class));
        assertEquals(CardListActivity.class.getName(), next(detect).getComponent().getClassName());
    }
}
