/*
 * LitePal row of a to-do reminder tied to one AI answer, holding its title, text, due time and an
 * on/off state.
 */
package com.lanlador.twear.gpt.bean;

import org.litepal.crud.DataSupport;

/**
 * A to-do reminder made from an AI answer: msgId is the answer's row, type its source screen, time
 * "yyyy-MM-dd HH:mm".
 */
public class ToDoReminderModel extends DataSupport {

    /**
     * LitePal's key, readable only.
     */
    private int id;
    private int type;
    /**
     * Links the reminder back to the answer row it was made from.
     */
    private int msgId;
    private String title;
    private String content;
    /**
     * Stored as text in the form yyyy-MM-dd HH:mm, so sorting the strings sorts by time.
     */
    private String time;
    private boolean state;

    public ToDoReminderModel() {
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
