/*
 * Persistable record of one ask exchange, pairing the sent text with the received reply, a
 * reminder-time string and an integer AI model value. Extending LitePal's DataSupport lets
 * instances be saved and queried as table rows. Fields are read and written only through plain
 * getters and setters, and toString renders all five for inspection.
 */
package com.lanlador.twear.gpt.bean;

import org.litepal.crud.DataSupport;

public class FragmentAskModel extends DataSupport {

    private int id;//主键id

    private String sendMessage = "";

    private String receiveMessage = "";

    private String reminderTime = "";

    private int aiModel = 0;//AI模型值

    public FragmentAskModel() {
    }

    /**
     * Leaves aiModel at 0, and passing null for a text argument replaces its empty-string default.
     */
    public FragmentAskModel(int id, String sendMessage, String receiveMessage, String reminderTime) {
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

    public void setAiModel(int aiModel) {
        this.aiModel = aiModel;
    }

    public int getAiModel() {
        return aiModel;
    }

    /**
     * Builds the text in field order; null strings print as null, and no characters inside the
     * values are escaped.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("FragmentAskModel{");
        sb.append("id=").append(id);
        sb.append(", sendMessage='").append(sendMessage).append('\'');
        sb.append(", receiveMessage=").append(receiveMessage);
        sb.append(", reminderTime='").append(reminderTime).append('\'');
        sb.append(", aiModel='").append(aiModel).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
