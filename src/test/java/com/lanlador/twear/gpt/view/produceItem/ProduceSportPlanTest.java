/*
 * Drives the sport-plan screen from form to reminder. setUp starts AiStandIns with a watch and
 * builds a fresh screen for each test. planAnswer fills the form, submits it and waits for the
 * answer to be shown. pickTime opens the reminder dialog, sets its wheels and presses OK. The
 * first test follows a saved reminder through the 0x0E/0xEC packet sent to the watch and into
 * GPTToDoList. It then deletes the reminder and expects a header-only packet. The other tests
 * cover an empty resubmit and the two ways a reminder time is refused.
 */
package com.lanlador.twear.gpt.view.produceItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.gpt.AiStandIns;
import com.lanlador.twear.gpt.bean.ToDoReminderModel;
import com.lanlador.twear.gpt.view.GPTToDoList;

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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProduceSportPlanTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private AiStandIns standIns;
    private ProduceSportPlan screen;

    @Before
    public void setUp() throws Exception {
        standIns = AiStandIns.start(context, folder.getRoot()).withWatch(context);
        screen = Robolectric.buildActivity(ProduceSportPlan.class).setup().get();
    }

    @After
    public void tearDown() {
        standIns.stop();
    }

    private void click(int id) {
        // Pending main-looper work runs before each click, so the view being clicked reflects the
        // previous action.
        ShadowLooper.idleMainLooper();
        screen.findViewById(id).performClick();
    }

    /** Fills the form, sends it and waits for the typed answer; returns the answer. */
    private String planAnswer() throws Exception {
        ((EditText) screen.findViewById(R.id.et_sport_plan_content)).setText("morning runs");
        ((EditText) screen.findViewById(R.id.et_sport_plan_days)).setText("7");
        click(R.id.rb_sport_plan_reducing_fat);
        click(R.id.rb_sport_plan_run);
        click(R.id.ll_sport_plan_submit);
        // The prompt puts the run text before the reduce-fat text, although the clicks happen the
        // other way round; then come the days value, the literal "天" and the typed content.
        String prompt = context.getString(R.string.hint_run) + context.getString(R.string.hint_reduce_fat) + "7天morning runs";
        // The expected answer quotes the prompt, then gives its character count and the number of
        // pieces from splitting on whitespace.
        String answer = "Stand-in answer to \"" + prompt + "\": " + prompt.length() + " characters, "
                + prompt.split("\\s+").length + " words. [produce]";
        TextView result = screen.findViewById(R.id.tv_sport_plan_resultContent);
        AiStandIns.idleUntil(() -> result.getText().toString().equals(answer));
        return answer;
    }

    /** Opens the reminder time dialog and sets its wheels (year, month, day, hour, minute). */
    private Dialog pickTime(int... values) {
        click(R.id.ll_sport_plan_add_reminder);
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout wheels = dialog.findViewById(R.id.ll_picker);
        // Values go to the wheels in child order, so fewer values leave the later wheels
        // unchanged.
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) wheels.getChildAt(i)).setValue(values[i]);
        }
        dialog.findViewById(R.id.dialog_ok).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog is returned so callers can check whether OK closed it or it stayed open after
        // a refusal.
        return dialog;
    }

    private int nextYear() {
        // This reads the year wheel of the latest dialog, so a dialog must already be open; one
        // more than its value is a year ahead of the dialog's default.
        return ((NumberPicker) ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ll_picker)).getChildAt(0)).getValue() + 1;
    }

    @Test
    public void planFromTheFormBecomesAReminderOnTheWatchAndInTheToDoList() throws Exception {
        String answer = planAnswer();

        // The dialog is opened only to read the year and is then dismissed; pickTime opens a new
        // one.
        click(R.id.ll_sport_plan_add_reminder);
        int year = nextYear();
        ShadowDialog.getLatestDialog().dismiss();
        pickTime(year, 3, 4, 9, 30);
        List<ToDoReminderModel> saved = IbandDB.getInstance().getAscAll();
        assertEquals(1, saved.size());
        // The stored time is zero-padded, as in "YYYY-03-04 09:30", even though the wheels were
        // set to 3, 4 and 9.
        assertEquals(year + "-03-04 09:30", saved.get(0).getTime());
        assertEquals(2, saved.get(0).getType());
        // Once the reminder is saved, the add button shows the cancel text.
        assertEquals(context.getString(R.string.hint_chatgpt_cancel),
                ((TextView) screen.findViewById(R.id.tv_sport_plan_add)).getText().toString());

        AiStandIns.idleUntil(() -> standIns.received(0x0E, 0xEC).size() == 1);
        byte[] packet = standIns.received(0x0E, 0xEC).get(0);
        assertEquals(1, packet[13]);
        // The first record starts at 18 and its year byte is 4 further on, at 22, holding year −
        // 2000.
        assertEquals(year - 2000, packet[22]);
        assertEquals("morning runs", AiStandIns.text(packet, 210));
        // The content follows the title's 2 × (12 + 1) = 26 bytes, so it starts at 236.
        assertEquals(answer, AiStandIns.text(packet, 210 + 2 * ("morning runs".length() + 1)));

        GPTToDoList list = Robolectric.buildActivity(GPTToDoList.class).setup().get();
        ListView rows = list.findViewById(R.id.lv_to_do_list);
        assertEquals(1, rows.getAdapter().getCount());
        // the batch actions show only in manage mode
        assertFalse(list.findViewById(R.id.tv_to_do_batch_delete).isShown());
        list.findViewById(R.id.tb_menu).performClick();
        assertTrue(list.findViewById(R.id.tv_to_do_batch_delete).isShown());
        list.findViewById(R.id.tb_menu).performClick();
        ShadowLooper.idleMainLooper();
        // A single row is deleted and the choice confirmed in the dialog; this empties the
        // database and sends a second, header-only packet with count 0.
        rows.getChildAt(0).findViewById(R.id.tv_to_do_list_item_delete).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_to_do_dialog_delete_ok).performClick();
        assertEquals(0, IbandDB.getInstance().getAscAll().size());
        AiStandIns.idleUntil(() -> standIns.received(0x0E, 0xEC).size() == 2);
        byte[] empty = standIns.received(0x0E, 0xEC).get(1);
        assertEquals(210, empty.length);
        assertEquals(0, empty[13]);
    }

    /** An empty submit after an answer is refused and leaves the answer's request as the reminder title. */
    @Test
    public void reminderAfterARefusedEmptySubmitKeepsTheRequestAsTitle() throws Exception {
        planAnswer();
        ((EditText) screen.findViewById(R.id.et_sport_plan_content)).setText("");
        click(R.id.ll_sport_plan_submit);
        click(R.id.ll_sport_plan_add_reminder);
        int year = nextYear();
        ShadowDialog.getLatestDialog().dismiss();
        pickTime(year, 3, 4, 9, 30);
        assertEquals("morning runs", IbandDB.getInstance().getAscAll().get(0).getTitle());
    }

    @Test
    public void reminderTimeMustBeAheadAndFree() throws Exception {
        planAnswer();
        click(R.id.ll_sport_plan_add_reminder);
        int year = nextYear();
        ShadowDialog.getLatestDialog().dismiss();

        // year − 1 is the dialog's default year, and January 1 at 00:00 is expected to be refused
        // as earlier than now; the dialog stays open after the toast.
        Dialog past = pickTime(year - 1, 1, 1, 0, 0);
        assertEquals(context.getString(R.string.reminder_time_can_not_less_current_time), ShadowToast.getTextOfLatestToast());
        assertTrue(past.isShowing());
        past.dismiss();

        // A reminder saved at this exact time makes the same choice a clash, so the second pick is
        // refused and the count stays 1.
        ToDoReminderModel taken = new ToDoReminderModel();
        taken.setTitle("earlier");
        taken.setContent("earlier answer");
        taken.setTime(year + "-05-06 07:08");
        taken.save();
        Dialog busy = pickTime(year, 5, 6, 7, 8);
        assertEquals(context.getString(R.string.hint_chatgpt_reminder_already_exists), ShadowToast.getTextOfLatestToast());
        assertTrue(busy.isShowing());
        assertEquals(1, IbandDB.getInstance().getAscAll().size());
    }
}
