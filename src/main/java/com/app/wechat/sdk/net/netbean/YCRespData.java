package com.app.wechat.sdk.net.netbean;

import java.io.Serializable;

/**
 * One relay answer, after DataGsonResponseBodyConverter has opened its encrypted data. code 200
 * is success.
 */
public class YCRespData<T> implements Serializable {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
