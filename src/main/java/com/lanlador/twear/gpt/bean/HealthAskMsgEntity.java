/*
 * In-memory message item for the health ask flow, holding text, a type code, a message id and a
 * reminder-time string with a boolean state. It is a plain object, not a DataSupport subclass,
 * with the same fields as FragmentAskMsgEntity except the AI model value.
 */
package com.lanlador.twear.gpt.bean;

public class HealthAskMsgEntity {

    private int messageId; //消息id

    /**
     * Is null after the no-argument constructor, since no default is given.
     */
    private String message;  //信息内容

    private int msgType;      //消息类型

    private String reminderTime = "";  //消息提醒时间

    private boolean reminderTimeState;  //提醒时间状态

    public HealthAskMsgEntity() {
    }

    /**
     * messageId is the fourth argument even though it is the first field.
     */
    public HealthAskMsgEntity(String message, int msgType, String reminderTime, int messageId, boolean reminderTimeState) {
        this.message = message;
        this.msgType = msgType;
        this.reminderTime = reminderTime;
        this.messageId = messageId;
        this.reminderTimeState = reminderTimeState;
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

    public int getMsgType() {
        return msgType;
    }

    public String getReminderTime() {
        return reminderTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setReminderTime(String reminderTime) {
        this.reminderTime = reminderTime;
    }
}
