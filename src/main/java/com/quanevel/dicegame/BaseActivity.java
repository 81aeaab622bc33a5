/*
 * Screens call showProgressDialog before a request and hideProgressDialog when it ends; the field
 * holds only the latest dialog, and that is the one hide closes.
 */
package com.quanevel.dicegame;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen: a progress dialog while a request runs, and hiding the soft keyboard.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    public void showProgressDialog(Context context, String message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Back and outside taps cannot close it, so it stays up until hideProgressDialog runs.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog is showing.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideSoftKeyboard() {
        // With no focused view there is no window token to hand over, so nothing is done.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
