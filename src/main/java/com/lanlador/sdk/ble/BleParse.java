/*
 * Decodes byte frames from a Bluetooth LE device and routes each result to the callback or
 * listener that asked for it. setBleParseData stores the context, the raw frame and a one-shot
 * BleCallback, then calls L1_Parse. L1_Parse checks the start byte and the declared length and
 * passes the payload to L2_Parse, which switches on command and key and hands the value bytes to a
 * per-message parser. The parsers read fields at fixed offsets and build bean objects. They then
 * serialize them with Gson and deliver the JSON to notify or history listeners registered through
 * the setters, or complete the pending callback once and clear it. Some results are also written
 * to preferences through SPUtil. The instance is a lazy singleton whose fields (data, body,
 * bleCallback and the listeners) are shared by every parse, so each frame must finish before the
 * next one is fed in.
 */
package com.lanlador.sdk.ble;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lanlador.sdk.bean.BloodOxygen;
import com.lanlador.sdk.bean.BloodPressure;
import com.lanlador.sdk.bean.BloodSugar;
import com.lanlador.sdk.bean.Ecg;
import com.lanlador.sdk.bean.Fatigue;
import com.lanlador.sdk.bean.Gps;
import com.lanlador.sdk.bean.Heart;
import com.lanlador.sdk.bean.Met;
import com.lanlador.sdk.bean.Microcirculation;
import com.lanlador.sdk.bean.Pressure;
import com.lanlador.sdk.bean.Sleep;
import com.lanlador.sdk.bean.Sport;
import com.lanlador.sdk.bean.Temperature;
import com.lanlador.sdk.bean.User;
import com.lanlador.sdk.bean.View;
import com.lanlador.sdk.callback.BleActionListener;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.callback.BleHistoryListener;
import com.lanlador.sdk.callback.BleNotifyListener;
import com.lanlador.sdk.common.BitUtil;
import com.lanlador.sdk.common.CommandAndKey;
import com.lanlador.sdk.common.LogUtil;
import com.lanlador.sdk.common.SPUtil;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.sdk.listener.HDFDialLoadFinishListener;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据解析类
 *
 */

public class BleParse {

    /**
     * Public message-type code; parseMicro writes this same value, 0x33, into the type of every
     * Microcirculation it builds.
     */
    public static final byte CALL_MICRO_INFO = (byte) 0x33;            //邀调查询微循环
    /**
     * Single shared instance, created on first call to getInstance and kept for the process
     * lifetime.
     */
    private static BleParse instance;

    //信息类别
    private final String TAG = BleParse.class.getSimpleName();
    /**
     * Message-category codes for the single-frame format that headCheck and the body-based parsers
     * work with, each labelled by its trailing comment.
     */
    private final byte CALL_TIME = 0x00;                                //校准时间
    private final byte CALL_CLOCK = 0x01;                               //闹钟
    private final byte CALL_SHAKE = 0x02;                               //摇一摇相关设置
    private final byte CALL_SPORT = 0x03;                             //运动记录
    private final byte CALL_CLEAR_SPORT = 0x04;                       //运动记录清除
    private final byte CALL_GPS = 0x05;                               //Gps 开始，结束
    private final byte CALL_USER = 0x06;                              //个人资料
    private final byte CALL_SPORT_TARGET = 0x07;                      //步数目标
    private final byte CALL_INFO_ALERT = 0x08;                        //来电 消息提醒等
    private final byte CALL_HEART_RATE_TEST = 0x09;                   //开启定时心律测试
    private final byte CALL_HEART_RATE = 0x0A;                                 //10  开启实时心率测试
    private final byte CALL_SLEEP_INFO = 0x0C;                         //12  手表睡眠 及 心率 历史数据
    private final byte NOTIFY_GPS = 0x0D;                                    //13   定位
    private final byte CALL_FIRMWARE_VERSION = 0x0F;                   //15 查询版本信息
    private final byte CALL_FIND_OR_LOST = 0x10;                       //16
    private final byte CALL_BLOOD_PRESSURE = 0x11;                     //17血压
    private final byte CALL_BLOOD_OXYGEN = 0x12;                         //18  血氧
    private final byte CALL_DOUBLE_ONOFF = 0x13;                      //开启关闭离线续航
    private final byte CALL_FACTORY_TEST = 0x14;                      //进入 或退出agps测试转为测试模式
    private final byte CALL_PALMING = 0x15;                             //拍手
    private final byte CALL_SEDENTARY_ALERT = 0x16;                      //久坐睡眠提醒
    private final byte CALL_ECG_HEART_RATE = 0x41;                        //动能心电
    private final byte CALL_DO_NOT_DISTURB = 0x2E;                          //勿扰模式
    private final byte CALL_FATIGUE = 0x31;                      //疲劳度
    private final byte CALL_MICRO_TEST = 0x32;                     //微循环
    /**
     * Last frame passed to setBleParseData; crcCheck, headCheck, parseEcg, parseSleep and
     * parseFirmware read it directly, so it must still hold the frame being parsed when they run.
     */
    private byte[] data;                                                                //原始数据
    private byte head;                                                                  // 头
    /**
     * Fixed 18-byte buffer read by the body-based parsers at offsets 0 to 17; parseGPS and
     * getBloodPressure read as far as index 17 and 13.
     */
    private byte[] body = new byte[18];                                         //包
    private byte crc;                                                                   //校验码
    /**
     * Category number that headCheck derives from the bits of the head byte.
     */
    private int infoType;                                                               //信息类型
    /**
     * Receives integer event codes with an optional payload for calls, camera control, find-phone,
     * battery, MAC and voice events; every use checks it for null first.
     */
    private BleActionListener actionListener;                   //所有返回结果处理回调
    /**
     * Notify listeners receive live readings through onNotify, usually as Gson JSON; each one is a
     * single reference replaced by its setter.
     */
    private BleNotifyListener hrNotifyListener;                //心率回调
    private BleNotifyListener hrAllDayNotifyListener;         //24小时心率回调
    private BleNotifyListener boNotifyListener;                       //血氧数据回调
    private BleNotifyListener bpNotifyListener;                      //血压数据回调
    private BleNotifyListener sportNotifyListener;
    private BleNotifyListener sleepNotifyListener;                        //睡眠数据
    private BleNotifyListener runNotifyListener;
    private BleNotifyListener microNotifyListener;                    //实时微循环数据
    private BleNotifyListener fatigueNotifyListener;                  //疲劳度
    private BleNotifyListener ecgHrNotifyListener;
    private BleNotifyListener hrBaseLineListener;                        //心电基准值
    private BleNotifyListener sleepStatsNotifyListener;                             //实时睡眠数据
    private BleNotifyListener ecgNotifyListener;                        //实时ecg
    private BleNotifyListener stepNotifyListener;                     //分段实时历史计步数据
    private BleNotifyListener temperatureNotifyListener;//实时体温
    private BleNotifyListener bloodSugarNotifyListener;    //血糖
    private HDFDialLoadFinishListener dialLoadFinishListener;
    private BleNotifyListener hrCorrectingNotifyListener;
    private BleNotifyListener geomagnetismNotifyListener;//地磁
    private BleNotifyListener ccbNotifyListener;//下发SDK服务接通蓝牙 通知app刷新UI
    /**
     * History listeners receive records through onHistory, usually one JSON string per record;
     * several history parsers send a single zeroed record when the payload is null, so the
     * listener always hears back.
     */
    private BleHistoryListener hrHistoryListener;                          //心率历史数据
    private BleHistoryListener hrAllDayHistoryListener;                          //24小时心率历史数据
    private BleHistoryListener pressureHistoryListener;                          //压力历史数据
    private BleHistoryListener runHistoryListener;
    private BleHistoryListener sleepHistoryListener;                        //睡眠历史数据
    private BleHistoryListener boHistoryListener;                   //血氧历史数据
    private BleHistoryListener bpHistoryListener;                      //血压历史数据
    private BleHistoryListener microHistoryListener;                    //微循环历史数据
    private BleHistoryListener stepHistoryListener;                       //计步历史数据
    private BleHistoryListener realTimeSynchronousListener;               //实时同步返回24小时的数据
    private BleHistoryListener metHistoryListener;                         //计步历史数据
    private BleHistoryListener deviceTypeListener;              //获取设备型号
    /**
     * One-shot reply handler for the command in flight. Acknowledgement branches call onSuccess
     * and then set it to null, so a second reply cannot complete it twice. parseHr, parseEcgHr,
     * parseMicro, parseSleep and parseBp deliver live readings only while this field is null.
     */
    BleCallback bleCallback;                                                 //回调函数

    /**
     * Replaced with a fresh instance for every frame that starts with 0xBA, so no decoded header
     * survives from an earlier frame.
     */
    private L1Bean l1Bean = null;                                                       //一级结构体
    private L2Bean l2Bean = null;                                                       //二级结构体
    //分包标志位
    private boolean burstification = false;
    //分包合成数据bytes
    private byte[] burstificationByteArr;
    //分包合成总长度
    private int burstificationTotalLength = 0;
    //分包合成包号
    private int burstificationL2Length = 0;
    /**
     * Shared Gson instance used for every JSON result this class produces.
     */
    private Gson gson = new Gson();
    private BleCallback timingHrTestListener;//定时心率测试开关
    /**
     * Preference keys under which SPUtil.put stores values: battery level and state in
     * parseBattery, and version, project name, firmware type and temperature type in
     * parseFirmwareVersion.
     */
    public static final String DATA_BATTERY_NUM = "data_battery_num";
    public static final String DATA_BATTERY_STATE = "data_battery_state";
    public static final String DATA_PROJECT_NAME = "data_project_name";
    public static final String DATA_FIRMWARE_TYPE = "data_firmware_type";
    public static final String DATA_TEMPERATURE_TYPE = "data_temperature_type";
    public static final String DATA_FIRMWARE_VERSION = "data_setting_firmware";
    private Context mContext;
    /**
     * Preference key for the platform byte, bleData[3], that parseFirmwareVersion stores as an
     * unsigned int.
     */
    public static final String KEY_FIRMWARE_PLATFORM = "key_firmware_platform";//厂商

    /**
     * Private so the only way to get an instance is getInstance.
     */
    private BleParse() {
    }

    /**
     * Only creation is synchronized; the parsing methods are not, so callers that reach the
     * instance from more than one thread must serialize setBleParseData calls themselves.
     */
    public static synchronized BleParse getInstance() {
        if (instance == null) instance = new BleParse();
        return instance;
    }

    /**
     * Entry point for every received frame. The context is needed by every SPUtil call further
     * down, and the new callback replaces any earlier one still pending, which then never
     * completes.
     */
    public void setBleParseData(Context context, byte[] data, BleCallback bleCallback) {
        this.mContext = context;
        this.data = data;
        this.bleCallback = bleCallback;
        L1_Parse(data);
    }

    /**
     * Takes the last byte as the check value and passes only when it equals 0x00; no checksum is
     * computed here.
     */
    private boolean crcCheck() {
        crc = data[data.length - 1];
        return crc == 0x00;
    }

    /**
     * Besides returning true when bits[0] of the head byte is 0, this stores head and infoType as
     * side effects, so it must run before anything that reads infoType.
     */
    private boolean headCheck() {
        boolean b = false;
        byte head1 = data[0];
        this.head = head1;
        byte[] bits = BitUtil.getBitArray(head1);
        if (bits[0] == 0) {
            b = true;
        }
        infoType = BitUtil.getInfoType(bits);
        Log.i(TAG, b + ":" + infoType + ":" + Integer.toHexString(head) + ":" + Integer.toBinaryString(head));
        return b;
    }

    /**
     * 拆分L1
     *
     * @param frame
     */
    public void L1_Parse(byte[] frame) {
        // A null frame is dropped silently and no callback or listener is told.
        if (frame != null) {
            Log.e("xtfcp", "返回数据 = " + BitUtil.parseByte2HexStr(frame));
            Log.e(TAG, "printBytes=" + BitUtil.printBytes(frame));
            // Only frames whose first byte is 0xBA are decoded; any other start byte is ignored
            // without notice.
            if (frame[0] == (byte) 0xBA) {
                l1Bean = new L1Bean();
                //解析L1
                l1Bean.L1UnPack(frame);
                Log.e("AppManager/MainService", "sequence_id = " + l1Bean.getSequenctId());
                Log.e("AppManager/MainService", "ack = " + l1Bean.getAckFlag());
                Log.e("AppManager/MainService", "err = " + l1Bean.getErrFlag());
                Log.e("AppManager/MainService", "reserve = " + l1Bean.getReserve());
                Log.e("AppManager/MainService", "paramArray.length = " + frame.length + "this .l1Bean.getPayloadLength()=" + l1Bean.getPayloadLength());
                // The 8 bytes outside the payload must be exactly the header, or the frame is
                // dropped; for example a 20-byte frame is accepted only when the declared payload
                // length is 12.
                if (frame.length - 8 == l1Bean.getPayloadLength()) {
                    //单包完整，重置分包变量
                    burstification = false;
                    burstificationByteArr = null;
                    burstificationTotalLength = 0;
                    burstificationL2Length = 0;
                    // Ack flags 1 and 0 both decode the payload the same way, and any other value
                    // skips the frame. BitUtil.CRC8 of the payload appears only in the log line
                    // next to getCrc(), and decoding does not depend on it.
                    if (l1Bean.getAckFlag() == 1 ) {
                        Log.e("AppManager/MainService", "this.l1Bean.getCrc() = " + l1Bean.getCrc() + "BitUtil.CRC8(this.l1Bean.getL2Playload()=" + BitUtil.CRC8(l1Bean.getL2Playload()));
                        //解析L2
                        L2_Parse(l1Bean.getL2Playload());
                        Log.e("AppManager/MainService", "正确的数据");
                    } else if (l1Bean.getAckFlag() == 0) {
                        L2_Parse(l1Bean.getL2Playload());
                        Log.e("AppManager/MainService", "单包正确数据包 l2 = " + BitUtil.parseByte2HexStr(l1Bean.getL2Playload()));
                        Log.e("AppManager/MainService", "正确的数据");
                    }
                }
            }
        }
    }

    /**
     * 拆分L2
     *
     * @param payload
     */
    private void L2_Parse(byte[] payload) {
        Log.e("AppManager/MainService", "L2_Parse = " + BitUtil.parseByte2HexStr(payload));
        if (payload != null) {
            // Each payload gets its own L2Bean; its command selects the branch below, and its key
            // and key value are passed on to the matching parser.
            l2Bean = new L2Bean();
            //解析L2
            l2Bean.L2UnPack(payload);
            // Commands not listed fall out of the switch with no callback, so a caller waiting on
            // bleCallback keeps waiting.
            switch (l2Bean.getCommand()) {
                case CommandAndKey.FIREWARE_COMMAND:                //参数设置操作指令
                    parseFirmwareUpdateCommand(l2Bean.getKey(), l2Bean.getkeyValue());
                    break;
                case CommandAndKey.SETTING_COMMAND:                //请求数据信息指令
                    parseSettingReturn(l2Bean.getKey(), l2Bean.getkeyValue());
                    break;
                // Keys 0x30 and 0x31 complete the callback with an empty string rather than null,
                // and unlike most branches they leave bleCallback set.
                case 0x03:                 //工作指令     //电子书
                    if (l2Bean.getKey() == 0x30 || l2Bean.getKey() == 0x31) {
                        if (bleCallback != null) {
                            bleCallback.onSuccess("");
                        }

                    }
                    break;
                case CommandAndKey.DEVICE_COMMAND:                  //设备自带命令回复
                    parseDeviceCommand(l2Bean.getKey(), l2Bean.getkeyValue());
                    break;
                // Key FIND_KEY51 raises action 1601 and FIND_KEY52 raises 1600, the same codes
                // parseOther uses for find-phone case 0x10.
                case CommandAndKey.FIND_COMMAND:
                    if (l2Bean.getKey() == CommandAndKey.FIND_KEY51) {
                        findPhone();
                    }
                    if (l2Bean.getKey() == CommandAndKey.FIND_KEY52) {
                        stopFindPhone();
                    }
                    break;
                // Only key 0x64 answers here, with an empty-string success; the callback is not
                // cleared afterwards.
                case 0x06:              //恢复出厂回复
                    if (l2Bean.getKey() == 0x64) {
                        if (bleCallback != null) {
                            bleCallback.onSuccess("");
                        }
                    }
                    break;
                case CommandAndKey.SYNC_COMMAND:                    //同步指令集
                    paseSyncCommand(l2Bean.getKey(), l2Bean.getkeyValue());
                    break;
                case CommandAndKey.CALL_COMMAND:                    //拨打电话相关
                    parseCallCommand(l2Bean.getKey(), l2Bean.getkeyValue());
                    break;
                case CommandAndKey.EBOOK_COMMAND: //电子书命令
                    parseEbookCommand(l2Bean.getKey(), l2Bean.getkeyValue());
                    break;
                case 0x0e:                    // AI voice: a question recorded on the watch
                    // The key is matched against the byte-cast value, which is -21 once
                    // sign-extended, while the listener receives the positive int 0xEB (235) as
                    // its code along with the raw value bytes.
                    if (l2Bean.getKey() == (byte) 0xEB && actionListener != null) {
                        actionListener.onAction(0xEB, l2Bean.getkeyValue());
                    }
                    break;
            }
        }
    }

    /**
     * 电子书命令解析
     */
    private void parseEbookCommand(int key, byte[] bleData) {
        // Keys arrive sign-extended, so the cases use byte casts; 0xf0 matches -16, for example.
        // Key 0xf0 passes the raw reply bytes to the callback, keys 0xf1 and 0xf2 pass null, and
        // all three clear it.
        switch (key) {
            case (byte) 0xf0: //电子书命令
                if (bleCallback != null) {
                    bleCallback.onSuccess(bleData);
                    bleCallback = null;
                }
                break;
            case (byte) 0xf1: //电子书命令
                if (bleCallback != null) {
                    bleCallback.onSuccess(null);
                    bleCallback = null;
                }
                break;
            case (byte) 0xf2: //电子书命令
                if (bleCallback != null) {
                    bleCallback.onSuccess(null);
                    bleCallback = null;
                }
                break;
            default:
                break;

        }
    }

    /**
     * 参数设置返回命令
     */
    private void parseSettingReturn(int key, byte[] bleData) {
        // Most keys only acknowledge: they complete the pending callback once with null and clear
        // it. If no callback is pending the reply is dropped, and keys not listed are ignored.
        switch (key) {
            case 0x01:                 //支持功能
                if (bleCallback != null) {
                    bleCallback.onSuccess(null);
                    bleCallback = null;
                }
                break;
            case 0x2d:    //设备配对
                if (bleCallback != null) {
                    bleCallback.onSuccess(null);
                    bleCallback = null;
                }
                break;
            // bleData must not be null here because its length is logged. The raw reply bytes go
            // to actionListener under code 901, and the pending callback is left in place.
            case 0x2f:  //获取MAC
                Log.e("cmdtrace", "bleCallback=" + bleCallback + "paramArray.length=" + bleData.length);
                String mac = (String) SPUtil.get(mContext, "data_device_bind_name", "");

                if (actionListener != null) {
                    actionListener.onAction(901, bleData);
                }
                break;
            case 0x40:    //同步联系人
                if (bleCallback != null) {
                    bleCallback.onSuccess(null);
                    bleCallback = null;
                }
                break;
            case 0x39:    //消息
                if (bleCallback != null) {
                    bleCallback.onSuccess(null);
                    bleCallback = null;
                }
                break;
            // The reply bytes are formatted as MAC text by BitUtil.parseByte2HexMacStr and stored
            // under data_dial_mac before the callback is completed, so a reader woken by the
            // callback finds the new value.
            case 0x3a: //获取蓝牙Mac
                if (bleData != null) {
                    String strMac = BitUtil.parseByte2HexMacStr(bleData);
                    LogUtil.e("getmac", "parse mac =" + strMac);
                    SPUtil.put(mContext, "data_dial_mac", strMac);
                }
                if (bleCallback != null) {
                    bleCallback.onSuccess(null);
                    bleCallback = null;
                }
                break;
            // These keys carry no data worth decoding; any of them simply completes and clears the
            // pending callback.
            case 0x20:
            case 0x21:
            case 0x22:
            case 0x23:
            case 0x24:
            case 0x25:
            case 0x26:
            case 0x27:
            case 0x28:
            case 0x29:
            case 0x2A:
            case 0x32:    //程序类型
            case 0x33:    //健康监测信息选择
            case 0x34:    //设置开关
            case 0x35:    //默认计量单位
            case 0x36:    //设置当前时间
            case 0x42:    //常坐提醒
            case 0x43:    //步数目标
            case 0x44:    //喝水开关及喝水周期(单位小时)
            case 0x45:    //睡眠开关及设置
            case 0x46:    //睡眠模式(1:普通，2:厂家睡眠算法)
            case 0x47:
                if (bleCallback != null) {

                    bleCallback.onSuccess(null);
                    bleCallback = null;
                }
                break;
            case 0x48:    //请求主计步数据返回
                if (bleCallback != null) {
                    bleCallback.onSuccess(null);
                    bleCallback = null;
                }
                break;
            case 0x37:    //设置时间格式
                LogUtil.e("cmdtrace", "in BleParse Callback= " + bleCallback);
                if (bleCallback != null) {
                    bleCallback.onSuccess(null);
                    bleCallback = null;
                }
                break;
            case 0x49:    //请求主心率数据返回
                LogUtil.e("cmdtrace", "in BleParse Callback= " + bleCallback);
                if (bleCallback != null) {
                    bleCallback.onSuccess(null);
                    bleCallback = null;
                }
                break;
            case 0x50:    //睡眠监测返回
                LogUtil.e("cmdtrace", "in BleParse Callback= " + bleCallback);
                if (bleCallback != null) {
                    bleCallback.onSuccess(null);
                    bleCallback = null;
                }
                break;
            case 0x51:    //设置手表时区
                LogUtil.e("cmdtrace", "in BleParse Callback= " + bleCallback);
                if (bleCallback != null) {
                    bleCallback.onSuccess(null);
                    bleCallback = null;
                }
                break;
            case 0x52:    //手表闹钟信息
                LogUtil.e("cmdtrace", "in BleParse Callback= " + bleCallback);
                if (bleCallback != null) {
                    bleCallback.onSuccess(null);
                    bleCallback = null;
                }
                break;
            case 0x53:    //查询睡眠模式
                LogUtil.e("cmdtrace", "in BleParse Callback= " + bleCallback);
                if (bleCallback != null) {
                    bleCallback.onSuccess(null);
                    bleCallback = null;
                }
                break;
            case 0x54:    //查询心率监测模式
                LogUtil.e("cmdtrace", "in BleParse Callback= " + bleCallback);
                if (bleCallback != null) {
                    bleCallback.onSuccess(null);
                    bleCallback = null;
                }
                break;
            case 0x55:    //查询疲劳度监测模式
                LogUtil.e("cmdtrace", "in BleParse Callback= " + bleCallback);
                if (bleCallback != null) {
                    bleCallback.onSuccess(null);
                    bleCallback = null;
                }
                break;
            case 0x56:    //设置抬腕灭屏参数
                LogUtil.e("cmdtrace", "in BleParse Callback= " + bleCallback);
                if (bleCallback != null) {
                    bleCallback.onSuccess(null);
                    bleCallback = null;
                }
                break;
            // Instead of the callback, this key notifies ccbNotifyListener with an empty string; a
            // pending callback stays pending.
            case 0x57:    //该命令的作用是使能手机拍照
                if (ccbNotifyListener != null) {
                    ccbNotifyListener.onNotify("");
                }
                break;

            default:
                break;
        }
    }

    /**
     * 拨打电话相关命令
     *
     * @param key
     * @param bleData
     */
    private void parseCallCommand(int key, byte[] bleData) {
        // Keys 0x02 to 0x09 map to fixed action codes (830, 831, 6000 to 6003, 6008, 6009) with a
        // null payload, and the value bytes are not read. Any key above 0x0A or below 0x02 is
        // ignored.
        switch (key) {
            case 0x02:                      //结束服务 false
                if (actionListener != null) {
                    actionListener.onAction(830, null);
                }
                break;
            case 0x03:                     //开启服务true
                if (actionListener != null) {
                    actionListener.onAction(831, null);
                }
                break;
            case 0x04:
                if (actionListener != null) {
                    actionListener.onAction(6000, null);
                }
                break;
            case 0x05:
                if (actionListener != null) {
                    actionListener.onAction(6001, null);
                }
                break;
            case 0x06:
                if (actionListener != null) {
                    actionListener.onAction(6002, null);
                }
                break;
            case 0x07:
                if (actionListener != null) {
                    actionListener.onAction(6003, null);
                }
                break;
            case 0x08:
                if (actionListener != null) {
                    actionListener.onAction(6008, null);
                }
                break;
            case 0x09:
                if (actionListener != null) {
                    actionListener.onAction(6009, null);
                }
                break;
            // Reports to the dial-load listener rather than actionListener, and the pending
            // callback is left untouched.
            case 0x0A:                     //表盘加载完成
                if (dialLoadFinishListener != null) {
                    dialLoadFinishListener.onDialLoadFinish();
                }
                break;
        }
    }

    /**
     * 设备命令解析
     */
    private void parseDeviceCommand(int key, byte[] bleData) {
        // Camera keys raise codes 0xa16, 0xa15 and 0xa14, which are 2582, 2581 and 2580. The last
        // two equal the photo codes parseOther sends for frame type 0x19.
        String info = "";
        switch (key) {
            case 0x41:          //电池电量
                parseBattery(bleData);
                break;
            case 0x46:
                if (actionListener != null) {
                    Log.e("bletrace", "open camera");
                    actionListener.onAction(0xa16, null);
                }
                break;
            case 0x47:
                if (actionListener != null) {
                    Log.e("bletrace", "take picture");
                    actionListener.onAction(0xa15, null);
                }
                break;
            case 0x48:
                if (actionListener != null) {
                    Log.e("bletrace", "exit camera");
                    actionListener.onAction(0xa14, null);
                }
                break;
            // The reply must hold at least 27 bytes, three 9-byte axis groups, or
            // parseGeomagnetism throws on the array copies.
            case 0x49:          //指南针
                info = parseGeomagnetism(bleData);
                if (geomagnetismNotifyListener != null) {
                    geomagnetismNotifyListener.onNotify(info);
                }
                break;
            // Keys 0x4A to 0x4C are plain acknowledgements that complete and clear the pending
            // callback.
            case 0x4A:
                if (bleCallback != null) {
                    bleCallback.onSuccess(null);
                    bleCallback = null;
                }
                break;
            case 0x4B:
                if (bleCallback != null) {
                    bleCallback.onSuccess(null);
                    bleCallback = null;
                }
                break;
            case 0x4C:
                if (bleCallback != null) {
                    bleCallback.onSuccess(null);
                    bleCallback = null;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Three 9-byte groups at offsets 0, 9 and 18. Each has a sign byte (1 means negative), a
     * 4-byte integer part and a 4-byte fractional part, both read by BitUtil.byte4ToInt, and the
     * axes are rendered as text rather than numbers.
     */
    private String parseGeomagnetism(byte[] pArray) {
        //x轴符号位
        byte xa = pArray[0];
        // The sign byte is compared unsigned and only the value 1 marks a negative axis; 0 and any
        // other value give a positive one.
        int x = xa & 0xFF;
        String xr;
        if (x == 1) {
            xr = "x:=-";
        } else {
            xr = "x:=";
        }
        byte[] xzs = new byte[4];
        //x轴整数
        System.arraycopy(pArray, 1, xzs, 0, 4);
        int xzes = BitUtil.byte4ToInt(xzs);
        Log.e("parseGeomagnetism", "x zs=" + BitUtil.parseByte2HexStr(xzs) + "x zs=" + xzes);
        //x轴小数
        byte[] xxs = new byte[4];
        System.arraycopy(pArray, 5, xxs, 0, 4);
        int xxes = BitUtil.byte4ToInt(xxs);
        Log.e("parseGeomagnetism", "x xs=" + BitUtil.parseByte2HexStr(xxs) + "x xs=" + xxes);
        // The fractional part is appended as a whole integer, so integer 12 with fraction 5 reads
        // "x:=12.5" and with fraction 50 reads "x:=12.50".
        xr = xr + xzes + "." + xxes;
        Log.e("parseGeomagnetism", "xAxis=" + xr);
        //y轴符号位
        int ya = pArray[9] & 0xFF;
        String yr;
        if (ya == 1) {
            yr = "y:=-";
        } else {
            yr = "y:=";
        }
        //y轴整数
        byte[] yzs = new byte[4];
        System.arraycopy(pArray, 10, yzs, 0, 4);
        int yzes = BitUtil.byte4ToInt(yzs);
        Log.e("parseGeomagnetism", "y zs=" + BitUtil.parseByte2HexStr(yzs) + "y zs=" + yzes);
        //y小数
        byte[] yxs = new byte[4];
        System.arraycopy(pArray, 14, yxs, 0, 4);
        int yxes = BitUtil.byte4ToInt(yxs);
        Log.e("parseGeomagnetism", "y xs=" + BitUtil.parseByte2HexStr(yxs) + "y xs=" + yxes);
        yr = yr + yzes + "." + yxes;
        Log.e("parseGeomagnetism", "yAxis=" + yr);
        //z轴符号位
        byte za = pArray[18];    //是否是负数
        int az = za & 0xFF;
        String zr;
        if (az == 1) {
            zr = "z:=-";
        } else {
            zr = "z:=";
        }
        //z 整数
        byte[] zzs = new byte[4];
        System.arraycopy(pArray, 19, zzs, 0, 4);
        int zzes = BitUtil.byte4ToInt(zzs);
        Log.e("parseGeomagnetism", "z zs=" + BitUtil.parseByte2HexStr(zzs) + "z zs=" + zzes);
        //z 小数
        byte[] zxs = new byte[4];
        System.arraycopy(pArray, 23, zxs, 0, 4);
        int zxes = BitUtil.byte4ToInt(zxs);
        Log.e("parseGeomagnetism", "z xs=" + BitUtil.parseByte2HexStr(zxs) + "z xs=" + zxes);
        zr = zr + zzes + "." + zxes;
        Log.e("parseGeomagnetism", "zAxis=" + zr);
        // The result looks like "x:=-12.5  y:=3.0  z:=0.7", three axes separated by two spaces,
        // and it is passed to geomagnetismNotifyListener as is.
        return xr + "  " + yr + "  " + zr;
    }

    /**
     * 设置命令
     */
    private String parseFirmwareUpdateCommand(int key, byte[] bleData) {
        // Only key 0x13 is handled; its case runs on into default, which just breaks. The returned
        // device type is ignored by L2_Parse.
        String info = "";
        switch (key) {
            case 0x13:
                Log.e("xtfcp", "firmware");
                Log.e("bletrace", "FIREWARE_KEY13= " + BitUtil.parseByte2HexStr(bleData));
                // parseFirmwareVersion stores version, type, platform and project name in
                // preferences before returning the 4-digit type, so deviceTypeListener can read
                // them from there when it fires.
                info = parseFirmwareVersion(bleData);
                if (deviceTypeListener != null) {
                    deviceTypeListener.onHistory(info);
                }
            default:
                break;
        }
        return info;
    }

    /**
     * 同步命令集
     */
    private String paseSyncCommand(int key, byte[] bleData) {
        // Each key hands the value bytes to one parser; those parsers report through their own
        // listeners, and the string returned here stays empty.
        String info = "";
        switch (key) {
            case (byte) 0xa2:
                //睡眠历史
                if ((int) SPUtil.get(mContext, "data_device_is_mtk", 0) == 1) {
                    parseMtkHistorySleep(bleData);
                } else {
                    parseHistorySleep(bleData);
                }
                break;
            case (byte) 0xa3:
                //返回分段计步数据
                parseStepSection(bleData);
                break;
            case (byte) 0xa4:
                //返回心率数据
                Log.e("xtfcp", "parseHistoryHr");
                parseHistoryHr(bleData);
                break;
            case (byte) 0xa5:
                //运动历史
                parseHistorySport(bleData);
                break;
            case (byte) 0xa8:
                //日常睡眠
                parseDaySleep(bleData);
                break;
            case (byte) 0xab:
                Log.e("bletrace", "hr");
                //实时心率
                parseRealTimeHr(bleData);
                break;
            case (byte) 0xac:
               //实时计步同步
                if ((int) SPUtil.get(mContext, "data_device_is_mtk", 0) == 1) {
                    parseMtkStep(bleData);
                } else {
                    if(((String) SPUtil.get(mContext, "data_device_bind_name", "")).equals("Model 3")){
                        parseStep(bleData);
                    }else{
                        LogUtil.e("bletrace", "parseMtkStep");
                        parseMtkStep(bleData);
                    }

                }
                break;
            case (byte) 0xad:
                //血压历史
                Log.e("bletrace", "bp history");
                parseHistoryBp(bleData);
                break;
            case (byte) 0xae:
                //血氧历史
                parseHistoryBo(bleData);
                break;
            case (byte) 0xb1:
                //实时血压
                parseRealTimeBp(bleData);
                break;
            case (byte) 0xb2:
                //实时血氧
                parseRealTimeBo(bleData);
                break;
            case (byte) 0xb3:
                //实时体温
                parseRealTimeTemperature(bleData);
                break;
            case (byte) 0xb4:
               //实时24小时心率测量
                parseRealTimeAllDayHr(bleData);
                break;
            case (byte) 0xb5:
                //实时血糖
                parseRealBloodSugar(bleData);
                break;
            case (byte) 0xb8:
                //返回压力检测
                parsePressureSection(bleData);
                break;
            case (byte) 0xb9:
                //返回7天计步数据
                parseMet(bleData);
                break;
            case (byte) 0xba:
                //24小时心率
                parseHistoryAllDayHr(bleData);
                break;
            default:
                break;
        }
        return info;
    }

    //心电
    private String parseEcgData() {
        // A body[0] value of 3 marks a heart-rate packet, and every other value is treated as
        // waveform samples.
        int dayTime = body[0];
        if (dayTime == 3) {
            return parseEcgHr();
        } else {
            return parseEcg();
        }
    }

    /**
     * 心电数据
     */
    private String parseEcg() {

        // rr keeps the low nibble, while trs keeps the high nibble without shifting it; body[0] =
        // 0x35 gives rr 5 and trs 0x30, which is 48.
        int rr = body[0] & 0x0F;      //低4位
        int trs = body[0] & 0XF0;     //高4位
        List<Integer> list = new ArrayList<>();
        // Nine big-endian 16-bit samples are read from data, not body, at indices 2 to 19, so the
        // frame must hold at least 20 bytes.
        for (int m = 1; m <= 9; m++) {
            // Masking after the shift stops a high byte of 0x80 or above from spreading its sign;
            // bytes 0x80 and 0x00 give 32768, not a negative value.
            int csz = data[2 * m] << 8 & 0xff00;
            @SuppressWarnings("PointlessBitwiseExpression")
            int eczs = csz | data[2 * m + 1] & 0xff;
            list.add(eczs);
        }
        Ecg ecg = new Ecg(rr, trs, list);
        String json = gson.toJson(ecg);
        if (ecgNotifyListener != null) {
            ecgNotifyListener.onNotify(json);
        }
        Log.i("parseEcg()", json);
        return json;
    }

    /**
     * 心电心率
     */
    private String parseEcgHr() {
        // Same layout as parseHr: body[1..2] start value, body[3..4] end value, body[5..10] date,
        // body[11] the reading. Delivery goes to ecgHrNotifyListener only while no callback is
        // pending.
        String info;
        int typeEcg = body[0];
        //心电心率包号
        int bh = body[11] & 0xFF;
        //创建数组
        byte[] ecgStartZs = new byte[2];
        byte[] ecgStopZs = new byte[2];
        byte[] dateStartEnd = new byte[6];
        System.arraycopy(body, 1, ecgStartZs, 0, 2);
        System.arraycopy(body, 3, ecgStopZs, 0, 2);
        //起始时间
        System.arraycopy(body, 5, dateStartEnd, 0, 6);
        // The second argument to BitUtil.bytesToDate selects the output; across this class, 0
        // fills date fields and 4 fills day fields from the same bytes.
        String s1 = BitUtil.bytesToDate(dateStartEnd, 0);
        String s2 = BitUtil.bytesToDate(dateStartEnd, 4);

        int start = BitUtil.byte3ToInt(ecgStartZs);     //心率 开始值
        int end = BitUtil.byte3ToInt(ecgStopZs);        //结束值
        Heart heart = new Heart(s1, s2, start, end, bh);
        String json = gson.toJson(heart);
        // Always true when reached from parseEcgData, which calls this method only for type 3.
        if (typeEcg == 3) {
            if (bleCallback == null) {
                if (ecgHrNotifyListener != null) {
                    ecgHrNotifyListener.onNotify(json);
                }
            }
        }
        info = "ecg心率数据：" + json;
        LogUtil.i(TAG, info);
        return json;
    }

    /**
     * 心电基准值
     */
    private String parseHrBaseLine() {
        // Reads the 2-byte value at body[1..2] and reports it to hrBaseLineListener as a decimal
        // string.
        int s1 = 0;
        byte[] bl1 = new byte[2];
        System.arraycopy(body, 1, bl1, 0, 2);
        s1 = BitUtil.byte3ToInt(bl1);                   //心电基准值
        String info = s1 + "";
        if (hrBaseLineListener != null) {
            hrBaseLineListener.onNotify(info);
        }
        return info;
    }

    /**
     * 其他类型
     */
    public void parseOther(byte[] bs1) {
        // Public decoder for short frames outside the L1/L2 path. It switches on bs1[1] and reads
        // bs1[2] and bs1[3], so the array needs at least 4 bytes, and unknown types are ignored.
        switch (bs1[1]) {
            case 0x08:
                if (bs1[2] == 0x03 && bs1[3] == 0x00) {
                    //打电话结束
                    if (actionListener != null) {
                        actionListener.onAction(830, null);
                    }
                } else if (bs1[2] == 0x03 && bs1[3] == 0x01) {
                    //打电话开始
                    if (actionListener != null) {
                        actionListener.onAction(831, null);
                    }
                }
                break;
            case 0x10:
                //找手机
                int x = bs1[3];
                // bs1[3] is signed, so 0x01 to 0x7F raise 1601 while 0x00 and any byte from 0x80
                // up raise 1600.
                if (x > 0x00) {
                    if (actionListener != null) {
                        actionListener.onAction(1601, null);
                    }
                } else {
                    if (actionListener != null) {
                        actionListener.onAction(1600, null);
                    }
                }
                break;
            // The end check looks at bs1[2] and the start check at bs1[3]. The codes 2580 and 2581
            // equal 0xa14 and 0xa15 sent by parseDeviceCommand.
            case 0x19:
                if (bs1[2] == (byte) 0X80) {
                    //拍照结束
                    if (actionListener != null) {
                        actionListener.onAction(2580, null);
                    }
                } else if (bs1[3] == (byte) 0x81) {
                    //拍照开始
                    if (actionListener != null) {
                        actionListener.onAction(2581, null);
                    }
                }
                break;
            // bs1[2] is the charge state and bs1[3] the level, passed as a signed int; state 0
            // raises 900, state 2 raises 902, and any other state is ignored.
            case (byte) 0x09://电池
                int x1 = bs1[3];
                int x2 = bs1[2];
                if (x2 == 0) {
                    //未充电
                    if (actionListener != null) {
                        actionListener.onAction(900, x1);
                    }
                } else if (x2 == 2) {
                    if (actionListener != null) {
                        actionListener.onAction(902, x1);
                    }
                }
                break;

        }
    }

    /**
     * 窗口解析
     */
    private String parseWindowChild() {

        // body[3..4] hold one on/off bit per window and body[5..17] hold 13 window entries; the
        // result is a JSON list of View items.
        String s1 = "";

        byte window_type = body[1];       //类型
        byte count = body[2];            //数量
        byte[] window_time = new byte[2];
        byte[] window_window = new byte[13];
        System.arraycopy(body, 3, window_time, 0, 2);
        System.arraycopy(body, 5, window_window, 0, 13);
        String window_switch = BitUtil.bitToString(window_time);
        int na;
        char bs;
        int id;
        List<View> list = new ArrayList<>();
        for (int m = 0; m < 13; m++) {
            // A byte shifted right by 7 gives -1 only when its top bit is set (0x80 to 0xFF), so
            // only marked entries are listed. The id is the low 7 bits, and entry m reads its
            // switch bit counting from the right end of the bit string, so 0x85 in slot 0 gives id
            // 5 with the last bit as its state.
            if (window_window[m] >> 7 == -1) {
                bs = window_switch.charAt(window_switch.length() - 1 - m);
                na = window_window[m] & 0x7F;
                id = na;
                list.add(new View(id, bs == '1'));
            }
        }
        s1 = gson.toJson(list);
        return s1;
    }

    /**
     * 校准时间
     */
    private String parseTime() {
        // Six date bytes followed by a weekday byte, rendered through BitUtil.bytesToDate with
        // format 0 and TimeUtil.week.
        byte[] zs = new byte[6];
        System.arraycopy(body, 0, zs, 0, 6);
        String info = BitUtil.bytesToDate(zs, 0) + TimeUtil.week(body[6]);
        LogUtil.i(TAG, "设置时间：" + info);
        return info;
    }

    /**
     * 计步
     */
    private void parseStep(byte[] bleData) {
        // The payload holds steps as a 4-byte int at offset 0, calories as a float at 4 and
        // mileage as a float at 8, so it needs 12 bytes. Date and day come from the phone clock,
        // not from the device.
        if(bleData==null){
            return;
        }
        LogUtil.e("bletrace", "parseStep= " + BitUtil.parseByte2HexStr(bleData));
        int stepNum;
        float stepMileage;
        @SuppressWarnings("MismatchedReadAndWriteOfArray")
        byte[] bs1 = new byte[4];
        Sport sport = new Sport();
        sport.setStepDate(TimeUtil.getNowYMDHMSTime());
        sport.setStepDay(TimeUtil.getYMD(new Date()));
        //步数
        System.arraycopy(bleData, 0, bs1, 0, 4);
        LogUtil.e("bletrace", "ste= " + BitUtil.parseByte2HexStr(bleData));
        stepNum = BitUtil.byte4ToInt(bs1);
        sport.setStepNum(stepNum);
        //卡路里
        System.arraycopy(bleData, 4, bs1, 0, 4);
        LogUtil.e("bletrace", "kal= " + BitUtil.getFloat(bs1));
        // Calories are truncated to whole units by cutting the float's text at the decimal point;
        // 123.78 is stored as 123.
        String stepCalStr = Float.toString(BitUtil.getFloat(bs1));
        int i = stepCalStr.indexOf('.');
        sport.setStepCalorie(Float.valueOf(stepCalStr.substring(0, i)));
        //里程数
        System.arraycopy(bleData, 8, bs1, 0, 4);
        double v = BitUtil.getFloat(bs1);
        LogUtil.e("bletrace", "km= " + (v+0.05));
        // Adding 0.05 and keeping the first four characters rounds to two decimals below 10 and to
        // one decimal from 10 upward; 1.234 becomes 1.284 and then "1.28", and 12.37 becomes 12.42
        // and then "12.4".
        String strMile = Float.toString(BitUtil.getFloat(bs1)+0.05f);
        Log.e("jiequ","strMile="+strMile);
        if(strMile.length()>4){
            strMile = strMile.substring(0,4);
        }
        Log.e("jiequ","fourNumber="+strMile);
        stepMileage = Float.valueOf(strMile);
        sport.setStepMileage(stepMileage);
        String s8 = gson.toJson(sport);
        LogUtil.e(TAG, "c：" + sport.toString());
        // A zero mileage becomes exactly 0.05f after the rounding step, so a zero reading skips
        // sportNotifyListener but still reaches realTimeSynchronousListener.
        if (stepMileage != 0.05f) {
            if (sportNotifyListener != null) {
                sportNotifyListener.onNotify(s8);
            }
        }
        if (realTimeSynchronousListener != null) {
            realTimeSynchronousListener.onHistory(s8);
        }
    }
    /**
     * 计步
     */
    private void parseMtkStep(byte[] bleData) {
        // Same 12-byte layout as parseStep, but mileage is passed unrounded and
        // sportNotifyListener is notified whatever the value.
        if(bleData==null){
            return;
        }
        LogUtil.e("bletrace", "parseStep= " + BitUtil.parseByte2HexStr(bleData));
        int stepNum;
        float stepMileage;
        @SuppressWarnings("MismatchedReadAndWriteOfArray")
        byte[] bs1 = new byte[4];
        Sport sport = new Sport();
        sport.setStepDate(TimeUtil.getNowYMDHMSTime());
        sport.setStepDay(TimeUtil.getYMD(new Date()));
        //步数
        System.arraycopy(bleData, 0, bs1, 0, 4);
        LogUtil.e("bletrace", "ste= " + BitUtil.parseByte2HexStr(bleData));
        stepNum = BitUtil.byte4ToInt(bs1);
        sport.setStepNum(stepNum);
        //卡路里
        System.arraycopy(bleData, 4, bs1, 0, 4);
        LogUtil.e("bletrace", "kal= " + BitUtil.getFloat(bs1));
        String stepCalStr = Float.toString(BitUtil.getFloat(bs1));
        int i = stepCalStr.indexOf('.');
        sport.setStepCalorie(Float.valueOf(stepCalStr.substring(0, i)));
        //里程数
        System.arraycopy(bleData, 8, bs1, 0, 4);
        LogUtil.e("bletrace", "km= " + (BitUtil.getFloat(bs1)));
        stepMileage = BitUtil.getFloat(bs1);
        sport.setStepMileage(stepMileage);
        String s8 = gson.toJson(sport);
        LogUtil.e(TAG, "计步数据："+ sport.toString());
        if(sportNotifyListener!=null){
            sportNotifyListener.onNotify(s8);
        }

        if (realTimeSynchronousListener != null) {
            realTimeSynchronousListener.onHistory(s8);
        }
    }
    /**
     * 定位
     */
    private String parseGPS() {
        // body[0..1] and body[2..3] are stored as map length and map number, body[4] holds two
        // flag bits plus a 6-bit status, body[5..9] the date, and body[10..13] and body[14..17]
        // the two coordinate floats.
        Gps gps = new Gps();
        byte[] bgj = new byte[2];
        byte[] bgw = new byte[2];
        byte[] bs1 = new byte[6];//状态+值
        byte[] bs2 = new byte[5];//起始时间
        byte[] gwd = new byte[4];
        byte[] jwd = new byte[4];
        byte[] by = BitUtil.getBitArray(body[4]);
        byte[] bylj = new byte[2];
        System.arraycopy(body, 0, bgj, 0, 2);
        System.arraycopy(body, 2, bgw, 0, 2);
        System.arraycopy(body, 5, bs2, 0, 5);
        System.arraycopy(body, 10, gwd, 0, 4);
        System.arraycopy(body, 14, jwd, 0, 4);
        System.arraycopy(by, 2, bs1, 0, 6);
        System.arraycopy(body, 5, bylj, 0, 2);
        // The status comes from bits 2 to 7 of body[4], copied out of the bit array and read by
        // BitUtil.bitsToInt.
        int zt = BitUtil.bitsToInt(bs1);            //状态

        byte dsyy = by[0];
        byte wsyy = by[1];
        int jdz = BitUtil.byte3ToInt(bgj);
        int wdz = BitUtil.byte3ToInt(bgw);
        String name = BitUtil.bytesToDate(bs2, 2);  //日期
        String day = BitUtil.bytesToDate(bs2, 3);
        // BitUtil.byte2float reads each 4-byte group starting at index 0.
        float wd = BitUtil.byte2float(gwd, 0);      //纬度
        float jd = BitUtil.byte2float(jwd, 0);      //经度
        gps.setGpsDate(name);
        gps.setDay(day);
        gps.setMapLat(wd);
        gps.setMapLong(jd);
        gps.setMapState(zt);
        gps.setMapLat(wsyy);
        gps.setMapLongType(dsyy);
        gps.setMapLength(jdz);
        gps.setMapNum(wdz);
        String json = gson.toJson(gps, Gps.class);
        String info = "Gps数据：" + json.toString();
        LogUtil.i(TAG, info);
        return json;
    }


    /**
     * 身体数据返回设置成功
     */
    private String parseUser() {
        // Each byte is read back through its binary text in base 2, and the User bean receives the
        // second byte's value first.
        int v = Integer.valueOf(BitUtil.bitToString(body[0]), 2);
        int s = Integer.valueOf(BitUtil.bitToString(body[1]), 2);
        User user = new User(s + "", v + "");
        String json = gson.toJson(user, User.class);
        String info = "身体数据：" + json.toString();
        LogUtil.i(TAG, info);
        return json;
    }

    /**
     * 设置步数目标
     */
    private String parseSportTarget() {
        // The target is the 3-byte value at body[0..2], returned as a JSON object with the single
        // key "target".
        byte[] bs1 = new byte[3];
        System.arraycopy(body, 0, bs1, 0, 3);
        String info = putIntJson("target", BitUtil.byte3ToInt(bs1));
        LogUtil.i(TAG, "步数目标：" + info);
        return info;
    }

    /**
     * 历史心率
     */
    private void parseHistoryHr(byte[] bleData) {
        // A null payload produces one zeroed Heart record, so the history listener still gets a
        // reply when the device has nothing stored.
        Log.e("xtfcp", "parseHistoryHr data " + bleData);

        if (bleData == null) {
            Heart heart = new Heart("0", "0", 0, 0, 0);
            String json = gson.toJson(heart);
            if (hrHistoryListener != null) {
                hrHistoryListener.onHistory(json);
            }
            return;
        }
        // Records are 7 bytes: 6 date bytes and an unsigned rate byte. Integer division drops any
        // partial tail, so 22 bytes give 3 records and the last byte is ignored; each record
        // carries the record count and its index m.
        int bs = 7;
        int length = bleData.length / bs;   //包数
        byte[] bs1 = new byte[6];
        byte[] bs7 = new byte[bs];
        int bh;
        for (int m = 0; m < length; m++) {
            System.arraycopy(bleData, m * bs, bs7, 0, bs);
            System.arraycopy(bs7, 0, bs1, 0, 6);
            String s1 = BitUtil.bytesToDate(bs1, 0);
            String s2 = BitUtil.bytesToDate(bs1, 4);
            bh = bs7[6] & 0xff;
            Log.e("bletrace", "parseHistoryHr=" + bh + "hrHistoryListener=" + hrHistoryListener);
            Heart heart = new Heart(s1, s2, length, m, bh);
            String json = gson.toJson(heart);
            if (hrHistoryListener != null) {
                hrHistoryListener.onHistory(json);
            }
        }
    }

    /**
     * The device sends only the rate byte, so the record is timestamped with the phone clock and a
     * null payload is ignored.
     */
    private void parseRealTimeHr(byte[] bs) {
        Log.e("bletrace", "parseRealTimeHr");
        if(bs ==null){
            return;
        }
        // Locale.ENGLISH keeps the digits ASCII, so the first 10 characters of the text are always
        // the yyyy-MM-dd day.
        @SuppressWarnings("SimpleDateFormat")
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String hrDate = simpleDateFormat.format(new Date());
        String hrDay = hrDate.substring(0, 10);
        // Masking makes the rate unsigned, so 0xB4 reads as 180 rather than -76.
        int hr =bs[0] & 0xff;
        Log.e("bletrace", "hrDate="+hrDate+"hrDay="+hrDay+"hr="+hr);
        Heart heart = new Heart(hrDate, hrDay, 1, 1, hr);
        String json = gson.toJson(heart);
        if (hrNotifyListener != null) {
            hrNotifyListener.onNotify(json);
        }
    }

    /**
     * Same decoding as parseRealTimeHr, but the result goes to the all-day listener.
     */
    private void parseRealTimeAllDayHr(byte[] bs) {
        Log.e("bletrace", "parseRealTimeAllDayHr");
        if(bs==null){
            return;
        }
        @SuppressWarnings("SimpleDateFormat")
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String hrDate = simpleDateFormat.format(new Date());
        String hrDay = hrDate.substring(0, 10);
        int hr =bs[0] & 0xff;
        Log.e("bletrace", "hrDate="+hrDate+"hrDay="+hrDay+"hr="+hr);
        Heart heart = new Heart(hrDate, hrDay, 1, 1, hr);
        String json = gson.toJson(heart);
        if (hrAllDayNotifyListener != null) {
            hrAllDayNotifyListener.onNotify(json);
        }
    }
    /**
     * Same 7-byte record layout and null handling as parseHistoryHr, delivered to the all-day
     * history listener.
     */
    private void parseHistoryAllDayHr(byte[] bleData) {
        Log.e("xtfcp", "parseHistoryAllDayHr data " + bleData);

        if (bleData == null) {
            Heart heart = new Heart("0", "0", 0, 0, 0);
            String json = gson.toJson(heart);
            if (hrAllDayHistoryListener != null) {
                hrAllDayHistoryListener.onHistory(json);
            }
            return;
        }
        int bs = 7;
        int length = bleData.length / bs;   //包数
        byte[] bs1 = new byte[6];
        byte[] bs7 = new byte[bs];
        int bh;
        for (int m = 0; m < length; m++) {
            System.arraycopy(bleData, m * bs, bs7, 0, bs);
            System.arraycopy(bs7, 0, bs1, 0, 6);
            String s1 = BitUtil.bytesToDate(bs1, 0);
            String s2 = BitUtil.bytesToDate(bs1, 4);
            bh = bs7[6] & 0xff;
            Log.e("bletrace", "parseHistoryHr=" + bh + "hrHistoryListener=" + hrHistoryListener);
            Heart heart = new Heart(s1, s2, length, m, bh);
            String json = gson.toJson(heart);
            if (hrAllDayHistoryListener != null) {
                hrAllDayHistoryListener.onHistory(json);
            }
        }
    }

    /**
     * 历史血压
     */
    private void parseHistoryBp(byte[] bleData) {
        // A null payload produces one zeroed record so the listener still hears back.
        if (bleData == null) {
            BloodPressure bloodPressure = new BloodPressure("0", "0", 0, 0, 0, 0, 0);
            String json = gson.toJson(bloodPressure);
            if (bpHistoryListener != null) {
                bpHistoryListener.onHistory(json);
            }
            return;
        }
        // Records are 8 bytes: 6 date bytes, then two unsigned readings in bytes 6 and 7; the
        // third reading is always 0 here.
        int bs = 8;
        int length = bleData.length / bs;   //包数
        byte[] bs1 = new byte[6];
        byte[] bs7 = new byte[bs];
        int bh;
        for (int m = 0; m < length; m++) {
            System.arraycopy(bleData, m * bs, bs7, 0, bs);
            System.arraycopy(bs7, 0, bs1, 0, 6);
            String s1 = BitUtil.bytesToDate(bs1, 0);
            String s2 = BitUtil.bytesToDate(bs1, 4);
            bh = bs7[6] & 0xff;
            int bh1 = bs7[7] & 0xff;
            BloodPressure bloodPressure = new BloodPressure(s1, s2, length, m, bh, bh1, 0);
            String json = gson.toJson(bloodPressure);
            if (bpHistoryListener != null) {
                bpHistoryListener.onHistory(json);
            }
        }
    }
    /**
     * 实时血压
     */
    private void parseRealTimeBp(byte[] bleData) {
        // There is no null check, and at least 2 bytes are read; the record is stamped with the
        // phone clock.
        @SuppressWarnings("SimpleDateFormat")
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String Date = simpleDateFormat.format(new Date());
        String hrDay = Date.substring(0, 10);
        // The two unsigned bytes fill the same two BloodPressure positions that getBloodPressure
        // fills from body[11] and body[12].
        int hs1 = bleData[0] & 0xff;
        int hs2 = bleData[1] & 0xff;

        BloodPressure bloodPressure = new BloodPressure(Date, hrDay, 1, 1, hs1, hs2, 0);

        String json = gson.toJson(bloodPressure);
        if (bpNotifyListener != null) {
            bpNotifyListener.onNotify(json);
        }
    }

    /**
     * The payload is a 4-byte int in thousandths; 36512 becomes 36.512, which is formatted as
     * "36.51" and stored as 36.51.
     */
    private void parseRealTimeTemperature(byte[] bleData) {
        if(bleData ==null){
            return;
        }
        Log.e("bletrace", "parseRealTimeTemperature");
        //体温1
        int bs = BitUtil.byte4ToInt(bleData);
        //bs体温2
        float bs1 = (float) bs / 1000;
        // Locale.US guarantees a '.' decimal point, which Float.parseFloat on the next lines
        // requires.
        String temperatureF = String.format(Locale.US, "%.2f", bs1);
        Log.e("xtfcp", "parseRealTimeTemperature=" + BitUtil.parseByte2HexStr(bleData) + "parseRealTimeTemperature temperature=" + temperatureF);
        @SuppressWarnings("SimpleDateFormat")
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String temperatureDate = simpleDateFormat.format(new Date());
        String temperatureDay = temperatureDate.substring(0, 10);
        Log.e("bletrace", "temperatureDate="+temperatureDate+"temperatureDay="+temperatureDay+"temperature="+temperatureF);
        Temperature temperature = new Temperature(temperatureDate, temperatureDay, 1, 1, Float.parseFloat(temperatureF));
        String json = gson.toJson(temperature);
        if (temperatureNotifyListener != null) {
            temperatureNotifyListener.onNotify(json);
        }
    }

    /**
     * One unsigned byte in tenths; 56 becomes 5.6, and the largest byte, 255, becomes 25.5.
     */
    private void parseRealBloodSugar(byte[] bleData) {
        if(bleData ==null){
            return;
        }
        Log.e("bletrace", "parseRealBloodSugar");
        //血糖1
        int bs = bleData[0] & 0xff;
        //bs血糖2
        float bs1 = (float) bs / 10;
        String bloodSugarF = String.format(Locale.US, "%.1f", bs1);
        Log.e("xtfcp", "parseRealBloodSugar=" + BitUtil.parseByte2HexStr(bleData) + "parseRealBloodSugar bloodSugar=" + bloodSugarF);
        @SuppressWarnings("SimpleDateFormat")
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String bloodSugarDate = simpleDateFormat.format(new Date());
        String bloodSugarDay = bloodSugarDate.substring(0, 10);
        Log.e("bletrace", "bloodSugarDate="+bloodSugarDate+"bloodSugarDay="+bloodSugarDay+"bloodSugar="+bloodSugarF);
        BloodSugar bloodSugar = new BloodSugar(bloodSugarDate, bloodSugarDay, 1, 1, Float.parseFloat(bloodSugarF));
        String json = gson.toJson(bloodSugar);
        if (bloodSugarNotifyListener != null) {
            bloodSugarNotifyListener.onNotify(json);
        }
    }

    /**
     * 历史血氧
     */
    private void parseHistoryBo(byte[] bleData) {

        // Same 7-byte record layout as the heart-rate history: 6 date bytes and one unsigned
        // value; a null payload produces a single zeroed record.
        if (bleData == null) {
            BloodOxygen bloodOxygen = new BloodOxygen("0", "0", 0, 0, 0);
            String json = gson.toJson(bloodOxygen);
            if (boHistoryListener != null) {
                boHistoryListener.onHistory(json);
            }
            return;
        }
        int bs = 7;
        int length = bleData.length / bs;   //包数
        byte[] bs1 = new byte[6];
        byte[] bs7 = new byte[bs];
        int bh;
        for (int m = 0; m < length; m++) {
            System.arraycopy(bleData, m * bs, bs7, 0, bs);
            System.arraycopy(bs7, 0, bs1, 0, 6);
            String hrDate = BitUtil.bytesToDate(bs1, 0);
            String hrDay = BitUtil.bytesToDate(bs1, 4);
            bh = bs7[6] & 0xff;
            BloodOxygen bloodOxygen = new BloodOxygen(hrDate, hrDay, length, m, bh);
            String json = gson.toJson(bloodOxygen);
            if (boHistoryListener != null) {
                boHistoryListener.onHistory(json);
            }
        }
    }
    /**
     * There is no null check; only the first byte is read, as an unsigned value.
     */
    private void parseRealTimeBo(byte[] bleData) {
        @SuppressWarnings("SimpleDateFormat")
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String hrDate = simpleDateFormat.format(new Date());
        String hrDay = hrDate.substring(0, 10);
        int bh = bleData[0] & 0xff;
        Log.e("bletrace", "boDate="+hrDate+"boDay="+hrDay+"bo="+bh);
        BloodOxygen bloodOxygen = new BloodOxygen(hrDate, hrDay, 1, 1, bh);
        String json = gson.toJson(bloodOxygen);
        // A zero reading is built but never delivered, so the listener sees only non-zero values.
        if (boNotifyListener != null&&bh!=0) {
            boNotifyListener.onNotify(json);
        }
    }
    /**
     * 返回实时心率
     */
    @SuppressWarnings("ConstantConditions")
    private String parseHr() {
        // body[0] selects the route: 3 goes live to hrNotifyListener while no callback is pending,
        // 1 goes to the history listener, and any other value is only logged and returned.
        String info = "";
        Heart heart;
        //心电值类型
        int typeEcg = body[0];
        //心电心率包号
        @SuppressWarnings("PointlessBitwiseExpression")
        int bh = body[11] & 0xFF;
        //创建数组
        byte[] ecgStartZs = new byte[2];
        byte[] ecgStopZs = new byte[2];
        byte[] dateStartEnd = new byte[6];
        System.arraycopy(body, 1, ecgStartZs, 0, 2);
        System.arraycopy(body, 3, ecgStopZs, 0, 2);
        //起始时间
        System.arraycopy(body, 5, dateStartEnd, 0, 6);
        String s1 = BitUtil.bytesToDate(dateStartEnd, 0);
        String s2 = BitUtil.bytesToDate(dateStartEnd, 4);

        int start = BitUtil.byte3ToInt(ecgStartZs);     //心率 开始值
        int end = BitUtil.byte3ToInt(ecgStopZs);        //结束值
        heart = new Heart(s1, s2, start, end, bh);
        String json = gson.toJson(heart);
        if (typeEcg == 3) {
            if (bleCallback == null) {
                if (hrNotifyListener != null) {
                    hrNotifyListener.onNotify(json);
                }
            }
        } else if (typeEcg == 1) {
            if (hrHistoryListener != null) {
                hrHistoryListener.onHistory(json);
            }
        }
        info = "心率数据：" + json;
        LogUtil.i(TAG, info);
        return json;
    }


    /**
     * 返回微循环
     * 开始时间 +分钟 +间隔分钟 + 数据端
     * tr为0是实时微循环，为1是历史微循环
     */
    private String parseMicro() {
        // body[0] is the route flag, body[1..2] the record count, body[3..4] the index, body[5..8]
        // a timestamp in seconds and body[9..12] a little-endian float.
        String info;
        Microcirculation microcirculation;
        byte tr = body[0];
        byte[] lengthBytes = new byte[2];
        System.arraycopy(body, 1, lengthBytes, 0, 2);
        byte[] numBytes = new byte[2];
        System.arraycopy(body, 3, numBytes, 0, 2);
        byte[] timeStampBytes = new byte[4];
        System.arraycopy(body, 5, timeStampBytes, 0, 4);
        byte[] microBytes = new byte[4];
        System.arraycopy(body, 9, microBytes, 0, 4);
        //小端序浮点数
        int a = microBytes[3] << 24 & 0xff000000;
        int b = microBytes[2] << 16 & 0xff0000;
        int c = microBytes[1] << 8 & 0xff00;
        int d = microBytes[0] & 0xff;
        float micro = Float.intBitsToFloat(a | b | c | d);
        // Rounds to four decimals; 0.123456 becomes 1234.56, rounds to 1235 and is stored as
        // 0.1235.
        micro = Math.round(10000 * micro) / 10000f;

        // Seconds are turned into milliseconds and the zone's raw offset, which ignores daylight
        // saving, is subtracted; at UTC+8 that removes 28,800,000 ms.
        long timeStamp = BitUtil.bytesToLong(timeStampBytes) * 1000 - TimeZone.getDefault().getRawOffset();
        microcirculation = new Microcirculation();
        String startTime = TimeUtil.stampToDate(timeStamp, "yyyy-MM-dd HH:mm:ss");
        String day = TimeUtil.stampToDate(timeStamp, "yyyy-MM-dd");
        microcirculation.setType(0x33);
        microcirculation.setTr(tr);
        microcirculation.setDate(startTime);
        microcirculation.setDay(day);
        microcirculation.setMicro(micro);
        microcirculation.setMicroLength(BitUtil.byte3ToInt(lengthBytes));
        microcirculation.setMicroNum(BitUtil.byte3ToInt(numBytes));
        String json = gson.toJson(microcirculation);
        // Values of tr other than 0 and 1 are only logged and returned.
        if (tr == 0) {
            if (bleCallback == null) {
                if (microNotifyListener != null) {
                    microNotifyListener.onNotify(json);
                }
            }
        } else if (1 == tr) {
            if (microHistoryListener != null) {
                microHistoryListener.onHistory(json);
            }
        }
        info = "微循环数据：" + json;
        LogUtil.i(TAG, info);
        return json;

    }

    /**
     * Returns the payload as hex text only, without decoding it.
     */
    private String parseMicroTest(byte[] bleData) {
        return BitUtil.parseByte2HexStr(bleData);
    }

    /**
     * 返回疲劳度
     */
    private String parseFatigue() {
        // body[0] is the type and body[1] the value, both kept as signed bytes;
        // fatigueNotifyListener is notified for every packet.
        String info;
        Fatigue fatigue;
        byte tr = body[0];
        byte fa = body[1];
        fatigue = new Fatigue();
        fatigue.setFa(fa);
        fatigue.setTy(tr);
        String json = gson.toJson(fatigue);
        if (fatigueNotifyListener != null) {
            fatigueNotifyListener.onNotify(json);
        }
        info = "疲劳度数据：" + json;
        LogUtil.i(TAG, info);
        return json;
    }

    /**
     * 睡眠状态值计算
     * 舍弃不用
     */
    private String parseStatsSleep() {
        // body[1..4] and body[5..8] are start and stop seconds, and body[9..16] hold four 2-byte
        // totals; the day comes from the stop time. JSON is built only when a listener is set,
        // otherwise an empty string is returned.
        String dataStartZs = "";
        byte[] start = new byte[4];
        byte[] stop = new byte[4];
        int sleepTotalTime = BitUtil.doubleByteToInt(body[9], body[10]);
        int deepSleepTimes = BitUtil.doubleByteToInt(body[11], body[12]);
        int lightSleepTimes = BitUtil.doubleByteToInt(body[13], body[14]);
        int awakeTimes = BitUtil.doubleByteToInt(body[15], body[16]);
        System.arraycopy(body, 1, start, 0, 4);
        System.arraycopy(body, 5, stop, 0, 4);
        // Uses the same seconds-to-milliseconds conversion and raw zone offset as parseMicro.
        long sleepStartTime = BitUtil.bytesToLong(start) * 1000 - TimeZone.getDefault().getRawOffset();
        long sleepStopTime = BitUtil.bytesToLong(stop) * 1000 - TimeZone.getDefault().getRawOffset();
        String day = TimeUtil.getYMD(new Date(sleepStopTime));
        Sleep sleep = new Sleep(day, sleepTotalTime, 0, TimeUtil.longToTime(sleepStartTime), TimeUtil.longToTime(sleepStopTime)
                , 4, deepSleepTimes, lightSleepTimes, awakeTimes);
        if (sleepStatsNotifyListener != null) {
            dataStartZs = gson.toJson(sleep);
            sleepStatsNotifyListener.onNotify(dataStartZs);
        }
        return dataStartZs;
    }

    /**
     * 历史睡眠
     */
    private void parseHistorySleep(byte[] bleData) {
        // Three date bytes are followed by 3-byte groups, each a type byte and two time bytes.
        // Each group ends the segment that the group before it started, so n groups yield n-1
        // records.
        if (bleData == null) {
            Sleep sleep = new Sleep("", 0, 0, "", "", 0, 0, 0, 0);
            String json = gson.toJson(sleep);
            if (sleepHistoryListener != null) {
                sleepHistoryListener.onHistory(json);
            }
            return;
        }
        String startTime = "";
        String endTime = "";
        //L3中有多少组数据
        int dataGroupLength = (bleData.length - 3) / 3;
        //如果有数据
        Log.e("bletrace", "dataGroupLength="+dataGroupLength);
        // Payloads shorter than 6 bytes give zero groups and emit nothing, not even the zeroed
        // record.
        if (dataGroupLength != 0) {
            // Both working arrays keep the three date bytes and change only their two time bytes,
            // so every segment is assumed to share the payload's date until the midnight
            // correction below.
            byte[] dateBytes = new byte[]{bleData[0], bleData[1], bleData[2], 0x00, 0x00};
            byte[] tempStartTime = new byte[]{bleData[0], bleData[1], bleData[2], 0x00, 0x00};
            byte[] groupBytes = new byte[3];
            byte[] startTimeBytes = new byte[2];
            byte[] endTimeBytes = new byte[2];
            int dataType = bleData[3] & 0xff;
            //初始化开始时间字节数组
            System.arraycopy(bleData, 4, tempStartTime, 3, 2);
            System.arraycopy(bleData, 4, startTimeBytes, 0, 2);
            // The loop starts at 1 because group 0 only seeds the first start time and type; each
            // record carries the total count n and its index m.
            for (int m = 1; m < dataGroupLength; m++) {
                System.arraycopy(bleData, 3 + 3 * m, groupBytes, 0, 3);
                LogUtil.e("bletrace", "oneGroupData data " + m + "=" + BitUtil.parseByte2HexStr(groupBytes));
                //取出结束范围的时间
                System.arraycopy(groupBytes, 1, dateBytes, 3, 2);
                System.arraycopy(groupBytes, 1, endTimeBytes, 0, 2);

                int deepSleepTotalTime = 0;
                int lightSleepTotalTime = 0;
                int awakeTotalTime = 0;
                startTime = BitUtil.bytesToDate(tempStartTime, 1);
                endTime = BitUtil.bytesToDate(dateBytes, 1);
                LogUtil.e("bletrace", "startDatebs " + BitUtil.parseByte2HexStr(tempStartTime));
                LogUtil.e("bletrace", "endDatebs " + BitUtil.parseByte2HexStr(dateBytes));
                Log.e("bletrace", "startDate="+startTime+"endDate="+endTime);
                // Segment minutes go into light, deep or awake according to the previous group's
                // type, 1, 2 or 0; any other type emits a record with all three totals at 0.
                if (dataType == 1) {
                    lightSleepTotalTime = (int) TimeUtil.dateDiffMinute(startTime, endTime);
                    // A negative difference means the segment crossed midnight, so the start is
                    // moved through TimeUtil.getCalculateDayWithMinute(startTime, -1) and the
                    // difference is recomputed.
                    if (lightSleepTotalTime < 0) {
                        startTime = TimeUtil.getCalculateDayWithMinute(startTime, -1);
                        lightSleepTotalTime = (int) TimeUtil.dateDiffMinute(startTime, endTime);
                    }

                    // This branch and the type-2 branch swap the code after measuring, so a type-1
                    // segment counted as light minutes is emitted with dataType 2, and type 2 with
                    // dataType 1; the type is reloaded from the group at the end of each pass.
                    dataType = 2;
                } else if (dataType == 2) {

                    deepSleepTotalTime = (int) TimeUtil.dateDiffMinute(startTime, endTime);
                    if (deepSleepTotalTime < 0) {
                        startTime = TimeUtil.getCalculateDayWithMinute(startTime, -1);
                        deepSleepTotalTime = (int) TimeUtil.dateDiffMinute(startTime, endTime);
                    }

                    dataType = 1;
                } else if (dataType == 0) {
                    awakeTotalTime = (int) TimeUtil.dateDiffMinute(startTime, endTime);
                    if (awakeTotalTime < 0) {
                        startTime = TimeUtil.getCalculateDayWithMinute(startTime, -1);
                        awakeTotalTime = (int) TimeUtil.dateDiffMinute(startTime, endTime);
                    }
                }

                // Here the reported day is the start date moved by TimeUtil.getCalculateDay(day,
                // 1); the other sleep decoder reports the start date unchanged.
                String day = BitUtil.bytesToDate(tempStartTime, 4);
                day = TimeUtil.getCalculateDay(day,1);

                Log.e("sleeptrace","day="+day+"startDate="+startTime+"endDate="+endTime+"dataType="+dataType+"deepTime="+deepSleepTotalTime+"lightTime="+lightSleepTotalTime+"awakeTime="+awakeTotalTime);
                Sleep sleep = new Sleep(day, dataGroupLength, m, startTime, endTime
                        , dataType, deepSleepTotalTime, lightSleepTotalTime, awakeTotalTime);

                String json = gson.toJson(sleep);
                if (sleepHistoryListener != null) {
                    sleepHistoryListener.onHistory(json);
                }
                //本段结束时间作为下一段的开始时间
                System.arraycopy(dateBytes, 0, tempStartTime, 0, 5);
                LogUtil.e("bletrace", "reset " + BitUtil.parseByte2HexStr(tempStartTime));
                // The type read here belongs to the segment that begins at this group's time and
                // is used by the next pass.
                dataType = groupBytes[0] & 0xff;
            }
        }
    }

    /**
     * Same layout and loop as parseHistorySleep, but type 2 counts as light and type 1 as deep,
     * the code is not swapped before emitting, and the day is not shifted.
     */
    private void parseMtkHistorySleep(byte[] bleData) {
        if (bleData == null) {
            Sleep sleep = new Sleep("", 0, 0, "", "", 0, 0, 0, 0);
            String json = gson.toJson(sleep);
            if (sleepHistoryListener != null) {
                sleepHistoryListener.onHistory(json);
            }
            return;
        }
        String startTime = "";
        String endTime = "";
        //L3中有多少组数据
        int dataGroupLength = (bleData.length - 3) / 3;
        //如果有数据
        Log.e("bletrace", "dataGroupLength="+dataGroupLength);
        if (dataGroupLength != 0) {
            byte[] dateBytes = new byte[]{bleData[0], bleData[1], bleData[2], 0x00, 0x00};
            byte[] tempStartTime = new byte[]{bleData[0], bleData[1], bleData[2], 0x00, 0x00};
            byte[] groupBytes = new byte[3];
            byte[] startTimeBytes = new byte[2];
            byte[] endTimeBytes = new byte[2];
            int dataType = bleData[3] & 0xff;
            //初始化开始时间字节数组
            System.arraycopy(bleData, 4, tempStartTime, 3, 2);
            System.arraycopy(bleData, 4, startTimeBytes, 0, 2);
            for (int m = 1; m < dataGroupLength; m++) {
                System.arraycopy(bleData, 3 + 3 * m, groupBytes, 0, 3);
                LogUtil.e("bletrace", "oneGroupData data " + m + "=" + BitUtil.parseByte2HexStr(groupBytes));
                //取出结束范围的时间
                System.arraycopy(groupBytes, 1, dateBytes, 3, 2);
                System.arraycopy(groupBytes, 1, endTimeBytes, 0, 2);

                int deepSleepTotalTime = 0;
                int lightSleepTotalTime = 0;
                int awakeTotalTime = 0;
                startTime = BitUtil.bytesToDate(tempStartTime, 1);
                endTime = BitUtil.bytesToDate(dateBytes, 1);
                LogUtil.e("bletrace", "startDatebs " + BitUtil.parseByte2HexStr(tempStartTime));
                LogUtil.e("bletrace", "endDatebs " + BitUtil.parseByte2HexStr(dateBytes));
                Log.e("bletrace", "startDate="+startTime+"endDate="+endTime);
                // The mapping is the reverse of parseHistorySleep, where type 1 counts as light.
                if (dataType == 2) {
                    lightSleepTotalTime = (int) TimeUtil.dateDiffMinute(startTime, endTime);
                    if (lightSleepTotalTime < 0) {
                        startTime = TimeUtil.getCalculateDayWithMinute(startTime, -1);
                        lightSleepTotalTime = (int) TimeUtil.dateDiffMinute(startTime, endTime);
                    }
                } else if (dataType == 1) {

                    deepSleepTotalTime = (int) TimeUtil.dateDiffMinute(startTime, endTime);
                    if (deepSleepTotalTime < 0) {
                        startTime = TimeUtil.getCalculateDayWithMinute(startTime, -1);
                        deepSleepTotalTime = (int) TimeUtil.dateDiffMinute(startTime, endTime);
                    }
                } else if (dataType == 0) {
                    awakeTotalTime = (int) TimeUtil.dateDiffMinute(startTime, endTime);
                    if (awakeTotalTime < 0) {
                        startTime = TimeUtil.getCalculateDayWithMinute(startTime, -1);
                        awakeTotalTime = (int) TimeUtil.dateDiffMinute(startTime, endTime);
                    }
                }

                // The day is the start date's day as stored, with no adjustment.
                String day = BitUtil.bytesToDate(tempStartTime, 4);


                Log.e("sleeptrace","day="+day+"startDate="+startTime+"endDate="+endTime+"dataType="+dataType+"deepTime="+deepSleepTotalTime+"lightTime="+lightSleepTotalTime+"awakeTime="+awakeTotalTime);
                Sleep sleep = new Sleep(day, dataGroupLength, m, startTime, endTime
                        , dataType, deepSleepTotalTime, lightSleepTotalTime, awakeTotalTime);

                String json = gson.toJson(sleep);
                if (sleepHistoryListener != null) {
                    sleepHistoryListener.onHistory(json);
                }
                //本段结束时间作为下一段的开始时间
                System.arraycopy(dateBytes, 0, tempStartTime, 0, 5);
                LogUtil.e("bletrace", "reset " + BitUtil.parseByte2HexStr(tempStartTime));
                dataType = groupBytes[0] & 0xff;
            }
        }
    }
    /**
     * Bytes 0 to 2 hold the date, bytes 7 and 8 the declared group count, and 3-byte groups (a
     * type byte and a 2-byte minute of day) start at offset 9. Runs of groups with the same type
     * are merged into one record each.
     */
    private void parseDaySleep(byte[] bleData) {
        if (bleData == null || bleData.length < 12) return;
        byte[] bzsSleep = new byte[2];
        byte[] startTimeBytes = new byte[]{bleData[0], bleData[1], bleData[2], 0x00, 0x00};
        byte[] endTimeBytes = new byte[]{bleData[0], bleData[1], bleData[2], 0x00, 0x00};
        System.arraycopy(bleData, 7, bzsSleep, 0, 2);
        // The declared count is clamped to what the bytes can hold; a 30-byte payload allows at
        // most (30 - 9) / 3 = 7 groups.
        int dataGroupLength = BitUtil.byte3ToInt(bzsSleep);
        int maxGroupLength = (bleData.length - 9) / 3;
        if (dataGroupLength > maxGroupLength) {
            dataGroupLength = maxGroupLength;
        }
        if (dataGroupLength == 0) return;
        byte[] tempByte = new byte[3];
        byte[] byteStopTime = new byte[2];
        // The first group's type and minute seed the first run.
        int dataType = bleData[9] & 0xff;
        System.arraycopy(bleData, 10, byteStopTime, 0, 2);

        int startTemp = BitUtil.byte3ToInt(byteStopTime);
        //当前连续同类型分组的个数
        int sameTypeCount = 1;
        // m runs one past the last group so the final run is flushed in the else branch.
        for (int m = 1; m <= dataGroupLength; m++) {
            if (m < dataGroupLength) {
                System.arraycopy(bleData, 3 * m + 9, tempByte, 0, 3);
                int t = tempByte[0] & 0xff;
                // A matching type only lengthens the current run; the run's length in groups
                // becomes its deep, light or awake total.
                if (dataType == t) {
                    sameTypeCount++;
                    continue;
                }

                System.arraycopy(tempByte, 1, byteStopTime, 0, 2);
            } else {
                //最后一段以最后一组的时间结束
                System.arraycopy(bleData, 3 * m + 7, byteStopTime, 0, 2);
            }
            int y = BitUtil.byte3ToInt(byteStopTime);
            // An inner run ends one minute before the next run starts, while the last run ends at
            // the last group's own minute. Groups (1,600), (1,601), (2,602) give light 10:00 to
            // 10:01 with total 2, then deep 10:02 to 10:02 with total 1.
            int endTemp = m < dataGroupLength ? y - 1 : y;

            int deepSleepTotalTime = 0;
            int lightSleepTotalTime = 0;
            int awakeTotalTime = 0;
            // Here 2 is deep, 1 light and 0 awake; any other type emits a record with all three
            // totals at 0.
            if (dataType == 2) {
                deepSleepTotalTime = sameTypeCount;
            } else if (dataType == 1) {
                lightSleepTotalTime = sameTypeCount;
            } else if (dataType == 0) {
                awakeTotalTime = sameTypeCount;
            }
            // Minutes of day are split into hour and minute bytes; 600 becomes 10 and 0.
            startTimeBytes[3] = (byte) (startTemp / (60));
            startTimeBytes[4] = (byte) ((startTemp % 60));
            endTimeBytes[3] = (byte) (endTemp / (60));
            endTimeBytes[4] = (byte) ((endTemp % 60));

            String startTime = BitUtil.bytesToDate(startTimeBytes, 1);
            String endTime = BitUtil.bytesToDate(endTimeBytes, 1);
            String day = BitUtil.bytesToDate(endTimeBytes, 4);
            Sleep sleep = new Sleep(day, 0, 0, startTime, endTime
                    , dataType, deepSleepTotalTime, lightSleepTotalTime, awakeTotalTime);
            String json = gson.toJson(sleep);
            if (sleepStatsNotifyListener != null) {
                sleepStatsNotifyListener.onNotify(json);
            }
            // The group that broke the run becomes the start of the next one, counted as 1 below.
            dataType = tempByte[0] & 0xff;
            startTemp = BitUtil.byte3ToInt(byteStopTime);

            sameTypeCount = 1;

        }
    }

    /**
     * 睡眠数据
     */
    private String parseSleep() {

        // body[0] selects the route (3 live while no callback is pending, 1 history), body[3..7]
        // and body[8..12] hold start and end dates, body[13..14] the count and body[15] the group
        // kind.
        String info = "";
        Sleep sleep;
        int dataType = body[1];                 //段次时间
        int type = body[2];                 //模式
        byte[] startTimeBytes = new byte[5];
        byte[] endTimeBytes = new byte[5];
        byte[] dataGroupLengthBytes = new byte[2];
        System.arraycopy(body, 3, startTimeBytes, 0, 5);
        System.arraycopy(body, 8, endTimeBytes, 0, 5);
        System.arraycopy(body, 13, dataGroupLengthBytes, 0, 2);
        String startTime = BitUtil.bytesToDate(startTimeBytes, 1);         //起始时间
        String endTime = BitUtil.bytesToDate(endTimeBytes, 1);         //结束时间
        int dataGroupLength = BitUtil.byte3ToInt(dataGroupLengthBytes);
        String sleepDate = BitUtil.bytesToDate(endTimeBytes, 4);        //睡眠时间
        byte timeGroupFlag = body[0];
        // Group kind 1 puts the count in deep, 2 in light and 3 in awake, a different numbering
        // from parseDaySleep.
        byte timeGroup = body[15]; // 分组标示
        byte timeOffset = body[11];
        // body[11] lies inside the end-date bytes, and a value of 32 or more moves the reported
        // day forward by one.
        if (timeOffset >= 32) {
            sleepDate = TimeUtil.getCalculateDay(sleepDate, 1);
        }
        int deep = 0;
        int light = 0;
        int woke = 0;
        if (timeGroup == 1) {
            deep = dataGroupLength;
        } else if (timeGroup == 2) {
            light = dataGroupLength;
        } else if (timeGroup == 3) {
            woke = dataGroupLength;
        }
        sleep = new Sleep(sleepDate, dataType, type, startTime, endTime, timeGroup, deep, light, woke);
        // The whole raw frame is attached as hex, not just the body.
        sleep.setS_sleep_data(BitUtil.parseByte2HexStr(data));
        String json = gson.toJson(sleep);
        // A flag other than 3 or 1 is only logged and returned.
        if (timeGroupFlag == 3) {
            if (bleCallback == null) {
                if (sleepNotifyListener != null) {
                    sleepNotifyListener.onNotify(json);
                }
            }
        } else if (timeGroupFlag == 1) {
            if (sleepHistoryListener != null) {
                sleepHistoryListener.onHistory(json);
            }
        }
        info = "睡眠数据：" + json;
        LogUtil.i(TAG, info);
        return json;
    }

    /**
     * 回复电池电量
     */
    private void parseBattery(byte[] bleData) {
        // The reply needs 2 bytes: level at index 0 and charge state at index 1, both stored
        // unsigned.
        SPUtil.put(mContext, DATA_BATTERY_NUM, bleData[0] & 0xff);
        SPUtil.put(mContext, DATA_BATTERY_STATE, bleData[1] & 0xff);
        Log.e("parseBattery", "num="+(bleData[0] & 0xff)+"state="+(bleData[1] & 0xff));
        if (actionListener != null) {
            // Code 1660 carries no payload here, so the listener must read level and state from
            // preferences; parseFirmware's battery branch sends the same code with a JSON payload
            // instead.
            actionListener.onAction(1660, null);
        }
    }

    /**
     * 固件版本、型号、平台及项目名
     */
    private String parseFirmwareVersion(byte[] bleData) {
        // bleData[0..2] hold the version, bleData[3] the platform, bleData[4..6] the model number,
        // and bytes from 11 on the project name; at least 7 bytes are read.
        byte[] typeBytes = new byte[3];
        System.arraycopy(bleData, 4, typeBytes, 0, 3);
        // Each version byte is printed unsigned and joined with dots, so 1, 2 and 3 give "1.2.3".
        String version = (bleData[0] & 0xff) + "." + (bleData[1] & 0xff) + "." + (bleData[2] & 0xff);
        SPUtil.put(mContext, DATA_FIRMWARE_VERSION, version);
        int type = BitUtil.byte3ToInt(typeBytes);
        String projectName = "";
        // The model is left-padded with zeros to four digits, so 52 becomes "0052"; numbers of
        // 10000 or more keep all their digits.
        String deviceType;
        //型号补足4位
        if (type < 10) {
            deviceType = "000" + type;
        } else if (type < 100) {
            deviceType = "00" + type;
        } else if (type < 1000) {
            deviceType = "0" + type;
        } else {
            deviceType = "" + type;
        }
        // The project name is decoded and stored only when bytes follow offset 11, so an older
        // name stays in preferences when the reply is shorter.
        if (bleData.length > 11) {
            byte[] nameBytes = new byte[bleData.length - 11];
            System.arraycopy(bleData, 11, nameBytes, 0, bleData.length - 11);
            String name = BitUtil.unicodeByte2String(nameBytes);
            // Model "0052" always stores an empty project name, whatever bytes were sent.
            if (!deviceType.equals("0052")) {
                projectName = name;
            }
            Log.e("bletrace", "projectName byte = " + BitUtil.parseByte2HexStr(nameBytes) + "project name=" + projectName);
            SPUtil.put(mContext, DATA_PROJECT_NAME, projectName);
        }
        SPUtil.put(mContext, DATA_FIRMWARE_TYPE, deviceType);
        // The same padded model string is stored under both the firmware-type and temperature-type
        // keys.
        SPUtil.put(mContext, DATA_TEMPERATURE_TYPE, deviceType);
        SPUtil.put(mContext, KEY_FIRMWARE_PLATFORM, bleData[3] & 0xff);
        Log.e("parseFirmwareVersion", "version= " + version + "type=" + deviceType);
        return deviceType;
    }

    /**
     * 固件信息
     */
    private String parseFirmware() {
        // body[0] selects the content: 0x05 version and model, 0x06 battery, 0x50 a correction
        // value; any other value returns an empty string.
        String json = "";
        int tr;
        int bh;
        tr = body[0];
        if (tr == 0x05) {
            byte[] bsTime = new byte[3];
            byte[] bsCode = new byte[2];
            System.arraycopy(body, 1, bsTime, 0, 3);
            // The model code and version come from fixed positions in data, the raw frame, not
            // from body.
            System.arraycopy(data, 11, bsCode, 0, 2);
            String strTime = BitUtil.bytesToDate(bsTime, 4);
            String strVersion = (data[7] & 0xFF) + "." + (data[8] & 0xFF) + "." + (data[9] & 0xFF);
            String deviceType = "";

            // Only when data[10] is 0x55 is the BCD code decoded; otherwise the firmware type
            // stays empty.
            if (data[10] == 0x55) {
                String strCode = BitUtil.bcd2Str(bsCode);
                StringBuilder stringBuilder = new StringBuilder();
                // Appends 4 minus the code length in zeros, so "52" becomes "0052" and a code of 4
                // or more digits gets none.
                for (int i = 4; i - strCode.length() > 0; i--) {
                    stringBuilder.append("0");
                }
                deviceType = stringBuilder.append(strCode).toString();
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("firmwareVersion", strVersion);
                jsonObject.put("firmwareType", deviceType);
                json = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.i(TAG, "固件信息：" + json);
        } else if (body[0] == 0x06) {
            int battery = 0;
            byte batteryR = 0;
            battery = body[7] & 0xff;
            batteryR = body[8];
            json = putIntsJson(new String[]{"battery", "batteryState"}, new int[]{battery, batteryR});
            if (actionListener != null) {
                actionListener.onAction(1660, json);
            }
            LogUtil.i(TAG, "固件信息：" + json);
        } else if (body[0] == 0x50) {
            bh = body[1];
            json = bh + "";
            if (hrCorrectingNotifyListener != null) {
                hrCorrectingNotifyListener.onNotify(json);
            }
            Log.i(TAG, "0x50:" + bh);
        }
        return json;
    }


    /**
     * 血压数据类型
     */
    private String parseBp() {
        // body[0] chooses the content: 0 current reading, 1 history record, 2 record count, 3 live
        // reading. An unknown type serializes an empty BloodPressure.
        BloodPressure bloodPressure;
        int bptype = body[0];
        bloodPressure = new BloodPressure();
        // Types 0 and 2 fill the object but are only returned; only type 1 and type 3 (with no
        // pending callback) reach a listener.
        switch (bptype) {
            case 0x00://0: 当前血压
                int hp = BitUtil.byteToInt(body[11]);
                int lp = BitUtil.byteToInt(body[12]);
                int hr = body[13] & 0xff;
                byte[] bsDate = new byte[6];
                System.arraycopy(body, 5, bsDate, 0, 6);
                bloodPressure.setBpDate(BitUtil.bytesToDate(bsDate, 0));
                bloodPressure.setBpDay(BitUtil.bytesToDate(bsDate, 4));
                bloodPressure.setBpHp(hp);
                bloodPressure.setBpLp(lp);
                bloodPressure.setBpHr(hr);
                LogUtil.e(TAG, "血压当前" + bloodPressure.toString());
                break;
            case 0x01://1:血压历史
                bloodPressure = getBloodPressure(bloodPressure);
                LogUtil.e(TAG, "血压历史" + bloodPressure.toString());
                break;
            case 0x02:   //2:血压包数
                byte[] by = new byte[2];
                System.arraycopy(body, 1, by, 0, 2);
                bloodPressure.setBpLength(BitUtil.byte3ToInt(by));
                break;
            case 0x03:   //3 实时测量
                bloodPressure = getBloodPressure(bloodPressure);
                break;
        }
        String json = gson.toJson(bloodPressure, BloodPressure.class);
        if (bptype == 3) {
            if (bleCallback == null) {
                if (bpNotifyListener != null) {
                    bpNotifyListener.onNotify(json);
                }
            }
        } else if (bptype == 1) {
            if (bpHistoryListener != null) {
                bpHistoryListener.onHistory(json);
            }
        }
        LogUtil.i(TAG, "血压数据" + json);
        return json;
    }

    /**
     * body[1..2] hold the count, body[3..4] the index, body[5..10] the date, body[11] and body[12]
     * two readings via BitUtil.byteToInt, and body[13] an unsigned rate.
     */
    private BloodPressure getBloodPressure(BloodPressure bloodPressure) {
        String startTime;
        int hp = BitUtil.byteToInt(body[11]);
        int lp = BitUtil.byteToInt(body[12]);
        int hr = body[13] & 0xff;
        byte[] bsStartTime = new byte[2];
        byte[] bsEndTime = new byte[2];
        byte[] bsDate = new byte[6];
        System.arraycopy(body, 1, bsStartTime, 0, 2);
        System.arraycopy(body, 3, bsEndTime, 0, 2);
        System.arraycopy(body, 5, bsDate, 0, 6);
        startTime = BitUtil.bytesToDate(bsDate, 0);
        String endTime = BitUtil.bytesToDate(bsDate, 4);
        // The passed object is replaced by a new one, so callers must use the return value.
        int length = BitUtil.byte3ToInt(bsStartTime);
        int num = BitUtil.byte3ToInt(bsEndTime);
        bloodPressure = new BloodPressure(startTime, endTime, length, num, hp, lp, hr);
        return bloodPressure;
    }

    /**
     * 分段计步，按小时返回每小时新增的步数
     */
    public void parseStepSection(byte[] bleData) {
        // A null payload produces a single record for hour 23 with zero steps, which the listener
        // gets in place of the 24 hourly records.
        if (bleData == null) {
            Sport sport = new Sport();
            sport.setStepNum(0);
            sport.setHour(23);
            String json = gson.toJson(sport);
            if (stepHistoryListener != null) {
                stepHistoryListener.onHistory(json);
            }
            return;
        }
        LogUtil.e("bletrace", "parseStepSection= " + BitUtil.parseByte2HexStr(bleData));
        byte[] bs1 = new byte[4];
        byte[] bStartTime = new byte[3];
        // Three date bytes, one skipped byte, then 24 cumulative 4-byte counts from offset 4, so
        // the payload needs 100 bytes.
        System.arraycopy(bleData, 0, bStartTime, 0, 3);
        String day = BitUtil.bytesToDate(bStartTime, 4);
        Sport sport = new Sport();
        int intUpNum = 0;
        // The Sport object is reused for every hour, but it is serialized before the next change,
        // so each emitted JSON is independent.
        for (int m = 0; m <= 23; m++) {
            System.arraycopy(bleData, m * 4 + 4, bs1, 0, 4);
            int step = BitUtil.byte4ToInt(bs1);
            Log.e("xtfcp", "bsStep=" + BitUtil.parseByte2HexStr(bs1) + "parseStepSection setp=" + step);
            sport.setStepDate(day);
            sport.setStepDay(day);
            Log.e("bletrace", "step="+step+"upNumber="+intUpNum);
            // Hourly values are rises over the highest count so far; 100, 250, 250, 400 give 100,
            // 150, 0, 150. A count below that highest yields 0 and does not lower it.
            if (step > intUpNum && step != 0) {
                sport.setStepNum(step - intUpNum);
                intUpNum = step;
            } else {
                sport.setStepNum(0);
            }
            sport.setHour(m);
            sport.setStepType(1);
            String json = gson.toJson(sport, Sport.class);
            LogUtil.i(TAG, "分段计步" + json);
            if (stepHistoryListener != null) {
                stepHistoryListener.onHistory(json);
            }
        }
    }

    /**
     * 压力数据
     * @param bleData 前3字节为日期，第4字节起为24个小时的压力值
     */
    public void parsePressureSection(byte[] bleData) {
        // A null payload produces one zero record for hour 23 instead of the usual 24.
        if (bleData == null) {
            Pressure pressure = new Pressure();
            pressure.setPressureNum(0);
            pressure.setHour(23);
            String json = gson.toJson(pressure);
            if (pressureHistoryListener != null) {
                pressureHistoryListener.onHistory(json);
            }
            return;
        }
        LogUtil.e("bletrace", "parsePressureSection= " + BitUtil.parseByte2HexStr(bleData));
        byte[] bStartTime = new byte[3];
        System.arraycopy(bleData, 0, bStartTime, 0, 3);
        String day = BitUtil.bytesToDate(bStartTime, 4);
        Pressure pressure = new Pressure();
        // Reads 24 single bytes from offset 4, so the payload needs 28 bytes.
        for (int m = 0; m <= 23; m++) {
            // Each pressure value is one unsigned byte, so the range is 0 to 255.
            int pressures = bleData[m + 4] & 0xff;
            Log.e("xtfcp", "parsePressureSection pressure=" + pressures);
            pressure.setPressureDate(day);
            pressure.setPressureDay(day);
            pressure.setPressureNum(pressures);
            // Hours are reported 1 to 24 here, while parseStepSection reports 0 to 23.
            pressure.setHour((m + 1));
            String json = gson.toJson(pressure, Pressure.class);
            LogUtil.i(TAG, "分段计步" + json);
            if (pressureHistoryListener != null) {
                pressureHistoryListener.onHistory(json);
            }
        }
    }

    /**
     * 获取最近7天的数据
     * 4~10为7天的数据
     * 特殊情况：未来的日期置0.
     * @param bleData
     */
    public void parseMet(byte[] bleData) {
        // There is no null check, and 7 bytes are read from offset 4, so the payload needs at
        // least 11 bytes.
        LogUtil.e("bletrace", "parseMet= " + BitUtil.parseByte2HexStr(bleData));
//        获取包年月日
        byte[] bStartTime = new byte[3];
        System.arraycopy(bleData, 0, bStartTime, 0, 3);
        String day = BitUtil.bytesToDate(bStartTime, 4);
        Met met = new Met();
        //获取最近一周的日期
        List<String> days = TimeUtil.getWeekToDay(0);
        // Dates come from TimeUtil.getWeekToDay(0), not from the payload, so entry m is paired
        // with the m-th date in that list.
        int iCount = 7;
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        for (int m = 0; m < iCount; m++) {
            int mets = bleData[m + 4] & 0xff;
            Log.e("xtfcp", "parseMet met="+mets+"days.get(i)="+days.get(m));
            met.setMetDate(days.get(m));
            met.setMetDay(days.get(m));
            // A date for which TimeUtil.compareNowYMD returns true is reported as 0 rather than
            // the device value.
            if(TimeUtil.compareNowYMD(days.get(m))){
                Log.e("xtfcp", "parseMet future day");
                met.setMetNum(0);
            }else {
                met.setMetNum(mets);
            }
            met.setMetIndex(m);
            String json = gson.toJson(met, Met.class);
            if (metHistoryListener != null) {
                metHistoryListener.onHistory(json);
            }
        }
    }

    /**
     * 找手机
     */
    private void findPhone() {
        if (actionListener != null) {
            actionListener.onAction(1601, null);
        }
    }

    /**
     * 停止找手机
     */
    private void stopFindPhone() {
        if (actionListener != null) {
            actionListener.onAction(1600, null);
        }
    }


    /**
     * 运动历史
     * @param bleData
     */
    private void parseHistorySport(byte[] bleData) {
        // A null payload produces one zeroed Sport record for the history listener.
        if (bleData == null) {
            Sport sport = new Sport("", "", 0, 0, 0, 0, 0, 0, 0, 0);
            String json = gson.toJson(sport, Sport.class);
            if (runHistoryListener != null) {
                runHistoryListener.onHistory(json);
            }
            return;
        }
        // Byte 0 is the sport type, bytes 1 to 6 the start, and then four 4-byte ints at offsets
        // 7, 11, 15 and 19 hold seconds, distance, calories and steps; byte 23 is a rate that is
        // only logged, so 24 bytes are needed.
        byte[] startTime = new byte[6];
        byte[] bs = new byte[4];
        //类型
        int sportType = bleData[0] & 255;
        System.arraycopy(bleData, 1, startTime, 0, 6);
        String stratTimeStr = BitUtil.bytesToDate(startTime, 0);
        String sportDayStr = BitUtil.bytesToDate(startTime, 4);
        System.arraycopy(bleData, 7, bs, 0, 4);
        // Integer division drops partial minutes; 3599 seconds count as 59.
        int sportTime = BitUtil.byte4ToInt(bs) / 60;
        System.arraycopy(bleData, 11, bs, 0, 4);
        float stepMileage = 0;
        // With the flag at 1, distance is the raw value divided by 1000; otherwise it is truncated
        // to two decimals below.
        if((int) SPUtil.get(mContext, "data_device_is_mtk", 0)==1){
            stepMileage = (float) (BitUtil.byte4ToInt(bs)) / 1000;
        }else{
            float tempStepMileage = (float) (BitUtil.byte4ToInt(bs)) / 1000;
            Log.e("bletrace", "tempStepMileage="+tempStepMileage);
            // BigDecimal is built from the float's text so ROUND_DOWN acts on the printed digits;
            // 1234 gives 1.234, which truncates to 1.23.
            BigDecimal bStepMileage = new BigDecimal(Float.toString(tempStepMileage));
            Float floStepMileage = bStepMileage.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
            stepMileage = floStepMileage;
        }
        System.arraycopy(bleData, 15, bs, 0, 4);
        // The division happens in int before conversion, so 12345 becomes 12.0, not 12.345.
        float stepCalorie = (BitUtil.byte4ToInt(bs) / 1000);
        System.arraycopy(bleData, 19, bs, 0, 4);
        int stepNum = BitUtil.byte4ToInt(bs);
        int bHeartRate = bleData[23] & 255;
        Sport sport;
        // Character 21 of the stored data_app_config string, or of the default shown when none is
        // stored, picks the step type: "1" gives 3, anything else 2.
        if (((String) SPUtil.get(mContext, "data_app_config", "1111111110000001110000001000001101001063000000000")).substring(21, 22).equals("1")) {
            sport = new Sport(stratTimeStr, sportDayStr, 1, 1, stepNum, stepMileage, stepCalorie, sportTime, 3, sportType);
        } else {
            sport = new Sport(stratTimeStr, sportDayStr, 1, 1, stepNum, stepMileage, stepCalorie, sportTime, 2, sportType);
        }
        String json = gson.toJson(sport, Sport.class);
        Log.e("bletrace", "sport result="+json);
        if (runHistoryListener != null) {
            runHistoryListener.onHistory(json);
        }
        Log.e("bletrace", "sportType="+sportType+"sportStartTime="+stratTimeStr+"sportDay="+sportDayStr+" sportTime="+sportTime+" stepMileage="+stepMileage+"stepCalorie="+stepCalorie+"stepNum="+stepNum+"heartRate="+bHeartRate);

    }

    /**
     * 运动数据
     * @return
     */
    private String parseSport() {
        // Fields are read from bit strings produced by BitUtil.bitToString, so the substring
        // positions below depend on its bit order.
        String s1 = "";
        int zt;
        int yddcsc;
        int sbh;
        int hb;
        int bushu;
        long timeStamp = 0;
        String btxh;
//      第一字节（0-3）运动类型（0-15），（4-7）指令状态
        String run_k = BitUtil.bitToString(body[0]);
        // Status takes string positions 4 to 7 and mode positions 0 to 3; status 3 is live, 1
        // history, and 2 carries only the record count.
        zt = Integer.parseInt(run_k.substring(4, 8), 2);
        yddcsc = Integer.parseInt(run_k.substring(0, 4), 2);
//      第2字节（6-7）分包序号
        run_k = BitUtil.bitToString(body[1]);
        // The last two bit positions of body[1] give a value from 0 to 3, stored later as step
        // type value plus 2.
        btxh = run_k.substring(6, 8);
        bushu = Integer.parseInt(btxh, 2);
//      第3字节（0-11）分包数量，（12-23）当前分包序号
        byte[] trs = new byte[3];
        System.arraycopy(body, 2, trs, 0, 3);
        run_k = BitUtil.bitToString(trs);
        // 24 bits from body[2..4] split into a 12-bit count and a 12-bit index, each up to 4095.
        sbh = Integer.parseInt(run_k.substring(0, 12), 2);
        hb = Integer.parseInt(run_k.substring(12, 24), 2);
//      第5字节起（0-4）保留，（5-21）步数，（22-38）卡路里，（39-55）里程
        byte[] trs1 = new byte[7];
        System.arraycopy(body, 5, trs1, 0, 7);
        run_k = BitUtil.bitToString(trs1);
        LogUtil.e(TAG, "sport bits == "+run_k);
        // 56 bits from body[5..11], with the first 5 skipped, give three 17-bit fields, so each
        // value tops out at 131071.
        int stepNum = Integer.parseInt(run_k.substring(5, 22), 2);
        int stepCal = Integer.parseInt(run_k.substring(22, 39), 2);
        int stepMile = Integer.parseInt(run_k.substring(39, 56), 2);
        byte[] timeByte = new byte[4];
        System.arraycopy(body, 12, timeByte, 0, 4);
        long timeStampOld = BitUtil.bytesToLong(timeByte);
        // Uses the same seconds-to-milliseconds conversion and raw zone offset as parseMicro.
        timeStamp = timeStampOld * 1000 - TimeZone.getDefault().getRawOffset();
        String strTime = BitUtil.timeStamp2Date(String.valueOf(timeStamp), "");
//      运动时长
        byte[] hisLenth = new byte[2];
        System.arraycopy(body, 16, hisLenth, 0, 2);
        int intHisLenth = BitUtil.byte3ToInt(hisLenth);

        Sport sport = new Sport();
        // Only statuses 1 and 3 fill the step fields; any other status leaves a mostly empty
        // Sport.
        if (zt == 3 || zt == 1) {
            sport.setStepNum(stepNum);
            sport.setStepMileage(stepMile);
            sport.setStepCalorie(stepCal);
            sport.setHisLength(sbh);
            sport.setHisCount(hb);
            Date date = new Date(timeStamp);
            sport.setStepDate(TimeUtil.getNowYMDHMSTime());
            sport.setStepDay(TimeUtil.getYMD(date));
            sport.setStepTime(intHisLenth);
            sport.setStepType(bushu + 2);
            sport.setSportMode(yddcsc);
        } else if (zt == 2) {
            sport.setHisLength(sbh);
        }
        s1 = gson.toJson(sport, Sport.class);
        // The live listener receives the Sport object itself, while the history listener gets the
        // JSON string.
        if (zt == 3) {
            if (runNotifyListener != null) {
                runNotifyListener.onNotify(sport);
            }
        } else if (zt == 1) {
            if (runHistoryListener != null) {
                runHistoryListener.onHistory(s1);
            }
        }
        LogUtil.i(TAG, "运动" + s1);
        return s1;
    }


    /**
     * Each setter keeps a single reference, so a later call replaces the earlier listener and
     * passing null stops that stream.
     */
    public void setSportNotifyListener(BleNotifyListener sportNotifyListener) {
        this.sportNotifyListener = sportNotifyListener;
    }

    public void setStepNotifyListener(BleNotifyListener stepNotifyListener) {
        this.stepNotifyListener = stepNotifyListener;
    }

    public void setRunNotifyListener(BleNotifyListener listener) {
        this.runNotifyListener = listener;
    }

    public void setSleepNotifyListener(BleNotifyListener sleepNotifyListener) {
        this.sleepNotifyListener = sleepNotifyListener;
    }

    public void setHrNotifyListener(BleNotifyListener hrNotifyListener) {
        this.hrNotifyListener = hrNotifyListener;
    }
    public void setHrAllDayNotifyListener(BleNotifyListener hrNotifyListener) {
        this.hrAllDayNotifyListener = hrNotifyListener;
    }
    public void setTemperatureNotifyListener(BleNotifyListener temperatureNotifyListener) {
        this.temperatureNotifyListener = temperatureNotifyListener;
    }
    public void setBloodSugarNotifyListener(BleNotifyListener listener) {
        this.bloodSugarNotifyListener = listener;
    }

    public void setMicroNotifyListener(BleNotifyListener microNotifyListener) {
        this.microNotifyListener = microNotifyListener;
    }

    public void setFatigueNotifyListener(BleNotifyListener fatigueNotifyListener) {
        this.fatigueNotifyListener = fatigueNotifyListener;
    }

    public void setEcgHrNotifyListener(BleNotifyListener ecgHrNotifyListener) {
        this.ecgHrNotifyListener = ecgHrNotifyListener;
    }

    public void setBpNotifyListener(BleNotifyListener bpNotifyListener) {
        this.bpNotifyListener = bpNotifyListener;
    }

    public void setBoNotifyListener(BleNotifyListener boNotifyListener) {
        this.boNotifyListener = boNotifyListener;
    }

    public void setActionListener(BleActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setPressureHistoryListener(BleHistoryListener pressureHistoryListener) {
        this.pressureHistoryListener = pressureHistoryListener;
    }

    public void setMetHistoryListener(BleHistoryListener metHistoryListener) {
        this.metHistoryListener = metHistoryListener;
    }

    public void setStepHistoryListener(BleHistoryListener stepHistoryListener) {
        this.stepHistoryListener = stepHistoryListener;
    }


    public void setRealTimeSynchronousListener(BleHistoryListener realTimeSynchronousListener) {
        this.realTimeSynchronousListener = realTimeSynchronousListener;
    }

    public void setRunHistoryListener(BleHistoryListener runHistoryListener) {
        this.runHistoryListener = runHistoryListener;
    }

    public void setSleepHistoryListener(BleHistoryListener sleepHistoryListener) {
        this.sleepHistoryListener = sleepHistoryListener;
    }

    public void setHrHistoryListener(BleHistoryListener hrHistoryListener) {
        this.hrHistoryListener = hrHistoryListener;
    }
    public void setHrAllDayHistoryListener(BleHistoryListener hrHistoryListener) {
        this.hrAllDayHistoryListener = hrHistoryListener;
    }
    public void setMicroHistoryListener(BleHistoryListener microHistoryListener) {
        this.microHistoryListener = microHistoryListener;
    }

    public void setBpHistoryListener(BleHistoryListener bpHistoryListener) {
        this.bpHistoryListener = bpHistoryListener;
    }

    public void setBoHistoryListener(BleHistoryListener boHistoryListener) {
        this.boHistoryListener = boHistoryListener;
    }

    public void setSleepStatsNotifyListener(BleNotifyListener sleepStatsNotifyListener) {
        this.sleepStatsNotifyListener = sleepStatsNotifyListener;
    }

    public void setHrCorrectingNotifyListener(BleNotifyListener hrCorrectingNotifyListener) {
        this.hrCorrectingNotifyListener = hrCorrectingNotifyListener;
    }

    public void setEcgNotifyListener(BleNotifyListener ecgNotifyListener) {
        this.ecgNotifyListener = ecgNotifyListener;
    }

    public void setHrBaseLineListener(BleNotifyListener hrBaseLineListener) {
        this.hrBaseLineListener = hrBaseLineListener;
    }

    /**
     * Fired by call-command key 0x0A.
     */
    public void setDialLoadFinishListener(HDFDialLoadFinishListener dialLoadFinishListener) {
        this.dialLoadFinishListener = dialLoadFinishListener;
    }

    public void setDeviceTypeListener(BleHistoryListener deviceTypeListener) {
        this.deviceTypeListener = deviceTypeListener;
    }

    public void setGeomagnetismNotifyListener(BleNotifyListener geomagnetismNotifyListener) {
        this.geomagnetismNotifyListener = geomagnetismNotifyListener;
    }

    /**
     * Fired with an empty string when setting key 0x57 arrives.
     */
    public void setConnectCallBluetoothNotifyListener(BleNotifyListener ccbNotifyListener) {
        this.ccbNotifyListener = ccbNotifyListener;
    }

    /**
     * A JSONException is only printed, and the text of the object as built so far is still
     * returned.
     */
    private String putIntJson(String key, int value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Keys and values pair by index, so values must be at least as long as keys; a failed put
     * stops the loop and keeps the pairs already added.
     */
    private String putIntsJson(String[] keys, int[] values) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (int m = 0; m < keys.length; m++) {
                jsonObject.put(keys[m], values[m]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private String putStringJson(String key, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    //定时心率测试开关
    public void setTimingHrTestListener(BleCallback listener) {
        this.timingHrTestListener = listener;
    }
}
