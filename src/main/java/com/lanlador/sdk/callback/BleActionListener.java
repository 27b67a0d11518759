/*
 * Generic listener that receives an int type code together with a payload of type T.
 */
package com.lanlador.sdk.callback;

public interface BleActionListener<T> {
     void onAction(int type,T bytes);
}
