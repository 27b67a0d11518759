/*
 * Lists the three find-related actions used in device-finding requests.
 */
package com.lanlador.sdk.type;

/**
 * 类描述：查找类型
 **/
public enum FindType {
    FIND_DEVICE,
    CANCLE_FIND_DEVICE,
    AFFIRM_FIND;
}
