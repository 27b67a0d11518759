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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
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

public class ProduceECommerceMarketingCopy extends BaseActionActivity {

    @BindView(R.id.et_e_commerce_content)
    EditText etContent;
    @BindView(R.id.tv_e_commerce_currentNumber)
    TextView tvCurrentNumber;
    @BindView(R.id.tv_e_commerce_submit_create)
    TextView tvCreate;
    @BindView(R.id.tv_e_commerce_resultContent)
    TypeTextView tvContent;
    @BindView(R.id.iv_e_commerce_submit_image)
    ImageView ivLoading;
    @BindView(R.id.ll_e_commerce_result)
    LinearLayout llResult;
    @BindView(R.id.sl_chatgpt_e_commerce)
    ScrollView scrollView;
    @BindView(R.id.ll_e_commerce_add_reminder)
    LinearLayout addReminder;
    @BindView(R.id.e_commerce_result_copy)
    TextView tvCopy;
    @BindView(R.id.tv_e_commerce_add)
    TextView tvAdd;
    /**
     * The reminder most recently built and saved by saveReminderData.
     */
    private ToDoReminderModel reminderModel;
    private ReminderTimeDialog reminderTimeDialog;
    /**
     * True means the add button creates a reminder. False means one from this screen is stored,
     * and the next click deletes it.
     */
    private boolean addState = true;
    /**
     * Row id read back after saving, used to delete the reminder when the user cancels it.
     */
    private int currentAddID;
    private Thread queryThread = null;
    /**
     * inputString and sendContent both receive the submitted text; sendContent later becomes the
     * reminder title.
     */
    private String inputString = "";
    private String sendContent = "";
    /**
     * The picked time as "year-month-day hour:minute", also used as the duplicate-time lookup key.
     */
    private String addReminderTime = "";
    /**
     * Snapshot of the displayed result, taken on each add-reminder click and stored as the
     * reminder body.
     */
    private String resultContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_produce_e_commerce_marketing_copy);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        SoftHideKeyBoardUtil.assistActivity(ProduceECommerceMarketingCopy.this);
        setTitleBar(getString(R.string.hint_e_comm));
    }

    @Override
    protected void initListener() {
        GPTUtils.editTextCount(etContent, tvCurrentNumber, 500);
        GPTUtils.editTextTouchListener(etContent);
    }

    @OnClick({R.id.rl_e_commerce_submit,R.id.e_commerce_result_copy, R.id.e_commerce_clear1, R.id.ll_e_commerce_add_reminder})
    public void clicked(View view) {
        // One handler serves all four ids; the binding class attaches a debouncing listener to
        // each of them.
        switch (view.getId()) {
            //清除
            case R.id.e_commerce_clear1:
                etContent.setText("");
                break;
            //开始生成
            case R.id.rl_e_commerce_submit:
                getData();
                break;
            //复制
            case R.id.e_commerce_result_copy:
                copyText();
                break;
            //添加提醒
            case R.id.ll_e_commerce_add_reminder:
                addReminderEvent();
                break;
        }
    }

    private void addReminderEvent() {
        // The text is captured before the sync check, so resultContent is current even when the
        // click is ignored.
        resultContent = tvContent.getText().toString();
        //正在连接不能同步提醒
        if (SyncCustomDial.getInstance(mContext).isRun()) {
            return;
        }
        // In add mode, an empty result opens no dialog. In cancel mode, the label and state are
        // restored, the saved row is deleted, and reminders are re-sent so the removal is synced.
        if (addState) {
            if (!resultContent.isEmpty()) {
                displayDateDialog();
            }
        } else {
            tvAdd.setText(R.string.hint_chatgpt_add);
            addState = true;
            IbandDB.getInstance().deleteCrrentData(currentAddID);
            //同步提醒
            SyncReminder.getInstance(mContext).sendReminder();
        }
    }

    /**
     * 选择时间
     */
    private void displayDateDialog() {
        reminderTimeDialog = new ReminderTimeDialog(mContext, new ReminderTimeDialog.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String selectedYear, String selectedMonth, String selectedDay, String hour, String minute) {
                // The dialog's strings are joined as given, with no padding added here, so the
                // lookup key matches only rows saved with the same formatting.
                String reminderTime = selectedYear + "-" + selectedMonth + "-" + selectedDay + " " + hour + ":" + minute;
                addReminderTime = reminderTime;
                //判断时间和大小
                boolean isTime = TimeUtil.compareReminderTime(reminderTime);
                // A time rejected by TimeUtil.compareReminderTime shows the "can not be less than
                // current time" message, and the dialog stays open.
                if (isTime) {
                    List<ToDoReminderModel> timeList = new ArrayList<>();
                    timeList = IbandDB.getInstance().getTimeReminder(reminderTime);
                    // Any stored reminder at the exact same time string blocks the add. The early
                    // return leaves the dialog open for another pick.
                    if (timeList.size() > 0) {
                        //判断时间是否重复
                        Log.d(TAG, "===================timeList.size=" + timeList.size());
                        //时间重复
                        ToastUtil.showToast(mContext, getString(R.string.hint_chatgpt_reminder_already_exists));
                        return;
                    }
                    // The row is saved first, and only then is the last row read back as
                    // currentAddID and the sync sent. This relies on getReminderModelLast
                    // returning the row just saved.
                    tvAdd.setText(R.string.hint_chatgpt_cancel);
                    addState = false;
                    reminderTimeDialog.cancel();
                    //保存数据
                    saveReminderData();
                    //获取当前ID
                    getCurrentId();
                    //同步提醒
                    SyncReminder.getInstance(mContext).sendReminder();
                } else {
                    ToastUtil.showToast(mContext, getString(R.string.reminder_time_can_not_less_current_time));
                }
            }
        });
        // Neither an outside tap nor the back key closes the dialog; only the success path above
        // calls cancel().
        reminderTimeDialog.setCanceledOnTouchOutside(false);
        reminderTimeDialog.setCancelable(false);
        reminderTimeDialog.show();
    }

    /**
     * 保存提醒数据
     */
    private void saveReminderData() {
        // Each call builds a fresh model, so state false and the current sendContent,
        // resultContent and addReminderTime go into a new row via save().
        reminderModel = new ToDoReminderModel();
        reminderModel.setType(7);
        reminderModel.setTitle(sendContent);
        reminderModel.setContent(resultContent);
        reminderModel.setTime(addReminderTime);
        reminderModel.setState(false);
        reminderModel.save();
    }

    /**
     * 获取当前添加的ID
     */
    private void getCurrentId() {
        ToDoReminderModel reminderModel1 = IbandDB.getInstance().getReminderModelLast();
        // Becomes the id that addReminderEvent deletes when the user cancels.
        currentAddID = reminderModel1.getId();
    }

    private void copyText() {
        //创建剪切板管理器
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        String copyString = tvContent.getText().toString();
        // An empty result shows a hint instead of writing an empty clip.
        if (copyString.isEmpty()){
            showToast(getString(R.string.hint_no_copy_content));
            return;
        }
        // The clip label is empty; only the text matters to a paste.
        ClipData clip = ClipData.newPlainText("", copyString);
        clipboard.setPrimaryClip(clip);
        showToast(getString(R.string.hint_copy_success));
    }

    private void getData() {
        String input = etContent.getText().toString();
        // Empty input shows a hint and opens the keyboard on the field instead of sending.
        if (input.equals("")) {
            showToast(getString(R.string.hint_input_product_description));
            showSoftKeyboard(etContent);
            return;
        }
        sendContent = input;
        inputString = sendContent;
        send();
    }

    private void send() {
        // The button switches to the "building" label, and the loading GIF is shown at an override
        // size of 500 by 30 until typing finishes.
        tvCreate.setText(getString(R.string.hint_Building));
        ivLoading.setVisibility(View.VISIBLE);
        //显示加载动画
        RequestBuilder<GifDrawable> builder = Glide.with(mContext).asGif().load(R.mipmap.chatgpt_produce_loading).override(500, 30);
        builder.into(ivLoading);
        query(inputString);
    }

    private void query(String inputString) {
        String queryString = "{\"messages\":[{\"role\":\"user\",\"content\":\"" + inputString + "\"}]}";
        Log.d("queryString=========>", queryString);
        // Each submit starts a new thread. onResult touches views only through runOnUiThread,
        // because the callback's thread is not the UI thread.
        queryThread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpService.getInstance().gptProduceQuery(inputString, new OnResultCallBack() {
                    @Override
                    public void onResult(boolean isSuccess, Object result) {
                        if (isSuccess) {
                            String resultString = result.toString();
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
                            Log.d("result==========>", resultString);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On failure, a fixed apology message goes through the same
                                    // typing display, so the button and loader reset the same way
                                    // as on success.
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
     * 获取结果
     */
    private String getResult(String result) {
        // Expects the shape {"choices":[{"message":{"content":...}}]}. For example,
        // {"choices":[{"message":{"content":"Hi"}}]} yields "Hi". An empty choices array yields
        // "". A missing key or malformed text yields the hint_chat_gpt_result_exception string.
        try {
            JSONObject jsonObject = new JSONObject(result);
            // 提取"choices"数组
            JSONArray choicesArray = jsonObject.getJSONArray("choices");
            if (choicesArray.length() > 0) {
                // 提取第一个元素（即choices数组中的第一个对象）
                JSONObject firstObject = choicesArray.getJSONObject(0);
                // 提取"message"对象
                JSONObject messageObject = firstObject.getJSONObject("message");
                // 提取"content"值
                String content = messageObject.getString("content");
                return content;
            } else {
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return getString(R.string.hint_chat_gpt_result_exception);
        }
    }

    private void showContent(String content) {
        // The listener is replaced on every call and set before start, so all typing callbacks
        // reach it.
        tvContent.setOnTypeViewListener(new TypeTextView.OnTypeViewListener() {
            @Override
            public void onTypeStart() {
                // While text is being typed, copy and add are unclickable, so neither sees a
                // partial result.
                llResult.setVisibility(View.VISIBLE);
                tvCopy.setClickable(false);
                addReminder.setClickable(false);
            }

            @Override
            public void onTypeOver() {
                // Typing has finished, so the button offers regeneration, the loader hides, and
                // copy and add work again.
                tvCreate.setText(getString(R.string.hint_chat_gpt_regenerate));
                ivLoading.setVisibility(View.GONE);
                tvCopy.setClickable(true);
                addReminder.setClickable(true);

            }

            @Override
            public void onTypeCurrentText(String currentText) {
                //内容改变自动滚动到底部
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        tvContent.start(content);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. The event is always passed to super, so taps still reach
        // their views after the keyboard hides.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 触摸点不在获得焦点的输入框内时返回true
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Bounds are taken in window coordinates, matching the activity-level event coordinates.
        // For example, a field at left 40, top 200, 600 wide and 100 high counts as inside when 40
        // < x < 640 and 200 < y < 300. A tap exactly at y = 300 counts as outside. A null or
        // non-EditText focus always returns false.
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    public void showSoftKeyboard(EditText et) {
        // Focus is requested first so the input method has a focused view to show the keyboard
        // for.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

}
