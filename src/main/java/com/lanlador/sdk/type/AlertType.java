package com.lanlador.sdk.type;

/**
 * 类描述：告警类型
 **/
public enum AlertType {
    /**
     * Declaration order fixes each constant's ordinal(), so reordering changes ordinal values.
     */
    PHONE_ALERT,//电话告警
    SMS_ALERT,//短信告警
    APP_ALERT,//程序告警
}
