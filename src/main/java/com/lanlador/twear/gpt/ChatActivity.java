/*
 * Shows a single-turn chat screen: at start it restores the last saved question and answer from
 * IbandDB into a list, or shows a welcome entry when getChat() returns null. send() appends the
 * user's entry plus an empty answer placeholder, locks the input and runs HttpService.gptQuery on
 * a new thread. The reply's "result" text goes to the adapter's updateItem, which types it out;
 * onTypeOver then writes the text into the list and saves the pair through saveLatestChat. A
 * failed reply marks the answer unanswerable and flags the question for re-asking. Answers can
 * also get a reminder time or be shared through ShareSDK.
 */
package com.lanlador.twear.gpt;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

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
import com.lanlador.twear.bean.ChatModel;
import com.lanlador.twear.common.OnGptItemClickListener;
import com.lanlador.twear.common.OnResultCallBack;
import com.lanlador.twear.service.HttpService;
import com.lanlador.twear.view.dialog.ReminderTimeDialog;
import com.lanlador.twear.view.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends Activity {

    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.btn_send)
    ImageView mBtnSend;
    @BindView(R.id.et_sendmessage)
    EditText mEditTextContent;

    /**
     * The adapter receives this same list, so entries added or changed here appear after
     * notifyDataSetChanged; type codes are 0 for the welcome entry, 1 for an answer and 2 for the
     * user's message.
     */
    private ChatMsgViewAdapter mAdapter;
    private List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();

    private Thread queryThread = null;
    private ChatModel chatModel;
    /**
     * Latest parsed answer; written in the network callback, then read on the UI thread by the
     * updateItem runnable and by onTypeOver, which copies it into the last entry.
     */
    private String needResult = "";

    private ShareDialog shareDialog;
    private ReminderTimeDialog reminderTimeDialog;

    /**
     * Filled by getPlatform and read in shareText's client check, so getPlatform must run before
     * shareText for the hint to match the chosen platform.
     */
    private String notInstallString = "";
    private MyPlatformActionListener myPlatformActionListener = null;

    private String TAG = "ChatActivity";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_main);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must come before initData, which uses mListView.
        ButterKnife.bind(this);

        myPlatformActionListener = new MyPlatformActionListener();

        initData();
        // Scrolls to the newest entry: index 1 after a restored pair, index 0 for the lone welcome
        // entry.
        mListView.setSelection(mAdapter.getCount() - 1);

        mAdapter.setOnItemClickListener(new OnGptItemClickListener() {
            @Override
            public void onTypeStart() {
                Log.d(TAG,"onTypeStart");
            }

            @Override
            public void onTypeOver() {
                Log.d(TAG,"onTypeOver");
                // The answer entry keeps an empty message until typing ends and only now receives
                // the text, so any re-render before this point still shows the waiting GIF.
                mDataArrays.get(mDataArrays.size() - 1).setMessage(needResult);
                // Undoes the TYPE_NULL set in send() so the user can type again.
                mEditTextContent.setInputType(InputType.TYPE_CLASS_TEXT);
                saveLatestChat();
            }

            @Override
            public void onTypeCurrentText(String currentText) {
                Log.d(TAG,"currentText=" + currentText);
            }

            @Override
            public void onAdd(int position) {
                String reminderTime = mDataArrays.get(position).getReminderTime();
                // Toggle: with no reminder the date dialog opens; otherwise the reminder is
                // cleared, the row relabeled and the pair saved.
                if(reminderTime.isEmpty()){
                    displayDateDialog(position);
                }else {
                    mDataArrays.get(position).setReminderTime("");
                    mAdapter.notifyDataSetChanged();
                    saveLatestChat();
                }
                Log.d(TAG,"onAdd position=" + position + " reminderTime=" + reminderTime);
            }

            @Override
            public void onShare(int position) {
                Log.d(TAG,"onShare position=" + position);
                ChatMsgEntity entity = mDataArrays.get(position);
                showCustomShare(entity.getMessage());
            }

            @Override
            public void onReAsk(int position) {
                Log.d(TAG,"onReAsk position=" + position);
                ChatMsgEntity entity = mDataArrays.get(position);
                // Only refills the input field; a new query starts when the user presses send.
                mEditTextContent.setText(entity.getMessage());
            }
        });
    }

    public void initData() {
        // A null result means nothing is stored, and a fresh ChatModel with a welcome entry is
        // used instead.
        ChatModel model = IbandDB.getInstance().getChat();
        chatModel  = model;
        if(model == null){
            chatModel = new ChatModel();
            ChatMsgEntity entity = new ChatMsgEntity();
            // type 0: welcome message
            entity.setMsgType(0);
            entity.setMessage(getString(R.string.welcom_to_you_ai));
            mDataArrays.add(entity);
        }else {
            // type 2: user message, type 1: answer
            ChatMsgEntity entity = new ChatMsgEntity(model.getReAsk(),model.getSendMessage(), 2,"");
            ChatMsgEntity entity1 = new ChatMsgEntity(false,model.getReceiveMessage(), 1,model.getReminderTime());
            // Question first, answer second, the same order saveLatestChat reads back from the end
            // of the list.
            mDataArrays.add(entity);
            mDataArrays.add(entity1);
        }
        // The adapter is built after the list is filled and keeps the same list reference.
        mAdapter = new ChatMsgViewAdapter(this, mDataArrays,mListView);
        mListView.setAdapter(mAdapter);
    }

    @OnClick({R.id.tb_back, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                finish();
                break;
            case R.id.btn_send:
                send();
                break;
        }
    }

    /**
     * Empty input does nothing. Example: from [welcome] the list becomes [welcome, question,
     * answer ""], so the placeholder sits at index 2, the position query later updates through
     * getCount() - 1. Its empty message makes the adapter show the waiting GIF.
     */
    private void send() {
        String contString = mEditTextContent.getText().toString();
        if (contString.length() > 0) {
            ChatMsgEntity entity = new ChatMsgEntity();
            entity.setMessage(contString);
            entity.setMsgType(2);
            mDataArrays.add(entity);

            ChatMsgEntity entity1 = new ChatMsgEntity();
            entity1.setMessage("");
            entity1.setMsgType(1);
            mDataArrays.add(entity1);

            mAdapter.notifyDataSetChanged();

            mListView.setSelection(mListView.getCount() - 1);
            mEditTextContent.setText("");

            mEditTextContent.clearFocus();
            mEditTextContent.setSelected(false);
            UiUtil.hideSoftKeyboard(this, mEditTextContent);
            // TYPE_NULL keeps the keyboard from editing the field until onTypeOver or the failure
            // branch restores TYPE_CLASS_TEXT.
            mEditTextContent.setInputType(InputType.TYPE_NULL);
            query(contString);
        }
    }


    private void query(String inputString) {
        // JSONObject.quote adds the surrounding quotes and escapes quotes, backslashes and control
        // characters, so input such as He said "hi" becomes "He said \"hi\"". Only the current
        // question is sent, with no earlier turns.
        String queryString = "{\"messages\":[{\"role\":\"user\",\"content\":" + JSONObject.quote(inputString) + "}]}";
        Log.d(TAG,"queryString=" + queryString);
        queryThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The request runs on this new thread; every UI change in the callback is posted
                // with runOnUiThread.
                HttpService.getInstance().gptQuery(queryString, new OnResultCallBack() {
                    @Override
                    public void onResult(boolean isSuccess, Object result) {
                        // A failed request, a reply that isn't JSON, or one without a "result" key
                        // all give null and take the failure branch.
                        String parsed = isSuccess ? getResult(result.toString()) : null;
                        if (parsed != null) {
                            String s_result = result.toString();
                            // Stored before posting so that updateItem and the later onTypeOver
                            // use the same text.
                            needResult = parsed;
                            try {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        // The last position is the placeholder appended by send();
                                        // updateItem reveals it and starts the typing, while the
                                        // list entry itself changes only in onTypeOver.
                                        mAdapter.updateItem(mListView.getCount() - 1,needResult);
                                    }
                                });
                            } catch (NullPointerException e){
                                e.printStackTrace();
                            }
                            Log.d(TAG, "s_result=" + s_result);
                        } else {
                            Log.d(TAG, "get fail");
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // The last entry is the placeholder answer and the second to
                                    // last is the question; the re-ask flag makes the adapter show
                                    // the question's re-ask control.
                                    mDataArrays.get(mDataArrays.size()-1).setMessage(getString(R.string.unanswerable));
                                    mDataArrays.get(mDataArrays.size()-2).setReAsk(true);
                                    mEditTextContent.setInputType(InputType.TYPE_CLASS_TEXT);
                                    mAdapter.notifyDataSetChanged();
                                    // Saved here because updateItem is not called on failure, so
                                    // no onTypeOver follows to save this pair.
                                    saveLatestChat();
                                }
                            });
                        }
                    }

                });
            }
        });
        queryThread.start();
    }

    /**
     * Reads the "result" string from the reply. Invalid JSON or a missing key yields null.
     */
    private String getResult(String result) {
        String needResult = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            needResult = jsonObject.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
            needResult = null;
        }
        Log.d(TAG, "need result=" + needResult);
        return needResult;
    }

    /**
     * Picker parts are joined as year-month-day hour:minute; the value is stored and saved only
     * when TimeUtil.compareReminderTime accepts it, otherwise a toast appears and the dialog stays
     * open. Back and outside touches can't close it, and this code cancels it only after an
     * accepted time.
     */
    private void displayDateDialog(int position) {
        reminderTimeDialog = new ReminderTimeDialog(this, new ReminderTimeDialog.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                String inputResult = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                if(TimeUtil.compareReminderTime(inputResult)){
                    mDataArrays.get(position).setReminderTime(inputResult);
                    mAdapter.notifyDataSetChanged();
                    saveLatestChat();
                    reminderTimeDialog.cancel();
                }else {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.reminder_time_can_not_less_current_time));
                }
                Log.d(TAG, inputResult);
            }
        });
        reminderTimeDialog.setCanceledOnTouchOutside(false);
        reminderTimeDialog.setCancelable(false);
        reminderTimeDialog.show();
    }

    /**
     * The listener captures the text to share, and getPlatform turns the dialog's chosen position
     * into a ShareSDK platform name.
     */
    private void showCustomShare(String result) {
        try {
            shareDialog = new ShareDialog(this, new ShareDialog.ShareDialogListener() {
                @Override
                public void share(int position) {
                    Log.e("changsha","position=" + position);
                    shareText(getPlatform(position),result);
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.show();
    }

    /**
     * Maps dialog positions 0 to 7 to Wechat, WechatMoments, QQ, Facebook, WhatsApp, Instagram,
     * Line and SinaWeibo, and sets notInstallString as a side effect; any other position returns
     * "" and leaves the hint unchanged. The language comes from the first configured locale on
     * Android N and later, else from the single legacy locale.
     */
    private String getPlatform(int position){
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }
        String language = locale.getLanguage();
        String platform = "";
        switch (position){
            case 0:
                platform = Wechat.NAME;
                // For Chinese the hint comes first, followed by the app's name (a localized string
                // for WeChat and Weibo); otherwise it is the platform name, a space, then the
                // hint, so position 3 gives Facebook.NAME + " " + hint.
                if(language.equals("zh")){
                    notInstallString = getString(R.string.hint_share_not_install) + getString(R.string.hint_app_wechat);
                }else {
                    notInstallString = platform + " " +getString(R.string.hint_share_not_install);
                }
                break;
            case 1:
                platform = WechatMoments.NAME;
                if(language.equals("zh")){
                    notInstallString = getString(R.string.hint_share_not_install) + getString(R.string.hint_app_wechat);
                }else {
                    notInstallString = platform + " " +getString(R.string.hint_share_not_install);
                }
                break;
            case 2:
                platform = QQ.NAME;
                if(language.equals("zh")){
                    notInstallString = getString(R.string.hint_share_not_install) + platform;
                }else {
                    notInstallString = platform + " " +getString(R.string.hint_share_not_install);
                }
                break;
            case 3:
                platform = Facebook.NAME;
                if(language.equals("zh")){
                    notInstallString = getString(R.string.hint_share_not_install) + platform;
                }else {
                    notInstallString = platform + " " +getString(R.string.hint_share_not_install);
                }
                break;
            case 4:
                platform =  WhatsApp.NAME;
                if(language.equals("zh")){
                    notInstallString = getString(R.string.hint_share_not_install) + platform;
                }else {
                    notInstallString = platform + " " +getString(R.string.hint_share_not_install);
                }
                break;
            case 5:
                platform = Instagram.NAME;
                if(language.equals("zh")){
                    notInstallString = getString(R.string.hint_share_not_install) + platform;
                }else {
                    notInstallString = platform + " " +getString(R.string.hint_share_not_install);
                }
                break;
            case 6:
                platform = Line.NAME;
                if(language.equals("zh")){
                    notInstallString = getString(R.string.hint_share_not_install) + platform;
                }else {
                    notInstallString = platform + " " +getString(R.string.hint_share_not_install);
                }
                break;
            case 7:
                platform = SinaWeibo.NAME;
                if(language.equals("zh")){
                    notInstallString = getString(R.string.hint_share_not_install) + getString(R.string.hint_share_weibo);
                }else {
                    notInstallString = platform + " " +getString(R.string.hint_share_not_install);
                }
                break;
        }
        return platform;
    }

    public void shareText(String platName, String result) {
        Platform platform = ShareSDK.getPlatform(platName);
        // isClientValid reports through a callback whether the platform's app can be used; only
        // then is the text shared with share type 2 and this activity's listener, otherwise the
        // hint prepared by getPlatform is toasted.
        platform.isClientValid(new ShareSDKCallback<Boolean>() {
            @Override
            public void onCallback(Boolean aBoolean) {
                if (aBoolean) {
                    Platform.ShareParams params = new Platform.ShareParams();
                    params.setShareType(2);
                    params.setText(result);
                    platform.setPlatformActionListener(myPlatformActionListener);
                    platform.share(params);
                } else {
                    ToastUtil.showToast(getApplicationContext(), notInstallString);
                }
            }
        });
    }

    private void saveLatestChat(){
        // Needs at least two entries, which every caller has after a send or a restore. The
        // second-to-last entry (the question, held in receiveEntity) gives the re-ask flag and
        // sendMessage; the last entry (the answer, in sendEntity) gives receiveMessage and the
        // reminder time, the layout initData rebuilds. chatModel is reused, so each call rewrites
        // the same model before save().
        ChatMsgEntity receiveEntity = mDataArrays.get(mDataArrays.size()-2);
        ChatMsgEntity sendEntity = mDataArrays.get(mDataArrays.size()-1);
        chatModel.setReAsk(receiveEntity.getReAsk());
        chatModel.setSendMessage(receiveEntity.getMessage());
        chatModel.setReceiveMessage(sendEntity.getMessage());
        chatModel.setReminderTime(sendEntity.getReminderTime());
        chatModel.save();
    }


    /**
     * Receives the outcome of shares started in shareText; an error prints its stack trace.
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

}
