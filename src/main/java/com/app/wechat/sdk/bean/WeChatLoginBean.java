/*
 * Serializable value object for a logged-in account, carried inside YCRespData to the callback of
 * SDKNetworkManager.checkLogin; plain getters and setters over seven String fields, with no
 * validation.
 */
package com.app.wechat.sdk.bean;

import java.io.Serializable;

public class WeChatLoginBean implements Serializable {

    private String uin; //微信uin
    private String wxid; //微信id
    private String nickName; //微信昵称
    private String mobile; //手机号
    private String alias;  //微信号
    /**
     * Held as a String; this class gives its values no meaning.
     */
    private String status; //状态
    /**
     * Has a getter and setter like the rest, but toString leaves it out.
     */
    private String url;

    public String getAlias() {
        return alias;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getStatus() {
        return status;
    }

    public String getUin() {
        return uin;
    }

    public String getUrl() {
        return url;
    }

    public String getWxid() {
        return wxid;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWxid(String wxid) {
        this.wxid = wxid;
    }

    /**
     * Lists every field except url; a field never set prints as the text null.
     */
    @Override
    public String toString() {
        return "WeChatLoginBean{" +
                "uin='" + uin + '\'' +
                ", wxid='" + wxid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", alias='" + alias + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
