/*
 * Builds a fresh Retrofit, with Gson for JSON bodies, from whatever BASE_URL holds at the call, so
 * tests can move it before any screen asks; Retrofit requires the URL to end in a slash.
 */
package com.quanevel.dicegame.WebService;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * The web API's base URL. Runs against the API stand-in and tests set it to this machine.
     */
    public static String BASE_URL = "https://gamehost.example/public/";

    /**
     * Replies are handed to the main thread, where the screens update their views.
     */
    public static Retrofit getRetrofit() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
