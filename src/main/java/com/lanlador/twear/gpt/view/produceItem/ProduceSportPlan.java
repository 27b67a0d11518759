/*
 * Screen that builds a sport-plan request from free text, a number of days and two radio-group
 * choices, sends it to a GPT service through HttpService, and shows the reply with a typing
 * effect. The radio listeners store the chosen target and type as localized strings, and clicked
 * routes taps to validation, copy, clearing and the add/cancel reminder toggle. verificationData
 * checks the inputs in order; send then shows a loading GIF, and query runs the HTTP call on a new
 * thread and posts the parsed reply back to the UI thread. Once the text is shown, it can be
 * copied, or saved as a local reminder that is synced through SyncReminder; a second tap deletes
 * that reminder.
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

public class ProduceSportPlan extends BaseActionActivity {


    @BindView(R.id.et_sport_plan_content)
    EditText edContent;
    @BindView(R.id.tv_sport_plan_currentNumber)
    TextView tvCurrentNumber;
    @BindView(R.id.mrg_sport_plan_target)
    MyRadioGroup rgTarget;
    @BindView(R.id.et_sport_plan_days)
    EditText edDays;
    @BindView(R.id.mrg_sport_plan_type)
    MyRadioGroup rgType;
    @BindView(R.id.tv_sport_plan_submit_create)
    TextView tvCreate;
    @BindView(R.id.tv_sport_plan_resultContent)
    TypeTextView tvContent;
    @BindView(R.id.iv_sport_plan_submit_image)
    ImageView ivLoading;
    @BindView(R.id.ll_sport_plan_result)
    LinearLayout llResult;
    @BindView(R.id.sl_chatgpt_sport_plan)
    ScrollView scrollView;
    @BindView(R.id.tv_sport_plan_add)
    TextView tvAdd;
    @BindView(R.id.ll_sport_plan_add_reminder)
    LinearLayout addReminder;
    @BindView(R.id.sport_plan_result_copy)
    TextView tvCopy;
    private ReminderTimeDialog reminderTimeDialog;
    private ToDoReminderModel reminderModel;
    /**
     * true means the next tap adds a reminder. After a save it becomes false, and the next tap
     * deletes the reminder saved under currentAddID.
     */
    private boolean addState=true;
    /**
     * Id of the reminder saved last, read right after saving; used to delete it when the user
     * cancels.
     */
    private int currentAddID;

    private Thread queryThread = null;
    /**
     * Stays empty until a radio button is checked, and verificationData refuses to send while
     * either choice is empty.
     */
    private String sportTarget="";
    private String sportType="";
    /**
     * The validated prompt text, which is also used as the reminder title.
     */
    private String sendContent = "";
    private String sportDays="";
    /**
     * Built by the date dialog as year-month-day hour:minute.
     */
    private String addReminderTime = "";
    private String resultContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_produce_sport_plan);
        // Binding must follow setContentView so that the annotated fields resolve against this
        // layout.
        ButterKnife.bind(this);

    }

    @Override
    protected void initVariables() {
        SoftHideKeyBoardUtil.assistActivity(this);

        setTitleBar(getString(R.string.hint_sport_plan));

    }

    @Override
    protected void initListener() {

        GPTUtils.editTextCount(edContent,tvCurrentNumber,500);
        GPTUtils.editTextTouchListener(edContent);

        rgTarget.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids outside these four cases leave the previous sportTarget unchanged.
                switch (checkedId){
                    case R.id.rb_sport_plan_improve_physical_fitness:
                        sportTarget=getString(R.string.hint_improve_physical_fitness);
                        break;
                    case R.id.rb_sport_plan_gain_muscle:
                        sportTarget=getString(R.string.hint_build_muscles);
                        break;
                    case  R.id.rb_sport_plan_reducing_fat:
                        sportTarget=getString(R.string.hint_reduce_fat);
                        break;
                    case R.id.rb_sport_plan_shaping:
                        sportTarget=getString(R.string.hint_shap);
                        break;
                }

            }
        });

        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids outside these six cases leave the previous sportType unchanged.
                switch (checkedId){
                    case R.id.rb_sport_plan_walk:
                        sportType=getString(R.string.hint_walk);
                        break;
                    case R.id.rb_sport_plan_run:
                        sportType=getString(R.string.hint_run);
                        break;
                    case R.id.rb_sport_plan_cycling:
                        sportType=getString(R.string.hint_cycling);
                        break;
                    case R.id.rb_sport_plan_yoga:
                        sportType=getString(R.string.hint_yoga);
                        break;
                    case  R.id.rb_sport_plan_body_building:
                        sportType=getString(R.string.fitness);
                        break;
                    case R.id.rb_sport_plan_rope_skip:
                        sportType=getString(R.string.hint_skip);
                        break;
                }

            }
        });
    }


    /**
     * One handler serves all five views, routed by view id.
     */
    @OnClick({R.id.ll_sport_plan_add_reminder,R.id.ll_sport_plan_submit,
            R.id.sport_plan_result_copy,R.id.sport_plan_clear1,R.id.sport_plan_days_clear})
    public void clicked(View view) {
        switch (view.getId()){

            case R.id.ll_sport_plan_submit:
                verificationData();
                break;

            case R.id.ll_sport_plan_add_reminder:
                addReminderEvent();
                break;

            case R.id.sport_plan_result_copy:
                copyText();
                break;
            case R.id.sport_plan_clear1:
                edContent.setText("");
                break;
            case R.id.sport_plan_days_clear:
                edDays.setText("");
                break;

        }
    }

    private void addReminderEvent() {
        resultContent = tvContent.getText().toString();
        // Returns early while SyncCustomDial reports isRun, so the reminder state does not change
        // during that time.
        if (SyncCustomDial.getInstance(mContext).isRun()) {
            return;
        }
        if (addState==true){
            // Without generated text the tap is ignored, so an empty reminder cannot be added.
            if (!resultContent.isEmpty()){
                displayDateDialog();
            }
        }else if (addState==false){
            tvAdd.setText(R.string.hint_chatgpt_add);
            addState = true;
            // Deletes the stored reminder by the id captured at save time, then calls sendReminder
            // after the deletion.
            IbandDB.getInstance().deleteCrrentData(currentAddID);
            SyncReminder.getInstance(mContext).sendReminder();
        }

    }

    private void displayDateDialog() {
        reminderTimeDialog = new ReminderTimeDialog(mContext, new ReminderTimeDialog.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String munite) {
                String selectTime = year + "-" + month + "-" + day + " " + hour + ":" + munite;
                addReminderTime = selectTime;

                // If compareReminderTime rejects the picked time, the user sees a toast saying the
                // time cannot be earlier than now, and the dialog stays open.
                if (TimeUtil.compareReminderTime(selectTime)) {
                    List<ToDoReminderModel> timeList = new ArrayList<>();
                    timeList = IbandDB.getInstance().getTimeReminder(selectTime);
                    // Any reminder already stored at the same time blocks the save, and the dialog
                    // stays open so another time can be picked.
                    if (timeList.size() > 0) {
                        Log.d(TAG, "===================timeList.size=" + timeList.size());
                        ToastUtil.showToast(mContext, getString(R.string.hint_chatgpt_reminder_already_exists));
                    } else {
                        tvAdd.setText(R.string.hint_chatgpt_cancel);
                        addState = false;
                        // saveReminderData must run before getCurrentId, because the id is read
                        // from the last stored reminder; in reverse order it would capture an
                        // older record's id.
                        reminderTimeDialog.cancel();
                        saveReminderData();
                        getCurrentId();
                        SyncReminder.getInstance(mContext).sendReminder();
                    }
                } else {
                    ToastUtil.showToast(mContext, getString(R.string.reminder_time_can_not_less_current_time));
                }
            }
        });

        // Neither an outside tap nor the back key dismisses the dialog.
        reminderTimeDialog.setCanceledOnTouchOutside(false);
        reminderTimeDialog.setCancelable(false);
        reminderTimeDialog.show();
    }

    private void saveReminderData() {
        reminderModel = new ToDoReminderModel();
        // The title is the user's prompt and the content is the generated plan; save persists the
        // model before its id is read back.
        reminderModel.setType(2);
        reminderModel.setTitle(sendContent);
        reminderModel.setContent(resultContent);
        reminderModel.setTime(addReminderTime);
        reminderModel.setState(false);
        reminderModel.save();

    }

    private void getCurrentId() {
        // Relies on the most recently stored reminder being the one just saved.
        currentAddID = IbandDB.getInstance().getReminderModelLast().getId();
    }

    private void copyText() {
        ClipboardManager copyText = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        String toCopyText = tvContent.getText().toString();
        if (toCopyText.isEmpty()) {
            showToast(getString(R.string.hint_no_copy_content));
            return;
        }
        // The clip label is left empty; only the text is used when pasting.
        ClipData copyContent = ClipData.newPlainText("", toCopyText);
        copyText.setPrimaryClip(copyContent);
        showToast(getString(R.string.hint_copy_success));
    }

    public void verificationData() {
        String input = edContent.getText().toString();
        // The checks run in the order content, days, target, type, and only the first failure is
        // reported; the two text checks also focus their field and raise the keyboard.
        sportDays = edDays.getText().toString();

       // Only an exactly empty string fails; input made only of spaces passes.
       if (input.equals("")) {
            showToast(getString(R.string.hint_input_sport_plan));
            showSoftKeyboard(edContent);
            return;
        }
        if (sportDays.equals("")){
           showToast(getString(R.string.hint_input_sport_days));
           showSoftKeyboard(edDays);
           return;
       }
        if (sportTarget.equals("")){
            showToast(getString(R.string.hint_select_target));
            return;
        }
        if (sportType.equals("")){
            showToast(getString(R.string.hint_select_sport_type));
            return;
        }
        // sendContent is updated only after every check passes, so a rejected attempt keeps the
        // previous prompt as the reminder title.
        sendContent = input;
        send();
    }

    private void send() {
        tvCreate.setText(getString(R.string.hint_Building));
        ivLoading.setVisibility(View.VISIBLE);
        // The loading GIF stays visible until TypeTextView finishes typing; onTypeOver hides it.
        Glide.with(mContext)
                .asGif()
                .load(R.mipmap.chatgpt_produce_loading)
                .override(500, 30)
                .into(ivLoading);
        // The parts are joined with no separators, with the 天 (day) suffix placed after the
        // number, e.g. type "run", target "reduce fat" and days "30" give "runreduce fat30天"
        // followed by the content.
        String query = sportType+sportTarget+sportDays+"天"+sendContent;
        query(query);

    }

    private void query(String inputString) {

        // queryString is only logged; the raw inputString is what gets passed to gptProduceQuery.
        String queryString = "{\"messages\":[{\"role\":\"user\",\"content\":\"" + inputString
                + "\"}]}";
        Log.d("queryString=====>", queryString);
        // The network call runs off the UI thread, and every view update from its callback is
        // posted with runOnUiThread.
        queryThread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpService.getInstance().gptProduceQuery(inputString, new OnResultCallBack() {
                    @Override
                    public void onResult(boolean success, Object result) {
                        if (success) {
                            String content = result.toString();
                            // Parsing happens on the callback's thread, so only the final string
                            // is passed to the UI thread.
                            String needResult = getResult(content);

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

                            Log.d("result=======>", content);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On failure, a fixed message saying the result can't be
                                    // generated now because of the network goes through the same
                                    // typing display.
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
     * Reads choices[0].message.content, e.g. {"choices":[{"message":{"content":"Plan"}}]} gives
     * "Plan". An empty choices array gives an empty string, and malformed JSON or a missing key
     * gives the localized exception message.
     */
    private String getResult(String result) {
        String content = "";
        try {
            JSONObject resultObject = new JSONObject(result);
            JSONArray choices = resultObject.getJSONArray("choices");
            if (choices.length() > 0) {
                JSONObject resultObject0 = choices.getJSONObject(0);
                JSONObject messages = resultObject0.getJSONObject("message");
                content = messages.getString("content");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            content = getString(R.string.hint_chat_gpt_result_exception);
        }

        return content;
    }

    private void showContent(String content) {
        // The listener is replaced on every call. While typing, copy and add-reminder are disabled
        // so a partial result can't be copied or saved; onTypeOver turns them back on.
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
            public void onTypeCurrentText(String currentContent) {
                // Scrolls to the bottom on each typed update so the newest text stays in view.
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        tvContent.start(content);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 点击EditText以外的地方隐藏键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a press that starts outside the focused EditText hides the keyboard; the event
            // is still passed to super, so the tap reaches its target.
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Example: an EditText at left 100, top 200, sized 300x50, spans x 100..400 and y 200..250, so
     * a touch at (150, 220) is inside and false is returned. Points exactly on an edge count as
     * outside, and null or non-EditText focus returns false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];

            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            return !(event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom);
        }

        return false;
    }

    public void showSoftKeyboard(EditText editText) {
        // Focus is requested first because showSoftInput acts on the view that has focus.
        editText.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
