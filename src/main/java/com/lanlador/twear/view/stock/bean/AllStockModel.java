package com.lanlador.twear.view.stock.bean;

import org.litepal.crud.DataSupport;

/**
 * A stock of the full list (name, exchange, code).
 */
public class AllStockModel extends DataSupport {

    private int id;
    private String name;
    private String jys;
    private String code;

    public AllStockModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJys() {
        return jys;
    }

    public void setJys(String jys) {
        this.jys = jys;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
