/*
 * Heart-rate screen built on HealthPagerActivity: four fragments fill the day, week, month and
 * year tabs. Each fragment's chart part becomes the share picture for its page.
 */
package com.lanlador.twear.view.main;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanlador.twear.R;
import com.lanlador.twear.view.home.hr.HrAllDataActivity;
import com.lanlador.twear.view.model.HrDayFragment;
import com.lanlador.twear.view.model.HrWeekFragment;
import com.lanlador.twear.view.model.HrMonthFragment;
import com.lanlador.twear.view.model.HrYearFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Heart-rate history.
 */
public class HrActivity extends HealthPagerActivity {

    /**
     * Created with the activity. Both pages() and getChartLayout return these same instances.
     */
    private final HrDayFragment dayFragment = new HrDayFragment();
    private final HrWeekFragment weekFragment = new HrWeekFragment();
    private final HrMonthFragment monthFragment = new HrMonthFragment();
    private final HrYearFragment yearFragment = new HrYearFragment();

    public HrActivity() {
        // In order: title, heart-rate gradient, dateCode 8580, reloadCode 8730, liveCode 2802,
        // pageNum 3, explainCode 3, all-data screen.
        super(R.string.hint_view_hr, R.drawable.gradient_report_hr, 8580, 8730, 2802, 3, 3, HrAllDataActivity.class);
    }

    @Override
    protected List<Fragment> pages() {
        return Arrays.asList(dayFragment, weekFragment, monthFragment, yearFragment);
    }

    @Override
    protected View getChartLayout(int page) {
        // Four charts for four pages. Each reference gives that fragment's chart view at the
        // moment of sharing.
        return chartOf(page, dayFragment::getChartLayout, weekFragment::getChartLayout,
                monthFragment::getChartLayout, yearFragment::getChartLayout);
    }
}
