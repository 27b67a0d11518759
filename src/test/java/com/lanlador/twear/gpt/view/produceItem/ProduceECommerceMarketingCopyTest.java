/*
 * Drives the e-commerce copy screen in two tests. The first checks the product box and its
 * character counter without any answer service. The second starts AiStandIns with a watch to get
 * an answer and submits an empty box. It then saves a reminder through the time dialog and checks
 * that the stored title is still the earlier prompt and the content is the answer. AiStandIns is
 * stopped in a finally block, so a failed assertion does not leave it running for later tests.
 */
package com.lanlador.twear.gpt.view.produceItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.gpt.AiStandIns;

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
public class ProduceECommerceMarketingCopyTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /** The product box opens empty, so what the user types is all that gets counted and sent. */
    @Test
    public void boxOpensEmptyAndCountsWhatIsTyped() {
        ProduceECommerceMarketingCopy screen = Robolectric.buildActivity(ProduceECommerceMarketingCopy.class).setup().get();
        EditText box = screen.findViewById(R.id.et_e_commerce_content);
        TextView count = screen.findViewById(R.id.tv_e_commerce_currentNumber);
        assertEquals("", box.getText().toString());
        // The counter starts at "0", matching the empty box.
        assertEquals("0", count.getText().toString());
        // copy and add-reminder wait for an answer
        assertFalse(screen.findViewById(R.id.e_commerce_result_copy).isShown());
        box.append("summer dress");
        // "summer dress" is 12 characters, with the space counted.
        assertEquals("12", count.getText().toString());
    }

    /** An empty submit after an answer is refused and leaves the answer's prompt as the reminder title. */
    @Test
    public void reminderAfterARefusedEmptySubmitKeepsThePromptAsTitle() throws Exception {
        // Only this test needs an answer, so AiStandIns is started here rather than in a setUp
        // method.
        AiStandIns standIns = AiStandIns.start(context, folder.getRoot()).withWatch(context);
        try {
            ProduceECommerceMarketingCopy screen = Robolectric.buildActivity(ProduceECommerceMarketingCopy.class).setup().get();
            EditText box = screen.findViewById(R.id.et_e_commerce_content);
            box.setText("summer dress");
            screen.findViewById(R.id.rl_e_commerce_submit).performClick();
            // The expected answer repeats the prompt with its 12 characters, its 2
            // whitespace-separated words and the tag "[produce]".
            String answer = "Stand-in answer to \"summer dress\": 12 characters, 2 words. [produce]";
            TextView result = screen.findViewById(R.id.tv_e_commerce_resultContent);
            // The wait ends once the result view shows the whole answer, and typeOut is called
            // after that, before the next submit.
            AiStandIns.idleUntil(() -> result.getText().toString().equals(answer));
            AiStandIns.typeOut();

            box.setText("");
            screen.findViewById(R.id.rl_e_commerce_submit).performClick();
            // The empty submit's handling runs here, before the reminder button is pressed.
            ShadowLooper.idleMainLooper();
            screen.findViewById(R.id.ll_e_commerce_add_reminder).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The first wheel in the picker is the year; moving it one ahead keeps the chosen time
            // in the future, because a past time would be refused.
            NumberPicker year = (NumberPicker) ((LinearLayout) dialog.findViewById(R.id.ll_picker)).getChildAt(0);
            year.setValue(year.getValue() + 1);
            dialog.findViewById(R.id.dialog_ok).performClick();
            ShadowLooper.idleMainLooper();

            // Exactly one reminder is saved, with the earlier prompt as its title and the answer
            // as its content.
            assertEquals(1, IbandDB.getInstance().getAscAll().size());
            assertEquals("summer dress", IbandDB.getInstance().getAscAll().get(0).getTitle());
            assertEquals(answer, IbandDB.getInstance().getAscAll().get(0).getContent());
        } finally {
            standIns.stop();
        }
    }
}
