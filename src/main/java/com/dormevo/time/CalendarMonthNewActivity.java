/*
 * Hosts the monthly calendar screen inside the bottom-navigation shell. onCreate marks the
 * calendar tab, shows or hides a banner ad by subscription state, and reads today's date. It loads
 * client and project lists only when the matching calendar preferences are on. The calendar itself
 * is a CalendarMonthFragment placed in the container view, and the action bar gets a clickable
 * custom title. Menu items start the filter and settings screens through two result launchers
 * registered in the constructor, and the ad holder, when one exists, follows the pause, resume and
 * destroy callbacks.
 */
package com.dormevo.time;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.dormevo.ui.util.AdBannerHelper;

import java.util.List;

import ads.AdController;
import ads.ActivityLifecycleHelper;
import app.db.DatabaseHelper;
import com.dormevo.time.view.CalendarMonthFragment;
import ads_mobile_sdk.qx;
import app.export.AppSettings;
import app.prefs.PrefsHelper;
import screen.CalendarMonthAction;
import app.callbacks.BottomNavActivity;
import app.dao.ClientDao;
import app.dao.ProjectService;
import base.BackPressHelper;
import ads.util.DateHelper;

public class CalendarMonthNewActivity extends BottomNavActivity {

    public static final int initialValue = 0;
    /**
     * Registered in the constructor because the activity result API needs registration before the
     * activity starts; results go to a CalendarMonthAction built with code 0, and the week menu
     * item reuses this same launcher.
     */
    public final ActivityResultLauncher filterLauncher;
    public final ActivityResultLauncher settingLauncher;
    /**
     * Set to DateHelper.getToday() in onCreate and passed along when the week menu item is chosen.
     */
    public String currentMonth;
    public TextView titleView;
    public AppSettings preferenceHelper;
    public DatabaseHelper dataHelper;
    /**
     * Stays null unless the "prefCalendarShowClient" preference is on; projects below likewise
     * depends on "prefCalendarShowProject".
     */
    public List clients;
    public List projects;
    /**
     * Null for subscribed or premium users, which is why every lifecycle callback checks it before
     * use.
     */
    public AdController adHolder;
    public CalendarMonthFragment calendarFragment;

    public CalendarMonthNewActivity() {
        filterLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new CalendarMonthAction(this, 0));
        // Settings results go to a separate CalendarMonthAction built with code 1, so the two
        // launched screens report back through different codes.
        settingLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new CalendarMonthAction(this, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // bottomNav is read on the next line, so this layout and navigation setup must run first.
        setupBottomNav(R.layout.activity_calendar_month_new, savedInstanceState);
        bottomNav.getMenu().findItem(R.id.navigation_calendar).setChecked(true);
        setTitle(R.string.menuCalendar);


        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        // Ads appear only when the user is neither subscribed nor premium; otherwise the container
        // is set to GONE so it takes no layout space.
        if(!FinanceApp.isSubscribed() && !FinanceApp.isPremium()){
            // Record the first launch time once
            SharedPreferences sharedPreferences = getSharedPreferences("appInstall_prefs", 0);
            // A stored value of 0 means no first-launch time was ever saved, so the current time
            // is written only once and later launches keep the original value.
            if (sharedPreferences.getLong("date_firstlaunch", 0L) == 0L) {
                PrefsHelper.putLong(sharedPreferences, "date_firstlaunch", System.currentTimeMillis());
            }
            System.currentTimeMillis();
            AdBannerHelper.show(this, adContainerView, FinanceApp.randomDigit);
            // Only the controller returned here is kept, and it is what the pause, resume and
            // destroy callbacks drive.
            adHolder = ActivityLifecycleHelper.createBanner(this, adContainerView, "ca-app-pub-0000000000000000/0000000001");
        }else{
            adContainerView.setVisibility(View.GONE);
        }

        currentMonth = DateHelper.getToday();
        preferenceHelper = new AppSettings(this, 1);

        // The helper's sharedPreferences is cast to SharedPreferences here; with the default of
        // false, clients stay unloaded until the user enables the option.
        boolean showClient = ((SharedPreferences) preferenceHelper.sharedPreferences)
                .getBoolean("prefCalendarShowClient", false);
        if (showClient) {
            ClientDao clientDao = new ClientDao((Context) this);
            clients = clientDao.getClients();
        }
        boolean showProject = ((SharedPreferences) preferenceHelper.sharedPreferences)
                .getBoolean("prefCalendarShowProject", false);
        if (showProject) {
            ProjectService projectDao = new ProjectService(this);
            projects = projectDao.projectDao.listAll();
        }


        // A fresh fragment replaces whatever the container holds on every create, including after
        // recreation.
        calendarFragment = new CalendarMonthFragment();
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.container, calendarFragment, null);
        fragmentTransaction.commit();


        // set the action bar view
        ActionBar actionBar = getSupportActionBar();
        // With a theme that has no action bar this block is skipped and titleView stays null.
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            View customNav = LayoutInflater.from(this).inflate(R.layout.actionbar_title_clickable, null);
            actionBar.setCustomView(customNav);


            titleView = customNav.findViewById(R.id.tvActionbarTitle);
            // The custom title's click handler is a CalendarMonthAction built with code 3.
            titleView.setOnClickListener(new CalendarMonthAction(this, 3));
        }

        // Back presses go through the activity's dispatcher to a CalendarMonthAction built with
        // code 2.
        BackPressHelper.register(this, getOnBackPressedDispatcher(), new CalendarMonthAction(this, 2));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.calendar_month, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public final void onDestroy() {
        if(adHolder != null){
            adHolder.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        if (adHolder != null) {
            adHolder.resume();
        }
        super.onResume();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuFilter) {
            Intent intent = new Intent();
            intent.setClass(this, FilterActivity.class);
            Bundle bundle = new Bundle();
            // The filter screen receives filterType 1 in its extras, and its result comes back
            // through filterLauncher to the code-0 action.
            bundle.putInt("filterType", 1);
            intent.putExtras(bundle);
            filterLauncher.launch(intent);
        } else if (item.getItemId() == R.id.menuWeek) {
            qx.r(this, filterLauncher, currentMonth);
        } else if (item.getItemId() == R.id.menuSetting) {
            Intent intent = new Intent();
            intent.setClass(this, SettingMonthlyCalendarActivity.class);
            // CLEAR_TOP is set before launching through settingLauncher, so the result reaches the
            // code-1 action.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            settingLauncher.launch(intent);
        }
        // The superclass result is returned even after a handled item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        if (adHolder != null) {
            adHolder.pause();
        }
        super.onPause();
    }

}
