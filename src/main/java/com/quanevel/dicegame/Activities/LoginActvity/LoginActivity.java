/*
 * Signs a user in with a phone number and password, and lets them toggle password visibility or
 * open the sign-up screen. onClick checks the clicked view against each button separately. For
 * login it validates the trimmed input, then shows a progress dialog and calls login, whose
 * callbacks dismiss it. On success the returned profile and an IS_LOGIN flag of "yes" are saved to
 * preferences before the home tabs open. Other screens, such as the FAQ screen, read that saved
 * profile to build their auth header.
 */
package com.quanevel.dicegame.Activities.LoginActvity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevel.dicegame.Activities.SignUpActivity;
import com.quanevel.dicegame.Activities.TabbedActivity.HomeTabbedActivity;
import com.quanevel.dicegame.BaseActivity;
import com.quanevel.dicegame.Constants.Constants;
import com.quanevel.dicegame.Models.UserData;
import com.quanevel.dicegame.Models.UserModel;
import com.quanevel.dicegame.R;
import com.quanevel.dicegame.Utils.PrefrenceService;
import com.quanevel.dicegame.Utils.Utils;
import com.quanevel.dicegame.WebService.ApiClient;
import com.quanevel.dicegame.WebService.ApiInterface;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    TextView registerTxtBtn;
    ApiInterface apiInterface;
    EditText etUserName, etPass;
    Button loginBtn;
    ImageView passVisibityBtn;
    /**
     * Tracks whether the password is shown; it starts false, so the first tap on the eye button
     * reveals the text.
     */
    boolean visibilty = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findIds();
        listners();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, finishAffinity also closes the activities beneath this
        // one in the task. Back from login therefore leaves the app instead of returning to a
        // sign-up screen that opened it.
        finishAffinity();
    }

    public void findIds() {
        registerTxtBtn = findViewById(R.id.registerTxtBtn);
        etUserName = findViewById(R.id.etUser);
        etPass = findViewById(R.id.etPassword);
        loginBtn = findViewById(R.id.btnLogin);
        passVisibityBtn = findViewById(R.id.passVisibityBtn);
        // login relies on this client, so findIds must run before any login click.
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
    }

    public void listners() {
        loginBtn.setOnClickListener(this);
        passVisibityBtn.setOnClickListener(this);
        registerTxtBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (passVisibityBtn == v) {
            if (visibilty) {
                passVisibityBtn.setColorFilter(getResources().getColor(R.color.gray));
                passVisibityBtn.setImageDrawable(getResources().getDrawable(R.drawable.visibility_off_icon));
                // Switching back to the password variation masks the text again.
                etPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                visibilty = false;
            } else {
                passVisibityBtn.setColorFilter(getResources().getColor(R.color.colorPrimary));
                passVisibityBtn.setImageDrawable(getResources().getDrawable(R.drawable.eye_icon));
                // the visible-password variation of the text class shows the text
                etPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                visibilty = true;
            }
        }
        // Checks run in order and only the first failure is shown: empty number, number shorter
        // than 10 characters, empty password, password shorter than 6. For example, "12345" with
        // any password gives "please enter valid number".
        if (loginBtn == v) {
            hideSoftKeyboard();
            // Both values are trimmed, so input made only of spaces counts as empty.
            String username = etUserName.getText().toString().trim();
            String pass = etPass.getText().toString().trim();
            if (username.isEmpty()) {
                Toast.makeText(this, "Please enter number", Toast.LENGTH_SHORT).show();
            } else if (username.length() < 10) {
                Toast.makeText(this, "please enter valid number", Toast.LENGTH_SHORT).show();

            } else if (pass.isEmpty()) {
                Toast.makeText(this, "please enter password", Toast.LENGTH_SHORT).show();
            } else if (pass.length() < 6) {
                Toast.makeText(this, "please enter valid password", Toast.LENGTH_SHORT).show();
            } else {
                HashMap<String, String> loginData = new HashMap<>();
                // The phone number is sent under the "email" key of the request body.
                loginData.put("email", username);
                loginData.put("password", pass);
                if (Utils.isNetworkAvailable(this)) {
                    // The dialog is shown here and is dismissed by whichever callback of login
                    // runs.
                    showProgressDialog(this, getResources().getString(R.string.loadingTxt));
                    login(loginData);
                } else {
                    Utils.showNetworkToast(this);
                }
            }
        }
        if (v == registerTxtBtn) {
            startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
            overridePendingTransition(0,0);
        }
    }

    public void login(HashMap<String, String> loginData) {
        apiInterface.login(loginData).enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                hideProgressDialog();
                if (response.isSuccessful() && response.code() == 200) {
                    UserModel res = response.body();
                    // Unlike the FAQ screen, this comparison is case-sensitive, so only "true"
                    // exactly counts as success.
                    if (res.getStatus().equals("true")) {
                        UserData user = res.getData();
                        PrefrenceService.getInstance(LoginActivity.this).saveUserProfile(Constants.USER_DATA, user);
                        PrefrenceService.getInstance(LoginActivity.this).savePreferences(Constants.IS_LOGIN, "yes");
                        startActivity(new Intent(LoginActivity.this, HomeTabbedActivity.class));
                        // finish removes the login screen so that back from the home tabs does not
                        // return to it.
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this, res.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Every unsuccessful HTTP response, whatever its code, shows this same
                    // message.
                    Toast.makeText(LoginActivity.this, "User does not exists."
                            , Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {
                // A network failure only dismisses the dialog and gives no message.
                hideProgressDialog();
            }
        });
    }
}
