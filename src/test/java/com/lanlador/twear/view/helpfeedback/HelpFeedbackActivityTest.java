/*
 * Walks the help screen from its default tab to a device-tab topic card, and on to an answer
 * screen, checking view visibility and the intents started. Each next screen is built from the
 * intent the previous one started, so its extras reach it as they would in the app.
 */
package com.lanlador.twear.view.helpfeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanlador.twear.R;
import com.lanlador.twear.view.helpfeedback.device.HelpDeviceCardActivity;
import com.lanlador.twear.view.helpfeedback.device.HelpHealthManageEventActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackActivityTest {

    /** A tab shows only its own topics; a topic card opens its section alone, whose rows open their answers. */
    @Test
    public void tabsAndCardsShowOnlyTheirTopics() {
        HelpFeedbackActivity help = Robolectric.buildActivity(HelpFeedbackActivity.class).setup().get();
        // On start the health tab is shown: its card is visible and a device-tab row is not.
        assertTrue(help.findViewById(R.id.rl_help_feedback_health_card).isShown());
        assertFalse(help.findViewById(R.id.rl_help_feedback_device_ask1).isShown());

        help.findViewById(R.id.ll_help_feedback_device).performClick();
        ShadowLooper.idleMainLooper();
        // Switching to the device tab hides the health card.
        assertFalse(help.findViewById(R.id.rl_help_feedback_health_card).isShown());
        help.findViewById(R.id.rl_help_feedback_health_manage_card).performClick();
        Intent card = shadowOf(help).getNextStartedActivity();
        assertEquals(HelpDeviceCardActivity.class.getName(), card.getComponent().getClassName());

        // Built from the card's intent, so it opens the section that card chose; the timer row
        // belongs elsewhere and stays hidden.
        Activity section = Robolectric.buildActivity(HelpDeviceCardActivity.class, card).setup().get();
        assertFalse(section.findViewById(R.id.rl_device_utils_timer).isShown());
        section.findViewById(R.id.rl_device_health_manage_sleep_monitor).performClick();
        // A row in the section opens the answer screen.
        Intent answer = shadowOf(section).getNextStartedActivity();
        assertEquals(HelpHealthManageEventActivity.class.getName(), answer.getComponent().getClassName());
    }
}
