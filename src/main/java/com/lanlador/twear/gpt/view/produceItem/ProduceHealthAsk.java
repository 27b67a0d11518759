/*
 * Runs a health question-and-answer chat screen: typed or spoken questions go to a GPT query
 * service, and the answers are shown in a list and saved to the local database. Answers can also
 * be read aloud, shared to social platforms or turned into dated reminders. The message list holds
 * a leading placeholder followed by alternating question and answer entries, and the database
 * mapping, adapter callbacks and index arithmetic all rely on that layout. A question is appended
 * with an empty answer, and input stays disabled until the background query's callback fills that
 * answer on the UI thread and saves the pair. A time broadcast each minute queues a cleanup that
 * deletes reminders failing the time check and reloads answers; the cleanup is paused from send
 * until the adapter reports its typing is over.
 */
package com.lanlador.twear.gpt.view.produceItem;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.lanlador.applib.utils.TimeUtil;
import com.lanlador.applib.utils.ToastUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncCustomDial;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.OnGptItemClickListener;
import com.lanlador.twear.common.OnResultCallBack;
import com.lanlador.twear.gpt.adapter.HealthAskMsgAdapter;
import com.lanlador.twear.gpt.bean.FragmentAskModel;
import com.lanlador.twear.gpt.bean.FragmentTranslateModel;
import com.lanlador.twear.gpt.bean.HealthAskModel;
import com.lanlador.twear.gpt.bean.HealthAskMsgEntity;
import com.lanlador.twear.gpt.bean.ToDoReminderModel;
import com.lanlador.twear.gpt.main.SyncReminder;
import com.lanlador.twear.gpt.view.GPTToDoList;
import com.lanlador.twear.gpt.view.dialog.HoldToTalkDialog;
import com.lanlador.twear.gpt.view.util.AudioPlayListener;
import com.lanlador.twear.gpt.view.util.RefreshHintContentListener;
import com.lanlador.twear.service.HttpService;
import com.lanlador.twear.view.dialog.ReminderTimeDialog;
import com.lanlador.twear.view.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康问答，ProduceHealthAsk
 */
public class ProduceHealthAsk extends Activity implements EventListener {
    /**
     * Set to this activity in onCreate and used for resources, toasts and the SyncReminder and
     * SyncCustomDial singletons.
     */
    private Context mContext;

    @BindView(R.id.lv_health_ask_message)
    ListView lvMessage;
    @BindView(R.id.rl_health_ask_say)
    RelativeLayout rlSay;//语音输入
    @BindView(R.id.tv_health_ask_talk)
    TextView tvTalk;
    @BindView(R.id.rl_health_ask_write)
    RelativeLayout rlWrite;//文字输入
    @BindView(R.id.et_health_ask_content)
    EditText etContent;

    private int phoneHeight;//手机屏幕高度

    /**
     * Index 0 is a placeholder entity. After it, odd indices hold questions (type 2) and even
     * indices hold answers (type 1), so the question for an answer at index p is at p - 1. Code
     * that edits entries calls notifyDataSetChanged, setListData or updateItem afterwards so the
     * view catches up.
     */
    private List<HealthAskMsgEntity> list = new ArrayList<>();
    private HealthAskMsgAdapter adapter;

    @BindView(R.id.tb_health_ask_title)
    TextView tvTitle;//标题栏

    private Thread queryThread = null;
    private String needResult = "";
    /**
     * Filled by getPlatform just before shareText runs, and shown by shareText's callback when the
     * chosen app is not usable.
     */
    private String notInstallString = "";
    private MyPlatformActionListener myPlatformActionListener = null;
    private String TAG = ProduceHealthAsk.class.getSimpleName();

    /**
     * Set when a time is picked in displayDateDialog and read by saveReminderData right after.
     */
    private String addReminderTime = "";
    private HealthAskModel healthAskModel;
    /**
     * True means idle, so the next play tap starts speech. False means speaking, so the next tap
     * stops it. onDone sets it back to true when the matching utterance ends.
     */
    private boolean audioPlayState = true;//语音播放状态

    private TextToSpeech textToSpeech;

    /**
     * Used as the utterance ID and compared again in onDone. It stays 0 in this class, so every
     * utterance gets the ID "0".
     */
    private int currentPos = 0;

    /**
     * Non-null while a refresh is queued, and autoRefresh only starts a new one while it is null.
     * deleteCompleteReminder and send reset it to null.
     */
    private Thread autoRefreshThread = null;
    /**
     * Gates autoRefresh. send sets it to false while an answer is pending, onTypeOver sets it back
     * to true, and onDestroy sets it to false.
     */
    private boolean isRefresh = true;

    /**
     * Scroll position captured when the list stops scrolling. refreshReminderData restores it
     * unless both values are 0, and onTypeOver resets both to 0 so the next refresh jumps to the
     * bottom.
     */
    private int scrollFirstItem = 0;
    private int scrollFirstTop = 0;

    private HoldToTalkDialog holdToTalkDialog;
    private ReminderTimeDialog reminderTimeDialog;
    private EventManager asr;
    private Locale locale;
    private ShareDialog shareDialog;

    /**
     * Question, answer and answer row ID captured by onAdd for saveReminderData. msgId is also
     * overwritten by updateReceiveData with each newly saved row.
     */
    private String sendMsg;
    private String recieveMsg;
    private int msgId;
    private ToDoReminderModel reminderModel;

    private boolean onAddState;
    /**
     * Lets onDestroy unregister from EventBus only if registerEventBus has run.
     */
    private boolean isRegistEventBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG + "=========", "onCreate");
        setContentView(R.layout.activity_produce_health_ask);
        // Views must be bound before initVariables and initListener touch them. initVariables
        // creates the adapter that initListener then configures, so this order matters.
        ButterKnife.bind(this);
        myPlatformActionListener = new MyPlatformActionListener();

        mContext = this;
        registerEventBus();
        initVariables();
        initListener();
        initTextToSpeech();
        // Creates the speech recognition manager, and this activity receives its events through
        // onEvent.
        asr = EventManagerFactory.create(this, "asr");
        asr.registerListener(this);
    }


    protected void registerEventBus() {
        isRegistEventBus = true;
        EventBus.getDefault().register(this);//订阅
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads answer texts and reminder times from the database each time the screen returns,
        // so reminder changes made while it was paused are shown.
        refreshData();
    }

    private void refreshData() {
        //刷新数据
        List<HealthAskModel> hList = IbandDB.getInstance().getHealthAll();
        // list.size() - 1 counts the entries after the placeholder, and mA is the number of
        // stored question/answer pairs shown; a pair whose answer is still pending is not counted.
        // Example: with 11 entries, mQ = 10 and mA = 5. With 8 stored rows,
        // initHealthId = 3, so answer index 2 takes row 3 and answer index 10 takes row 7.
        int mQ = list.size() - 1;
        int mA = mQ / 2;
        // send sets TYPE_NULL while a question waits for its answer. That last pair has no
        // database row yet, so it is left out of the mapping.
        if (etContent.getInputType() == InputType.TYPE_NULL) {
            mA--;//最后一对尚未保存
        }
        // The pairs shown are matched to the last mA rows returned by getHealthAll.
        int initHealthId = hList.size() - mA;//从哪条数据开始
        // Skips the update when the list shows more pairs than the database holds, or when no pair
        // is shown.
        if (initHealthId >= 0 && mA > 0) {
            for (int i = 1; i < mA + 1; i++) {
                // Answer i sits at list index 2i and takes row initHealthId + i - 1, so pairs line
                // up from the oldest shown to the newest.
                list.get(i * 2).setReminderTime(hList.get(initHealthId + i - 1).getReminderTime());
                list.get(i * 2).setMessage(hList.get(initHealthId + i - 1).getReceiveMessage());
            }
            adapter.setListData(list);
            // Sets the adapter on the list view again, then scrolls to the last item.
            lvMessage.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            lvMessage.setSelection(adapter.getCount() - 1);
        }
    }


    /**
     * 注册广播
     */
    private void registerTimeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // ACTION_TIME_TICK is broadcast once a minute and can only be received by a receiver
        // registered in code. Registration happens in initVariables and is undone in onDestroy.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeChangeReceiver, intentFilter);
    }

    /**
     * 注销广播
     */
    private void unregisterTimeReceiver() {
        // Must pair with the registration in initVariables, because unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        unregisterReceiver(timeChangeReceiver);
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the activity. Message 1 first deletes reminders that fail the time check, then
     * reloads the list, so cleared reminder times show at once.
     */
    private Handler reminderHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                deleteCompleteReminder();
                refreshReminderData();
            }
        }
    };

    private void autoRefresh() {
        Log.d(TAG, "=========================自动刷新,isRefresh=" + isRefresh);
        // Skips the refresh while an answer is pending or still being typed out, and while a
        // previous refresh is still queued.
        if (isRefresh) {
            if (autoRefreshThread == null) {
                autoRefreshThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The thread only posts message 1 with a one second delay. The database
                        // work runs later in the handler, not on this thread.
                        reminderHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                });
                autoRefreshThread.start();
            }
        }
    }

    private void refreshReminderData() {
        //刷新数据
        List<HealthAskModel> hList = IbandDB.getInstance().getHealthAll();
        // Same pair mapping as refreshData, but without its TYPE_NULL adjustment for a pending
        // last pair.
        int mQ = list.size() - 1;
        int mA = mQ / 2;
        int initHealthId = hList.size() - mA;//从哪条数据开始
        if (initHealthId >= 0 && mA > 0) {
            for (int i = 1; i < mA + 1; i++) {
                list.get(i * 2).setReminderTime(hList.get(initHealthId + i - 1).getReminderTime());
                list.get(i * 2).setMessage(hList.get(initHealthId + i - 1).getReceiveMessage());
            }
            adapter.setListData(list);
            lvMessage.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Both values at 0 means no saved scroll, so it jumps to the bottom. Otherwise it
            // restores the first visible item and its top offset from onScrollStateChanged.
            if (scrollFirstItem == 0 && scrollFirstTop == 0) {
                lvMessage.setSelection(adapter.getCount() - 1);
            } else {
                lvMessage.setSelectionFromTop(scrollFirstItem, scrollFirstTop);
            }
        }
    }

    private void deleteCompleteReminder() {
        List<ToDoReminderModel> init_list = new ArrayList<>();
        // Each reminder from getAscAll that fails the time check is deleted, and its source
        // message has its reminder time cleared.
        List<ToDoReminderModel> dbList = IbandDB.getInstance().getAscAll();
        int dbListSize = dbList.size();
        if (dbListSize > 0) {
            for (int i = 0; i < dbListSize; i++) {
                // compareReminderTime is the same check displayDateDialog uses to accept a picked
                // time, and a false result here marks the reminder for deletion.
                boolean compareTime = TimeUtil.compareReminderTime(dbList.get(i).getTime());
                if (!compareTime) {
                    int reminderId = dbList.get(i).getId();
                    int type = dbList.get(i).getType();
                    int msgId = dbList.get(i).getMsgId();
                    IbandDB.getInstance().deleteCrrentData(reminderId);
                    // The reminder's type and message ID select which stored message loses its
                    // reminder time.
                    updateCurrentDataSource(type, msgId);
                }
            }
        }
        // Cleared last so the next time tick can queue a new refresh.
        autoRefreshThread = null;
    }

    //更新当前数据源
    public void updateCurrentDataSource(int reminderType, int msgId) {
        // Type 1 is the type saveReminderData writes on this screen and points at a health answer
        // row. Types 20 and 21 point at rows of the other two models, and any other type changes
        // nothing. Each case saves the loaded model with an empty reminder time.
        switch (reminderType) {
            case 1:
                HealthAskModel healthModel = IbandDB.getInstance().getHealthIdModel(msgId);
                healthModel.setReminderTime("");
                healthModel.save();
                break;
            case 20:
                FragmentAskModel fragmentAskModel = IbandDB.getInstance().getIdModel(msgId);
                fragmentAskModel.setReminderTime("");
                fragmentAskModel.save();
                break;
            case 21:
                FragmentTranslateModel fragmentTranslateModel = IbandDB.getInstance().getTranslateIdModel(msgId);
                fragmentTranslateModel.setReminderTime("");
                fragmentTranslateModel.save();
                break;
        }
    }

    /**
     * 时间变化接收器
     */
    private BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each minute tick tries to queue a reminder cleanup and list reload.
            if (Intent.ACTION_TIME_TICK.equals(action)) {
                Log.d(TAG, "========================================时间发生变化");
                autoRefresh();
            }
        }
    };

    protected void initVariables() {
        //浅色状态
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        etContent.setMaxLines(8);
        tvTitle.setText(getString(R.string.hint_health_q_a));
        // initData creates the adapter, so it must run before the selection below and before
        // initListener uses the adapter.
        initData();
        lvMessage.setSelection(adapter.getCount() - 1);//默认显示最底部
        lvMessage.setDividerHeight(0);
        registerTimeReceiver();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage event) {
        // Only event code 1820 is handled. The language check waits one second before it reads the
        // configuration.
        if (event.getWhat() == 1820) {
            languageChangeHan.sendEmptyMessageDelayed(1, 1000);//一秒钟后再刷新数据
        }
    }

    private Handler languageChangeHan = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Only the first locale is read. A language of "zh" switches the adapter to its
                // true mode and any other language to false, the same flag initData passes at
                // construction.
                String systemLanguage = mContext.getResources().getConfiguration().getLocales().get(0).getLanguage();
                Log.d(TAG, "=========================language=" + systemLanguage);
                if (systemLanguage.equals("zh")) {
                    adapter.setSystemLanguage(true);
                } else {
                    adapter.setSystemLanguage(false);
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // Partial results are ignored until their params contain a final_result marker. Then the
        // recognized text is shown in a confirm dialog.
        if (name.equals("asr.partial")) {
            if (params != null && !params.isEmpty() && params.contains("\"final_result\"")) {
                // The lazy pattern matches from the first '[' to the next ','. The kept text
                // starts two characters after the '[' and ends three characters before the ','.
                // For example, a ten-character match with '[' at 0 and ',' at 9 keeps characters 2
                // through 5.
                Pattern pattern = Pattern.compile("\\[(.*?),");
                Matcher matcher = pattern.matcher(params);
                if (matcher.find()) {
                    int first = matcher.group(0).indexOf("[");
                    int second = matcher.group(0).indexOf(",");
                    String resultString = matcher.group(0).substring(first + 2, second - 3);
                    // Replaces the listening dialog from initStop with a mode 3 dialog. Its button
                    // callback sends the chosen text as a question unless it is empty.
                    holdToTalkDialog.cancel();
                    holdToTalkDialog = new HoldToTalkDialog(this, 3, resultString, new HoldToTalkDialog.OnButtonClickListening() {
                        @Override
                        public void buttonState(String objectSelect) {
                            if (!objectSelect.equals("")) {
                                send(objectSelect);
                            }
                        }
                    });
                    holdToTalkDialog.setCanceledOnTouchOutside(false);
                    holdToTalkDialog.setCancelable(false);
                    holdToTalkDialog.show();
                }
            }
        } else {
            // On asr.finish, a nonzero error code or params that are not valid JSON show the
            // speech failure hint and close the dialog. A zero error leaves the dialog as it is.
            if (name.equals("asr.finish")) {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    int error = jsonObject.getInt("error");
                    if (error != 0) {
                        String result = mContext.getString(R.string.hint_chat_gpt_speech_result);
                        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
                        holdToTalkDialog.cancel();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    String result = mContext.getString(R.string.hint_chat_gpt_speech_result);
                    Toast.makeText(this, result, Toast.LENGTH_LONG).show();
                    holdToTalkDialog.cancel();
                }
            }
        }
    }

    protected void initListener() {
        tvTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing starts recognition, and releasing or cancelling stops it. Returning
                // true keeps the gesture's later events coming to this listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initStartAll();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        initStop();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // Every position the adapter passes here is a list index in the placeholder, question,
        // answer layout.
        adapter.setOnItemClickListener(new OnGptItemClickListener() {
            @Override
            public void onTypeCurrentText(String currentText) {
                Log.d(TAG, "currentText=" + currentText);
            }

            @Override
            public void onTypeStart() {

            }

            @Override
            public void onTypeOver() {
                // Once the adapter finishes typing out an answer, auto refresh is turned back on.
                // The saved scroll is also reset so the next refresh shows the bottom.
                adapter.notifyDataSetChanged();
                if (!isRefresh) {
                    isRefresh = true;
                    scrollFirstItem = 0;
                    scrollFirstTop = 0;
                }
            }

            @Override
            public void onAdd(int position, boolean state) {
                // Adding and cancelling reminders are both ignored while SyncCustomDial reports it
                // is running.
                if (!SyncCustomDial.getInstance(mContext).isRun()) {
                    if (state) {
                        //添加
                        HealthAskMsgEntity reEntity = list.get(position);
                        // position is an answer index, so position - 1 is its question.
                        HealthAskMsgEntity seEntity = list.get(position - 1);
                        recieveMsg = reEntity.getMessage();
                        sendMsg = seEntity.getMessage();
                        msgId = reEntity.getMessageId();
                        // The captured question, answer and row ID are only saved as a reminder
                        // once a valid, unused time is picked.
                        displayDateDialog(position);
                    } else {
                        //取消添加
                        int id = list.get(position).getMessageId();
                        // Cancelling clears the reminder in three places: cancelAdd with type 1 in
                        // the database, the shown entity and the stored answer row. It then pushes
                        // the reminder list through SyncReminder.
                        IbandDB.getInstance().cancelAdd(id, 1);
                        list.get(position).setReminderTime("");
                        adapter.notifyDataSetChanged();
                        HealthAskModel healthModel = IbandDB.getInstance().getHealthIdModel(id);
                        healthModel.setReminderTime("");
                        healthModel.save();
                        SyncReminder.getInstance(mContext).sendReminder();
                    }
                }
            }

            @Override
            public void onShare(int position) {
                Log.d(TAG, "onShare position=" + position);
                HealthAskMsgEntity entity = list.get(position);
                String shareContent = entity.getMessage();
                showCustomShare(shareContent);
            }

            @Override
            public void onReAsk(int position) {
                Log.d(TAG, "onReAsk position=" + position);
                HealthAskMsgEntity entity = list.get(position);
                String reAskMsg = entity.getMessage();
                // Only copies the message into the input box, so the user still has to press send.
                etContent.setText(reAskMsg);
            }
        });

        adapter.setRefreshListener(new RefreshHintContentListener() {
            @Override
            public void onSendHintContent(String hintContent) {
                // Hint content chosen in the adapter is sent as a question, just like typed text.
                send(hintContent);
            }

            @Override
            public void onRefreshContent(int position) {

            }
        });

        adapter.setAudioPlayListener(new AudioPlayListener() {
            @Override
            public void onAudioPlay(int position) {
                String content = list.get(position).getMessage();
                if (audioPlayState) {//开始播放
                    // QUEUE_FLUSH drops any speech still playing. The utterance ID is currentPos
                    // so onDone can match it.
                    textToSpeech.speak(content, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(currentPos));
                    audioPlayState = false;
                } else {//停止播放
                    textToSpeech.stop();
                    audioPlayState = true;
                }
            }
        });

        lvMessage.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Records the first visible item and its top offset whenever scrolling stops,
                    // for refreshReminderData to restore.
                    scrollFirstItem = view.getFirstVisiblePosition();
                    View firstView = view.getChildAt(0);
                    scrollFirstTop = firstView.getTop();
                    Log.d(TAG, "===============================scrollFirstItem=" + scrollFirstItem + ",scrollFirstTop=" + scrollFirstTop);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void initTextToSpeech() {
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                // The language, pitch, rate and progress listener are only set after the engine
                // reports SUCCESS. The language is always Chinese, whatever the system language
                // is.
                if (i == TextToSpeech.SUCCESS) {
                    Locale locale = Locale.CHINESE;
                    textToSpeech.setLanguage(locale);
                    textToSpeech.setPitch(1f); // 音调(1 为正常音调)
                    textToSpeech.setSpeechRate(1f); // 语速(1 为正常语速)
                    utteranceLinstener();
                }
            }
        });
    }

    private void utteranceLinstener() {
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {

            }

            @Override
            public void onDone(String utteranceId) {
                // Utterance IDs are the decimal text of currentPos, so parsing one gives back an
                // int to compare.
                int utteId = Integer.valueOf(utteranceId);
                if (utteId == currentPos) {
                    audioPlayState = true;
                }
            }

            @Override
            public void onError(String utteranceId) {

            }
        });
    }

    public void initStartAll() {
        // Shows a mode 1 dialog the user cannot dismiss, then starts recognition with empty JSON
        // params.
        holdToTalkDialog = new HoldToTalkDialog(this, 1, "");
        holdToTalkDialog.setCanceledOnTouchOutside(false);
        holdToTalkDialog.setCancelable(false);
        holdToTalkDialog.show();
        asr.send("asr.start", "{}", null, 0, 0);
    }

    public void initStop() {
        // Replaces the mode 1 dialog with a mode 2 dialog while recognition stops. onEvent later
        // replaces or closes this dialog.
        holdToTalkDialog.cancel();
        holdToTalkDialog = new HoldToTalkDialog(this, 2, "");
        holdToTalkDialog.setCanceledOnTouchOutside(false);
        holdToTalkDialog.setCancelable(false);
        holdToTalkDialog.show();
        asr.send("asr.stop", "{}", null, 0, 0);
    }

    /**
     * 初始化消息列表数据，最多显示最近的5条问答
     */
    public void initData() {
        LocaleList localeList = mContext.getResources().getConfiguration().getLocales();
        String systemLanguage = localeList.get(0).getLanguage();
        // Placeholder at index 0; every later entry belongs to a question and answer pair.
        HealthAskMsgEntity entity = new HealthAskMsgEntity("", 0, "", -1, true);
        list.add(entity);
        int initHealthId = -1;//从哪条数据开始
        List<HealthAskModel> hList = IbandDB.getInstance().getHealthAll();
        int hListSize = hList.size();
        // Up to five stored rows are all shown, and with more only the last five. For example, 8
        // rows give initHealthId = 3, so rows 3 to 7 fill list indices 1 to 10.
        if (hListSize > 0 && hListSize <= 5) {
            for (int i = 0; i < hListSize; i++) {
                HealthAskModel model = hList.get(i);
                // The question entry has type 2 and ID -1. The answer entry has type 1 and carries
                // the row's reminder time and row ID, which the reminder actions need later.
                HealthAskMsgEntity myEntity = new HealthAskMsgEntity(model.getSendMessage(), 2, "", -1, true);
                HealthAskMsgEntity hintEntity = new HealthAskMsgEntity(model.getReceiveMessage(), 1, model.getReminderTime(), model.getId(), true);
                list.add(myEntity);
                list.add(hintEntity);
            }
        } else {
            if (hListSize > 5) {
                initHealthId = hListSize - 5;
                for (int i = 0; i < 5; i++) {
                    HealthAskModel model = hList.get(initHealthId + i);
                    HealthAskMsgEntity myEntity = new HealthAskMsgEntity(model.getSendMessage(), 2, "", -1, true);
                    HealthAskMsgEntity hintEntity = new HealthAskMsgEntity(model.getReceiveMessage(), 1, model.getReminderTime(), model.getId(), true);
                    list.add(myEntity);
                    list.add(hintEntity);
                }
            }
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The screen height in pixels is passed to the adapter.
        phoneHeight = metrics.heightPixels;
        Log.d(TAG, "================================language=" + systemLanguage);
        // "zh" selects the adapter's true mode, and onMainEvent flips it later if the language
        // changes.
        if (systemLanguage.equals("zh")) {
            adapter = new HealthAskMsgAdapter(this, list, lvMessage, phoneHeight, true);
            lvMessage.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new HealthAskMsgAdapter(this, list, lvMessage, phoneHeight, false);
            lvMessage.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.tb_health_ask_back, R.id.health_ask_input_write, R.id.health_ask_input_say, R.id.health_ask_input_send, R.id.iv_health_ask_to_do})
    public void clicked(View v) {
        switch (v.getId()) {
            case R.id.tb_health_ask_back://返回
                finish();
                break;
            case R.id.health_ask_input_write://切换到语音输入
                // The write button switches to voice input and hides the keyboard. The say button
                // does the reverse and shows the keyboard.
                rlWrite.setVisibility(View.GONE);
                rlSay.setVisibility(View.VISIBLE);
                hideSoftKeyboard();
                break;
            case R.id.health_ask_input_say://切换到文字输入
                rlSay.setVisibility(View.GONE);
                rlWrite.setVisibility(View.VISIBLE);
                showSoftKeyboard(etContent);
                break;
            case R.id.health_ask_input_send://发送
                // Empty text is ignored inside send.
                String content = etContent.getText().toString();
                send(content);
                break;
            case R.id.iv_health_ask_to_do://to do list
                Intent intent = new Intent(this, GPTToDoList.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void send(String content) {
        // Empty content does nothing. Otherwise a question and an empty answer are appended, so
        // the pending answer is the last entry until the reply arrives.
        if (content.length() > 0) {
            // Stops time-tick refreshes while the answer is pending, and lets autoRefresh queue a
            // fresh thread later.
            isRefresh = false;
            autoRefreshThread = null;
            //发送消息
            HealthAskMsgEntity myEntity = new HealthAskMsgEntity();
            myEntity.setMessage(content);
            myEntity.setMsgType(2);
            list.add(myEntity);

            HealthAskMsgEntity hintEntity = new HealthAskMsgEntity();
            hintEntity.setMessage("");
            hintEntity.setMsgType(1);
            list.add(hintEntity);

            adapter.notifyDataSetChanged();
            lvMessage.setSelection(lvMessage.getCount() - 1);
            etContent.setText("");
            etContent.clearFocus();
            etContent.setSelected(false);
            hideSoftKeyboard();
            // TYPE_NULL blocks editing until the reply or failure path restores TYPE_CLASS_TEXT.
            // refreshData also reads it to tell that a pair is still pending.
            etContent.setInputType(InputType.TYPE_NULL);//禁用EditText的编辑功能，使其不再允许输入
            query(content);
        }
    }

    private void query(String content) {
        // This JSON string is only logged. The request passes the raw content to gptProduceQuery.
        String queryString = "{"
                + "\"messages\":[{\"role\":\"user\",\"content\":\"" + content + "\"}]" + "}";
        Log.d(TAG, "queryString======================================>" + queryString);
        queryThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String inputString = content;
                // List and view updates are posted with runOnUiThread rather than done directly in
                // this callback.
                HttpService.getInstance().gptProduceQuery(inputString, new OnResultCallBack() {
                    @Override
                    public void onResult(boolean isSuccess, Object obj) {
                        if (isSuccess) {
                            String s_result = obj.toString();
                            String result = getResult(s_result);
                            // An empty answer, from an empty choices array or empty content, is
                            // replaced with the network hint.
                            if (result.equals("")) {
                                result = mContext.getString(R.string.hint_chat_gpt_internet_result);
                            }
                            final String answer = result;
                            try {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateReceiveData(answer);
                                    }
                                });
                            } catch (NullPointerException ex) {
                                ex.printStackTrace();
                            }

                            Log.d(TAG, "s_result=" + s_result);
                        } else {
                            Log.d(TAG, "get fail");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String content = mContext.getString(R.string.hint_chat_gpt_internet_result);
                                    // On failure the pending answer gets the network hint and is
                                    // still saved as a pair. It is then given the ID of the newest
                                    // stored row.
                                    list.get(list.size() - 1).setMessage(content);
                                    etContent.setInputType(InputType.TYPE_CLASS_TEXT);//启用EditText的编辑功能，使其再允许输入
                                    adapter.notifyDataSetChanged();
                                    saveData();
                                    // saveData has just inserted a row, so getHealthModelLast is
                                    // read after it to get that row's ID.
                                    HealthAskModel model = IbandDB.getInstance().getHealthModelLast();
                                    list.get(list.size() - 1).setMessageId(model.getId());
                                }
                            });
                        }
                    }
                });
            }
        });

        queryThread.start();
    }

    private String getResult(String response) {
        // Reads choices[0].message.content. An empty choices array gives "", and any JSON error,
        // including a missing key, gives the exception hint.
        String obtainResult = "";
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray choices = jsonObject.getJSONArray("choices");
            if (choices.length() > 0) {
                obtainResult = choices.getJSONObject(0).getJSONObject("message").getString("content");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            obtainResult = getString(R.string.hint_chat_gpt_result_exception);
        }
        Log.d(TAG, "need result=" + obtainResult);
        return obtainResult;
    }

    private void updateReceiveData(String content) {
        // The pending answer is the last entry, because send appended it last.
        list.get(list.size() - 1).setMessage(content);
        etContent.setInputType(InputType.TYPE_CLASS_TEXT);//启用EditText的编辑功能，使其再允许输入
        // saveData must run before getHealthModelLast so the ID read belongs to the new row. msgId
        // keeps that ID.
        saveData();
        HealthAskModel model = IbandDB.getInstance().getHealthModelLast();
        msgId = model.getId();
        list.get(list.size() - 1).setMessageId(msgId);
        // The last list position is the new answer, and the adapter is given its text there.
        adapter.updateItem(lvMessage.getCount() - 1, content);
    }

    private void displayDateDialog(int position) {
        //显示日期弹出框
        reminderTimeDialog = new ReminderTimeDialog(ProduceHealthAsk.this, new ReminderTimeDialog.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day,
                                         String hour, String minute) {
                // Builds the year-month-day hour:minute text from the picker's strings. The same
                // text is used for the duplicate lookup and for the saved reminder.
                String time = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                addReminderTime = time;
                boolean compareTime = TimeUtil.compareReminderTime(time);
                // A time that fails compareReminderTime is rejected with a toast, and the dialog
                // stays open.
                if (compareTime) {
                    List<ToDoReminderModel> timeList = new ArrayList<>();
                    timeList = IbandDB.getInstance().getTimeReminder(time);
                    // A reminder already stored at exactly this time blocks the pick, and the
                    // dialog stays open for another choice.
                    if (timeList.size() > 0) {
                        Log.d(TAG, "===================timeList.size=" + timeList.size());
                        ToastUtil.showToast(mContext, getString(R.string.hint_chatgpt_reminder_already_exists));
                    } else {
                        // On success the entity and the stored answer row get the time, and a new
                        // reminder row is saved. The dialog then closes and reminders are pushed
                        // through SyncReminder.
                        list.get(position).setReminderTime(time);
                        adapter.notifyDataSetChanged();
                        updateMsgData(position, time);
                        saveReminderData();
                        reminderTimeDialog.cancel();
                        SyncReminder.getInstance(mContext).sendReminder();
                    }
                } else {
                    ToastUtil.showToast(mContext, getString(R.string.reminder_time_can_not_less_current_time));
                }
                Log.d(TAG, time);
            }
        });
        reminderTimeDialog.setCanceledOnTouchOutside(false);
        reminderTimeDialog.setCancelable(false);
        reminderTimeDialog.show();
    }

    private void showCustomShare(String result) {
        try {
            // Each share pick maps the dialog position to a platform name, which also fills
            // notInstallString, then shares the given text.
            shareDialog = new ShareDialog(this, new ShareDialog.ShareDialogListener() {
                @Override
                public void share(int position) {
                    Log.e("changsha", "position=" + position);
                    String sharePlatform = getPlatform(position);
                    shareText(sharePlatform, result);
                }
            });
        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.show();
    }

    private String getPlatform(int position) {
        String platform = "";
        // Also stores the current first locale in the locale field.
        locale = getResources().getConfiguration().getLocales().get(0);
        String systemLanguage = locale.getLanguage();
        // Positions 0 to 7 map to platform names, and any other position returns "" and leaves
        // notInstallString unchanged. Chinese text puts the not-installed hint before the name,
        // and other languages put the platform name first.
        switch (position) {
            case 0:
                platform = Wechat.NAME;
                if (systemLanguage.equals("zh")) {
                    // Both WeChat positions use the Chinese app-name string in the zh message.
                    // Weibo at position 7 does the same with its own string.
                    notInstallString = getString(R.string.hint_share_not_install) + getString(R.string.hint_app_wechat);
                } else {
                    notInstallString = platform + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 1:
                platform = WechatMoments.NAME;
                if (systemLanguage.equals("zh")) {
                    notInstallString = getString(R.string.hint_share_not_install) + getString(R.string.hint_app_wechat);
                } else {
                    notInstallString = platform + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 2:
                platform = QQ.NAME;
                if (systemLanguage.equals("zh")) {
                    notInstallString = getString(R.string.hint_share_not_install) + platform;
                } else {
                    notInstallString = platform + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 3:
                platform = Facebook.NAME;
                if (systemLanguage.equals("zh")) {
                    notInstallString = getString(R.string.hint_share_not_install) + platform;
                } else {
                    notInstallString = platform + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 4:
                platform = WhatsApp.NAME;
                if (systemLanguage.equals("zh")) {
                    notInstallString = getString(R.string.hint_share_not_install) + platform;
                } else {
                    notInstallString = platform + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 5:
                platform = Instagram.NAME;
                if (systemLanguage.equals("zh")) {
                    notInstallString = getString(R.string.hint_share_not_install) + platform;
                } else {
                    notInstallString = platform + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 6:
                platform = Line.NAME;
                if (systemLanguage.equals("zh")) {
                    notInstallString = getString(R.string.hint_share_not_install) + platform;
                } else {
                    notInstallString = platform + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 7:
                platform = SinaWeibo.NAME;
                if (systemLanguage.equals("zh")) {
                    notInstallString = getString(R.string.hint_share_not_install) + getString(R.string.hint_share_weibo);
                } else {
                    notInstallString = platform + " " + getString(R.string.hint_share_not_install);
                }
                break;
        }
        return platform;
    }


    /**
     * 发送分享消息
     * platform 平台
     */
    public void shareText(String platform, String result) {
        Platform plat = ShareSDK.getPlatform(platform);
        Platform pf = plat;
        // isClientValid reports whether the platform's app is usable. Only then is a text share
        // built; otherwise the toast prepared by getPlatform is shown.
        plat.isClientValid(new ShareSDKCallback<Boolean>() {
            @Override
            public void onCallback(Boolean aBoolean) {
                if (aBoolean) {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    // Share type 2 with only the text set; results go to myPlatformActionListener.
                    sp.setShareType(2);
                    sp.setText(result);
                    pf.setPlatformActionListener(myPlatformActionListener);
                    pf.share(sp);
                } else {
                    ToastUtil.showToast(ProduceHealthAsk.this.getApplicationContext(), notInstallString);
                }
            }
        });
    }

    private void updateMsgData(int position, String time) {
        // The entity at this position carries the stored row ID set in initData or
        // updateReceiveData.
        int id = list.get(position).getMessageId();
        HealthAskModel healthModel = IbandDB.getInstance().getHealthIdModel(id);
        healthModel.setReminderTime(time);
        healthModel.save();//更新
    }

    private void saveData() {
        HealthAskModel model = new HealthAskModel();
        // The question and answer are taken from the last two entries, so this must only run while
        // the newest pair is at the end of the list.
        HealthAskMsgEntity sdata = list.get(list.size() - 2);
        HealthAskMsgEntity rdata = list.get(list.size() - 1);
        model.setSendMessage(sdata.getMessage());
        model.setReceiveMessage(rdata.getMessage());
        model.setReminderTime(rdata.getReminderTime());
        model.save();
    }

    private void saveReminderData() {
        reminderModel = new ToDoReminderModel();
        // Type 1 ties the reminder to a health answer row through msgId. updateCurrentDataSource
        // uses the same type and ID when the reminder is deleted.
        reminderModel.setType(1);
        reminderModel.setTitle(sendMsg);
        reminderModel.setContent(recieveMsg);
        reminderModel.setTime(addReminderTime);
        reminderModel.setState(false);
        reminderModel.setMsgId(msgId);
        reminderModel.save();
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when the input method manager is active, using the input box's window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     */
    public void showSoftKeyboard(EditText et) {
        // Focus comes first so the keyboard attaches to this field. SHOW_IMPLICIT is a request the
        // system may decline.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG + "========", "onDestroy");

        // Stops auto refresh and removes the time receiver registered in initVariables. It also
        // cancels any recognition, detaches the listener and shuts down the speech engine.
        isRefresh = false;
        unregisterTimeReceiver();
        asr.send("asr.cancel", "{}", null, 0, 0);
        asr.unregisterListener(this);
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }

        // Unregisters only when registerEventBus ran, as tracked by the flag.
        if (isRegistEventBus) {
            EventBus.getDefault().unregister(this);//反订阅
        }
    }

    /**
     * Receives share results. Success and error each post an empty task to the UI thread, error
     * also prints its stack trace, and cancel does nothing.
     */
    class MyPlatformActionListener implements PlatformActionListener {

        //成功的时候走的方法
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ProduceHealthAsk.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            //失败的时候走的方法
            throwable.printStackTrace();
            throwable.toString();
            ProduceHealthAsk.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    }

}
