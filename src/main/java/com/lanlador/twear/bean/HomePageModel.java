/*
 * A LitePal record for one home-page entry: which item it is, its position after reordering, its
 * text and image resource ids, and whether it has been added. The three-argument constructor
 * leaves both resource ids at 0 until setItemResId and setImgResId are called.
 */
package com.lanlador.twear.bean;

import org.litepal.crud.DataSupport;

/**
 * 首页子条目的Model类
 *
 */

public class HomePageModel extends DataSupport {
    private int id;
    //正在使用哪一个item
    private int whichItem;
    //从新排序后的item顺序
    private int ItemOrder;
    //文字的资源
    private int resItemId;
    //图片的资源
    private int imgItemId;
    //是否被添加
    private boolean added;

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

    public void setOrder(int order) {
        this.ItemOrder = order;
    }

    public int getItemResId() {
        return resItemId;
    }

    public void setItemResId(int resItemId) {
        this.resItemId = resItemId;
    }

    public int getImgResId() {
        return imgItemId;
    }

    public void setImgResId(int imgItemId) {
        this.imgItemId = imgItemId;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public HomePageModel() {
    }

    /**
     * Sets the item, its order and the added flag; id comes from LitePal on save.
     */
    public HomePageModel(int whichItem, int order, boolean added) {
        this.whichItem = whichItem;
        this.ItemOrder = order;
        this.added = added;
    }

    @Override
    public String toString() {
        // The image resource id is printed under a second "resItemId" label.
        return "HomePageModel{" +
                "id=" + id +
                ", whichItem=" + whichItem +
                ", order=" + ItemOrder +
                ", resItemId=" + resItemId +
                ", resItemId=" + imgItemId +
                ", added=" + added +
                '}';
    }
}
