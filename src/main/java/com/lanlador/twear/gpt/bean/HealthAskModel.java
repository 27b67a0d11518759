/*
 * LitePal-persisted record of one asked question and its reply, with a reminder-time string.
 * Extending DataSupport lets instances be saved and queried as rows. It has the same fields as
 * FragmentAskModel minus the AI model value, and toString lists its four fields.
 */
package com.lanlador.twear.gpt.bean;

import org.litepal.crud.DataSupport;

/**
 * 提问用户提问信息Model
 */
public class HealthAskModel extends DataSupport {

    private int id;//主键id

    private String sendMessage = "";

    private String receiveMessage = "";

    private String reminderTime = "";

    public HealthAskModel() {
    }

    /**
     * Assigns all four fields as given, so null text arguments override the empty-string defaults.
     */
    public HealthAskModel(int id, String sendMessage, String receiveMessage, String reminderTime) {
        this.id = id;
        this.sendMessage = sendMessage;
        this.receiveMessage = receiveMessage;
        this.reminderTime = reminderTime;
    }

    public int getId() {
        return id;
    }

    public String getSendMessage() {
        return sendMessage;
    }

    public String getReceiveMessage() {
        return receiveMessage;
    }

    public String getReminderTime() {
        return reminderTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSendMessage(String sendMessage) {
        this.sendMessage = sendMessage;
    }

    public void setReceiveMessage(String receiveMessage) {
        this.receiveMessage = receiveMessage;
    }

    public void setReminderTime(String reminderTime) {
        this.reminderTime = reminderTime;
    }

    /**
     * Appends fields in declaration order; null strings print as null, and embedded quotes are not
     * escaped.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("HealthAskModel{");
        sb.append("id=").append(id);
        sb.append(", sendMessage='").append(sendMessage).append('\'');
        sb.append(", receiveMessage=").append(receiveMessage);
        sb.append(", reminderTime='").append(reminderTime).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
