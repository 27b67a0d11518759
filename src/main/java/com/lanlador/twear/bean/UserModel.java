/*
 * LitePal row for the user profile. Age, height and weight are strings, so callers must parse them
 * before any arithmetic, and a blank or non-numeric value reaches them unchanged. The sex is an
 * int code.
 */
package com.lanlador.twear.bean;

import org.litepal.crud.DataSupport;

/**
 * The user profile (one row). userSex 1 is male; age, height (cm) and weight (kg) are kept as text.
 */
public class UserModel extends DataSupport {

    /**
     * LitePal fills id as the primary key.
     */
    private int id;
    private String userName;
    private int userSex;
    private String userAge;
    /**
     * Preset so a profile made with the no-argument constructor already has a birthday; the
     * five-argument constructor overwrites it, even with null.
     */
    private String userBirthday = "1998-01-01";
    private String userHeight;
    private String userWeight;

    public UserModel() {
    }

    /**
     * Leaves userName null until setUserName is called.
     */
    public UserModel(int userSex, String userAge, String userBirthday, String userHeight, String userWeight) {
        this.userSex = userSex;
        this.userAge = userAge;
        this.userBirthday = userBirthday;
        this.userHeight = userHeight;
        this.userWeight = userWeight;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public String getUserAge() {
        return userAge;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public String getUserBirthday() {
        return userBirthday;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    public String getUserHeight() {
        return userHeight;
    }

    public void setUserHeight(String userHeight) {
        this.userHeight = userHeight;
    }

    public String getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(String userWeight) {
        this.userWeight = userWeight;
    }
}
