/*
 * Static helpers the screens use before a request: a network check, and the toast shown when that
 * check fails.
 */
package com.quanevel.dicegame.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class Utils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline; goOffline in the tests sets up
        // exactly that.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void showNetworkToast(Context context) {
        Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
    }
}
