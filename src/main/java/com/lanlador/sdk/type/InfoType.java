package com.lanlador.sdk.type;

/**
 * 类描述：查询运动数据类型
 **/
public enum InfoType {
    /**
     * Declaration order fixes ordinal(), so inserting a constant shifts later ones.
     */
    CURRENT_INFO,//查询当前运动信息
    HISTORY_INFO,//查询所有运动历史信息
    HISTORY_NUM,//查询指定的运动历史记录
    HISTORY_TESTDATA;//查询指定测试假数据
}
