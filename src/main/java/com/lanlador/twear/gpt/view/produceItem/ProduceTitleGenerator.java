/*
 * Asks the AI service for titles on a topic of the chosen kind, types the answer out on screen,
 * and lets the user copy it or turn it into a watch reminder. A tap on submit runs getData, which
 * checks the input and then calls query. query sends the request on a background thread and hands
 * the parsed text to showContent on the UI thread. The add button toggles through addState: the
 * first tap picks a time and saves a type-8 reminder, and the next tap deletes that saved reminder
 * by currentAddID. Each change to the reminder list is followed by SyncReminder.sendReminder.
 */
package com.lanlador.twear.gpt.view.produceItem;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanlador.applib.utils.TimeUtil;
import com.lanlador.applib.utils.ToastUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncCustomDial;
import com.lanlador.twear.gpt.TypeTextView;
import com.lanlador.twear.gpt.bean.ToDoReminderModel;
import com.lanlador.twear.gpt.main.SyncReminder;
import com.lanlador.twear.gpt.view.MyRadioGroup;
import com.lanlador.twear.gpt.view.util.GPTUtils;
import com.lanlador.twear.gpt.view.util.SoftHideKeyBoardUtil;
import com.lanlador.twear.service.HttpService;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.dialog.ReminderTimeDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writing template 8: titles for a topic, of the kind chosen (viral or general). The answer is
 * typed out, can be copied, and can become a to-do reminder (type 8) on the watch.
 */
public class ProduceTitleGenerator extends BaseActionActivity {

    private EditText etContent;
    private TextView tvCurrentNumber;
    private MyRadioGroup rgType;
    private TextView tvCreate;
    private TypeTextView tvContent;
    private ImageView ivLoading;
    private LinearLayout llResult;
    private ScrollView scrollView;
    private LinearLayout addReminder;
    private TextView tvCopy;
    private TextView tvAdd;

    /**
     * Holds the request text of the last submit. It is kept apart from the input box, so a saved
     * reminder's title stays the text that was actually sent even if the box has been edited
     * since.
     */
    private String sendContent = "";
    /**
     * Stays empty until a radio button is checked, and getData refuses to send while it is empty.
     */
    private String crrentType = "";
    /**
     * The time string from the date dialog, stored for saveReminderData.
     */
    private String addReminderTime = "";
    /**
     * The answer as it stood when the add button was tapped; it becomes the reminder's content.
     */
    private String resultContent = "";
    private ReminderTimeDialog reminderTimeDialog;
    /**
     * true: the next add tap opens the date dialog; false: reminder currentAddID exists and the
     * next tap deletes it.
     */
    private boolean addState = true;
    /**
     * The database id of the reminder this screen last added; it is read back right after the save
     * and used by the next tap to delete that row.
     */
    private int currentAddID;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_produce_title_generator);
        etContent = findViewById(R.id.et_title_generator_content);
        tvCurrentNumber = findViewById(R.id.tv_title_generator_currentNumber);
        rgType = findViewById(R.id.mrg_title_generator_type);
        tvCreate = findViewById(R.id.tv_title_generator_submit_create);
        tvContent = findViewById(R.id.tv_title_generator_resultContent);
        ivLoading = findViewById(R.id.iv_title_generator_submit_image);
        llResult = findViewById(R.id.ll_title_generator_result);
        scrollView = findViewById(R.id.sl_chatgpt_title_generator);
        addReminder = findViewById(R.id.ll_title_generator_add_reminder);
        tvCopy = findViewById(R.id.title_generator_result_copy);
        tvAdd = findViewById(R.id.tv_title_generator_add);
    }

    @Override
    protected void initVariables() {
        SoftHideKeyBoardUtil.assistActivity(this);
        setTitleBar(getString(R.string.hint_title_generate));
    }

    @Override
    protected void initListener() {
        // Caps the input at 500 characters and keeps the counter label in step with it.
        GPTUtils.editTextCount(etContent, tvCurrentNumber, 500);
        GPTUtils.editTextTouchListener(etContent);
        rgType.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_title_generator_hot) {
                crrentType = getString(R.string.ai_title_hot);
            } else if (checkedId == R.id.rb_title_generator_common) {
                crrentType = getString(R.string.ai_title_common);
            }
        });
        findViewById(R.id.title_generator_clear1).setOnClickListener(v -> etContent.setText(""));
        findViewById(R.id.rl_title_generator_submit).setOnClickListener(v -> getData());
        tvCopy.setOnClickListener(v -> copyText());
        addReminder.setOnClickListener(v -> addReminderEvent());
    }

    /**
     * Validates the input in order (empty text first, then no kind chosen) and shows a toast for
     * the first problem it finds. It switches the button to its building state only when both
     * checks pass.
     */
    private void getData() {
        String input = etContent.getText().toString();
        if (input.equals("")) {
            showToast(getString(R.string.ai_input_title_content));
            return;
        }
        if (crrentType.equals("")) {
            showToast(getString(R.string.hint_select_generate_type));
            return;
        }
        sendContent = input;
        tvCreate.setText(getString(R.string.hint_Building));
        ivLoading.setVisibility(View.VISIBLE);
        Glide.with(mContext).asGif().load(R.mipmap.chatgpt_produce_loading).override(500, 30).into(ivLoading);
        // The request is the topic, a comma, and the kind's string, e.g. topic "coffee" with kind
        // text K gives "coffee,K".
        query(sendContent + "," + crrentType);
    }

    private void query(String inputString) {
        // The HTTP callback runs on an OkHttp thread, so the result must be passed to the UI
        // through runOnUiThread.
        new Thread(() -> HttpService.getInstance().gptProduceQuery(inputString, (isSuccess, result) -> {
            // On failure the service's error text is dropped, and a generic network message is
            // typed out in its place.
            String content = isSuccess ? getResult(result.toString()) : getString(R.string.hint_chat_gpt_internet_result);
            runOnUiThread(() -> showContent(content));
        })).start();
    }

    /**
     * Reads choices[0].message.content from the response. An empty choices array gives "", and
     * unparsable JSON gives the exception hint string.
     */
    private String getResult(String responseBody) {
        try {
            JSONArray choices = new JSONObject(responseBody).getJSONArray("choices");
            return choices.length() > 0 ? choices.getJSONObject(0).getJSONObject("message").getString("content") : "";
        } catch (JSONException e) {
            e.printStackTrace();
            return getString(R.string.hint_chat_gpt_result_exception);
        }
    }

    /**
     * The listener is set before start, so the result area is shown and the buttons are locked
     * from the first typed character until the whole text is out.
     */
    private void showContent(String content) {
        // Copy and add stay off while the text is typed, so they never act on a partial answer.
        tvContent.setOnTypeViewListener(new TypeTextView.OnTypeViewListener() {
            @Override
            public void onTypeStart() {
                llResult.setVisibility(View.VISIBLE);
                tvCopy.setClickable(false);
                addReminder.setClickable(false);
            }

            @Override
            public void onTypeOver() {
                // The loading GIF is hidden and the button label changes to regenerate only when
                // typing ends, so a second submit resends the current box and kind.
                tvCreate.setText(getString(R.string.hint_chat_gpt_regenerate));
                ivLoading.setVisibility(View.GONE);
                tvCopy.setClickable(true);
                addReminder.setClickable(true);
            }

            @Override
            public void onTypeCurrentText(String currentText) {
                // Each typed step scrolls the page to the bottom so that the newest text stays in
                // view.
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        tvContent.start(content);
    }

    private void copyText() {
        // Copies whatever the text view holds, which is the full answer, because copying is only
        // clickable after typing ends.
        String content = tvContent.getText().toString();
        if (content.isEmpty()) {
            showToast(getString(R.string.hint_no_copy_content));
            return;
        }
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("", content));
        showToast(getString(R.string.hint_copy_success));
    }

    private void addReminderEvent() {
        resultContent = tvContent.getText().toString();
        // Does nothing while SyncCustomDial reports that it is running.
        if (SyncCustomDial.getInstance(mContext).isRun()) {
            return;
        }
        if (addState) {
            // With no answer text there is nothing to save, so the tap is ignored.
            if (!resultContent.isEmpty()) {
                displayDateDialog();
            }
        } else {
            // The reverse of the add path: the label and state are reset, the saved row is
            // deleted, and the watch is re-synced without it.
            tvAdd.setText(R.string.hint_chatgpt_add);
            addState = true;
            IbandDB.getInstance().deleteCrrentData(currentAddID);
            SyncReminder.getInstance(mContext).sendReminder();
        }
    }

    private void displayDateDialog() {
        reminderTimeDialog = new ReminderTimeDialog(mContext, (year, month, day, hour, min) -> {
            // Fields are joined without zero padding, so hour 9 and minute 5 give "9:5". This
            // exact string is both checked against existing reminders and stored.
            String time = year + "-" + month + "-" + day + " " + hour + ":" + min;
            addReminderTime = time;
            if (!TimeUtil.compareReminderTime(time)) {
                ToastUtil.showToast(mContext, getString(R.string.reminder_time_can_not_less_current_time));
                return;
            }
            // Refuses a second reminder at the same time string; the dialog stays open so another
            // time can be picked.
            if (IbandDB.getInstance().getTimeReminder(time).size() > 0) {
                ToastUtil.showToast(mContext, getString(R.string.hint_chatgpt_reminder_already_exists));
                return;
            }
            tvAdd.setText(R.string.hint_chatgpt_cancel);
            addState = false;
            // The dialog cannot be closed by back or outside touch (see below), so this cancel is
            // how a valid pick closes it.
            reminderTimeDialog.cancel();
            saveReminderData();
            // Read after saveReminderData, so the last reminder model is taken as the one just
            // saved.
            currentAddID = IbandDB.getInstance().getReminderModelLast().getId();
            SyncReminder.getInstance(mContext).sendReminder();
        });
        reminderTimeDialog.setCanceledOnTouchOutside(false);
        reminderTimeDialog.setCancelable(false);
        reminderTimeDialog.show();
    }

    private void saveReminderData() {
        ToDoReminderModel reminderModel = new ToDoReminderModel();
        // Type 8 tags the reminder as coming from this template, and state false saves it in its
        // initial state.
        reminderModel.setType(8);
        reminderModel.setTitle(sendContent);
        reminderModel.setContent(resultContent);
        reminderModel.setTime(addReminderTime);
        reminderModel.setState(false);
        reminderModel.save();
    }
}
