/*
 * In-memory message item for translation, holding text, a type code, a message id, a reminder-time
 * string with its boolean state, and the language current for that message. It does not extend
 * DataSupport, so it is not a LitePal table row. Values go in through the six-argument constructor
 * or the setters and come out through matching getters.
 */
package com.lanlador.twear.gpt.bean;

public class FragmentTranslateMsgEntity {

    private int messageId; //消息id

    /**
     * Has no default, so it is null after the no-argument constructor.
     */
    private String message;  //信息内容

    private int msgType;      //消息类型

    private String reminderTime = "";  //消息提醒时间

    private boolean reminderTimeState;  //提醒时间状态

    private String currentLanguage = "";//当前语言

    public FragmentTranslateMsgEntity() {
    }

    /**
     * Sets every field, with messageId as the fourth argument; a null currentLanguage replaces the
     * empty-string default.
     */
    public FragmentTranslateMsgEntity(String message, int msgType, String reminderTime, int messageId, boolean reminderTimeState,String currentLanguage) {
        this.message = message;
        this.msgType = msgType;
        this.reminderTime = reminderTime;
        this.messageId = messageId;
        this.reminderTimeState = reminderTimeState;
        this.currentLanguage = currentLanguage;
    }

    public String getCurrentLanguage() {
        return currentLanguage;
    }

    public void setCurrentLanguage(String currentLanguage) {
        this.currentLanguage = currentLanguage;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public boolean isReminderTimeState() {
        return reminderTimeState;
    }

    public void setReminderTimeState(boolean reminderTimeState) {
        this.reminderTimeState = reminderTimeState;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(String reminderTime) {
        this.reminderTime = reminderTime;
    }
}
