/*
 * Hosts the monthly calendar under the bottom navigation. onCreate marks the calendar tab and sets
 * up ads and a Remote Config fetch when ads are on. It then restores or defaults the selected
 * date, optionally loads clients and projects, and adds or recovers the CalendarPagerFragment.
 * Taps on the custom action bar title go to TitleClickListener, which reads calendarFragment. Menu
 * items open the filter, week and settings screens through two result launchers, and selectedDate
 * survives recreation under "chooseDate".
 */
package com.dormevo.time;

import ads_mobile_sdk.qx;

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

import ads.util.DateHelper;

import app.prefs.PrefsHelper;

import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Project;
import com.dormevo.time.view.CalendarPagerFragment;
import com.dormevo.ui.util.AdBannerHelper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.callbacks.BackupResultCallback;
import app.callbacks.BackupStatusObserver;
import app.callbacks.BottomNavActivity;
import app.callbacks.WorkTimeLinkResultCallback;
import base.BackPressHelper;

import contract.StartActivityContract;

import app.dao.ClientDao;
import app.db.DatabaseHelper;
import app.dao2.ProjectDao;

import app.export.AppSettings;

import java.util.HashMap;
import java.util.List;

import helpers.RemoteConfigCallback;

import banner.AdContainer;

public class CalendarMonthActivity extends BottomNavActivity {

    public static final int DEFAULT_VALUE = 0;
    public TextView titleView;
    /**
     * Holds a date string from DateHelper.getToday or saved state, and is handed to qx.r for the
     * week item.
     */
    public String selectedDate;
    /**
     * Stays null unless prefCalendarShowClient is on, as projects does for
     * prefCalendarShowProject; both preferences default to false.
     */
    public List<Client> clients;
    public List<Project> projects;
    public AppSettings preferences;

    /**
     * TitleClickListener and PopupCallback reach the visible month page and the pager through this
     * field.
     */
    public CalendarPagerFragment calendarFragment;

    public AdContainer adBanner;

    /**
     * Both launchers use StartActivityContract. Results go to BackupResultCallback (kind 0) and
     * WorkTimeLinkResultCallback respectively.
     */
    public final ActivityResultLauncher<Intent> filterLauncher = registerForActivityResult(
            new StartActivityContract(), new BackupResultCallback(0, this));
    /**
     * As field initializers, both launchers are registered before the activity starts, which
     * registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Intent> settingLauncher = registerForActivityResult(
            new StartActivityContract(), new WorkTimeLinkResultCallback(this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setupBottomNav(R.layout.activity_calendar_month, savedInstanceState);

        Menu menu = bottomNav.getMenu();
        MenuItem item = menu.findItem(R.id.navigation_calendar);
        item.setChecked(true);

        FrameLayout adView = findViewById(R.id.adContainerView);
        // Either flag hides the ad slot; otherwise the first-launch time is stored once and a
        // banner is shown using FinanceApp.randomDigit.
        if (FinanceApp.isPurchased() || FinanceApp.isAdRemoved()) {
            adView.setVisibility(View.GONE);
        } else {
            SharedPreferences p = getSharedPreferences("appInstall_prefs", Context.MODE_PRIVATE);
            if (p.getLong("date_firstlaunch", 0) == 0) {
                PrefsHelper.putLong(p, "date_firstlaunch", System.currentTimeMillis());
            }
            System.currentTimeMillis();
            AdBannerHelper.show(this, adView, FinanceApp.randomDigit);
            Object remoteConfigListener = new Object() {};
            HashMap<String, Object> defaultConfigs = new HashMap<>();
            // The flag defaults to false. The fetch times out after 10 seconds with a minimum
            // fetch interval of 3600 seconds, and the finished task goes to RemoteConfigCallback
            // together with the defaults map.
            defaultConfigs.put("SHOW_ADS_MEDIUM_60_VARIANT_TIMESHEET_v1", false);
            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setFetchTimeoutInSeconds(
                    10).setMinimumFetchIntervalInSeconds(3600).build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            mFirebaseRemoteConfig.setDefaultsAsync(defaultConfigs);
            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(new RemoteConfigCallback(defaultConfigs, mFirebaseRemoteConfig, remoteConfigListener));
        }

        // After recreation the user's date comes back from "chooseDate"; a fresh start uses today.
        if (savedInstanceState != null) {
            selectedDate = savedInstanceState.getString("chooseDate");
        } else {
            selectedDate = DateHelper.getToday();
        }

        preferences = new AppSettings(this);
        // A load failure in either block is rethrown unchecked and stops onCreate.
        boolean showClient = preferences.sharedPreferences.getBoolean("prefCalendarShowClient", false);
        if (showClient) {
            DatabaseHelper dataRepository = new DatabaseHelper();
            new AppSettings(this);
            ClientDao clientDao = new ClientDao(this);
            try {
                clients = clientDao.getClients();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        boolean showProject = preferences.sharedPreferences.getBoolean("prefCalendarShowProject", false);
        if (showProject) {
            DatabaseHelper dataRepository = new DatabaseHelper();
            new AppSettings(this);
            ProjectDao projectDao = dataRepository.getProjectDao();
            dataRepository.getClientDao();
            try {
                projects = projectDao.listAll();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Only a fresh start adds the fragment, passing the intent extras as its arguments. After
        // recreation the FragmentManager has already restored it, so it is looked up by container
        // id rather than added twice.
        if (savedInstanceState == null) {
            calendarFragment = new CalendarPagerFragment();
            Bundle bundle = getIntent().getExtras();
            calendarFragment.setArguments(bundle);
            ft.add(R.id.container, calendarFragment, null);
            ft.commit();
        } else {
            calendarFragment = (CalendarPagerFragment) fragmentManager.findFragmentById(R.id.container);
        }

        ActionBar actionBar = getSupportActionBar();
        // Without an action bar, titleView stays null and no title listener is set.
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            LayoutInflater inflater = LayoutInflater.from(this);
            View customView = inflater.inflate(R.layout.actionbar_title_clickable, null);
            actionBar.setCustomView(customView);
            titleView = customView.findViewById(R.id.tvActionbarTitle);
            titleView.setOnClickListener(new TitleClickListener(this));
        }

        BackPressHelper.register(this, getOnBackPressedDispatcher(), new BackupStatusObserver(this));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Pairs with the restore at the start of onCreate.
        outState.putString("chooseDate", selectedDate);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.calendar_month, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The filter screen gets filterType 1, and the settings screen opens with
        // FLAG_ACTIVITY_CLEAR_TOP. The week item also passes filterLauncher, so its result reaches
        // the same callback.
        if (item.getItemId() == R.id.menuFilter) {
            Intent intent = new Intent();
            intent.setClass(this, FilterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("filterType", 1);
            intent.putExtras(bundle);
            filterLauncher.launch(intent);
        } else if (item.getItemId() == R.id.menuWeek) {
            qx.r(this, filterLauncher, selectedDate);
        } else if (item.getItemId() == R.id.menuSetting) {
            Intent intent = new Intent();
            intent.setClass(this, SettingMonthlyCalendarActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            settingLauncher.launch(intent);
        }

        // Whatever the base class returns is passed on, including for the items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        if (adBanner != null) {
            adBanner.destroy();
            adBanner = null;
        }

        super.onDestroy();
    }
}
