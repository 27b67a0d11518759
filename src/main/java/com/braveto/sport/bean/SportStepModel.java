/*
 * A LitePal table row for one workout that can also travel between screens or processes as a
 * Parcelable. The Parcel constructor and writeToParcel move every field, id included, in the same
 * order, so a model that crosses an Intent comes back with all its values. CREATOR lets Android
 * rebuild single models and arrays of them. Most fields have a getter and setter pair; stepType
 * has only a setter.
 */
package com.braveto.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;
import org.litepal.crud.DataSupport;

/**
 * A workout recorded on the phone. stepDate "yyyy-MM-dd HH:mm:ss" (start), stepDay "yyyy-MM-dd"; stepMileage in
 * metres, stepTime in seconds, runTime "HH:mm:ss", pace "m:ss" per km; extra holds the slowest and fastest
 * pace "a#b", steps and altitude "#"-joined per-minute values; updateDate is the last save in ms.
 */
public class SportStepModel extends DataSupport implements Parcelable {

    /**
     * id has no accessor here; the parcel still copies it so a copied model names the same row.
     */
    private int id;
    private String stepDate;
    private String stepDay;
    private int stepType;
    private int sportMode;
    private int stepNum;
    /**
     * Whole metres: a 5.2 km run is stored as 5200.
     */
    private int stepMileage;
    private float stepCalorie;
    /**
     * Whole seconds: a 1:02:05 runTime corresponds to 3725.
     */
    private int stepTime;
    private String pace;
    private String runTime;
    private String extra;
    private String steps;
    private String altitude;
    private int climbHeight;
    private boolean inCN;
    /**
     * Milliseconds since the epoch, as from System.currentTimeMillis.
     */
    private long updateDate;

    public SportStepModel() {
    }

    public String getStepDate() {
        return stepDate;
    }

    public void setStepDate(String stepDate) {
        this.stepDate = stepDate;
    }

    public String getStepDay() {
        return stepDay;
    }

    public void setStepDay(String stepDay) {
        this.stepDay = stepDay;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }

    public int getSportMode() {
        return sportMode;
    }

    public void setSportMode(int sportMode) {
        this.sportMode = sportMode;
    }

    public int getStepNum() {
        return stepNum;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    public int getStepMileage() {
        return stepMileage;
    }

    public void setStepMileage(int stepMileage) {
        this.stepMileage = stepMileage;
    }

    public float getStepCalorie() {
        return stepCalorie;
    }

    public void setStepCalorie(float stepCalorie) {
        this.stepCalorie = stepCalorie;
    }

    public int getStepTime() {
        return stepTime;
    }

    public void setStepTime(int stepTime) {
        this.stepTime = stepTime;
    }

    public String getPace() {
        return pace;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public int getClimbHeight() {
        return climbHeight;
    }

    public void setClimbHeight(int climbHeight) {
        this.climbHeight = climbHeight;
    }

    public boolean isInCN() {
        return inCN;
    }

    public void setInCN(boolean inCN) {
        this.inCN = inCN;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a new field must be added
     * at the same place in both, or every later value lands in the wrong field.
     */
    protected SportStepModel(Parcel in) {
        id = in.readInt();
        stepDate = in.readString();
        stepDay = in.readString();
        stepType = in.readInt();
        sportMode = in.readInt();
        stepNum = in.readInt();
        stepMileage = in.readInt();
        stepCalorie = in.readFloat();
        stepTime = in.readInt();
        pace = in.readString();
        runTime = in.readString();
        extra = in.readString();
        steps = in.readString();
        altitude = in.readString();
        climbHeight = in.readInt();
        // inCN travels as one byte, 1 or 0; reading treats any non-zero byte as true.
        inCN = in.readByte() != 0;
        updateDate = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(stepDate);
        dest.writeString(stepDay);
        dest.writeInt(stepType);
        dest.writeInt(sportMode);
        dest.writeInt(stepNum);
        dest.writeInt(stepMileage);
        dest.writeFloat(stepCalorie);
        dest.writeInt(stepTime);
        dest.writeString(pace);
        dest.writeString(runTime);
        dest.writeString(extra);
        dest.writeString(steps);
        dest.writeString(altitude);
        dest.writeInt(climbHeight);
        dest.writeByte((byte) (inCN ? 1 : 0));
        dest.writeLong(updateDate);
    }

    @Override
    public int describeContents() {
        // No field is a file descriptor, so no special contents are reported.
        return 0;
    }

    /**
     * Android needs this public static field named CREATOR to rebuild the model from a Parcel;
     * newArray supplies the typed array for parcelled arrays.
     */
    public static final Creator<SportStepModel> CREATOR = new Creator<SportStepModel>() {
        @Override
        public SportStepModel createFromParcel(Parcel in) {
            return new SportStepModel(in);
        }

        @Override
        public SportStepModel[] newArray(int size) {
            return new SportStepModel[size];
        }
    };
}
