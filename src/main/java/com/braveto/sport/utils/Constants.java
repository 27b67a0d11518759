/*
 * Defines integer codes for sport modes in two separate sets, app-side values 1001 to 1005 and
 * firmware-side values 1 to 5, plus minimum duration and distance thresholds.
 */
package com.braveto.sport.utils;

/**
 * 项目常量类
 */
public class Constants {
    public static final int RUN_MODE    =   1001;
    public static final int STEP_MODE   =   1002;
    public static final int BIKE_MODE   =   1003;
    public static final int WALK_MODE   =   1004;
    public static final int CLIMB_MODE  =   1005;

    public static final int MIN_MINUTE  =   2;
    public static final int MIN_DISTANCE  =   500;//米

    //固件支持的运动界面
    //Transport Sport Firmware
    public static final int TRANS_RUN_MODE = 0x1;//固件支持跑步
    public static final int TRANS_STEP_MODE = 0x2;//固件支持计步
    /**
     * The two sets order walking and cycling differently: the app has bike 1003 and walk 1004, but
     * the firmware has walk 3 and bike 4, so mapping between them cannot just subtract 1000.
     */
    public static final int TRANS_WALK_MODE = 0x3;//固件支持步行
    public static final int TRANS_BIKE_MODE = 0x4;//固件支持骑行
    public static final int TRANS_CLIMB_MODE = 0x5;//固件支持登山
}
