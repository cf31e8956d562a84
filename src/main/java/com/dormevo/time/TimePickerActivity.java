/*
 * Shows a pageable picker over time entries passed in the launching intent, with a summary of
 * their totals and an optional project filter, and hands the entries and project back to the
 * caller when confirmed. onCreate reads the entries, project and client from the extras and lets
 * saved state override them. It then builds the period spinner, the pager and the summary views
 * before calling updateSummary. Each pager page comes from createFragment, built from the same
 * extras plus its position and the current periodType. timeEntries, project and periodType are the
 * shared state kept across recreation, and the confirm button returns the first two.
 */
package com.dormevo.time;

import ads_mobile_sdk.hg;
import ads_mobile_sdk.oc_2;
import ads_mobile_sdk.zx0;

import adapter.PeriodAdapter;

import ads.AdController;

import app.currency.CurrencyFormatter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import base.CoreActivity;

import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.Time;
import com.dormevo.time.view.TimePickerFragment;
import com.dormevo.ui.util.ViewAccessibilityUtils;
import com.google.android.material.appbar.MaterialToolbar;

import dialog.ProjectPicker;

import app.util.DurationFormatter;

import ads.ActivityLifecycleHelper;

import java.util.ArrayList;

import app.callbacks.ProjectSelectListener;
import app.callbacks.TimePickerItemSelectListener;

import text.TextSanitizer;

import dialogs.ReselectSpinner;

public class TimePickerActivity extends CoreActivity implements View.OnClickListener {

    /**
     * Period code read from preferences or saved state; createFragment copies it into every page,
     * and the spinner selection is derived from it.
     */
    public int periodType;
    public Resources resources;
    public CurrencyFormatter amountFormatter;
    /**
     * Hour display format passed to DurationFormatter for every total shown by updateSummary.
     */
    public int hourFormat;
    public Button confirmButton;
    /**
     * Raw list whose elements updateSummary casts to Time, so an element of any other type would
     * throw ClassCastException there.
     */
    public ArrayList timeEntries;
    /**
     * Current project filter; null means no filter, shown as the "none" text, and tapping the
     * filter row sets it back to null.
     */
    public Project project;
    public Client client;
    public TextView amountView;
    public TextView countView;
    public TextView hoursView;
    public TextView overtimeView;
    public TextView breakView;
    public LinearLayout overtimeLayout;
    public LinearLayout breakLayout;
    public TextView filterView;
    public ImageView filterIcon;
    /**
     * Banner controller, left null when no banner is loaded, which is why onDestroy checks it
     * before destroying.
     */
    public AdController adController;

   @Override
    public final void onCreate(Bundle savedInstanceState) {
        initLayout(savedInstanceState, R.layout.activity_time_picker, true);
       ViewAccessibilityUtils.applyAlternateDelegate(findViewById(R.id.layout_root));
        FrameLayout adContainerView = (FrameLayout) findViewById(R.id.adContainerView);
        // Banner setup only runs without the invoice purchase; otherwise the container is set to
        // GONE so it takes no layout space.
        if (!FinanceApp.isInvoicePurchased()) {
            SharedPreferences prefs = getSharedPreferences(
                    "appInstall_prefs", Context.MODE_PRIVATE);
            long dateFirstLaunch = prefs.getLong("date_firstlaunch", 0);
            // A stored value of 0, which is also what getLong returns when the key is absent,
            // means no first-launch time is recorded yet.
            if (dateFirstLaunch == 0) {
                hg.d(prefs, "date_firstlaunch", System.currentTimeMillis());
            }

            System.currentTimeMillis();
            adController = ActivityLifecycleHelper.loadBanner(this, adContainerView,"ca-app-pub-0000000000000000/0000000000", false);
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        Bundle bundle = getIntent().getExtras();
        // if we could not get the bundle, just exit
        if (bundle == null) {
            finish();
            // The return is needed because finish does not stop onCreate; without it the code
            // below would read from the missing extras.
            return;
        }

        timeEntries = bundle.getParcelableArrayList("timePick");
       project = bundle.getParcelable("project");
        client = bundle.getParcelable("client");
        resources = getResources();
        Resources resource = getResources();
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        amountFormatter = new CurrencyFormatter(this);
        // The preference is stored as a string, so it is parsed here; the default "3" gives
        // periodType 3, and a non-numeric stored string would throw NumberFormatException.
        periodType = Integer.parseInt(mPrefs.getString("prefDefaultPeriod", "3"));
        hourFormat = mPrefs.getInt("prefNewHourFormat", 0);

        // After recreation, the saved project and period replace the intent and preference values.
        // The saved entry list replaces the intent list as well.
        if (savedInstanceState != null) {
           timeEntries = savedInstanceState.getParcelableArrayList("timePick");
           project = savedInstanceState.getParcelable("project");
           periodType = savedInstanceState.getInt("periodType");
        }

        // setup time period out spinner
        setTitle("");
        // The spinner takes the place of the toolbar title cleared just above and is built with
        // the action bar's themed context to match the toolbar styling.
        ReselectSpinner spTimePeriod = new ReselectSpinner(getSupportActionBar().getThemedContext());
        String[] periodValues = resource.getStringArray(R.array.periodValue);
        String[] periodNames = resource.getStringArray(R.array.periodName);

        // The adapter shows periodNames while the selection index is looked up in periodValues, so
        // both arrays must list the periods in the same order.
        PeriodAdapter timeSpinnerAdapter = new PeriodAdapter(this, periodNames, R.string.titleSelectTime);
        spTimePeriod.setAdapter(timeSpinnerAdapter);
        MaterialToolbar toolBar = (MaterialToolbar) findViewById(R.id.toolbar);
        toolBar.addView(spTimePeriod);

        String periodValue = oc_2.c(periodType, "", new StringBuilder());
        // The index passed to setSelection is derived from periodType and periodValues, and the
        // same periodValues array goes to TimePickerItemSelectListener, so both work on the same
        // positions.
        int index = zx0.a(periodValue, periodValues);
        spTimePeriod.setSelection(index);
        spTimePeriod.setOnItemSelectedListener(new TimePickerItemSelectListener(this, periodValues));
        // The pager is set up only after periodType has its final value, because createFragment
        // copies periodType into each page's arguments.
        initViewPager();
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(this);
        TextView clientNameView = (TextView) findViewById(R.id.tvClient);
        // client comes only from the intent extras and is not kept in onSaveInstanceState, so it
        // is read from the intent again after each recreation.
        clientNameView.setText(client.getName());
        amountView = (TextView) findViewById(R.id.tvAmount);
        countView = (TextView) findViewById(R.id.tvNumber);
        hoursView = (TextView) findViewById(R.id.tvHour);
        overtimeView = (TextView) findViewById(R.id.tvOTHour);
        breakView = (TextView) findViewById(R.id.tvBreak);
        overtimeLayout = (LinearLayout) findViewById(R.id.layoutOTHour);
        breakLayout = (LinearLayout) findViewById(R.id.layoutBreak);
        filterView = (TextView) findViewById(R.id.tvFilter);
        filterIcon = (ImageView) findViewById(R.id.ivFilter);

        // Must run after every findViewById above, since updateSummary writes into those view
        // fields.
        updateSummary();


    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The keys match those read in onCreate, so a recreated instance takes these values over
        // the intent extras and preferences.
        outState.putParcelableArrayList("timePick", timeEntries);
        outState.putParcelable("project", project);
        outState.putInt("periodType", periodType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final Fragment createFragment(int position) {
        // Each page gets the launching extras plus its position and periodType; onCreate finishes
        // before initViewPager when extras are missing, so this bundle is present on that path.
        Bundle args = getIntent().getExtras();
        args.putInt("page_position", position);
        args.putInt("periodType", periodType);
        Fragment fragment = new TimePickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.work_time_picker, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        if (adController != null) {
            adController.destroy();
            adController = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Previous and next step the pager one page in either direction; both branches return true
        // even when the pager is not set, so the menu item is still consumed.
        if (id == R.id.menuPrev) {
            ViewPager2 viewPager = pager;
            if (viewPager != null) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                return true;
            }
            return true;
        } else if (id == R.id.menuNext) {
            ViewPager2 viewPager = pager;
            if (viewPager != null) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
            return true;
        } else if (id == R.id.menuFilter) {
            // The picker opens with the current project name, or null when no filter is set, and
            // receives the current client's id.
            String projectName = project != null ? project.getName() : null;
            ProjectPicker picker = new ProjectPicker(this, projectName, client.getId(), true);
            picker.listener = new ProjectSelectListener(this);
            picker.show(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void updateSummary() {
        // Totals start at zero, so an empty list shows zero hours, a zero amount and "#0" with the
        // overtime and break rows hidden.
        double amountTotal = 0;
        int hoursTotal = 0;
        int overtimeTotal = 0;
        int breakTotal = 0;

        // combine information together
        for (Object item : timeEntries) {
            Time entry = (Time) item;
            // Each entry's amount is its work amount plus billable expense plus billable mileage;
            // for example entries of 100+5+2 and 50+0+0 give 157, formatted by amountFormatter.
            amountTotal += entry.getWorkAmount() + entry.getBillableExpense() + entry.getBillableMileage();
            hoursTotal += entry.getWorking();
            overtimeTotal += entry.getOverTimeHour();
            breakTotal += entry.getBreaks();
        }

        hoursView.setText(DurationFormatter.format(resources, hoursTotal, hourFormat));
        // The overtime and break rows are only shown for totals above zero; a zero total hides the
        // whole row instead of printing a zero duration.
        if (overtimeTotal > 0) {
            overtimeLayout.setVisibility(View.VISIBLE);
            overtimeView.setText(DurationFormatter.format(resources, overtimeTotal, hourFormat));
        } else {
            overtimeLayout.setVisibility(View.GONE);
        }

        if (breakTotal > 0) {
            breakLayout.setVisibility(View.VISIBLE);
            breakView.setText(DurationFormatter.format(resources, breakTotal, hourFormat));
        } else {
            breakLayout.setVisibility(View.GONE);
        }

        amountView.setText(amountFormatter.format(amountTotal));
        countView.setText("#" + timeEntries.size());

        String projectName = project != null ? project.getName() : "";
        // A null project and a project with an empty name are treated alike and both show the
        // "none" text without the filter icon.
        if (!TextUtils.isEmpty(projectName)) {
            projectName = TextSanitizer.sanitize(projectName);
            filterIcon.setVisibility(View.VISIBLE);

            LinearLayout layoutFilter = (LinearLayout) findViewById(R.id.layoutFilter);
            // Tapping the filter row clears the project and updates the filter text and icon
            // directly, then refreshPages reloads the pages; the totals are not recomputed here.
            layoutFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    project = null;
                    filterView.setText(String.format(resources.getString(R.string.filterWith),
                            resources.getString(R.string.none)));
                    filterIcon.setVisibility(View.GONE);
                    refreshPages();
                }
            });
        } else {
            projectName = resources.getString(R.string.none);
            filterIcon.setVisibility(View.GONE);
        }
        filterView.setText(String.format(resources.getString(R.string.filterWith), projectName));
    }

    @Override
    public void onClick(View v) {
       // Returns the entry list and the current project, possibly null, to the caller with
       // RESULT_OK; the client is not included.
       if (v == confirmButton) {
           Intent intent = new Intent();
            intent.putParcelableArrayListExtra("timePick", timeEntries);
            intent.putExtra("project", project);
            setResult(RESULT_OK, intent);
           finish();
        }
    }
}
