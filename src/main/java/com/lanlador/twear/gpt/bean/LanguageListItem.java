/*
 * Holds one language name for the translation picker; the name is fixed at construction.
 */
package com.lanlador.twear.gpt.bean;

/**
 * A language offered for translation.
 */
public class LanguageListItem {

    private String name;

    public LanguageListItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
