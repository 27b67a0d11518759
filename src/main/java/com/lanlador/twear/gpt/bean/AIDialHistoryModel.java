/*
 * LitePal row of a generated dial picture, holding its name and path; the id field maps to
 * LitePal's key column and has no setter.
 */
package com.lanlador.twear.gpt.bean;

import org.litepal.crud.DataSupport;

/**
 * A generated AI watch-face picture: its name and file path.
 */
public class AIDialHistoryModel extends DataSupport {

    private int id;
    private String name;
    private String path;

    public AIDialHistoryModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
