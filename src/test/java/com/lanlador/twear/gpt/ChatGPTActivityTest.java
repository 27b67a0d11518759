package com.lanlador.twear.gpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.gpt.bean.FragmentAskModel;
import com.lanlador.twear.gpt.bean.FragmentTranslateModel;
import com.lanlador.twear.view.setting.AiModelSwitchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChatGPTActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private AiStandIns standIns;

    @Before
    public void setUp() throws Exception {
        standIns = AiStandIns.start(context, folder.getRoot());
    }

    @After
    public void tearDown() {
        standIns.stop();
    }

    private static String produceAnswer(String question, String model) {
        return "Stand-in answer to \"" + question + "\": " + question.length() + " characters, "
                + question.split("\\s+").length + " words. [" + model + "]";
    }

    /** Types into the tab's box and sends it (after earlier taps have settled). */
    private static void send(ChatGPTActivity activity, int box, int send, String text) {
        // Idling first lets earlier taps, such as a tab switch, finish, so the box and the button
        // found belong to the tab now shown.
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(box)).setText(text);
        activity.findViewById(send).performClick();
    }

    private static String lastRowText(ChatGPTActivity activity, int list, int content) {
        ListView lv = activity.findViewById(list);
        // Idling lays out the adapter's newest rows before the last child is read; the row may
        // still be typing.
        ShadowLooper.idleMainLooper();
        TextView tv = lv.getChildAt(lv.getChildCount() - 1).findViewById(content);
        return tv.getText().toString();
    }

    @Test
    public void askedQuestionIsAnsweredTypedOutStoredAndShownAgain() throws Exception {
        // Five older pairs are saved first, so the reopened activity can be shown to list only the
        // newest five once a sixth is added.
        for (int i = 1; i <= 5; i++) {
            FragmentAskModel old = new FragmentAskModel();
            old.setSendMessage("old question " + i);
            old.setReceiveMessage("old answer " + i);
            old.setReminderTime("");
            old.save();
        }
        ChatGPTActivity activity = Robolectric.buildActivity(ChatGPTActivity.class).setup().get();
        String question = "How far is the moon";
        send(activity, R.id.et_fragment_ask_content, R.id.fragment_ask_input_send, question);
        String answer = produceAnswer(question, "produce");
        // Six rows: the five old pairs and the new one.
        AiStandIns.idleUntil(() -> IbandDB.getInstance().getModelAll().size() == 6);

        FragmentAskModel stored = IbandDB.getInstance().getModelLast();
        assertEquals(question, stored.getSendMessage());
        assertEquals(answer, stored.getReceiveMessage());
        String typing = lastRowText(activity, R.id.lv_fragment_ask_message, R.id.tv_fragment_ask_content);
        // Just after storing, the row shows only a leading part of the answer, which shows that
        // the reply is typed out rather than set at once.
        assertTrue(typing.length() < answer.length() && answer.startsWith(typing));
        AiStandIns.typeOut();
        assertEquals(answer, lastRowText(activity, R.id.lv_fragment_ask_message, R.id.tv_fragment_ask_content));

        // Reopened, the tab shows the five newest pairs after its hint row.
        ChatGPTActivity again = Robolectric.buildActivity(ChatGPTActivity.class).setup().get();
        ListView lv = again.findViewById(R.id.lv_fragment_ask_message);
        // 1 hint row + 5 pairs of 2 rows = 11, so the oldest of the six stored pairs is left out.
        assertEquals(11, lv.getAdapter().getCount());
        assertEquals(answer, lastRowText(again, R.id.lv_fragment_ask_message, R.id.tv_fragment_ask_content));
    }

    /** The ask tab opens with suggested questions; a tapped one is asked. */
    @Test
    public void tappedSuggestionIsAsked() throws Exception {
        ChatGPTActivity activity = Robolectric.buildActivity(ChatGPTActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        String suggestion = context.getString(R.string.hint_gpt_ask_content1);
        ListView lv = activity.findViewById(R.id.lv_fragment_ask_message);
        // Row 0 is the hint row that carries the suggested questions.
        TextView shown = lv.getChildAt(0).findViewById(R.id.tv_fragment_ask_hint_content1);
        assertEquals(suggestion, shown.getText().toString());
        lv.getChildAt(0).findViewById(R.id.ll_fragment_ask_hint_content1).performClick();
        AiStandIns.idleUntil(() -> IbandDB.getInstance().getModelLast() != null);
        assertEquals(suggestion, IbandDB.getInstance().getModelLast().getSendMessage());
    }

    /**
     * Taps the reminder of the list's last row and picks a time a year ahead, at the given minute;
     * returns the picked year as the reminder time starts, e.g. "2027-".
     */
    private static String remindNextYear(ChatGPTActivity activity, int list, int reminder, int minute) {
        ListView lv = activity.findViewById(list);
        ShadowLooper.idleMainLooper();
        // The last row's reminder button opens the picker dialog; this helper treats wheel 0 as
        // the year and wheel 4 as the minute.
        lv.getChildAt(lv.getChildCount() - 1).findViewById(reminder).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout wheels = dialog.findViewById(R.id.ll_picker);
        NumberPicker year = (NumberPicker) wheels.getChildAt(0);
        // Moving the year up by one puts the reminder in the future whatever the current date is.
        year.setValue(year.getValue() + 1);
        ((NumberPicker) wheels.getChildAt(4)).setValue(minute);
        dialog.findViewById(R.id.dialog_ok).performClick();
        ShadowLooper.idleMainLooper();
        // The year plus a dash, to compare with the start of the stored reminder time.
        return year.getValue() + "-";
    }

    /** Unanswered questions and translations keep a failure text as reply, and a reminder can be set on it. */
    @Test
    public void reminderIsSetOnAnUnansweredQuestion() throws Exception {
        // Pointing the data server URL at port 1 on the local host makes the request fail, so the
        // stored reply is the internet failure text.
        context.getSharedPreferences("iband", Context.MODE_PRIVATE).edit().putString("data_server_url", "http://127.0.0.1:1").commit();
        ChatGPTActivity activity = Robolectric.buildActivity(ChatGPTActivity.class).setup().get();
        send(activity, R.id.et_fragment_ask_content, R.id.fragment_ask_input_send, "How far is the moon");
        AiStandIns.idleUntil(() -> IbandDB.getInstance().getModelLast() != null);
        assertEquals(context.getString(R.string.hint_chat_gpt_internet_result), IbandDB.getInstance().getModelLast().getReceiveMessage());
        String year = remindNextYear(activity, R.id.lv_fragment_ask_message, R.id.ll_fragment_ask_to_do_reminder, 10);
        assertTrue(IbandDB.getInstance().getModelLast().getReminderTime().startsWith(year));

        // The translate tab uses the same server setting, so its reply fails too.
        activity.findViewById(R.id.ll_translate).performClick();
        send(activity, R.id.et_fragment_translate_content, R.id.fragment_translate_input_send, "guten morgen");
        AiStandIns.idleUntil(() -> IbandDB.getInstance().getTranslateModelLast() != null);
        remindNextYear(activity, R.id.lv_fragment_translate_message, R.id.ll_fragment_translate_to_do_reminder, 20);
        assertTrue(IbandDB.getInstance().getTranslateModelLast().getReminderTime().startsWith(year));
        // One reminder from each tab.
        assertEquals(2, IbandDB.getInstance().getAscAll().size());
    }

    @Test
    public void modelSwitchSendsTheAskTabToTheSecondModel() throws Exception {
        AiModelSwitchActivity settings = Robolectric.buildActivity(AiModelSwitchActivity.class).setup().get();
        settings.findViewById(R.id.rl_deepseek_menu_view).performClick();
        ChatGPTActivity activity = Robolectric.buildActivity(ChatGPTActivity.class).setup().get();
        send(activity, R.id.et_fragment_ask_content, R.id.fragment_ask_input_send, "hello there");
        AiStandIns.idleUntil(() -> IbandDB.getInstance().getModelLast() != null);
        assertEquals(produceAnswer("hello there", "deepseek"), IbandDB.getInstance().getModelLast().getReceiveMessage());
        assertEquals(12, IbandDB.getInstance().getModelLast().getAiModel());
    }

    @Test
    public void translatesIntoTheLanguagePickedInTheTitle() throws Exception {
        ChatGPTActivity activity = Robolectric.buildActivity(ChatGPTActivity.class).setup().get();
        activity.findViewById(R.id.ll_translate).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.chat_translateTitle_tv_targetLanguage).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ListView languages = dialog.findViewById(R.id.language_list);
        // Item 2 of the language list is picked; the title then shows the German name.
        languages.performItemClick(null, 2, 2);
        dialog.findViewById(R.id.save_select).performClick();
        String german = context.getString(R.string.hint_german);
        assertEquals(german, ((TextView) activity.findViewById(R.id.chat_translateTitle_tv_targetLanguage)).getText().toString());

        send(activity, R.id.et_fragment_translate_content, R.id.fragment_translate_input_send, "guten morgen");
        AiStandIns.idleUntil(() -> IbandDB.getInstance().getTranslateModelLast() != null);
        FragmentTranslateModel stored = IbandDB.getInstance().getTranslateModelLast();
        assertEquals("[zh->de] guten morgen", stored.getReceiveMessage());
        assertEquals(german, stored.getCurrentLanguage());
        AiStandIns.typeOut();
        assertEquals("[zh->de] guten morgen", lastRowText(activity, R.id.lv_fragment_translate_message, R.id.tv_fragment_translate_content));
        // A non-zero id shows the row was saved to the database.
        assertNotEquals(0, stored.getId());
    }
}
