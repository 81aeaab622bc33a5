/*
 * Shows the game as a web page in a WebView. On creation, and on each swipe-to-refresh, it checks
 * connectivity and calls loadGamePage. That method reads the saved profile and loads the game page
 * with the access token and a fixed list flag in its query string.
 */
package com.quanevel.dicegame.TabbedFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanevel.dicegame.Constants.Constants;
import com.quanevel.dicegame.Models.UserData;
import com.quanevel.dicegame.R;
import com.quanevel.dicegame.Utils.PrefrenceService;
import com.quanevel.dicegame.Utils.Utils;

public class PlayGameFragment extends Fragment {

    private WebView webView;
    private Context context;
    private SwipeRefreshLayout swipePlay;

    public PlayGameFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play_game, container, false);

        findIds(view);

        if (Utils.isNetworkAvailable(context)) {
            loadGamePage();
        } else {
            Utils.showNetworkToast(context);
        }

        return view;
    }

    private void findIds(View view) {
        webView = view.findViewById(R.id.webView);
        swipePlay = view.findViewById(R.id.swipePlay);
        swipePlay.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));
        swipePlay.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once, and the reload itself has no progress indicator
                // on this screen.
                swipePlay.setRefreshing(false);
                if (Utils.isNetworkAvailable(context)) {
                    loadGamePage();
                } else {
                    Utils.showNetworkToast(context);
                }

            }
        });
    }

    private void loadGamePage() {

        UserData userData = PrefrenceService.getInstance(context).getUserProfile(Constants.USER_DATA, "");

        // The access token goes in the security query parameter, followed by mylist=1; the profile
        // must already be saved, because its result is used without a check.
        webView.loadUrl("https://gamehost.example/public/?security=" + userData.getAccess_token()+"&mylist=1");
        // These settings are reapplied on every load. A plain WebViewClient keeps link navigation
        // inside this WebView instead of handing it to an external browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onAttach runs before onCreateView, where the network check and
        // preference read need a context.
        this.context = context;
    }
}
