/*
 * Carries one contact between screens either as a Parcelable or through Java serialization.
 * writeToParcel writes the six strings in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so a new field must go at the same place in
 * both.
 */
package com.lanlador.twear.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A contact as shown and picked on screen (passed between screens in intents); sos and transfer
 * are "1"/"0" flags.
 */
public class ContactsInfo implements Parcelable, Serializable {

    private String contactId;
    private String name;
    private String phone;
    private String letter;
    private String sos;
    private String transfer;

    public ContactsInfo(String contactId, String name, String phone, String letter, String sos, String transfer) {
        this.contactId = contactId;
        this.name = name;
        this.phone = phone;
        this.letter = letter;
        this.sos = sos;
        this.transfer = transfer;
    }

    protected ContactsInfo(Parcel in) {
        // Java evaluates the arguments left to right, so the first string read becomes contactId
        // and the sixth becomes transfer, matching writeToParcel.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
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

    /**
     * sos is the only field with a setter, so the SOS flag is the one value that can change after
     * construction.
     */
    public void setSos(String sos) {
        this.sos = sos;
    }

    public String getTransfer() {
        return transfer;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactId);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(letter);
        dest.writeString(sos);
        dest.writeString(transfer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild instances.
     */
    public static final Creator<ContactsInfo> CREATOR = new Creator<ContactsInfo>() {
        @Override
        public ContactsInfo createFromParcel(Parcel in) {
            return new ContactsInfo(in);
        }

        @Override
        public ContactsInfo[] newArray(int size) {
            return new ContactsInfo[size];
        }
    };
}
