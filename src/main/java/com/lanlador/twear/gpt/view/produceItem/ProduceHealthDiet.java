package com.lanlador.twear.gpt.view.produceItem;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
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
 * @Description 健康餐
 **/
public class ProduceHealthDiet extends BaseActionActivity {

    @BindView(R.id.iv_health_diet_submit_image)
    ImageView ivLoading;
    @BindView(R.id.et_health_diet_content)
    EditText etContent;
    @BindView(R.id.tv_health_diet_currentNumber)
    TextView tvCurrentNumber;
    @BindView(R.id.mRg_health_diet_choose_dining)
    MyRadioGroup mrgChooseDining;
    @BindView(R.id.ll_health_diet_reducing_fat)
    LinearLayout llReducingFat;
    @BindView(R.id.ll_health_diet_home_cooking)
    LinearLayout llHomeCooking;
    @BindView(R.id.et_health_diet_CH)
    EditText etCH;
    @BindView(R.id.et_health_diet_nut)
    EditText etNut;
    @BindView(R.id.et_health_diet_fruit)
    EditText etFruit;
    @BindView(R.id.et_health_diet_vegetable)
    EditText etVegetable;
    @BindView(R.id.et_health_diet_white_meat)
    EditText etWhiteMeat;
    @BindView(R.id.et_health_diet_red_meat)
    EditText etRedMeat;
    @BindView(R.id.et_health_diet_seafood)
    EditText etSeaFood;
    @BindView(R.id.mRg_health_diet_cuisine)
    MyRadioGroup mrgCuisine;
    @BindView(R.id.mRg_health_diet_taste)
    MyRadioGroup mrgTaste;
    @BindView(R.id.health_diet_result_copy)
    TextView tvCopy;
    @BindView(R.id.ll_health_diet_add_reminder)
    LinearLayout addReminder;
    @BindView(R.id.tv_health_diet_add)
    TextView tvAdd;
    @BindView(R.id.tv_health_diet_submit_create)
    TextView tvCreate;
    @BindView(R.id.tv_health_diet_resultContent)
    TypeTextView tvContent;
    @BindView(R.id.ll_health_diet_result)
    LinearLayout llResult;
    @BindView(R.id.rl_health_diet_root)
    RelativeLayout rlRoot;
    @BindView(R.id.ll_health_diet_bottom)
    LinearLayout llBottom;
    @BindView(R.id.sl_chatgpt_health_diet)
    ScrollView scrollView;

    /**
     * Built anew on each displayDateDialog call; the pick callback cancels it after a reminder is
     * saved.
     */
    private ReminderTimeDialog reminderTimeDialog;
    /**
     * True means the next press adds a reminder; false means one was saved for this result and the
     * next press deletes it by currentAddID.
     */
    private boolean addState = true;
    /**
     * Holds the latest request thread; each submit replaces it with a new one.
     */
    private Thread queryThread = null;
    /**
     * Final prompt text handed to query, assembled by getData or selectFood.
     */
    private String inputString = "";
    /**
     * Text of etContent at the last submit; it also becomes the reminder title.
     */
    private String sendContent = "";
    private String diningType = "";
    /**
     * Raw gram entries read from the seven portion fields each time selectFood runs.
     */
    private String CH = "";
    private String nut = "";
    private String fruit = "";
    private String vegetable = "";
    private String whiteMeat = "";
    private String redMeat = "";
    private String seaFood = "";
    /**
     * Formatted pieces such as "碳水120g,", or empty when the matching raw entry is empty.
     */
    private String CHValue = "";
    private String nutValue = "";
    private String fruitValue = "";
    private String vegetableValue = "";
    private String whiteMeatValue = "";
    private String redMeatValue = "";
    private String seaFoodValue = "";
    private String cookingStyle = "";
    private String cookingTaste = "";
    /**
     * Set by the cuisine and taste radio listeners and empty until a button is checked; nothing
     * resets them afterwards.
     */
    private String cuisineValue = "";
    private String tasteValue = "";

    /**
     * Picked time as year-month-day hour:minute, stored on the saved reminder.
     */
    private String addReminderTime = "";
    /**
     * Text of tvContent captured on the add-reminder press; becomes the reminder content.
     */
    private String resultContent = "";
    /**
     * Id of the reminder saved from this screen, read back after saving so the cancel branch can
     * delete it.
     */
    private int currentAddID;
    private ToDoReminderModel reminderModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because bind looks up every @BindView id
        // in it.
        setContentView(R.layout.activity_produce_health_diet);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        SoftHideKeyBoardUtil.assistActivity(ProduceHealthDiet.this);
        setTitleBar(getString(R.string.hint_health_diet));
    }

    @Override
    protected void initListener() {
        //输入框-->计数
        GPTUtils.editTextCount(etContent, tvCurrentNumber, 500);
        GPTUtils.editTextTouchListener(etContent);
        //单选-->餐食类型
        mrgChooseDining.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Muscle-gain and fat-reduction both show the gram panel and hide the
                // cuisine/taste panel. Home cooking does the reverse. diningType keeps the
                // localized label, and getData compares it against the same string resources to
                // pick a prompt format.
                switch (id) {
                    case R.id.rb_health_diet_gain_muscle:
                        llReducingFat.setVisibility(View.VISIBLE);
                        llHomeCooking.setVisibility(View.GONE);
                        diningType = getString(R.string.hint_build_muscles_meal);
                        break;
                    case R.id.rb_health_diet_reducing_fat:
                        llReducingFat.setVisibility(View.VISIBLE);
                        llHomeCooking.setVisibility(View.GONE);
                        diningType = getString(R.string.hint_reduce_fat_meal);
                        break;
                    case R.id.rb_health_diet_home_cooking:
                        llReducingFat.setVisibility(View.GONE);
                        llHomeCooking.setVisibility(View.VISIBLE);
                        diningType = getString(R.string.hint_home_cooking);
                        break;
                }
            }
        });

        //单选-->菜系
        mrgCuisine.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Each button maps to a localized cuisine label. An id outside these cases leaves
                // the previous value in place.
                switch (id) {
                    case R.id.rb_health_diet_jiangsuAndzhejiang_cuisine:
                        cuisineValue = getString(R.string.hint_jiangzhe_cuisine);
                        break;
                    case R.id.rb_health_diet_guangdong_cuisine:
                        cuisineValue = getString(R.string.hint_guangdong_cuisine);
                        break;
                    case R.id.rb_health_diet_hunan_cuisine:
                        cuisineValue = getString(R.string.hint_hunan_cuisine);
                        break;
                    case R.id.rb_health_diet_sichuan_cuisine:
                        cuisineValue = getString(R.string.hint_sichuan_cuisine);
                        break;
                    case R.id.rb_health_diet_shandong_cuisine:
                        cuisineValue = getString(R.string.hint_shandong_cuisine);
                        break;
                    case R.id.rb_health_diet_vegetarian_diet:
                        cuisineValue = getString(R.string.hint_vegetarianism);
                        break;
                    case R.id.rb_health_diet_Southeast_Asian_cuisine:
                        cuisineValue = getString(R.string.hint_southeast_asian_cuisine);
                        break;
                    case R.id.rb_health_diet_japanese_cuisine:
                        cuisineValue = getString(R.string.hint_japanese_cuisine);
                        break;
                    case R.id.rb_health_diet_korean_cuisine:
                        cuisineValue = getString(R.string.hint_korean_cuisine);
                        break;
                    case R.id.rb_health_diet_European_food:
                        cuisineValue = getString(R.string.hint_western_cuisine);
                        break;
                }
            }
        });
        //单选-->口味
        mrgTaste.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Taste values are fixed phrases put straight into the prompt, ahead of the
                // cuisine label when both are chosen.
                switch (id) {
                    case R.id.rb_health_diet_taste_mild:
                        tasteValue = "口味偏清淡的";
                        break;
                    case R.id.rb_health_diet_taste_sweet:
                        tasteValue = "口味偏甜的";
                        break;
                    case R.id.rb_health_diet_taste_peppery:
                        tasteValue = "口味偏辣的";
                        break;
                    case R.id.rb_health_diet_taste_numbing_peppery:
                        tasteValue = "口味偏麻辣的";
                        break;
                    case R.id.rb_health_diet_taste_acid:
                        tasteValue = "口味偏酸的";
                        break;
                }
            }
        });

    }

    @OnClick({R.id.health_diet_clear1, R.id.health_diet_CH_clear, R.id.health_diet_nut_clear,
            R.id.health_diet_fruit_clear,
            R.id.health_diet_vegetable_clear, R.id.health_diet_white_meat_clear,
            R.id.health_diet_red_meat_clear, R.id.health_diet_seafood_clear})
    public void clearClicked(View view) {
        // Each clear button empties only its matching field. The formatted *Value fields are
        // rebuilt from the fields at the next submit.
        switch (view.getId()) {
            case R.id.health_diet_clear1:
                etContent.setText("");
                break;
            case R.id.health_diet_CH_clear:
                etCH.setText("");
                break;
            case R.id.health_diet_nut_clear:
                etNut.setText("");
                break;
            case R.id.health_diet_fruit_clear:
                etFruit.setText("");
                break;
            case R.id.health_diet_vegetable_clear:
                etVegetable.setText("");
                break;
            case R.id.health_diet_white_meat_clear:
                etWhiteMeat.setText("");
                break;
            case R.id.health_diet_red_meat_clear:
                etRedMeat.setText("");
                break;
            case R.id.health_diet_seafood_clear:
                etSeaFood.setText("");
                break;
        }
    }

    @OnClick({R.id.rl_health_diet_submit, R.id.ll_health_diet_add_reminder, R.id.health_diet_result_copy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_health_diet_submit:
                getData();
                break;
            case R.id.ll_health_diet_add_reminder:
                addReminderEvent();
                break;
            case R.id.health_diet_result_copy:
                copyText();
                break;
        }
    }

    /**
     * 添加提醒事件
     */
    private void addReminderEvent() {
        // Read before the guards, so resultContent holds the current result even when the press is
        // ignored.
        resultContent = tvContent.getText().toString();
        // While SyncCustomDial reports a run, the press does nothing, so reminders are not changed
        // during that sync.
        if (SyncCustomDial.getInstance(mContext).isRun()) return;
        if (addState) {
            // No reminder can be added until a result has been typed into tvContent.
            if (resultContent.isEmpty()) return;
            displayDateDialog();
        } else {
            // Cancel path: restore the add label, delete the row saved earlier by its id, then
            // resend reminders so the removal is pushed.
            tvAdd.setText(R.string.hint_chatgpt_add);
            addState = true;
            IbandDB.getInstance().deleteCrrentData(currentAddID);
            SyncReminder.getInstance(mContext).sendReminder();
        }

    }

    /**
     * 选择时间对话框
     */
    private void displayDateDialog() {
        reminderTimeDialog = new ReminderTimeDialog(mContext, new ReminderTimeDialog.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                String year_text = year;
                String month_text = month;
                String day_text = day;
                String hour_text = hour;
                String minute_text = minute;
                // The picked parts are joined as year-month-day hour:minute. The exact same string
                // is used for the future-time check, the duplicate lookup and the saved reminder.
                String reminderTime = year_text + "-" + month_text + "-" + day_text + " " + hour_text + ":" + minute_text;
                addReminderTime = reminderTime;
                // A false result is reported as the time being earlier than now, and no reminder
                // is saved.
                Boolean compareResult = TimeUtil.compareReminderTime(reminderTime);
                if (compareResult) {
                    List<ToDoReminderModel> timeList = new ArrayList<>();
                    // Any reminder already stored at the identical time string blocks the add.
                    timeList = IbandDB.getInstance().getTimeReminder(reminderTime);
                    if (timeList.size() > 0) {
                        Log.d(TAG, "===================timeList.size=" + timeList.size());
                        ToastUtil.showToast(mContext, getString(R.string.hint_chatgpt_reminder_already_exists));
                    } else {
                        // The order matters: the label and state flip first, then the row is
                        // saved. getCurrentId reads the last row, so it must follow the save.
                        // Reminders are pushed last so the new entry is included.
                        tvAdd.setText(R.string.hint_chatgpt_cancel);
                        addState = false;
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
        // Back presses and outside taps do not close the dialog; the success branch of the
        // callback cancels it.
        reminderTimeDialog.setCanceledOnTouchOutside(false);
        reminderTimeDialog.setCancelable(false);
        reminderTimeDialog.show();
    }

    /**
     * 添加数据到数据库
     */
    private void saveReminderData() {
        reminderModel = new ToDoReminderModel();
        // The title is the user's request text and the content is the generated result; the state
        // starts false.
        reminderModel.setType(3);
        reminderModel.setTitle(sendContent);
        reminderModel.setContent(resultContent);
        reminderModel.setTime(addReminderTime);
        reminderModel.setState(false);
        reminderModel.save();
    }

    /**
     * 查询当前id
     */
    private void getCurrentId() {
        // Takes the last stored reminder as the one just saved by saveReminderData.
        ToDoReminderModel reminderModel = IbandDB.getInstance().getReminderModelLast();
        currentAddID = reminderModel.getId();
    }

    /**
     * 复制文本内容
     */
    private void copyText() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        String resultContentCopy = tvContent.getText().toString();
        // An empty result shows a notice instead of overwriting the clipboard.
        if (resultContentCopy.isEmpty()) {
            showToast(getString(R.string.hint_no_copy_content));
        } else {
            ClipData clipData = ClipData.newPlainText("", resultContentCopy);
            clipboardManager.setPrimaryClip(clipData);
            showToast(getString(R.string.hint_copy_success));
        }
    }

    /**
     * 获得查询选中结果
     */
    private void getData() {
        // There are three prompt formats. With no meal type, the raw input is sent. Fat-reduction
        // and muscle-gain build the prompt in selectFood. Home cooking appends taste and/or
        // cuisine. Example: home cooking, no cuisine, taste sweet, input X gives "<home
        // label>,X,口味偏甜的".
        String input = etContent.getText().toString();
        if (input.equals("")) {
            showToast(getString(R.string.hint_input_health_diet_type));
            // An empty input triggers a notice and focuses the field with the keyboard; nothing is
            // sent.
            showSoftKeyboard(etContent);
        } else {
            sendContent = input;
            if (diningType.equals("")) {                                  //餐食类型为空
                inputString = sendContent;
                send();
            } else if (diningType.equals(getString(R.string.hint_reduce_fat_meal))
                    || diningType.equals(getString(R.string.hint_build_muscles_meal))) {               //减脂餐或者健肌餐
                selectFood();
                send();
            } else {
                // cuisineValue and tasteValue come from the radio listeners and stay set across
                // later meal-type changes.
                if (cuisineValue.equals("") && tasteValue.equals("")) {       //菜系和口味都为空
                    inputString = diningType + "," + sendContent;
                } else if (!cuisineValue.equals("") && !tasteValue.equals("")) {   //菜系和口味都不为空
                    inputString = diningType + "," + sendContent + "," + tasteValue + cuisineValue;
                } else {                                                //菜系或口味其中一项为空
                    // Only one of the two values is empty here, so exactly one of these
                    // assignments runs.
                    if (cuisineValue.equals("")) {
                        inputString = diningType + "," + sendContent + "," + tasteValue;
                    }
                    if (tasteValue.equals("")) {
                        inputString = diningType + "," + sendContent + "," + cuisineValue;
                    }
                }
                send();
            }

        }
    }

    private void selectFood() {
        // Every field is read at submit time, so edits made after a previous submit are picked up.
        CH = etCH.getText().toString();
        nut = etNut.getText().toString();
        fruit = etFruit.getText().toString();
        vegetable = etVegetable.getText().toString();
        whiteMeat = etWhiteMeat.getText().toString();
        redMeat = etRedMeat.getText().toString();
        seaFood = etSeaFood.getText().toString();
        if (CH.equals("")) {
            CHValue = "";
        } else {
            // Each non-empty amount becomes name + value + "g," and empty ones drop out entirely;
            // no numeric check is made on the text.
            CHValue = "碳水" + CH + "g,";
        }
        if (nut.equals("")) {
            nutValue = "";
        } else {
            nutValue = "坚果" + nut + "g,";
        }
        if (fruit.equals("")) {
            fruitValue = "";
        } else {
            fruitValue = "水果" + fruit + "g,";
        }
        if (vegetable.equals("")) {
            vegetableValue = "";
        } else {
            vegetableValue = "蔬菜" + vegetable + "g,";
        }
        if (whiteMeat.equals("")) {
            whiteMeatValue = "";
        } else {
            whiteMeatValue = "白肉" + whiteMeat + "g,";
        }
        if (redMeat.equals("")) {
            redMeatValue = "";
        } else {
            redMeatValue = "红肉" + redMeat + "g,";
        }
        if (seaFood.equals("")) {
            seaFoodValue = "";
        } else {
            // Seafood carries no trailing comma. Example: carbs 120 and fruit 50 only give
            // "<label>,X,碳水120g,水果50g,", while adding seafood 30 ends the prompt with "海鲜30g".
            seaFoodValue = "海鲜" + seaFood + "g";
        }

        // The pieces are joined in fixed order: meal type, request, then carbs, nuts, fruit,
        // vegetables, white meat, red meat, seafood.
        inputString = diningType + "," + sendContent + "," + CHValue + nutValue + fruitValue + vegetableValue + whiteMeatValue + redMeatValue + seaFoodValue;
    }

    /**
     * 发送请求
     */
    private void send() {
        // The button label and loading GIF (scaled to 500x30) stay up until showContent's
        // onTypeOver resets them.
        tvCreate.setText(getString(R.string.hint_Building));
        ivLoading.setVisibility(View.VISIBLE);
        Glide.with(mContext)
                .asGif()
                .load(R.mipmap.chatgpt_produce_loading)
                .override(500, 30)
                .into(ivLoading);
        query(inputString);
    }

    @SuppressLint("LongLogTag")
    private void query(String inputString) {
        // queryStr is built for the log line; gptProduceQuery itself receives the plain
        // inputString.
        String queryStr = "{\"messages\":[{\"role\":\"user\",\"content\":\"" + inputString + "\"}]}";
        Log.d("queryString=======>", queryStr);
        // The HTTP call runs off the main thread, and results are posted with runOnUiThread so
        // view changes happen on the main thread whichever thread invokes onResult.
        queryThread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpService.getInstance().gptProduceQuery(inputString, new OnResultCallBack() {
                    @Override
                    public void onResult(boolean res, Object obj) {
                        if (res) {
                            String result = obj.toString();
                            // Parsing runs before posting, so only the final string reaches the UI
                            // thread.
                            String needResult = getResult(result);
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
                            Log.d("result=========>", result);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A failed request is shown through the same typing path, so
                                    // the loading GIF and the disabled buttons are reset in
                                    // onTypeOver.
                                    showContent("不好意思，因网络原因暂时无法生成结果，请稍后重新生成");
                                }
                            });
                        }
                    }
                });
            }
        });

// 启动子线程
        queryThread.start();
    }

    /**
     * 获得返回的结果
     */
    private String getResult(String data) {
        // Expects {"choices":[{"message":{"content":...}}]}. An empty choices array yields an
        // empty string. Malformed JSON or a missing key throws JSONException and returns the
        // localized error text.
        String result = "";
        try {
            JSONObject jb = new JSONObject(data);
            JSONArray jbl = jb.getJSONArray("choices");
            if (jbl.length() > 0) {
                result = jbl.getJSONObject(0).getJSONObject("message").getString("content");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return getString(R.string.hint_chat_gpt_result_exception);
        }
        return result;
    }

    /**
     * 以type的形式显示内容
     */
    private void showContent(String content) {
        // The listener is replaced on every call. While typing, the result area is shown and copy
        // and add-reminder are disabled, so partial text can be neither copied nor saved as a
        // reminder.
        tvContent.setOnTypeViewListener(new TypeTextView.OnTypeViewListener() {
            @Override
            public void onTypeStart() {
                llResult.setVisibility(View.VISIBLE);
                tvCopy.setClickable(false);
                addReminder.setClickable(false);
            }

            @Override
            public void onTypeOver() {
                // When typing ends, the submit label switches to regenerate, the loading GIF hides
                // and both actions become clickable again.
                tvCreate.setText(getString(R.string.hint_chat_gpt_regenerate));
                ivLoading.setVisibility(View.GONE);
                tvCopy.setClickable(true);
                addReminder.setClickable(true);
            }

            @Override
            public void onTypeCurrentText(String content) {
                // Scrolls to the bottom on each typed update so the newest text stays visible.
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        tvContent.start(content);
    }

    /*点击空白处隐藏输入法*/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. The keyboard hides when the touch lands outside the focused
        // EditText, and the event is still dispatched on every path.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // The focused field's window position gives its box. Example: left 40, top 200, width
            // 300, height 80 counts as inside when 40<x<340 and 200<y<280. A touch at y 300
            // returns true, and the strict comparisons put edge touches outside.
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        // With no focused view, or a focused view that is not an EditText, the keyboard is left
        // alone.
        return false;
    }

    public void showSoftKeyboard(EditText editText) {
        //请求获得焦点
        editText.requestFocus();

        // Focus is requested first so the input method attaches to this field; SHOW_IMPLICIT asks
        // for the keyboard without forcing it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
