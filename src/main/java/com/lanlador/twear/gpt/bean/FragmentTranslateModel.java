/*
 * LitePal row of one translation: the text sent, the reply received, a reminder time and the
 * chosen language, with id as LitePal's key.
 */
package com.lanlador.twear.gpt.bean;

import org.litepal.crud.DataSupport;

/**
 * One translation request and its answer.
 */
public class FragmentTranslateModel extends DataSupport {

    /**
     * No setter, because LitePal owns the key; a new object reads 0 here.
     */
    private int id;
    private String sendMessage;
    private String receiveMessage;
    /**
     * Kept as text rather than a time type, so its format is whatever the caller stores.
     */
    private String reminderTime;
    private String currentLanguage;

    public FragmentTranslateModel() {
    }

    public int getId() {
        return id;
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

    public String getCurrentLanguage() {
        return currentLanguage;
    }

    public void setCurrentLanguage(String currentLanguage) {
        this.currentLanguage = currentLanguage;
    }
}
