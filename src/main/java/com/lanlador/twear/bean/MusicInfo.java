/*
 * Carries a file name and path between screens as a Parcelable or Serializable. writeToParcel
 * writes name then filePath, and the Parcel constructor reads them in that same order, so the two
 * must change together.
 */
package com.lanlador.twear.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A music file: its name, and its path on the phone when it is picked for sending.
 */
public class MusicInfo implements Parcelable, Serializable {

    private String name;
    private String filePath;

    /**
     * Both fields stay null until their setters run.
     */
    public MusicInfo() {
    }

    protected MusicInfo(Parcel in) {
        name = in.readString();
        filePath = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(filePath);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild instances.
     */
    public static final Creator<MusicInfo> CREATOR = new Creator<MusicInfo>() {
        @Override
        public MusicInfo createFromParcel(Parcel in) {
            return new MusicInfo(in);
        }

        @Override
        public MusicInfo[] newArray(int size) {
            return new MusicInfo[size];
        }
    };
}
