package com.app.wechat.sdk.bean;

import java.io.Serializable;

/**
 * The relay's answer to a device: whether it may log in, the channel it serves it on ("2"
 * gssdWeChat) and where its message push server listens.
 */
public class DeviceAuthorizedBean implements Serializable {
    private boolean authorized;
    private String replyType;
    private String natsUrl;

    public boolean isAuthorized() {
        return authorized;
    }

    public String getReplyType() {
        return replyType;
    }

    public String getNatsUrl() {
        return natsUrl;
    }
}
