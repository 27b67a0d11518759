/*
 * Checks DialogDataUtils' month helpers. getMonth must build a Monday-first grid of DateEntity
 * cells, with blank dates before the 1st. isCurrentMonth must be false for today and true for a
 * date one month back.
 */
package com.lanlador.twear.view.vitalityrainbow.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;

public class DialogDataUtilsTest {

    /** March 2024 starts on a Friday: four blank cells, then 31 days ending on a Sunday. */
    @Test
    public void monthGridStartsOnMonday() {
        ArrayList<DateEntity> grid = DialogDataUtils.getMonth("2024-03-15");
        assertEquals(4 + 31, grid.size());
        assertEquals("", grid.get(3).date);
        assertEquals("2024-03-01", grid.get(4).date);
        assertEquals(5, grid.get(4).weekNum);
        assertEquals(7, grid.get(grid.size() - 1).weekNum);
        // getSelectPosition takes no argument, so it must follow the getMonth call; for the 15th
        // it should point at cell 4 + 14 = 18.
        assertEquals("2024-03-15", grid.get(DialogDataUtils.getSelectPosition()).date);
    }

    @Test
    public void nextMonthOnlyBeforeTheCurrentMonth() {
        String today = DialogDataUtils.getCurrDate("yyyy-MM-dd");
        assertFalse(DialogDataUtils.isCurrentMonth(today));
        assertTrue(DialogDataUtils.isCurrentMonth(DialogDataUtils.getSomeMonthDay(today, -1)));
        // A month back from March 31 has no 31st, so the date is expected to land on February's
        // last day, the 29th in leap year 2024, not spill into March.
        assertEquals("2024-02-29", DialogDataUtils.getSomeMonthDay("2024-03-31", -1));
    }
}
