/*
 * Shows the signed-in user's name and phone on a profile screen and offers a link to the FAQ
 * screen and a logout flow. onCreate builds the API proxy, then findIds reads the stored user
 * record from preferences to fill the header, and addListners routes the three clickable views to
 * onClick. The logout button opens a confirmation dialog. Confirming checks the network, shows the
 * base progress dialog and calls logout. logout sends the stored token to the server and, on a 200
 * reply, clears the saved user record and the login flag before opening the login screen.
 */
package com.quanevel.dicegame.Activities.MyProfileActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.quanevel.dicegame.Activities.FaqActivity.FaqActivity;
import com.quanevel.dicegame.Activities.LoginActvity.LoginActivity;
import com.quanevel.dicegame.Adapters.FaqExpListAdapter;
import com.quanevel.dicegame.BaseActivity;
import com.quanevel.dicegame.Constants.Constants;
import com.quanevel.dicegame.Models.ExpHeaderModel;
import com.quanevel.dicegame.Models.UserData;
import com.quanevel.dicegame.R;
import com.quanevel.dicegame.Utils.PrefrenceService;
import com.quanevel.dicegame.Utils.Utils;
import com.quanevel.dicegame.WebService.ApiClient;
import com.quanevel.dicegame.WebService.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyProfileActivity extends BaseActivity implements View.OnClickListener {
    ImageView logoutBtn;
    Context context;
    ExpandableListView expFAQList;
    TextView logoutMsg, cancelBtn, dialogLgoutBtn, logoutTitle, profUserName, profUserPhone;
    ArrayList<ExpHeaderModel> deptLIst = new ArrayList<>();
    FaqExpListAdapter faqExpListAdapter;
    CardView faqCard;
    ApiInterface apiInterface;
    ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        // The API proxy must exist before any click can reach logout, which uses it directly.
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        // findIds must run before addListners, because the listeners are attached to the views it
        // looks up.
        findIds();
        addListners();
    }

    private void findIds() {
        logoutBtn = findViewById(R.id.logoutBtn);
        expFAQList = findViewById(R.id.expFAQList);
        profUserName = findViewById(R.id.profUserName);
        profUserPhone = findViewById(R.id.profUserPhone);
        faqCard = findViewById(R.id.faqCard);
        backBtn = findViewById(R.id.backBtn);

        // The user record is kept as a JSON string under USER_DATA and turned back into a UserData
        // object with Gson. Its name and phone fields are shown as they are.
        String savedRes = PrefrenceService.getInstance(context).loadSavedPreferences(Constants.USER_DATA, "");
        UserData userData = new Gson().fromJson(savedRes, UserData.class);
        profUserName.setText(userData.getName());
        profUserPhone.setText(userData.getPhone());
    }

    private void addListners() {
        logoutBtn.setOnClickListener(this);
        faqCard.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity with the fields set in findIds. The checks are separate
        // ifs, but any one view matches at most one of them.
        if (view == logoutBtn) {
            popUpLogout();
        }
        if (view == faqCard) {
            startActivity(new Intent(MyProfileActivity.this, FaqActivity.class));
            // Passing zero for both animation resources turns off the screen transition, here and
            // after going back.
            overridePendingTransition(0, 0);
        }
        if (view == backBtn) {
            onBackPressed();
            overridePendingTransition(0, 0);
        }
    }

    /* === Popup asking the user to confirm logout === */
    private void popUpLogout() {
        // A new dialog is built on every tap of the logout button and its views are looked up
        // again, so the dialog fields always hold the views of the latest dialog.
        final Dialog dialog = new Dialog(MyProfileActivity.this);
        dialog.setContentView(R.layout.dialog_logout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        logoutTitle = dialog.findViewById(R.id.loginTitle);
        logoutMsg = dialog.findViewById(R.id.logoutMsg);
        cancelBtn = dialog.findViewById(R.id.cancelBtn);
        dialogLgoutBtn = dialog.findViewById(R.id.dialogLgoutBtn);
        logoutTitle = dialog.findViewById(R.id.loginTitle);

        dialog.show();  //showing the popup

        dialogLgoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection only a toast is shown and the dialog stays open. With one,
                // the progress dialog appears before the request, so logout's callbacks have
                // something to hide.
                if (Utils.isNetworkAvailable(MyProfileActivity.this)) {
                    showProgressDialog(MyProfileActivity.this, getResources().getString(R.string.loadingTxt));
                    logout();
                } else {
                    Utils.showNetworkToast(MyProfileActivity.this);
                }
            }
        });

        //On clicking on cancel button
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss(); //popup closed
            }
        });
    }

    public void logout() {
        // The token is read again from preferences when logout runs, not kept from findIds.
        String savedRes = PrefrenceService.getInstance(MyProfileActivity.this).loadSavedPreferences(Constants.USER_DATA, "");
        UserData userData = new Gson().fromJson(savedRes, UserData.class);
        // The header value is the token type and the access token joined by a single space.
        Call<JsonObject> logoutCall = apiInterface.logout(userData.getToken_type() + " " + userData.getAccess_token());
        // On Android, Retrofit runs the request in the background and delivers these callbacks on
        // the main thread, so the toasts and screen change inside are allowed.
        logoutCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideProgressDialog();
                // Only code 200 counts. Other 2xx codes pass isSuccessful but fall to the else
                // branch and show the HTTP reason phrase.
                if (response.isSuccessful() && response.code() == 200) {
                    JsonObject jsonObject = response.body();
                    // The body must be a JSON object with a string field "message", whose text is
                    // shown as a toast.
                    Toast.makeText(MyProfileActivity.this, "" + jsonObject.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                    // Both keys are cleared, so the stored session and the login flag are removed
                    // together before the login screen opens.
                    PrefrenceService.getInstance(MyProfileActivity.this).clearPrefrence(Constants.USER_DATA);
                    PrefrenceService.getInstance(MyProfileActivity.this).clearPrefrence(Constants.IS_LOGIN);
                    startActivity(new Intent(MyProfileActivity.this, LoginActivity.class));

                } else {
                    Toast.makeText(MyProfileActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network or conversion failure only closes the progress dialog; the stored
                // session is left as it was and no message is shown.
                hideProgressDialog();
            }
        });
    }


}
