/*
 * Shared string codes: two point-action codes, three result codes, and the preference keys for the
 * login flag and saved profile.
 */
package com.quanevel.dicegame.Constants;

public class Constants {

    public static String ADD_POINT = "1";
    public static String REDEEM_POINT = "2";

    public static String WIN = "1";
    public static String LOOSE = "0";
    public static String PENDDING = "2";

    public static String IS_LOGIN = "isLogin";
    public static String USER_DATA = "user_data";
}
