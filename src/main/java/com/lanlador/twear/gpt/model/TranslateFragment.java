package com.lanlador.twear.gpt.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanlador.twear.gpt.adapter.FragmentTranslateMsgAdapter;
import com.lanlador.twear.gpt.bean.FragmentAskModel;
import com.lanlador.twear.gpt.bean.FragmentTranslateModel;
import com.lanlador.twear.gpt.bean.FragmentTranslateMsgEntity;
import com.lanlador.twear.gpt.bean.HealthAskModel;
import com.lanlador.twear.gpt.bean.ToDoReminderModel;
import com.lanlador.twear.gpt.main.SyncReminder;
import com.lanlador.twear.gpt.view.dialog.HoldToTalkDialog;
import com.lanlador.twear.gpt.view.util.AudioPlayListener;
import com.lanlador.twear.gpt.view.util.AudioRecoderUtils;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list field is the only data source for the adapter, so every add, update or save below works
 * on list positions and on the newest pair being the last two entries.
 */
public class TranslateFragment extends BaseEventFragment {

    @BindView(R.id.et_fragment_translate_content)
    EditText etContent;
    @BindView(R.id.lv_fragment_translate_message)
    ListView lvMessage;
    @BindView(R.id.rl_fragment_translate_write)
    RelativeLayout rlWrite;
    @BindView(R.id.rl_fragment_translate_say)
    RelativeLayout rlSay;
    @BindView(R.id.tv_fragment_translate_talk)
    TextView tvTalk;

    private FragmentTranslateMsgAdapter adapter;
    /**
     * Index 0 is an empty placeholder; after it, sent entries use type 2 and reply entries type 1,
     * always in that order, so replies sit at even indices and their sent text is at the index
     * just before.
     */
    private List<FragmentTranslateMsgEntity> list = new ArrayList<>();
    private EventManager asr;
    private EventListener myListener;
    private HoldToTalkDialog holdToTalkDialog;
    private Thread queryThread = null;
    /**
     * Written on the request callback thread and read inside the posted UI runnable, so it carries
     * the reply across threads.
     */
    private String needResult = "";
    /**
     * Set by getPlatform before shareText runs, and read in the install-check callback when the
     * client is missing.
     */
    private String notInstallString = "";
    private MyPlatformActionListener myPlatformActionListener = null;
    private String TAG = "TranslateFragment";
    private ShareDialog shareDialog;
    float downX;
    float downY = 0;
    float moveX;
    float moveY;
    boolean isCancel = false;

    private int phoneHeight;
    private ReminderTimeDialog reminderTimeDialog;
    /**
     * reminderModel, sendMsg, recieveMsg and msgId are filled when a reminder is requested, and
     * saveReminderData reads them after the time is picked.
     */
    private ToDoReminderModel reminderModel;
    private String addReminderTime = "";
    private String recieveMsg;
    private String sendMsg;
    /**
     * Display names read from the activity's title views; toLanguageValue is also stored with each
     * reply and later picks the speech locale.
     */
    private String fromLanguageValue = "";
    private String toLanguageValue = "";
    private FragmentTranslateModel fragmentTranslateModel;
    /**
     * Codes sent in the request; these defaults stay until setLanguageCode matches a display name,
     * and an unmatched name keeps the previous code.
     */
    private String targetLanguage = "en";
    private String sourceLanguage = "zh";
    private TextToSpeech textToSpeech;
    /**
     * True while nothing is being spoken; onAudioPlay uses it as a play/stop toggle.
     */
    private boolean audioPlayState = true;
    /**
     * List position of the utterance being spoken; it also serves as the utterance id, so onDone
     * can tell whether the latest utterance finished.
     */
    private int currentPos = 0;
    private Locale locale;
    private int msgId;
    private AudioRecoderUtils mAudioRecoderUtils;
    /**
     * Non-null means a delayed refresh is already scheduled, which blocks a second one until
     * deleteCompleteReminder clears it.
     */
    private Thread autoRefreshThread = null;
    /**
     * Gate for the auto refresh: send clears it so a pending reply is not disturbed, and
     * onTypeOver and onDestroy change it again.
     */
    private boolean isRefresh = true;
    /**
     * First visible position and its top offset, saved when scrolling stops; both zero means no
     * saved position, so refreshes jump to the bottom.
     */
    private int scrollFirstItem = 0;
    private int scrollFirstTop = 0;
    /**
     * True from send until the reply or the failure text is saved; refreshData uses it to skip the
     * last pair, which has no database row yet.
     */
    private boolean isQueryPending = false;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup parent) {
        // ButterKnife binds the annotated view fields to this root, so they are null until this
        // runs.
        root = inflater.inflate(R.layout.fragment_translate, parent, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        etContent.setMaxLines(8);
        myPlatformActionListener = new MyPlatformActionListener();
        // initData must come first because it creates the adapter that the setSelection call below
        // reads.
        initData();
        initAudio();
        lvMessage.setSelection(adapter.getCount() - 1);
        lvMessage.setDividerHeight(0);
        // Reads the language names from views owned by the hosting activity, so it needs the
        // fragment to be attached.
        setLanguageCode();
    }

    /**
     * Rebuilds the list from the database, showing at most the five newest rows, each as a sent
     * entry followed by a reply entry that carries the row's reminder time, id and language. For
     * example, with 8 rows num is 3, rows 3 to 7 are loaded, and the list ends with 11 entries.
     */
    public void initData() {
        String language = mContext.getResources().getConfiguration().getLocales().get(0).getLanguage();
        // Placeholder at index 0 with message id -1; every index calculation in this class assumes
        // it is present.
        FragmentTranslateMsgEntity entity2 = new FragmentTranslateMsgEntity("", 0, "", -1, true, "");
        list.add(entity2);
        List<FragmentTranslateModel> dbList = IbandDB.getInstance().getTranslateAll();
        // With no rows neither branch runs and the list holds only the placeholder.
        if ((dbList.size() > 0) && (dbList.size() <= 5)) {
            for (int i = 0; i < dbList.size(); i++) {
                FragmentTranslateModel dbModel = dbList.get(i);
                FragmentTranslateMsgEntity entity = new FragmentTranslateMsgEntity(dbModel.getSendMessage(), 2, "", -1, true, "");
                FragmentTranslateMsgEntity entity1 = new FragmentTranslateMsgEntity(dbModel.getReceiveMessage(), 1, dbModel.getReminderTime(), dbModel.getId(), true, dbModel.getCurrentLanguage());
                list.add(entity);
                list.add(entity1);
            }
        } else if (dbList.size() > 5) {
            int num = dbList.size() - 5;
            for (int i = 0; i < 5; i++) {
                FragmentTranslateModel dbModel = dbList.get(num + i);
                FragmentTranslateMsgEntity entity = new FragmentTranslateMsgEntity(dbModel.getSendMessage(), 2, "", -1, true, "");
                FragmentTranslateMsgEntity entity1 = new FragmentTranslateMsgEntity(dbModel.getReceiveMessage(), 1, dbModel.getReminderTime(), dbModel.getId(), true, dbModel.getCurrentLanguage());
                list.add(entity);
                list.add(entity1);
            }

        }

        // The adapter's flag is true only when the system language is "zh"; languageChangeHan
        // updates the same flag later.
        if (language.equals("zh")) {
            adapter = new FragmentTranslateMsgAdapter(mContext, list, lvMessage, true);
            lvMessage.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new FragmentTranslateMsgAdapter(mContext, list, lvMessage, false);
            lvMessage.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }

    public void initAudio() {
        // Reacts to two recognizer events: a final partial result opens a confirmation dialog with
        // the recognized text, and a finish event with an error closes the dialog and shows a
        // toast.
        myListener = new EventListener() {
            @Override
            public void onEvent(String name, String params, byte[] data, int offset, int length) {
                Log.d("语音识别返回=========", "name=" + name + ",params=" + params);
                if (name.equals("asr.partial")) {
                    if (params != null) {
                        if (!params.isEmpty()) {
                            // Intermediate partial results are ignored; only a payload marked as
                            // the final result goes on.
                            if (params.contains("\"final_result\"")) {

                                // The lazy pattern matches from the first "[" to the next comma;
                                // the substring then skips two characters after the bracket and
                                // drops three before the comma to get the recognized text.
                                String re1 = "\\[(.*?),";
                                Pattern r = Pattern.compile(re1);
                                Matcher m = r.matcher(params);

                                if (m.find()) {
                                    int startPos = m.group(0).indexOf("[");
                                    int endPos = m.group(0).indexOf(",");
                                    String s_result = m.group(0).substring(startPos + 2, endPos - 3);
                                    // initStop created the waiting dialog, which is closed before
                                    // the mode-3 dialog replaces it; that dialog's button passes
                                    // its text to send, and an empty text sends nothing.
                                    holdToTalkDialog.cancel();
                                    holdToTalkDialog = new HoldToTalkDialog(mContext, 3, s_result, new HoldToTalkDialog.OnButtonClickListening() {
                                        @Override
                                        public void buttonState(String message) {
                                            if (!message.equals("")) {
                                                send(message);
                                            }
                                        }
                                    });
                                    holdToTalkDialog.setCanceledOnTouchOutside(false);
                                    holdToTalkDialog.setCancelable(false);
                                    holdToTalkDialog.show();
                                }

                            }
                        }
                    }
                } else if (name.equals("asr.finish")) {
                    // A non-zero error code or an unparseable payload both lead to the same toast
                    // and close the dialog.
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        int error = jsonObject.getInt("error");
                        if (error != 0) {
                            String tips = mContext.getString(R.string.hint_chat_gpt_speech_result);
                            Toast.makeText(mContext, tips, Toast.LENGTH_LONG).show();
                            holdToTalkDialog.cancel();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        String tips = mContext.getString(R.string.hint_chat_gpt_speech_result);
                        Toast.makeText(mContext, tips, Toast.LENGTH_LONG).show();
                        holdToTalkDialog.cancel();
                    }

                }
            }
        };

        //EventManager实例化
        asr = EventManagerFactory.create(mContext, "asr");
        //注册己方的输出事件类
        asr.registerListener(myListener);

        // Speech output is set up together with recognition, so both exist before any touch or
        // play event.
        initTextToSpeech();
    }

    private void initTextToSpeech() {
        // Engine setup finishes asynchronously; pitch, rate and the progress listener are applied
        // only when onInit reports SUCCESS.
        textToSpeech = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) { // 如果装载TTS引擎成功
                    textToSpeech.setPitch(1.0f); // 设置音调，值越大声音越尖（女生），值越小则变成男声,1.0是常规
                    textToSpeech.setSpeechRate(1.0f);  //设置语速
                    utteranceLinstener();
                }
            }
        });

    }

    /**
     * Only onDone does anything: it marks playback idle when the finished utterance is the one
     * started last, so an older utterance that ends later cannot reset the toggle.
     */
    private void utteranceLinstener() {
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // Utterance ids are always String.valueOf of a list position set in onAudioPlay,
                // so the conversion back to an integer matches currentPos.
                if (Integer.valueOf(utteranceId) == currentPos) {
                    audioPlayState = true;
                }

            }

            @Override
            public void onError(String utteranceId) {
            }
        });
    }

    /**
     * Message 1, posted a second later by autoRefresh, first deletes expired reminders and then
     * reloads reminder times into the list, in that order so the display reflects the deletions.
     */
    Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                deleteCompleteReminder();
                refreshReminderData();
            }
        }
    };

    /**
     * Bound to the main looper because the language-change event is delivered on a background
     * thread, and the adapter must be touched on the UI thread.
     */
    private Handler languageChangeHan= new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String language = mContext.getResources().getConfiguration().getLocales().get(0).getLanguage();
                Log.d(TAG,"=========================language="+language);
                if (language.equals("zh")){
                    adapter.setSystemLanguage(true);
                }else {
                    adapter.setSystemLanguage(false);
                }
                adapter.notifyDataSetChanged();
            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen re-reads reply text and reminder times that other screens may
        // have changed.
        refreshData();
    }

    /**
     * Copies reply text and reminder time from the newest database rows into the reply entries on
     * screen, matching them from the end.
     */
    private void refreshData(){
        List<FragmentTranslateModel> dbList = IbandDB.getInstance().getTranslateAll();

        // Index 0 is the placeholder entry and every exchange after it is a sent/received pair, so
        // (size - 1) / 2 counts pairs. For example, 11 entries give 5 pairs, with received entries
        // at indices 2, 4, 6, 8 and 10.
        // A pair whose reply is still pending has no database row yet and is left out.
        int messageSize = (list.size() - 1) / 2 - (isQueryPending ? 1 : 0);
        // For example, with 20 rows and 5 finished pairs, messageStartId is 15, so list index 2
        // takes row 15 and index 10 takes row 19.
        int messageStartId = dbList.size() - messageSize;
        // When the database holds fewer rows than the list has pairs, messageStartId is negative
        // and nothing is changed.
        if ((messageStartId >= 0) && (messageSize > 0)) {
            for (int i = 1; i < messageSize + 1; i++) {
                list.get(i * 2).setReminderTime(dbList.get(messageStartId + i - 1).getReminderTime());
                list.get(i * 2).setMessage(dbList.get(messageStartId + i - 1).getReceiveMessage());
            }
            adapter.setListData(list);
            lvMessage.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            lvMessage.setSelection(adapter.getCount() - 1);
        }
    }

    /**
     * Schedules one cleanup-and-refresh on han after a second; the thread only posts the message,
     * so the work runs on han's thread, and nothing is scheduled while isRefresh is false or a
     * refresh is already pending.
     */
    private void autoRefresh() {
        Log.d(TAG,"=========================自动刷新,isRefresh="+isRefresh);
        if (isRefresh) {
            if (autoRefreshThread == null) {
                autoRefreshThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        han.sendEmptyMessageDelayed(1, 1000 * 1);
                    }
                });
                autoRefreshThread.start();
            }
        }
    }

    /**
     * Same alignment as refreshData but counts every pair, since it only runs while no reply is
     * pending, and it restores the saved scroll position instead of always jumping to the bottom.
     */
    private void refreshReminderData() {
        List<FragmentTranslateModel> dbList = IbandDB.getInstance().getTranslateAll();

        int messageSize = (list.size() - 1) / 2;
        int messageStartId = dbList.size() - messageSize;
        if ((messageStartId >= 0) && (messageSize > 0)) {
            for (int i = 1; i < messageSize + 1; i++) {
                list.get(i * 2).setReminderTime(dbList.get(messageStartId + i - 1).getReminderTime());
                list.get(i * 2).setMessage(dbList.get(messageStartId + i - 1).getReceiveMessage());
            }
            adapter.setListData(list);
            lvMessage.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Both values zero means the user has not scrolled away, so the view goes to the
            // newest entry.
            if (scrollFirstItem == 0 && scrollFirstTop == 0) {
                lvMessage.setSelection(adapter.getCount() - 1);
            } else {
                lvMessage.setSelectionFromTop(scrollFirstItem, scrollFirstTop);
            }

        }

    }

    /**
     * Deletes every reminder for which TimeUtil.compareReminderTime returns false, the same test
     * displayDateDialog uses to reject a time, and clears the reminder time on the message row it
     * pointed to.
     */
    private void deleteCompleteReminder() {
        new ArrayList<>();
        List<ToDoReminderModel> reminderModelList = IbandDB.getInstance().getAscAll();
        int size = reminderModelList.size();
        if (size>0) {
            for (int i = 0; i < size; i++) {
                if(!TimeUtil.compareReminderTime(reminderModelList.get(i).getTime())) {
                    int delTableId = reminderModelList.get(i).getId();
                    int currentType = reminderModelList.get(i).getType();
                    int currentMsgId = reminderModelList.get(i).getMsgId();
                    IbandDB.getInstance().deleteCrrentData(delTableId);
                    updateCurrentDataSource(currentType, currentMsgId);
                }
            }
        }
        // Clearing the reference lets the next autoRefresh schedule another run.
        autoRefreshThread = null;
    }

    /**
     * The reminder type selects the table to update: 1 for HealthAskModel rows, 20 for
     * FragmentAskModel rows and 21 for this fragment's FragmentTranslateModel rows; any other type
     * leaves the rows unchanged.
     */
    public void updateCurrentDataSource(int currentType, int currentMsgId) {
        switch (currentType) {
            case 1:
                HealthAskModel healthAskModel = IbandDB.getInstance().getHealthIdModel(currentMsgId);
                healthAskModel.setReminderTime("");
                healthAskModel.save();
                break;
            case 20:
                FragmentAskModel fragmentAskModel = IbandDB.getInstance().getIdModel(currentMsgId);
                fragmentAskModel.setReminderTime("");
                fragmentAskModel.save();
                break;
            case 21:
                FragmentTranslateModel fragmentTranslateModel = IbandDB.getInstance().getTranslateIdModel(currentMsgId);
                fragmentTranslateModel.setReminderTime("");
                fragmentTranslateModel.save();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further auto refreshes; the recognizer listener is removed and the speech engine
        // is released so neither calls back into a destroyed fragment.
        isRefresh = false;
        if (asr != null) {
            asr.unregisterListener(myListener);
        }
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }

    @Override
    protected void initListener() {
        // Uses the adapter created in initData, so it must exist before this runs.
        adapter.setOnItemClickListener(new OnGptItemClickListener() {
            @Override
            public void onTypeStart() {
                Log.d(TAG,"onTypeStart");
            }

            // Once the reply typing animation ends, auto refresh is allowed again and the saved
            // scroll is reset so the next refresh jumps to the bottom.
            @Override
            public void onTypeOver() {
                Log.d(TAG,"onTypeOver");
                if (!isRefresh) {
                    isRefresh = true;
                    scrollFirstItem = 0;
                    scrollFirstTop = 0;
                }
            }

            @Override
            public void onTypeCurrentText(String currentText) {
                Log.d(TAG,"currentText="+currentText);
            }

            @Override
            public void onAdd(int position, boolean isFlag) {
                if (!SyncCustomDial.getInstance(mContext).isRun()) {
                    if (isFlag) {
                        FragmentTranslateMsgEntity entityAudio = list.get(position);
                        FragmentTranslateMsgEntity entityText = list.get(position - 1);
                        recieveMsg = entityAudio.getMessage();
                        sendMsg = entityText.getMessage();
                        msgId = entityAudio.getMessageId();
                        displayDateDialog(position);

                    } else {
                        int id = list.get(position).getMessageId();
                        // Type 21 matches the type saveReminderData writes, so only reminders
                        // created here are cancelled.
                        IbandDB.getInstance().cancelAdd(id, 21);
                        list.get(position).setReminderTime("");
                        adapter.notifyDataSetChanged();
                        FragmentTranslateModel currFragmentAskModel = IbandDB.getInstance().getTranslateIdModel(id);
                        currFragmentAskModel.setReminderTime("");
                        currFragmentAskModel.save();
                        SyncReminder.getInstance(mContext).sendReminder();
                    }
                }
            }

            @Override
            public void onShare(int position) {
                Log.d(TAG, "onShare position=" + position);
                final FragmentTranslateMsgEntity entity = list.get(position);
                showCustomShare(entity.getMessage());
            }

            @Override
            public void onReAsk(int position) {
                Log.d(TAG, "onReAsk position=" + position);
                final FragmentTranslateMsgEntity entity = list.get(position);
                // Only fills the input with the earlier text; sending still needs the send button.
                etContent.setText(entity.getMessage());
            }


        });
        adapter.setAudioPlayListener(new AudioPlayListener() {
            // Works as a toggle: when idle, it picks a locale from the entry's stored language
            // name, with any unmatched name falling back to English, and speaks; when busy, it
            // stops speech and marks playback idle.
            @Override
            public void onAudioPlay(int pos) {
                FragmentTranslateMsgEntity entity = list.get(pos);
                String chatMsg = entity.getMessage();
                String currentLanguage = entity.getCurrentLanguage();
                if (audioPlayState) {
                    currentPos = pos;
                    if (currentLanguage.equals(mContext.getString(R.string.hint_simplified_chinese))) {
                        textToSpeech.setLanguage(Locale.CHINESE);
                    } else if (currentLanguage.equals(mContext.getString(R.string.hint_french))) {
                        textToSpeech.setLanguage(Locale.FRENCH);
                    } else if (currentLanguage.equals(mContext.getString(R.string.hint_german))) {
                        textToSpeech.setLanguage(Locale.GERMAN);
                    } else if (currentLanguage.equals(mContext.getString(R.string.hint_italian))) {
                        textToSpeech.setLanguage(Locale.ITALIAN);
                    } else {
                        textToSpeech.setLanguage(Locale.ENGLISH);
                    }
                    // QUEUE_FLUSH drops anything still queued, and the position-based id lets
                    // onDone recognise this utterance.
                    textToSpeech.speak(chatMsg, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(currentPos));
                    audioPlayState = false;
                } else {
                    textToSpeech.stop();
                    audioPlayState = true;
                }

            }
        });
        tvTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press starts recognition and release or cancel stops it; returning true keeps
                // the rest of the gesture coming to this listener, which the release step depends
                // on.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Languages are read again on each press so that a change in the title
                        // views applies to this recording.
                        setLanguageCode();
                        initStartAll();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        initStop();
                        break;

                }

                return true;
            }
        });

        // Saves the first visible position and its pixel offset when scrolling stops, for
        // refreshReminderData to restore.
        lvMessage.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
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
     * Shows the mode-1 dialog and starts recognition with an empty JSON parameter object; results
     * arrive through myListener.
     */
    public void initStartAll() {
        holdToTalkDialog = new HoldToTalkDialog(mContext, 1, "");
        holdToTalkDialog.setCanceledOnTouchOutside(false);
        holdToTalkDialog.setCancelable(false);
        holdToTalkDialog.show();
        asr.send("asr.start", "{}", null, 0, 0);
    }

    /**
     * Closes the recording dialog, shows the mode-2 dialog while waiting, and stops recognition;
     * the final result or finish event then replaces or closes that dialog.
     */
    public void initStop() {
        holdToTalkDialog.cancel();
        holdToTalkDialog = new HoldToTalkDialog(mContext, 2, "");
        holdToTalkDialog.setCanceledOnTouchOutside(false);
        holdToTalkDialog.setCancelable(false);
        holdToTalkDialog.show();
        asr.send("asr.stop", "{}", null, 0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage msg) {
        switch (msg.getWhat()) {
            case 8005:
                // Event 8005 schedules the delayed reminder cleanup and refresh.
                autoRefresh();
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBackgroundEvent(EventMessage msg) {
        switch (msg.getWhat()) {
            case 1820:
                // Event 1820 is delivered on a background thread, so the adapter update is posted
                // to the main-looper handler one second later.
                languageChangeHan.sendEmptyMessageDelayed(1, 1000 * 1);
                break;
        }
    }

    @OnClick({R.id.fragment_translate_input_write, R.id.fragment_translate_input_say,
            R.id.fragment_translate_input_send})
    public void clicked(View view) {
        // The input_say button shows the write layout and the keyboard, the input_write button
        // shows the say layout and hides it, and the send button reads the languages again and
        // sends the typed text.
        switch (view.getId()) {
            case R.id.fragment_translate_input_say:
                rlSay.setVisibility(View.GONE);
                rlWrite.setVisibility(View.VISIBLE);
                showSoftKeyboard(etContent);
                break;
            case R.id.fragment_translate_input_write:
                rlWrite.setVisibility(View.GONE);
                rlSay.setVisibility(View.VISIBLE);
                hideSoftKeyboard();
                break;
            case R.id.fragment_translate_input_send:
                setLanguageCode();
                String message = etContent.getText().toString();
                send(message);
                break;
        }
    }

    /**
     * Maps the display names in the two title views to the codes sent in the request. For example,
     * a target view showing the hint_german string sets targetLanguage to "de", while French maps
     * to "fra"; a name matching none keeps the previous code.
     */
    private void setLanguageCode() {
        TextView cl = getActivity().findViewById(R.id.chat_translateTitle_tv_currentLanguage);
        TextView tl = getActivity().findViewById(R.id.chat_translateTitle_tv_targetLanguage);
        String fromLanguage = cl.getText().toString();
        String toLanguage = tl.getText().toString();
        fromLanguageValue = fromLanguage;
        toLanguageValue = toLanguage;
        if (fromLanguageValue.equals(mContext.getString(R.string.hint_simplified_chinese))) {
            sourceLanguage = "zh";
        } else if (fromLanguageValue.equals(mContext.getString(R.string.hint_english))) {
            sourceLanguage = "en";
        } else if (fromLanguageValue.equals(mContext.getString(R.string.hint_german))) {
            sourceLanguage = "de";
        } else if (fromLanguageValue.equals(mContext.getString(R.string.hint_italian))) {
            sourceLanguage = "it";
        } else if (fromLanguageValue.equals(mContext.getString(R.string.hint_french))) {
            sourceLanguage = "fra";
        }

        if (toLanguageValue.equals(mContext.getString(R.string.hint_simplified_chinese))) {
            targetLanguage = "zh";
        } else if (toLanguageValue.equals(mContext.getString(R.string.hint_english))) {
            targetLanguage = "en";
        } else if (toLanguageValue.equals(mContext.getString(R.string.hint_german))) {
            targetLanguage = "de";
        } else if (toLanguageValue.equals(mContext.getString(R.string.hint_italian))) {
            targetLanguage = "it";
        } else if (toLanguageValue.equals(mContext.getString(R.string.hint_french))) {
            targetLanguage = "fra";
        }
        Log.d(TAG, "fromLanguage================================" + fromLanguage);
        Log.d(TAG, "toLanguage==================================" + toLanguage);
        Log.d(TAG, "sourceLanguage================================" + sourceLanguage);
        Log.d(TAG, "targetLanguage==================================" + targetLanguage);
    }

    /**
     * Empty text does nothing. Otherwise a sent entry and an empty reply entry are appended, so
     * the reply slot is always the last entry while the request runs.
     */
    private void send(String message) {
        if (message.length() > 0) {
            // Stops auto refresh and marks the pair as pending so that refreshData does not match
            // it against database rows before it is saved.
            isRefresh = false;
            autoRefreshThread = null;
            isQueryPending = true;
            FragmentTranslateMsgEntity entity1 = new FragmentTranslateMsgEntity();
            entity1.setMessage(message);
            entity1.setMsgType(2);
            list.add(entity1);

            FragmentTranslateMsgEntity entity = new FragmentTranslateMsgEntity();
            entity.setMessage("");
            entity.setMsgType(1);
            list.add(entity);

            adapter.notifyDataSetChanged();
            lvMessage.setSelection(lvMessage.getCount() - 1);
            etContent.setText("");
            etContent.clearFocus();
            etContent.setSelected(false);
            hideSoftKeyboard();

            // block typing until the reply arrives
            etContent.setInputType(InputType.TYPE_NULL);
            query(message);
        }
    }

    /**
     * The request JSON is built by hand: the codes are inserted as they are and the user text goes
     * through JSONObject.quote, which escapes quotes and control characters. For example, zh to en
     * with "hello" gives {"from":"zh","to":"en","q":"hello"}. Each call starts a new thread, and
     * UI work from the callback is posted to the UI thread.
     */
    private void query(String queryMessage) {
        String queryString = "{\"from\":" + "\"" + sourceLanguage + "\"," + "\"to\":" + "\"" + targetLanguage + "\"," + "\"q\":" + JSONObject.quote(queryMessage) + "}";
        Log.d(TAG, "queryString======================================>" + queryString);
        queryThread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpService.getInstance().gptTranslateQuery(queryString, new OnResultCallBack() {
                    @Override
                    public void onResult(boolean isSuccess, Object result) {
                        if (isSuccess) {
                            String s_result = result.toString();
                            // An empty parse result is replaced by a resource hint, so the reply
                            // entry never stays blank.
                            needResult = getResult(s_result);
                            if (needResult.equals("")) {
                                needResult = mContext.getString(R.string.hint_chat_gpt_internet_result);
                            }
                            try {
                                // If mActivity is null this throws a NullPointerException, which
                                // is caught and printed.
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
                                    list.get(list.size() - 1).setMessage("不好意思,我暂时无法回答这个问题,请重新发送");
                                    etContent.setInputType(InputType.TYPE_CLASS_TEXT);
                                    adapter.notifyDataSetChanged();
                                    saveMsgData();
                                    isQueryPending = false;
                                    // Assumes the last row is the one saveMsgData just wrote.
                                    FragmentTranslateModel tempModel = IbandDB.getInstance().getTranslateModelLast();
                                    list.get(list.size() - 1).setMessageId(tempModel.getId());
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
     * Reads result.trans_result[0].dst from the response; any missing key or malformed JSON gives
     * the fixed fallback text instead, so an empty string comes back only when dst itself is
     * empty.
     */
    private String getResult(String msg) {
        String s1 = "";
        try {
            JSONObject jsonObject = new JSONObject(msg);
            s1 = jsonObject.getJSONObject("result").getJSONArray("trans_result")
                    .getJSONObject(0)
                    .getString("dst");
        } catch (JSONException e) {
            e.printStackTrace();
            s1 = "不好意思,我暂时无法回答这个问题,请重新发送";
        }
        Log.d(TAG, "need result=" + s1);
        return s1;
    }

    private void updateReceiveData(String sendMessage) {
        // The reply text and language are set before saveMsgData because that method reads the
        // last two entries.
        list.get(list.size() - 1).setMessage(sendMessage);
        list.get(list.size() - 1).setCurrentLanguage(toLanguageValue);
        // allow typing again
        etContent.setInputType(InputType.TYPE_CLASS_TEXT);
        saveMsgData();
        isQueryPending = false;
        // The new row's id is copied to msgId and the reply entry so that reminders and
        // cancellations refer to the row just saved.
        FragmentTranslateModel tempModel = IbandDB.getInstance().getTranslateModelLast();
        msgId = tempModel.getId();
        list.get(list.size() - 1).setMessageId(msgId);
        adapter.updateItem(lvMessage.getCount() - 1, sendMessage);
    }

    /**
     * Builds a "year-month-day hour:min" string from the picker. A time that fails
     * compareReminderTime, or one that already has a reminder, shows a toast and keeps the dialog
     * open; otherwise the time is set on the entry and its row, a reminder is saved, the dialog
     * closes and reminders are synced.
     */
    private void displayDateDialog(int position) {
        reminderTimeDialog = new ReminderTimeDialog(mContext, new ReminderTimeDialog.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String min) {
                // For example, picker values 2, 05, 07, 09 and 30 after a year give year-05-07
                // 09:30, the same string passed to getTimeReminder for the duplicate check.
                String time = year + "-" + month + "-" + day + " " + hour + ":" + min;
                addReminderTime = time;
                boolean czd = TimeUtil.compareReminderTime(time);
                if (czd) {
                    List<ToDoReminderModel> modelList = new ArrayList<>();
                    List<ToDoReminderModel> timeList = IbandDB.getInstance().getTimeReminder(time);
                    if (timeList.size() > 0) {
                        Log.d(TAG, "===================timeList.size=" + timeList.size());
                        ToastUtil.showToast(mContext, getString(R.string.hint_chatgpt_reminder_already_exists));
                    } else {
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

    /**
     * The chosen dialog index goes through getPlatform, which sets the message used when the
     * client is missing, and then to shareText with the reply text.
     */
    private void showCustomShare(final String result) {
        try {
            shareDialog = new ShareDialog(mContext, new ShareDialog.ShareDialogListener() {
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

    /**
     * Maps share dialog indices 0 to 7 to ShareSDK platform names and builds the not-installed
     * message, with the hint first for "zh" and the platform name first otherwise; any other index
     * returns an empty name. For example, index 2 on a non-"zh" locale gives QQ.NAME followed by a
     * space and the hint.
     */
    private String getPlatform(int position) {
        String platform = "";
        locale = getResources().getConfiguration().getLocales().get(0);
        String language = locale.getLanguage();
        switch (position) {
            case 0:
                platform = Wechat.NAME;
                if (language.equals("zh")) {
                    notInstallString = getString(R.string.hint_share_not_install) + getString(R.string.hint_app_wechat);
                } else {
                    notInstallString = platform + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 1:
                platform = WechatMoments.NAME;
                if (language.equals("zh")) {
                    notInstallString = getString(R.string.hint_share_not_install) + getString(R.string.hint_app_wechat);
                } else {
                    notInstallString = platform + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 2:
                platform = QQ.NAME;
                if (language.equals("zh")) {
                    notInstallString = getString(R.string.hint_share_not_install) + platform;
                } else {
                    notInstallString = platform + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 3:
                platform = Facebook.NAME;
                if (language.equals("zh")) {
                    notInstallString = getString(R.string.hint_share_not_install) + platform;
                } else {
                    notInstallString = platform + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 4:
                platform = WhatsApp.NAME;
                if (language.equals("zh")) {
                    notInstallString = getString(R.string.hint_share_not_install) + platform;
                } else {
                    notInstallString = platform + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 5:
                platform = Instagram.NAME;
                if (language.equals("zh")) {
                    notInstallString = getString(R.string.hint_share_not_install) + platform;
                } else {
                    notInstallString = platform + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 6:
                platform = Line.NAME;
                if (language.equals("zh")) {
                    notInstallString = getString(R.string.hint_share_not_install) + platform;
                } else {
                    notInstallString = platform + " " + getString(R.string.hint_share_not_install);
                }
                break;
            case 7:
                platform = SinaWeibo.NAME;
                if (language.equals("zh")) {
                    notInstallString = getString(R.string.hint_share_not_install) + getString(R.string.hint_share_weibo);
                } else {
                    notInstallString = platform + " " + getString(R.string.hint_share_not_install);
                }
                break;
        }
        return platform;
    }

    /**
     * The install check is asynchronous; only when the client is present does it share plain text,
     * with share type 2, through myPlatformActionListener, and otherwise it shows the message from
     * getPlatform.
     */
    public void shareText(String platformName, String result) {
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.isClientValid(new ShareSDKCallback<Boolean>() {
            @Override
            public void onCallback(Boolean ret) {
                if (ret) {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(2);
                    sp.setText(result);
                    platform.setPlatformActionListener(myPlatformActionListener);
                    platform.share(sp);
                } else {
                    ToastUtil.showToast(mContext, notInstallString);
                }
            }
        });
    }

    /**
     * Receives share results; completion and error each post an empty runnable to the UI thread,
     * and errors also print their stack trace.
     */
    class MyPlatformActionListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            throwable.printStackTrace();

            throwable.toString();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int action) {

        }
    }

    /**
     * The entry's message id is the database row id set after saving, so this writes the reminder
     * time on the matching translate row.
     */
    private void updateMsgData(int position, String dateTime) {
        int id = list.get(position).getMessageId();
        Log.d(TAG, "list中的Id================================" + id);
        FragmentTranslateModel currFragmentAskModel = IbandDB.getInstance().getTranslateIdModel(id);
        currFragmentAskModel.setReminderTime(dateTime);
        currFragmentAskModel.save();
    }


    /**
     * Builds a row from the last two list entries, so it must run while the newest pair is still
     * at the end; the language stored is the current target name.
     */
    private void saveMsgData() {
        FragmentTranslateModel dbModel = new FragmentTranslateModel();
        FragmentTranslateMsgEntity entity1 = list.get(list.size() - 2);
        FragmentTranslateMsgEntity entity2 = list.get(list.size() - 1);
        dbModel.setSendMessage(entity1.getMessage());
        dbModel.setReceiveMessage(entity2.getMessage());
        dbModel.setReminderTime(entity2.getReminderTime());
        dbModel.setCurrentLanguage(toLanguageValue);
        dbModel.save();
    }

    /**
     * Saved as type 21 with the sent text as title and the reply as content; msgId links the
     * reminder to its translate row so that updateCurrentDataSource can clear that row's time when
     * the reminder expires.
     */
    private void saveReminderData() {
        reminderModel = new ToDoReminderModel();
        reminderModel.setType(21);
        reminderModel.setTitle(sendMsg);
        reminderModel.setContent(recieveMsg);
        reminderModel.setTime(addReminderTime);
        reminderModel.setState(false);
        reminderModel.setMsgId(msgId);
        reminderModel.save();
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide request is sent only when the input method manager reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        }
    }

    public void showSoftKeyboard(EditText editText) {
        // Focus comes first because showSoftInput acts on the focused view; the flag value 1 is
        // InputMethodManager.SHOW_IMPLICIT.
        editText.requestFocus();
        InputMethodManager mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.showSoftInput(editText, 1);
    }

}
