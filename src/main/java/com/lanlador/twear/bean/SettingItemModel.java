/*
 * Stores one settings item as a LitePal row: which item it is, its position, and whether it is
 * added. The getters and setters only copy values, and getOrder and setOrder read and write the
 * ItemOrder field.
 */
package com.lanlador.twear.bean;

import org.litepal.crud.DataSupport;

public class SettingItemModel extends DataSupport {
    private int id;
    private int whichItem;
    /**
     * LitePal names the column after the field, so this is stored as ItemOrder. A field called
     * order would clash with the SQL keyword ORDER.
     */
    private int ItemOrder;
    private boolean added;

    public SettingItemModel() {
    }

    public SettingItemModel(int whichItem, int ItemOrder, boolean added) {
        this.whichItem = whichItem;
        this.ItemOrder = ItemOrder;
        this.added = added;
    }

    /**
     * Leaves ItemOrder at 0.
     */
    public SettingItemModel(int whichItem, boolean added) {
        this.whichItem = whichItem;
        this.added = added;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWhichItem() {
        return whichItem;
    }

    public void setWhichItem(int whichItem) {
        this.whichItem = whichItem;
    }


    public int getOrder() {
        return ItemOrder;
    }

    public void setOrder(int ItemOrder) {
        this.ItemOrder = ItemOrder;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("HomePageModel{");
        sb.append("id=").append(id);
        sb.append(", whichItem=").append(whichItem);
        sb.append(", order=").append(ItemOrder);
        sb.append(", added=").append(added);
        sb.append('}');
        return sb.toString();
    }
}
