/*
 * Shows the user's history as a vertical list fetched from the server. On creation, and on every
 * swipe-to-refresh, it checks connectivity and then calls getHistory. That method reads the saved
 * profile, sends its access token as a Bearer header, and, on a 200 reply whose status is "true",
 * replaces dataList and builds a fresh adapter through setAdapter. The empty label is shown when
 * that list has no rows; on a false status it takes the server message instead. The context field
 * is filled in onAttach, which runs before onCreateView, so the network check and requests can use
 * it.
 */
package com.quanevel.dicegame.TabbedFragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanevel.dicegame.Adapters.HistoryAdapter;
import com.quanevel.dicegame.BaseFragment;
import com.quanevel.dicegame.Constants.Constants;
import com.quanevel.dicegame.Models.HistoryData;
import com.quanevel.dicegame.Models.HistoryModel;
import com.quanevel.dicegame.Models.UserData;
import com.quanevel.dicegame.R;
import com.quanevel.dicegame.Utils.PrefrenceService;
import com.quanevel.dicegame.Utils.Utils;
import com.quanevel.dicegame.WebService.ApiClient;
import com.quanevel.dicegame.WebService.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryFragment extends BaseFragment {

    RecyclerView histryRecylr;
    TextView emptyTxt;
    TextView rechargeTxt;
    SwipeRefreshLayout swipeHistory;
    HistoryAdapter historyAdapter;
    ArrayList<HistoryData> dataList = new ArrayList<>();
    ApiInterface apiInterface;
    /**
     * Set in onAttach; used for the network check, toasts, preferences and the adapter.
     */
    Context context;

    public HistoryFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history, container, false);
        // Must run before getHistory, because it creates apiInterface and finds the views that the
        // response callback writes to.
        findIds(view);
        if (Utils.isNetworkAvailable(context)) {
            getHistory();
        } else {
            Utils.showNetworkToast(context);
        }
        return view;
    }

    public void findIds(View view) {
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        emptyTxt = view.findViewById(R.id.emptyTxt);
        histryRecylr = view.findViewById(R.id.histryRecylr);
        swipeHistory = view.findViewById(R.id.swipeHistory);
        swipeHistory.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));
        swipeHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; the progress dialog shown by getHistory
                // covers the request instead.
                swipeHistory.setRefreshing(false);
                if (Utils.isNetworkAvailable(context)) {
                    getHistory();
                } else {
                    Utils.showNetworkToast(context);
                }

            }
        });


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void setAdapter() {
        // A new adapter is built on each successful load because dataList is replaced by a new
        // list from the reply, not filled in place.
        historyAdapter = new HistoryAdapter(context, dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        histryRecylr.setLayoutManager(linearLayoutManager);
        histryRecylr.setAdapter(historyAdapter);
    }

    private void getHistory() {
        showProgressDialog(context, getResources().getString(R.string.loadingTxt));
        // The result is used without a null check, so this screen relies on a profile having been
        // saved under USER_DATA beforehand.
        UserData userData = PrefrenceService.getInstance(context).getUserProfile(Constants.USER_DATA, "");
        // The token type is fixed as "Bearer" here, whereas MyPointsFragment uses the token type
        // stored in the profile.
        Call<HistoryModel> call = apiInterface.getHistory("Bearer " + userData.getAccess_token());
        call.enqueue(new Callback<HistoryModel>() {
            @Override
            public void onResponse(Call<HistoryModel> call, Response<HistoryModel> response) {
                // The dialog is hidden first, so it closes on every reply, including non-2xx ones
                // that otherwise change nothing.
                hideProgressDialog();
                if (response.isSuccessful()) {
                    // isSuccessful accepts any 2xx code; this narrows it to exactly 200, so for
                    // example a 204 leaves the screen as it was.
                    if (response.code() == 200) {
                        HistoryModel historyModel = response.body();
                        // The comparison is exact and case-sensitive, so "TRUE" counts as false
                        // here, unlike the case-insensitive check in MyPointsFragment.
                        if (historyModel.getStatus().equals("true")) {
                            dataList = historyModel.getData();
                            setAdapter();
                            if (dataList.size() == 0) {
                                emptyTxt.setVisibility(View.VISIBLE);
                            } else {
                                emptyTxt.setVisibility(View.GONE);
                            }
                        } else {
                            // The previous list stays and the label's visibility is not touched,
                            // so the message shows only if the label was already visible.
                            emptyTxt.setText(historyModel.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HistoryModel> call, Throwable t) {
                hideProgressDialog();
                // Failures are only logged, and the user sees no message.
                Log.e("getHistoryError", "" + t.getMessage());
            }
        });


    }
}
