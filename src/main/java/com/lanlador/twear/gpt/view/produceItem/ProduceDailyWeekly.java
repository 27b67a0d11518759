/*
 * Lets the user type work notes, pick a daily or weekly format and an optional length, then sends
 * a combined prompt to a remote text generator and plays the reply back with a typing animation.
 * getData validates the input and builds inputString, send shows a loading GIF, and query runs the
 * HTTP call on a new thread whose callback parses the JSON in getResult and posts showContent back
 * to the UI thread. The finished reply can be copied to the clipboard or saved as a reminder at a
 * picked time; addState and currentAddID remember that saved row so the same button can delete it
 * again. Touching outside a focused EditText closes the soft keyboard.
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

/**
 * 功能:写日报/周报
 */
public class ProduceDailyWeekly extends BaseActionActivity {

    @BindView(R.id.et_daily_weekly_content)
    EditText etContent;
    @BindView(R.id.et_daily_weekly_wordage)
    EditText etWordAge;
    @BindView(R.id.tv_daily_weekly_currentNumber)
    TextView tvCurrentNumber;
    @BindView(R.id.mrg_daily_weekly_type)
    MyRadioGroup rgType;
    @BindView(R.id.tv_daily_weekly_submit_create)
    TextView tvCreate;
    @BindView(R.id.tv_daily_weekly_resultContent)
    TypeTextView tvContent;
    @BindView(R.id.iv_daily_weekly_submit_image)
    ImageView ivLoading;
    @BindView(R.id.ll_daily_weekly_result)
    LinearLayout llResult;
    @BindView(R.id.sl_chatgpt_daily_weekly)
    ScrollView scrollView;
    @BindView(R.id.ll_daily_weekly_add_reminder)
    LinearLayout addReminder;
    @BindView(R.id.daily_weekly_result_copy)
    TextView tvCopy;
    @BindView(R.id.tv_daily_weekly_add)
    TextView tvAdd;

    /**
     * Holds the worker thread of the latest query; a new thread is created on every submit.
     */
    private Thread queryThread = null;
    /**
     * Shared text state: crrentType stays empty until a radio button is picked, and getData
     * refuses to send while it is empty; sendContent is the raw notes, reused as the reminder
     * title; resultContent is read from the result view just before a reminder is saved.
     */
    private String inputString = "", sendContent = "", wordage = "", crrentType = "", addReminderTime = "", resultContent = "";
    private ToDoReminderModel reminderModel;
    private ReminderTimeDialog reminderTimeDialog;

    /**
     * True while the add button offers to add; set to false after a reminder is saved, when the
     * next press deletes row currentAddID instead of adding.
     */
    private boolean addState = true;
    private int currentAddID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_produce_daily_weekly);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        SoftHideKeyBoardUtil.assistActivity(this);
        setTitleBar(getString(R.string.hint_daily_weekly));
    }

    @Override
    protected void initListener() {
        GPTUtils.editTextCount(etContent, tvCurrentNumber, 500);
        GPTUtils.editTextTouchListener(etContent);
        // Maps the checked radio id to the localized daily or weekly label; any other id leaves
        // crrentType as it was.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radio, int radioId) {
                switch (radioId) {
                    case R.id.rb_daily_weekly_day:
                        crrentType = getString(R.string.hint_daily);
                        break;
                    case R.id.rb_daily_weekly_week:
                        crrentType = getString(R.string.hint_weekly);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * One handler for all five bound click targets, chosen by view id.
     */
    @OnClick({R.id.daily_weekly_clear1, R.id.daily_weekly_wordage_clear, R.id.rl_daily_weekly_submit, R.id.daily_weekly_result_copy, R.id.ll_daily_weekly_add_reminder})
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.daily_weekly_clear1:
                etContent.setText("");
                break;
            case R.id.daily_weekly_wordage_clear:
                etWordAge.setText("");
                break;
            case R.id.rl_daily_weekly_submit:
                getData();
                break;
            case R.id.daily_weekly_result_copy:
                copyText();
                break;
            case R.id.ll_daily_weekly_add_reminder:
                addReminderEvent();
                break;
        }
    }

    /**
     * Toggles the reminder for the current result: in add mode it opens the time picker, in cancel
     * mode it deletes the saved row, restores the button text and calls SyncReminder.sendReminder
     * so the change is passed on.
     */
    private void addReminderEvent() {
        // Read before the mode check so a later save stores the text now on screen; an empty
        // result makes an add press do nothing.
        resultContent = tvContent.getText().toString();
        // Presses are ignored entirely while SyncCustomDial reports it is running, in both modes.
        if (SyncCustomDial.getInstance(mContext).isRun()) {
            return;
        }
        if (addState) {
            if (!resultContent.isEmpty()) {
                displayDateDialog();
            }
        } else {
            tvAdd.setText(R.string.hint_chatgpt_add);
            addState = true;
            // Deletes by the id captured in getCurrentId right after the save.
            IbandDB.getInstance().deleteCrrentData(currentAddID);//删除存储的数据
            SyncReminder.getInstance(mContext).sendReminder();
        }
    }

    //提醒时间
    private void displayDateDialog() {
        reminderTimeDialog = new ReminderTimeDialog(mContext, new ReminderTimeDialog.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String min) {
                // Joins the picked parts as year-month-day hour:min; the same string is used for
                // the duplicate check and stored as the reminder time.
                String time = year + "-" + month + "-" + day + " " + hour + ":" + min;
                addReminderTime = time;
                // Only a time that TimeUtil accepts goes on; the refusal toast says it must not be
                // earlier than now. The dialog stays open on both refusal paths, because it is
                // cancelled only on success.
                if (TimeUtil.compareReminderTime(time)) {
                    List<ToDoReminderModel> timeList = new ArrayList<>();
                    timeList = IbandDB.getInstance().getTimeReminder(time);
                    // Any reminder already stored at exactly this time blocks the new one.
                    if (timeList.size() > 0) {
                        Log.d(TAG, "===================timeList.size=" + timeList.size());
                        ToastUtil.showToast(mContext, getString(R.string.hint_chatgpt_reminder_already_exists));
                        return;
                    }
                    // Order matters: saveReminderData writes the row, getCurrentId then reads the
                    // last row to learn its id for a later delete, and only afterwards is the
                    // reminder list sent.
                    tvAdd.setText(R.string.hint_chatgpt_cancel);
                    addState = false;
                    reminderTimeDialog.cancel();
                    saveReminderData();
                    getCurrentId();
                    SyncReminder.getInstance(mContext).sendReminder();
                } else {
                    ToastUtil.showToast(mContext, getString(R.string.reminder_time_can_not_less_current_time));
                }
            }
        });
        // An outside touch or the back key cannot dismiss the picker.
        reminderTimeDialog.setCanceledOnTouchOutside(false);
        reminderTimeDialog.setCancelable(false);
        reminderTimeDialog.show();
    }

    //保存提醒数据
    private void saveReminderData() {
        // Builds a reminder of type 6 whose title is the user's notes and whose content is the
        // generated text, with state false, and persists it through save().
        reminderModel = new ToDoReminderModel();
        reminderModel.setType(6);
        reminderModel.setTitle(sendContent);
        reminderModel.setContent(resultContent);
        reminderModel.setTime(addReminderTime);
        reminderModel.setState(false);
        reminderModel.save();
    }

    //获取当前id
    private void getCurrentId() {
        // Relies on the last stored reminder being the one just written by saveReminderData.
        ToDoReminderModel reminderModel = IbandDB.getInstance().getReminderModelLast();
        currentAddID = reminderModel.getId();
    }

    //点击复制按钮
    private void copyText() {
        // An empty result view gives a toast instead of an empty clip; otherwise the whole text is
        // placed on the clipboard under an empty label.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        String content = tvContent.getText().toString();//获取要复制的文本
        if (content.isEmpty()) {
            showToast(getString(R.string.hint_no_copy_content));
            return;
        }
        ClipData mClipData = ClipData.newPlainText("", content);
        cm.setPrimaryClip(mClipData);//设置剪切板文件
        showToast(getString(R.string.hint_copy_success));
    }

    //点击提交按钮
    private void getData() {
        // Checks in order: empty notes show a toast and reopen the keyboard on etContent, then a
        // missing type shows a toast; an empty wordage is allowed.
        String input = etContent.getText().toString();
        wordage = etWordAge.getText().toString();
        if (input.equals("")) {
            showToast(getString(R.string.hint_input_daily_content));
            showSoftKeyboard(etContent);
            return;
        }
        if (crrentType.equals("")) {
            showToast(getString(R.string.hint_select_generate_type));
            return;
        }
        sendContent = input;
        // Builds the prompt: notes A with type T gives "A,T"; with wordage 200 it gives "A,200字T".
        if (wordage.equals("")) {
            inputString = sendContent + "," + crrentType;
        } else {
            inputString = sendContent + "," + wordage + "字" + crrentType;
        }
        send();
    }

    /**
     * Puts the submit button into its building state and shows the loading GIF sized 500 by 30
     * before the query starts; onTypeOver later undoes both.
     */
    private void send() {
        tvCreate.setText(getString(R.string.hint_Building));
        ivLoading.setVisibility(View.VISIBLE);
        Glide.with(mContext).asGif().load(R.mipmap.chatgpt_produce_loading).override(500, 30).into(ivLoading);
        query(inputString);
    }

    //获取返回的数据
    private void query(String inputString) {
        // Logs inputString wrapped in a single user message, as a JSON body.
        Log.d("queryString======================================>", "{" + "\"messages\":[{\"role\":\"user\",\"content\":\"" + inputString + "\"}]" + "}");
        // The callback may arrive off the UI thread, so both branches post to runOnUiThread before
        // touching any view.
        queryThread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpService.getInstance().gptProduceQuery(inputString, new OnResultCallBack() {
                    @Override
                    public void onResult(boolean isSuccess, Object result) {
                        if (isSuccess) {
                            String string = result.toString();
                            // Parsing runs on the callback's thread; only the display is posted.
                            String needResult = getResult(string);//处理返回的数据
                            try {
                                runOnUiThread((new Runnable() {
                                    @Override
                                    public void run() {
                                        showContent(needResult);
                                    }
                                }));
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            Log.d("result=======================================>", string);
                        } else {
                            // On failure a fixed apology text is typed into the result area
                            // instead, so the loading state still ends through onTypeOver.
                            runOnUiThread((new Runnable() {
                                @Override
                                public void run() {
                                    String result = "不好意思，因网络原因暂时无法生成结果，请稍后重新生成";
                                    showContent(result);
                                }
                            }));
                        }
                    }
                });
            }
        });
        queryThread.start();
    }

    //获取返回的数据
    private String getResult(String responseBody) {
        // Returns choices[0].message.content; an empty choices array yields an empty string, and
        // any JSON error, such as a body that is not JSON or a missing key, yields the localized
        // exception hint instead.
        String needData = "";
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(responseBody);
            JSONArray choicesArray = jsonObject.getJSONArray("choices");
            if (choicesArray.length() > 0) {
                JSONObject firstChoice = choicesArray.getJSONObject(0);
                JSONObject messageObject = firstChoice.getJSONObject("message");
                needData = messageObject.getString("content");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return getString(R.string.hint_chat_gpt_result_exception);
        }
        return needData;
    }

    //展示回复的内容
    private void showContent(String content) {
        // The listener is replaced on each call; while typing runs, copy and add are not
        // clickable, so half-typed text cannot be copied or saved.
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
                // Each typed chunk scrolls to the bottom so the newest text stays visible.
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        tvContent.start(content);
    }

    //点击任何非输入框区域关闭键盘并隐藏
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined, and every event is still passed on to super so the touched
        // view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //焦点在输入框且触摸点在输入框外时隐藏输入法
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据触摸的位置，判断点击的输入框是否需要隐藏键盘
     *
     * @param v     输入框的控件
     * @param event 事件类型（按下，弹起等）
     * @return true：隐藏键盘，false：不隐藏键盘。
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        //只有焦点视图是EditText时才可能隐藏输入法
        if (v != null && (v instanceof EditText)) {
            // Hit test against the view's window location; the strict comparisons count edges as
            // outside. Example: a box at left 20, top 100, 300 wide and 50 high keeps the keyboard
            // only for x strictly between 20 and 320 and y strictly between 100 and 150.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 触摸的是输入框的区域，不能隐藏键盘
                return false;
            } else {
                // 隐藏键盘
                return true;
            }
        }
        // A null or non-EditText focus never hides the keyboard.
        return false;
    }

    /**
     * Used when submit is pressed with empty notes: focuses the box and asks for the keyboard with
     * SHOW_IMPLICIT.
     */
    public void showSoftKeyboard(EditText etInput) {
        etInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etInput, InputMethodManager.SHOW_IMPLICIT);
    }
}
