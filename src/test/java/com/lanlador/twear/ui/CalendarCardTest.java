/*
 * Checks that three CalendarCard instances sharing one listener move on from the last month any of
 * them showed, not from their own start month.
 */
package com.lanlador.twear.ui;

import static org.junit.Assert.assertEquals;

import com.lanlador.applib.utils.CustomDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CalendarCardTest {

    /**
     * CalendarDialog pages through three cards (page p uses card p % 3): each slide moves the
     * month on from the one last shown, whichever card comes into view.
     */
    @Test
    public void cardsOfOnePagerShareTheMonth() {
        final List<String> months = new ArrayList<>();
        CalendarCard.OnCellClickListener listener = new CalendarCard.OnCellClickListener() {
            @Override
            public void clickDate(CustomDate date) {
            }

            @Override
            public void changeDate(CustomDate date) {
                months.add(date.getYearMonth());
            }
        };
        CalendarCard[] cards = new CalendarCard[3];
        for (int i = 0; i < 3; i++) {
            cards[i] = new CalendarCard(RuntimeEnvironment.getApplication(), listener, "2024-12-15");
        }
        // Drops whatever the constructors reported, so only the three slides are compared.
        months.clear();
        cards[1].rightSlide("2024-12-15");
        cards[2].rightSlide("2024-12-15");
        cards[1].leftSlide("2024-12-15");
        // Trace: card 1 right goes from December to January, card 2 right continues to February
        // though it started on December, card 1 left returns to January.
        assertEquals(Arrays.asList("2025-01", "2025-02", "2025-01"), months);
    }
}
