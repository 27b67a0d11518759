/*
 * Shows step history as four pages, day, week, month and year, each backed by one fragment created
 * with the activity and reused for its whole life. The superclass constructor receives a title
 * string, a drawable, five numbers and StepAllDataActivity as its class argument, and the subclass
 * supplies the page list and each page's chart view.
 */
package com.lanlador.twear.view.main;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanlador.twear.R;
import com.lanlador.twear.view.home.step.StepAllDataActivity;
import com.lanlador.twear.view.model.StepDayFragment;
import com.lanlador.twear.view.model.StepWeekFragment;
import com.lanlador.twear.view.model.StepMonthFragment;
import com.lanlador.twear.view.model.StepYearFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Step history (its pages have no reload code).
 */
public class StepActivity extends HealthPagerActivity {

    private final StepDayFragment dayFragment = new StepDayFragment();
    private final StepWeekFragment weekFragment = new StepWeekFragment();
    private final StepMonthFragment monthFragment = new StepMonthFragment();
    private final StepYearFragment yearFragment = new StepYearFragment();

    public StepActivity() {
        super(R.string.hint_step_counting, R.drawable.gradient_report_step, 8530, 0, 0, 1, 1, StepAllDataActivity.class);
    }

    @Override
    protected List<Fragment> pages() {
        // Returns a new fixed-size list on each call, always of the same four instances in day,
        // week, month, year order.
        return Arrays.asList(dayFragment, weekFragment, monthFragment, yearFragment);
    }

    @Override
    protected View getChartLayout(int page) {
        // The getters follow the same order as pages(), so a page index names the same fragment in
        // both; keep the two orders in step when adding or moving a page.
        return chartOf(page, dayFragment::getChartLayout, weekFragment::getChartLayout,
                monthFragment::getChartLayout, yearFragment::getChartLayout);
    }
}
