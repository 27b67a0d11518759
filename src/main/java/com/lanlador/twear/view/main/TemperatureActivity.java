/*
 * Shows temperature history as four pages, day, week, month and year, each one a fragment made
 * once with the activity and kept for its lifetime. It supplies the superclass with the page list
 * and each page's chart view.
 */
package com.lanlador.twear.view.main;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanlador.twear.R;
import com.lanlador.twear.view.model.TemperatureDayFragment;
import com.lanlador.twear.view.model.TemperatureWeekFragment;
import com.lanlador.twear.view.model.TemperatureMonthFragment;
import com.lanlador.twear.view.model.TemperatureYearFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Temperature history; there is no temperature all-data list or explanation panel.
 */
public class TemperatureActivity extends HealthPagerActivity {

    private final TemperatureDayFragment dayFragment = new TemperatureDayFragment();
    private final TemperatureWeekFragment weekFragment = new TemperatureWeekFragment();
    private final TemperatureMonthFragment monthFragment = new TemperatureMonthFragment();
    private final TemperatureYearFragment yearFragment = new TemperatureYearFragment();

    public TemperatureActivity() {
        // Unlike StepActivity, it passes 0 for the drawable argument and null for the class
        // argument; the numbers are passed through unchanged to the superclass.
        super(R.string.hint_view_temperature, 0, 8630, 8760, 2818, 11, 0, null);
    }

    @Override
    protected List<Fragment> pages() {
        // Same four instances on every call, in the order that getChartLayout's getters also
        // follow.
        return Arrays.asList(dayFragment, weekFragment, monthFragment, yearFragment);
    }

    @Override
    protected View getChartLayout(int page) {
        // The page index is handed to chartOf with one getter per fragment, listed in the same
        // order as pages(), so index and fragment agree in both.
        return chartOf(page, dayFragment::getChartLayout, weekFragment::getChartLayout,
                monthFragment::getChartLayout, yearFragment::getChartLayout);
    }
}
