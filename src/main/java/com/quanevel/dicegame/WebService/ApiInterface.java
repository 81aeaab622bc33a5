/*
 * Retrofit declarations of the app's server calls for auth, points, history and info pages. Calls
 * that need a session take the Authorization header value exactly as the caller passes it. Each
 * returns a Call that the caller must execute or enqueue.
 */
package com.quanevel.dicegame.WebService;

import com.quanevel.dicegame.Models.HistoryModel;
import com.quanevel.dicegame.Models.PointsModel;
import com.quanevel.dicegame.Models.UserModel;
import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiInterface {

    @GET("api/auth/pages")
    Call<JsonObject> getFaqData(@Header("Authorization") String s);

    @GET("api/auth/logout")
    Call<JsonObject> logout(@Header("Authorization") String s);

    /**
     * FieldMap sends these params form-encoded in the request body, so the password stays out of
     * the URL.
     */
    @FormUrlEncoded
    @POST("api/auth/login")
    Call<UserModel> login(@FieldMap HashMap<String, String> param);

    /**
     * Sends the registration fields form-encoded in the body, like login.
     */
    @FormUrlEncoded
    @POST("api/auth/infouser")
    Call<JsonObject> register(@FieldMap HashMap<String, String> param);


    @GET("api/auth/my_points")
    Call<PointsModel> getPoints(@Header("Authorization") String  token);


    @GET("api/auth/game_history")
    Call<HistoryModel> getHistory(@Header("Authorization") String  token);


    /**
     * Unlike login, the params map goes into the URL query string, not the request body.
     */
    @POST("api/auth/points_request")
    Call<JsonObject> pointRequest(@Header("Authorization") String  token, @QueryMap HashMap<String, String> param);

}
