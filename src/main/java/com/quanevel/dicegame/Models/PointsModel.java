/*
 * Gson reads the points reply into these fields: mypoints is the total shown above the list, data
 * the entries, and a status of "false" brings msg instead of entries.
 */
package com.quanevel.dicegame.Models;

import java.util.ArrayList;

/**
 * Reply of api/auth/my_points.
 */
public class PointsModel {

    private String status;
    private String msg;
    private String mypoints;
    private String phone_no;
    private ArrayList<PointsData> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getMypoints() {
        return mypoints;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public ArrayList<PointsData> getData() {
        return data;
    }
}
