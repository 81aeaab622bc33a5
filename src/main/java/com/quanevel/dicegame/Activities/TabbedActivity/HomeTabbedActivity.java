/*
 * Hosts the main tabbed screen: a ViewPager of three fragments kept in step with a bottom
 * navigation bar, plus buttons for the profile screen and for leaving. Taps on the bar move the
 * pager, and each page change checks the matching menu item, so menu indexes and pager positions
 * must name the same tabs. The profile button opens MyProfileActivity only when the network check
 * passes. Back, from the button or the system, ends the activities of the task through
 * finishAffinity.
 */
package com.quanevel.dicegame.Activities.TabbedActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.quanevel.dicegame.Activities.MyProfileActivity.MyProfileActivity;
import com.quanevel.dicegame.Adapters.ViewPagerAdapter;
import com.quanevel.dicegame.BaseActivity;
import com.quanevel.dicegame.R;
import com.quanevel.dicegame.TabbedFragment.HistoryFragment;
import com.quanevel.dicegame.TabbedFragment.MoreFragment;
import com.quanevel.dicegame.TabbedFragment.MyPointsFragment;
import com.quanevel.dicegame.TabbedFragment.PlayGameFragment;
import com.quanevel.dicegame.Utils.Utils;
import com.quanevel.dicegame.WebService.ApiClient;
import com.quanevel.dicegame.WebService.ApiInterface;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class HomeTabbedActivity extends BaseActivity {
    ViewPager viewPager;
    BottomNavigationView bottomNavigationView;
    MenuItem prevMenuItem;
    MyPointsFragment myPointsFragment;
    HistoryFragment historyFragment;
    MoreFragment moreFragment;
    PlayGameFragment playGameFragment;
    ImageView myPrifileBtn, homeBackBtn;
    ApiInterface apiInterface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_tabbed);
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        viewPager = findViewById(R.id.viewPager);
        myPrifileBtn = findViewById(R.id.myPrifileBtn);
        homeBackBtn = findViewById(R.id.homeBackBtn);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Item 1 is checked at start to match page 1, which setupViewPager opens first.
        bottomNavigationView.getMenu().getItem(1).setChecked(true);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                // Menu ids map to page 0 for points, 1 for play and 2 for history, the order in
                // which setupViewPager adds the fragments.
                switch (menuItem.getItemId()) {
                    case R.id.action_history:
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.action_myPoints:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.action_play:
                        viewPager.setCurrentItem(1);
                        break;
                }
                // Returning false stops the bar from checking the tapped item itself. The check is
                // made in onPageSelected once the pager has moved, so the checked item is set in
                // one place.
                return false;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On the first page change no item has been stored yet, so item 0 is cleared
                // instead. After that only the previously checked item needs clearing.
                if (prevMenuItem != null) {
                    prevMenuItem.setChecked(false);
                } else {
                    bottomNavigationView.getMenu().getItem(0).setChecked(false);
                }
                Log.d("page", "onPageSelected: " + position);
                // The page index is used directly as a menu index. This holds only while the menu
                // lists its items in page order: points, play, history.
                bottomNavigationView.getMenu().getItem(position).setChecked(true);
                prevMenuItem = bottomNavigationView.getMenu().getItem(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        myPrifileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection a toast is shown and the profile screen is not opened.
                if (Utils.isNetworkAvailable(HomeTabbedActivity.this)) {
                    startActivity(new Intent(HomeTabbedActivity.this, MyProfileActivity.class));
                    overridePendingTransition(0, 0);
                } else {
                    Utils.showNetworkToast(HomeTabbedActivity.this);
                }

            }
        });
        homeBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This goes through the override below, so the button also calls finishAffinity.
                onBackPressed();
            }
        });
        setupViewPager(viewPager);

    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The fragments are kept in fields and added to the adapter. The order in which they are
        // added fixes their pages as 0, 1 and 2.
        myPointsFragment = new MyPointsFragment();
        playGameFragment = new PlayGameFragment();
        historyFragment = new HistoryFragment();
        adapter.addFragment(myPointsFragment);
        adapter.addFragment(playGameFragment);
        adapter.addFragment(historyFragment);
        viewPager.setAdapter(adapter);
        // Page 1, the play fragment, is the starting page. It matches the menu item checked in
        // onCreate.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity finishes this activity and every activity below it in the task that has
        // the same affinity, so back does not return to a screen beneath this one.
        finishAffinity();
    }


}
