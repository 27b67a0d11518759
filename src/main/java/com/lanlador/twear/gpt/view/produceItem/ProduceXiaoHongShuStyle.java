package com.lanlador.twear.gpt.view.produceItem;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * @des 创作 - 小红书风格
 */
public class ProduceXiaoHongShuStyle extends BaseActionActivity {
    /**
     * Null until ButterKnife.bind in initView, like every bound field, so initVariables and
     * initListener depend on initView having run first.
     */
    @BindView(R.id.et_xiao_hong_shu_content)
    EditText etContent;
    @BindView(R.id.tv_xiao_hong_shu_currentNumber)
    TextView tvCurrentNumber;
    @BindView(R.id.tv_xiao_hong_shu_submit_create)
    TextView tvCreate;
    /**
     * Its text, not the raw HTTP result, is what copyText puts on the clipboard and
     * addReminderEvent stores as reminder content.
     */
    @BindView(R.id.tv_xiao_hong_shu_resultContent)
    TypeTextView tvContent;
    @BindView(R.id.iv_xiao_hong_shu_submit_image)
    ImageView ivLoading;
    @BindView(R.id.ll_xiao_hong_shu_result)
    LinearLayout llResult;
    @BindView(R.id.sl_chatgpt_xiao_hong_shu)
    ScrollView scrollView;
    @BindView(R.id.ll_xiao_hong_shu_add_reminder)
    LinearLayout addReminder;
    @BindView(R.id.xiao_hong_shu_result_copy)
    TextView tvCopy; // 复制内容
    @BindView(R.id.tv_xiao_hong_shu_add)
    TextView tvAdd;

    private ReminderTimeDialog reminderTimeDialog;

    private ToDoReminderModel reminderModel;
    private boolean addState = true;
    /**
     * Set only by getCurrentId after a save, and read by the delete branch of addReminderEvent.
     */
    private int currentAddID;

    private Thread queryThread = null;
    /**
     * getData sets both this and sendContent to the same submitted text; sendContent later becomes
     * the reminder title, so editing the box after submitting does not change the title.
     */
    private String inputString = "";
    private String sendContent = "";

    /**
     * Built in the picker callback as year-month-day hour:minute, with each part taken as the
     * dialog supplies it.
     */
    private String addReminderTime = "";
    private String resultContent = ""; //已生成内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_produce_xiao_hong_shu_style);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        SoftHideKeyBoardUtil.assistActivity(this);
        setTitleBar(getString(R.string.hint_xiaohongshu));
    }

    @Override
    protected void initListener() {
        // Caps the input count display at 500 characters.
        GPTUtils.editTextCount(etContent, tvCurrentNumber, 500);
        GPTUtils.editTextTouchListener(etContent);
    }

    @OnClick({R.id.ll_xiao_hong_shu_add_reminder, R.id.xiao_hong_shu_result_copy,
            R.id.xiao_hong_shu_clear1, R.id.rl_xiao_hong_shu_submit})
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.ll_xiao_hong_shu_add_reminder:
                addReminderEvent();
                break;
            case R.id.xiao_hong_shu_result_copy:
                copyText();
                break;
            case R.id.xiao_hong_shu_clear1:
                etContent.setText("");
                break;
            case R.id.rl_xiao_hong_shu_submit:
                getData();
                break;
        }
    }

    /**
     * 添加提醒
     */
    private void addReminderEvent() {
        // Read before the sync check, so resultContent is refreshed even when the tap is then
        // ignored.
        resultContent = tvContent.getText().toString();
        if (SyncCustomDial.getInstance(mContext).isRun()){//指令下发期间，不能添加提醒
            return;
        }
        // addState true means a tap opens the date picker. False means this screen saved a
        // reminder with id currentAddID, and a tap removes it.
        if (addState) { //true - 添加状态
            if (!resultContent.isEmpty()) { //内容不为空
                displayDateDialog();

            }
        } else { //已经添加
            tvAdd.setText(R.string.hint_chatgpt_add);
            addState = true;
            /*删除当前的提醒*/
            IbandDB.getInstance().deleteCrrentData(currentAddID);
            // Called after both deleting and adding, so the sync runs against the updated
            // database.
            SyncReminder.getInstance(mContext).sendReminder();
        }
    }

    /**
     * 选择提醒日期
     */
    private void displayDateDialog() {
        reminderTimeDialog = new ReminderTimeDialog(mContext, new ReminderTimeDialog.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                String time = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                addReminderTime = time;
                // The else branch shows the time-earlier-than-now message, so a true result here
                // means the picked time is accepted.
                if (TimeUtil.compareReminderTime(addReminderTime)) { //判断时间
                    /*判断时间是否存在*/
                    List<ToDoReminderModel> timeList = new ArrayList<>();
                    timeList = IbandDB.getInstance().getTimeReminder(time);
                    // A reminder already stored at the same time string is rejected, and the
                    // dialog stays open for another pick.
                    if (timeList.size() > 0) { //时间相同
                        Log.d(TAG, "===================timeList.size=" + timeList.size());
                        ToastUtil.showToast(mContext, getString(R.string.hint_chatgpt_reminder_already_exists));
                        return;
                    }
                    /*添加提醒*/
                    tvAdd.setText(R.string.hint_chatgpt_cancel);
                    addState = false;
                    // Order matters: the record is saved before getCurrentId reads the last
                    // record, and the sync runs after both.
                    reminderTimeDialog.cancel();
                    saveReminderData();
                    getCurrentId();
                    SyncReminder.getInstance(mContext).sendReminder();
                } else {
                    ToastUtil.showToast(mContext, getString(R.string.reminder_time_can_not_less_current_time));
                }
            }
        });
        // Outside taps and the back key cannot dismiss it; in this code it is only cancelled after
        // an accepted, unique time.
        reminderTimeDialog.setCanceledOnTouchOutside(false);
        reminderTimeDialog.setCancelable(false);
        reminderTimeDialog.show();
    }

    private void saveReminderData() {
        reminderModel = new ToDoReminderModel();
        // State false is stored with every new reminder from this screen.
        reminderModel.setType(5); //小红书风格
        reminderModel.setTitle(sendContent);
        reminderModel.setContent(resultContent);
        reminderModel.setTime(addReminderTime);
        reminderModel.setState(false);
        reminderModel.save();
    }

    /**
     * Relies on getReminderModelLast returning the record saveReminderData just wrote, which is
     * why it must run immediately after the save.
     */
    private void getCurrentId() {
        int lastid = 0;
        ToDoReminderModel model = IbandDB.getInstance().getReminderModelLast();
        lastid = model.getId();
        currentAddID = lastid;
    }

    /**
     * 复制内容
     */
    private void copyText() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        String copyStr = tvContent.getText().toString();
        // An empty result, such as before anything was generated, shows a hint instead of touching
        // the clipboard.
        if (copyStr.isEmpty()) {
            showToast(getString(R.string.hint_no_copy_content));
            return;
        }
        ClipData clipData = ClipData.newPlainText("", copyStr);
        cmb.setPrimaryClip(clipData);
        showToast(getString(R.string.hint_copy_success));
    }

    private void getData() {
        String input = etContent.getText().toString();
        // Only an exactly empty string is refused; whitespace-only input is sent.
        if (input.equals("")) {
            showToast(getString(R.string.hint_input_description_content));
            showSoftKeyboard(etContent);
            return;
        }
        sendContent = input;
        inputString = sendContent;
        send();
    }

    private void send() {
        // Puts the submit area into a loading state that only onTypeOver in showContent undoes, on
        // both success and failure.
        tvCreate.setText(getString(R.string.hint_Building));
        ivLoading.setVisibility(View.VISIBLE);
        Glide.with(mContext).asGif().load(R.mipmap.chatgpt_produce_loading)
                .override(500, 30)
                .into(ivLoading);

        query(inputString);
    }

    private void query(String inputString) {
        /*接口测试*/
        String queryString = "{\"messages\":[{\"role\":\"user\",\"content\":\"" +
                inputString +
                "\"}]}";
        Log.d("queryString==========>", queryString);

        // The request runs off the main thread; the callback's thread is not guaranteed, so every
        // view update goes through runOnUiThread.
        queryThread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpService.getInstance().gptProduceQuery(inputString, new OnResultCallBack() {
                    @Override
                    public void onResult(boolean isOk, Object result) {
                        if (isOk) {
                            String resultString = result.toString();
                            //解析result数据
                            String needResult = getResult(resultString);

                            try {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showContent(needResult);
                                    }
                                });
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            Log.d("result=====>", resultString);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Failure goes through the same typing path, so the button
                                    // label and loading image still reset when it finishes.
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
     * 解析数据
     */
    private String getResult(String resultString) {
        // For {"choices":[{"message":{"content":"Hi"}}]} this returns "Hi"; an empty choices array
        // returns "", and malformed JSON or a missing key returns the exception hint text.
        String content = "";
        try {
            JSONObject object = new JSONObject(resultString);
            JSONArray jsonArray = object.getJSONArray("choices");
            if (jsonArray.length() > 0) {
                JSONObject object1 = jsonArray.getJSONObject(0);
                JSONObject object2 = object1.getJSONObject("message");
                String role = object2.getString("content");
                content = role;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            content = getString(R.string.hint_chat_gpt_result_exception);
        }
        return content;
    }

    private void showContent(String resultText) {
        // The listener is replaced on each call; copy and reminder taps are blocked from the start
        // of typing until it ends.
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
                // Scrolls to the bottom on each partial text update so the newest typed text stays
                // visible.
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        tvContent.start(resultText);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checked only on ACTION_DOWN; the event is always passed on to super, so the tap still
        // reaches its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true only when a focused EditText exists and the touch is outside its on-screen
     * bounds. With left 40 and width 600, x must satisfy 40 < x < 640 to count as inside; the
     * strict comparisons treat a tap exactly on an edge as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Requests focus first because showSoftInput acts on the focused view; used when an empty
     * submit is refused.
     */
    public void showSoftKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
