/*
 * Holds the user's sex and age, both as text.
 */
package com.lanlador.sdk.bean;

public class User {
    private String userSex;
    private String userAge;

    public User(String userSex, String userAge) {
        this.userSex = userSex;
        this.userAge = userAge;
    }
}
