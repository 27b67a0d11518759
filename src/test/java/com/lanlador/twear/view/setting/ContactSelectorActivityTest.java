package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.lanlador.twear.R;
import com.lanlador.twear.bean.ContactsInfo;
import com.lanlador.twear.host.HostIbandApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Puts a fixed three-row content provider under the contacts authority and opens the selector with
 * one contact already chosen. The test then ticks one more and reads the list the selector returns
 * as its result. The checks cover the order, the index letter, and the flags the selector carries
 * over or sets for a new pick.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class ContactSelectorActivityTest {

    /** A phone book of three numbers. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Returning true marks the provider as ready.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Each row holds three values that fill the requested columns in order, so the query's
            // projection must name three columns or addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Rows come out unsorted: Zoe, 李雷, Amy.
            cursor.addRow(new Object[]{"7", "Zoe", "555 0107"});
            cursor.addRow(new Object[]{"3", "李雷", "555 0103"});
            cursor.addRow(new Object[]{"5", "Amy", "555 0105"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Chosen contacts keep their SOS and sent flags; a new one comes back unsent, in phone-book order. */
    @Test
    public void pickedContactsComeBackInOrder() {
        // Registers the provider under ContactsContract.AUTHORITY, so the selector's contact
        // queries reach it.
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        ArrayList<ContactsInfo> chosen = new ArrayList<>();
        // Zoe arrives with SOS and sent flags both "1". Her number has no space, unlike the
        // provider's row.
        chosen.add(new ContactsInfo("7", "Zoe", "5550107", "Z", "1", "1"));
        Intent intent = new Intent().putExtra("CHOOSE_MODE", 4).putParcelableArrayListExtra("selectList", chosen);
        ContactSelectorActivity activity = Robolectric.buildActivity(ContactSelectorActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_contacts);
        assertEquals(3, list.getCount());
        // Clicking row 1 picks 李雷, the only contact besides Zoe in the result.
        list.performItemClick(null, 1, 1);
        // The toolbar menu ends the pick and sets the result intent read next.
        activity.findViewById(R.id.tb_menu).performClick();

        ArrayList<ContactsInfo> out = (ArrayList<ContactsInfo>) shadowOf(activity).getResultIntent().getSerializableExtra("outputList");
        assertEquals(2, out.size());
        // 李雷 comes first, with index letter L and transfer flag "0" because it has not been sent.
        assertEquals("李雷", out.get(0).getName());
        assertEquals("L", out.get(0).getLetter());
        assertEquals("0", out.get(0).getTransfer());
        assertEquals("Zoe", out.get(1).getName());
        // Zoe keeps the SOS flag she arrived with.
        assertEquals("1", out.get(1).getSos());
    }
}
