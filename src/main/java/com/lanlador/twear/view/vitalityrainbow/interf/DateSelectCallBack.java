/*
 * Callback that hands over a chosen date as one year-month-day string.
 */
package com.lanlador.twear.view.vitalityrainbow.interf;

/**
 * 时间选择回调
 */
public interface DateSelectCallBack {
    void result(String yearMonthDay);
}
