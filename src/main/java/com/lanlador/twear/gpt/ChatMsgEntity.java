/*
 * Holds one chat list entry: its text, a type code (0 welcome, 1 answer, 2 user message as used by
 * ChatActivity and the adapter), whether the re-ask control shows, and a reminder time that
 * defaults to empty, meaning no reminder.
 */
package com.lanlador.twear.gpt;

public class ChatMsgEntity {
	private String message;
	private int msgType;
	private boolean isReAsk;
	private String reminderTime = "";


	public ChatMsgEntity() {
	}

	public ChatMsgEntity(boolean isReAsk,String message,int msgType,String reminderTime){
		this.isReAsk = isReAsk;
		this.message = message;
		this.msgType = msgType;
		this.reminderTime = reminderTime;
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

	public boolean getReAsk() {
		return isReAsk;
	}

	public void setReAsk(boolean reAsk) {
		isReAsk = reAsk;
	}

	public void setReminderTime(String reminderTime) {
		this.reminderTime = reminderTime;
	}

	public String getReminderTime() {
		return reminderTime;
	}

}
