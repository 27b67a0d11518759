package com.app.wechat.sdk.bean;

import java.io.Serializable;

/**
 * A downloaded voice message: the silk file, Base64.
 */
public class WeChatDownloadMessageBean implements Serializable {
    private String base64;

    public String getBase64() {
        return base64;
    }
}
