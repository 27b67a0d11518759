/*
 * Stores heart, oxygen, pressure, step and sleep rows through the LitePal models and reads them
 * back through IbandDB's day, week, month and year queries. Each query returns one bean per hour,
 * weekday, day of month or month. An offset of 0 means the current period and negative offsets
 * mean earlier ones. The tests take today apart with substring and replace, so it must be a
 * yyyy-MM-dd string.
 */
package com.lanlador.twear;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.bean.BoModel;
import com.lanlador.twear.bean.BoStatisticsBean;
import com.lanlador.twear.bean.BpModel;
import com.lanlador.twear.bean.BpStatisticsBean;
import com.lanlador.twear.bean.HeartModel;
import com.lanlador.twear.bean.SleepModel;
import com.lanlador.twear.bean.SleepStatisticsBean;
import com.lanlador.twear.bean.StepModel;
import com.lanlador.twear.bean.StepStatisticsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IbandDBTest {

    private final Gson gson = new Gson();
    private Context context;
    private IbandDB db;
    private String today;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // LitePal is initialized with the test context before IbandDB.getInstance() runs any
        // query.
        LitePal.initialize(context);
        db = IbandDB.getInstance();
        today = TimeUtil.getCurrentDate();
    }

    /** A heart reading as the watch's JSON, saved the way the home screen saves it. */
    private void heart(String day, String time, int rate) {
        // Concatenates the reading into JSON: heartDate joins day and time with a space, and
        // heartDay holds the day alone.
        gson.fromJson("{\"heartDate\":\"" + day + " " + time + "\",\"heartDay\":\"" + day
                + "\",\"heartLength\":1,\"heartNum\":1,\"heartRate\":" + rate + "}", HeartModel.class).saveToDate();
    }

    private static int indexOf(List<String> days, String day) {
        return days.indexOf(day);
    }

    @Test
    public void syncedRowsComeBackThroughDayWeekMonthAndYear() {
        heart(today, "08:15:00", 70);
        heart(today, "08:45:00", 80);
        gson.fromJson("{\"boDate\":\"" + today + " 09:30:00\",\"boDay\":\"" + today + "\",\"boRate\":97}", BoModel.class).saveToDate();
        gson.fromJson("{\"bpDate\":\"" + today + " 10:00:00\",\"bpDay\":\"" + today
                + "\",\"bpHp\":120,\"bpLp\":80}", BpModel.class).saveToDate();
        gson.fromJson("{\"stepDate\":\"" + today + "\",\"stepDay\":\"" + today
                + "\",\"stepNum\":1500,\"stepType\":1,\"hour\":7}", StepModel.class).save();
        gson.fromJson("{\"sleepDay\":\"" + today + "\",\"startTime\":\"" + today + " 01:00\",\"endTime\":\""
                + today + " 03:00\",\"dataType\":1,\"deep\":120}", SleepModel.class).save();

        // Day-view slots are indexed by hour, so both 08:xx readings land in slot 8. getHr is 80,
        // the later and larger of the two; getAverage is (70 + 80) / 2 = 75; and the time shown is
        // that of the later reading.
        List<BoStatisticsBean> hours = db.getHeartRateByDay(0);
        assertEquals(24, hours.size());
        assertEquals(80, hours.get(8).getHr());
        assertEquals(75, hours.get(8).getAverage());
        assertEquals("08:45", hours.get(8).getHourAndMinute());
        // Oxygen at 09:30 and pressure at 10:00 land in slots 9 and 10, while steps go by the
        // model's hour field, 7.
        assertEquals(97, db.getBloodOxygenByDay(0).get(9).getBo());
        BpStatisticsBean bp = db.getBloodPressureByDay(0).get(10);
        assertEquals(120, bp.getHp());
        assertEquals(80, bp.getLp());
        StepStatisticsBean steps = db.getStepsByDay(0).get(7);
        assertEquals(1500, steps.getStepSum());

        // Today's week slot is its position in TimeUtil.getWeekToDay(0). A week bean's hr is the
        // day's average, 75, and its label replaces dashes with dots.
        int inWeek = indexOf(TimeUtil.getWeekToDay(0), today);
        List<BoStatisticsBean> week = db.getHeartRateByWeek(0, context);
        assertEquals(7, week.size());
        assertEquals(75, week.get(inWeek).getHr());
        assertEquals(today.replace('-', '.'), week.get(inWeek).getDay());
        assertEquals(1500, db.getStepsByWeek(0, context).get(inWeek).getStepSum());
        SleepStatisticsBean night = db.getSleepByWeek(0, context).get(inWeek);
        assertEquals(120f, night.getTotalDeep(), 0f);

        // Month slots are day of month minus one, read from the last two characters of today.
        int inMonth = Integer.parseInt(today.substring(8)) - 1;
        assertEquals(75, db.getHeartRateByMonth(0, context).get(inMonth).getAverage());

        // Year slots are month minus one, and the label has the form yyyy.MM.
        int month = Integer.parseInt(today.substring(5, 7)) - 1;
        List<BoStatisticsBean> year = db.getHeartRateByYear(0, context);
        assertEquals(12, year.size());
        assertEquals(75, year.get(month).getAverage());
        assertEquals(today.substring(0, 7).replace('-', '.'), year.get(month).getDay());
    }

    @Test
    public void emptyPeriodsGiveOneZeroEntryPerSlot() {
        // Periods without readings still return a full set of zero slots: 24 hours, 7 days even
        // three weeks back, one slot per day of the month, and 12 months for last year and for
        // temperature.
        int daysInMonth = TimeUtil.getMonthDates(today).size();
        assertEquals(24, db.getBloodOxygenByDay(0).size());
        assertEquals(7, db.getBloodPressureByWeek(-3, context).size());
        assertEquals(daysInMonth, db.getStepsByMonth(0, context).size());
        assertEquals(12, db.getSleepByYear(-1, context).size());
        assertEquals(12, db.getTemperatureByYear(0, context, 1).size());
        for (BoStatisticsBean bean : db.getHeartRateByWeek(0, context)) {
            assertEquals(0, bean.getMax());
            assertEquals(0, bean.getAverage());
        }
        // The single-value queries return 0 when the range holds no rows.
        assertEquals(0, db.getStepsWithDate(today, today));
        assertEquals(0, db.getAvgWithDate(today, today));
        assertEquals(0, db.getHrAverage(today));
    }

    @Test
    public void periodsEndAtTheirBounds() {
        // Index 6 is the last day of the previous week. The reading at 23:59:59 there and the one
        // at 00:00:00 on the first day of this week are one second apart, yet each must fall only
        // in its own week.
        String lastSunday = TimeUtil.getWeekToDay(-1).get(6);
        heart(lastSunday, "23:59:59", 90);
        heart(TimeUtil.getWeekToDay(0).get(0), "00:00:00", 60);

        List<BoStatisticsBean> week = db.getHeartRateByWeek(0, context);
        assertEquals(60, week.get(0).getHr());
        assertEquals(90, db.getHeartRateByWeek(-1, context).get(6).getHr());
        int total = 0;
        // getDayDifference turns the date into the offset the day view takes. The 24 slots sum to
        // 90, so the 60 at the following midnight is not counted in that day.
        for (BoStatisticsBean bean : db.getHeartRateByDay(TimeUtil.getDayDifference(lastSunday))) {
            total += bean.getHr();
        }
        assertEquals(90, total);
    }

    @Test
    public void averagesLeaveOutFailedReadings() {
        heart(today, "10:00:00", 60);
        heart(today, "11:00:00", 70);
        heart(today, "12:00:00", 90);
        heart(today, "13:00:00", 0);

        // The 0 reading is left out: the average is (60 + 70 + 90) / 3 = 73 after integer division
        // rather than 220 / 4 = 55, and the minimum is 60, not 0.
        assertEquals(73, db.getHrAverage(today));
        assertEquals(90, db.getHrMax(today));
        assertEquals(60, db.getHrMin(today));
        // The range from 30 days back to today holds the same four readings, so the result is
        // again 73.
        assertEquals(73, db.getHrAverageWithDate(TimeUtil.getDay(-30), today));
        BoStatisticsBean day = db.getHeartRateByWeek(0, context).get(indexOf(TimeUtil.getWeekToDay(0), today));
        assertEquals(73, day.getAverage());
        assertEquals(60, day.getMin());
    }
}
