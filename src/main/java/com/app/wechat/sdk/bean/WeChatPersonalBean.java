/*
 * Serializable profile object, the payload type that SDKNetworkManager.getPersonal delivers inside
 * YCRespData. It holds twelve fields with matching getters and setters and no logic of its own.
 * Eleven fields are Strings that default to null when unset. sex is the only primitive, so it
 * reads 0 when absent. toString writes out every field.
 */
package com.app.wechat.sdk.bean;

import java.io.Serializable;

public class WeChatPersonalBean implements Serializable {
    /**
     * Kept apart from regCountry; the two are set independently and nothing here relates them.
     */
    private String country; //国家
    private String signature; //个性签名
    private String snsBgImg; //朋友圈背景图
    private String nickName; //微信昵称
    /**
     * A primitive int, so it is 0 when never set, while the String fields are null; this class
     * maps no number to a meaning.
     */
    private int sex; //性别
    private String mobile; //手机号
    private String alias; //微信号
    private String wxid; //微信id
    private String uin; //微信uin
    /**
     * One of two head image addresses of different sizes, each set on its own with no fallback
     * between them.
     */
    private String smallHeadImgUrl; //头像地址小
    private String bigHeadImgUrl; //头像地址大
    private String regCountry; //注册国家

    public String getAlias() {
        return alias;
    }

    public String getBigHeadImgUrl() {
        return bigHeadImgUrl;
    }

    public String getCountry() {
        return country;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRegCountry() {
        return regCountry;
    }

    public int getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getSmallHeadImgUrl() {
        return smallHeadImgUrl;
    }

    public String getSnsBgImg() {
        return snsBgImg;
    }

    public String getUin() {
        return uin;
    }

    public String getWxid() {
        return wxid;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBigHeadImgUrl(String bigHeadImgUrl) {
        this.bigHeadImgUrl = bigHeadImgUrl;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRegCountry(String regCountry) {
        this.regCountry = regCountry;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSmallHeadImgUrl(String smallHeadImgUrl) {
        this.smallHeadImgUrl = smallHeadImgUrl;
    }

    public void setSnsBgImg(String snsBgImg) {
        this.snsBgImg = snsBgImg;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public void setWxid(String wxid) {
        this.wxid = wxid;
    }

    /**
     * Includes contact data such as mobile and both image addresses, so logging this object writes
     * them out in full.
     */
    @Override
    public String toString() {
        return "WeChatPersonalBean{" +
                "country='" + country + '\'' +
                ", signature='" + signature + '\'' +
                ", snsBgImg='" + snsBgImg + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sex=" + sex +
                ", mobile='" + mobile + '\'' +
                ", alias='" + alias + '\'' +
                ", wxid='" + wxid + '\'' +
                ", uin='" + uin + '\'' +
                ", smallHeadImgUrl='" + smallHeadImgUrl + '\'' +
                ", bigHeadImgUrl='" + bigHeadImgUrl + '\'' +
                ", regCountry='" + regCountry + '\'' +
                '}';
    }
}
