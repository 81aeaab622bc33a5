/*
 * Registers a new account from name, phone, city and password fields, and offers a back button.
 * Clicking sign-up validates the fields in order, shows a progress dialog, and posts the values as
 * a map through registerUser. Both callbacks dismiss the dialog. A successful HTTP response shows
 * the server's message and opens the login screen, and a failed one shows the HTTP reason.
 */
package com.quanevel.dicegame.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.quanevel.dicegame.Activities.LoginActvity.LoginActivity;
import com.quanevel.dicegame.BaseActivity;
import com.quanevel.dicegame.R;
import com.quanevel.dicegame.WebService.ApiClient;
import com.quanevel.dicegame.WebService.ApiInterface;
import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends BaseActivity implements View.OnClickListener {
    EditText etSignUpName, etSignUpPhone, etSignUpCity,password;
    Button signUpBtn;
    ImageView signUpBackBtn;
    ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        IDs();
        addListners();
        // This is set after the listeners are attached, but clicks are only delivered after
        // onCreate returns, so it is already set by the time registerUser runs.
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
    }

    public void IDs() {
        password= findViewById(R.id.password);
        signUpBtn = findViewById(R.id.signUpBtn);
        etSignUpPhone = findViewById(R.id.etSignUpPhone);
        etSignUpCity = findViewById(R.id.etSignUpCity);
        etSignUpName = findViewById(R.id.etSignUpName);
        signUpBackBtn = findViewById(R.id.signUpBackBtn);
    }

    public void addListners() {
        signUpBtn.setOnClickListener(this);
        signUpBackBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (signUpBackBtn == v) {
            onBackPressed();
            overridePendingTransition(0,0);
        }
        if (signUpBtn == v) {
            hideSoftKeyboard();
            // Name and city are not trimmed, so a value of only spaces passes the empty checks;
            // phone and password are trimmed.
            String name = etSignUpName.getText().toString();
            String phone = etSignUpPhone.getText().toString().trim();
            String city = etSignUpCity.getText().toString();
            String pass= password.getText().toString().trim();
            if (name.isEmpty() && name.equalsIgnoreCase("")) {
                Toast.makeText(this, "Please enter name", Toast.LENGTH_SHORT).show();
            } else if (phone.isEmpty() && phone.equalsIgnoreCase("")) {
                Toast.makeText(this, "Please enter valid Gpay/Phonepe/Paytm number", Toast.LENGTH_SHORT).show();
            } else if (phone.length() < 10) {
                Toast.makeText(this, "Please enter valid Phone number", Toast.LENGTH_SHORT).show();
            } else if (city.isEmpty()) {
                Toast.makeText(this, "Please enter city name", Toast.LENGTH_SHORT).show();
            }
            else if(pass.length()<6){
                Toast.makeText(this, "Please choose password of minimum 6 characters", Toast.LENGTH_SHORT).show();
            }
            else {
                    showProgressDialog(this, "Please waite...");
                    HashMap<String, String> data = new HashMap<>();
                    data.put("name", name);
                    data.put("phone", phone);
                    data.put("city", city);
                    data.put("password",pass);
                    registerUser(data);
            }
        }
    }

    public void registerUser(HashMap<String, String> data) {
        apiInterface.register(data).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideProgressDialog();
                // Any 2xx response counts as success; the body's "message" field is shown without
                // checking any status field.
                if (response.isSuccessful()) {
                    JsonObject res = response.body();
                    Toast.makeText(SignUpActivity.this, res.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                    // This activity stays in the back stack under the login screen.
                    startActivity(new Intent(SignUpActivity.this, LoginActivity.class));
                    overridePendingTransition(0, 0);
                }
                else {
                    // response.message() is the HTTP reason phrase, not text from the response
                    // body.
                    Toast.makeText(SignUpActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideProgressDialog();
                // A failure is only logged and dismisses the dialog; the user sees no message.
                Log.e("Error>>>", "" + t.getMessage());

            }
        });
    }
}
