package com.lanlador.twear.common;

/**
 * Events of the AI chat lists: the typing animation of an answer, and the add-reminder, share and
 * ask-again buttons of an entry.
 */
public interface OnGptItemClickListener {

    void onTypeStart();

    void onTypeOver();

    void onTypeCurrentText(String currentText);

    // ChatMsgViewAdapter calls the one-argument form, the fragment adapters pass the entry's
    // reminder state as well; a listener overrides the form its adapter calls.
    default void onAdd(int position) {
    }

    default void onAdd(int position, boolean reminderTimeState) {
    }

    void onShare(int position);

    void onReAsk(int position);
}
