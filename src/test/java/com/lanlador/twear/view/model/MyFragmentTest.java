/*
 * Robolectric tests for the My tab and the screens it opens: medals earned from step totals, their
 * details, the reload on switching tabs, and the update check. MainActivity is built and the tab
 * is chosen through the bottom RadioGroup. Background results are awaited by polling the main
 * looper. The update test starts a local StandInServer over a temporary folder and points the
 * application at it, so the check reads whichever file that folder holds.
 */
package com.lanlador.twear.view.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.braveto.sport.bean.EventInfo;
import com.braveto.sport.bean.SportStepModel;
import com.lanlador.applib.utils.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.host.StandInServer;
import com.lanlador.twear.view.dialog.TipsDialog;
import com.lanlador.twear.view.main.MainActivity;
import com.lanlador.twear.view.main.MedalDetailsActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /**
     * The rule makes a new folder for each test and deletes it afterwards, so each update check
     * sees only the files that its test creates.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The activity is idled once before the tab is switched, so the first tab finishes loading
     * before My is created.
     */
    private static MainActivity openMy() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).check(R.id.rb_main_my);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * The wait polls up to 200 times with 50 ms sleeps, about 10 seconds. It asserts the condition
     * at the end, so a timeout fails the test instead of returning quietly.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Each call saves one more step record for the same day and then posts the event that triggers
     * the medal check. The totals add up across calls, so 49999 followed by 1 reaches 50000.
     */
    private static void run(int steps) {
        SportStepModel run = new SportStepModel();
        run.setStepDay("2024-03-01");
        run.setStepDate("2024-03-01 08:00:00");
        run.setStepNum(steps);
        run.save();
        // what a finished run posts
        EventBus.getDefault().post(new EventInfo(2796));
    }

    /**
     * The step medal for 50000 steps in all is earned at 50000, not before; My then counts it,
     * lists it first and opens its details as obtained.
     */
    @Test
    public void stepsReachingAMedalThresholdEarnItAndMyShowsIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(49999);
        // At 49999 steps no medal is complete yet.
        assertTrue(IbandDB.getInstance().getCompleteMedal().isEmpty());
        run(1);
        assertEquals(1, IbandDB.getInstance().getCompleteMedal().size());

        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).check(R.id.rb_main_my);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.hint_pieces_in_total, 1),
                ((TextView) main.findViewById(R.id.tv_medal_number)).getText().toString());
        GridView medals = main.findViewById(R.id.gv_medal);
        // The earned medal is listed first, so the click goes to the first grid cell.
        medals.getChildAt(0).findViewById(R.id.rl_setting_item).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        // The details intent names the medal by group and order. The step medal at 50000 is group
        // 1, order 4.
        assertEquals(1, details.getIntExtra("group", 0));
        assertEquals(4, details.getIntExtra("order", 0));

        // The details screen is built from the same intent that My started, so it sees the same
        // extras.
        MedalDetailsActivity screen = Robolectric.buildActivity(MedalDetailsActivity.class, details).setup().get();
        String status = ((TextView) screen.findViewById(R.id.tv_medal_get_status)).getText().toString();
        assertTrue(status, status.endsWith(screen.getString(R.string.hint_get)));
    }

    /** My and Report, built before, reload when shown again: My counts a medal earned since, Report goes back to today. */
    @Test
    public void myAndReportReloadWhenShownAgain() throws InterruptedException {
        MainActivity main = openMy();
        RadioGroup bar = main.findViewById(R.id.rg_main_tab);
        bar.check(R.id.rb_main_report);
        TextView day = main.findViewById(R.id.hr_time);
        // The left arrow moves Report to the day before, which the wait below confirms through the
        // date label.
        main.findViewById(R.id.hr_left).performClick();
        await(() -> !day.getText().toString().equals(TimeUtil.getNowYMD()));
        // The medal is earned while My is hidden, so the count that follows can come only from a
        // reload when My is shown again.
        run(50000);

        bar.check(R.id.rb_main_my);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.hint_pieces_in_total, 1),
                ((TextView) main.findViewById(R.id.tv_medal_number)).getText().toString());
        bar.check(R.id.rb_main_report);
        await(() -> day.getText().toString().equals(TimeUtil.getNowYMD()));
    }

    /** The update check on My asks the update server: a newer app opens the market, the same one says so. */
    @Test
    public void updateCheckOffersANewerAppOrSaysItIsTheNewest() throws Exception {
        // The server serves the folder's contents. The app version is read from the apk's file
        // name under app/android.
        File dir = new File(folder.getRoot(), "app/android");
        assertTrue(dir.mkdirs());
        File newer = new File(dir, "app_1.01.19.apk");
        assertTrue(newer.createNewFile());
        // The server is stopped in the finally block, so it also stops when an assertion fails.
        StandInServer server = StandInServer.start(folder.getRoot());
        try {
            server.pointAt(RuntimeEnvironment.getApplication());
            MainActivity my = openMy();

            my.findViewById(R.id.menu_app_check_updates).performClick();
            // The check runs in the background, so the test polls until an activity start is
            // recorded.
            await(() -> shadowOf(my).peekNextStartedActivity() != null);
            assertEquals("market://details?id=" + my.getPackageName(),
                    shadowOf(my).getNextStartedActivity().getData().toString());

            // After the rename the server offers 1.01.18, which the test treats as the installed
            // version, so the same check now shows the "newest version" tip.
            assertTrue(newer.renameTo(new File(dir, "app_1.01.18.apk")));
            my.findViewById(R.id.menu_app_check_updates).performClick();
            await(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
            Dialog tips = ShadowDialog.getLatestDialog();
            assertEquals(my.getString(R.string.hint_newest_version),
                    ((TextView) tips.findViewById(R.id.tv_text)).getText().toString());
        } finally {
            server.stop();
        }
    }

    /** An earned level-6 climb medal shows the climb medal's picture, not the step medal's. */
    @Test
    public void earnedClimbMedalSixShowsTheClimbPicture() {
        // The extras describe group 2, order 6, already earned on a given day, and the screen is
        // opened directly without going through My.
        Intent details = new Intent(RuntimeEnvironment.getApplication(), MedalDetailsActivity.class)
                .putExtra("group", 2).putExtra("order", 6).putExtra("isComplete", true).putExtra("day", "2024-03-01");
        MedalDetailsActivity screen = Robolectric.buildActivity(MedalDetailsActivity.class, details).setup().get();
        ImageView medal = screen.findViewById(R.id.iv_medal);
        // getCreatedFromResId names the resource that the drawable came from, which tells the
        // climb picture apart from the step picture.
        assertEquals(R.mipmap.climb_hight_medal_bright_6, shadowOf(medal.getDrawable()).getCreatedFromResId());
    }
}
