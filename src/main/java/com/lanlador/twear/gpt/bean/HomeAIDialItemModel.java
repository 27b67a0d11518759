/*
 * LitePal-persisted state of one AI service option on the home screen, stored as a row through
 * DataSupport. It holds which item it is, an image id and a boolean state, and toString prints all
 * four fields.
 */
package com.lanlador.twear.gpt.bean;

import org.litepal.crud.DataSupport;

/**
 * 首页中AI服务各个选项的实体类
 */
public class HomeAIDialItemModel extends DataSupport {

    private int id;

    private int whichItem;//哪个项

    private int imageId;//图片id

    private boolean state;//状态

    public HomeAIDialItemModel() {
    }

    /**
     * Does not set id, which stays 0 until setId is called.
     */
    public HomeAIDialItemModel(int whichItem, int imageId, boolean state) {
        this.whichItem = whichItem;
        this.imageId = imageId;
        this.state = state;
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

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    /**
     * Builds id, whichItem, imageId and state in that order inside braces.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("HomeAIDialItemModel{");
        sb.append("id=").append(id);
        sb.append(", whichItem=").append(whichItem);
        sb.append(", imageId=").append(imageId);
        sb.append(", state=").append(state);
        sb.append('}');
        return sb.toString();
    }
}
