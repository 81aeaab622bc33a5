/*
 * Holds a named group of ExpChildModel entries. The list is kept by reference, so setList shares
 * the caller's list and changes made through getList's result show up in this header.
 */
package com.quanevel.dicegame.Models;

import java.util.ArrayList;

public class ExpHeaderModel {

    private String listName;
    private ArrayList<ExpChildModel> list;

    /**
     * Starts with an empty list, so getList returns null only after setList(null).
     */
    public ExpHeaderModel() {
        list = new ArrayList<ExpChildModel>();
    }

    public String getName() {
        return listName;
    }

    public void setName(String listName) {
        this.listName = listName;
    }

    public ArrayList<ExpChildModel> getList() {
        return list;
    }

    public void setList(ArrayList<ExpChildModel> list) {
        this.list = list;
    }


}
