/*
 * Lists the stored to-do reminders, lets the user open one for editing, share its text through
 * ShareSDK, and delete reminders one at a time or in batches. initAdapter loads the rows once and
 * purges any row that TimeUtil.compareReminderTime rejects. After that, updateAdapter reloads the
 * whole table unfiltered. In manage mode, msgList holds the checked rows and selectMode decides
 * whether the select button checks or clears them. Returning from the details screen also reloads
 * the list and calls SyncReminder.sendReminder again.
 */
package com.lanlador.twear.gpt.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.ShareSDKCallback;
import cn.sharesdk.instagram.Instagram;
import cn.sharesdk.line.Line;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

import com.lanlador.applib.utils.TimeUtil;
import com.lanlador.applib.utils.ToastUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncCustomDial;
import com.lanlador.twear.gpt.adapter.GPTToDoListAdapter;
import com.lanlador.twear.gpt.bean.FragmentAskModel;
import com.lanlador.twear.gpt.bean.FragmentTranslateModel;
import com.lanlador.twear.gpt.bean.HealthAskModel;
import com.lanlador.twear.gpt.bean.ToDoReminderModel;
import com.lanlador.twear.gpt.main.SyncReminder;
import com.lanlador.twear.gpt.view.other.ToDoDetails;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Screen listing to-do reminders. Manage mode shows checkboxes and a batch-delete bar. Every
 * delete clears the reminder time on the record the reminder came from, reloads the list, then
 * calls SyncReminder.sendReminder().
 */
public class GPTToDoList extends BaseActionActivity {




    @BindView(R.id.lv_to_do_list)
    ListView lvList;
    @BindView(R.id.tb_menu)
    TextView tvManage;
    @BindView(R.id.tv_to_do_select_all)
    TextView tvSelect;
    @BindView(R.id.rl_to_do_list_manage)
    RelativeLayout rlManage;

    /**
     * Rows currently shown; every adapter callback position indexes into it. updateAdapter
     * replaces it with a new query result rather than refilling it.
     */
    private List<ToDoReminderModel> list;
    private GPTToDoListAdapter adapter;


    /**
     * True means the next tap checks every row; false means it clears them. deleteSingle also
     * flips it when the checked set becomes full or empty.
     */
    private boolean selectMode = true; //是否为全选操作
    /**
     * When true, the adapter shows checkboxes and the batch bar is visible. Only manageToDoEvent
     * changes it, and it is passed to the adapter on every reload.
     */
    private boolean manageMode = false;
    private ShareDialog shareDialog;
    /**
     * getPlatform writes it before shareText runs, and the asynchronous install check reads it
     * later, so it holds the message for the last chosen platform.
     */
    private String notInstallString = ""; //用于存放未安装应用的提示
    private Locale locale;
    private List<ToDoReminderModel> sendList;


    /**
     * Rows checked in manage mode, and exactly the rows deleteSelect removes. It holds the same
     * objects taken from list, so setState on an entry is seen through both lists.
     */
    private List<ToDoReminderModel> msgList = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * initVariables reads lvList and tvManage, so the layout must be inflated and bound before it
     * runs.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gpt_to_do_list);
        ButterKnife.bind(this);
    }

    /**
     * The adapter is created here only when at least one stored row exists; otherwise it stays
     * null.
     */
    @Override
    protected void initVariables() {
        setTitleAndColor(getString(R.string.hint_to_do_list), getString(R.string.hint_manage),
                Color.parseColor("#f2f2f2"));
        lvList.setDividerHeight(0);
        initAdapter();

    }

    @Override
    protected void initListener() {

        // With no stored rows at load, adapter is null and no item callbacks are registered.
        if (adapter != null) {
            adapter.setOnItemListener(this, new GPTToDoListAdapter.OnItemListener() {
                @Override
                public void onDeleteClick(int position) {
                    // position indexes list; the dialog reads the row again only when Delete is
                    // confirmed.
                    deleteDialog(position);
                }

                @Override
                public void onShareClick(int position) {


                    String result = list.get(position).getContent(); //获取文本信息
                    showCustomShare(result); //分享


                }

                @Override
                public void onStartDetails(int position) {
                    // Copies the row's fields into extras for the details screen; request code 100
                    // is what onActivityResult checks before reloading.
                    int id = list.get(position).getId();
                    int type = list.get(position).getType();
                    String content = list.get(position).getContent();
                    String time = list.get(position).getTime();
                    String title = list.get(position).getTitle();
                    int msgId = list.get(position).getMsgId();

                    Intent intent = new Intent(GPTToDoList.this, ToDoDetails.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", type);
                    intent.putExtra("time", time);
                    intent.putExtra("content", content);
                    intent.putExtra("title", title);
                    intent.putExtra("msgId", msgId);
                    startActivityForResult(intent, 100);
                }

                @Override
                public void onCheckedClick(int position, boolean state) {
                    // deleteSingle compares this first argument against row ids, not list indexes.
                    deleteSingle(position, state);
                }
            });
        }
    }

    /**
     * Keeps msgList in step with one checkbox. Checking adds the first row whose id equals the
     * argument; unchecking removes entries with that id. Example: with 3 rows, checking a third
     * one makes msgList.size() equal 3, so the button switches to invert and all rows are
     * re-marked checked. Unchecking the last remaining one switches it back to select-all.
     */
    public void deleteSingle(int position, boolean isChecked) {
        if (isChecked) {
            //首先进行msgList的添加以及细节判断
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == position) {
                    msgList.add(list.get(i));
                    break;
                }
            }

            // A full selection rebuilds msgList from list, so each row appears once and in list
            // order.
            if (msgList.size() == list.size()) {
                selectMode = false; //此时为反选
                tvSelect.setText(getString(R.string.hint_invert));
                if (list.size() > 0) {
                    msgList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setState(true);
                        msgList.add(list.get(i));
                    }
                    adapter.setListData(list, manageMode);
                    // Rebinding the same adapter makes the ListView rebuild its rows, so every
                    // checkbox redraws with the new state.
                    lvList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

        } else {
            if (msgList.size() > 0) {
                //如果此时msgList>0，则进行比较,如果id是同一个的话，直接删除
                for (int i = 0; i < msgList.size(); i++) {
                    if (msgList.get(i).getId() == position) {
                        msgList.remove(i);
                    }
                }
                // An emptied selection resets the button and unchecks every row, so the screen
                // matches msgList.
                if (msgList.size() == 0) {
                    selectMode = true;
                    tvSelect.setText(getString(R.string.hint_select_all));
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setState(false);
                        }
                        adapter.setListData(list, manageMode);
                        lvList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }
                }
            } else {
                msgList.clear();
            }

        }

    }

    /**
     * Request 100 comes from the details screen. RESULT_OK there means a stored reminder may have
     * changed, so the table is reloaded before SyncReminder.sendReminder runs again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            list.clear();
            updateAdapter();
            //更新完数据后，再次发送提醒指令
            SyncReminder.getInstance(mContext).sendReminder();
        }
    }


    /**
     * The title button toggles manage mode and the select button toggles all checkboxes. Batch
     * delete asks for confirmation only when msgList is non-empty; otherwise it shows a toast.
     */
    @OnClick({R.id.tb_menu,R.id.tv_to_do_select_all,R.id.tv_to_do_batch_delete})
    public void clicked(View v){
        switch (v.getId()){
            case R.id.tb_menu:
                manageToDoEvent();
                break;
            case R.id.tv_to_do_select_all:
                selectAll();
                break;
            case R.id.tv_to_do_batch_delete:
                if(msgList.size()>0){
                    deleteSelectDialog();
                }else{
                    showToast(getString(R.string.hint_no_select_article));
                }

                break;
        }
    }


    /**
     * Confirm dialog for one row. position must still index the same row in list when Delete is
     * tapped, because the row is looked up only then.
     */
    public void deleteDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_to_do_reminder_delete, null);
        TextView tvDelete = view.findViewById(R.id.tv_to_do_dialog_delete_ok);
        TextView tvCancel = view.findViewById(R.id.tv_to_do_dialog_delete_cancel);
        final Dialog dialog = builder.create();
        dialog.show();
        // The custom view is set after show(), so the layout AlertDialog installs when shown does
        // not replace it. The transparent background and side padding leave only the inflated view
        // visible.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = list.get(position).getId();
                int type = list.get(position).getType();
                int msgId = list.get(position).getMsgId();
                // type and msgId are read before the row is deleted, because
                // updateCurrentDataSource needs them to find the source record.
                updateCurrentDataSource(type, msgId);
                IbandDB.getInstance().deleteCrrentData(id);
                // updateAdapter reloads from the database, so the deleted row drops out of list.
                list.clear();
                updateAdapter();
                dialog.dismiss();
                // Called only after the reminder row has been removed from the database.
                SyncReminder.getInstance(mContext).sendReminder();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Clears the reminder time on the record a reminder came from, chosen by type and looked up by
     * msgId: 1 is a health question, 20 an ask record and 21 a translation record. Each record is
     * saved after clearing. Any other type changes nothing.
     */
    public void updateCurrentDataSource(int type, int msgId) {
        switch (type) {
            case 1:  // healthAsk
                HealthAskModel healthAskModel = IbandDB.getInstance().getHealthIdModel(msgId);
                healthAskModel.setReminderTime("");
                healthAskModel.save();
                break;

            case 20: //chatgpt的提示
                FragmentAskModel fragmentAskModel = IbandDB.getInstance().getIdModel(msgId);
                fragmentAskModel.setReminderTime("");
                fragmentAskModel.save();
                break;

            case 21: //translation的提醒
                FragmentTranslateModel fragmentTranslateModel = IbandDB.getInstance().getTranslateIdModel(msgId);
                fragmentTranslateModel.setReminderTime("");
                fragmentTranslateModel.save();
                break;

        }
    }


    /**
     * First load of the list. Each stored row is kept if TimeUtil.compareReminderTime accepts its
     * time. A rejected row is deleted and its source record's reminder time cleared. Example: 4
     * stored rows with 1 rejected leaves 3 in list.
     */
    protected void initAdapter() {
        List<ToDoReminderModel> modelList = IbandDB.getInstance().getAscAll();
        int len = modelList.size();
        list = new ArrayList<>();

        if (len > 0) {
            for (int i = 0; i < len; i++) {
                String compareTime =  modelList.get(i).getTime();
                boolean isCompare = TimeUtil.compareReminderTime(compareTime);
                if (isCompare) {
                    list.add(modelList.get(i));
                } else {
                    //如果本地存在不处于提醒事件之后表上的数据，则直接进行删除,同时还要删除chatGpt表对应的时间
                    int id = modelList.get(i).getId();
                    int type = modelList.get(i).getType();
                    int msgId = modelList.get(i).getMsgId();
                    IbandDB.getInstance().deleteCrrentData(id);
                    updateCurrentDataSource(type,msgId);
                }

            }
            // This branch depends on the count before filtering, so if every row is rejected, the
            // manage button still shows over an empty list.
            tvManage.setVisibility(View.VISIBLE);
            adapter = new GPTToDoListAdapter(list, manageMode, mContext);
            lvList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // No adapter is created when the table is empty.
            tvManage.setVisibility(View.GONE);
            rlManage.setVisibility(View.GONE);
        }
    }


    /**
     * Reloads every reminder with getAscAll and shows them without the time check initAdapter
     * applies. It reuses the existing adapter with the current manageMode, and list becomes the
     * new query result.
     */
    protected void updateAdapter() {
        List<ToDoReminderModel> modelList = IbandDB.getInstance().getAscAll();
        int len = modelList.size();
        list = modelList;
        if (len > 0) {
            tvManage.setVisibility(View.VISIBLE);
            adapter.setListData(list, manageMode);
            lvList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            tvManage.setVisibility(View.GONE);
            rlManage.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }


    //分享的弹框
    private void showCustomShare(String result) {
        // The dialog reports a platform index. getPlatform turns it into a platform name and
        // stores the not-installed message, then shareText sends this reminder's text.
        try {
            shareDialog = new ShareDialog(this, new ShareDialog.ShareDialogListener() {
                @Override
                public void share(int position) {
                    Log.e("changsha", "position=" + position);
                    shareText(getPlatform(position), result);
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.show();
    }

    //获取分享平台
    private String getPlatform(int i) {
        // Maps dialog indexes 0 to 7 to a ShareSDK platform NAME and stores the not-installed
        // message in notInstallString. In a zh locale the hint comes first, followed by a
        // localized app name or the platform name; otherwise the platform name comes first. Any
        // other index returns an empty name and keeps the previous message.
        String platformName = "";
        // The locale is read on every call, so the message follows the language in effect when
        // sharing.
        locale = getResources().getConfiguration().getLocales().get(0);//当前的语言对象
        String language = locale.getLanguage();//当前语言的字符串
        switch (i) {
            case 0:
                platformName = Wechat.NAME;
                if (language.equals("zh")) {//中文环境
                    notInstallString = getString(R.string.hint_share_not_install) + getString(R.string.hint_app_wechat);
                } else {
                    notInstallString = Wechat.NAME + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 1:
                platformName = WechatMoments.NAME;
                if (language.equals("zh")) {//中文环境
                    notInstallString = getString(R.string.hint_share_not_install) + getString(R.string.hint_app_wechat);
                } else {
                    notInstallString = WechatMoments.NAME + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 2:
                platformName = QQ.NAME;
                if (language.equals("zh")) {//中文环境
                    notInstallString = getString(R.string.hint_share_not_install) + platformName;
                } else {
                    notInstallString = QQ.NAME + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 3:
                platformName = Facebook.NAME;
                if (language.equals("zh")) {//中文环境
                    notInstallString = getString(R.string.hint_share_not_install) + platformName;
                } else {
                    notInstallString = Facebook.NAME + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 4:
                platformName = WhatsApp.NAME;
                if (language.equals("zh")) {//中文环境
                    notInstallString = getString(R.string.hint_share_not_install) + platformName;
                } else {
                    notInstallString = WhatsApp.NAME + " " + getString(R.string.hint_share_not_install);
                }
                break;

            case 5:
                platformName = Instagram.NAME;
                if (language.equals("zh")) {//中文环境
                    notInstallString = getString(R.string.hint_share_not_install) + platformName;
                } else {
                    notInstallString = Instagram.NAME + " " + getString(R.string.hint_share_not_install);
                }

                break;

            case 6:
                platformName = Line.NAME;
                if (language.equals("zh")) {//中文环境
                    notInstallString = getString(R.string.hint_share_not_install) + platformName;
                } else {
                    notInstallString = Line.NAME + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 7:
                platformName = SinaWeibo.NAME;
                if (language.equals("zh")) {//中文环境
                    notInstallString = getString(R.string.hint_share_not_install) + getString(R.string.hint_share_weibo);
                } else {
                    notInstallString = SinaWeibo.NAME + " " + getString(R.string.hint_share_not_install);
                }
                break;

        }
        return platformName;
    }

    //分享文本
    public void shareText(String platform, String result) {
        // isClientValid answers asynchronously. If the client is valid, the text is shared with
        // share type 2; if not, the message getPlatform stored in notInstallString is shown as a
        // toast.
        Platform platformx = ShareSDK.getPlatform(platform);
        platformx.isClientValid(new ShareSDKCallback<Boolean>() {
            @Override
            public void onCallback(Boolean valid) {
                if (valid) {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(2);
                    sp.setText(result);
                    platformx.setPlatformActionListener(myPlatformActionListener);
                    platformx.share(sp);
                } else {
                    ToastUtil.showToast(getApplicationContext(), notInstallString);
                }
            }

        });
    }

    /**
     * Share result callbacks: completion and error each post an empty task to the UI thread,
     * errors print their stack trace, and cancel does nothing.
     */
    class MyPlatformActionListener implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
            t.printStackTrace();
            t.toString();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int action) {
        }
    }

    private MyPlatformActionListener myPlatformActionListener = null;


    /**
     * Toggles manage mode, and both directions clear msgList and reload from the database.
     * Entering shows the batch bar, labels the title button cancel and sets the select button to
     * select-all. Leaving hides the bar and restores the manage label.
     */
    public void manageToDoEvent(){
        if (manageMode) {
            //点击取消
            manageMode = false;
            selectMode = false;
            tvSelect.setText(getString(R.string.hint_invert));
            tvManage.setText(getString(R.string.hint_manage));
            rlManage.setVisibility(View.GONE);
            list.clear();
            msgList.clear();
            updateAdapter();
        } else {
            //点击管理
            manageMode = true;
            selectMode = true;
            tvManage.setText(getString(R.string.hint_chatgpt_cancel));
            tvSelect.setText(getString(R.string.hint_select_all));
            rlManage.setVisibility(View.VISIBLE);
            list.clear();
            msgList.clear();
            updateAdapter();
        }

    }

    /**
     * Checks every row and rebuilds msgList to hold each one, or unchecks every row and empties
     * msgList. The adapter is rebound either way. With an empty list, only the flag and the label
     * change.
     */
    public void selectAll() {
        if (selectMode) {
            selectMode = false; //此时为反选
            tvSelect.setText(getString(R.string.hint_invert));
            if (list.size() > 0) {
                msgList.clear();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setState(true);
                    msgList.add(list.get(i));
                }
                adapter.setListData(list, manageMode);
                lvList.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }
            Log.d("全选的list长度===", "" + msgList.size());
        } else {
            selectMode = true;
            tvSelect.setText(getString(R.string.hint_select_all));
            if (list.size() > 0) {
                msgList.clear();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setState(false);
                }
                adapter.setListData(list, manageMode);
                lvList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            Log.d("反选的list长度=======", "" + msgList.size());
        }
    }


    /**
     * For each checked row, clears the source record's reminder time and then deletes the reminder
     * row. msgList itself is left unchanged; the caller reloads the list afterwards.
     */
    public void deleteSelect() {
        for (int i = 0; i < msgList.size(); i++) {
            int id = msgList.get(i).getId();
            int type = msgList.get(i).getType();
            int msgId = msgList.get(i).getMsgId();
            updateCurrentDataSource(type, msgId);
            IbandDB.getInstance().deleteCrrentData(id);
        }

        Log.d("当前选中的list长度=====", "" + msgList.size());

    }


    /**
     * Uses the same layout as deleteDialog with a fixed title. Delete runs deleteSelect, reloads
     * the list, and then calls SyncReminder.sendReminder.
     */
    public void deleteSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_to_do_reminder_delete, null);
        TextView tvTitle = view.findViewById(R.id.tv_delete_dialog_reminder_title);
        TextView tvDelete = view.findViewById(R.id.tv_to_do_dialog_delete_ok);
        TextView tvCancel = view.findViewById(R.id.tv_to_do_dialog_delete_cancel);
        final Dialog dialog = builder.create();
        dialog.show();
        tvTitle.setText("您确认删除这些文章吗");
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteSelect();
                list.clear();
                updateAdapter();
                dialog.dismiss();
                SyncReminder.getInstance(mContext).sendReminder();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


}
