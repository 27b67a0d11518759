package com.lanlador.twear.view.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.view.vitalityrainbow.custom.DateEntity;

import org.litepal.crud.DataSupport;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/** Drives the history screens in tests: the pages load on EventBus threads and draw on the main looper. */
final class HealthScreens {

    private HealthScreens() {
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts a screen; close() ends it. */
    static <T extends Activity> ActivityController<T> start(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        opened.add(controller);
        return controller;
    }

    /** Ends the screens the test started, so their pages stop answering the shared events. */
    static void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Opens a host and waits the second its pages are built behind the load dialog. */
    static <T extends Activity> T open(Class<T> host) {
        T activity = start(host).get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        settle(() -> pager.getAdapter() != null, 1200);
        return activity;
    }

    /**
     * Runs the main looper until done, or for timeoutMs of its clock; the EventBus threads get real
     * time to answer between steps.
     */
    static void settle(Callable<Boolean> done, int timeoutMs) {
        try {
            long end = System.currentTimeMillis() + 10000;
            for (int t = 0; t < timeoutMs || System.currentTimeMillis() < end; t += 50) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (done.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The host's page of type. */
    static <F extends Fragment> F page(FragmentActivity host, Class<F> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Runs the main looper for ms of its clock. */
    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The y value the page's chart holds at entry index of its first data set; NaN before it has one. */
    static float chartValue(Fragment page, int chartId, int index) {
        BarLineChartBase<?> chart = page.getView() == null ? null : page.getView().findViewById(chartId);
        if (chart == null || chart.getData() == null || chart.getData().getDataSetCount() == 0
                || chart.getData().getDataSetByIndex(0).getEntryCount() <= index) {
            return Float.NaN;
        }
        return chart.getData().getDataSetByIndex(0).getEntryForIndex(index).getY();
    }

    /** True when any data set of the page's chart holds value. */
    static boolean chartHolds(Fragment page, int chartId, float value) {
        if (page.getView() == null) {
            return false;
        }
        BarLineChartBase<?> chart = page.getView().findViewById(chartId);
        if (chart.getData() == null) {
            return false;
        }
        for (int d = 0; d < chart.getData().getDataSetCount(); d++) {
            for (int i = 0; i < chart.getData().getDataSetByIndex(d).getEntryCount(); i++) {
                if (chart.getData().getDataSetByIndex(d).getEntryForIndex(i).getY() == value) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits until the page's chart holds value; false if it never does. */
    static boolean showsOnChart(Fragment page, int chartId, float value) {
        settle(() -> chartHolds(page, chartId, value), 3000);
        if (!chartHolds(page, chartId, value)) {
            BarLineChartBase<?> chart = page.getView().findViewById(chartId);
            StringBuilder b = new StringBuilder();
            for (int d = 0; chart.getData() != null && d < chart.getData().getDataSetCount(); d++) {
                for (int i = 0; i < chart.getData().getDataSetByIndex(d).getEntryCount(); i++) {
                    b.append(chart.getData().getDataSetByIndex(d).getEntryForIndex(i).getY()).append(' ');
                }
            }
            System.out.println("CHART " + page + ": " + b);
        }
        return chartHolds(page, chartId, value);
    }

    static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    static boolean hasData(Fragment page, int chartId) {
        if (page.getView() == null) {
            return false;
        }
        BarLineChartBase<?> chart = page.getView().findViewById(chartId);
        return chart.getData() != null && chart.getData().getDataSetCount() > 0
                && chart.getData().getDataSetByIndex(0).getEntryCount() > 0;
    }

    /** Saves a row as the watch sends it (JSON of the model). */
    static void save(Class<? extends DataSupport> model, String json) {
        new Gson().fromJson(json, model).save();
    }

    /** Saves 25001 readings of 70 at 03:00, one past the all-data lists' limit: the oldest 5001 in 2020-01, the rest today. */
    static <T extends DataSupport> void saveOverTheListLimit(Class<T> model) {
        String today = TimeUtil.getCurrentDate();
        List<T> rows = new ArrayList<>();
        for (int i = 0; i < 25001; i++) {
            String day = i <= 5000 ? "2020-01-15" : today;
            rows.add(new Gson().fromJson("{\"heartDate\":\"" + day + " 03:00:00\",\"heartDay\":\"" + day + "\",\"heartRate\":70}", model));
        }
        DataSupport.saveAll(rows);
    }

    /** Picks day in the host's calendar (tb_about), going back month by month to it. */
    static void pickDate(Activity host, String day) {
        host.findViewById(R.id.tb_about).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 24; i++) {
            GridView grid = dialog.findViewById(R.id.list);
            for (int p = 0; p < grid.getCount(); p++) {
                if (day.equals(((DateEntity) grid.getItemAtPosition(p)).date)) {
                    grid.performItemClick(null, p, p);
                    return;
                }
            }
            dialog.findViewById(R.id.front_month).performClick();
        }
        throw new AssertionError("no " + day + " in the calendar");
    }

    /** Opens the host's menu (tb_share), clicks item and returns the screen it starts. */
    static Intent menu(Activity host, int item) {
        host.findViewById(R.id.tb_share).performClick();
        idle(300);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
        idle(300);
        return shadowOf(host).getNextStartedActivity();
    }

    static void click(Fragment page, int id) {
        // ButterKnife takes one click per frame: let the last one's frame pass.
        shadowOf(Looper.getMainLooper()).idle();
        page.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest month of 31 days, up to this one, whose previous month is shorter. */
    static Calendar longMonthAfterAShorterOne() {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar before = (Calendar) month.clone();
        before.add(Calendar.MONTH, -1);
        while (month.getActualMaximum(Calendar.DAY_OF_MONTH) < 31
                || before.getActualMaximum(Calendar.DAY_OF_MONTH) == 31) {
            month.add(Calendar.MONTH, -1);
            before.add(Calendar.MONTH, -1);
        }
        return month;
    }

    static String monthLabel(Calendar month) {
        return new SimpleDateFormat("yyyy.MM", Locale.ENGLISH).format(month.getTime());
    }

    /** Steps a month page back from this month to the given one, a left tap at a time. */
    static void stepBackTo(Fragment page, Calendar month) {
        Calendar now = Calendar.getInstance();
        int back = (now.get(Calendar.YEAR) - month.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - month.get(Calendar.MONTH);
        for (int i = 0; i <= back; i++) {
            if (i > 0) {
                click(page, R.id.rl_left);
            }
            settle(() -> monthLabel(month).equals(text(page, R.id.tv_time)), 3000);
        }
    }

    /** Taps left and lets the older month's load end on its thread; the main thread has not redrawn yet. */
    static void tapLeftAndLetTheLoadLand(Fragment page) {
        click(page, R.id.rl_left);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Drags the page's slider to x and lets go. */
    static void dragSlider(Fragment page, float x) {
        View slider = page.getView().findViewById(R.id.slider_view);
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10f, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10f, 0));
    }

    /**
     * Steps the month page back to month and, with fromTheStart, drags its slider to the start; then taps
     * back to the shorter month before it and drags the slider to the end before that month is redrawn.
     * Checks that the page then shows the month before, and returns the selected day's label of the drag.
     */
    static String sliderEndWhileTheMonthBeforeLoads(Fragment page, Calendar month, boolean fromTheStart) {
        Calendar before = (Calendar) month.clone();
        before.add(Calendar.MONTH, -1);
        stepBackTo(page, month);
        assertEquals(monthLabel(month), text(page, R.id.tv_time));
        if (fromTheStart) {
            dragSlider(page, -10000f);
        }

        tapLeftAndLetTheLoadLand(page);
        dragSlider(page, 10000f);
        String selected = text(page, R.id.tv_select_time);

        settle(() -> monthLabel(before).equals(text(page, R.id.tv_time)), 3000);
        assertEquals(monthLabel(before), text(page, R.id.tv_time));
        return selected;
    }
}
