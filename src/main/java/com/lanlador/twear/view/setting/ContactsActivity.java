/*
 * Lets the user pick, order and mark one SOS contact, then writes that list to a connected watch
 * over BLE and saves it locally once the write completes. onCreate reads one character of a stored
 * config string to fix how many contacts the watch takes (transNumber). It then loads saved
 * ContactsModel rows into mListData, which backs the adapter; picking, dragging, SOS clicks and
 * deletes all edit that list and re-enable the transfer button. Pressing transfer pads a copy into
 * transferListData and either hands it to SyncContact (20 or 10 slots) or sends it as four chained
 * two-contact BLE commands (8 slots). The inSync flag, together with SyncContact.isRun(), blocks
 * editing and key presses until a transfer finishes or fails.
 */
package com.lanlador.twear.view.setting;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.LogUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncContact;
import com.lanlador.twear.adapter.ContactsItemAdapter;
import com.lanlador.twear.bean.ContactsInfo;
import com.lanlador.twear.bean.ContactsModel;
import com.lanlador.twear.callback.HomeItemTouchCallback;
import com.lanlador.twear.callback.OnRecyclerItemClickListener;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.OnDeleteClickListener;
import com.lanlador.twear.common.OnItemClickListener;
import com.lanlador.twear.ui.ProgressView;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class ContactsActivity extends BaseActionActivity implements HomeItemTouchCallback.OnDragListener {
    /**
     * Ties the selector launched from permissionContactsCallback to its result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 100;
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    @BindView(R.id.no_contacts)
    RelativeLayout noContacts;
    @BindView(R.id.function_contacts_button)
    ProgressView functionContactsButton;
    @BindView(R.id.recycler_contact)
    RecyclerView recyclerContact;
    @BindView(R.id.have_contacts)
    RelativeLayout haveContacts;
    @BindView(R.id.rl_tab)
    LinearLayout rlTab;
    @BindView(R.id.tv_no_contacts)
    TextView tvNoContacts;
    @BindView(R.id.edit_all_contacts_button)
    ImageView editAllContactsButton;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    /**
     * Rows loaded from and written back to the local database; rebuilt after each successful
     * transfer so every row's transfer flag becomes "1".
     */
    List<ContactsModel> ContactsList = new ArrayList<>();
    //传输联系人
    ArrayList<ContactsInfo> mListData = new ArrayList<>();
    /**
     * Padded copy of mListData built just before each transfer; blank entries carry SOS "0" so
     * Integer.parseInt in the group senders always has a digit to parse.
     */
    ArrayList<ContactsInfo> transferListData = new ArrayList<>();
    private ContactsItemAdapter contactItemAdapter;
    /**
     * Set to true only by the eight-slot path in sendGroupContact; while true, write-success
     * broadcasts advance the progress.
     */
    private boolean inSync;
    private String bindName;
    private String explain;
    /**
     * Slot count of the watch, 20, 10 or 8, set in onCreate; it drives the trimming in
     * initRecycler, the padding and the choice of transfer path.
     */
    private int transNumber;
    /**
     * Number of write-success broadcasts expected for one eight-slot transfer, computed in
     * sendGroupContact; whichGroup counts those received so far.
     */
    private int totalGroup;
    private int whichGroup;
    /**
     * How many stored rows initRecycler copies into mListData; always reassigned there before the
     * copy loop.
     */
    private int addSize = 8;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contacts);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        // The empty onEventMainThread below supplies the subscriber method that EventBus
        // registration needs.
        registerEventBus();
    }

    @Override
    protected void initListener() {
        /**
         * 监听联系人同步的结果和进度
         */
        SyncContact.getInstance(mContext).setSyncAlertListener(new SyncContact.OnSyncAlertListener() {
            @Override
            public void onResult(final boolean isSuccess) {
                // Runs on the UI thread because it touches views. Only failure is handled here: a
                // toast, and the button returns to its clickable ready state; success arrives
                // through onProgress reaching 100.
                ContactsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("gride", "isSuccess=" + isSuccess);
                        if (!isSuccess) {
                            if (mContext != null) {
                                Toast.makeText(mContext, getString(R.string.hint_sync_no), Toast.LENGTH_LONG).show();
                                functionContactsButton.setText(getString(R.string.hint_transmission));
                                functionContactsButton.setClickable(true);
                                functionContactsButton.setProgress(100);
                            }
                        }
                    }
                });
            }

            @Override
            public void onProgress(final int progress) {
                ContactsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "onProgress progress=" + progress);
                        // At 100 the SyncContact transfer is done: the button shows completion,
                        // inSync is cleared and the whole stored table is replaced by mListData
                        // with transfer flag "1". A later picker row with flag "0" therefore
                        // counts as new.
                        if (progress == 100) {
                            functionContactsButton.setText(getString(R.string.hint_transmission_complete));
                            functionContactsButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                            functionContactsButton.setProgress(0);
                            //取消同步状态
                            inSync = false;

                            DataSupport.deleteAll(ContactsModel.class);
                            ContactsList = new ArrayList<>();
                            for (ContactsInfo info : mListData) {
                                ContactsList.add(new ContactsModel(info.getContactId(), info.getName(), info.getPhone(),
                                        info.getLetter(), info.getSos(), "1"));
                            }
                            DataSupport.saveAll(ContactsList);
                        } else {
                            // Below 100 the value goes straight to the button.
                            functionContactsButton.setProgress(progress);
                        }
                    }
                });
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);

        setTitleAndMenuAndImage(getString(R.string.hint_favorite_contacts), getString(R.string.hint_edit_all), R.mipmap.contact_add_button);
        bindName = (String) SPUtil.get(mContext, "data_device_bind_name", "");
        // The second argument is the fallback when nothing was saved; only the character at index
        // 23 is read.
        String config = (String) SPUtil.get(mContext, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        // '1' gives 20 slots, '2' gives 10 and anything else gives 8. For example, a '2' there
        // sets transNumber to 10, and both hint texts show 10.
        if (config.substring(23,24).equals("1")) {
            transNumber = 20;
        } else if (config.substring(23,24).equals("2")) {
            transNumber = 10;
        } else  {
            transNumber = 8;
        }
        tvExplain.setText(getString(R.string.hint_select_contact_number, transNumber));
        tvNoContacts.setText(getString(R.string.hint_select_contact_number, transNumber));
        functionContactsButton.setTextColor(Color.parseColor("#FFFFFFFF"));
        rlTab.setBackgroundColor(getResources().getColor(R.color.white));
        // ContactsList and transNumber must both be set before initRecycler, which trims
        // ContactsList by transNumber.
        ContactsList = IbandDB.getInstance().getContacts();
        Log.e(TAG, "ContactsList=" + ContactsList);
        initRecycler();


        // With no stored contacts, the empty view and add icon show. Otherwise the list shows and
        // the transfer button is enabled so the stored list can be sent again.
        if (ContactsList == null || ContactsList.size() == 0) {
            noContacts.setVisibility(View.VISIBLE);
            haveContacts.setVisibility(View.GONE);
            tbMenu.setVisibility(View.GONE);
            tbShare.setVisibility(View.VISIBLE);

        } else {
            noContacts.setVisibility(View.GONE);
            tbShare.setVisibility(View.GONE);
            haveContacts.setVisibility(View.VISIBLE);
            progressEnable(true);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();

        // Registered here and removed in onPause, so write-success broadcasts move the progress
        // only while this screen is in the foreground.
        final IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("ACTION_DATA_WRITE_SUCCESS");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mGattUpdateReceiver, intentFilter);
    }
    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mGattUpdateReceiver);
    }
    /**
     * LocalBroadcastManager delivers on the main thread, so setCurrentProgress may touch the
     * button directly. Each ACTION_DATA_WRITE_SUCCESS counts as one finished write, but only while
     * inSync; broadcasts outside a transfer are ignored.
     */
    private BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("ACTION_DATA_WRITE_SUCCESS".equals(action) && inSync) {
                whichGroup++;
                setCurrentProgress(whichGroup);
            }
        }
    };
    /**
     * Copies stored rows into mListData, builds the adapter over that list, attaches drag
     * reordering, and wires the long-click, click and delete handlers.
     */
    private void initRecycler() {
        // Trims only for 8 and 10 slots: 12 stored rows with transNumber 8 give addSize 8. In
        // every other case, transNumber 20 included, the whole stored list is copied.
        if (transNumber == 8 && ContactsList.size() > 8) {
            addSize = 8;
        } else if (transNumber == 10 && ContactsList.size() > 10) {
            addSize = 10;
        } else {
            addSize = ContactsList.size();
        }
        for (int i = 0; i < addSize; i++) {
            ContactsInfo info = new ContactsInfo(ContactsList.get(i).getContactId(), ContactsList.get(i).getName(), ContactsList.get(i).getPhone(),
                    ContactsList.get(i).getLetter(), ContactsList.get(i).getSos(), ContactsList.get(i).getTransfer());
            mListData.add(info);
        }
        contactItemAdapter = new ContactsItemAdapter(mListData, mContext);
        recyclerContact.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerContact.setAdapter(contactItemAdapter);
        // The callback reorders the adapter's data while dragging and reports back to onFinishDrag
        // in this activity.
        ItemTouchHelper.Callback callback = new HomeItemTouchCallback(contactItemAdapter).setOnDragListener(ContactsActivity.this);
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerContact);

        recyclerContact.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerContact) {

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // A holder whose position equals mListData.size() lies past the last contact, so
                // it never starts a drag.
                if (inSync || SyncContact.getInstance(mContext).isRun()) {
                    showToast(getString(R.string.hint_action_in_sync));
                    return;
                }

                if (vh.getLayoutPosition() != mListData.size()) {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });

        // 点击事件
        contactItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (inSync || SyncContact.getInstance(mContext).isRun()) {
                    showToast(getString(R.string.hint_action_in_sync));
                    return;
                }
                // The clicked row becomes the single SOS contact ("1") and every other row gets
                // "0"; the button is then re-enabled so the change can be sent.
                ArrayList<ContactsInfo> mData = contactItemAdapter.getData();
                //点击项设为sos，其余改成0
                for (int i = 0; i < mData.size(); i++) {
                    if (pos == i) {
                        mData.get(i).setSos("1");
                    } else {
                        mData.get(i).setSos("0");
                    }
                }
                contactItemAdapter.notifyDataSetChanged();
                progressEnable(true);
            }
        });

        //删除
        contactItemAdapter.setOnDeleteClickListener(new OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int position) {
                if (inSync || SyncContact.getInstance(mContext).isRun()) {
                    showToast(getString(R.string.hint_action_in_sync));
                    return;
                }
                // Out-of-range positions are ignored. If the removed row held SOS, the new first
                // row takes it, so a non-empty list keeps one SOS; deleting SOS at index 2 of 5
                // leaves 4 rows with index 0 as SOS.
                ArrayList<ContactsInfo> mds = contactItemAdapter.getData();
                Log.e("mmp", "position=" + position + "mListData.size()=" + mds.size());
                if (position >= mds.size()) {
                    return;
                }
                boolean isDelSos = mds.get(position).getSos().equals("1");
                mds.remove(position);
                if (isDelSos && mds.size() > 0) {
                    mds.get(0).setSos("1");
                }
                contactItemAdapter.setData(mds);
                progressEnable(true);
            }
        });
    }

    /**
     * onFinish runs once the permission check completes. It opens the selector in mode 4 with the
     * current mListData as preselection, and the chosen list returns in onActivityResult.
     */
    PermissionCallback permissionContactsCallback = new PermissionCallback() {
        @Override
        public void onClose() {}
        @Override
        public void onFinish() {
            // 进入ContactSelectorActivity
            Intent intent = new Intent(ContactsActivity.this, ContactSelectorActivity.class);
            intent.putExtra("CHOOSE_MODE", 4);
            intent.putParcelableArrayListExtra("selectList", mListData);
            startActivityForResult(intent, REQUEST_CODE);
        }

        @Override
        public void onDeny(String permission, int position) {
            LogUtil.i(TAG,"onDeny");
        }

        @Override
        public void onGuarantee(String permission, int position) {
            LogUtil.i(TAG,"onGuarantee");
        }
    };

    @OnClick({R.id.edit_all_contacts_button, R.id.tb_menu, R.id.tb_share, R.id.function_contacts_button})
    public void onViewClicked(View view) {
        // Every action here is refused while either transfer path is running.
        if (inSync || SyncContact.getInstance(mContext).isRun()) {
            showToast(getString(R.string.hint_action_in_sync));
            return;
        }
        switch (view.getId()) {
            case R.id.edit_all_contacts_button:         //点击编辑图标选择联系人
            case R.id.tb_menu:
            case R.id.tb_share:
                // 检查权限
                initContactsPermisson();
                break;
            case R.id.function_contacts_button:         //点击传输按钮
                // The button becomes unclickable before sending so a second tap cannot start
                // another transfer; failure handling or progressEnable makes it clickable again.
                functionContactsButton.setClickable(false);
                functionContactsButton.setText(getString(R.string.hint_contacts_transfer_in_progress));
                functionContactsButton.setProgress(0);
                functionContactsButton.setTextColor(Color.parseColor("#FF000100"));

                // Eight slots go through the four chained BLE commands. Ten and twenty go through
                // SyncContact, which reports through the listener set in initListener.
                if (transNumber == 8) {
                    sendGroupContact();
                } else {
                    sendContact();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled selector returns no Intent; in that case the method returns before calling
        // super.
        if (data == null) {
            return;
        }

        if (requestCode == REQUEST_CODE) {
            // The size is taken before clear() so a changed contact count can be detected once the
            // selector's list replaces mListData.
            int beforeSize = mListData.size();
            mListData.clear();
            /**
             * 从ContactSelectorActivity page 中得到了返回的数据 mListData
             */
            mListData = (ArrayList<ContactsInfo>) data.getSerializableExtra("outputList");
            if (mListData.size() > 0) {
                tbMenu.setVisibility(View.VISIBLE);
                noContacts.setVisibility(View.GONE);
                tbShare.setVisibility(View.GONE);
                haveContacts.setVisibility(View.VISIBLE);
            }
            // If no SOS was chosen, the first contact gets it. hasNew is true when any returned
            // row still has transfer flag "0"; either that or a size change re-enables transfer.
            boolean isSos = false;          //是否有sos
            boolean hasNew = false;          //有新添
            for (int i = 0; i < mListData.size(); i++) {
                if (mListData.get(i).getSos().equals("1")) {
                    isSos = true;
                }
                if (mListData.get(i).getTransfer().equals("0")) {
                    hasNew = true;
                }
            }
            //如果sos没选，选第一个
            if (!isSos && mListData.size() > 0) {
                mListData.get(0).setSos("1");
            }
            Log.e("setContact", "hasNewContact=" + hasNew + "beforeSize=" + beforeSize + "=mListData.size()=" + mListData.size());
            if (hasNew || beforeSize != mListData.size()) {
                progressEnable(true);
            }
            /**
             * 刷新数据
             */
            contactItemAdapter.setData(mListData);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * true shows the ready text, makes the button clickable and sets progress 100; false shows
     * completion, blocks clicks and sets progress 0.
     */
    private void progressEnable(boolean isEnable) {
        Log.e("setContact", "progressEnable enable=" + isEnable);
        if (isEnable) {
            functionContactsButton.setText(getString(R.string.hint_transmission));
            functionContactsButton.setClickable(true);
            functionContactsButton.setProgress(100);
        } else {
            functionContactsButton.setText(getString(R.string.hint_transmission_complete));
            functionContactsButton.setClickable(false);
            functionContactsButton.setProgress(0);
        }
    }

    /**
     * Turns a count of finished writes into a truncated percentage of totalGroup. With 29 groups,
     * 14 gives 48 and 29 gives 100; at 100 the button shows completion and inSync is cleared.
     */
    private void setCurrentProgress(int index) {
        Log.e("setContact", "transfer index=" + index);
        int progress = (int) ((double) index / (double) totalGroup * 100);
        Log.e("setContact", "transfer index=" + index + "progress=" + progress);
        if (progress == 100) {
            functionContactsButton.setText(getString(R.string.hint_transmission_complete));
            functionContactsButton.setTextColor(Color.parseColor("#FFFFFFFF"));
            functionContactsButton.setProgress(0);
            //取消同步状态
            inSync = false;
        } else {
            functionContactsButton.setProgress(progress);
        }
    }

    /**
     * Copies mListData and pads it with blank SOS-"0" entries up to 20 or 10 slots; 7 contacts
     * with transNumber 10 get 3 blanks. When the list already fills the slots, the padding loop
     * runs zero times.
     */
    private void sendContact() {
        Log.e("mmp", "sendContact mListData.size()=" + mListData.size() + "transNumber=" + transNumber);
        transferListData.clear();
        for (int i = 0; i < mListData.size(); i++) {
            ContactsInfo info = new ContactsInfo(mListData.get(i).getContactId(), mListData.get(i).getName(), mListData.get(i).getPhone(),
                    mListData.get(i).getLetter(), mListData.get(i).getSos(), mListData.get(i).getTransfer());
            transferListData.add(info);
        }
        if (transNumber == 20) {
            for (int i = 0; i < 20 - mListData.size(); i++) {
                ContactsInfo info = new ContactsInfo("", "", "", "", "0", "");
                transferListData.add(info);
            }
        } else if (transNumber == 10) {
                for (int i = 0; i < 10 - mListData.size(); i++) {
                    ContactsInfo info = new ContactsInfo("", "", "", "", "0", "");
                    transferListData.add(info);
                }
        }
        Log.e("mmp", "transferListData.size()=" + transferListData.size());
        SyncContact.getInstance(mContext).sendContact(transferListData);

    }

    /**
     * Pads to at least 8 entries, marks the transfer as running, resets the counter and computes
     * totalGroup before starting the chain.
     */
    private void sendGroupContact() {
        transferListData.clear();
        for (int i = 0; i < mListData.size(); i++) {
            ContactsInfo info = new ContactsInfo(mListData.get(i).getContactId(), mListData.get(i).getName(), mListData.get(i).getPhone(),
                    mListData.get(i).getLetter(), mListData.get(i).getSos(), mListData.get(i).getTransfer());
            transferListData.add(info);
        }
        for (int i = 0; i < 8 - mListData.size(); i++) {
            ContactsInfo info = new ContactsInfo("", "", "", "", "0", "");
            transferListData.add(info);
        }
        Log.e("setContact", "transferListData.size=" + transferListData.size());

        //设置状态开始传输联系人
        inSync = true;
        whichGroup = 0;
        // totalGroup is (39 + 66 × entries) / 20, rounded up. With 8 entries: 39 + 528 = 567, and
        // 567 / 20 is 28 remainder 7, so totalGroup is 29.
        totalGroup = (39 + 66 * transferListData.size()) / (2 * 10) + ((39 + 66 * transferListData.size()) % (2 * 10) != 0 ? 1 : 0);
        sendGroupOne();

    }

    /**
     * Sends entries 0 and 1, with names cut to 16 characters and phones to 15. Success alone
     * starts sendGroupTwo, so the four commands go strictly in order.
     */
    private void sendGroupOne() {
        String[] listNameSend = new String[2];
        String[] listPhoneSend = new String[2];
        int[] listSosSend = new int[2];
        for (int j = 0; j < 2; j++) {
            listNameSend[j] = transferListData.get(j).getName().length() > 16 ?
                    transferListData.get(j).getName().substring(0, 16) : transferListData.get(j).getName();
            listPhoneSend[j] = transferListData.get(j).getPhone().length() > 15 ?
                    transferListData.get(j).getPhone().substring(0, 15) : transferListData.get(j).getPhone();
            listSosSend[j] = Integer.parseInt(transferListData.get(j).getSos());
        }
        Watch.getInstance().sendCmd(BleCmd.setContact(listNameSend, listPhoneSend, listSosSend, (byte) 0x34), new BleCallback() {
            @Override
            public void onSuccess(Object data) {
                sendGroupTwo();
                Log.e("setContact", "sendGroupOne onSuccess");
            }

            @Override
            public void onFailure(BleException exception) {
                onGroupFailure();
            }
        });
    }

    /**
     * Entries 2 and 3 under their own command byte; j maps list index i to array slot 0 or 1.
     */
    private void sendGroupTwo() {
        Log.e("setContact", "sendGroupTwo");
        String[] listNameSend = new String[2];
        String[] listPhoneSend = new String[2];
        int[] listSosSend = new int[2];
        for (int i = 2; i < 4; i++) {
            int j = i - 2;
            listNameSend[j] = transferListData.get(i).getName().length() > 16 ?
                    transferListData.get(i).getName().substring(0, 16) : transferListData.get(i).getName();
            listPhoneSend[j] = transferListData.get(i).getPhone().length() > 15 ?
                    transferListData.get(i).getPhone().substring(0, 15) : transferListData.get(i).getPhone();
            listSosSend[j] = Integer.parseInt(transferListData.get(i).getSos());
        }
        Watch.getInstance().sendCmd(BleCmd.setContact(listNameSend, listPhoneSend, listSosSend, (byte) 0x35), new BleCallback() {
            @Override
            public void onSuccess(Object data) {
                Log.e("setContact", "sendGroupTwo onSuccess");
                sendGroupThree();

            }

            @Override
            public void onFailure(BleException exception) {
                onGroupFailure();
            }
        });
    }

    /**
     * Entries 4 and 5; sendGroupFour follows on success.
     */
    private void sendGroupThree() {
        String[] listNameSend = new String[2];
        String[] listPhoneSend = new String[2];
        int[] listSosSend = new int[2];
        for (int i = 4; i < 6; i++) {
            int j = i - 4;
            listNameSend[j] = transferListData.get(i).getName().length() > 16 ?
                    transferListData.get(i).getName().substring(0, 16) : transferListData.get(i).getName();
            listPhoneSend[j] = transferListData.get(i).getPhone().length() > 15 ?
                    transferListData.get(i).getPhone().substring(0, 15) : transferListData.get(i).getPhone();
            listSosSend[j] = Integer.parseInt(transferListData.get(i).getSos());
        }

        Watch.getInstance().sendCmd(BleCmd.setContact(listNameSend, listPhoneSend, listSosSend, (byte) 0x36), new BleCallback() {
            @Override
            public void onSuccess(Object data) {
                Log.e("setContact", "sendGroupThree onSuccess");
                sendGroupFour();

            }

            @Override
            public void onFailure(BleException exception) {
                onGroupFailure();
            }
        });
    }

    /**
     * Entries 6 and 7 end the chain; the padding in sendGroupContact ensures transferListData
     * holds at least 8 entries.
     */
    private void sendGroupFour() {
        String[] listNameSend = new String[2];
        String[] listPhoneSend = new String[2];
        int[] listSosSend = new int[2];
        for (int i = 6; i < 8; i++) {
            int j = i - 6;
            listNameSend[j] = transferListData.get(i).getName().length() > 16 ?
                    transferListData.get(i).getName().substring(0, 16) : transferListData.get(i).getName();
            listPhoneSend[j] = transferListData.get(i).getPhone().length() > 15 ?
                    transferListData.get(i).getPhone().substring(0, 15) : transferListData.get(i).getPhone();
            listSosSend[j] = Integer.parseInt(transferListData.get(i).getSos());
        }
        Watch.getInstance().sendCmd(BleCmd.setContact(listNameSend, listPhoneSend, listSosSend, (byte) 0x40), new BleCallback() {
            @Override
            public void onSuccess(Object data) {
                Log.e("setContact", "sendGroupFour onSuccess");
                // The last success forces progress to 100 through setCurrentProgress(totalGroup).
                // It also rewrites the stored table from mListData with every row marked
                // transferred, as the SyncContact path does.
                inSync = false;
                setCurrentProgress(totalGroup);
                DataSupport.deleteAll(ContactsModel.class);
                ContactsList = new ArrayList<>();
                for (ContactsInfo info : mListData) {
                    ContactsList.add(new ContactsModel(info.getContactId(), info.getName(), info.getPhone(),
                            info.getLetter(), info.getSos(), "1"));
                }
                DataSupport.saveAll(ContactsList);

            }

            @Override
            public void onFailure(BleException exception) {
                onGroupFailure();
            }
        });
    }

    /**
     * A failure of any of the four commands ends the chain: inSync is cleared, a toast shows and
     * the button returns to its ready state, all posted to the UI thread.
     */
    private void onGroupFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                inSync = false;
                Toast.makeText(mContext, getString(R.string.hint_sync_no), Toast.LENGTH_LONG).show();
                progressEnable(true);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key, back included, while a transfer runs, so the screen cannot be left
        // mid-transfer.
        if (inSync || SyncContact.getInstance(mContext).isRun()) {
            showToast(getString(R.string.hint_action_in_sync));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //检查权限
    private void initContactsPermisson() {
        // Only READ_CONTACTS is requested; once the check completes, HiPermission calls
        // permissionContactsCallback, whose onFinish opens the selector.
        List<PermissionItem> permissonItems = new ArrayList<PermissionItem>();
        permissonItems.add(new PermissionItem(Manifest.permission.READ_CONTACTS, getString(R.string.hint_contacts), R.mipmap.permission_ic_contacts));
        HiPermission.create(mContext)
                .permissions(permissonItems)
                .style(R.style.PermissionBlueStyle)//设置主题色 默认蓝色主题
                .checkMutiPermission(permissionContactsCallback);
    }

    /**
     * 排序结束之后回调
     */
    @Override
    public void onFinishDrag() {
        Log.e(TAG, "onFinishDrag" + "recyclerContact.getScrollState()=" + recyclerContact.getScrollState() +
                "recyclerContact.isComputingLayout()=" + recyclerContact.isComputingLayout());
        // RecyclerView throws if notified while computing layout, so the full refresh runs only
        // when idle. The button is re-enabled either way because the order changed.
        if (recyclerContact.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !recyclerContact.isComputingLayout()) {
            contactItemAdapter.notifyDataSetChanged();
        }
        /**
         * 拖动之后
         */
        progressEnable(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)    //在主线程接收
    public void onEventMainThread(EventMessage event) {
    }



}
