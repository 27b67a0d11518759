/*
 * In-memory message item for the ask flow, carrying text, a type code, a message id, a
 * reminder-time string with a boolean state, and an AI model value. It does not extend
 * DataSupport, so unlike FragmentAskModel it is not persisted by LitePal; callers fill it through
 * the constructor or the setters.
 */
package com.lanlador.twear.gpt.bean;

public class FragmentAskMsgEntity {

    private int messageId; //消息id

    /**
     * Has no default, so it is null after the no-argument constructor until setMessage is called.
     */
    private String message;  //信息内容

    private int msgType;      //消息类型

    private String reminderTime = "";  //消息提醒时间

    private boolean reminderTimeState;  //提醒时间状态

    private int aiModel = 0;//AI模型值

    public FragmentAskMsgEntity() {
    }

    /**
     * Arguments come in a different order from the fields, with messageId fourth; aiModel is not
     * set here and stays 0.
     */
    public FragmentAskMsgEntity(String message, int msgType, String reminderTime, int messageId, boolean reminderTimeState) {
        this.message = message;
        this.msgType = msgType;
        this.reminderTime = reminderTime;
        this.messageId = messageId;
        this.reminderTimeState = reminderTimeState;
    }

    public boolean isReminderTimeState() {
        return reminderTimeState;
    }

    public void setReminderTimeState(boolean reminderTimeState) {
        this.reminderTimeState = reminderTimeState;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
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

    public void setAiModel(int aiModel) {
        this.aiModel = aiModel;
    }

    public int getAiModel() {
        return aiModel;
    }
}
