/*
 * Fetches FAQ text from the server and shows it as formatted HTML in a text view, with a back
 * button that closes the screen. onCreate binds the views and builds the API client, then loads
 * the text only when a network is available and otherwise shows a toast. getFaqTxt reads the user
 * profile that the login screen saved to preferences, uses its token for the request, and shows a
 * progress dialog that both callbacks dismiss.
 */
package com.quanevel.dicegame.Activities.FaqActivity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevel.dicegame.BaseActivity;
import com.quanevel.dicegame.Constants.Constants;
import com.quanevel.dicegame.Models.UserData;
import com.quanevel.dicegame.R;
import com.quanevel.dicegame.Utils.PrefrenceService;
import com.quanevel.dicegame.Utils.Utils;
import com.quanevel.dicegame.WebService.ApiClient;
import com.quanevel.dicegame.WebService.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FaqActivity extends BaseActivity implements View.OnClickListener {
    ImageView faqBackBtn;
    ApiInterface apiInterface;
    TextView htmltext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        faqBackBtn = findViewById(R.id.faqBackBtn);
        faqBackBtn.setOnClickListener(this);
        // The client has to exist before getFaqTxt runs below, because that method queues its
        // request through it.
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        htmltext = findViewById(R.id.htmltext);
        if (Utils.isNetworkAvailable(this)) {
            getFaqTxt();
        } else {
            Utils.showNetworkToast(this);
        }
    }

    public void getFaqTxt() {
        showProgressDialog(this, getResources().getString(R.string.loadingTxt));
        // This is the profile JSON that LoginActivity stores under USER_DATA after a successful
        // login.
        String data = PrefrenceService.getInstance(this).loadSavedPreferences(Constants.USER_DATA, "");
        UserData userData = new Gson().fromJson(data, UserData.class);
        // The auth header is the token type, one space, then the access token; for example, type
        // "Bearer" and token "abc" give "Bearer abc".
        apiInterface.getFaqData(userData.getToken_type() + " " + userData.getAccess_token()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideProgressDialog();
                // Any other status code only dismisses the dialog and leaves the text view as it
                // was.
                if (response.isSuccessful() && response.code() == 200) {
                    JsonObject res = response.body();
                    // The status is read as a string and compared without regard to case, so
                    // "true" and "TRUE" both render the HTML; any other value shows the data field
                    // as a toast.
                    if (res.get("status").getAsString().equalsIgnoreCase("true")) {
                        // API 24 and later take a mode flag; older versions use the
                        // single-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            htmltext.setText(Html.fromHtml(res.get("data").getAsString(), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            htmltext.setText(Html.fromHtml(res.get("data").getAsString()));
                        }
                    } else {
                        Toast.makeText(FaqActivity.this, "" + res.get("data").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failed call only dismisses the dialog and shows the user nothing.
                hideProgressDialog();

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == faqBackBtn) {
            onBackPressed();
            // Passing zero for both animations turns off the closing transition.
            overridePendingTransition(0, 0);
        }
    }
}
