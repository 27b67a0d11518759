package com.braveto.sport.widget.expandablerecyclerview.models;

import java.util.List;

/**
 * A titled group of child items, shown as one header row and, when expanded, one row per item.
 */
public class ExpandableGroup<T> {

    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }
}
