/*
 * Shows the user's point total and point entries, and lets them request points. onCreateView
 * creates the API client, wires the views in findIds and loads points when online;
 * swipe-to-refresh repeats that load. getMyPOints builds the auth header from the stored token
 * type and access token. On a 200 reply with status "true" in any case, it sets the total, keeps
 * phone_no and rebuilds the list. Tapping secondLyt opens a dialog, and a non-empty entry is sent
 * by requestPoints as the "points" field; the reply's "msg" is then shown as a toast.
 */
package com.quanevel.dicegame.TabbedFragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanevel.dicegame.Adapters.MyPointsAdapter;
import com.quanevel.dicegame.BaseFragment;
import com.quanevel.dicegame.Constants.Constants;
import com.quanevel.dicegame.Models.PointsData;
import com.quanevel.dicegame.Models.PointsModel;
import com.quanevel.dicegame.Models.UserData;
import com.quanevel.dicegame.R;
import com.quanevel.dicegame.Utils.PrefrenceService;
import com.quanevel.dicegame.Utils.Utils;
import com.quanevel.dicegame.WebService.ApiClient;
import com.quanevel.dicegame.WebService.ApiInterface;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPointsFragment extends BaseFragment {

    TextView totlePointTxt;
    TextView emptyTxt;
    RecyclerView myPOintRecyler;
    ArrayList<PointsData> dataList = new ArrayList<>();
    ApiInterface apiInterface;
    Context context;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout secondLyt;
    /**
     * Overwritten with the phone number from each successful points reply.
     */
    String phone_no = "";

    public MyPointsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_points, container, false);
        // Created before findIds and the first load, because both getMyPOints and requestPoints
        // call through it.
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        findIds(view);
        if (Utils.isNetworkAvailable(context)) {
            getMyPOints();
        } else {
            Utils.showNetworkToast(context);
        }
        return view;
    }

    private void findIds(View view) {
        totlePointTxt = view.findViewById(R.id.totlePointTxt);
        emptyTxt = view.findViewById(R.id.emptyTxt);
        myPOintRecyler = view.findViewById(R.id.myPOintRecyler);
        secondLyt = view.findViewById(R.id.secondLyt);
        swipeRefreshLayout = view.findViewById(R.id.swipeMyPoints);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped immediately; the request's own progress dialog shows the
                // loading state.
                swipeRefreshLayout.setRefreshing(false);
                if (Utils.isNetworkAvailable(context)) {
                    getMyPOints();
                } else {
                    Utils.showNetworkToast(context);
                }


            }
        });
        secondLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = LayoutInflater.from(context);
                // A fresh dialog and view are built on each tap, so no input survives from an
                // earlier request.
                final AlertDialog dialogBuilder = new AlertDialog.Builder(context).create();
                // Inflated with no parent, since the AlertDialog supplies the container when
                // setView is called below.
                final View dialogView = inflater.inflate(R.layout.request, null);

                final EditText edt_comment = dialogView.findViewById(R.id.edt_comment);
                final Button buttonSubmit = dialogView.findViewById(R.id.buttonSubmit);
                Button buttonCancel = dialogView.findViewById(R.id.buttonCancel);

                buttonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                });
                buttonSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only a truly empty field is rejected: input such as "  " or "abc" passes
                        // and is sent as typed, because nothing here trims it or checks that it is
                        // a number.
                        if (edt_comment.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(context, "Please input points", Toast.LENGTH_SHORT).show();
                        } else {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("points", edt_comment.getText().toString());
                            requestPoints(params);
                            // The dialog closes right after the call is queued, so the outcome
                            // appears later as a toast rather than inside the dialog.
                            dialogBuilder.dismiss();
                        }

                    }
                });
                dialogBuilder.setView(dialogView);
                dialogBuilder.show();

            }

        });

    }

    /**
     * A new adapter is built for each load because dataList is replaced by the reply's list rather
     * than updated in place.
     */
    private void setAdapter() {
        MyPointsAdapter myPointsAdapter = new MyPointsAdapter(context, dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myPOintRecyler.setLayoutManager(linearLayoutManager);
        myPOintRecyler.setAdapter(myPointsAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void getMyPOints() {
        showProgressDialog(context, context.getResources().getString(R.string.loadingTxt));
        UserData userData = PrefrenceService.getInstance(context).getUserProfile(Constants.USER_DATA, "");
        // The header joins token type and token with one space; for example, type "Bearer" and
        // token "abc" give "Bearer abc".
        Call<PointsModel> call = apiInterface.getPoints(userData.getToken_type() + " " + userData.getAccess_token());
        call.enqueue(new Callback<PointsModel>() {
            @Override
            public void onResponse(Call<PointsModel> call, Response<PointsModel> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        PointsModel pointsModel = response.body();
                        // The match is case-insensitive, so "true", "True" and "TRUE" all count as
                        // success.
                        if (pointsModel.getStatus().equalsIgnoreCase("true")) {
                            dataList = pointsModel.getData();
                            // The total is displayed as the server returns it, with no formatting
                            // applied here.
                            totlePointTxt.setText(pointsModel.getMypoints());
                            phone_no = pointsModel.getPhone_no();
                            setAdapter();
                            // The empty label is toggled only on this success path; other replies
                            // leave its visibility unchanged.
                            if (dataList.size() == 0) {
                                emptyTxt.setVisibility(View.VISIBLE);
                            } else {
                                emptyTxt.setVisibility(View.GONE);
                            }
                        } else {
                            // On a false status, the old list and total stay on screen and only
                            // the label text changes.
                            emptyTxt.setText(pointsModel.getMsg());
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<PointsModel> call, Throwable t) {
                Log.e("MyPointsErrorr>>", "" + t.getMessage());
                hideProgressDialog();
            }
        });


    }

    /**
     * Sends dataSend as the request body, using the same header form as getMyPOints. A 2xx reply
     * toasts its "msg" field, any other reply toasts the HTTP reason phrase, and a network failure
     * is only logged.
     */
    public void requestPoints(HashMap<String, String> dataSend) {

        UserData userData = PrefrenceService.getInstance(context).getUserProfile(Constants.USER_DATA, "");
        Call<JsonObject> call = apiInterface.pointRequest(userData.getToken_type() + " " + userData.getAccess_token(), dataSend);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    // The "msg" key is read as a string, so the reply body must contain it.
                    Toast.makeText(context, jsonObject.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    // Prefixing with "" means a null reason phrase is shown as the text "null"
                    // rather than throwing.
                    Toast.makeText(context, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideProgressDialog();
                Log.e("Error>>>", "" + t.getMessage());
            }
        });

    }
}
