/*
 * Gson fills the fields from one points entry by key name; point is kept as text and shown
 * unchanged, such as "100".
 */
package com.quanevel.dicegame.Models;

/**
 * One points entry: type ADD_POINT or REDEEM_POINT, created_at as yyyy-MM-dd'T'HH:mm:ss.SSS'Z'.
 */
public class PointsData {

    private String point;
    private String type;
    private String created_at;

    public String getPoint() {
        return point;
    }

    public String getType() {
        return type;
    }

    public String getCreated_at() {
        return created_at;
    }
}
