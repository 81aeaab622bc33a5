/*
 * Gson fills these from the login reply's data object; later requests send token_type and
 * access_token joined by a space as the Authorization header, such as "Bearer tok1".
 */
package com.quanevel.dicegame.Models;

/**
 * The logged-in user as the login reply gives it and PrefrenceService stores it under USER_DATA.
 */
public class UserData {

    private String name;
    private String phone;
    private String token_type;
    private String access_token;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getAccess_token() {
        return access_token;
    }
}
