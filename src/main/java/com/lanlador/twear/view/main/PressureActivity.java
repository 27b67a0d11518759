package com.lanlador.twear.view.main;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lanlador.twear.R;
import com.lanlador.twear.view.home.pressure.PressureAllDataActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Stress history. Its pages keep their own period and take no date from the host, so tb_about
 * opens the stress reference ranges instead of the calendar.
 */
public class PressureActivity extends HealthPagerActivity {

    private final PressureDayFragment dayFragment = new PressureDayFragment();
    private final PressureWeekFragment weekFragment = new PressureWeekFragment();
    private final PressureMonthFragment monthFragment = new PressureMonthFragment();
    private final PressureYearFragment yearFragment = new PressureYearFragment();

    public PressureActivity() {
        super(R.string.hint_pressure, 0, 0, 0, 0, 7, 7, PressureAllDataActivity.class);
    }

    @Override
    protected List<Fragment> pages() {
        return Arrays.asList(dayFragment, weekFragment, monthFragment, yearFragment);
    }

    @Override
    protected void onAbout() {
        Intent intent = new Intent(this, ReferenceActivity.class);
        intent.putExtra("type", 6);
        startActivity(intent);
    }
}
