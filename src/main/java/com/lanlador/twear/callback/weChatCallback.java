package com.lanlador.twear.callback;

/**
 * What SyncWeChat reports from the WeChat bridge.
 */
public interface weChatCallback {
    void onInitSuccess();

    void onQrResult(String qrData);

    void onLoginUserInfo(String headImgUrl, String nickName);

    /**
     * direction is 1 for a message received from wxId, 0 for one this account sent to wxId.
     */
    void onReceiveMessage(String content, String wxId, int direction, String nickName);

    void sendWechatMsgStatus(int status);

    void onExit(int status);
}
