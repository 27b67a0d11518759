/*
 * Declares one callback, result, which receives a chosen date as text.
 */
package com.lanlador.twear.view.cholesterol.interf;

public interface DateSelectCallBack {
    void result(String date);
}
