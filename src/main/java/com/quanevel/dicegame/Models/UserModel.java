/*
 * Gson maps the login reply; with status "false" there is no data, and msg is the reason shown.
 */
package com.quanevel.dicegame.Models;

/**
 * Reply of api/auth/login.
 */
public class UserModel {

    private String status;
    private String msg;
    private UserData data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public UserData getData() {
        return data;
    }
}
