/*
 * Turns settings and commands into byte frames for the watch. Each public builder packs its
 * arguments into a value, and setting or frame adds a command and key. getL1andL2Byte then wraps
 * that in the L2 and L1 headers with the CRC8 and the next sequence id. The sequence counter is
 * static and shared by every builder, so each call uses up one id, including the *Head builders.
 */
package com.lanlador.sdk.ble;

import com.lanlador.sdk.common.BitUtil;
import com.lanlador.sdk.common.CommandAndKey;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Builds the frames the app writes to the watch (layout in L1Bean and L2Bean). Each setting is
 * answered by the watch with the same command and key, which BleParse turns into onSuccess.
 * The *Head builders return only the first part of a frame whose value goes on with the data the
 * caller appends: length and CRC already cover that data.
 */
public class BleCmd {

    /**
     * The last id handed out. The first frame gets 1, and after 65535 the counter wraps back to 0.
     */
    private static int sequenceId = 0;

    /**
     * Keeps only the low eight bits of each int, so 300 becomes 44 and -1 becomes 0xFF.
     */
    private static byte[] bytes(int... values) {
        byte[] bs = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bs[i] = (byte) values[i];
        }
        return bs;
    }

    /**
     * Both arrays must be non-null, because their lengths are read directly.
     */
    private static byte[] concat(byte[] a, byte[] b) {
        byte[] bs = new byte[a.length + b.length];
        System.arraycopy(a, 0, bs, 0, a.length);
        System.arraycopy(b, 0, bs, a.length, b.length);
        return bs;
    }

    /**
     * A null text gives an empty array, so that field adds no bytes. Each basic character takes
     * two bytes, low byte first.
     */
    private static byte[] utf16(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_16LE);
    }

    /**
     * A whole frame: L1 header, then command, version 0, key, value length and value.
     * errFlag and ackFlag are 0/1, version goes to the low bits of the flags byte.
     */
    public static byte[] getL1andL2Byte(byte command, byte key, byte[] value, int errFlag, int ackFlag, int version) {
        // A null value counts as empty, giving a 13-byte frame of headers only.
        int valueLength = value == null ? 0 : value.length;
        byte[] l2 = new byte[L2Bean.HEADER_LENGTH + valueLength];
        l2[0] = command;
        l2[2] = key;
        // Only the low 16 bits of the value length fit here. Byte 1 is left at 0 as the L2
        // version.
        l2[3] = (byte) (valueLength >> 8);
        l2[4] = (byte) valueLength;
        if (valueLength > 0) {
            System.arraycopy(value, 0, l2, L2Bean.HEADER_LENGTH, valueLength);
        }
        byte[] frame = new byte[L1Bean.HEADER_LENGTH + l2.length];
        frame[0] = CommandAndKey.HDF_HEAD;
        // With the flags every builder here passes (error 0, ack 1, version 1), this byte is 0x11.
        frame[1] = (byte) ((errFlag & 1) << 5 | (ackFlag & 1) << 4 | (version & 0x0F));
        frame[2] = (byte) (l2.length >> 8);
        frame[3] = (byte) l2.length;
        frame[4] = (byte) (l2.length >> 16);
        // The CRC covers the whole L2 part, header and value. So it must come after the value is
        // copied into l2.
        frame[5] = BitUtil.CRC8(l2);
        // The increment and both writes happen under the class lock, so concurrent builders never
        // share an id.
        synchronized (BleCmd.class) {
            sequenceId = (sequenceId + 1) & 0xFFFF;
            frame[6] = (byte) (sequenceId >> 8);
            frame[7] = (byte) sequenceId;
        }
        System.arraycopy(l2, 0, frame, L1Bean.HEADER_LENGTH, l2.length);
        return frame;
    }

    /**
     * Every builder below goes through here with error 0, ack 1 and version 1.
     */
    private static byte[] frame(byte command, int key, byte[] value) {
        return getL1andL2Byte(command, (byte) key, value, 0, 1, 1);
    }

    private static byte[] setting(int key, byte[] value) {
        return frame(CommandAndKey.SETTING_COMMAND, key, value);
    }

    /**
     * Builds the full frame over params plus data, so the lengths and CRC already count the data,
     * then cuts off the last data.length bytes. Example: 2 params and 100 data bytes give a
     * 115-byte frame and a 15-byte head. The caller must send exactly those 100 bytes after the
     * head.
     */
    private static byte[] head(int key, byte[] params, byte[] data) {
        byte[] frame = setting(key, concat(params, data));
        byte[] head = new byte[frame.length - data.length];
        System.arraycopy(frame, 0, head, 0, head.length);
        return head;
    }

    /**
     * Current time: year-2000, month, day, hour, minute, second, weekday (1 Monday), then the
     * 12/24 h format.
     */
    public static byte[] setTime(int timeFormat) {
        Calendar c = Calendar.getInstance();
        // Calendar numbers Sunday 1 through Saturday 7, and this shift makes Monday 1 and Sunday
        // 7. For Sunday, (1 + 5) % 7 + 1 = 7; for Monday, (2 + 5) % 7 + 1 = 1.
        int week = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        // Calendar months start at 0, hence the + 1. The year goes out as a single byte counted
        // from 2000.
        return setting(0x51, bytes(c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), week, timeFormat));
    }

    public static byte[] setLanguage(int language, int timeFormat, int a, int b) {
        return setting(0x37, bytes(language, timeFormat, a, b));
    }

    public static byte[] setUnit(int unit, int temperatureUnit) {
        return setting(0x32, bytes(unit, temperatureUnit));
    }

    public static byte[] clearPairInformation(int type) {
        return setting(CommandAndKey.SETTING_KEY2D, bytes(type));
    }

    public static byte[] getMac() {
        // No value, so the frame holds just the headers, command and key.
        return setting(CommandAndKey.SETTING_KEY3A, null);
    }

    public static byte[] setOverlookAlert(int onOff, int space) {
        return setting(0x20, bytes(onOff, space));
    }

    public static byte[] setExerciseAlert(int onOff, int hour, int minute, int cycle) {
        return setting(0x21, bytes(onOff, hour, minute, cycle));
    }

    public static byte[] setMedicineAlert(int onOff, int hour, int minute, int cycle) {
        return setting(0x22, bytes(onOff, hour, minute, cycle));
    }

    public static byte[] setReadingAlert(int onOff, int hour, int minute, int cycle) {
        return setting(0x23, bytes(onOff, hour, minute, cycle));
    }

    public static byte[] setTravelAlert(int onOff, int hour, int minute, int cycle) {
        return setting(0x24, bytes(onOff, hour, minute, cycle));
    }

    public static byte[] setVolume(int current, int max) {
        return setting(0x25, bytes(current, max));
    }

    public static byte[] setIosAlert(int onOff) {
        return setting(0x26, bytes(onOff));
    }

    public static byte[] setWholePointMeasurement(int onOff) {
        return setting(0x27, bytes(onOff));
    }

    public static byte[] setBloodPressurePrivateMode(int onOff, int high, int low) {
        return setting(0x28, bytes(onOff, high, low));
    }

    public static byte[] setBloodSugarPrivateMode(int onOff, int base) {
        return setting(0x29, bytes(onOff, base));
    }

    public static byte[] setBloodSugarCalibration(int value, int state) {
        return setting(0x2A, bytes(value, state));
    }

    public static byte[] setAllDayMeasurementHr(int onOff, int minutes) {
        return setting(0x33, bytes(onOff, minutes));
    }

    public static byte[] setMenstrualStatus(int a, int b, int c) {
        return setting(0x45, bytes(a, b, c));
    }

    public static byte[] setAIDialStyle(int style) {
        return setting(0x47, bytes(style));
    }

    public static byte[] sendAlbumState(int state) {
        return setting(0x48, bytes(state));
    }

    public static byte[] setHrTest(int type) {
        return setting(0x49, bytes(type));
    }

    /**
     * data must not be null, since concat reads its length. The type byte goes first.
     */
    public static byte[] setCard(int type, byte[] data) {
        return setting(0x50, concat(bytes(type), data));
    }

    public static byte[] setWallet(int type, byte[] data) {
        return setting(0x53, concat(bytes(type), data));
    }

    public static byte[] setMusicName(byte[] name) {
        // A null name sends a frame with an empty value.
        return setting(0x55, name);
    }

    public static byte[] setWristOnOff(int onOff) {
        return setting(0x56, bytes(onOff));
    }

    /**
     * Alerts share key 0x39; the value starts with the kind (0 call, 1 app, 2 SMS) and an id.
     * type 0 is an incoming call with the caller's name, 15 idle, 16 off-hook.
     */
    public static byte[] setPhoneAlert(int type, String name) {
        // The value is kind 0, then type, then the name in UTF-16LE. A null name leaves only those
        // two leading bytes.
        return setting(CommandAndKey.SETTING_KEY39, concat(bytes(0, type), utf16(name)));
    }

    /**
     * Kind 1 and the app id come before the content, which must not be null.
     */
    public static byte[] setAppAlertContext(int appId, byte[] content) {
        return setting(CommandAndKey.SETTING_KEY39, concat(bytes(1, appId), content));
    }

    public static byte[] findDevice(int type) {
        return frame(CommandAndKey.DEVICE_COMMAND, CommandAndKey.DEVICE_KEY4B, bytes(type));
    }

    public static byte[] setCameraViewOnOff(int onOff) {
        return frame(CommandAndKey.DEVICE_COMMAND, CommandAndKey.DEVICE_KEY4A, bytes(onOff));
    }

    /**
     * Contacts, 66 bytes each: name (16 UTF-16LE characters), number (16), SOS flag, 0.
     */
    public static byte[] setContact(String[] names, String[] numbers, int[] sos, byte key) {
        // names sets the number of entries, and numbers and sos need at least as many. Bytes left
        // unwritten stay 0, so short texts are padded with NUL characters, and byte 65 of each
        // entry is always 0.
        byte[] value = new byte[66 * names.length];
        for (int i = 0; i < names.length; i++) {
            byte[] name = utf16(names[i]);
            byte[] number = utf16(numbers[i]);
            // Each text is cut to its first 32 bytes, so names and numbers longer than 16 basic
            // characters are truncated.
            System.arraycopy(name, 0, value, i * 66, Math.min(32, name.length));
            System.arraycopy(number, 0, value, i * 66 + 32, Math.min(32, number.length));
            value[i * 66 + 64] = (byte) sos[i];
        }
        return setting(key, value);
    }

    public static byte[] setPicture(byte[] data) {
        return setting(0x65, data);
    }

    public static byte[] setPictureHead(byte[] data) {
        // With no parameters, the head is just the 13 header bytes. The whole picture is still
        // counted in its length and CRC.
        return head(0x61, new byte[0], data);
    }

    public static byte[] setPictureHead(byte[] data, int style, int judge) {
        return head(0x61, bytes(style, judge), data);
    }

    public static byte[] setNucleicAcidCodeHead(byte[] data, int style, int judge) {
        return head(0x62, bytes(style, judge), data);
    }

    public static byte[] setGalleryPictureHead(byte[] data, int color, int judge, int picNum, int type) {
        // color goes out as four big-endian bytes, followed by single bytes for judge, picNum and
        // type.
        return head(0x63, concat(BitUtil.to4Bytes(color), bytes(judge, picNum, type)), data);
    }

    public static byte[] setDiyPictureHead(byte[] data, int effect, int mode, int alpha, int red, int green, int blue) {
        return head(0x64, bytes(effect, mode, alpha, red, green, blue), data);
    }

    /**
     * Ebook: name length, name, then the text the caller appends.
     */
    public static byte[] setEbookHead(byte[] file, byte[] name) {
        // The value is the name length, the name, then the file. The length is one byte, so names
        // over 255 bytes keep only its low eight bits. The file bytes are cut off just as in head.
        byte[] frame = frame(CommandAndKey.EBOOK_COMMAND, CommandAndKey.EBOOK_KEYF1, concat(concat(bytes(name.length), name), file));
        byte[] head = new byte[frame.length - file.length];
        System.arraycopy(frame, 0, head, 0, head.length);
        return head;
    }

    /**
     * Sport record: start (6 date bytes), mode, steps (4), distance (2 + 1), calories (2 + 1),
     * time in seconds (4), pace (1 + 1), average bpm, status, map flag, save flag.
     */
    private static byte[] sportParams(String date, int mode, int steps, int disInt, int disDec, int calInt, int calDec,
                                      int time, int paceInt, int paceDec, int bpm, int status, int needMap, int needSave) {
        // c keeps the current time unless date parses fully as yyyy-MM-dd HH:mm:ss.
        Calendar c = Calendar.getInstance();
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(date);
            c.setTime(d);
        } catch (ParseException | NullPointerException e) {
            // the current time stands in for a missing start
        }
        byte[] head = bytes(c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), mode);
        // Distance and calories are each an integer part in two bytes, high first, and then one
        // decimal byte. For example, disInt 300 gives 0x01, 0x2C; values above 65535 lose their
        // upper bits.
        byte[] body = bytes(disInt >> 8, disInt, disDec, calInt >> 8, calInt, calDec);
        byte[] tail = bytes(paceInt, paceDec, bpm, status, needMap, needSave);
        // The order is 7 date and mode bytes, 4 step bytes, 6 distance and calorie bytes, 4 time
        // bytes and 6 tail bytes, 27 bytes in all.
        return concat(concat(concat(head, BitUtil.to4Bytes(steps)), concat(body, BitUtil.to4Bytes(time))), tail);
    }

    public static byte[] setSport(String date, int mode, int steps, int disInt, int disDec, int calInt, int calDec,
                                  int time, int paceInt, int paceDec, int bpm, int status, int needMap, int needSave) {
        // Sends the 27-byte record as a complete frame under its own key, with no lattice data
        // after it.
        return setting(0x67, sportParams(date, mode, steps, disInt, disDec, calInt, calDec, time, paceInt, paceDec,
                bpm, status, needMap, needSave));
    }

    public static byte[] setSportHead(byte[] lattice, String date, int mode, int steps, int disInt, int disDec, int calInt,
                                      int calDec, int time, int paceInt, int paceDec, int bpm, int status, int needMap,
                                      int needSave) {
        // The 27 parameter bytes stay in the head. lattice is the data the caller must append, and
        // it is already counted in the length and CRC.
        return head(0x66, sportParams(date, mode, steps, disInt, disDec, calInt, calDec, time, paceInt, paceDec,
                bpm, status, needMap, needSave), lattice);
    }
}
