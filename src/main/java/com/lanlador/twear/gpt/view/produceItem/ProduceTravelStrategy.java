/*
 * Runs a travel-plan screen: the user enters a destination, with optional days and budget, and
 * those are joined into one prompt. The prompt is sent to HttpService.gptProduceQuery on a
 * background thread, and the reply text is pulled from its choices array. That text is typed out
 * in TypeTextView while copy and add-reminder stay disabled. Once typing ends, the result can be
 * copied to the clipboard or saved as a reminder at a chosen time and synced through SyncReminder.
 * The same add button then toggles to cancel, which deletes that reminder row and syncs again.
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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

public class ProduceTravelStrategy extends BaseActionActivity {

    @BindView(R.id.et_travel_strategy_days)
    EditText etTravelDays;
    @BindView(R.id.et_travel_strategy_budget)
    EditText etBudget;
    @BindView(R.id.tv_travel_strategy_currentNumber)
    TextView tvCurrentNumber;
    @BindView(R.id.tv_travel_strategy_submit_create)
    TextView tvCreate;
    @BindView(R.id.tv_travel_strategy_resultContent)
    TypeTextView tvContent;
    @BindView(R.id.et_travel_strategy_content)
    EditText etContent;
    @BindView(R.id.iv_travel_strategy_submit_image)
    ImageView ivLoading;
    @BindView(R.id.ll_travel_strategy_result)
    LinearLayout llResult;
    @BindView(R.id.sl_chatgpt_travel_strategy)
    ScrollView scrollView;
    @BindView(R.id.ll_travel_strategy_add_reminder)
    LinearLayout addReminder;
    @BindView(R.id.travel_strategy_result_copy)
    TextView tvCopy;
    @BindView(R.id.tv_travel_strategy_add)
    TextView tvAdd;

    /**
     * True means the add button creates a reminder on the next tap; false means a reminder was
     * just saved and the next tap deletes it by currentAddID.
     */
    private boolean addState = true;
    private Thread queryThread = null;
    /**
     * Full prompt text built by getData and sent by send.
     */
    private String inputString = "";
    /**
     * Raw destination text; it also becomes the saved reminder's title.
     */
    private String sendContent = "";
    private String travelDays = "";
    private String travelBudget = "";
    private ToDoReminderModel reminderModel;
    private String addReminderTime = "";
    /**
     * Typed result read at add time and saved as the reminder content.
     */
    private String resultContent = "";
    /**
     * Row id of the reminder saved by this screen, read right after saving so cancel can delete
     * it.
     */
    private int currentAddID;
    private ReminderTimeDialog reminderTimeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_produce_travel_strategy);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {

        SoftHideKeyBoardUtil.assistActivity(this);

        setTitleBar(getString(R.string.hint_travel_strategy));

    }

    @Override
    protected void initListener() {
        //限制可输入字符
        GPTUtils.editTextCount(etContent, tvCurrentNumber, 500);
        //键盘与滑动冲突解决
        GPTUtils.editTextTouchListener(etContent);

    }

    @OnClick({R.id.travel_strategy_clear1, R.id.travel_days_clear, R.id.travel_budget_clear, R.id.rl_travel_strategy_submit, R.id.travel_strategy_result_copy, R.id.ll_travel_strategy_add_reminder})
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.travel_strategy_clear1:
                etContent.setText("");
                break;
            case R.id.travel_days_clear:
                etTravelDays.setText("");
                break;
            case R.id.travel_budget_clear:
                etBudget.setText("");
                break;
            case R.id.rl_travel_strategy_submit:
                getData();
                break;
            case R.id.travel_strategy_result_copy:
                copyText();
                break;
            case R.id.ll_travel_strategy_add_reminder:
                addReminderEvent();
                break;
        }
    }


    /**
     * Reads the typed text first, then does nothing while SyncCustomDial reports isRun, so no
     * reminder is added or removed during that state.
     */
    private void addReminderEvent() {

        resultContent = tvContent.getText().toString();

        if (SyncCustomDial.getInstance(mContext).isRun()) {
            return;
        }
        if (addState) {
            // An empty result gives nothing to save, so the time picker is not shown.
            if (resultContent.isEmpty()) {
                return;
            }
            displayDateDialog();

        } else {
            // Cancel path: restores the add label, deletes the saved row and resyncs so the
            // removal is sent through SyncReminder.
            tvAdd.setText(R.string.hint_chatgpt_add);
            addState = true;

            IbandDB.getInstance().deleteCrrentData(currentAddID);
            SyncReminder.getInstance(mContext).sendReminder();

        }
    }

    /**
     * The picker cannot be dismissed by an outside touch or back press; the callback closes it
     * only after a free, accepted time is chosen.
     */
    private void displayDateDialog() {

        reminderTimeDialog = new ReminderTimeDialog(mContext, new ReminderTimeDialog.OnYearMonthDayTimePickListener() {

            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Builds the time as "year-month-day hour:minute" from the picker parts; this
                // exact string is stored and used for the duplicate lookup.
                String data = year + "-" + month + "-" + day + " " + hour + ":" + minute;

                addReminderTime = data;

                // When compareReminderTime rejects the time, a toast is shown and the dialog stays
                // open for another pick.
                if (TimeUtil.compareReminderTime(data)) {

                    List<ToDoReminderModel> timeList = new ArrayList<>();

                    timeList = IbandDB.getInstance().getTimeReminder(data);

                    // Any reminder already at the same time string blocks saving, so two reminders
                    // never share one time through this screen.
                    if (timeList.size() > 0) {
                        Log.d(TAG, "===================timeList.size=" + timeList.size());

                        ToastUtil.showToast(mContext, getString(R.string.hint_chatgpt_reminder_already_exists));

                    } else {
                        tvAdd.setText(R.string.hint_chatgpt_cancel);
                        addState = false;

                        reminderTimeDialog.cancel();

                        // Saving must come before getCurrentId, which takes the last stored
                        // reminder as the new one; syncing comes last so it includes the new row.
                        saveReminderData();

                        getCurrentId();

                        SyncReminder.getInstance(mContext).sendReminder();
                    }

                } else {
                    ToastUtil.showToast(mContext, getString(R.string.reminder_time_can_not_less_current_time));
                }
            }
        });

        reminderTimeDialog.setCanceledOnTouchOutside(false);
        reminderTimeDialog.setCancelable(false);
        reminderTimeDialog.show();
    }

    /**
     * Stores a reminder of type 9 with the destination as title, the result as content and state
     * false.
     */
    private void saveReminderData() {
        reminderModel = new ToDoReminderModel();
        reminderModel.setType(9);
        reminderModel.setTitle(sendContent);
        reminderModel.setContent(resultContent);
        reminderModel.setTime(addReminderTime);
        reminderModel.setState(false);
        reminderModel.save();
    }

    private void getCurrentId() {
        ToDoReminderModel model = IbandDB.getInstance().getReminderModelLast();
        currentAddID = model.getId();
    }


    /**
     * Copies the shown result as plain text with an empty label; an empty result only shows a
     * toast.
     */
    private void copyText() {
        //获取剪贴板管理器
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        String copyString = tvContent.getText().toString();
        if (copyString.isEmpty()) {
            showToast(getString(R.string.hint_no_copy_content));
            return;
        }
        ClipData clipData = ClipData.newPlainText("", copyString);
        // 将ClipData内容放到系统剪贴板里。
        clipboard.setPrimaryClip(clipData);

        showToast(getString(R.string.hint_copy_success));
    }

    /**
     * Builds the prompt from destination, budget and days. With destination "Paris", budget "5000"
     * and days "3", inputString is "5000元Paris旅游3天"; with days empty it is "5000元Paris旅游"; with
     * budget empty it is "Paris旅游3天".
     */
    private void getData() {

        String input = etContent.getText().toString();
        travelDays = etTravelDays.getText().toString();
        travelBudget = etBudget.getText().toString();

        // An empty destination stops here and focuses that box with the keyboard shown.
        if (input.equals("")) {
            showToast(getString(R.string.hint_input_travel_destination));
            showSoftKeyboard(etContent);
            return;
        }
        sendContent = input;
        // With both extras empty the prompt is just the destination plus "旅游".
        if (travelDays.equals("") && travelBudget.equals("")) {
            inputString = sendContent + "旅游";
            send();
            return;
        }

        if (travelDays.equals("")) {
            inputString = travelBudget + "元" + sendContent + "旅游";
        }
        if (travelBudget.equals("")) {
            inputString = sendContent + "旅游" + travelDays + "天";
        }
        // Runs after the two single-empty cases, so when both extras are filled this form is the
        // final one.
        if (!travelDays.equals("") && !travelBudget.equals("")) {
            inputString = travelBudget + "元" + sendContent + "旅游" + travelDays + "天";
        }

        send();
    }

    /**
     * Shows the building label and a looping GIF sized 500 by 30 until typing ends, then starts
     * the request.
     */
    private void send() {

        tvCreate.setText(getString(R.string.hint_Building));

        ivLoading.setVisibility(View.VISIBLE);
        ((RequestBuilder) Glide.with(mContext)
                .asGif()
                .load(R.mipmap.chatgpt_produce_loading)
                .override(500, 30))
                .into(ivLoading);


        query(inputString);

    }


    private void query(String inputString) {

        // The JSON string is only logged; the request itself receives inputString.
        String queryString = "{\"messages\":[{\"role\":\"user\",\"content\":\"" + inputString + "\"}]}";

        Log.d("queryString=========>", queryString);
        // The HTTP call runs off the UI thread; each result is posted back with runOnUiThread
        // because showContent touches views.
        queryThread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpService.getInstance().gptProduceQuery(inputString, new OnResultCallBack() {
                    @Override
                    public void onResult(boolean isSuccess, Object data) {
                        if (isSuccess) {
                            String result = data.toString();
                            String needResult = getResult(result);
                            try {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showContent(needResult);
                                    }
                                });
                            } catch (NullPointerException exception) {
                                exception.printStackTrace();
                            }
                            Log.d("result=========>", result);

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On failure a fixed message is typed out, which also ends the
                                    // loading state through onTypeOver.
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
     * Returns choices[0].message.content, for example "Day 1..." from
     * {"choices":[{"message":{"content":"Day 1..."}}]}; an empty choices array gives "", and bad
     * or missing JSON keys give the exception hint string.
     */
    private String getResult(String result) {
        try {

            JSONObject responseObject = new JSONObject(result);
            JSONArray choices = responseObject.getJSONArray("choices");
            if (choices.length() > 0) {
                JSONObject choice = choices.getJSONObject(0);
                JSONObject message = choice.getJSONObject("message");

                String content = message.getString("content");
                return content;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return getString(R.string.hint_chat_gpt_result_exception);
        }

        return "";
    }

    /**
     * The listener is set before start so every typing callback reaches it.
     */
    private void showContent(String content) {
        tvContent.setOnTypeViewListener(new TypeTextView.OnTypeViewListener() {
            @Override
            public void onTypeStart() {
                // Copy and add are disabled while typing, so a reminder can only save the full
                // text.
                llResult.setVisibility(View.VISIBLE);
                tvCopy.setClickable(false);
                addReminder.setClickable(false);
            }

            @Override
            public void onTypeOver() {
                // Typing done: the button offers regenerate, loading hides and copy and add work
                // again.
                tvCreate.setText(getString(R.string.hint_chat_gpt_regenerate));
                ivLoading.setVisibility(View.GONE);
                tvCopy.setClickable(true);
                addReminder.setClickable(true);
            }

            @Override
            public void onTypeCurrentText(String currentText) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);//滚动显示typing区域
            }
        });
        tvContent.start(content);
    }


    /**
     * 点击屏幕空白区域隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, hides the keyboard when the focused view is an EditText and the
        // touch lands outside it; the event is still passed on either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch with the EditText bounds from getLocationInWindow using strict
     * inequalities. For a box at left 40, top 200, size 300 by 100, a touch at (100, 250) is
     * inside and returns false, while (100, 300) sits on the bottom edge and returns true.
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
     * Focus must be requested first, since showSoftInput acts on the focused view; flag 1 is
     * InputMethodManager.SHOW_IMPLICIT.
     */
    public void showSoftKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 1);
    }

}
