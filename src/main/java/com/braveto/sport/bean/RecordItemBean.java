/*
 * Holds one displayed record figure: a drawable resource id, a string resource id for its name,
 * and its text value, as bound by RecordItemAdapter.
 */
package com.braveto.sport.bean;

public class RecordItemBean {

    private int resId;
    private int nameId;
    private String value;

    public RecordItemBean() {
    }

    /**
     * Arguments come drawable first and name second, whatever order they are assigned in.
     */
    public RecordItemBean(int resId, int nameId, String value) {
        this.nameId = nameId;
        this.resId = resId;
        this.value = value;
    }

    public int getResId() {
        return resId;
    }

    public int getNameId() {
        return nameId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public String getValue() {
        return value;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
