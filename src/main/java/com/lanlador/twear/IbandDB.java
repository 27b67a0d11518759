/*
 * Answers the screens' data questions over LitePal tables through one shared instance that keeps
 * no mutable state of its own. Public methods go through the find, findFirst and inDays helpers;
 * step charts sum hour-section rows per day (sections, sectionTotals), let running-total rows
 * override them (dayTotals) and group the days into months (byMonth). Measured values go through a
 * Series: its Loader turns rows into Reading values, which are dropped into per-hour, per-day or
 * per-month Entry slots and turned into beans. Sleep charts group rows into nights first, and
 * metabolism charts keep one value per day.
 */
package com.lanlador.twear;

import android.content.Context;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.bean.AppModel;
import com.lanlador.twear.bean.BloodSugarModel;
import com.lanlador.twear.bean.BoModel;
import com.lanlador.twear.bean.BoStatisticsBean;
import com.lanlador.twear.bean.BpModel;
import com.lanlador.twear.bean.BpStatisticsBean;
import com.lanlador.twear.bean.ChatModel;
import com.lanlador.twear.bean.ContactsModel;
import com.lanlador.twear.bean.DoNotDisturbModel;
import com.lanlador.twear.bean.DrinkWaterModel;
import com.lanlador.twear.bean.ExerciseModel;
import com.lanlador.twear.bean.HeartAllDayModel;
import com.lanlador.twear.bean.HeartModel;
import com.lanlador.twear.bean.HeartReadingModel;
import com.lanlador.twear.bean.HomePageModel;
import com.lanlador.twear.bean.HourStatisticsBean;
import com.lanlador.twear.bean.MedalModel;
import com.lanlador.twear.bean.MedicineModel;
import com.lanlador.twear.bean.MetModel;
import com.lanlador.twear.bean.MetStatisticsBean;
import com.lanlador.twear.bean.NewClockModel;
import com.lanlador.twear.bean.NfcModel;
import com.lanlador.twear.bean.OverlookModel;
import com.lanlador.twear.bean.PressureModel;
import com.lanlador.twear.bean.PressureStatisticsBean;
import com.lanlador.twear.bean.ReadingModel;
import com.lanlador.twear.bean.SedentaryModel;
import com.lanlador.twear.bean.SettingItemModel;
import com.lanlador.twear.bean.SettingItemTwoModel;
import com.lanlador.twear.bean.SleepModel;
import com.lanlador.twear.bean.SleepStatisticsBean;
import com.lanlador.twear.bean.StepDayBean;
import com.lanlador.twear.bean.StepModel;
import com.lanlador.twear.bean.StepStatisticsBean;
import com.lanlador.twear.bean.TemperatureModel;
import com.lanlador.twear.bean.TemperatureStatisticsBean;
import com.lanlador.twear.bean.TimedReminderModel;
import com.lanlador.twear.bean.TravelModel;
import com.lanlador.twear.bean.UserModel;
import com.lanlador.twear.bean.WeatherModel;
import com.lanlador.twear.bean.WomanModel;
import com.lanlador.twear.gpt.bean.AIDialHistoryModel;
import com.lanlador.twear.gpt.bean.FragmentAskModel;
import com.lanlador.twear.gpt.bean.FragmentTranslateModel;
import com.lanlador.twear.gpt.bean.HealthAskModel;
import com.lanlador.twear.gpt.bean.HomeAIDialItemModel;
import com.lanlador.twear.gpt.bean.ToDoReminderModel;
import com.lanlador.twear.view.cholesterol.bean.CholesterolModel;
import com.lanlador.twear.view.cholesterol.bean.CholesterolStatisticsBean;
import com.lanlador.twear.view.home.weight.WeightManageModel;
import com.lanlador.twear.view.home.weight.WeightStatisticsBean;
import com.lanlador.twear.view.stock.bean.AllStockModel;
import com.lanlador.twear.view.stock.bean.StockViewModel;
import com.lanlador.twear.view.vitalityrainbow.VitalityRainbowBean;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app's queries over its LitePal tables. Day, week, month and year methods take an offset from
 * now (0 the current period, -1 the one before; weeks run Monday to Sunday). Their lists hold one
 * entry per hour of the day, per day of the week or month, or per month of the year, in order, with
 * zero values where nothing was recorded; chart entries name their day "yyyy.MM.dd" ("yyyy.MM" for a
 * month). Readings of 0 or less (failed measurements) are left out of averages, highs and lows.
 * Called from the main thread and from EventBus background threads.
 */
public class IbandDB {

    /**
     * Created on first use by getInstance; the class has no other instance fields, so every caller
     * shares the same stateless queries.
     */
    private static IbandDB instance;

    /** stepType of StepModel rows: a running day total, an hour section, sport records. */
    private static final int STEP_TOTAL = 0;
    /**
     * Section rows carry an hour field; sections() uses it as an array index and skips any row
     * whose hour is outside 0 to 23.
     */
    private static final int STEP_SECTION = 1;
    /**
     * Sport records are read only by latestRun and runsOf, ordered by stepDate, and never enter
     * the day totals, which query types 0 and 1 only.
     */
    private static final int STEP_RUN = 2;
    /**
     * Kept apart from STEP_RUN so the two kinds of sport record are listed and looked up
     * separately.
     */
    private static final int STEP_RUN_118 = 3;

    /** How many rows the "Lasts" lists of weight and metabolism hold. */
    private static final int LASTS = 7;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private IbandDB() {
    }

    /**
     * Synchronized so two threads that call this at the same time on first use cannot build two
     * instances.
     */
    public static synchronized IbandDB getInstance() {
        if (instance == null) {
            instance = new IbandDB();
        }
        return instance;
    }

    // ------------------------------------------------------------------ periods

    private static String dot(String day) {
        // Turns "yyyy-MM-dd" into "yyyy.MM.dd" and "yyyy-MM" into "yyyy.MM", the label format the
        // beans expect.
        return day.replace('-', '.');
    }

    /** The days of the week at offset, or the given days when there are any. */
    private static List<String> weekDays(int offset, List<String> updateDays) {
        // The caller's list is used as given, and its first and last elements bound the query, so
        // it must be in ascending day order.
        return updateDays != null && !updateDays.isEmpty() ? updateDays : TimeUtil.getWeekToDay(offset);
    }

    /** The days of the month at offset, or the given days when there are any. */
    private static List<String> monthDays(int offset, List<String> updateDays) {
        if (updateDays != null && !updateDays.isEmpty()) {
            return updateDays;
        }
        // The calendar starts from the first of the current month, and adding the month offset
        // keeps it on the first; for offset -1 getMonthDates then lists every day of the previous
        // month, for example 30 entries for a 30-day month.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, offset);
        return TimeUtil.getMonthDates(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.getTime()));
    }

    /** The twelve months "yyyy-MM" of the year at offset. */
    private static List<String> yearMonths(int offset) {
        // getFirstDayOfYear gives "yyyy-01-01" for the year at offset, so its first four
        // characters are that year.
        String year = TimeUtil.getFirstDayOfYear(offset).substring(0, 4);
        List<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(year + "-" + TimeUtil.zero(m));
        }
        return months;
    }

    private static List<String> weekNames(List<String> days, Context context) {
        // The weekday names come from the app's locale; without a context the names are left
        // empty.
        if (context != null) {
            return TimeUtil.getWeek(days, context);
        }
        // An empty name is added for every day so this list stays index-aligned with days, which
        // perDay and byDays rely on.
        List<String> names = new ArrayList<>();
        for (String day : days) {
            names.add("");
        }
        return names;
    }

    private static String first(List<String> days) {
        // Throws on an empty list; the week, month and year lists are never empty, and
        // getMonthStep checks for empty input before calling this.
        return days.get(0);
    }

    private static String last(List<String> days) {
        return days.get(days.size() - 1);
    }

    // ------------------------------------------------------------------ query helpers

    private static <T> List<T> find(Class<T> type, String order, String... where) {
        // LitePal.where takes the clause and its arguments as one varargs array, so where[0] is
        // the clause and the rest fill its "?" marks in order; with no clause the whole table is
        // read.
        return where.length == 0 ? LitePal.order(order).find(type) : LitePal.where(where).order(order).find(type);
    }

    private static <T> T findFirst(Class<T> type, String order, String... where) {
        return where.length == 0 ? LitePal.order(order).findFirst(type) : LitePal.where(where).order(order).findFirst(type);
    }

    /** Rows whose day column lies in [start, end] ("yyyy-MM-dd" strings compare in date order). */
    private static <T> List<T> inDays(Class<T> type, String dayColumn, String order, String start, String end) {
        // Both bounds are inclusive; because "yyyy-MM-dd" strings sort in date order, for example
        // start and end equal to the same day return only that day's rows.
        return find(type, order, dayColumn + " >= ? and " + dayColumn + " <= ?", start, end);
    }

    /** The rows of the latest day that has rows, newest first. */
    private static <T> List<T> lastDay(Class<T> type, String dayColumn, String dateColumn) {
        // The newest row by its date column, with the higher id winning a tie, decides which day
        // is "latest".
        T latest = findFirst(type, dateColumn + " desc, id desc");
        if (latest == null) {
            return new ArrayList<>();
        }
        // All rows of that day are returned, not only the latest one, still newest first.
        return find(type, dateColumn + " desc, id desc", dayColumn + " = ?", dayOf(latest));
    }

    /** The day ("yyyy-MM-dd") a reading row belongs to. */
    private static String dayOf(Object row) {
        // HeartModel and HeartAllDayModel take this branch, since the heart() reader accepts both
        // as HeartReadingModel.
        if (row instanceof HeartReadingModel) {
            return ((HeartReadingModel) row).getHeartDay();
        } else if (row instanceof BoModel) {
            return ((BoModel) row).getboDay();
        } else if (row instanceof BpModel) {
            return ((BpModel) row).getBpDay();
        } else if (row instanceof TemperatureModel) {
            return ((TemperatureModel) row).getTemperatureDay();
        } else if (row instanceof PressureModel) {
            return ((PressureModel) row).getPressureDay();
        }
        return "";
    }

    // ------------------------------------------------------------------ user, home and settings

    public UserModel getUser() {
        // The most recently saved user row is the current one; null when no user has been saved.
        return LitePal.findLast(UserModel.class);
    }

    /** Home cards, in their order. */
    public List<HomePageModel> getHomePage() {
        // Ordered by ItemOrder, with id breaking ties, so cards with the same order keep the order
        // they were saved in.
        return find(HomePageModel.class, "ItemOrder, id");
    }

    public List<HomePageModel> getAddedHomePage() {
        return find(HomePageModel.class, "ItemOrder, id", "added = ?", "1");
    }

    /** The 1-based position of a card among the shown ones, 0 when it is not shown. */
    public int getAddedHomePageItemOrder(int whichItem) {
        // Example: shown cards in order with whichItem 3 and 7; asking for 7 returns 2, asking for
        // 5 returns 0.
        List<HomePageModel> added = getAddedHomePage();
        for (int i = 0; i < added.size(); i++) {
            if (added.get(i).getWhichItem() == whichItem) {
                return i + 1;
            }
        }
        return 0;
    }

    public boolean existHomeItem(int whichItem) {
        // Matches on whichItem alone, whether or not the card is shown.
        return DataSupport.isExist(HomePageModel.class, "whichItem = ?", String.valueOf(whichItem));
    }

    public void deleteAllHomeItem() {
        DataSupport.deleteAll(HomePageModel.class);
    }

    public List<SettingItemModel> getSettingItem() {
        return find(SettingItemModel.class, "ItemOrder, id");
    }

    public List<SettingItemModel> getAddedItem() {
        return find(SettingItemModel.class, "ItemOrder, id", "added = ?", "1");
    }

    public List<SettingItemTwoModel> getSettingItemTwo() {
        return find(SettingItemTwoModel.class, "ItemOrder, id");
    }

    public List<SettingItemTwoModel> getAddedItemTwo() {
        return find(SettingItemTwoModel.class, "ItemOrder, id", "added = ?", "1");
    }

    public List<NfcModel> getNfcItem() {
        return find(NfcModel.class, "id");
    }

    public List<AppModel> getAppList() {
        return find(AppModel.class, "id");
    }

    public List<AppModel> getOnAppList() {
        return find(AppModel.class, "id", "onOff = ?", "1");
    }

    public List<ContactsModel> getContacts() {
        return find(ContactsModel.class, "id");
    }

    public List<MedalModel> getMedal() {
        return find(MedalModel.class, "whichGroup, itemOrder, id");
    }

    /** The medals of a group by level, at most count of them. */
    public List<MedalModel> getGroupMedal(int group, int count) {
        // The limit is applied after sorting by itemOrder, so the first count levels of the group
        // are returned.
        return LitePal.where("whichGroup = ?", String.valueOf(group)).order("itemOrder, id").limit(count)
                .find(MedalModel.class);
    }

    /** Completed medals, the latest completed first. */
    public List<MedalModel> getCompleteMedal() {
        // Sorted by the day column descending, with id breaking ties among medals completed on the
        // same day.
        return find(MedalModel.class, "day desc, id desc", "isComplete = ?", "1");
    }

    /** The forecast saved for a day ("yyyy-MM-dd"), or null. */
    public WeatherModel getLastWeather(String day) {
        // If several forecasts were saved for the day, the one saved last (highest id) wins.
        return findFirst(WeatherModel.class, "id desc", "day = ?", day);
    }

    // ------------------------------------------------------------------ reminders

    public SedentaryModel getSedentary() {
        // Each reminder setting keeps its current state in the last saved row; older rows are
        // ignored.
        return LitePal.findLast(SedentaryModel.class);
    }

    public DrinkWaterModel getDrinkWater() {
        return LitePal.findLast(DrinkWaterModel.class);
    }

    public OverlookModel getOverlook() {
        return LitePal.findLast(OverlookModel.class);
    }

    public ExerciseModel getExercise() {
        return LitePal.findLast(ExerciseModel.class);
    }

    public MedicineModel getMedicine() {
        return LitePal.findLast(MedicineModel.class);
    }

    public ReadingModel getReading() {
        return LitePal.findLast(ReadingModel.class);
    }

    public TravelModel getTravel() {
        return LitePal.findLast(TravelModel.class);
    }

    public DoNotDisturbModel getDoNotDisturbModel() {
        return LitePal.findLast(DoNotDisturbModel.class);
    }

    public boolean getSedentaryEnable() {
        SedentaryModel model = getSedentary();
        // A setting that was never saved counts as off, so callers get false instead of a null
        // check.
        return model != null && model.isSedentaryOnOff();
    }

    public boolean getDrinkWaterEnable() {
        DrinkWaterModel model = getDrinkWater();
        return model != null && model.isDrinkWaterOnOff();
    }

    public boolean getOverlookEnable() {
        OverlookModel model = getOverlook();
        return model != null && model.getStatus();
    }

    /**
     * Shared by the exercise, medicine, reading and travel reminders, all of which are
     * TimedReminderModel rows here; a missing row counts as off.
     */
    private static boolean on(TimedReminderModel model) {
        return model != null && model.getStatus();
    }

    public boolean getExerciseEnable() {
        return on(getExercise());
    }

    public boolean getMedicineEnable() {
        return on(getMedicine());
    }

    public boolean getReadingEnable() {
        return on(getReading());
    }

    public boolean getTravelEnable() {
        return on(getTravel());
    }

    /** True when at least one alarm clock is on. */
    public boolean getEnableClock() {
        // Existence is enough, so this does not load the clocks.
        return DataSupport.isExist(NewClockModel.class, "clockOnOFF = ?", "1");
    }

    public List<NewClockModel> getClock() {
        return find(NewClockModel.class, "id");
    }

    /** The clock created at clockDate, or null. */
    public NewClockModel getClock(String clockDate) {
        // clockDate serves as the key of one clock; when several match, the first saved (lowest
        // id) is returned.
        return findFirst(NewClockModel.class, "id", "clockDate = ?", clockDate);
    }

    // ------------------------------------------------------------------ steps

    /** Steps, calories and km of one day or hour. */
    private static final class DayStep {
        /**
         * Summed step counts; for a day taken from a running total this is that total's count.
         */
        int steps;
        float calorie;
        float km;
        /**
         * Number of added rows that had steps; for hour sections this is the number of active
         * hours.
         */
        int activeHours;
        /** Of a sum of days: how many of them had steps. */
        int days;

        /**
         * Each row with steps raises activeHours by one, so summing a day's 24 hour sections gives
         * its count of active hours.
         */
        void add(StepModel row) {
            steps += row.getStepNum();
            calorie += row.getStepCalorie();
            km += row.getStepMileage();
            if (row.getStepNum() > 0) {
                activeHours++;
            }
        }

        /**
         * Adds one day into a month or range sum; days counts only days with steps, which is the
         * divisor of the averages.
         */
        void add(DayStep day) {
            steps += day.steps;
            calorie += day.calorie;
            km += day.km;
            activeHours += day.activeHours;
            if (day.steps > 0) {
                days++;
            }
        }
    }

    /** The hour sections of each day in [start, end], the last row of each hour, by day then hour. */
    private static Map<String, StepModel[]> sections(String start, String end) {
        // A LinkedHashMap keeps the days in the ascending stepDay order of the query.
        Map<String, StepModel[]> days = new LinkedHashMap<>();
        for (StepModel row : find(StepModel.class, "stepDay, id", "stepType = ? and stepDay >= ? and stepDay <= ?",
                String.valueOf(STEP_SECTION), start, end)) {
            // Guards the array index below; such rows are dropped rather than clamped.
            if (row.getHour() < 0 || row.getHour() > 23) {
                continue;
            }
            StepModel[] hours = days.get(row.getStepDay());
            if (hours == null) {
                hours = new StepModel[24];
                days.put(row.getStepDay(), hours);
            }
            // Rows come in id order, so a later row for the same hour replaces an earlier one and
            // the newest value of each hour is kept.
            hours[row.getHour()] = row;
        }
        return days;
    }

    private static DayStep sum(StepModel[] hours) {
        DayStep day = new DayStep();
        // A day without sections sums to zero instead of failing on null.
        if (hours != null) {
            for (StepModel hour : hours) {
                if (hour != null) {
                    day.add(hour);
                }
            }
        }
        return day;
    }

    /** The hour sections of each day in [start, end], summed per day. */
    private static Map<String, DayStep> sectionTotals(String start, String end) {
        Map<String, DayStep> days = new LinkedHashMap<>();
        for (Map.Entry<String, StepModel[]> entry : sections(start, end).entrySet()) {
            days.put(entry.getKey(), sum(entry.getValue()));
        }
        return days;
    }

    /**
     * Each day's steps in [start, end]: the day's running total or the sum of its hour sections,
     * whichever counts more steps.
     */
    private static Map<String, DayStep> dayTotals(String start, String end) {
        // Section sums are the starting point, and running totals may replace them below.
        Map<String, DayStep> days = sectionTotals(start, end);
        for (StepModel row : find(StepModel.class, "stepDay, id", "stepType = ? and stepDay >= ? and stepDay <= ?",
                String.valueOf(STEP_TOTAL), start, end)) {
            DayStep have = days.get(row.getStepDay());
            // The total wins a tie, and each total is compared with what is already kept; example:
            // sections 5200, then totals 5000 and 5300 in id order, so 5000 is rejected and 5300
            // is kept.
            if (have == null || row.getStepNum() >= have.steps) {
                DayStep total = new DayStep();
                total.add(row);
                days.put(row.getStepDay(), total);
            }
        }
        return days;
    }

    private static Map<String, DayStep> allDayTotals() {
        // These string bounds lie below and above any "yyyy-MM-dd" day, so every day with step
        // rows is included.
        return dayTotals("0000-00-00", "9999-99-99");
    }

    private static DayStep orZero(DayStep step) {
        // Days missing from a map chart as zeros.
        return step != null ? step : new DayStep();
    }

    /** The month ("yyyy-MM") sums of day values. */
    private static Map<String, DayStep> byMonth(Map<String, DayStep> days) {
        Map<String, DayStep> months = new LinkedHashMap<>();
        for (Map.Entry<String, DayStep> entry : days.entrySet()) {
            // The first seven characters of a day are its "yyyy-MM" month.
            String month = entry.getKey().substring(0, 7);
            DayStep sum = months.get(month);
            if (sum == null) {
                sum = new DayStep();
                months.put(month, sum);
            }
            // Adding a day counts it in days when it had steps, which vitalityOfYear uses to
            // average per active day.
            sum.add(entry.getValue());
        }
        return months;
    }

    private static DayStep total(Map<String, DayStep> days) {
        DayStep total = new DayStep();
        for (DayStep step : days.values()) {
            // days ends up as the number of days with steps, the divisor of getAvgWithDate.
            total.add(step);
        }
        return total;
    }

    /** A bean for one day, given its weekday name. */
    private interface DayBean<B> {
        B of(String day, String week);
    }

    private static <B> List<B> perDay(List<String> days, Context context, DayBean<B> bean) {
        // The names list has one entry per day, so index i names days.get(i).
        List<String> weeks = weekNames(days, context);
        List<B> list = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            list.add(bean.of(days.get(i), weeks.get(i)));
        }
        return list;
    }

    /** The hours of a day: steps and calories of each hour section. */
    public List<StepStatisticsBean> getStepsByDay(int day) {
        // The offset is turned into a "yyyy-MM-dd" day, and sections are read for that one day.
        String date = TimeUtil.getDay(day);
        StepModel[] hours = sections(date, date).get(date);
        List<StepStatisticsBean> list = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            // All 24 hours get a bean, labelled "00:00" to "23:00"; an hour without a section
            // keeps the bean's default values.
            StepStatisticsBean bean = new StepStatisticsBean(dot(date));
            bean.setHour(TimeUtil.zero(h) + ":00");
            if (hours != null && hours[h] != null) {
                bean.setStepSum(hours[h].getStepNum());
                bean.setStepCalorie(hours[h].getStepCalorie());
            }
            list.add(bean);
        }
        return list;
    }

    private static List<StepStatisticsBean> stepsOfDays(List<String> days, Context context) {
        // One query spans the first to the last day, and each day then looks up its own total.
        Map<String, DayStep> totals = dayTotals(first(days), last(days));
        return perDay(days, context, (day, week) -> {
            DayStep step = orZero(totals.get(day));
            StepStatisticsBean bean = new StepStatisticsBean(dot(day));
            bean.setWeek(week);
            bean.setStepSum(step.steps);
            bean.setStepCalorie(step.calorie);
            return bean;
        });
    }

    public List<StepStatisticsBean> getStepsByWeek(int week, Context context) {
        return stepsOfDays(weekDays(week, null), context);
    }

    public List<StepStatisticsBean> getStepsByMonth(int month, Context context) {
        return stepsOfDays(monthDays(month, null), context);
    }

    /** The months of a year: total steps and calories of each month. */
    public List<StepStatisticsBean> getStepsByYear(int year, Context context) {
        List<String> months = yearMonths(year);
        // The range runs from January 1st to December 31st of the year, and byMonth adds each day
        // into its "yyyy-MM" month.
        Map<String, DayStep> sums = byMonth(dayTotals(first(months) + "-01", last(months) + "-31"));
        List<StepStatisticsBean> list = new ArrayList<>();
        for (String month : months) {
            DayStep step = orZero(sums.get(month));
            StepStatisticsBean bean = new StepStatisticsBean(dot(month));
            bean.setStepSum(step.steps);
            bean.setStepCalorie(step.calorie);
            list.add(bean);
        }
        return list;
    }

    /** Steps, km and calories of each given day. */
    public List<StepDayBean> getMonthStep(List<String> days) {
        List<StepDayBean> list = new ArrayList<>();
        if (days == null || days.isEmpty()) {
            return list;
        }
        // The sorted copy only sets the query bounds; the beans keep the caller's order, and a
        // repeated day gives a repeated bean.
        List<String> sorted = new ArrayList<>(days);
        Collections.sort(sorted);
        Map<String, DayStep> totals = dayTotals(first(sorted), last(sorted));
        for (String day : days) {
            DayStep step = orZero(totals.get(day));
            StepDayBean bean = new StepDayBean(day);
            bean.setDayStepSum(step.steps);
            bean.setDayMileage(step.km);
            bean.setDayCalorie(step.calorie);
            list.add(bean);
        }
        return list;
    }

    /** The best day figures: most steps, longest distance and most calories (each on its own day). */
    public StepDayBean getMaxStep() {
        // Each figure is a separate maximum, so the best steps, km and calories may come from
        // three different days.
        StepDayBean best = new StepDayBean();
        for (DayStep step : allDayTotals().values()) {
            best.setDayStepSum(Math.max(best.getDayStepSum(), step.steps));
            best.setDayMileage(Math.max(best.getDayMileage(), step.km));
            best.setDayCalorie(Math.max(best.getDayCalorie(), step.calorie));
        }
        return best;
    }

    /** Steps, km and calories of all days together; dayCount is the number of days with steps. */
    public StepDayBean getTotalStep() {
        // Uses the same per-day rule as the charts, a running total or the section sum, whichever
        // is larger.
        DayStep sum = total(allDayTotals());
        StepDayBean total = new StepDayBean();
        total.setDayStepSum(sum.steps);
        total.setDayMileage(sum.km);
        total.setDayCalorie(sum.calorie);
        total.setDayCount(sum.days);
        return total;
    }

    public int getStepsWithDate(String start, String end) {
        return total(dayTotals(start, end)).steps;
    }

    public float getCalWithDate(String start, String end) {
        return total(dayTotals(start, end)).calorie;
    }

    public float getKmWithDate(String start, String end) {
        return total(dayTotals(start, end)).km;
    }

    /** Number of days in [start, end] with steps. */
    public int getTotalDaysWithDate(String start, String end) {
        return total(dayTotals(start, end)).days;
    }

    /** Average steps of the days in [start, end] that have steps. */
    public int getAvgWithDate(String start, String end) {
        DayStep total = total(dayTotals(start, end));
        // Integer division rounds down; example: 25000 steps over 3 days with steps gives 8333,
        // and no such days gives 0.
        return total.days == 0 ? 0 : total.steps / total.days;
    }

    /** Today's running total, or null. */
    public StepModel getCurStep() {
        return getToDayStep(TimeUtil.getCurrentDate());
    }

    /** The latest running total of any day, or null. */
    public StepModel getLastStep() {
        // The latest day wins, and within it the row saved last.
        return findFirst(StepModel.class, "stepDay desc, id desc", "stepType = ?", String.valueOf(STEP_TOTAL));
    }

    /** The running total of a day, or null. */
    public StepModel getToDayStep(String day) {
        // When a day has several totals, the highest count is taken, with the newest id breaking
        // ties.
        return findFirst(StepModel.class, "stepNum desc, id desc", "stepType = ? and stepDay = ?",
                String.valueOf(STEP_TOTAL), day);
    }

    public int getTodaySectionStepSum() {
        String today = TimeUtil.getCurrentDate();
        // sum handles a day without sections by returning zero steps.
        return sum(sections(today, today).get(today)).steps;
    }

    /** The hour sections of a day, by hour. */
    public List<StepModel> getDaySectionStep(String day) {
        List<StepModel> list = new ArrayList<>();
        StepModel[] hours = sections(day, day).get(day);
        if (hours != null) {
            // Hours come out in order 0 to 23, one row each, skipping hours without a section.
            for (StepModel hour : hours) {
                if (hour != null) {
                    list.add(hour);
                }
            }
        }
        return list;
    }

    /** The hour sections of a day that have steps, latest hour first. */
    public List<StepModel> getStepChildDesc(String day) {
        List<StepModel> list = new ArrayList<>();
        for (StepModel hour : getDaySectionStep(day)) {
            if (hour.getStepNum() > 0) {
                // Inserting at the front reverses the ascending hours, so the latest active hour
                // comes first.
                list.add(0, hour);
            }
        }
        return list;
    }

    /** One running total per day (the day's highest), latest day first. */
    public List<StepModel> getStepDescAll() {
        Map<String, StepModel> days = new LinkedHashMap<>();
        // The order puts each day's highest total first, so only that first row per day is kept.
        for (StepModel row : find(StepModel.class, "stepDay desc, stepNum desc, id desc", "stepType = ?",
                String.valueOf(STEP_TOTAL))) {
            if (!days.containsKey(row.getStepDay())) {
                days.put(row.getStepDay(), row);
            }
        }
        return new ArrayList<>(days.values());
    }

    /** Every row (sections, totals and sport records) of a day. */
    public List<StepModel> getDayAllMode(String day) {
        return find(StepModel.class, "id", "stepDay = ?", day);
    }

    private static StepModel latestRun(int type) {
        // The latest record by its start time, then by id; null when there are none.
        return findFirst(StepModel.class, "stepDate desc, id desc", "stepType = ?", String.valueOf(type));
    }

    private static List<StepModel> runsOf(int type, String day) {
        // A day's records in time order.
        return find(StepModel.class, "stepDate, id", "stepType = ? and stepDay = ?", String.valueOf(type), day);
    }

    public StepModel getLatestRunStep() {
        return latestRun(STEP_RUN);
    }

    public StepModel getLatestOneHundredAndEighteenRunStep() {
        return latestRun(STEP_RUN_118);
    }

    public List<StepModel> getCurRunStep(String day) {
        return runsOf(STEP_RUN, day);
    }

    public List<StepModel> getCurOneHundredAndEighteenRunStep(String day) {
        return runsOf(STEP_RUN_118, day);
    }

    public List<StepModel> getTrainByDay(int day) {
        return runsOf(STEP_RUN, TimeUtil.getDay(day));
    }

    public List<StepModel> getOneHundredAndEighteenTrainByDay(int day) {
        return runsOf(STEP_RUN_118, TimeUtil.getDay(day));
    }

    /** Hour sections with calories, latest day first. */
    public List<StepModel> getAllHeatRealData() {
        // Ordered by day descending but hour ascending within each day.
        return find(StepModel.class, "stepDay desc, hour", "stepType = ? and stepCalorie > 0",
                String.valueOf(STEP_SECTION));
    }

    /** Hour sections with steps (active hours), latest day first. */
    public List<StepModel> getAllSportHourData() {
        return find(StepModel.class, "stepDay desc, hour", "stepType = ? and stepNum > 0",
                String.valueOf(STEP_SECTION));
    }

    // ------------------------------------------------------------------ vitality (calories, exercise minutes, active hours)

    private static final int HEAT = 1;
    /**
     * These kinds select which field fill writes; anything other than HEAT or EXERCISE is treated
     * as active hours.
     */
    private static final int EXERCISE = 2;
    private static final int SPORT_HOURS = 3;

    /** Exercise minutes are estimated at 90 steps a minute. */
    private static final int STEPS_PER_MINUTE = 90;

    /**
     * Example for EXERCISE: 4500 steps give 50 minutes, and 89 steps give 0, as the division is
     * integer.
     */
    private static void fill(VitalityRainbowBean bean, DayStep step, int kind) {
        if (kind == HEAT) {
            bean.setStepCalorie(step.calorie);
        } else if (kind == EXERCISE) {
            bean.setStepTime(step.steps / STEPS_PER_MINUTE);
        } else {
            bean.setDayCount(step.activeHours);
        }
        // Steps are set whatever the kind, so every chart can also show the step count.
        bean.setStepSum(step.steps);
    }

    /** The hours of a day ("default" means the day at offset day). */
    private static List<VitalityRainbowBean> vitalityOfDay(int day, String date, int kind) {
        // Passing "default" charts the day at offset day; any other value is used as the
        // "yyyy-MM-dd" day itself.
        String target = "default".equals(date) ? TimeUtil.getDay(day) : date;
        StepModel[] hours = sections(target, target).get(target);
        List<VitalityRainbowBean> list = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            VitalityRainbowBean bean = new VitalityRainbowBean(dot(target));
            bean.setHour(TimeUtil.zero(h) + ":00");
            DayStep step = new DayStep();
            // Each hour adds at most one section row, so activeHours is 1 when that hour had steps
            // and 0 otherwise.
            if (hours != null && hours[h] != null) {
                step.add(hours[h]);
            }
            fill(bean, step, kind);
            bean.setHourCount(step.activeHours);
            // An hour counts as complete when its section recorded any steps.
            bean.setComplete(step.activeHours > 0);
            list.add(bean);
        }
        return list;
    }

    private static List<VitalityRainbowBean> vitalityOfDays(List<String> days, Context context, int kind) {
        // Vitality uses only hour sections, unlike the step charts, which may take a running total
        // instead.
        Map<String, DayStep> totals = sectionTotals(first(days), last(days));
        return perDay(days, context, (day, week) -> {
            VitalityRainbowBean bean = new VitalityRainbowBean(dot(day));
            bean.setWeek(week);
            fill(bean, orZero(totals.get(day)), kind);
            return bean;
        });
    }

    /** The months of a year, each with its average over the days that had steps. */
    private static List<VitalityRainbowBean> vitalityOfYear(int year, int kind) {
        List<String> months = yearMonths(year);
        Map<String, DayStep> sums = byMonth(sectionTotals(first(months) + "-01", last(months) + "-31"));
        List<VitalityRainbowBean> list = new ArrayList<>();
        for (String month : months) {
            VitalityRainbowBean bean = new VitalityRainbowBean(dot(month));
            DayStep sum = orZero(sums.get(month));
            // Months without active days keep a bean with default values.
            if (sum.days > 0) {
                DayStep average = new DayStep();
                // Integer averages per active day; example: 3 active days with 30000 steps and 16
                // active hours give 10000 steps and 5 hours.
                average.steps = sum.steps / sum.days;
                average.calorie = sum.calorie / sum.days;
                average.activeHours = sum.activeHours / sum.days;
                fill(bean, average, kind);
                bean.setMonthCount(average.activeHours);
            }
            list.add(bean);
        }
        return list;
    }

    public List<VitalityRainbowBean> getHeatsByDay(int day, String date) {
        return vitalityOfDay(day, date, HEAT);
    }

    /**
     * When updateDays is non-empty it replaces the computed week, and its first and last entries
     * bound the query.
     */
    public List<VitalityRainbowBean> getHeatsByWeek(int week, List<String> updateDays, Context context) {
        return vitalityOfDays(weekDays(week, updateDays), context, HEAT);
    }

    public List<VitalityRainbowBean> getHeatsByMonth(int month, List<String> updateDays, Context context) {
        return vitalityOfDays(monthDays(month, updateDays), context, HEAT);
    }

    public List<VitalityRainbowBean> getHeatsByYear(int year, Context context) {
        return vitalityOfYear(year, HEAT);
    }

    public List<VitalityRainbowBean> getExerciseTimeByDay(int day, String date) {
        return vitalityOfDay(day, date, EXERCISE);
    }

    public List<VitalityRainbowBean> getExerciseTimeByWeek(int week, List<String> updateDays, Context context) {
        return vitalityOfDays(weekDays(week, updateDays), context, EXERCISE);
    }

    public List<VitalityRainbowBean> getExerciseTimeByMonth(int month, List<String> updateDays, Context context) {
        return vitalityOfDays(monthDays(month, updateDays), context, EXERCISE);
    }

    public List<VitalityRainbowBean> getExerciseTimeByYear(int year, Context context) {
        return vitalityOfYear(year, EXERCISE);
    }

    public List<VitalityRainbowBean> getSportHoursByDay(int day, String date) {
        return vitalityOfDay(day, date, SPORT_HOURS);
    }

    public List<VitalityRainbowBean> getSportHoursByWeek(int week, List<String> updateDays, Context context) {
        return vitalityOfDays(weekDays(week, updateDays), context, SPORT_HOURS);
    }

    public List<VitalityRainbowBean> getSportHoursByMonth(int month, List<String> updateDays, Context context) {
        return vitalityOfDays(monthDays(month, updateDays), context, SPORT_HOURS);
    }

    public List<VitalityRainbowBean> getSportHoursByYear(int year, Context context) {
        return vitalityOfYear(year, SPORT_HOURS);
    }

    // ------------------------------------------------------------------ readings (heart rate, oxygen, pressure, ...)

    /** One measurement: its day, hour and minute, and one or two values. */
    private static final class Reading {
        /**
         * The day is "yyyy-MM-dd" and places the reading in week, month and year charts; hour and
         * minute place it within a day.
         */
        final String day;
        final int hour;
        final int minute;
        /**
         * a is the main value; b is the second value, used only by blood pressure (the low value),
         * and 0 elsewhere.
         */
        final float a;
        final float b;

        Reading(String day, int hour, int minute, float a, float b) {
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.a = a;
            this.b = b;
        }

        /** time reads "yyyy-MM-dd HH:mm[:ss]". */
        Reading(String day, String time, float a, float b) {
            // Index 11 holds the hour and index 14 the minute of "yyyy-MM-dd HH:mm"; a time ending
            // in "07:45" gives hour 7 and minute 45.
            this(day, number(time, 11), number(time, 14), a, b);
        }

        private static int number(String time, int at) {
            try {
                return Integer.parseInt(time.substring(at, at + 2));
            } catch (RuntimeException e) {
                // A null, short or non-numeric time gives 0, so such a reading lands in hour 0 and
                // minute 0.
                return 0;
            }
        }
    }

    private interface Loader {
        /** The valid readings of the days [start, end], oldest first. */
        List<Reading> load(String start, String end);
    }

    /** The reading of a row, or null when the row holds no valid value. */
    private interface Read<T> {
        Reading of(T row);
    }

    /** The readings of the rows of type whose dayColumn lies in [start, end], sorted by order. */
    private static <T> Loader loader(Class<T> type, String dayColumn, String order, Read<T> read) {
        // Each call to load runs a new query; nothing is cached between charts.
        return (start, end) -> {
            List<Reading> list = new ArrayList<>();
            for (T row : inDays(type, dayColumn, order, start, end)) {
                Reading reading = read.of(row);
                // A row that Read turns into null, such as a reading of 0 or less, is left out of
                // every sum, high and low.
                if (reading != null) {
                    list.add(reading);
                }
            }
            return list;
        };
    }

    /** The readings that fall into one chart entry. */
    private static final class Slot {
        int count;
        int minute;
        float sumA;
        float sumB;
        float maxA;
        float minA;
        float maxB;
        float minB;
        float lastA;
        float lastB;

        void add(Reading r) {
            // The first reading seeds the high and low, so they are not compared against the
            // initial 0.
            if (count == 0) {
                maxA = minA = r.a;
                maxB = minB = r.b;
            }
            count++;
            sumA += r.a;
            sumB += r.b;
            maxA = Math.max(maxA, r.a);
            minA = Math.min(minA, r.a);
            maxB = Math.max(maxB, r.b);
            minB = Math.min(minB, r.b);
            lastA = r.a;
            lastB = r.b;
            // Readings come oldest first, so minute ends as the minute of the latest reading in
            // the slot.
            minute = r.minute;
        }

        float avgA() {
            // An empty slot gives 0 instead of dividing by zero.
            return count == 0 ? 0 : sumA / count;
        }

        float avgB() {
            return count == 0 ? 0 : sumB / count;
        }
    }

    /** One chart entry: an hour of a day (value = the hour's last reading), a day or a month (value = average). */
    private static final class Entry {
        String day;
        String week;
        int hour;
        Slot slot = new Slot();
        boolean hourly;

        float a() {
            // Example: an hour with readings 70 then 80 charts 80, while a day with the same two
            // readings charts 75.
            return hourly ? slot.lastA : slot.avgA();
        }

        float b() {
            return hourly ? slot.lastB : slot.avgB();
        }

        String hourAndMinute() {
            // Example: hour 7 with the latest reading at minute 5 gives "07:05".
            return TimeUtil.zero(hour) + ":" + TimeUtil.zero(slot.minute);
        }
    }

    private static List<Entry> byDay(int offset, Loader loader) {
        String day = TimeUtil.getDay(offset);
        List<Entry> entries = new ArrayList<>();
        // All 24 hours are created first, so hours without readings still appear, with zero
        // values.
        for (int h = 0; h < 24; h++) {
            Entry entry = new Entry();
            entry.day = dot(day);
            entry.hour = h;
            entry.hourly = true;
            entries.add(entry);
        }
        for (Reading r : loader.load(day, day)) {
            // Readings with an hour outside 0 to 23 are dropped rather than clamped.
            if (r.hour >= 0 && r.hour < 24) {
                entries.get(r.hour).slot.add(r);
            }
        }
        return entries;
    }

    private static List<Entry> byDays(List<String> days, Context context, Loader loader) {
        // Entries are keyed by the "yyyy-MM-dd" day but labelled "yyyy.MM.dd".
        List<String> weeks = weekNames(days, context);
        Map<String, Entry> map = new LinkedHashMap<>();
        for (int i = 0; i < days.size(); i++) {
            Entry entry = new Entry();
            entry.day = dot(days.get(i));
            entry.week = weeks.get(i);
            map.put(days.get(i), entry);
        }
        // The query runs from the first to the last day, and readings on days outside the list are
        // dropped.
        for (Reading r : loader.load(first(days), last(days))) {
            Entry entry = map.get(r.day);
            if (entry != null) {
                entry.slot.add(r);
            }
        }
        return new ArrayList<>(map.values());
    }

    private static List<Entry> byYear(int offset, Loader loader) {
        List<String> months = yearMonths(offset);
        Map<String, Entry> map = new LinkedHashMap<>();
        for (String month : months) {
            Entry entry = new Entry();
            entry.day = dot(month);
            map.put(month, entry);
        }
        for (Reading r : loader.load(first(months) + "-01", last(months) + "-31")) {
            // A reading is matched to its month by the "yyyy-MM" prefix of its day; a missing or
            // short day is dropped.
            Entry entry = r.day != null && r.day.length() >= 7 ? map.get(r.day.substring(0, 7)) : null;
            if (entry != null) {
                entry.slot.add(r);
            }
        }
        return new ArrayList<>(map.values());
    }

    private static int round(float value) {
        // Math.round rounds halves up, so an average of 72.5 charts as 73.
        return Math.round(value);
    }

    /** The bean a screen charts for one entry. */
    private interface Bean<B> {
        B of(Entry entry);
    }

    /** A chart series: where its readings come from and the bean of each entry. */
    private static final class Series<B> {
        final Loader loader;
        final Bean<B> bean;

        Series(Loader loader, Bean<B> bean) {
            this.loader = loader;
            this.bean = bean;
        }

        /**
         * One bean per entry, in entry order: 24 for a day, 7 for a week, one per day of a month,
         * 12 for a year.
         */
        private List<B> beans(List<Entry> entries) {
            List<B> list = new ArrayList<>();
            for (Entry entry : entries) {
                list.add(bean.of(entry));
            }
            return list;
        }

        List<B> day(int offset) {
            return beans(byDay(offset, loader));
        }

        List<B> week(int offset, List<String> updateDays, Context context) {
            return beans(byDays(weekDays(offset, updateDays), context, loader));
        }

        List<B> month(int offset, List<String> updateDays, Context context) {
            return beans(byDays(monthDays(offset, updateDays), context, loader));
        }

        List<B> year(int offset) {
            return beans(byYear(offset, loader));
        }

        /** All readings of [start, end] in one slot: for the day and date-range figures. */
        Slot range(String start, String end) {
            // The day and range getters read max, min and average from this one slot; they all
            // read 0 when the range has no valid readings.
            Slot slot = new Slot();
            for (Reading r : loader.load(start, end)) {
                slot.add(r);
            }
            return slot;
        }
    }

    /** Fills what every hourly chart entry has. */
    private static <B extends HourStatisticsBean> B hourly(B bean, Entry entry) {
        // week is null for day and year entries, and minute is 0 for hours without readings.
        bean.setWeek(entry.week);
        bean.setHour(entry.hour);
        bean.setMinute(entry.slot.minute);
        bean.setHourAndMinute(entry.hourAndMinute());
        return bean;
    }

    private static BoStatisticsBean boBean(Entry entry) {
        BoStatisticsBean bean = hourly(new BoStatisticsBean(entry.day), entry);
        // The same value goes into bo and hr, as one bean type serves both oxygen and heart-rate
        // charts.
        bean.setBo(round(entry.a()));
        bean.setHr(round(entry.a()));
        bean.setAverage(round(entry.slot.avgA()));
        bean.setMax(round(entry.slot.maxA));
        bean.setMin(round(entry.slot.minA));
        return bean;
    }

    private static BpStatisticsBean bpBean(Entry entry) {
        BpStatisticsBean bean = hourly(new BpStatisticsBean(entry.day), entry);
        // a holds the high and b the low value, each the hour's last reading or the period's
        // average.
        bean.setHp(round(entry.a()));
        bean.setLp(round(entry.b()));
        bean.setAverageHp(round(entry.slot.avgA()));
        bean.setAverageLp(round(entry.slot.avgB()));
        return bean;
    }

    private static TemperatureStatisticsBean temperatureBean(Entry entry) {
        TemperatureStatisticsBean bean = hourly(new TemperatureStatisticsBean(entry.day), entry);
        // The same value goes into curTem and bs, as this bean type serves both temperature and
        // blood sugar.
        bean.setCurTem(entry.a());
        bean.setBs(entry.a());
        bean.setAverage(entry.slot.avgA());
        bean.setMax(entry.slot.maxA);
        bean.setMin(entry.slot.minA);
        return bean;
    }

    private static CholesterolStatisticsBean cholesterolBean(Entry entry) {
        CholesterolStatisticsBean bean = hourly(new CholesterolStatisticsBean(entry.day), entry);
        // The average field holds the entry's charted value, which for an hour is its last reading
        // rather than an average.
        bean.setAverage(entry.a());
        bean.setMax(entry.slot.maxA);
        bean.setMin(entry.slot.minA);
        return bean;
    }

    private static PressureStatisticsBean pressureBean(Entry entry) {
        // Stress beans are not built through hourly, so only week and hourAndMinute carry the
        // time.
        PressureStatisticsBean bean = new PressureStatisticsBean(entry.day);
        bean.setWeek(entry.week);
        bean.setPressureNum(round(entry.a()));
        bean.setAverage(round(entry.slot.avgA()));
        bean.setMax(round(entry.slot.maxA));
        bean.setMin(round(entry.slot.minA));
        bean.setHourAndMinute(entry.hourAndMinute());
        return bean;
    }

    private static WeightStatisticsBean weightBean(Entry entry) {
        // Weight entries carry only average, high and low; the weight series has no day chart.
        WeightStatisticsBean bean = new WeightStatisticsBean(entry.day);
        bean.setWeek(entry.week);
        bean.setAverage(entry.slot.avgA());
        bean.setMax(entry.slot.maxA);
        bean.setMin(entry.slot.minA);
        return bean;
    }

    private static Reading heart(HeartReadingModel m) {
        // Readings of 0 or less give null and are dropped by the loader.
        return m.getHeartRate() > 0 ? new Reading(m.getHeartDay(), m.getHeartDate(), m.getHeartRate(), 0) : null;
    }

    /**
     * The heart and all-day heart series read different tables but build the same bean.
     */
    private static final Series<BoStatisticsBean> HEART = new Series<>(
            loader(HeartModel.class, "heartDay", "heartDate, id", IbandDB::heart), IbandDB::boBean);

    private static final Series<BoStatisticsBean> ALL_DAY_HEART = new Series<>(
            loader(HeartAllDayModel.class, "heartDay", "heartDate, id", IbandDB::heart), IbandDB::boBean);

    /**
     * Rows are read in boDate order with id breaking ties, so an hour's chart value is its latest
     * reading.
     */
    private static final Series<BoStatisticsBean> OXYGEN = new Series<>(
            loader(BoModel.class, "boDay", "boDate, id", m -> m.getboRate() > 0
                    ? new Reading(m.getboDay(), m.getboDate(), m.getboRate(), 0) : null), IbandDB::boBean);

    /** a = high (systolic), b = low (diastolic). */
    private static final Series<BpStatisticsBean> PRESSURE = new Series<>(
            loader(BpModel.class, "bpDay", "bpDate, id", m -> m.getBpHp() > 0 && m.getBpLp() > 0
                    ? new Reading(m.getBpDay(), m.getBpDate(), m.getBpHp(), m.getBpLp()) : null), IbandDB::bpBean);

    /** Blood sugar is charted with TemperatureStatisticsBean, value in bs. */
    private static final Series<TemperatureStatisticsBean> SUGAR = new Series<>(
            loader(BloodSugarModel.class, "bloodSugarDay", "bloodSugarDate, id", m -> m.getBloodSugar() > 0
                    ? new Reading(m.getBloodSugarDay(), m.getBloodSugarDate(), m.getBloodSugar(), 0) : null),
            IbandDB::temperatureBean);

    /**
     * Cholesterol readings go through the same per-hour, per-day and per-month slots as the other
     * series.
     */
    private static final Series<CholesterolStatisticsBean> CHOLESTEROL = new Series<>(
            loader(CholesterolModel.class, "cholesterolDay", "cholesterolDate, id", m -> m.getCholesterol() > 0
                    ? new Reading(m.getCholesterolDay(), m.getCholesterolDate(), m.getCholesterol(), 0) : null),
            IbandDB::cholesterolBean);

    /** Stress: one row per hour (1 to 24) of a day. */
    private static final Series<PressureStatisticsBean> STRESS = new Series<>(
            loader(PressureModel.class, "pressureDay", "pressureDay, hour, id", m -> m.getPressureNum() > 0
                    ? new Reading(m.getPressureDay(), m.getHour() - 1, 0, m.getPressureNum(), 0) : null),
            IbandDB::pressureBean);

    /**
     * A reading of 0 or less is left out of the weight averages, highs and lows.
     */
    private static final Series<WeightStatisticsBean> WEIGHT = new Series<>(
            loader(WeightManageModel.class, "weightDay", "weightDate, id", m -> m.getWeight() > 0
                    ? new Reading(m.getWeightDay(), m.getWeightDate(), m.getWeight(), 0) : null), IbandDB::weightBean);

    /** Body temperature, in Fahrenheit when unit is 1 (the unit setting's value). */
    private static Series<TemperatureStatisticsBean> temperature(int unit) {
        // A new series is built per call, since the unit choice is captured in its reader.
        return new Series<>(loader(TemperatureModel.class, "temperatureDay", "temperatureDate, id", m -> {
            if (m.getTemperature() <= 0) {
                return null;
            }
            // Celsius times 1.8 plus 32, rounded to two decimals; 36.5 gives 97.7 and 36.6 gives
            // 97.88.
            float value = unit == 1 ? Math.round((m.getTemperature() * 1.8f + 32) * 100) / 100f : m.getTemperature();
            return new Reading(m.getTemperatureDay(), m.getTemperatureDate(), value, 0);
        }), IbandDB::temperatureBean);
    }

    // heart rate

    public List<BoStatisticsBean> getHeartRateByDay(int day) {
        return HEART.day(day);
    }

    public List<BoStatisticsBean> getHeartRateByWeek(int week, Context context) {
        return HEART.week(week, null, context);
    }

    public List<BoStatisticsBean> getHeartRateByMonth(int month, Context context) {
        return HEART.month(month, null, context);
    }

    public List<BoStatisticsBean> getHeartRateByYear(int year, Context context) {
        return HEART.year(year);
    }

    public List<HeartModel> getHrAll() {
        return find(HeartModel.class, "heartDate desc, id desc");
    }

    public HeartModel getLastHeart() {
        // The newest reading by time, while getLastHr returns the row with the highest id; the two
        // can differ when readings are saved out of time order.
        return findFirst(HeartModel.class, "heartDate desc, id desc");
    }

    /** The row saved last (highest id), for pruning. */
    public HeartModel getLastHr() {
        return LitePal.findLast(HeartModel.class);
    }

    public List<HeartModel> getLastsHeart() {
        return lastDay(HeartModel.class, "heartDay", "heartDate");
    }

    /** The readings of a day, newest first. */
    public List<HeartModel> getTodayLastsHeart(String day) {
        return find(HeartModel.class, "heartDate desc, id desc", "heartDay = ?", day);
    }

    public int getHrMax(String day) {
        // 0 when the day has no valid readings, since the slot's high stays at its initial value.
        return round(HEART.range(day, day).maxA);
    }

    public int getHrMin(String day) {
        return round(HEART.range(day, day).minA);
    }

    public int getHrAverage(String day) {
        return round(HEART.range(day, day).avgA());
    }

    public int getHrMaxWithDate(String start, String end) {
        return round(HEART.range(start, end).maxA);
    }

    public int getHrMinWithDate(String start, String end) {
        return round(HEART.range(start, end).minA);
    }

    public int getHrAverageWithDate(String start, String end) {
        return round(HEART.range(start, end).avgA());
    }

    /** Deletes the rows up to id (keeping the newer ones). */
    public void deleteHrData(int id) {
        // Passing the id from getLastHr deletes every row saved up to that point; rows saved
        // afterwards keep higher ids and survive.
        DataSupport.deleteAll(HeartModel.class, "id <= ?", String.valueOf(id));
    }

    // all-day heart rate

    public List<BoStatisticsBean> getHeartRateAllDayByDay(int day) {
        return ALL_DAY_HEART.day(day);
    }

    public List<BoStatisticsBean> getHeartRateAllDayByWeek(int week, Context context) {
        return ALL_DAY_HEART.week(week, null, context);
    }

    public List<BoStatisticsBean> getHeartRateAllDayByMonth(int month, Context context) {
        return ALL_DAY_HEART.month(month, null, context);
    }

    public List<BoStatisticsBean> getHeartRateAllDayByYear(int year, Context context) {
        return ALL_DAY_HEART.year(year);
    }

    public List<HeartAllDayModel> getAllDayHrAll() {
        return find(HeartAllDayModel.class, "heartDate desc, id desc");
    }

    /** The row saved last (highest id), for pruning. */
    public HeartAllDayModel getLastAllDayHr() {
        return LitePal.findLast(HeartAllDayModel.class);
    }

    public List<HeartAllDayModel> getLastsAllDayHeart() {
        return lastDay(HeartAllDayModel.class, "heartDay", "heartDate");
    }

    public int getAllDayHrMax(String day) {
        // Like getHrMax, 0 when the day has no valid all-day readings.
        return round(ALL_DAY_HEART.range(day, day).maxA);
    }

    public int getAllDayHrMin(String day) {
        return round(ALL_DAY_HEART.range(day, day).minA);
    }

    public int getAllDayHrAverage(String day) {
        return round(ALL_DAY_HEART.range(day, day).avgA());
    }

    /** Deletes the rows up to id (keeping the newer ones). */
    public void deleteAllDayHrData(int id) {
        DataSupport.deleteAll(HeartAllDayModel.class, "id <= ?", String.valueOf(id));
    }

    // blood oxygen

    public List<BoStatisticsBean> getBloodOxygenByDay(int day) {
        return OXYGEN.day(day);
    }

    public List<BoStatisticsBean> getBloodOxygenByWeek(int week, Context context) {
        return OXYGEN.week(week, null, context);
    }

    public List<BoStatisticsBean> getBloodOxygenByMonth(int month, Context context) {
        return OXYGEN.month(month, null, context);
    }

    public List<BoStatisticsBean> getBloodOxygenByYear(int year, Context context) {
        return OXYGEN.year(year);
    }

    public List<BoModel> getAllDayBoAll() {
        return find(BoModel.class, "boDate desc, id desc");
    }

    public BoModel getLastBo() {
        return findFirst(BoModel.class, "boDate desc, id desc");
    }

    public List<BoModel> getLastsBo() {
        return lastDay(BoModel.class, "boDay", "boDate");
    }

    public List<BoModel> getTodayLastsBo(String day) {
        return find(BoModel.class, "boDate desc, id desc", "boDay = ?", day);
    }

    public int getBoMax(String day) {
        // Oxygen highs and lows are rounded to whole numbers, and read 0 for a day without valid
        // readings.
        return round(OXYGEN.range(day, day).maxA);
    }

    public int getBoMin(String day) {
        return round(OXYGEN.range(day, day).minA);
    }

    public int getBoMaxWithDate(String start, String end) {
        return round(OXYGEN.range(start, end).maxA);
    }

    public int getBoMinWithDate(String start, String end) {
        return round(OXYGEN.range(start, end).minA);
    }

    public int getBoAverageWithDate(String start, String end) {
        return round(OXYGEN.range(start, end).avgA());
    }

    // blood pressure

    public List<BpStatisticsBean> getBloodPressureByDay(int day) {
        return PRESSURE.day(day);
    }

    public List<BpStatisticsBean> getBloodPressureByWeek(int week, Context context) {
        return PRESSURE.week(week, null, context);
    }

    public List<BpStatisticsBean> getBloodPressureByMonth(int month, Context context) {
        return PRESSURE.month(month, null, context);
    }

    public List<BpStatisticsBean> getBloodPressureByYear(int year, Context context) {
        return PRESSURE.year(year);
    }

    public List<BpModel> getAllDayBpAll() {
        return find(BpModel.class, "bpDate desc, id desc");
    }

    public BpModel getLastBp() {
        return findFirst(BpModel.class, "bpDate desc, id desc");
    }

    public List<BpModel> getLastsBp() {
        return lastDay(BpModel.class, "bpDay", "bpDate");
    }

    public List<BpModel> getTodayLastsBp(String day) {
        return find(BpModel.class, "bpDate desc, id desc", "bpDay = ?", day);
    }

    public int getBpHighMax(String day) {
        // The A side of the slot is the high value and the B side the low value.
        return round(PRESSURE.range(day, day).maxA);
    }

    public int getBpHighMin(String day) {
        return round(PRESSURE.range(day, day).minA);
    }

    public int getBpLowMax(String day) {
        return round(PRESSURE.range(day, day).maxB);
    }

    public int getBpLowMin(String day) {
        return round(PRESSURE.range(day, day).minB);
    }

    public int getBpHpAverageWithDate(String start, String end) {
        return round(PRESSURE.range(start, end).avgA());
    }

    public int getBpLpAverageWithDate(String start, String end) {
        return round(PRESSURE.range(start, end).avgB());
    }

    // temperature

    public List<TemperatureStatisticsBean> getTemperatureByDay(int day, int unit) {
        // The unit is applied before averaging, so a week in Fahrenheit averages the converted
        // values.
        return temperature(unit).day(day);
    }

    public List<TemperatureStatisticsBean> getTemperatureByWeek(int week, Context context, int unit) {
        return temperature(unit).week(week, null, context);
    }

    public List<TemperatureStatisticsBean> getTemperatureByMonth(int month, Context context, int unit) {
        return temperature(unit).month(month, null, context);
    }

    public List<TemperatureStatisticsBean> getTemperatureByYear(int year, Context context, int unit) {
        return temperature(unit).year(year);
    }

    public TemperatureModel getLastTemperature() {
        return findFirst(TemperatureModel.class, "temperatureDate desc, id desc");
    }

    public List<TemperatureModel> getLastsTemperature() {
        return lastDay(TemperatureModel.class, "temperatureDay", "temperatureDate");
    }

    // blood sugar

    public List<TemperatureStatisticsBean> getBloodSugarByDay(int day) {
        return SUGAR.day(day);
    }

    public List<TemperatureStatisticsBean> getBloodSugarByWeek(int week, Context context) {
        return SUGAR.week(week, null, context);
    }

    public List<TemperatureStatisticsBean> getBloodSugarByMonth(int month, Context context) {
        return SUGAR.month(month, null, context);
    }

    public List<BloodSugarModel> getBsDescAll() {
        return find(BloodSugarModel.class, "bloodSugarDate desc, id desc");
    }

    public BloodSugarModel getLastBloodSugar() {
        return findFirst(BloodSugarModel.class, "bloodSugarDate desc, id desc");
    }

    // cholesterol

    public List<CholesterolStatisticsBean> getCholesterolByDay(int day) {
        return CHOLESTEROL.day(day);
    }

    public List<CholesterolStatisticsBean> getCholesterolByWeek(int week, Context context) {
        return CHOLESTEROL.week(week, null, context);
    }

    public List<CholesterolStatisticsBean> getCholesterolByMonth(int month, Context context) {
        return CHOLESTEROL.month(month, null, context);
    }

    public CholesterolModel getLastCholesterol() {
        return findFirst(CholesterolModel.class, "cholesterolDate desc, id desc");
    }

    // stress

    public List<PressureStatisticsBean> getPressureByDay(int day) {
        return STRESS.day(day);
    }

    public List<PressureStatisticsBean> getPressureByWeek(int week, Context context) {
        return STRESS.week(week, null, context);
    }

    public List<PressureStatisticsBean> getPressureByMonth(int month, Context context) {
        return STRESS.month(month, null, context);
    }

    public List<PressureStatisticsBean> getPressureByYear(int year, Context context) {
        return STRESS.year(year);
    }

    public List<PressureModel> getAllDayPressureAll() {
        return find(PressureModel.class, "pressureDay desc, hour desc, id desc");
    }

    /** The hours with a value of the latest day, latest hour first. */
    public List<PressureModel> getLastsPressure() {
        // The latest day is chosen among rows with a positive value, so a day holding only zeros
        // is skipped.
        PressureModel latest = findFirst(PressureModel.class, "pressureDay desc, hour desc, id desc", "pressure > 0");
        if (latest == null) {
            return new ArrayList<>();
        }
        // Only that day's positive rows are returned, latest hour first.
        return find(PressureModel.class, "hour desc, id desc", "pressureDay = ? and pressure > 0", latest.getPressureDay());
    }

    public int getPressurMax(String day) {
        return round(STRESS.range(day, day).maxA);
    }

    public int getPressurMin(String day) {
        return round(STRESS.range(day, day).minA);
    }

    // weight

    public List<WeightStatisticsBean> getWeightByWeek(int week, List<String> updateDays, Context context) {
        return WEIGHT.week(week, updateDays, context);
    }

    public List<WeightStatisticsBean> getWeightByMonth(int month, List<String> updateDays, Context context) {
        return WEIGHT.month(month, updateDays, context);
    }

    public List<WeightStatisticsBean> getWeightByYear(int year, Context context) {
        return WEIGHT.year(year);
    }

    public List<WeightManageModel> getAllDataWeight() {
        return find(WeightManageModel.class, "weightDate desc, id desc");
    }

    public List<WeightManageModel> getLastsWeight() {
        // At most LASTS rows, newest by weightDate first, spanning any number of days.
        return LitePal.order("weightDate desc, id desc").limit(LASTS).find(WeightManageModel.class);
    }

    /** The last weight recorded on a day, or null. */
    public WeightManageModel getDataWeight(String day) {
        // Several weighings on a day give the latest one.
        return findFirst(WeightManageModel.class, "weightDate desc, id desc", "weightDay = ?", day);
    }

    public WeightManageModel getLastWeight() {
        return findFirst(WeightManageModel.class, "weightDate desc, id desc");
    }

    public float getDataWeightMax(String day) {
        // Not rounded, unlike the other measures; 0 when the day has no valid weight.
        return WEIGHT.range(day, day).maxA;
    }

    public float getDataWeightMin(String day) {
        return WEIGHT.range(day, day).minA;
    }

    // ------------------------------------------------------------------ metabolism

    /** Each day's metabolism in [start, end] (the day's last row). */
    private static Map<String, Integer> mets(String start, String end) {
        // Rows come in metDay then id order, so a later row for the same day overwrites the
        // earlier value.
        Map<String, Integer> days = new LinkedHashMap<>();
        for (MetModel m : inDays(MetModel.class, "metDay", "metDay, id", start, end)) {
            // Unlike the measured series, values of 0 or less are kept here; withTotals leaves
            // them out of the average count.
            days.put(m.getMetDay(), m.getMetNum());
        }
        return days;
    }

    /** Fills totalMet (the list's sum) and weekAverageMet (its average over entries with a value). */
    private static List<MetStatisticsBean> withTotals(List<MetStatisticsBean> list) {
        // Example: values 0, 300 and 500 give a total of 800 and an average of 400, as the 0 is
        // not counted.
        int total = 0;
        int count = 0;
        for (MetStatisticsBean bean : list) {
            total += bean.getMet();
            if (bean.getMet() > 0) {
                count++;
            }
        }
        for (MetStatisticsBean bean : list) {
            bean.setTotalMet(total);
            // Every bean carries the same total and average, so any entry can show the period's
            // figures.
            bean.setWeekAverageMet(count == 0 ? 0 : total / count);
        }
        return list;
    }

    private static List<MetStatisticsBean> metsOfDays(List<String> days, Context context) {
        Map<String, Integer> values = mets(first(days), last(days));
        return withTotals(perDay(days, context, (day, week) -> {
            MetStatisticsBean bean = new MetStatisticsBean(dot(day));
            bean.setWeek(week);
            Integer met = values.get(day);
            bean.setMet(met == null ? 0 : met);
            return bean;
        }));
    }

    public List<MetStatisticsBean> getMetByWeek(int week, Context context) {
        return metsOfDays(weekDays(week, null), context);
    }

    public List<MetStatisticsBean> getMetByMonth(int month, Context context) {
        return metsOfDays(monthDays(month, null), context);
    }

    /** The months of a year, each with the average of its days that have a value. */
    public List<MetStatisticsBean> getMetByYear(int year, Context context) {
        List<String> months = yearMonths(year);
        Map<String, Integer> values = mets(first(months) + "-01", last(months) + "-31");
        List<MetStatisticsBean> list = new ArrayList<>();
        for (String month : months) {
            int sum = 0;
            int count = 0;
            for (Map.Entry<String, Integer> entry : values.entrySet()) {
                // Months are matched by "yyyy-MM" prefix, and days with 0 or less are left out.
                if (entry.getKey().startsWith(month) && entry.getValue() > 0) {
                    sum += entry.getValue();
                    count++;
                }
            }
            MetStatisticsBean bean = new MetStatisticsBean(dot(month));
            // Integer average per day with a value; for the year list, withTotals then sums and
            // averages these monthly averages.
            bean.setMet(count == 0 ? 0 : sum / count);
            list.add(bean);
        }
        return withTotals(list);
    }

    public List<MetModel> getAllDayMetAll() {
        return find(MetModel.class, "metDay desc, id desc");
    }

    /** The latest rows, newest first. */
    public List<MetModel> getLastsMet() {
        return LitePal.order("metDay desc, id desc").limit(LASTS).find(MetModel.class);
    }

    public MetModel getLastMet() {
        return findFirst(MetModel.class, "metDay desc, id desc");
    }

    /** The values of the latest seven rows, newest first (0 where there are fewer). */
    public int[] getLatestWeekMet() {
        // The array always has LASTS slots; missing rows leave 0 at the end.
        int[] values = new int[LASTS];
        List<MetModel> lasts = getLastsMet();
        for (int i = 0; i < lasts.size() && i < values.length; i++) {
            values[i] = lasts.get(i).getMetNum();
        }
        return values;
    }

    // ------------------------------------------------------------------ sleep

    private static final int SLEEP_AWAKE = 0;
    /**
     * Segment types; a row with any other sleepDataType counts as a whole-night summary.
     */
    private static final int SLEEP_DEEP = 1;
    private static final int SLEEP_LIGHT = 2;

    /**
     * The nights of [start, end] by day: each day's segments (awake, deep, light) by start time, or
     * its whole-night rows when it has no segments.
     */
    private static Map<String, List<SleepModel>> nights(String start, String end) {
        Map<String, List<SleepModel>> segments = new LinkedHashMap<>();
        Map<String, List<SleepModel>> summaries = new LinkedHashMap<>();
        // Rows come ordered by day and start time, so each night's segments are in time order.
        for (SleepModel m : inDays(SleepModel.class, "sleepDay", "sleepDay, startTime, id", start, end)) {
            int type = m.getSleepDataType();
            Map<String, List<SleepModel>> target = type == SLEEP_AWAKE || type == SLEEP_DEEP || type == SLEEP_LIGHT
                    ? segments : summaries;
            List<SleepModel> day = target.get(m.getSleepDay());
            if (day == null) {
                day = new ArrayList<>();
                target.put(m.getSleepDay(), day);
            }
            day.add(m);
        }
        for (Map.Entry<String, List<SleepModel>> entry : summaries.entrySet()) {
            // A summary is used only for days without segments, so a day is never counted twice.
            if (!segments.containsKey(entry.getKey())) {
                segments.put(entry.getKey(), entry.getValue());
            }
        }
        return segments;
    }

    private static List<SleepModel> night(String day) {
        List<SleepModel> night = nights(day, day).get(day);
        // Returns an empty list instead of null, so callers can iterate without a check.
        return night != null ? night : new ArrayList<SleepModel>();
    }

    /** Deep, light and awake minutes of a night. */
    private static int[] minutes(List<SleepModel> night) {
        // Every row of the night adds its deep, light and awake minutes, whether it is a segment
        // or a summary.
        int[] sums = new int[3];
        if (night != null) {
            for (SleepModel m : night) {
                sums[0] += m.getSleepDeep();
                sums[1] += m.getSleepLight();
                sums[2] += m.getSleepAwake();
            }
        }
        return sums;
    }

    public List<SleepModel> getSleepByDay(int day) {
        return night(TimeUtil.getDay(day));
    }

    public List<SleepModel> getDaySleeps(String day) {
        return night(day);
    }

    public List<SleepModel> getDateSleep(String day) {
        return night(day);
    }

    public List<SleepModel> getCurSleeps() {
        return night(TimeUtil.getCurrentDate());
    }

    public SleepModel getLatestSleep() {
        return findFirst(SleepModel.class, "sleepDay desc, startTime desc, id desc");
    }

    public List<SleepModel> getAllDataSleep() {
        return find(SleepModel.class, "sleepDay desc, startTime, id");
    }

    public int getDayDeepTime(int day) {
        return minutes(getSleepByDay(day))[0];
    }

    public int getDayLightTime(int day) {
        return minutes(getSleepByDay(day))[1];
    }

    public int getDayAwakeTime(int day) {
        return minutes(getSleepByDay(day))[2];
    }

    /** Minutes asleep (deep and light) of a night. */
    public int getTotalSleep(String day) {
        int[] sums = minutes(night(day));
        // Awake minutes are not counted as sleep.
        return sums[0] + sums[1];
    }

    private static SleepStatisticsBean sleepBean(String label, List<SleepModel> night, int nights) {
        SleepStatisticsBean bean = new SleepStatisticsBean(label);
        int[] sums = minutes(night);
        // Dividing by the number of nights averages a month; example: 4 nights with 1600 deep
        // minutes give 400, and a month without nights divides by 1 and gives 0.
        int divisor = Math.max(nights, 1);
        bean.setTotalDeep(sums[0] / (float) divisor);
        bean.setTotalLight(sums[1] / (float) divisor);
        bean.setTotalAwake(sums[2] / (float) divisor);
        bean.setTotalTime((sums[0] + sums[1] + sums[2]) / (float) divisor);
        if (night != null && !night.isEmpty()) {
            // Rows are in start-time order, so the first row's start and the last row's end frame
            // the night.
            bean.setStart(night.get(0).getSleepStartTime());
            bean.setEnd(night.get(night.size() - 1).getSleepEndTime());
        }
        return bean;
    }

    private static List<SleepStatisticsBean> sleepOfDays(List<String> days, Context context) {
        Map<String, List<SleepModel>> nights = nights(first(days), last(days));
        return perDay(days, context, (day, week) -> {
            // A single night is divided by 1, so its values are plain sums.
            SleepStatisticsBean bean = sleepBean(dot(day), nights.get(day), 1);
            bean.setWeek(week);
            return bean;
        });
    }

    public List<SleepStatisticsBean> getSleepByWeek(int week, Context context) {
        return sleepOfDays(weekDays(week, null), context);
    }

    public List<SleepStatisticsBean> getSleepByMonth(int month, Context context) {
        return sleepOfDays(monthDays(month, null), context);
    }

    /** The months of a year, each with the average night of its days that have sleep. */
    public List<SleepStatisticsBean> getSleepByYear(int year, Context context) {
        List<String> months = yearMonths(year);
        Map<String, List<SleepModel>> nights = nights(first(months) + "-01", last(months) + "-31");
        List<SleepStatisticsBean> list = new ArrayList<>();
        for (String month : months) {
            List<SleepModel> all = new ArrayList<>();
            int count = 0;
            for (Map.Entry<String, List<SleepModel>> entry : nights.entrySet()) {
                // Months are matched by the "yyyy-MM" prefix, and the nights are added in day
                // order, so start and end come from the month's first and last nights.
                if (entry.getKey().startsWith(month)) {
                    all.addAll(entry.getValue());
                    count++;
                }
            }
            SleepStatisticsBean bean = sleepBean(dot(month), all, count);
            // The number of nights lets the screen tell an empty month from a short night.
            bean.setYearAvailableDay(count);
            list.add(bean);
        }
        return list;
    }

    // ------------------------------------------------------------------ menstrual cycle

    /** The record saved for a day ("yyyy-MM-dd"), or null. */
    public WomanModel getWomanMenstrualData(String day) {
        // The day column is "Day"; if a day has several records, the one saved last wins.
        return findFirst(WomanModel.class, "id desc", "Day = ?", day);
    }

    public List<WomanModel> getWomanModelAll() {
        return find(WomanModel.class, "id");
    }

    public void deleteAllWoman() {
        DataSupport.deleteAll(WomanModel.class);
    }

    /**
     * One entry per given day: its love flag then its temperature flag ("1"/"0" each), over all the
     * day's records.
     */
    public List<String> getMonthWomanData(List<String> days) {
        List<String> list = new ArrayList<>();
        for (String day : days) {
            boolean love = false;
            boolean temperature = false;
            // One query per given day, so a month costs about thirty queries.
            for (WomanModel m : find(WomanModel.class, "id", "Day = ?", day)) {
                love |= m.getLove();
                // A record counts as having a temperature when its text is neither null nor empty.
                temperature |= m.getTemperature() != null && !m.getTemperature().isEmpty();
            }
            // Example: a day with a love flag and no temperature gives "10"; a day without records
            // gives "00".
            list.add((love ? "1" : "0") + (temperature ? "1" : "0"));
        }
        return list;
    }

    // ------------------------------------------------------------------ AI assistant

    /** Reminders in time order ("y-M-d H:m"; unreadable times last). */
    public List<ToDoReminderModel> getAscAll() {
        List<ToDoReminderModel> list = find(ToDoReminderModel.class, "id");
        // The single-letter pattern also reads unpadded fields, such as a day of 3 or an hour of
        // 9.
        final SimpleDateFormat format = new SimpleDateFormat("y-M-d H:m", Locale.ENGLISH);
        // Long.compare avoids the overflow a subtraction would hit against Long.MAX_VALUE, and the
        // sort is stable, so equal times keep their id order.
        Collections.sort(list, (x, y) -> Long.compare(millis(format, x.getTime()), millis(format, y.getTime())));
        return list;
    }

    private static long millis(SimpleDateFormat format, String time) {
        try {
            return format.parse(time).getTime();
        } catch (Exception e) {
            // Unreadable or null times sort to the end.
            return Long.MAX_VALUE;
        }
    }

    public List<ToDoReminderModel> getTimeReminder(String time) {
        return find(ToDoReminderModel.class, "id", "time = ?", time);
    }

    public ToDoReminderModel getReminderModelLast() {
        return LitePal.findLast(ToDoReminderModel.class);
    }

    public void deleteCrrentData(int id) {
        DataSupport.deleteAll(ToDoReminderModel.class, "id = ?", String.valueOf(id));
    }

    /** Deletes the reminders made from one answer of one screen (type). */
    public void cancelAdd(int msgId, int type) {
        // Both msgId and type must match, so the same msgId on another screen is kept.
        DataSupport.deleteAll(ToDoReminderModel.class, "msgId = ? and type = ?", String.valueOf(msgId), String.valueOf(type));
    }

    public List<FragmentAskModel> getModelAll() {
        return find(FragmentAskModel.class, "id");
    }

    public FragmentAskModel getModelLast() {
        return LitePal.findLast(FragmentAskModel.class);
    }

    public FragmentAskModel getIdModel(int id) {
        // Looks up the row by its primary key.
        return DataSupport.find(FragmentAskModel.class, id);
    }

    public List<HealthAskModel> getHealthAll() {
        return find(HealthAskModel.class, "id");
    }

    public HealthAskModel getHealthModelLast() {
        return LitePal.findLast(HealthAskModel.class);
    }

    public HealthAskModel getHealthIdModel(int id) {
        return DataSupport.find(HealthAskModel.class, id);
    }

    public List<FragmentTranslateModel> getTranslateAll() {
        return find(FragmentTranslateModel.class, "id");
    }

    public FragmentTranslateModel getTranslateModelLast() {
        return LitePal.findLast(FragmentTranslateModel.class);
    }

    public FragmentTranslateModel getTranslateIdModel(int id) {
        return DataSupport.find(FragmentTranslateModel.class, id);
    }

    public ChatModel getChat() {
        return LitePal.findLast(ChatModel.class);
    }

    public List<AIDialHistoryModel> getAIDialHistoryAll() {
        return find(AIDialHistoryModel.class, "id");
    }

    public List<HomeAIDialItemModel> getAIDialItemAll() {
        return find(HomeAIDialItemModel.class, "id");
    }

    // ------------------------------------------------------------------ stocks

    public List<AllStockModel> getStockAll() {
        return find(AllStockModel.class, "id");
    }

    public void deleteAllAddStock() {
        DataSupport.deleteAll(AllStockModel.class);
    }

    public List<StockViewModel> getStockViewAll() {
        return find(StockViewModel.class, "id");
    }

    public StockViewModel getStockViewCode(String code) {
        // When a code is stored more than once, the first saved row is returned.
        return findFirst(StockViewModel.class, "id", "stockCode = ?", code);
    }

    public void deleteCrrentStock(int id) {
        // Deletes by primary key, so at most one row goes.
        DataSupport.deleteAll(StockViewModel.class, "id = ?", String.valueOf(id));
    }
}
