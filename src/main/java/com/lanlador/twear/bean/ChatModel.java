/*
 * LitePal row for one chat exchange: the message sent, the reply received, a reminder time string
 * and a reAsk flag. Only a no-argument constructor exists, so each field is filled through its
 * setter before the row is saved.
 */
package com.lanlador.twear.bean;

import org.litepal.crud.DataSupport;

/**
 * One question/answer of the single-turn AI chat.
 */
public class ChatModel extends DataSupport {

    /**
     * LitePal fills id as the primary key; no accessor exposes it.
     */
    private int id;
    private String sendMessage;
    private String receiveMessage;
    private String reminderTime;
    private boolean reAsk;

    public ChatModel() {
    }

    public String getSendMessage() {
        return sendMessage;
    }

    public void setSendMessage(String sendMessage) {
        this.sendMessage = sendMessage;
    }

    public String getReceiveMessage() {
        return receiveMessage;
    }

    public void setReceiveMessage(String receiveMessage) {
        this.receiveMessage = receiveMessage;
    }

    public String getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(String reminderTime) {
        this.reminderTime = reminderTime;
    }

    public boolean getReAsk() {
        return reAsk;
    }

    public void setReAsk(boolean reAsk) {
        this.reAsk = reAsk;
    }
}
