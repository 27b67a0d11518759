package com.lanlador.twear.common;

/**
 * Weekday masks.
 */
public class HexUtil {

    /**
     * The binary string of a 7-day mask (Integer.toBinaryString) padded with leading zeros to seven
     * characters: character i is bit 6 - i, so Sunday (0x40) comes first and Monday (0x01) last.
     */
    public static char[] getCycleChar(String binary) {
        StringBuilder builder = new StringBuilder(binary);
        while (builder.length() < 7) {
            builder.insert(0, '0');
        }
        return builder.toString().toCharArray();
    }
}
