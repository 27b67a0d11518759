package com.lanlador.twear.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.BloodSugarModel;
import com.lanlador.twear.view.setting.BloodSugarCalibrationActivity;
import com.lanlador.twear.view.model.BloodSugarMonthFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BloodSugarActivityTest {

    @After
    public void tearDown() {
        // A test's last ButterKnife click shuts its one-click gate until the looper runs; run it
        // here, or the next test's clicks are all dropped.
        shadowOf(Looper.getMainLooper()).idle();
        HealthScreens.close();
    }

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void dayAndMonthPagesShowTheSavedSugar() {
        String today = TimeUtil.getCurrentDate();
        HealthScreens.save(BloodSugarModel.class, "{\"bloodSugarDate\":\"" + today + " 08:00:00\",\"bloodSugarDay\":\"" + today + "\",\"bloodSugar\":5.5}");
        HealthScreens.save(BloodSugarModel.class, "{\"bloodSugarDate\":\"" + today + " 13:00:00\",\"bloodSugarDay\":\"" + today + "\",\"bloodSugar\":7.5}");

        BloodSugarActivity host = HealthScreens.open(BloodSugarActivity.class);
        assertTrue(HealthScreens.showsOnChart(host.pages().get(0), R.id.line_chart, 7.5f));
        assertTrue(HealthScreens.showsOnChart(host.pages().get(2), R.id.bar_chart, 6.5f));
    }

    /** A calibration value that is no number (a lone point) gets the range hint and leaves the dialog open. */
    @Test
    public void aCalibrationValueThatIsNoNumberGetsTheRangeHint() {
        BloodSugarCalibrationActivity screen = Robolectric.buildActivity(BloodSugarCalibrationActivity.class).setup().get();
        screen.findViewById(R.id.ai_blood_sugar_value).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_blood_sugar_value)).setText(".");
        dialog.findViewById(R.id.dialog_btn_sure).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.set_blood_sugar_range), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The user steps back from a 31-day month to a shorter one and drags the slider to the end
     * before the chart is redrawn: the slider still has the long month's 31 stops.
     */
    @Test
    public void theMonthSliderDraggedWhileAShorterMonthLoadsStaysOnTheShownMonth() {
        Calendar month = HealthScreens.longMonthAfterAShorterOne();
        BloodSugarMonthFragment page = HealthScreens.page(HealthScreens.open(BloodSugarActivity.class), BloodSugarMonthFragment.class);
        String selected = HealthScreens.sliderEndWhileTheMonthBeforeLoads(page, month, true);
        assertTrue(selected.startsWith(HealthScreens.monthLabel(month) + ".31"));
    }
}
