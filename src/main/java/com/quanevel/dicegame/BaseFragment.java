/*
 * Gives each fragment its own copy of BaseActivity's progress-dialog pair, so a tab can block
 * input while its request runs without going through the activity.
 */
package com.quanevel.dicegame;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base of the tabs that load from the web API: each tab has its own progress dialog.
 */
public class BaseFragment extends Fragment {

    private ProgressDialog progressDialog;

    public void showProgressDialog(Context context, String message) {
        // The caller's context is needed because a fragment is not itself a Context.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog is showing, as after MyPointsFragment.requestPoints.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
