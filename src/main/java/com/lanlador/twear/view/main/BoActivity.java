/*
 * Blood-oxygen screen built on HealthPagerActivity: four fragments fill the day, week, month and
 * year tabs. Each fragment's chart part becomes the share picture for its page.
 */
package com.lanlador.twear.view.main;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanlador.twear.R;
import com.lanlador.twear.view.home.bo.BoAllDataActivity;
import com.lanlador.twear.view.model.BoDayFragment;
import com.lanlador.twear.view.model.BoWeekFragment;
import com.lanlador.twear.view.model.BoMonthFragment;
import com.lanlador.twear.view.model.BoYearFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Blood-oxygen history.
 */
public class BoActivity extends HealthPagerActivity {

    /**
     * Created with the activity. Both pages() and getChartLayout return these same instances.
     */
    private final BoDayFragment dayFragment = new BoDayFragment();
    private final BoWeekFragment weekFragment = new BoWeekFragment();
    private final BoMonthFragment monthFragment = new BoMonthFragment();
    private final BoYearFragment yearFragment = new BoYearFragment();

    public BoActivity() {
        // In order: title, gradient background, dateCode 8590, reloadCode 8780, liveCode 2804,
        // pageNum 5, explainCode 5, all-data screen. Because explainCode is not 0, the explain
        // entry shows.
        super(R.string.hint_view_bo, R.drawable.gradient_report_bo, 8590, 8780, 2804, 5, 5, BoAllDataActivity.class);
    }

    @Override
    protected List<Fragment> pages() {
        return Arrays.asList(dayFragment, weekFragment, monthFragment, yearFragment);
    }

    @Override
    protected View getChartLayout(int page) {
        // The method references are evaluated when called, so each gives that fragment's chart
        // view as it stands at share time.
        return chartOf(page, dayFragment::getChartLayout, weekFragment::getChartLayout,
                monthFragment::getChartLayout, yearFragment::getChartLayout);
    }
}
