/*
 * Runs a chat screen where the user asks an AI model by typing, by hold-to-talk speech
 * recognition, or from a paired watch, and shows each question and reply as a pair of list entries
 * backed by stored FragmentAskModel rows. A send appends a question entry and an empty reply
 * entry, locks input through replyPending, queries HttpService on a worker thread, then on the UI
 * thread fills the reply, stores the pair and copies the new row id onto the reply entry. The
 * in-memory list starts with a placeholder at index 0 followed by question/reply pairs, and index
 * arithmetic throughout relies on that layout. A per-minute time-tick broadcast, relayed through
 * EventBus, drives removal of expired to-do reminders and a reload of reply entries from the
 * database. Replies can also be spoken with TextToSpeech, shared through ShareSDK, copied back
 * into the input box, or given a reminder time that is stored and then pushed with
 * SyncReminder.sendReminder.
 */
package com.lanlador.twear.gpt.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.lanlador.sdk.common.SPUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncCustomDial;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.OnGptItemClickListener;
import com.lanlador.twear.common.OnResultCallBack;
import com.lanlador.twear.gpt.adapter.FragmentAskMsgAdapter;
import com.lanlador.twear.gpt.bean.FragmentAskModel;
import com.lanlador.twear.gpt.bean.FragmentAskMsgEntity;
import com.lanlador.twear.gpt.bean.FragmentTranslateModel;
import com.lanlador.twear.gpt.bean.HealthAskModel;
import com.lanlador.twear.gpt.bean.ToDoReminderModel;
import com.lanlador.twear.gpt.main.ParseAudio;
import com.lanlador.twear.gpt.main.SyncReminder;
import com.lanlador.twear.gpt.view.dialog.HoldToTalkDialog;
import com.lanlador.twear.gpt.view.util.AudioPlayListener;
import com.lanlador.twear.gpt.view.util.AudioRecoderUtils;
import com.lanlador.twear.gpt.view.util.RefreshHintContentListener;
import com.lanlador.twear.gpt.view.util.SyncFragmentAskListener;
import com.lanlador.twear.service.HttpService;
import com.lanlador.twear.view.base.BaseEventFragment;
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
 * Uses root, mActivity and mContext from BaseEventFragment. initListener dereferences adapter,
 * which exists only after initVariables has called initData, so that order has to hold.
 */
public class AskFragment extends BaseEventFragment {

    @BindView(R.id.fragment_ask_frame)
    FrameLayout frameLayout;

    @BindView(R.id.rl_fragment_ask_say)
    RelativeLayout rlSay;
    @BindView(R.id.rl_fragment_ask_write)
    RelativeLayout rlWrite;
    @BindView(R.id.et_fragment_ask_content)
    EditText etContent;

    @BindView(R.id.tv_fragment_ask_talk)
    TextView tvTalk;

    public FragmentAskModel fragmentAskModel;

    public ToDoReminderModel reminderModel;

    @BindView(R.id.lv_fragment_ask_message)
    ListView lvMessage;

    /**
     * Built in initData with a flag that is true for a Chinese locale; languageChangeHan later
     * flips that flag through setLanguage.
     */
    public FragmentAskMsgAdapter adapter;

    /**
     * Layout is index 0 for an empty placeholder (type 0), then pairs of a question (type 2) at
     * odd indices and its reply (type 1) at the following even index, so pair n sits at 2n-1 and
     * 2n.
     */
    public List<FragmentAskMsgEntity> list = new ArrayList<>();

    /**
     * Replaced on every query; each send starts a fresh worker thread for the HTTP call.
     */
    public Thread queryThread = null;

    /**
     * Reply text passed from the network callback to the posted UI runnable; the replyPending
     * guard in send keeps only one query outstanding.
     */
    public String needResult = "";

    public HoldToTalkDialog holdToTalkDialog;

    public ReminderTimeDialog reminderTimeDialog;

    /**
     * Filled by getPlatform just before shareText, whose client-check callback shows it when the
     * chosen app is not installed.
     */
    public String notInstallString = "";

    private MyPlatformActionListener myPlatformActionListener = null;

    public ShareDialog shareDialog;

    private String TAG = "AskFragment";

    float downX;
    /**
     * moveEvent measures vertical travel against downY.
     */
    float downY = 0;
    float moveX;
    float moveY;

    /**
     * Set by moveEvent when the finger has moved more than 20 pixels downward from downY.
     */
    boolean isCancel = false;

    /**
     * Picked reminder time in the form year-month-day hour:minute; saveReminderData stores it as
     * the reminder time.
     */
    public String addReminderTime = "";
    /**
     * Refreshed by getPlatform from the current configuration each time a share target is chosen.
     */
    public Locale locale;
    //语音转文字
    private EventManager asr;
    /**
     * Built in initVariables, registered on asr there and unregistered in onDestroy.
     */
    private EventListener myListener;
    //当前发送的内容
    public String sendMsg;
    //最新发送后返回的对应结果
    public String recieveMsg;
    //当前消息在数据库中的ID
    private int msgId;

    /**
     * True when the play toggle is idle; onAudioPlay sets it false when it starts speaking and
     * back to true when it stops, and onDone resets it for the current utterance.
     */
    private boolean audioPlayState = true;
    private TextToSpeech textToSpeech;
    /**
     * List position of the reply last spoken; also used as the utterance id so onDone can match
     * it.
     */
    private int currentPos = 0;


    public SyncFragmentAskListener syncFragmentAskListener;

    /**
     * Read in initVariables before initData so the adapter is constructed with the real screen
     * height.
     */
    private int phoneHeight;
    private AudioRecoderUtils mAudioRecoderUtils;

    /**
     * Non-null while a delayed reminder refresh is scheduled; deleteCompleteReminder and send set
     * it back to null, which lets autoRefresh schedule again.
     */
    private Thread autoRefreshThread = null;
    /**
     * Gate for the minute-tick refresh: send clears it, onTypeOver and onResume set it again, and
     * onDestroy clears it for good.
     */
    private boolean isRefresh = true;

    /**
     * First visible row and its pixel offset, captured when scrolling stops; both zero means
     * refreshReminderData jumps to the bottom instead of restoring.
     */
    private int scrollFirstItem = 0;
    private int scrollFirstTop = 0;

    /**
     * Marks that a question came from the watch through ParseAudio; it picks which branch of
     * syncAskResult handles the reply.
     */
    private boolean watchAsk = false;
    /**
     * True from the moment a pair is appended until its reply is stored; blocks send, the onResume
     * reload and autoRefresh, because the unstored tail pair would shift the list-to-row mapping
     * by one.
     */
    private boolean replyPending = false;


    /**
     * No-arg Handler, bound to the looper of the thread that constructs the fragment; message 1
     * comes from autoRefresh.
     */
    Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Expired reminders are removed and their source rows cleared first, so the reload
                // right after picks up the emptied reminder times in the same pass.
                deleteCompleteReminder();
                refreshReminderData();

            }
        }
    };


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        root = inflater.inflate(R.layout.fragment_ask, container, false);

        // Binds the @BindView fields and the @OnClick handler against root; any bound field is
        // null before this call.
        ButterKnife.bind(this, root);
        return root;
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "=========================onResume");
        // Skipped while a reply is pending: the tail pair has no row yet, so the pair-to-row
        // mapping in refreshData would be off by one.
        if (!replyPending) {
            isRefresh = true;
            refreshData();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "=========================onPause");
    }

    /**
     * Copies reminder time and reply text from the newest database rows onto the reply entries,
     * assuming the shown pairs match the last rows in order. With 11 entries (placeholder plus
     * five pairs) and 8 rows, listSize is 5 and start is 3, so list[2] takes row 3 and list[10]
     * takes row 7.
     */
    private void refreshData() {

        List<FragmentAskModel> allDatas = IbandDB.getInstance().getModelAll();
        // Pair count: subtracting the placeholder and halving gives 5 for a list of 11 and 0 for a
        // list holding only the placeholder.
        int listSize = (list.size() - 1) / 2;

        int start = allDatas.size() - listSize;

        // A negative start means more pairs are shown than rows exist, and nothing is updated.
        if (start >= 0) {
            if (listSize > 0) {
                for (int i = 1; i < listSize + 1; i++) {
                    list.get(2 * i).setReminderTime(allDatas.get(start + i - 1).getReminderTime());
                    list.get(2 * i).setMessage(allDatas.get(start + i - 1).getReceiveMessage());
                }
                // The adapter is set again before notifying, and the view then scrolls to the last
                // item.
                adapter.setListData(list);
                lvMessage.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                lvMessage.setSelection(adapter.getCount() - 1);
            }
        }

    }

    /**
     * Called on each minute tick; schedules at most one refresh at a time and none while a reply
     * is pending or refresh is paused.
     */
    private void autoRefresh() {

        Log.d(TAG, "=========================自动刷新,isRefresh=" + isRefresh);

        if (isRefresh && !replyPending && autoRefreshThread == null) {
            autoRefreshThread = new Thread(new Runnable() {
                @Override
                public void run() {

                    // The worker thread only posts message 1 to han with a one-second delay, so
                    // the reminder work itself runs on han's thread.
                    han.sendEmptyMessageDelayed(1, 1000);

                }
            });
            autoRefreshThread.start();
        }
    }

    /**
     * Same row-to-reply mapping as refreshData, but it keeps the user's scroll position when one
     * was saved by the scroll listener.
     */
    private void refreshReminderData() {

        List<FragmentAskModel> allDatas = IbandDB.getInstance().getModelAll();
        int listSize = (list.size() - 1) / 2;

        int start = allDatas.size() - listSize;

        if (start >= 0) {
            if (listSize > 0) {
                for (int i = 1; i < listSize + 1; i++) {
                    list.get(2 * i).setReminderTime(allDatas.get(start + i - 1).getReminderTime());
                    list.get(2 * i).setMessage(allDatas.get(start + i - 1).getReceiveMessage());
                }
                adapter.setListData(list);
                lvMessage.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // Zero item and zero offset are read as no saved position, so the view sticks to
                // the newest message.
                if (scrollFirstItem == 0 && scrollFirstTop == 0) {
                    lvMessage.setSelection(adapter.getCount() - 1);
                } else {
                    lvMessage.setSelectionFromTop(scrollFirstItem, scrollFirstTop);
                }

            }
        }

    }


    /**
     * Walks every stored reminder, deletes each one whose time TimeUtil.compareReminderTime
     * rejects, and clears the reminder time on the message it came from.
     */
    private void deleteCompleteReminder() {

        List<ToDoReminderModel> currentList = new ArrayList<>();

        List<ToDoReminderModel> timeList = IbandDB.getInstance().getAscAll();

        if (timeList.size() > 0) {
            //遍历提醒记录,删除已过期的
            for (int i = 0; i < timeList.size(); i++) {
                // displayDateDialog accepts a time only when this returns true, so a false result
                // here is treated as an elapsed reminder.
                boolean flag = TimeUtil.compareReminderTime(timeList.get(i).getTime());
                if (!flag) {
                    int id = timeList.get(i).getId();
                    int type = timeList.get(i).getType();
                    int msgId = timeList.get(i).getMsgId();
                    IbandDB.getInstance().deleteCrrentData(id);
                    // Uses the reminder's type and message id to find which table's row to clear.
                    updateCurrentDataSource(type, msgId);

                }
            }
        }
        // Clearing the reference is what lets the next minute tick schedule another refresh.
        autoRefreshThread = null;
    }

    /**
     * Maps a reminder type to its source table and empties that row's reminder time: 1 for
     * HealthAskModel, 20 for this screen's FragmentAskModel, 21 for FragmentTranslateModel; any
     * other type changes nothing.
     */
    public void updateCurrentDataSource(int type, int msgId) {
        switch (type) {
            case 1:
                HealthAskModel healthModel = IbandDB.getInstance().getHealthIdModel(msgId);
                healthModel.setReminderTime("");
                healthModel.save();
                break;
            // Type 20 is the type saveReminderData writes and onAdd cancels for this screen's
            // replies.
            case 20:
                FragmentAskModel model = IbandDB.getInstance().getIdModel(msgId);
                model.setReminderTime("");
                model.save();
                break;
            case 21:
                FragmentTranslateModel translateModel = IbandDB.getInstance().getTranslateIdModel(msgId);
                translateModel.setReminderTime("");
                translateModel.save();
                break;
        }
    }


    /**
     * Counterpart of registerTimeReceiver, called from onDestroy.
     */
    private void unregisterTimeReceiver() {
        getActivity().unregisterReceiver(timeChangeReceiver);
    }

    //注册每分钟的时间变化广播
    private void registerTimeReceiver() {

        IntentFilter filter = new IntentFilter();
        // ACTION_TIME_TICK is sent once a minute and is only delivered to receivers registered at
        // runtime like this one.
        filter.addAction(Intent.ACTION_TIME_TICK);
        getActivity().registerReceiver(timeChangeReceiver, filter);
    }

    /**
     * Filters for the time-tick action and relays it as EventMessage 8005.
     */
    private BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {

                //时间变化
                Log.d(TAG, "========================================时间发生变化");
                // Posting through EventBus lets onMainEvent run autoRefresh on the main thread.
                EventBus.getDefault().post(new EventMessage(8005));

            }
        }
    };


    /**
     * Measures the screen, builds the message list and adapter, and sets up speech recognition,
     * text-to-speech and the minute receiver.
     */
    @Override
    protected void initVariables() {
        //获取手机屏幕高度
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stored before initData, which passes it to the adapter.
        phoneHeight = dm.heightPixels;

        etContent.setMaxLines(8);

        myPlatformActionListener = new MyPlatformActionListener();

        initData();
        // Starts the view at the newest loaded message; the zero divider height removes the gap
        // between chat rows.
        lvMessage.setSelection(adapter.getCount() - 1);
        lvMessage.setDividerHeight(0);
        //百度语音识别回调
        myListener = new EventListener() {
            @Override
            public void onEvent(String name, String params, byte[] data, int offset, int length) {
                Log.d("语音识别返回===========", "name=" + name + ",params=" + params);
                // Only partial events that carry a final result are acted on; intermediate partial
                // results are ignored.
                if (name.equals("asr.partial")) {
                    if (params != null && !params.isEmpty()) {
                        if (params.contains("\"final_result\"")) {
                            // The pattern matches from the first '[' up to the next ','
                            // non-greedily, so only the first result before a comma is considered.
                            Pattern pp = Pattern.compile("\\[(.*?),");
                            Matcher m = pp.matcher(params);
                            if (m.find()) {
                                int begin = m.group(0).indexOf("[");
                                int end = m.group(0).indexOf(",");
                                // Keeps the text from two characters after '[' up to three before
                                // ','; for a ten-character match with ',' at index 9 and '[' at 0
                                // that is indices 2 to 5.
                                String str = m.group(0).substring(begin + 2, end - 3);
                                // Replaces the waiting dialog with a mode-3 dialog showing the
                                // recognized text; its button callback is the path that actually
                                // sends it.
                                holdToTalkDialog.cancel();
                                holdToTalkDialog = new HoldToTalkDialog(mContext, 3, str, new HoldToTalkDialog.OnButtonClickListening() {
                                    @Override
                                    public void buttonState(String msg) {
                                        // An empty string from the dialog is not sent.
                                        if (!msg.equals("")) {
                                            send(msg);
                                        }
                                    }
                                });
                                holdToTalkDialog.setCanceledOnTouchOutside(false);
                                holdToTalkDialog.setCancelable(false);
                                holdToTalkDialog.show();
                            }
                        }
                    }

                } else if (name.equals("asr.finish")) {

                    try {
                        // The finish event carries JSON with an error code; a non-zero code or
                        // unparsable JSON both show the same speech-failure toast and close the
                        // dialog.
                        JSONObject jsonData = new JSONObject(params);
                        int error = jsonData.getInt("error");
                        if (error != 0) {
                            String strError = mContext.getString(R.string.hint_chat_gpt_speech_result);
                            Toast.makeText(mContext, strError, Toast.LENGTH_LONG).show();
                            holdToTalkDialog.cancel();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        String strError = mContext.getString(R.string.hint_chat_gpt_speech_result);
                        Toast.makeText(mContext, strError, Toast.LENGTH_LONG).show();
                        holdToTalkDialog.cancel();
                    }


                }
            }
        };
        // Text-to-speech is configured asynchronously in its init callback, then the recognizer is
        // created and bound to myListener.
        initTextToSpeech();
        asr = EventManagerFactory.create(mContext, "asr");
        asr.registerListener(myListener);

        // Paired with unregisterTimeReceiver in onDestroy.
        registerTimeReceiver();
    }


    /**
     * Seeds the list with the placeholder and at most the last five stored pairs, then builds the
     * adapter with a flag that is true when the first configured locale's language is zh.
     */
    public void initData() {
        LocaleList localeList = mContext.getResources().getConfiguration().getLocales();
        String language = localeList.get(0).getLanguage();

        // Placeholder at index 0; every index formula elsewhere assumes it is present.
        FragmentAskMsgEntity entity = new FragmentAskMsgEntity("", 0, "", -1, true);
        list.add(entity);

        List<FragmentAskModel> allDatas = IbandDB.getInstance().getModelAll();
        // One to five rows are loaded in full; with more, only the last five are loaded, so 8 rows
        // gives start 3 and rows 3 through 7.
        if (allDatas.size() > 0 && allDatas.size() <= 5) {
            for (int i = 0; i < allDatas.size(); i++) {
                FragmentAskModel model = allDatas.get(i);

                FragmentAskMsgEntity entityContent = new FragmentAskMsgEntity(model.getSendMessage(), 2, "", -1, true);
                // Only the reply entry carries the row id, which later lets a reminder or cancel
                // find its row.
                FragmentAskMsgEntity entityReceive = new FragmentAskMsgEntity(model.getReceiveMessage(), 1, model.getReminderTime(), model.getId(), true);
                entityReceive.setAiModel(model.getAiModel());
                list.add(entityContent);
                list.add(entityReceive);
            }
        } else if (allDatas.size() > 5) {
            int start = allDatas.size() - 5;
            for (int i = 0; i < 5; i++) {
                FragmentAskModel model = allDatas.get(start + i);

                FragmentAskMsgEntity entityContent = new FragmentAskMsgEntity(model.getSendMessage(), 2, "", -1, true);
                FragmentAskMsgEntity entityReceive = new FragmentAskMsgEntity(model.getReceiveMessage(), 1, model.getReminderTime(), model.getId(), true);
                entityReceive.setAiModel(model.getAiModel());
                list.add(entityContent);
                list.add(entityReceive);
            }
        }

        if (language.equals("zh")) {
            adapter = new FragmentAskMsgAdapter(mContext, list, lvMessage, phoneHeight, true);
            lvMessage.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new FragmentAskMsgAdapter(mContext, list, lvMessage, phoneHeight, false);
            lvMessage.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Creates the engine and, only on successful init, sets Chinese, normal pitch and rate, and
     * attaches the progress listener.
     */
    private void initTextToSpeech() {
        textToSpeech = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {

                if (status == TextToSpeech.SUCCESS) {
                    int supported = textToSpeech.setLanguage(Locale.CHINESE);
                    //设置音调
                    textToSpeech.setPitch(1.0f);
                    //设置播放语速
                    textToSpeech.setSpeechRate(1.0f);
                    utteranceLinstener();

                }

            }
        });
    }


    /**
     * Utterance ids are list positions as strings, so each callback parses them back to an int.
     */
    private void utteranceLinstener() {
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                int position = Integer.valueOf(utteranceId);
                Log.d(TAG, "========================================开始播放，position=" + position);
            }

            @Override
            public void onDone(String utteranceId) {
                int position = Integer.valueOf(utteranceId);
                // Only the end of the current utterance resets the toggle, so a finished earlier
                // utterance cannot mark a newer one as idle.
                if (position == currentPos) {
                    audioPlayState = true;
                }
                Log.d(TAG, "========================================结束播放，position=" + position);
            }

            @Override
            public void onError(String utteranceId) {
                int position = Integer.valueOf(utteranceId);
                Log.d(TAG, "========================================播放出错，position=" + position);
            }
        });
    }


    /**
     * Wires watch questions, adapter item actions, play, hold-to-talk and scroll tracking; it uses
     * adapter, so initData must already have run.
     */
    @Override
    protected void initListener() {

        // Questions and replies relayed from the watch arrive here and are moved to the UI thread
        // before touching the list or views.
        ParseAudio.setSyncAskListener(new SyncFragmentAskListener() {
            @Override
            public void syncAsk(String sendMsg) {

                mActivity.runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
                        Log.d(TAG, "============================syncWatchResult");
                        syncWatchAsk(sendMsg);
                        // Set after the pair is appended so the matching syncAskResult fills that
                        // pair in the list.
                        watchAsk = true;
                    }
                });
            }

            @Override
            public void syncAskResult(String receiveMsg) {
                if (watchAsk) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Targets the last row of the list view, which is the empty reply
                            // appended by syncWatchAsk, then stores the pair and copies the new
                            // row's id onto it.
                            list.get(lvMessage.getCount() - 1).setMessage(receiveMsg);
                            etContent.setInputType(InputType.TYPE_CLASS_TEXT);
                            //存入数据库
                            saveMsgData();
                            // Cleared after saveMsgData so the stored row is the one getModelLast
                            // returns next.
                            replyPending = false;
                            FragmentAskModel model = IbandDB.getInstance().getModelLast();
                            msgId = model.getId();
                            list.get(list.size() - 1).setMessageId(msgId);

                            adapter.updateItem(lvMessage.getCount() - 1, receiveMsg);
                        }

                    });

                } else {

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Without a pending watch question, the reply is written into the
                            // newest stored row only if that row's reply is still empty, and the
                            // last list entry is updated to match.
                            FragmentAskModel lastModel = IbandDB.getInstance().getModelLast();
                            Log.d(TAG, "================================最后一条数据model=" + lastModel.toString());
                            if (lastModel.getReceiveMessage().equals("")) {
                                lastModel.setReceiveMessage(receiveMsg);
                                lastModel.save();
                                list.get(lvMessage.getCount() - 1).setMessage(receiveMsg);
                                adapter.updateItem(lvMessage.getCount() - 1, receiveMsg);
                            }

                        }

                    });
                }


            }
        });

        mAudioRecoderUtils = new AudioRecoderUtils(mContext);

        adapter.setOnItemClickListener(new OnGptItemClickListener() {
            @Override
            public void onTypeStart() {
                Log.d(TAG, "onTypeStart");
            }

            @Override
            public void onTypeCurrentText(String s) {

            }

            // Re-enables the minute refresh that send paused and resets the saved scroll anchor,
            // so the next refresh jumps to the bottom.
            @Override
            public void onTypeOver() {
                Log.d(TAG, "onTypeOver");
                adapter.notifyDataSetChanged();
                if (!isRefresh) {
                    isRefresh = true;
                    scrollFirstItem = 0;
                    scrollFirstTop = 0;
                }
            }


            @Override
            public void onAdd(int position, boolean reminderTime) {
                Log.d(TAG, "============================================待办提醒发送状态=" + SyncCustomDial.getInstance(mContext).isRun());
                // Ignored while SyncCustomDial reports it is running.
                if (!SyncCustomDial.getInstance(mContext).isRun()) {
                    if (reminderTime) {

                        //设置闹钟提醒时间
                        FragmentAskMsgEntity currentMsg = list.get(position);
                        // The question sits just before its reply, so position-1 gives the
                        // reminder title while the reply gives the content and row id.
                        FragmentAskMsgEntity lastMsg = list.get(position - 1);
                        recieveMsg = currentMsg.getMessage();
                        msgId = currentMsg.getMessageId();
                        sendMsg = lastMsg.getMessage();
                        // These three fields are read later by saveReminderData, after the user
                        // picks a time.
                        displayDateDialog(position);

                    } else {
                        //取消提醒
                        int cancelId = list.get(position).getMessageId();
                        // Removes the type-20 reminder for this row, then clears the time in the
                        // list and in the stored row, and resends the reminders.
                        IbandDB.getInstance().cancelAdd(cancelId, 20);
                        list.get(position).setReminderTime("");
                        adapter.notifyDataSetChanged();
                        FragmentAskModel currentModel = IbandDB.getInstance().getIdModel(cancelId);
                        currentModel.setReminderTime("");
                        currentModel.save();
                        SyncReminder.getInstance(mContext).sendReminder();
                    }

                }


            }

            // Shares the text of the tapped entry through the custom share dialog.
            @Override
            public void onShare(int position) {

                Log.d(TAG, "onShare position=" + position);
                FragmentAskMsgEntity entity = list.get(position);
                showCustomShare(entity.getMessage());
            }

            @Override
            public void onReAsk(int position) {
                Log.d(TAG, "onReAsk position=" + position);
                // Copies the entry text back into the input box for editing; it is not sent until
                // the user taps send.
                FragmentAskMsgEntity entity = list.get(position);
                //将对应的数据返回到输入框
                etContent.setText(entity.getMessage());
            }
        });

        adapter.setRefreshListener(new RefreshHintContentListener() {
            @Override
            public void onSendHintContent(String str) {
                // Hint text chosen in the adapter goes through send, so the same empty and pending
                // guards apply.
                send(str);
            }

            @Override
            public void onRefreshContent(int position) {

            }
        });

        adapter.setAudioPlayListener(new AudioPlayListener() {
            @Override
            public void onAudioPlay(int position) {

                String content = list.get(position).getMessage();

                // A tap while idle starts speaking; any tap while speaking stops, even on a
                // different item.
                if (audioPlayState) {
                    currentPos = position;
                    // QUEUE_FLUSH drops anything still queued, and the position doubles as the
                    // utterance id.
                    textToSpeech.speak(content, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(currentPos));
                    audioPlayState = false;
                } else {
                    textToSpeech.stop();
                    audioPlayState = true;
                }

            }
        });

        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
            @Override
            public void onUpdate(double db, long time) {

            }

            @Override
            public void onStop(String filePath) {


            }
        });


        // Press starts recognition and release or cancel stops it, so the whole gesture maps to
        // one recording.
        tvTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d("AskFragment onTouch==", "手指按下");
                        initStartAll();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        Log.d("AskFragment onTouch==", "手指抬起");
                        initStop();

                        break;
                }
                // Returning true claims the gesture, which is required to receive the move and up
                // events after ACTION_DOWN.
                return true;
            }
        });


        lvMessage.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Saves the first visible position and the top of its view once scrolling settles,
                // for refreshReminderData to restore.
                if (scrollState == SCROLL_STATE_IDLE) {
                    scrollFirstItem = view.getFirstVisiblePosition();
                    View v = view.getChildAt(0);
                    scrollFirstTop = v.getTop();
                    Log.d(TAG, "===============================scrollFirstItem=" + scrollFirstItem + ",scrollFirstTop=" + scrollFirstTop);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


    }

    /**
     * Appends a watch question and an empty reply tagged with ParseAudio.type, without storing
     * anything; the reply is stored when syncAskResult arrives. An empty question adds nothing.
     */
    public void syncWatchAsk(String sendMsg) {
        if (sendMsg.length() > 0) {

            //显示发送的信息
            FragmentAskMsgEntity msgEntityContent = new FragmentAskMsgEntity();
            msgEntityContent.setMessage(sendMsg);
            msgEntityContent.setMsgType(2);
            list.add(msgEntityContent);

            FragmentAskMsgEntity msgEntity = new FragmentAskMsgEntity();
            msgEntity.setMessage("");
            msgEntity.setMsgType(1);
            Log.e("devuser mmp", "syncWatchAsk ParseAudio.type=" + ParseAudio.type);
            msgEntity.setAiModel(ParseAudio.type);
            list.add(msgEntity);
            // Blocks local sends and the resume reload until syncAskResult stores the pair.
            replyPending = true;
            //自动滚动条
            lvMessage.setSelection(lvMessage.getCount() - 1);

            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Sets isCancel when the pointer is more than 20 pixels below downY; for downY 0 and moveY 25
     * it becomes true.
     */
    public void moveEvent(MotionEvent event) {


        moveX = event.getX();
        moveY = event.getY();

        Log.d("moveX======>", moveX + "");
        Log.d("moveY======>", moveY + "");

        if ((moveY - downY) > 20) {
            isCancel = true;
        } else {
            isCancel = false;
        }

    }

    /**
     * Shows the mode-1 dialog, which cannot be dismissed by touch or back, then starts recognition
     * with an empty JSON parameter object.
     */
    public void initStartAll() {


        //开启系统的监听:
        holdToTalkDialog = new HoldToTalkDialog(mContext, 1, "");
        holdToTalkDialog.setCanceledOnTouchOutside(false);
        holdToTalkDialog.setCancelable(false);
        holdToTalkDialog.show();
        // Results come back asynchronously through myListener.
        asr.send("asr.start", "{}", null, 0, 0);

    }


    /**
     * Expects the dialog created by initStartAll; swaps it for the mode-2 dialog and stops
     * recording so the final result can arrive.
     */
    public void initStop() {


        holdToTalkDialog.cancel();
        holdToTalkDialog = new HoldToTalkDialog(mContext, 2, "");
        holdToTalkDialog.setCanceledOnTouchOutside(false);
        holdToTalkDialog.setCancelable(false);
        holdToTalkDialog.show();
        //停止录音,等待识别结果
        asr.send("asr.stop", "{}", null, 0, 0);

    }

    /**
     * Event 8005 is the minute tick relayed by timeChangeReceiver.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage message) {
        switch (message.getWhat()) {
            case 8005:
                autoRefresh();
                break;
        }
    }

    /**
     * Bound to the main looper because the language event is delivered on an EventBus background
     * thread and the adapter must be updated on the main thread.
     */
    private Handler languageChangeHan = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {

                //语言变化
                String language = mContext.getResources().getConfiguration().getLocales().get(0).getLanguage();
                Log.d(TAG, "=========================language=" + language);
                if (language.equals("zh")) {
                    adapter.setLanguage(true);
                } else {
                    adapter.setLanguage(false);
                }
                adapter.notifyDataSetChanged();
            }
        }

    };

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBackgroundEvent(EventMessage message) {

        switch (message.getWhat()) {
            case 1820:

                // Event 1820 schedules the language update on the main thread after one second.
                languageChangeHan.sendEmptyMessageDelayed(1, 1 * 1000);
                break;
        }
    }

    /**
     * The say and write buttons swap which input panel is visible; send submits the typed text.
     */
    @OnClick({R.id.fragment_ask_input_say, R.id.fragment_ask_input_write, R.id.fragment_ask_input_send, R.id.fragment_ask_input_voice})
    public void clicked(View v) {
        switch (v.getId()) {
            case R.id.fragment_ask_input_say:

                rlSay.setVisibility(View.GONE);
                rlWrite.setVisibility(View.VISIBLE);
                // Switching to the typing panel also focuses the field and opens the keyboard.
                showSoftKeyboard(etContent);

                break;


            case R.id.fragment_ask_input_write:
                rlWrite.setVisibility(View.GONE);
                rlSay.setVisibility(View.VISIBLE);
                //关闭键盘

                hideSoftKeyboard();

                break;

            case R.id.fragment_ask_input_send:

                String msg = etContent.getText().toString();
                send(msg);

                break;
        }
    }

    public void send(String msg) {
        // Empty text or an outstanding reply makes the call do nothing, so only one query is in
        // flight at a time.
        if (msg.length() > 0 && !replyPending) {

            // Pauses the minute refresh until onTypeOver and drops any scheduled refresh so it
            // cannot redraw mid-reply.
            isRefresh = false;
            autoRefreshThread = null;
            replyPending = true;


            //显示发送的信息
            FragmentAskMsgEntity msgEntityContent = new FragmentAskMsgEntity();
            msgEntityContent.setMessage(msg);
            msgEntityContent.setMsgType(2);
            list.add(msgEntityContent);

            FragmentAskMsgEntity msgEntity = new FragmentAskMsgEntity();
            msgEntity.setMessage("");
            msgEntity.setMsgType(1);
            // A stored value of 0 tags the reply with model 0; any other value tags it with 12,
            // and the same setting chooses the query path below.
            int aiModel = (int) SPUtil.get(mContext, "data_ai_model", 0);
            if (aiModel == 0) {
                msgEntity.setAiModel(0);
            } else {
                msgEntity.setAiModel(12);
            }
            list.add(msgEntity);

            adapter.notifyDataSetChanged();
            //自动滚动条
            lvMessage.setSelection(lvMessage.getCount() - 1);
            etContent.setText("");
            etContent.clearFocus();
            etContent.setSelected(false);
            hideSoftKeyboard();

            // TYPE_NULL stops typing until the reply handler restores TYPE_CLASS_TEXT.
            etContent.setInputType(InputType.TYPE_NULL);
            int queryModel = (int) SPUtil.get(mContext, "data_ai_model", 0);
            if (queryModel == 0) {
                query(msg);
            } else {
                deepSeekQuery(msg);
            }

        }
    }

    /**
     * Runs gptProduceQuery on a new thread and moves the result to the UI thread, where
     * updateReceiveData fills and stores the pair.
     */
    private void query(String inputString) {
        String queryString = "{\"messages\":[{\"role\":\"user\",\"content\":\"" + inputString + "\"}]}";
        Log.d(TAG, "queryString======================================>" + queryString);
        queryThread = new Thread(new Runnable() {
            @Override
            public void run() {

                HttpService.getInstance().gptProduceQuery(inputString, new OnResultCallBack() {
                    @Override
                    public void onResult(boolean success, Object result) {
                        if (success) {

                            String s_result = result.toString();
                            // getResult returns an empty string when choices is empty; that empty
                            // reply is replaced with the network hint.
                            needResult = getResult(s_result);

                            if (needResult.equals("")) {
                                needResult = mContext.getString(R.string.hint_chat_gpt_internet_result);
                            }
                            // Catches the NullPointerException raised if mActivity is null when
                            // the callback arrives.
                            try {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateReceiveData(needResult);
                                    }
                                });
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            Log.d(TAG, "s_result=" + s_result);
                        } else {
                            // On failure the hint becomes the reply and the pair is still stored,
                            // and the list entry gets the stored row's database id.
                            Log.d(TAG, "get fail");
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    list.get(list.size() - 1).setMessage(mContext.getString(R.string.hint_chat_gpt_internet_result));
                                    etContent.setInputType(InputType.TYPE_CLASS_TEXT);
                                    adapter.notifyDataSetChanged();
                                    //存入数据库
                                    saveMsgData();
                                    replyPending = false;
                                    FragmentAskModel model = IbandDB.getInstance().getModelLast();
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

    /**
     * Same flow as query but through deepSeekQuery and getDeepSeekResult; the failure branch shows
     * the network hint, stores it and copies the new row id.
     */
    private void deepSeekQuery(String inputString) {
        queryThread = new Thread(new Runnable() {
            @Override
            public void run() {

                HttpService.getInstance().deepSeekQuery(inputString, new OnResultCallBack() {
                    @Override
                    public void onResult(boolean success, Object result) {
                        if (success) {

                            String s_result = result.toString();
                            needResult = getDeepSeekResult(s_result);

                            // Replaces an empty content string with the network hint.
                            if (needResult.equals("")) {
                                needResult = mContext.getString(R.string.hint_chat_gpt_internet_result);
                            }
                            try {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateReceiveData(needResult);
                                    }
                                });
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            Log.d(TAG, "s_result=" + s_result);
                        } else {
                            Log.d(TAG, "get fail");
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    list.get(list.size() - 1).setMessage(mContext.getString(R.string.hint_chat_gpt_internet_result));
                                    etContent.setInputType(InputType.TYPE_CLASS_TEXT);
                                    adapter.notifyDataSetChanged();
                                    //存入数据库
                                    saveMsgData();
                                    replyPending = false;
                                    FragmentAskModel model = IbandDB.getInstance().getModelLast();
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

    /**
     * Reads choices[0].message.content; an empty choices array throws JSONException and yields the
     * network hint.
     */
    private String getDeepSeekResult(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            String message = obj.getJSONArray("choices").getJSONObject(0).getJSONObject("message").getString("content");
            Log.e("deepSeekQuery","Result="+message);
            return message;
        } catch (JSONException e) {
            e.printStackTrace();
            return mContext.getString(R.string.hint_chat_gpt_internet_result);
        }
    }

    /**
     * Reads choices[0].message.content, so a body like {"choices":[{"message":{"content":"Hi"}}]}
     * gives "Hi"; an empty array gives "" and a parse error gives the network hint.
     */
    private String getResult(String json) {
        String needResult = "";
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray choicesArray = obj.getJSONArray("choices");
            if (choicesArray.length() > 0) {
                JSONObject messageObject = choicesArray.getJSONObject(0);
                JSONObject contentObj = messageObject.getJSONObject("message");
                needResult = contentObj.getString("content");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            needResult = mContext.getString(R.string.hint_chat_gpt_internet_result);
        }

        Log.d(TAG, "need result=" + needResult);
        return needResult;
    }

    /**
     * Fills the trailing reply, stores the pair, then copies the id of the row just saved onto the
     * entry so reminders can find it.
     */
    private void updateReceiveData(String receiveContent) {
        list.get(list.size() - 1).setMessage(receiveContent);
        etContent.setInputType(InputType.TYPE_CLASS_TEXT);
        //存入数据库
        saveMsgData();
        replyPending = false;
        FragmentAskModel model = IbandDB.getInstance().getModelLast();
        msgId = model.getId();
        list.get(list.size() - 1).setMessageId(msgId);

        adapter.updateItem(lvMessage.getCount() - 1, receiveContent);
    }


    /**
     * Opens a non-cancelable picker; an accepted time becomes the reply's reminder, is stored with
     * the message row and as a to-do reminder, and is then sent with SyncReminder.
     */
    private void displayDateDialog(int position) {
        reminderTimeDialog = new ReminderTimeDialog(mContext, new ReminderTimeDialog.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {

                // Joins the picked parts as year-month-day hour:minute, the same string form
                // compared and stored elsewhere.
                String value = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                addReminderTime = value;
                boolean flag = TimeUtil.compareReminderTime(value);
                if (flag) {

                    List<ToDoReminderModel> timeList = new ArrayList<>();
                    timeList = IbandDB.getInstance().getTimeReminder(value);
                    // A reminder already stored at the exact same time is refused with a toast.
                    if (timeList.size() > 0) {

                        Log.d(TAG, "===================timeList.size=" + timeList.size());
                        ToastUtil.showToast(mContext, getString(R.string.hint_chatgpt_reminder_already_exists));

                    } else {
                        list.get(position).setReminderTime(value);
                        adapter.notifyDataSetChanged();

                        // Updates the message row by id before saving the reminder, so both hold
                        // the same time.
                        updateMsgData(position, value);
                        saveReminderData();

                        reminderTimeDialog.cancel();

                        SyncReminder.getInstance(mContext).sendReminder();
                    }

                } else {
                    ToastUtil.showToast(mContext, getString(R.string.reminder_time_can_not_less_current_time));
                }

                Log.d(TAG, value);
            }
        });

        reminderTimeDialog.setCanceledOnTouchOutside(false);
        reminderTimeDialog.setCancelable(false);
        reminderTimeDialog.show();
    }

    /**
     * The share callback turns the chosen index into a platform name and shares the text through
     * shareText.
     */
    private void showCustomShare(String result) {

        try {
            shareDialog = new ShareDialog(mContext, new ShareDialog.ShareDialogListener() {
                @Override
                public void share(int position) {

                    Log.e("changsha", "position=" + position);
                    String currentPlatform = getPlatform(position);
                    //转文本的方式
                    shareText(currentPlatform, result);

                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.show();
    }

    /**
     * Returns the platform name for indices 0 to 7 and, as a side effect, sets notInstallString
     * for the not-installed toast; any other index returns "".
     */
    private String getPlatform(int curPlatform) {
        String title = "";
        locale = getResources().getConfiguration().getLocales().get(0);
        String language = locale.getLanguage();
        switch (curPlatform) {
            case 0:
                title = Wechat.NAME;
                // In Chinese the hint comes before the app name; otherwise the name comes first,
                // separated by a space.
                if (language.equals("zh")) {
                    notInstallString = getString(R.string.hint_share_not_install) + getString(R.string.hint_app_wechat);
                } else {
                    notInstallString = title + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 1:
                title = WechatMoments.NAME;
                if (language.equals("zh")) {
                    notInstallString = getString(R.string.hint_share_not_install) + getString(R.string.hint_app_wechat);
                } else {
                    notInstallString = title + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 2:
                title = QQ.NAME;
                if (language.equals("zh")) {
                    notInstallString = getString(R.string.hint_share_not_install) + title;
                } else {
                    notInstallString = title + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 3:
                title = Facebook.NAME;
                if (language.equals("zh")) {
                    notInstallString = getString(R.string.hint_share_not_install) + title;
                } else {
                    notInstallString = title + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 4:
                title = WhatsApp.NAME;
                if (language.equals("zh")) {
                    notInstallString = getString(R.string.hint_share_not_install) + title;
                } else {
                    notInstallString = title + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 5:
                title = Instagram.NAME;
                if (language.equals("zh")) {
                    notInstallString = getString(R.string.hint_share_not_install) + title;
                } else {
                    notInstallString = title + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 6:
                title = Line.NAME;
                if (language.equals("zh")) {
                    notInstallString = getString(R.string.hint_share_not_install) + title;
                } else {
                    notInstallString = title + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 7:
                title = SinaWeibo.NAME;
                if (language.equals("zh")) {
                    notInstallString = getString(R.string.hint_share_not_install) + getString(R.string.hint_share_weibo);
                } else {
                    notInstallString = title + " " + getString(R.string.hint_share_not_install);
                }
                break;
        }
        return title;
    }

    /**
     * Checks asynchronously whether the platform's client is present before sharing the text.
     */
    public void shareText(String currentPlatform, String result) {

        Platform platform = ShareSDK.getPlatform(currentPlatform);


        platform.isClientValid(new ShareSDKCallback<Boolean>() {
            @Override
            public void onCallback(Boolean aBoolean) {
                if (aBoolean) {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    // Share type 2 carries the reply as text, with results delivered to
                    // MyPlatformActionListener.
                    shareParams.setShareType(2);
                    shareParams.setText(result);
                    platform.setPlatformActionListener(myPlatformActionListener); // 设置回调

                    platform.share(shareParams);
                } else {
                    // Uses the message prepared by getPlatform for the same platform.
                    ToastUtil.showToast(mContext, notInstallString);
                }
            }
        });
    }

    /**
     * Writes the time onto the stored row whose id is held by the list entry at currentIndex.
     */
    private void updateMsgData(int currentIndex, String updateTime) {
        int currentId = list.get(currentIndex).getMessageId();
        Log.d(TAG, "list中的Id================================" + currentId);
        FragmentAskModel model = IbandDB.getInstance().getIdModel(currentId);
        model.setReminderTime(updateTime);
        model.save();
    }

    /**
     * Stores the last two list entries as one row, so it relies on the pending question and reply
     * being at the tail; the reminder time starts empty.
     */
    private void saveMsgData() {
        FragmentAskModel entity = new FragmentAskModel();
        FragmentAskMsgEntity sendMsgEntity = list.get(list.size() - 2);
        FragmentAskMsgEntity receiveMsgEntity = list.get(list.size() - 1);
        entity.setSendMessage(sendMsgEntity.getMessage());
        entity.setReceiveMessage(receiveMsgEntity.getMessage());
        entity.setReminderTime("");
        entity.setAiModel(receiveMsgEntity.getAiModel());
        entity.save();

    }

    /**
     * Writes a type-20 reminder from the fields set in onAdd and displayDateDialog, not yet marked
     * done.
     */
    private void saveReminderData() {
        //存储到待办事件数据库
        reminderModel = new ToDoReminderModel();
        reminderModel.setType(20);
        reminderModel.setTitle(sendMsg);
        reminderModel.setContent(recieveMsg);
        reminderModel.setTime(addReminderTime);
        reminderModel.setState(false);
        reminderModel.setMsgId(msgId);
        reminderModel.save();

    }


    // 隐藏输入法
    private void hideSoftKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide request is only made when the input method manager reports it is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0
            );
        }
    }

    public void showSoftKeyboard(EditText et) {
        // Focus is requested first so the keyboard is attached to this field.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * Stops auto refresh, the minute receiver, recognition and speech, and detaches from
     * ParseAudio.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        isRefresh = false;
        unregisterTimeReceiver();

        asr.send("asr.cancel", "{}", null, 0, 0);
        asr.unregisterListener(myListener);

        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();

        }
        // Clearing the ParseAudio listener stops watch callbacks from reaching this destroyed
        // fragment.
        ParseAudio.setSyncAskListener(null);


    }

    /**
     * Share callbacks from ShareSDK; completion and error post empty UI runnables, error also
     * prints the stack trace, and cancel does nothing.
     */
    class MyPlatformActionListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {


            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });


        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            throwable.printStackTrace();
            throwable.toString();
            mActivity.runOnUiThread(new Runnable() {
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
