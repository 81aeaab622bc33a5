/*
 * Gson maps status, msg and data from the history reply; status comes as text, such as "true", not
 * a JSON boolean.
 */
package com.quanevel.dicegame.Models;

import java.util.ArrayList;

/**
 * Reply of api/auth/game_history.
 */
public class HistoryModel {

    private String status;
    private String msg;
    private ArrayList<HistoryData> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<HistoryData> getData() {
        return data;
    }
}
