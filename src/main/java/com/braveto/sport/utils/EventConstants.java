/*
 * Gathers shared values: keys for the app_data configuration file, integer codes for
 * location-accuracy, screenshot and sport-change events, a digit string holding the default app
 * configuration, and a share-picture folder built by appending "/share/" to Android's Pictures
 * directory name.
 */
package com.braveto.sport.utils;

import android.os.Environment;

/**
 * 项目事件相关常量
 */
public class EventConstants {
    /**
     * 配置文件名
     */
    public static final String FILE_NAME = "app_data";

    /**
     * 配置文件KEY
     */
    public static final String DATA_SETTING_UNIT="data_setting_unit";//设置单位

    /**
     * These keys are plain strings in one file, so each must stay distinct, or entries would
     * overwrite one another.
     */
    public static final String DATA_APP_CONFIG = "data_app_config";//软件配置

    public static final String DATA_FIRMWARE_TYPE="data_firmware_type";//固件类型

    /**
     * 定位精度状态变化
     */
    public static final int ACCURACY_STATUS_CHANGE = 0x1770;

    //运动截图
    public static final int SPORT_SCREEN_SHOT = 0xAEB;

    //运动切换
    public static final int SPORT_CHANGED = 0xAEC;


    /**
     * 默认APP的配置文件
     */
    public static final String DEFAULT_CONFIG = "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000";

    /**
     * 保存分享图片的文件夹
     */
    public static final String HOME_SHARE_PICTURE = Environment.DIRECTORY_PICTURES + "/share/";

}
