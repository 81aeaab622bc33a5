/*
 * Gson fills these private fields by matching their names to the keys of one history entry, so a
 * renamed field is left null; every value, amounts and bet number included, stays a string.
 */
package com.quanevel.dicegame.Models;

/**
 * One bet: date as yyyy-MM-dd, time as HH:mm:ss, win_status WIN, LOOSE or PENDDING, bet_no "1" to "10".
 */
public class HistoryData {

    private String name;
    private String date;
    private String time;
    private String win_status;
    private String bet_amount;
    private String win_amount;
    private String bet_no;

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getWin_status() {
        return win_status;
    }

    public String getBet_amount() {
        return bet_amount;
    }

    public String getWin_amount() {
        return win_amount;
    }

    public String getBet_no() {
        return bet_no;
    }
}
