/*
 * LitePal row with the same six string fields as ContactsInfo, in the same constructor order, so a
 * picked contact can be stored by passing its getters across; after construction the fields can
 * only be read.
 */
package com.lanlador.twear.bean;

import org.litepal.crud.DataSupport;

/**
 * A contact sent to the watch; sos and transfer are "1"/"0" flags.
 */
public class ContactsModel extends DataSupport {

    /**
     * LitePal fills id as the primary key.
     */
    private int id;
    private String contactId;
    private String name;
    private String phone;
    private String letter;
    private String sos;
    private String transfer;

    /**
     * LitePal builds the rows it loads through this no-argument constructor.
     */
    public ContactsModel() {
    }

    public ContactsModel(String contactId, String name, String phone, String letter, String sos, String transfer) {
        this.contactId = contactId;
        this.name = name;
        this.phone = phone;
        this.letter = letter;
        this.sos = sos;
        this.transfer = transfer;
    }

    public String getContactId() {
        return contactId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getLetter() {
        return letter;
    }

    public String getSos() {
        return sos;
    }

    public String getTransfer() {
        return transfer;
    }
}
