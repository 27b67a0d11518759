package com.lanlador.twear.common;

/**
 * Message posted on EventBus between screens, services and fragments: a code ("what") and an
 * optional payload.
 */
public class EventMessage {

    private final int what;
    private final Object object;

    public EventMessage(int what) {
        this(what, null);
    }

    public EventMessage(int what, Object object) {
        this.what = what;
        this.object = object;
    }

    public int getWhat() {
        return what;
    }

    public Object getObject() {
        return object;
    }

    /** The payload as text, as eventSend(what, text) posts it. */
    public String getMsg() {
        return object == null ? null : object.toString();
    }
}
