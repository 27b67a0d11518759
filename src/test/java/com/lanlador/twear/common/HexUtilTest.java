package com.lanlador.twear.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HexUtilTest {

    /** Sunday (0x40) first, Monday (0x01) last, padded to the seven days. */
    @Test
    public void cycleCharsRunFromSundayToMonday() {
        assertEquals("1000101", new String(HexUtil.getCycleChar(Integer.toBinaryString(0x45))));
        assertEquals("0000001", new String(HexUtil.getCycleChar(Integer.toBinaryString(0x01))));
    }
}
