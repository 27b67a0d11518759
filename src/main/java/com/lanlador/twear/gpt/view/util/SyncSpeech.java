package com.lanlador.twear.gpt.view.util;

/**
 * The translation of a question spoken on the watch, with its target language code.
 */
public interface SyncSpeech {
    void syncLanguageAndResult(String language, String result);
}
