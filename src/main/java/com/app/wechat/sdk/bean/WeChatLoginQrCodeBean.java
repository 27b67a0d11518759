package com.app.wechat.sdk.bean;

import java.io.Serializable;

/**
 * A login code from the relay: qrData is what the QR shows, uuid names the code when polling,
 * appId and token the relay's slot for this device's account.
 */
public class WeChatLoginQrCodeBean implements Serializable {
    private String appId;
    private String uuid;
    private String token;
    private String qrData;

    public String getAppId() {
        return appId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getToken() {
        return token;
    }

    public String getQrData() {
        return qrData;
    }
}
