package com.lanlador.sdk.common;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Byte helpers of the watch protocol. Multi-byte numbers are big-endian unless the name says
 * "Small"; dates travel as one byte each of year-2000, month, day, hour, minute, second.
 */
public class BitUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String parseByte2HexStr(byte[] buf) {
        if (buf == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(buf.length * 2);
        for (byte b : buf) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Six address bytes as "AA:BB:CC:DD:EE:FF".
     */
    public static String parseByte2HexMacStr(byte[] buf) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < buf.length && i < 6; i++) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(HEX[(buf[i] >> 4) & 0x0F]).append(HEX[buf[i] & 0x0F]);
        }
        return sb.toString();
    }

    public static String printBytes(byte[] buf) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; buf != null && i < buf.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(buf[i]);
        }
        return sb.append(']').toString();
    }

    /**
     * mode 0: "yyyy-MM-dd HH:mm:ss" from six bytes; 1 and 2: "yyyy-MM-dd HH:mm" from five;
     * 3 and 4: "yyyy-MM-dd" from the first three.
     */
    public static String bytesToDate(byte[] bs, int mode) {
        String day = (2000 + (bs[0] & 0xff)) + "-" + two(bs[1] & 0xff) + "-" + two(bs[2] & 0xff);
        switch (mode) {
            case 0:
                return day + " " + two(bs[3] & 0xff) + ":" + two(bs[4] & 0xff) + ":" + two(bs[5] & 0xff);
            case 1:
            case 2:
                return day + " " + two(bs[3] & 0xff) + ":" + two(bs[4] & 0xff);
            default:
                return day;
        }
    }

    private static String two(int v) {
        return v < 10 ? "0" + v : String.valueOf(v);
    }

    /**
     * Big-endian unsigned value of up to three bytes (two-byte arrays are common).
     */
    public static int byte3ToInt(byte[] bs) {
        int v = 0;
        for (byte b : bs) {
            v = (v << 8) | (b & 0xff);
        }
        return v;
    }

    /**
     * Big-endian value of up to four bytes.
     */
    public static int byte4ToInt(byte[] bs) {
        int v = 0;
        for (byte b : bs) {
            v = (v << 8) | (b & 0xff);
        }
        return v;
    }

    /**
     * Little-endian value of three bytes: a BMP pixel (B, G, R) gives 0xRRGGBB.
     */
    public static int byte3ToIntSmall(byte[] bs) {
        return (bs[0] & 0xff) | (bs[1] & 0xff) << 8 | (bs[2] & 0xff) << 16;
    }

    /**
     * Low 16 bits, high byte first (one RGB565 pixel).
     */
    public static byte[] int2Byte(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    public static byte[] to4Bytes(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    /**
     * IEEE 754 float, big-endian.
     */
    public static float getFloat(byte[] bs) {
        return Float.intBitsToFloat(byte4ToInt(bs));
    }

    /**
     * IEEE 754 float, little-endian, from index.
     */
    public static float byte2float(byte[] bs, int index) {
        int v = (bs[index] & 0xff) | (bs[index + 1] & 0xff) << 8
                | (bs[index + 2] & 0xff) << 16 | (bs[index + 3] & 0xff) << 24;
        return Float.intBitsToFloat(v);
    }

    /**
     * Unsigned big-endian value of four bytes (seconds of a time stamp).
     */
    public static long bytesToLong(byte[] bs) {
        return byte4ToInt(bs) & 0xffffffffL;
    }

    public static int doubleByteToInt(byte high, byte low) {
        return (high & 0xff) << 8 | (low & 0xff);
    }

    public static int byteToInt(byte b) {
        return b & 0xff;
    }

    /**
     * The eight bits of b, most significant first.
     */
    public static byte[] getBitArray(byte b) {
        byte[] bits = new byte[8];
        for (int i = 0; i < 8; i++) {
            bits[i] = (byte) ((b >> (7 - i)) & 1);
        }
        return bits;
    }

    /**
     * The value of the seven bits after the first.
     */
    public static int getInfoType(byte[] bits) {
        int v = 0;
        for (int i = 1; i < bits.length; i++) {
            v = (v << 1) | bits[i];
        }
        return v;
    }

    public static int bitsToInt(byte[] bits) {
        int v = 0;
        for (byte bit : bits) {
            v = (v << 1) | (bit & 1);
        }
        return v;
    }

    public static String bitToString(byte b) {
        StringBuilder sb = new StringBuilder(8);
        for (int i = 7; i >= 0; i--) {
            sb.append((b >> i) & 1);
        }
        return sb.toString();
    }

    public static String bitToString(byte[] bs) {
        StringBuilder sb = new StringBuilder(bs.length * 8);
        for (byte b : bs) {
            sb.append(bitToString(b));
        }
        return sb.toString();
    }

    /**
     * UTF-16LE text, cut at the first NUL character.
     */
    public static String unicodeByte2String(byte[] bs) {
        String s = new String(bs, StandardCharsets.UTF_16LE);
        int end = s.indexOf('\u0000');
        return end >= 0 ? s.substring(0, end) : s;
    }

    public static String bcd2Str(byte[] bs) {
        StringBuilder sb = new StringBuilder(bs.length * 2);
        for (byte b : bs) {
            sb.append((b >> 4) & 0x0F).append(b & 0x0F);
        }
        return sb.toString();
    }

    /**
     * seconds: milliseconds since the epoch as text; format "" means "yyyy-MM-dd HH:mm:ss".
     */
    public static String timeStamp2Date(String seconds, String format) {
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        return new SimpleDateFormat(format, Locale.ENGLISH).format(new Date(Long.parseLong(seconds)));
    }

    /**
     * CRC-8, polynomial x^8 + x^2 + x + 1 (0x07), initial value 0.
     */
    public static byte CRC8(byte[] bs) {
        int crc = 0;
        if (bs != null) {
            for (byte b : bs) {
                crc ^= b & 0xff;
                for (int i = 0; i < 8; i++) {
                    crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xff : (crc << 1) & 0xff;
                }
            }
        }
        return (byte) crc;
    }
}
