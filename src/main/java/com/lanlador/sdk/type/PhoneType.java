package com.lanlador.sdk.type;

/**
 * 类描述：来电号码
 **/
public enum PhoneType {
    /**
     * Declaration order fixes ordinal(), so inserting a constant shifts later ones.
     */
    PHONE_NUMBER,//号码
    PHONE_NAME,//联系人姓名
}
