/*
 * Stores and reads app settings in the default SharedPreferences, reached through a lazily created
 * shared instance. One editor, made in the constructor, serves every write, and each write method
 * commits at once, so the value is saved by the time the call returns. User profiles are kept as a
 * JSON string made by Gson and parsed back on read. Reads take a caller-given default that is
 * returned when the key is absent.
 */
package com.quanevel.dicegame.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quanevel.dicegame.Models.UserData;
import com.google.gson.Gson;

public class PrefrenceService {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context mContext;
    String title;
    boolean isClicked;

    Gson gson;
    public static PrefrenceService instance = null;


    /**
     * Builds the instance on the first call with the given context; later calls return that same
     * instance and ignore their argument.
     */
    public static PrefrenceService getInstance(Context mContext) {

        if (instance == null) {
            instance = new PrefrenceService(mContext);
        }
        return instance;
    }


    public PrefrenceService(Context applicationContext) {
        mContext = applicationContext;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Kept for reuse, since all writes except deleteKhatafromPreference go through this single
        // editor.
        editor = sharedPreferences.edit();
    }

    public void savePreferences(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void savePreferences(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void saveFloatPreferences(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    public float loadSavedFloatPreferences(String key, float defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }

    public void savePreferences(String key, boolean b) {
        editor.putBoolean(key, b);
        editor.commit();
    }

    public void saveUserProfile(String key, UserData value){

        gson = new Gson();
        String pr = gson.toJson(value);
        editor.putString(key, pr );
        editor.commit();

    }
    /**
     * The default is parsed as JSON as well, so it must be valid UserData JSON or null; Gson
     * returns null for a null string.
     */
    public UserData getUserProfile(String key, String defaultValue) {

        gson = new Gson();
        String saved = sharedPreferences.getString(key, defaultValue);
        return gson.fromJson(saved,UserData.class);
    }
    public void clearPrefrence(String key) {
        editor.remove(key);
        editor.commit();
    }

    public String loadSavedPreferences(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public int loadSavedPreferences(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * A missing key reads as false.
     */
    public boolean loadBooleanPreferences(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * Looks up the preferences again and uses a fresh editor, yet removes the key from the same
     * store that clearPrefrence uses.
     */
    public void deleteKhatafromPreference(String key) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        pref.edit().remove(key).commit();

    }

}
