package com.lanlador.twear;

/**
 * Static final primitives and string literals are compile-time constants, inlined into callers, so
 * changing them requires recompiling the users.
 */
public class ConfigurationParameter {

    /**
     * 是否指定地图配置
     */
    public static final boolean Is_appoint_map = false;

    /**
     *模糊查询指定的地图
     */
    public static final String Appoint_map = "google";

    /**
     * 发布平台 默认是应用宝  HuaWei Official华为 XiaoMi小米 Official官网...
     */
    public static final String publishPlatform = "YinYongBao";
    //true 为根据gps是否支持来开启室外运动  false为按照手表是否连接来位判断是否开启室外运动
    public static final boolean Is_startOutdoorsSport_accordingGpsSignal = true;
}
