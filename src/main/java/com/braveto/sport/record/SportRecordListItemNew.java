package com.braveto.sport.record;

/**
 * One entry of the record type popup: icon, name and the sport mode it filters by (0 = all).
 */
public class SportRecordListItemNew {

    private int imageId;
    private String typeName;
    private int sportMode;

    public SportRecordListItemNew() {
    }

    public SportRecordListItemNew(int imageId, String typeName, int sportMode) {
        this.imageId = imageId;
        this.typeName = typeName;
        this.sportMode = sportMode;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getSportMode() {
        return sportMode;
    }

    public void setSportMode(int sportMode) {
        this.sportMode = sportMode;
    }
}
