/*
 * Blood-sugar screen built on HealthPagerActivity: it supplies three page fragments, and each
 * fragment's chart part serves as the share picture. With only three pages, the base class hides
 * the fourth, year, tab.
 */
package com.lanlador.twear.view.main;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanlador.twear.R;
import com.lanlador.twear.view.home.bloodsugar.BloodSugarAllDataActivity;
import com.lanlador.twear.view.model.BloodSugarDayFragment;
import com.lanlador.twear.view.model.BloodSugarWeekFragment;
import com.lanlador.twear.view.model.BloodSugarMonthFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Blood-sugar history: day, week and month (there is no year page).
 */
public class BloodSugarActivity extends HealthPagerActivity {

    /**
     * One fragment of each kind per activity, created with it. pages() and getChartLayout refer to
     * these same instances.
     */
    private final BloodSugarDayFragment dayFragment = new BloodSugarDayFragment();
    private final BloodSugarWeekFragment weekFragment = new BloodSugarWeekFragment();
    private final BloodSugarMonthFragment monthFragment = new BloodSugarMonthFragment();

    public BloodSugarActivity() {
        // In order: title, gradient 0 (the layout's background stays), dateCode 8540, reloadCode
        // 8750, liveCode 2821, pageNum 2, explainCode 2, and the all-data screen.
        super(R.string.blood_sugar_manager, 0, 8540, 8750, 2821, 2, 2, BloodSugarAllDataActivity.class);
    }

    @Override
    protected List<Fragment> pages() {
        return Arrays.asList(dayFragment, weekFragment, monthFragment);
    }

    @Override
    protected View getChartLayout(int page) {
        // Three charts for three pages, so chartOf never reaches its whole-page fallback here.
        return chartOf(page, dayFragment::getChartLayout, weekFragment::getChartLayout, monthFragment::getChartLayout);
    }
}
