/*
 * Generic result callback: success with data, failure with a code and message, then completion.
 */
package com.app.wechat.sdk.data.callback;

public interface NetworkCallback<T> {
    void onSuccess(T data);
    void onFailure(int code,String mssage);
    void onComplete();
}
