/*
 * Shows calendar weeks in a pager, one page per week, each page built by createFragment with its
 * position and the saved calendar filter. onCreate shows a banner only for users who are neither
 * premium nor subscribed. It then picks the date to open (restored state, then the "chooseDate"
 * extra, then today), loads clients and projects when their preferences are on, calls refreshData
 * and moves the pager to that date's week. Tapping the action bar title opens a week picker whose
 * result moves the pager by a number of weeks. The chosen date is saved under "calendarDate" so it
 * survives recreation.
 */
package com.dormevo.time;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import ads.AdLoader;

import androidx.appcompat.app.ActionBar;

import banner.AdContainer;

import app.base.BaseFragmentActivity;
import app.callbacks.ActivityFinishCallback;

import base.BackPressHelper;

import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Project;
import com.dormevo.time.view.CalendarWeekFragment;

import contract.StartActivityContract;

import com.dormevo.ui.util.ViewUtil;

import app.dao2.ClientDao;
import app.db.DatabaseHelper;
import app.dao2.ProjectDao;

import filter.Filter;

import app.calendar.week.WeekPickerDialog;

import app.prefs.PrefsHelper;

import app.export.AppSettings;

import ads.util.DateHelper;
import date.DateUtils;
import date.WeekUtils;

import java.util.Calendar;
import java.util.List;

/**
 * Activity for calendar view.
 */
public class CalendarWeekActivity extends BaseFragmentActivity<CalendarWeekFragment> {

    public static final int DEFAULT_VALUE = 0;
    public AppSettings settings;

    public List<Client> clients;
    public List<Project> projects;
    public TextView actionBarTitle;

    /**
     * Date string in the form DateHelper.getToday returns; it is compared to today with equals, so
     * both must use the same format.
     */
    public String calendarDate;
    public Filter.FilterOptions filterOptions;
    public AdContainer adController;

    /**
     * Both menu actions start their screens through this launcher, so their results reach the same
     * callback built with this activity.
     */
    public final ActivityResultLauncher<Intent> filterLauncher = registerForActivityResult(
            new StartActivityContract(), new com.google.firebase.remoteconfig.c_2(this));

    @Override
    public final Fragment createFragment(int position) {
        // Reads settings, so it only works once onCreate has assigned settings, which it does
        // before refreshData.
        Bundle args = new Bundle();
        args.putInt("page_position", position);
        args.putParcelable("filter", settings.getCalendarFilter());

        Fragment fragment = new CalendarWeekFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Content Layout
        setupContent(savedInstanceState, R.layout.activity_calendar_week, true);

        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        // Premium or subscribed users get the ad container hidden and adController stays null,
        // which onDestroy allows for.
        if (!FinanceApp.isPremium() && !FinanceApp.isSubscribed()) {
            SharedPreferences sp = getSharedPreferences("appInstall_prefs", 0);
            // A stored value of 0 means no first launch was recorded yet; any other value is kept.
            if (sp.getLong("date_firstlaunch", 0) == 0L) {
                PrefsHelper.putLong(sp, "date_firstlaunch", System.currentTimeMillis());
            }
            System.currentTimeMillis();
            ViewUtil.applyInsets(adContainerView);
            adController = AdLoader.loadPagerBanner(this, adContainerView, "YOUR_AD_UNIT_ID_CALENDAR_WEEK", true);
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Restored state takes priority over the intent extra so recreation keeps the date the
        // user was on; if both give null, today is used.
        if (savedInstanceState != null) {
            calendarDate = savedInstanceState.getString("calendarDate");
        } else {
            if (extras != null) {
                calendarDate = extras.getString("chooseDate");
            }
        }

        String today = DateHelper.getToday();

        if (calendarDate == null) {
            calendarDate = today;
        }

        settings = new AppSettings(this);

        // When this preference is off, clients stays null, so code reading it must allow null; a
        // load failure is rethrown and ends onCreate.
        if (settings.prefs.getBoolean("prefCalendarShowClient", false)) {
            DatabaseHelper mRepository = new DatabaseHelper();
            AppSettings mDataSource = new AppSettings(this);
            app.dao.ClientDao clientDao = new app.dao.ClientDao(this);
            try {
                clients = clientDao.getClients();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // Same rule for projects: null when the preference is off, and a DAO failure is rethrown
        // as a RuntimeException.
        if (settings.prefs.getBoolean("prefCalendarShowProject", false)) {
            DatabaseHelper mRepository = new DatabaseHelper();
            AppSettings mDataSource = new AppSettings(this);
            ProjectDao projectDao = mRepository.getProjectDao();
            ClientDao clientDao = mRepository.getClientDao();
            try {
                projects = projectDao.listAll();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        refreshData();

        // Only on first creation; after recreation the pager restores its own page, so jumping
        // again would undo the user's scrolling.
        if (savedInstanceState == null) {
            if (!today.equals(calendarDate)) {
                WeekUtils.WeekRanges weekCalendar = WeekUtils.RANGES;
                WeekUtils.WeekRange currentWeek = weekCalendar.forDate(DateUtils.format(Calendar.getInstance()));
                // one page per week (6.048E8 ms), page 1000 is the current week
                long diff = weekCalendar.forDate(calendarDate).start.getTimeInMillis()
                        - currentWeek.start.getTimeInMillis();
                // The difference between the two week starts is divided by one week in ms. A date
                // two weeks ahead gives 1.2096E9 / 6.048E8 = 2, so page 1002. Rounding absorbs a
                // daylight-saving hour: a 167-hour gap gives 0.994, which rounds to 1.
                viewPager.setCurrentItem((int) Math.round(diff / 6.048E08) + 1000, false);
            }
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            View customView = LayoutInflater.from(this).inflate(R.layout.actionbar_title_clickable, null);
            actionBar.setCustomView(customView);
            actionBarTitle = customView.findViewById(R.id.tvActionbarTitle);
            actionBarTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If no fragment is found for the current page, the picker starts from today
                    // instead.
                    CalendarWeekFragment fragment =
                            (CalendarWeekFragment) getFragmentAt(viewPager.getCurrentItem());
                    String currentDate = fragment != null ? fragment.currentDate : DateHelper.getToday();
                    WeekPickerDialog dialog = new WeekPickerDialog(
                            CalendarWeekActivity.this, currentDate
                    );

                    dialog.weekPickerActivity = new WeekPickerHandler.WeekPickedListener() {
                        @Override
                        public void onWeekPicked(int weeks) {
                            // weeks counts from the week shown when the picker opened.
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + weeks, false);
                        }
                    };

                    WeekPickerDialog.WeekPickerPanel dialogBuilder = dialog.pickerPanel;
                    // The dialog has to be created from the panel's builder first, because its
                    // window only exists after create and is adjusted before show.
                    dialog.dialog = dialogBuilder.builder.create();
                    Window window = dialog.dialog.getWindow();
                    // show the picker at the top of the screen without dimming
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    window.setAttributes(attributes);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    dialog.dialog.show();
                }
            });
        }
        // Back presses go through BackPressHelper to an ActivityFinishCallback bound to this
        // activity.
        BackPressHelper.register(this, getOnBackPressedDispatcher(), new ActivityFinishCallback(this, 0));
    }

    /** Week picker hooks of this screen. */
    public static final class WeekPickerHandler {

        private WeekPickerHandler() {
        }

        /** Told how many weeks the picked week lies after (or, negative, before) the shown one. */
        public interface WeekPickedListener {
            void onWeekPicked(int weeks);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.calendar_week, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // Destroys the banner before super.onDestroy and clears the reference so the activity no
        // longer points to it.
        if (adController != null) {
            adController.destroy();
            adController = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The filter item opens FilterActivity with filterType 1, and the month item opens
        // CalendarMonthActivity with FLAG_ACTIVITY_CLEAR_TOP. Both still fall through to super,
        // which is what gets returned.
        if (R.id.menuFilter == item.getItemId()) {
            Intent intent = new Intent();
            intent.setClass(this, FilterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("filterType", 1);
            intent.putExtras(bundle);
            filterLauncher.launch(intent);
        } else if (item.getItemId() == R.id.menuMonth) {
            Intent intent = new Intent();
            intent.setClass(this, CalendarMonthActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            filterLauncher.launch(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // Written under the same key that onCreate reads back, so the restored date takes priority
        // over the intent extra.
        savedInstanceState.putString("calendarDate", calendarDate);
        super.onSaveInstanceState(savedInstanceState);
    }
}
