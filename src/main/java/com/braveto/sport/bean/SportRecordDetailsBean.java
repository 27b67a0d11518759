/*
 * Holds an icon resource, a caption, a shown value and an optional unit for one row of a detail
 * page; the fields are set only through the constructors.
 */
package com.braveto.sport.bean;

/**
 * One figure of a workout's detail page.
 */
public class SportRecordDetailsBean {

    private int imgId;
    private String title;
    private String value;
    private String unit;

    /**
     * Leaves unit null, for a figure shown without a unit.
     */
    public SportRecordDetailsBean(int imgId, String title, String value) {
        this.imgId = imgId;
        this.title = title;
        this.value = value;
    }

    public SportRecordDetailsBean(int imgId, String title, String value, String unit) {
        this.imgId = imgId;
        this.title = title;
        this.value = value;
        this.unit = unit;
    }

    public int getImgId() {
        return imgId;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }
}
