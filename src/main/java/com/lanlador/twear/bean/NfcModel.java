package com.lanlador.twear.bean;

import org.litepal.crud.DataSupport;

/**
 * One card recorded for the watch wallet; cardDate (creation time) identifies it. cardId is a read
 * card's identifier in hex (none for a blank card).
 */
public class NfcModel extends DataSupport {

    private int id;
    private String cardDate;
    private String cardName;
    private int cardImage;
    private String cardId;
    private long updateDate;

    public NfcModel() {
    }

    public NfcModel(String cardDate, String cardName, int cardImage) {
        this.cardDate = cardDate;
        this.cardName = cardName;
        this.cardImage = cardImage;
    }

    public String getCardDate() {
        return cardDate;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getCardImage() {
        return cardImage;
    }

    public void setCardImage(int cardImage) {
        this.cardImage = cardImage;
    }

    /**
     * Stamps updateDate with the current time, then saves the row.
     */
    public void saveToDate() {
        this.updateDate = System.currentTimeMillis();
        save();
    }
}
