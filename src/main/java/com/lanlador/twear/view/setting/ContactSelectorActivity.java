/*
 * Reads every phone number in the phone book into contacts and shows them as a multi-choice list.
 * Rows that match the incoming selection by name and phone start out checked. The capacity read
 * from the stored app config caps how many rows can be checked. On the title menu the checked rows
 * are returned in list order. contacts, selectList and maxNumber are filled in initVariables and
 * read by the listeners afterwards.
 */
package com.lanlador.twear.view.setting;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.ContactsInfo;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Picks the watch's favourite contacts from the phone book, at most the watch's capacity
 * (config character 23: "1" 20, "2" 10, else 8). In: "selectList", the contacts chosen so far.
 * Out: "outputList", the chosen ones in phone-book order; those already chosen keep their sos and
 * transfer flags, new ones come with sos and transfer "0".
 */
public class ContactSelectorActivity extends BaseActionActivity {

    private ListView lvContacts;
    /**
     * Row i of the list view is contacts.get(i), and check states are read by that same index.
     */
    private final List<ContactsInfo> contacts = new ArrayList<>();
    /**
     * Never null after initVariables, so findSelected can always loop over it.
     */
    private List<ContactsInfo> selectList;
    private int maxNumber;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contact_selector);
    }

    @Override
    protected void initVariables() {
        String config = (String) SPUtil.get(mContext, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        // Takes the single character at index 23. A stored config shorter than 24 characters
        // throws StringIndexOutOfBoundsException.
        String capacity = config.substring(23, 24);
        maxNumber = capacity.equals("1") ? 20 : capacity.equals("2") ? 10 : 8;
        setTitleAndMenu(getString(R.string.hint_select_contact_number, maxNumber), getString(R.string.dialog_ok));
        selectList = getIntent().getParcelableArrayListExtra("selectList");
        if (selectList == null) {
            selectList = new ArrayList<>();
        }
        readContacts();
        List<String> rows = new ArrayList<>();
        for (ContactsInfo info : contacts) {
            rows.add(info.getName() + "  " + info.getPhone());
        }
        lvContacts = (ListView) findViewById(R.id.lv_contacts);
        lvContacts.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lvContacts.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_multiple_choice, rows));
        for (int i = 0; i < contacts.size(); i++) {
            // A row starts checked when findSelected finds it. selectList entries that match no
            // phone-book row are not shown, so they are not in the output either.
            lvContacts.setItemChecked(i, findSelected(contacts.get(i)) != null);
        }
    }

    @Override
    protected void initListener() {
        lvContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list toggles the row before this listener runs, so a check that lifts the
                // count above maxNumber is undone. For example, with maxNumber 10 the eleventh
                // check is reverted and the count stays at 10. Unchecking always goes through.
                if (lvContacts.isItemChecked(position) && lvContacts.getCheckedItemCount() > maxNumber) {
                    lvContacts.setItemChecked(position, false);
                    showToast(getString(R.string.hint_select_contact_number, maxNumber));
                }
            }
        });
        findViewById(R.id.tb_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ContactsInfo> outputList = new ArrayList<>();
                for (int i = 0; i < contacts.size(); i++) {
                    if (lvContacts.isItemChecked(i)) {
                        ContactsInfo chosen = findSelected(contacts.get(i));
                        // The incoming entry is returned instead of the phone-book one, so its own
                        // sos and transfer values survive.
                        outputList.add(chosen != null ? chosen : contacts.get(i));
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("outputList", outputList);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private ContactsInfo findSelected(ContactsInfo info) {
        for (ContactsInfo chosen : selectList) {
            // Both name and phone must be equal. The phone-book phone has had its spaces removed,
            // so it is compared in that form.
            if (chosen.getName().equals(info.getName()) && chosen.getPhone().equals(info.getPhone())) {
                return chosen;
            }
        }
        return null;
    }

    /** Every phone number of the phone book, sorted by initial letter, then name. */
    private void readContacts() {
        // Queries the phone table, so a contact with several numbers gives one row per number. The
        // three columns are read by index 0, 1 and 2 in this order.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        // query can return null. contacts then stays empty and the list shows no rows.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String name = cursor.getString(1);
            String phone = cursor.getString(2);
            // Rows with no name or no number are skipped.
            if (name == null || phone == null) {
                continue;
            }
            contacts.add(new ContactsInfo(cursor.getString(0), name, phone.replace(" ", ""), getLetter(name), "0", "0"));
        }
        cursor.close();
        Collections.sort(contacts, new Comparator<ContactsInfo>() {
            @Override
            public int compare(ContactsInfo a, ContactsInfo b) {
                int letter = a.getLetter().compareTo(b.getLetter());
                // '#' sorts before 'A' to 'Z', so names without a Latin or pinyin initial come
                // first. When the letters are equal, names are compared case-sensitively.
                return letter != 0 ? letter : a.getName().compareTo(b.getName());
            }
        });
    }

    /** Upper-case initial of the name (of its pinyin for Chinese), "#" for anything else. */
    static String getLetter(String name) {
        // Example: "alice" gives "A", and a first character of 张 becomes "ZHANG", so "Z". "7up" or
        // an empty name gives "#".
        String first = name.isEmpty() ? "" : Pinyin.toPinyin(name.substring(0, 1), "").toUpperCase();
        return !first.isEmpty() && first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first.substring(0, 1) : "#";
    }
}
