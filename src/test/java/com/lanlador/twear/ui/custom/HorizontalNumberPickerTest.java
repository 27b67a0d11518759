package com.lanlador.twear.ui.custom;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HorizontalNumberPickerTest {

    /** The weight ruler reports whole tenths, shown as typed ("60.1", not "60.100002"). */
    @Test
    public void valueIsAWholeNumberOfSteps() {
        assertEquals("60.1", "" + HorizontalNumberPicker.valueAt(20, 0.1f, 401));
        assertEquals("5.0", "" + HorizontalNumberPicker.valueAt(1.0f, 0.1f, 40));
    }
}
