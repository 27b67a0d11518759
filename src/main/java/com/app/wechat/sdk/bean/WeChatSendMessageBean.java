/*
 * Serializable result of a send request, the payload type that postText, postImage and postVoice
 * in SDKNetworkManager deliver inside YCRespData; plain accessors, no logic.
 */
package com.app.wechat.sdk.bean;

import java.io.Serializable;

public class WeChatSendMessageBean implements Serializable {
    private String toWxid; //微信id
    /**
     * A long with no unit fixed in this class; it is 0 when unset.
     */
    private long createTime; //创建时间
    /**
     * Two message ids are kept side by side as Strings; nothing here links newMsgId to msgId.
     */
    private String newMsgId;
    private String msgId;
    /**
     * A primitive int, so it reads 0 when absent.
     */
    private int type; //消息类型

    public long getCreateTime() {
        return createTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getNewMsgId() {
        return newMsgId;
    }

    public String getToWxid() {
        return toWxid;
    }

    public int getType() {
        return type;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setNewMsgId(String newMsgId) {
        this.newMsgId = newMsgId;
    }

    public void setToWxid(String toWxid) {
        this.toWxid = toWxid;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "WeChatSendMessageBean{" +
                "toWxid='" + toWxid + '\'' +
                ", createTime=" + createTime +
                ", newMsgId='" + newMsgId + '\'' +
                ", msgId='" + msgId + '\'' +
                ", type=" + type +
                '}';
    }
}
