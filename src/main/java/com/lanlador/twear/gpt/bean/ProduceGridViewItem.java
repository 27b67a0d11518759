/*
 * Plain value for one grid icon cell, holding an image id, an item number and a text label; it is
 * not persisted.
 */
package com.lanlador.twear.gpt.bean;

/**
 * GridView图标Item
 */
public class ProduceGridViewItem {

    private int imageId;

    private int whichItem;

    private String content;

    /**
     * This is the only constructor, so every instance starts with all three values supplied.
     */
    public ProduceGridViewItem(int imageId, int whichItem, String content) {
        this.imageId = imageId;
        this.whichItem = whichItem;
        this.content = content;
    }

    public int getImageId() {
        return imageId;
    }

    public int getWhichItem() {
        return whichItem;
    }

    public String getContent() {
        return content;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setWhichItem(int whichItem) {
        this.whichItem = whichItem;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
