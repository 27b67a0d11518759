/*
 * All-day heart-rate screen built on HealthPagerActivity: four fragments fill the day, week, month
 * and year tabs, with each fragment's chart part as the share picture. It shares the heart-rate
 * gradient but has its own event codes and all-data screen.
 */
package com.lanlador.twear.view.main;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanlador.twear.R;
import com.lanlador.twear.view.home.hrallday.HrAllDayDataActivity;
import com.lanlador.twear.view.model.HrAllDayFragment;
import com.lanlador.twear.view.model.HrAllWeekFragment;
import com.lanlador.twear.view.model.HrAllMonthFragment;
import com.lanlador.twear.view.model.HrAllYearFragment;

import java.util.Arrays;
import java.util.List;

/**
 * All-day heart-rate history, explained and shared as heart rate.
 */
public class HrAllDayActivity extends HealthPagerActivity {

    /**
     * Created with the activity. Both pages() and getChartLayout return these same instances.
     */
    private final HrAllDayFragment dayFragment = new HrAllDayFragment();
    private final HrAllWeekFragment weekFragment = new HrAllWeekFragment();
    private final HrAllMonthFragment monthFragment = new HrAllMonthFragment();
    private final HrAllYearFragment yearFragment = new HrAllYearFragment();

    public HrAllDayActivity() {
        // In order: title, gradient, dateCode 8550, reloadCode 8770, liveCode 2820, pageNum 3,
        // explainCode 3, all-data screen. pageNum and explainCode are the same values HrActivity
        // passes.
        super(R.string.all_day_hr, R.drawable.gradient_report_hr, 8550, 8770, 2820, 3, 3, HrAllDayDataActivity.class);
    }

    @Override
    protected List<Fragment> pages() {
        return Arrays.asList(dayFragment, weekFragment, monthFragment, yearFragment);
    }

    @Override
    protected View getChartLayout(int page) {
        // Four charts for four pages, so every page shares its named chart part and none falls
        // back to the whole page view.
        return chartOf(page, dayFragment::getChartLayout, weekFragment::getChartLayout,
                monthFragment::getChartLayout, yearFragment::getChartLayout);
    }
}
