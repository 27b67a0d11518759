/*
 * Holds the byte constants of a Bluetooth command set, grouped under comments. They cover a run of
 * HDF_ header bytes, one command byte per feature group (firmware, settings, weather, device info,
 * find, reminders, sync, calls, factory test, ebook), and the key bytes for each group. The class
 * has only public static final byte fields and no methods or state. Because the same key value
 * recurs across groups, a key only has a distinct meaning when it is read together with its
 * command byte.
 */
package com.lanlador.sdk.common;

public class CommandAndKey {


      //Command
    //蓝牙指令
    public static final byte HDF_HEAD = (byte) 0xBA;

    /**
     * HDF_HEAD_THREE, HDF_HEAD_TWO and the HDF_ONE, HDF_TWO and HDF_THREE bytes fit in a signed
     * byte without a cast, unlike HDF_HEAD. HDF_THREE_8763 holds the same 0x02 as HDF_ONE, so the
     * two cannot be told apart by value.
     */
    public static final byte HDF_HEAD_THREE = 0x01;
    public static final byte HDF_HEAD_TWO = 0x00;

    public static final byte HDF_THREE = 0x06;

    public static final byte HDF_TWO = 0x01;

    public static final byte HDF_ONE = 0x02;
    public static final byte HDF_THREE_8763 = 0x02;

    /**
     * Command bytes, one per feature group; every value from 0x01 to 0x0f declared here is
     * distinct.
     */
    public static final byte FIREWARE_COMMAND = 0x01;
    public static final byte  SETTING_COMMAND = 0x02;
    public static final byte  WEATHER_COMMAND = 0x03;
    public static final byte  DEVICE_COMMAND = 0x04;
    public static final byte  FIND_COMMAND = 0x05;
    public static final byte  REMINDER_COMMAND = 0x06;
    public static final byte  SYNC_COMMAND = 0x0a;
    public static final byte  CALL_COMMAND = 0x0d;
    public static final byte  FACTORY_COMMAND = 0x0c;

    public static final byte EBOOK_COMMAND = 0x0f;
    //固件指令 Key
    public static final byte  FIREWARE_KEY10 = 0x10;
    public static final byte  FIREWARE_KEY11 = 0x11;
    public static final byte  FIREWARE_KEY12 = 0x12;

    public static final byte  FIREWARE_KEY13 = 0x13;
    //通话相关 Key
    public static final byte  CALL_KEY02 = 0x02;
    public static final byte  CALL_KEY03 = 0x03;
    //设置相关
    public static final byte  SETTING_KEY01 = 0x01;

    /**
     * From here the setting keys run from 0x20 to 0x57. They overlap weather keys at 0x30 and
     * 0x31, device keys at 0x40 and 0x46 to 0x49, and find keys at 0x50 to 0x52, so a key byte
     * alone cannot identify its group.
     */
    public static final byte  SETTING_KEY20 = 0x20;
    public static final byte  SETTING_KEY21 = 0x21;
    public static final byte  SETTING_KEY22 = 0x22;
    public static final byte  SETTING_KEY23 = 0x23;
    public static final byte  SETTING_KEY24 = 0x24;
    public static final byte  SETTING_KEY25 = 0x25;
    public static final byte  SETTING_KEY26 = 0x26;
    public static final byte  SETTING_KEY27 = 0x27;
    public static final byte  SETTING_KEY28 = 0x28;
    public static final byte  SETTING_KEY29 = 0x29;
    public static final byte  SETTING_KEY2A = 0x2a;
    public static final byte  SETTING_KEY2B = 0x2b;
    public static final byte  SETTING_KEY2D = 0x2d;
    public static final byte  SETTING_KEY2E = 0x2e;
    public static final byte  SETTING_KEY2F = 0x2f;
    public static final byte  SETTING_KEY30 = 0x30;
    public static final byte  SETTING_KEY31 = 0x31;
    public static final byte  SETTING_KEY32 = 0x32;
    public static final byte  SETTING_KEY33 = 0x33;
    public static final byte  SETTING_KEY34 = 0x34;
    public static final byte  SETTING_KEY35 = 0x35;
    public static final byte  SETTING_KEY36 = 0x36;
    public static final byte  SETTING_KEY37 = 0x37;
    public static final byte  SETTING_KEY38 = 0x38;
    public static final byte  SETTING_KEY39 = 0x39;
    public static final byte  SETTING_KEY3A = 0x3a;

    public static final byte  SETTING_KEY40 = 0x40;
    public static final byte  SETTING_KEY42 = 0x42;
    public static final byte  SETTING_KEY43 = 0x43;
    public static final byte  SETTING_KEY44 = 0x44;
    public static final byte  SETTING_KEY45 = 0x45;
    public static final byte  SETTING_KEY46 = 0x46;
    public static final byte  SETTING_KEY47 = 0x47;
    public static final byte  SETTING_KEY48 = 0x48;
    public static final byte  SETTING_KEY49 = 0x49;

    public static final byte  SETTING_KEY50 = 0x50;
    public static final byte  SETTING_KEY51 = 0x51;
    public static final byte  SETTING_KEY52 = 0x52;
    public static final byte  SETTING_KEY53 = 0x53;
    public static final byte  SETTING_KEY54 = 0x54;
    public static final byte  SETTING_KEY55 = 0x55;
    public static final byte  SETTING_KEY56 = 0x56;
    public static final byte  SETTING_KEY57 = 0x57;
    //天气相关 Key
    public static final byte  WEATHER_KEY30 = 0x30;
    public static final byte  WEATHER_KEY31 = 0x31;
    //设备信息相关 Key
    public static final byte  DEVICE_KEY40 = 0x40;
    public static final byte  DEVICE_KEY41 = 0x41;
    public static final byte  DEVICE_KEY46 = 0x46;
    public static final byte  DEVICE_KEY47 = 0x47;
    public static final byte  DEVICE_KEY48 = 0x48;
    public static final byte  DEVICE_KEY49 = 0x49;
    public static final byte  DEVICE_KEY4A = 0x4a;
    public static final byte  DEVICE_KEY4B = 0x4b;
    public static final byte  DEVICE_KEY4C = 0x4c;
    //找手机 Key
    public static final byte  FIND_KEY50 = 0x50;
    public static final byte  FIND_KEY51 = 0x51;
    public static final byte  FIND_KEY52 = 0x52;
    //事件提醒相关 Key
    public static final byte  REMINDER_KEY60 = 0x60;
    public static final byte  REMINDER_KEY64 = 0x64;
    public static final byte  REMINDER_KEY65 = 0x65;
    public static final byte  REMINDER_KEY66 = 0x66;
    public static final byte  REMINDER_KEY68 = 0x68;
    /**
     * The MUSIC_KEY values 0x04 to 0x09 sit among the reminder keys but carry their own prefix,
     * and none of them equals any other key value in this class.
     */
    public static final byte MUSIC_KEY04 = 0x04;
    public static final byte MUSIC_KEY05 = 0x05;
    public static final byte MUSIC_KEY06 = 0x06;
    public static final byte MUSIC_KEY07 = 0x07;
    public static final byte MUSIC_KEY08 = 0x08;
    public static final byte MUSIC_KEY09 = 0x09;
    //app和设备同步数据相关 Key
    public static final byte DIAL_LOAD_FINISH_KEY0A = 0x0a;
    /**
     * Keys above 0x7f need the (byte) cast because Java bytes are signed, so 0xa0 becomes -96.
     * Comparing one with a value read as unsigned (0 to 255) therefore needs masking with 0xFF
     * first. DIAL_LOAD_FINISH_KEY0A above shares the value 0x0a with SYNC_COMMAND.
     */
    public static final byte SYNC_KEYA0 = (byte)0xa0;
    public static final byte SYNC_KEYA4 = (byte)0xa4;
    public static final byte SYNC_KEYA2 = (byte)0xa2;
    public static final byte SYNC_KEYA3 = (byte)0xa3;
    public static final byte SYNC_KEYA8 = (byte)0xa8;
    public static final byte SYNC_KEYA5 = (byte)0xa5;
    public static final byte SYNC_KEYB1 = (byte)0xb1;
    public static final byte SYNC_KEYB2 = (byte)0xb2;
    public static final byte SYNC_KEYB5 = (byte)0xb5;
    public static final byte SYNC_KEYB3 = (byte)0xb3;
    public static final byte SYNC_KEYB4 = (byte)0xb4;
    public static final byte SYNC_KEYA6 = (byte)0xa6;
    public static final byte SYNC_KEYA9 = (byte)0xa9;
    public static final byte SYNC_KEYA7 = (byte)0xa7;
    public static final byte SYNC_KEYB8 = (byte)0xb8;
    //书籍相关
    public static final byte EBOOK_KEYF0 = (byte)0xf0;
    public static final byte EBOOK_KEYF1 = (byte)0xf1;
    public static final byte EBOOK_KEYF2 = (byte)0xf2;
    //工厂测试相关
    public static final byte FACTORY_KEYC0 = (byte)0xc0;
    public static final byte FACTORY_KEYC1 = (byte)0xc1;
    public static final byte FACTORY_KEYC2 = (byte)0xc2;
    public static final byte FACTORY_KEYC3 = (byte)0xc3;
    public static final byte FACTORY_KEYC4 = (byte)0xc4;
    public static final byte FACTORY_KEYC5 = (byte)0xc5;
    public static final byte FACTORY_KEYC6 = (byte)0xc6;
    public static final byte FACTORY_KEYC7 = (byte)0xc7;

    /**
     * These sync keys are declared apart from SYNC_KEYA0 through SYNC_KEYB8. Taken together, the
     * sync keys span 0xa0 to 0xba with no value repeated.
     */
    public static final byte SYNC_KEYAA = (byte)0xaa;
    public static final byte SYNC_KEYAB = (byte)0xab;
    public static final byte SYNC_KEYAC = (byte)0xac;
    public static final byte SYNC_KEYAD = (byte)0xad;
    public static final byte SYNC_KEYAE = (byte)0xae;
    public static final byte SYNC_KEYB9 = (byte)0xb9;
    /**
     * SYNC_KEYBA equals HDF_HEAD (both 0xBA, which is -70 as a signed byte), so an equality check
     * against one also matches the other.
     */
    public static final byte SYNC_KEYBA = (byte)0xba;
}
