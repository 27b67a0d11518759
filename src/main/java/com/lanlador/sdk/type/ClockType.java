package com.lanlador.sdk.type;

/**
 * 类描述：闹钟设置类型
 **/
public enum ClockType {
    /**
     * Only two modes; declaration order fixes each constant's ordinal() value.
     */
    SET_CLOCK,//设置闹钟
    GET_CLOCK;//获取闹钟
}
