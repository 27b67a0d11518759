package com.lanlador.twear.view.stock.bean;

import org.litepal.crud.DataSupport;

/**
 * A stock the user follows, with its last quote.
 */
public class StockViewModel extends DataSupport {

    private int id;
    private String name;
    private String jys;
    private String stockCode;
    private String curPrice;
    private String increaseAmount;
    private String increasePercentage;
    private String date;

    public StockViewModel() {
    }

    public int getId() {
        return id;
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

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(String curPrice) {
        this.curPrice = curPrice;
    }

    public String getIncreaseAmount() {
        return increaseAmount;
    }

    public void setIncreaseAmount(String increaseAmount) {
        this.increaseAmount = increaseAmount;
    }

    public String getIncreasePercentage() {
        return increasePercentage;
    }

    public void setIncreasePercentage(String increasePercentage) {
        this.increasePercentage = increasePercentage;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
