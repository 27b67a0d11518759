/*
 * Enters a cholesterol value for a chosen past date through the manual input screen. The value is
 * then read back from IbandDB twice: as the last stored entry, and through the per-day statistics
 * the chart uses.
 */
package com.lanlador.twear.view.cholesterol;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.DatePicker;

import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.host.HostIbandApplication;
import com.lanlador.twear.view.cholesterol.bean.CholesterolStatisticsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class CholesterolManualInputActivityTest {

    /** An entry on a picked day (one-digit month and day) is stored as yyyy-MM-dd and charted on that day. */
    @Test
    public void entryOnPickedDayIsChartedThatDay() {
        // January 5 of the current year has a one-digit month and day, so a value stored without
        // zero padding would not equal LocalDate's yyyy-MM-dd text.
        LocalDate day = LocalDate.now().withMonth(1).withDayOfMonth(5);
        CholesterolManualInputActivity activity = Robolectric.buildActivity(CholesterolManualInputActivity.class).setup().get();

        activity.findViewById(R.id.ll_cmi_date).performClick();

        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dp_cmi_date)).updateDate(day.getYear(), 0, 5);
        dialog.findViewById(R.id.tv_dp_cmi_date_ok).performClick();
        activity.findViewById(R.id.tv_cmi_sure).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(day.toString(), IbandDB.getInstance().getLastCholesterol().getCholesterolDay());
        // The offset is the count of days from today, negative for past days; for example, on
        // March 1 of a non-leap year it is -55.
        int offset = (int) -ChronoUnit.DAYS.between(day, LocalDate.now());
        float charted = 0;
        List<CholesterolStatisticsBean> hours = IbandDB.getInstance().getCholesterolByDay(offset);
        for (CholesterolStatisticsBean hour : hours) {
            charted += hour.getAverage();
        }
        // The sum of every bucket's average must equal the stored value, which holds when that day
        // has only this one entry.
        assertEquals(IbandDB.getInstance().getLastCholesterol().getCholesterol(), charted, 0.01f);
    }
}
