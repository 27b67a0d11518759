/*
 * Robolectric tests of the main screen. The first test checks that starting it binds the watch
 * service, builds the tab bar and switches tabs when an EventBus event is posted. The second
 * checks that a recreated activity keeps only the pages of tabs already visited, with one of them
 * visible.
 */
package com.lanlador.twear.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void appStartsBindsTheWatchServiceAndShowsItsTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted work, so the binding started with the activity lands before the service and
        // its watch are checked.
        ShadowLooper.idleMainLooper();
        assertNotNull(IbandApplication.getIntance().service);
        assertNotNull(IbandApplication.getIntance().service.watch);

        RadioGroup bar = activity.findViewById(R.id.rg_main_tab);
        assertEquals(5, bar.getChildCount());
        assertEquals(R.id.rb_main_home, bar.getCheckedRadioButtonId());
        int[] tabs = {R.id.rb_main_report, R.id.rb_main_sport, R.id.rb_main_device, R.id.rb_main_my};
        // Checking each other tab in turn is expected to create its page, giving five pages in
        // all, one per button.
        for (int tab : tabs) {
            bar.check(tab);
        }
        assertEquals(5, activity.getSupportFragmentManager().getFragments().size());

        bar.check(R.id.rb_main_home);
        // The test expects this event to move the bar from home to sport; pages are listed in
        // creation order, so index 2 is sport and index 0 is home.
        EventBus.getDefault().post(new EventMessage(2794));
        assertEquals(R.id.rb_main_sport, bar.getCheckedRadioButtonId());
        assertFalse(activity.getSupportFragmentManager().getFragments().get(2).isHidden());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0).isHidden());
    }

    @Test
    public void aRecreatedScreenKeepsOneVisiblePagePerTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        RadioGroup bar = controller.get().findViewById(R.id.rg_main_tab);
        // Only home and report are visited, so after recreate two pages are expected, exactly one
        // not hidden.
        bar.check(R.id.rb_main_report);
        bar.check(R.id.rb_main_home);

        controller.recreate();
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        int visible = 0;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            visible += page.isHidden() ? 0 : 1;
        }
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(1, visible);
    }
}
