/*
 * Activity that turns a video theme, a style and a length into one prompt and sends it on a
 * background thread through HttpService. It takes the reply's first choice's message content and
 * types it into a TypeTextView. When typing ends, the user can copy the text or save it as a
 * type-4 reminder at a picked time. That reminder is stored through IbandDB and pushed with
 * SyncReminder, and a second tap deletes it again. sendContent, resultContent and addReminderTime
 * are shared fields that feed saveReminderData. addState and currentAddID switch the reminder
 * button between adding and cancelling.
 */
package com.lanlador.twear.gpt.view.produceItem;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanlador.applib.utils.TimeUtil;
import com.lanlador.applib.utils.ToastUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncCustomDial;
import com.lanlador.twear.common.OnResultCallBack;
import com.lanlador.twear.gpt.TypeTextView;
import com.lanlador.twear.gpt.bean.ToDoReminderModel;
import com.lanlador.twear.gpt.main.SyncReminder;
import com.lanlador.twear.gpt.view.MyRadioGroup;
import com.lanlador.twear.gpt.view.util.GPTUtils;
import com.lanlador.twear.gpt.view.util.SoftHideKeyBoardUtil;
import com.lanlador.twear.service.HttpService;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.dialog.ReminderTimeDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProduceShortVideoScript extends BaseActionActivity {

    /**
     * Filled by ButterKnife.bind in initView; they stay null until then, so listeners must be
     * wired only after binding.
     */
    @BindView(R.id.et_short_video_content)
    EditText etContent;
    @BindView(R.id.tv_short_video_currentNumber)
    TextView tvCurrentNumber;
    @BindView(R.id.mrg_short_video_style)
    MyRadioGroup rgStyle;
    @BindView(R.id.mrg_short_video_time)
    MyRadioGroup rgTimeLenth;
    @BindView(R.id.tv_short_video_submit_create)
    TextView tvCreate;
    @BindView(R.id.tv_short_video_resultContent)
    TypeTextView tvContent;
    @BindView(R.id.iv_short_video_submit_image)
    ImageView ivLoading;
    @BindView(R.id.ll_short_video_result)
    LinearLayout llResult;
    @BindView(R.id.sl_chatgpt_short_video)
    ScrollView scrollView;
    @BindView(R.id.ll_short_video_add_reminder)
    LinearLayout addReminder;
    @BindView(R.id.short_video_result_copy)
    TextView tvCopy;
    @BindView(R.id.tv_short_video_add)
    TextView tvAdd;

    private ReminderTimeDialog reminderTimeDialog;
    private ToDoReminderModel reminderModel;

    /**
     * True means the next add-reminder tap opens the time picker; false means a reminder was just
     * saved and the next tap deletes it.
     */
    private boolean addState = true;
    /**
     * Id of the reminder saved last, read right after saving so the cancel path can delete that
     * row.
     */
    private int currentAddID;
    private Thread queryThread = null;

    /**
     * inputString is the full prompt sent out; sendContent is the raw theme, later used as the
     * reminder title.
     */
    private String inputString = "";
    private String sendContent = "";
    /**
     * Both stay empty until a radio button is picked, and then the prompt carries no style or
     * length.
     */
    private String styleType = "";
    private String timeLenth = "";

    /**
     * Built as year-month-day hour:minute from the picker's strings.
     */
    private String addReminderTime = "";
    private String resultContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before binding, or the @BindView lookups find nothing.
        setContentView(R.layout.activity_produce_short_video_script);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        SoftHideKeyBoardUtil.assistActivity(this);//键盘弹起跟随
        setTitleBar(getString(R.string.hint_short_video_script));
    }

    @Override
    protected void initListener() {
        // Passes 500 as the limit that GPTUtils uses to count the input into tvCurrentNumber.
        GPTUtils.editTextCount(etContent,tvCurrentNumber,500);
        GPTUtils.editTextTouchListener(etContent);

        // Maps the checked style button to its localized label; an id not listed leaves styleType
        // unchanged.
        rgStyle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_short_video_emotion:
                        styleType = getString(R.string.hint_emotional);
                        break;
                    case R.id.rb_short_video_funny:
                        styleType = getString(R.string.hint_funny);
                        break;
                    case R.id.rb_short_video_interview:
                        styleType = getString(R.string.hint_interview);
                        break;
                    case R.id.rb_short_video_record:
                        styleType = getString(R.string.hint_record);
                        break;
                    case R.id.rb_short_video_sitcom:
                        styleType = getString(R.string.hint_situational_drama);
                        break;
                    case R.id.rb_short_video_skill_share:
                        styleType = getString(R.string.hint_skill_share);
                        break;
                }
            }
        });

        rgTimeLenth.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Length is stored as a seconds literal; checking the 90 button, for example, sets
                // "90秒".
                switch (checkedId){
                    case R.id.rb_short_video_30:
                        timeLenth = "30秒";
                        break;
                    case R.id.rb_short_video_90:
                        timeLenth = "90秒";
                        break;
                    case R.id.rb_short_video_270:
                        timeLenth = "270秒";
                        break;
                }
            }
        });

    }

    /**
     * One handler serves four ids and branches on the tapped view's id.
     */
    @OnClick({R.id.rl_short_video_submit, R.id.short_video_clear1, R.id.ll_short_video_add_reminder, R.id.short_video_result_copy})
    public void clicked(View view){
        switch (view.getId()){
            case R.id.short_video_clear1:
                etContent.setText("");
                break;
            case R.id.rl_short_video_submit:
                getData();
                break;
            case R.id.ll_short_video_add_reminder:
                addReminderEvent();
                break;
            case R.id.short_video_result_copy:
                copyText();
                break;
        }
    }

    /**
     * 点击添加提醒
     */
    private void addReminderEvent(){
        // Reads the text at tap time; copy and add are not clickable while typing runs (see
        // showContent), so this is the finished reply.
        resultContent = tvContent.getText().toString();
        // Does nothing while SyncCustomDial's isRun reports true.
        if (SyncCustomDial.getInstance(mContext).isRun()){
            return;
        }
        if (addState){
            // An empty result opens no picker.
            if (!resultContent.isEmpty()){
                displayDateDialog();
            }
        }else{
            // Cancel path: deletes the row saved last by id and re-sends the reminders, so the
            // removal is synced too.
            tvAdd.setText(R.string.hint_chatgpt_add);
            addState = true;
            IbandDB.getInstance().deleteCrrentData(currentAddID);
            SyncReminder.getInstance(mContext).sendReminder();
        }
    }

    /**
     * 日期弹框
     */
    private void displayDateDialog(){
        reminderTimeDialog = new ReminderTimeDialog(mContext, new ReminderTimeDialog.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                StringBuilder sb = new StringBuilder();
                sb.append(year).append("-")
                        .append(month).append("-")
                        .append(day).append(" ")
                        .append(hour).append(":")
                        .append(minute);
                addReminderTime = sb.toString();
                // Only a time that TimeUtil.compareReminderTime accepts is saved; otherwise a
                // toast says it can't be earlier than now.
                if (TimeUtil.compareReminderTime(addReminderTime)){
                    List<ToDoReminderModel> timeList = new ArrayList<>();
                    timeList = IbandDB.getInstance().getTimeReminder(addReminderTime);
                    // A reminder already at this exact time string is refused, and the dialog
                    // stays open for another pick.
                    if (timeList.size()>0){
                        Log.d(TAG,"===================timeList.size="+timeList.size());
                        ToastUtil.showToast(mContext,getString(R.string.hint_chatgpt_reminder_already_exists));
                        return;
                    }

                    // Order matters: the row is saved before getCurrentId, which reads the last
                    // row, and sending comes last so the sync includes the new reminder.
                    tvAdd.setText(R.string.hint_chatgpt_cancel);
                    addState = false;
                    reminderTimeDialog.cancel();
                    saveReminderData();
                    getCurrentId();
                    SyncReminder.getInstance(mContext).sendReminder();
                }else {
                    ToastUtil.showToast(mContext,getString(R.string.reminder_time_can_not_less_current_time));
                }
            }
        });
        // Touching outside or pressing back doesn't dismiss the picker; a valid pick closes it
        // through cancel().
        reminderTimeDialog.setCanceledOnTouchOutside(false);
        reminderTimeDialog.setCancelable(false);
        reminderTimeDialog.show();
    }

    private void saveReminderData(){
        reminderModel = new ToDoReminderModel();
        reminderModel.setType(4);
        reminderModel.setTitle(sendContent);
        reminderModel.setContent(resultContent);
        reminderModel.setTime(addReminderTime);
        reminderModel.setState(false);
        reminderModel.save();
    }

    private void getCurrentId(){
        // Assumes the reminder just saved is the one IbandDB returns as last.
        ToDoReminderModel model = IbandDB.getInstance().getReminderModelLast();
        currentAddID = model.getId();
    }

    private void copyText(){
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        String copyString = tvContent.getText().toString();
        if (copyString.isEmpty()){
            showToast(getString(R.string.hint_no_copy_content));
        }else{
            // Copies as plain text with an empty label.
            cmb.setPrimaryClip(ClipData.newPlainText("", copyString));
            showToast(getString(R.string.hint_copy_success));
        }
    }

    private void getData(){
        // Empty input shows a toast, focuses the field and opens the keyboard; nothing is sent.
        String input = etContent.getText().toString();
        if (input.equals("")) {
            showToast(getString(R.string.hint_input_video_theme));
            showSoftKeyboard(etContent);
            return;
        }
        sendContent = input;
        // For theme "T" with 30 seconds and the emotional style, the prompt is "T,30秒" followed by
        // the emotional label; with nothing picked it is just "T,".
        inputString = sendContent + ","+timeLenth+ styleType;//content
        send();
    }

    private void send(){
        tvCreate.setText(getString(R.string.hint_Building));
        ivLoading.setVisibility(View.VISIBLE);
        // Shows a looping GIF scaled to 500x30 while the reply is awaited.
        Glide.with(mContext).asGif().load(R.mipmap.chatgpt_produce_loading).override(500,30).into(ivLoading);

        query(inputString);
    }

    private void query(final String inputString){
        String queryString = "{\"messages\":[{\"role\":\"user\",\"content\":\"" + inputString + "\"}]}";
        Log.d("queryString===========>",queryString);
        // The request runs off the main thread; results are passed to runOnUiThread because
        // showContent touches views.
        queryThread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpService.getInstance().gptProduceQuery(inputString, new OnResultCallBack() {
                    @Override
                    public void onResult(boolean success, Object result) {
                        if (success){
                            String resultString = result.toString();
                            // The JSON is parsed on the callback's thread before the UI post.
                            String needResult = getResult(resultString);
                            try {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showContent(needResult);
                                    }
                                });
                            }catch (NullPointerException e){
                                e.printStackTrace();
                            }
                            Log.d("result============>",resultString);
                        }else {
                            // Failure goes through the same typing path with a fixed message, so
                            // the button text and loader reset in the same way.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showContent("不好意思，因网络原因暂时无法生成结果，请稍后重新生成");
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
     * 获取需要的返回结果
     */
    private String getResult(String result) {
        // Given {"choices":[{"message":{"content":"X"}}]} this returns "X"; an empty choices array
        // returns ""; bad JSON or a missing key returns the localized error text.
        JSONObject resultObject = null;
        try {
            resultObject = new JSONObject(result);
            JSONArray jsonArray = resultObject.getJSONArray("choices");
            if (jsonArray.length() > 0) {
                JSONObject messageObject = jsonArray.getJSONObject(0).getJSONObject("message");
                return messageObject.getString("content");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return getString(R.string.hint_chat_gpt_result_exception);
        }
        return "";
    }

    private void showContent(String content){
        // The listener is set again on every reply. Typing start shows the result block and blocks
        // copy and add, typing end restores them and hides the loader, and each typed step scrolls
        // to the bottom.
        tvContent.setOnTypeViewListener(new TypeTextView.OnTypeViewListener() {
            @Override
            public void onTypeStart() {
                llResult.setVisibility(View.VISIBLE);
                tvCopy.setClickable(false);
                addReminder.setClickable(false);
            }

            @Override
            public void onTypeOver() {
                tvCreate.setText(getString(R.string.hint_chat_gpt_regenerate));
                ivLoading.setVisibility(View.GONE);
                tvCopy.setClickable(true);
                addReminder.setClickable(true);
            }

            @Override
            public void onTypeCurrentText(String currentText) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        tvContent.start(content);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Only ACTION_DOWN is checked: a press outside the focused EditText hides the keyboard,
        // and the event is always passed on.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (isShouldHideInput(currentFocus, motionEvent)) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    private boolean isShouldHideInput(View view, MotionEvent motionEvent) {
        if (view == null || !(view instanceof EditText)) {
            return false;
        }
        // Example: a field at left 20, top 100, sized 200x50 counts as inside for 20<x<220 and
        // 100<y<150; a touch exactly on an edge counts as outside and hides the keyboard.
        int[] iArr = {0, 0};
        view.getLocationInWindow(iArr);//获取编辑框在当前窗口的位置
        int left = iArr[0];
        int top = iArr[1];
        int bottom = view.getHeight() + top;
        int right = view.getWidth() + left;
        return !(motionEvent.getX() > ((float) left) && motionEvent.getX() < ((float) right) && motionEvent.getY() > ((float) top) && motionEvent.getY() < ((float) bottom));
    }

    public void showSoftKeyboard(EditText editText) {
        // Focus is requested first so the keyboard attaches to this field; flag 1 is
        // InputMethodManager.SHOW_IMPLICIT.
        editText.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 1);
    }
}
