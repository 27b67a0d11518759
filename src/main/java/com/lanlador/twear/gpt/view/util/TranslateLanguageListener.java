package com.lanlador.twear.gpt.view.util;

/**
 * Listener of the translate language pair; the host activity only holds a field of it.
 */
public interface TranslateLanguageListener {
}
