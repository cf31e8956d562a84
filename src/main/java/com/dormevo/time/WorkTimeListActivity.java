/*
 * Shows a period's work time records in a WorkTimePagerFragment, with a period spinner in the
 * toolbar, a bottom bar for filter, custom range, sort and export, and a button that adds records.
 * The period type comes from the intent extras, then from the default-period preference, and saved
 * instance state overrides both. The period, the dates, the context-mode flag and the selection
 * survive recreation through onSaveInstanceState. The list fragments and this activity share
 * selectList, isContextMode and the context toolbar title. enterContextMode swaps the normal
 * toolbar, bottom bar and add button for the selection toolbar and bar, and exitContextMode undoes
 * this, clears the selection and refreshes the pager. Export requires the basic purchase, and
 * product details are queried at creation so the buy sheet can offer the product.
 */
package com.dormevo.time;

import ads_mobile_sdk.oc_2;
import billing.ProductDetailsQueryTask;
import ads_mobile_sdk.zx0;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import adapter.PeriodAdapter;
import base.ResultObserver;
import billing.BillingManager;
import app.callbacks.ActivityFinishCallback;
import app.callbacks.BackupResultCallback;
import app.callbacks.BackupStatusObserver;
import app.callbacks.BottomNavActivity;
import app.callbacks.ConstantSupplier;
import app.callbacks.PeriodSpinnerListener;
import app.callbacks.WorkTimeListCallback;
import app.callbacks.WorkTimeListCallback2;
import app.callbacks.WorkTimeListClickListener;
import app.callbacks.WorkTimeLoader;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import app.data.ClientRepo;
import app.data.TimeRepository;
import data.StatusUpdateTask;
import app.data.TimeBreakRepository;
import app.data.ProjectRepository;
import app.data.ExpenseRepository;
import insets.InsetsListener;
import menu.ResourceMenuListener;
import app.nav.IntentNavigator;
import app.punch.PunchPreferences;
import app.punch.PunchPrefs;
import purchase.PurchaseCallback;
import app.db.DatabaseHelper;
import app.ui.TagSelectDialog;
import util.DateParser;
import util.FilePicker;
import app.export.AppSettings;
import date.WeekUtils;

import com.dormevo.time.bean.FilterList;
import com.dormevo.time.bean.Time;
import com.dormevo.time.view.BuyFeatureBottomSheet;
import com.dormevo.time.view.WorkTimeListFragment;
import com.dormevo.time.view.WorkTimePagerFragment;
import com.dormevo.ui.util.DateRangeSelectListener;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.ConfirmDialog;
import dialogs.DialogUtils;
import dialogs.ReselectSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity that lists the work time records of a period, with sorting,
 * filtering and actions on selected records.
 */
public class WorkTimeListActivity extends BottomNavActivity {

    public static final int DEFAULT_POSITION = 0;

    /**
     * Cached in onCreate and used for the period string arrays and the plural "rows selected"
     * titles.
     */
    public Resources resources;

    // General preference settings.
    public AppSettings preferenceHelper;

    /**
     * Holds the time filter, the current sort type and one ascending/descending flag per sort
     * column.
     */
    public PunchPreferences settings;

    // default period type

    public int periodType;

    // start date
    public String dateStart;

    // end date
    public String dateEnd;

    // time list fragment object
    public WorkTimePagerFragment pagerFragment;

    // whether in context mode

    public boolean isContextMode;

    // the filter object used to filter the
    // result

    public FilterList filter;

    // time list sort type

    public int sortType;

    // selected time object

    public ArrayList<Time> selectList;

    // time status helper class
    public TimeRepository statusUpdater;

    /**
     * This repository helper and the ones below are each built once in onCreate with this
     * activity.
     */
    public ProjectRepository copyHandler;

    public ExpenseRepository deleteHandler;

    public ClientRepo tagHandler;

    public TimeBreakRepository exportHandler;

    public PunchPrefs importHandler;

    // in-app products offered in the buy feature sheet
    public HashMap purchases;

    /**
     * Shared by the add button, the week view and batch add, so all three report their results to
     * the same BackupResultCallback.
     */
    public final androidx.activity.result.ActivityResultLauncher addRecordLauncher;

    /**
     * Starts FilterActivity with filterType 0 and the current filter; its result goes to
     * BackupStatusObserver.
     */
    public final androidx.activity.result.ActivityResultLauncher filterLauncher;

    /**
     * Started by FilePicker.pickFile, beginning in the export folder.
     */
    public final androidx.activity.result.ActivityResultLauncher importLauncher;

    /**
     * Only one of the two toolbars is visible at a time, and enterContextMode and exitContextMode
     * switch between them.
     */
    public MaterialToolbar toolbar;

    public MaterialToolbar toolbarContextMode;

    /**
     * Hidden while in context mode so that no record can be added during a multi-selection.
     */
    public FloatingActionButton fabAdd;

    public BottomAppBar bottomBarRecord;

    /**
     * The selection actions bar; it is visible only in context mode.
     */
    public BottomAppBar bottomBarMultiple;

    /**
     * All three launchers are final fields, so they are set here before onCreate runs. They share
     * one StartActivityForResult type and differ only in their callback.
     */
    public WorkTimeListActivity() {
        // Registers a callback for adding records.
        addRecordLauncher = registerForActivityResult(new StartActivityForResult(), new BackupResultCallback(1, this));

        // Registers a callback for configuring filter.
        filterLauncher = registerForActivityResult(new StartActivityForResult(), new BackupStatusObserver(this));

        // Registers a callback for importing a file.
        importLauncher = registerForActivityResult(new StartActivityForResult(), new com.google.firebase.remoteconfig.c_2(2, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The base class sets the layout, so it must run before any findViewById call below; the
        // time-list navigation item is then checked to mark this screen as current.
        setupBottomNav(R.layout.activity_work_time_list, savedInstanceState);
        bottomNav.getMenu().findItem(R.id.navigation_time_list).setChecked(true);

        // setup toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbarContextMode = findViewById(R.id.toolbarContextMode);
        // The context toolbar gets its own insets listener, and insets are requested at once so it
        // is laid out correctly before it is first shown.
        ViewCompat.setOnApplyWindowInsetsListener(toolbarContextMode, new InsetsListener());
        ViewCompat.requestApplyInsets(toolbarContextMode);

        // reload the in-app product info list.
        ArrayList<String> productIdList = new ArrayList<>();
        // This product id must equal the one that the export branch hands to the buy sheet and
        // queries again.
        productIdList.add("com.dormevo.time.purchased");
        BillingManager billingManager = ((FinanceApp) getApplication()).billingManager;
        // query in-app products.
        PurchaseCallback purchaseCallback = new PurchaseCallback(this);
        // The query runs once billing is connected, and PurchaseCallback receives the product
        // details.
        billingManager.executeWhenConnected(new ProductDetailsQueryTask(billingManager, productIdList, purchaseCallback), 0);

        // get period type from intent
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt yields 0 when the key is absent, and that 0 is what triggers the preference
            // default below.
            periodType = bundle.getInt("periodType");
        }
        resources = getResources();
        settings = new PunchPreferences(this);
        preferenceHelper = new AppSettings(this);

        // set default period type
        if (periodType == 0) {
            // The default period is stored as a string, "3" when unset, and is parsed here, so a
            // non-numeric value would throw NumberFormatException.
            periodType = Integer.parseInt(
                    preferenceHelper.prefs.getString("prefDefaultPeriod", "3"));
        }

        if (selectList == null) {
            selectList = new ArrayList<>();
        }

        // restore data if persisted
        if (savedInstanceState != null) {
            // The saved state wins over the intent and the preference. On a fresh launch nothing
            // in onCreate sets dateStart or dateEnd, so the pager receives null dates.
            periodType = savedInstanceState.getInt("periodType");
            dateStart = savedInstanceState.getString("dateStart");
            dateEnd = savedInstanceState.getString("dateEnd");
            isContextMode = savedInstanceState.getBoolean("isContextMode");
            // The restored list replaces the empty one created above, and the context-mode restore
            // at the end of onCreate takes its count from it.
            selectList = savedInstanceState.getParcelableArrayList("selectList");
        }

        // get time filter and time sort setting
        filter = settings.getTimeFilter();
        sortType = settings.getPrefInt("prefTimeSortType");

        // Hide label for toolbar, the title for period spinner.
        setTitle("");

        // add period type selector to toolbar
        ReselectSpinner spinner = new ReselectSpinner(getSupportActionBar().getThemedContext());
        // The names feed the spinner adapter and the values feed the listener; both arrays must
        // stay in the same order so that a position means the same period in each.
        final String[] periodNames = resources.getStringArray(R.array.periodName);
        final String[] periodValues = resources.getStringArray(R.array.periodValue);
        PeriodAdapter adapter = new PeriodAdapter(this, periodNames, R.string.menuRecords);
        spinner.setAdapter(adapter);
        toolbar.addView(spinner);
        StringBuilder builder = new StringBuilder();
        String periodValue =
                oc_2.c(periodType, "", builder);
        spinner.setSelection(zx0.a(periodValue, periodValues));
        // The listener is attached after the initial selection is set.
        spinner.setOnItemSelectedListener(new PeriodSpinnerListener(this, periodValues));

        // set up fragment
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        // A restored activity gets its pager fragment back from the FragmentManager, so a new one
        // is only added when there is no saved state.
        if (savedInstanceState == null) {
            pagerFragment = new WorkTimePagerFragment();
            Bundle b = new Bundle();
            // The pager learns its period only through these arguments; dateStart and dateEnd may
            // be null here.
            b.putInt("periodType", periodType);
            b.putString("dateStart", dateStart);
            b.putString("dateEnd", dateEnd);
            pagerFragment.setArguments(b);
            ft.add(R.id.container, pagerFragment, null);
            ft.commit();
        } else {
            pagerFragment = (WorkTimePagerFragment) fm.findFragmentById(R.id.container);
        }

        // setup all the helper classes
        importHandler = new PunchPrefs(this);
        statusUpdater = new TimeRepository(this);
        copyHandler = new ProjectRepository(this);
        deleteHandler = new ExpenseRepository(this);
        tagHandler = new ClientRepo(this);
        exportHandler = new TimeBreakRepository(this);

        // Setup bottom bar
        bottomBarRecord = findViewById(R.id.bottomBarRecord);
        // Hide week view in bottom bar
        bottomBarRecord.findViewById(R.id.menuWeek).setVisibility(View.GONE);
        // On API 35 and above the record bottom bar's height is switched to wrap_content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewGroup.LayoutParams params = bottomBarRecord.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            bottomBarRecord.setLayoutParams(params);
        }
        bottomBarRecord.setOnMenuItemClickListener(new ResourceMenuListener(resources) {
            @Override
            public final void onMenuItem(MenuItem item) {
                int itemId = item.getItemId();
                // The week view opens on today's week, and any records it produces come back
                // through addRecordLauncher.
                if (itemId == R.id.menuWeek) {
                    String start = WeekUtils.getToday();
                    IntentNavigator.launchCalendarWeekForResult(
                            WorkTimeListActivity.this,
                            addRecordLauncher,
                            start);
                } else if (itemId == R.id.menuFilter) {
                    // Open the filter screen for time records.
                    androidx.activity.result.ActivityResultLauncher launcher = filterLauncher;
                    FilterList filterList = filter;
                    Intent intent = new Intent();
                    intent.setClass(WorkTimeListActivity.this, FilterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("filterType", 0);
                    bundle.putParcelable("filter", filterList);
                    intent.putExtras(bundle);
                    launcher.launch(intent);
                } else if (item.getItemId() == R.id.menuCustomDate) {
                    // If choose "Custom Date", show Date Range Picker Dialog.
                    String title = resources.getString(R.string.customPeriod);
                    String start = dateStart;
                    String end = dateEnd;
                    // ConstantSupplier receives the chosen range once DateRangeSelectListener sees
                    // a positive click.
                    ConstantSupplier onDateSelected = new ConstantSupplier(WorkTimeListActivity.this);
                    getResources();
                    SharedPreferences prefs =
                            PreferenceManager.getDefaultSharedPreferences(WorkTimeListActivity.this);
                    // Both ends default to today when no date is set.
                    long endMillis = MaterialDatePicker.todayInUtcMilliseconds();
                    // MaterialDatePicker works in UTC milliseconds. With no dates set, both ends
                    // are today; with only dateStart set, the range runs from that date to today.
                    long startMillis = !TextUtils.isEmpty(start)
                            ? DateParser.toCalendar(start).getTimeInMillis() : endMillis;
                    if (!TextUtils.isEmpty(end)) {
                        endMillis = DateParser.toCalendar(end).getTimeInMillis();
                    }
                    MaterialDatePicker.Builder<Pair<Long, Long>> pickerBuilder = MaterialDatePicker.Builder.dateRangePicker();
                    if (!TextUtils.isEmpty(title)) {
                        pickerBuilder.setTitleText(title);
                    }
                    CalendarConstraints.Builder constraintsBuilder =
                            new CalendarConstraints.Builder();
                    // The first day of the week is read from a string preference that defaults to
                    // "1", the Calendar constant for Sunday.
                    constraintsBuilder.setFirstDayOfWeek(Integer.parseInt(prefs.getString("prefFirstDayOfWeek", "1")));
                    pickerBuilder.setCalendarConstraints(constraintsBuilder.build());
                    pickerBuilder.setSelection(new Pair<>(startMillis, endMillis));
                    MaterialDatePicker<Pair<Long, Long>> picker = pickerBuilder.build();
                    picker.addOnPositiveButtonClickListener(new DateRangeSelectListener(onDateSelected));
                    // The picker's own toString serves as the fragment tag.
                    picker.show(getSupportFragmentManager(), picker.toString());
                } else if (itemId == R.id.menuSortDate) {
                    // Pressing the active sort column flips that column's direction flag, while
                    // pressing another column only switches the type and keeps that column's
                    // stored direction. For example, with sortType 0, pressing date turns
                    // prefTimeSortDate from false to true; pressing client then sets the type to 3
                    // and leaves the client flag unchanged.
                    if (sortType == 0) {
                        // If same sort type pressed, then toggle between ASC and DESC.
                        settings.saveBoolean("prefTimeSortDate",
                                !settings.getFlag("prefTimeSortDate"));
                    }
                    // Update sort type
                    settings.saveInt(0, "prefTimeSortType");
                    // sortType is read back from preferences so that the field always matches the
                    // stored value.
                    sortType = settings.getPrefInt("prefTimeSortType");

                    // The pager is refreshed only after both preferences are written.
                    pagerFragment.refresh();
                } else if (itemId == R.id.menuSortClient) {
                    if (sortType == 3) {
                        // If same sort type pressed, then toggle between ASC and DESC.
                        settings.saveBoolean("prefTimeSortClient",
                                !settings.getFlag("prefTimeSortClient"));
                    }
                    // Update sort type
                    settings.saveInt(3, "prefTimeSortType");
                    sortType = settings.getPrefInt("prefTimeSortType");

                    pagerFragment.refresh();
                } else if (itemId == R.id.menuSortProject) {
                    if (sortType == 1) {
                        // If same sort type pressed, then toggle between ASC and DESC.
                        settings.saveBoolean("prefTimeSortProject",
                                !settings.getFlag("prefTimeSortProject"));
                    }
                    // Update sort type
                    settings.saveInt(1, "prefTimeSortType");
                    sortType = settings.getPrefInt("prefTimeSortType");

                    pagerFragment.refresh();
                } else if (itemId == R.id.menuSortHour) {
                    if (sortType == 5) {
                        // If same sort type pressed, then toggle between ASC and DESC.
                        settings.saveBoolean("prefTimeSortHour",
                                !settings.getFlag("prefTimeSortHour"));
                    }
                    // Update sort type
                    settings.saveInt(5, "prefTimeSortType");
                    sortType = settings.getPrefInt("prefTimeSortType");

                    pagerFragment.refresh();
                } else if (itemId == R.id.menuSortAmount) {
                    if (sortType == 2) {
                        // If same sort type pressed, then toggle between ASC and DESC.
                        settings.saveBoolean("prefTimeSortAmount",
                                !settings.getFlag("prefTimeSortAmount"));
                    }
                    // Update sort type
                    settings.saveInt(2, "prefTimeSortType");
                    sortType = settings.getPrefInt("prefTimeSortType");

                    pagerFragment.refresh();
                } else if (itemId == R.id.menuExport) {
                    // If already bought.
                    if (FinanceApp.isBasicPurchased()) {
                        // Calls ExportEmailActivity.
                        Intent intent = new Intent();
                        intent.setClass(WorkTimeListActivity.this, ExportEmailActivity.class);
                        Bundle bundle = new Bundle();
                        // The export dates come from the page currently shown, not from the
                        // activity's dateStart and dateEnd, so the export covers the period on
                        // screen. The cast assumes that the current page is a
                        // WorkTimeListFragment.
                        WorkTimeListFragment fragment =
                                (WorkTimeListFragment) pagerFragment.getCurrentFragment();
                        bundle.putString("dateStart", fragment.startDate);
                        bundle.putString("dateEnd", fragment.endDate);
                        bundle.putInt("periodType", periodType);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (purchases != null && !purchases.isEmpty()) {
                        // Not bought, open Buy Feature bottom sheet
                        // for basic purchase.
                        BuyFeatureBottomSheet bottomSheet = new BuyFeatureBottomSheet();
                        // The sheet needs both the product map and the id of the product to offer,
                        // which is the same id that was queried.
                        bottomSheet.productMap = purchases;
                        bottomSheet.productId = "com.dormevo.time.purchased";
                        bottomSheet.listener =
                                new WorkTimeBuyFeatureListener(
                                        WorkTimeListActivity.this,
                                        bottomSheet);
                        bottomSheet.show(getSupportFragmentManager(), "BuyFeatureBottomSheet");
                    } else {
                        // reload the in-app product info list.
                        ArrayList<String> productIdList = new ArrayList<>();
                        // The product details are not loaded yet, so they are queried again and
                        // the user is asked to retry.
                        productIdList.add("com.dormevo.time.purchased");
                        BillingManager billingManager =
                                ((FinanceApp) getApplication()).billingManager;
                        // query in-app products.
                        PurchaseCallback purchaseCallback = new PurchaseCallback(
                                WorkTimeListActivity.this);
                        billingManager.executeWhenConnected(new ProductDetailsQueryTask(billingManager,
                                        productIdList, purchaseCallback),
                                0);
                        // remind user to try again.
                        Toast.makeText(
                                WorkTimeListActivity.this,
                                R.string.msgTryAgain,
                                Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }
        });

        // Setup bottom bar
        bottomBarMultiple = findViewById(R.id.bottomBarMultiple);
        // This bar starts hidden and is only shown by enterContextMode.
        bottomBarMultiple.setVisibility(View.GONE);
        bottomBarMultiple.setOnMenuItemClickListener(new ResourceMenuListener(resources) {
            @Override
            public final void onMenuItem(MenuItem item) {
                int itemId = item.getItemId();
                // Select all works without a prior selection. It marks every record in the current
                // page's filteredTimes as picked and replaces selectList with that list, so
                // records picked outside filteredTimes leave the selection.
                if (itemId == R.id.menuSelectAll) {
                    WorkTimeListFragment currentFragment =
                            (WorkTimeListFragment) pagerFragment.getCurrentFragment();
                    // Mark every record of the current page as picked.
                    ArrayList<Time> pickedList = new ArrayList<>();
                    for (Object object : currentFragment.filteredTimes) {
                        Time time = (Time) object;
                        time.setPicked(true);
                        pickedList.add(time);
                    }
                    WorkTimeListActivity listActivity = currentFragment.activity;
                    listActivity.selectList = pickedList;
                    listActivity.toolbarContextMode.setTitle(String.format(
                            listActivity.resources.getQuantityString(R.plurals.rowSelect, pickedList.size()),
                            listActivity.selectList.size()));
                    // Every row of the adapter is redrawn so that the new picked state shows.
                    currentFragment.adapter.notifyItemRangeChanged(0, currentFragment.adapter.times.size());
                } else if (!selectList.isEmpty()) {
                    // Action when click on Context Mode Action Bar.
                    if (item.getItemId() == R.id.menuOpenStatus) {
                        // The ids are copied into an array before exitContextMode clears
                        // selectList. The four status items send codes 0 open, 1 follow, 2
                        // invoiced and 3 paid.
                        long[] idList = new long[selectList.size()];
                        int index = 0;
                        for (Time time : selectList) {
                            idList[index] = time.getId();
                            index++;
                        }

                        ((DatabaseHelper) statusUpdater.dbHelper).execute(
                                new StatusUpdateTask(statusUpdater, idList, (short) 0));
                        exitContextMode();
                    } else if (item.getItemId() == R.id.menuFollowStatus) {
                        long[] idList = new long[selectList.size()];
                        int index = 0;
                        for (Time time : selectList) {
                            idList[index] = time.getId();
                            index++;
                        }

                        ((DatabaseHelper) statusUpdater.dbHelper).execute(
                                new StatusUpdateTask(statusUpdater, idList, (short) 1));
                        exitContextMode();
                    } else if (item.getItemId() == R.id.menuInvoicedStatus) {
                        long[] idList = new long[selectList.size()];
                        int index = 0;
                        for (Time time : selectList) {
                            idList[index] = time.getId();
                            index++;
                        }

                        ((DatabaseHelper) statusUpdater.dbHelper).execute(
                                new StatusUpdateTask(statusUpdater, idList, (short) 2));
                        exitContextMode();
                    } else if (item.getItemId() == R.id.menuPaidStatus) {
                        long[] idList = new long[selectList.size()];
                        int index = 0;
                        for (Time time : selectList) {
                            idList[index] = time.getId();
                            index++;
                        }

                        ((DatabaseHelper) statusUpdater.dbHelper).execute(
                                new StatusUpdateTask(statusUpdater, idList, (short) 3));
                        exitContextMode();
                    } else if (item.getItemId() == R.id.menuCopyWeek) {
                        // Copy asks for confirmation first, and WorkTimeLoader gets false for a
                        // week and true for a month. Context mode is left as it is here.
                        ConfirmDialog.show(
                                WorkTimeListActivity.this,
                                R.string.btnCopy,
                                R.string.btnCopyWeek,
                                new WorkTimeLoader(
                                        WorkTimeListActivity.this,
                                        false));
                    } else if (item.getItemId() == R.id.menuCopyMonth) {
                        ConfirmDialog.show(
                                WorkTimeListActivity.this,
                                R.string.btnCopy,
                                R.string.btnCopyMonth,
                                new WorkTimeLoader(
                                        WorkTimeListActivity.this,
                                        true));
                    } else if (item.getItemId() == R.id.menuDelete) {
                        // Deleting is confirmed first, and WorkTimeListCallback handles the
                        // confirmed case.
                        DialogUtils.show(
                                WorkTimeListActivity.this,
                                R.string.dlgTitleDeleteSelected,
                                R.string.dlgMsgDeleteSelected,
                                new WorkTimeListCallback(
                                        WorkTimeListActivity.this));
                    } else if (item.getItemId() == R.id.menuTag) {
                        // Takes user to Tag Dialog for further action.
                        Map tagMap =
                                FinanceApp.instance.getTags();
                        // The tag map's values are copied into a new list for the picker, which is
                        // opened with null as its third argument.
                        ArrayList tagList =
                                new ArrayList<>(tagMap.values());
                        TagSelectDialog tagPickerDialog =
                                new TagSelectDialog(
                                        WorkTimeListActivity.this,
                                        tagList,
                                        null);
                        // The result listener is set after construction and before show, so the
                        // first choice already reaches WorkTimeListCallback2.
                        tagPickerDialog.resultListener =
                                new WorkTimeListCallback2(
                                        WorkTimeListActivity.this);
                        tagPickerDialog.show();
                    }
                } else {
                    // The message is built from the zero form of the plural with a count of 0.
                    Toast.makeText(
                            WorkTimeListActivity.this,
                            String.format(resources.getQuantityString(
                                    R.plurals.rowSelect,
                                    0), 0),
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        fabAdd = findViewById(R.id.fabAdd);
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                androidx.activity.result.ActivityResultLauncher launcher = addRecordLauncher;
                // A null argument opens the add screen without a preset value, and the result goes
                // through addRecordLauncher.
                IntentNavigator.launchWorkTimeAddForResult(
                        WorkTimeListActivity.this,
                        launcher,
                        null);
            }
        });
        // The flag is reset before calling enterContextMode, because that method returns early
        // when the flag is already true.
        if (isContextMode) {
            isContextMode = false;
            enterContextMode();
            int count = selectList.size();
            // enterContextMode writes a zero count, so the title is set again from the restored
            // selection size.
            toolbarContextMode.setTitle(String.format(resources.getQuantityString(
                    R.plurals.rowSelect,
                    count), count));
        }

        // Back presses are routed through ResultObserver with ActivityFinishCallback and argument
        // 1.
        ResultObserver.observe(this, getOnBackPressedDispatcher(), new ActivityFinishCallback(this, 1));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onCreate; putParcelableArrayList requires Time to
        // be Parcelable.
        outState.putInt("periodType", periodType);
        outState.putString("dateStart", dateStart);
        outState.putString("dateEnd", dateEnd);
        outState.putBoolean("isContextMode", isContextMode);
        outState.putParcelableArrayList("selectList", selectList);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu resource file.
        getMenuInflater().inflate(R.menu.work_time_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Previous and next move the pager by one page. viewPager can still be null, and then the
        // item does nothing but is still consumed.
        if (item.getItemId() == R.id.menuPrev) {
            ViewPager2 viewPager2 = pagerFragment.viewPager;
            if (viewPager2 != null) {
                viewPager2.setCurrentItem(viewPager2.getCurrentItem() - 1);
            }
            return true;
        } else if (item.getItemId() == R.id.menuNext) {
            ViewPager2 viewPager2 = pagerFragment.viewPager;
            if (viewPager2 != null) {
                viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
            }
            return true;
        } else if (item.getItemId() == R.id.menuAddBatch) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            // Batch add starts with an empty bundle and FLAG_ACTIVITY_CLEAR_TOP, and its result
            // shares addRecordLauncher with single adds.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(this, WorkTimeAddBatchActivity.class);
            intent.putExtras(bundle);
            addRecordLauncher.launch(intent);
            return true;
        } else if (item.getItemId() == R.id.menuImport) {
            // The file picker starts in the configured export folder, and the chosen file comes
            // back to importLauncher's callback.
            final String filePath = preferenceHelper.getExportFolder();
            FilePicker.pickFile(importLauncher, filePath);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Add time object to selected list.
     *
     * @param time object
     */
    public final void addSelectedTime(Time time) {
        // The time is appended without a duplicate check, and the title's plural form follows the
        // new size; for example, a size of 3 picks the form for 3 and inserts 3.
        selectList.add(time);
        toolbarContextMode.setTitle(String.format(resources.getQuantityString(
                        R.plurals.rowSelect,
                        selectList.size()),
                selectList.size()));
    }

    /**
     * Enter context mode.
     */
    public final void enterContextMode() {
        // Calling this again while already in context mode leaves the views and the title
        // unchanged.
        if (isContextMode) {
            return;
        }

        isContextMode = true;

        // Configure toolbar visibility
        toolbar.setVisibility(View.GONE);
        toolbarContextMode.setVisibility(View.VISIBLE);

        // Configure bottom bar visibility
        bottomBarRecord.setVisibility(View.GONE);
        bottomBarMultiple.setVisibility(View.VISIBLE);

        // Configure add button visibility
        fabAdd.setVisibility(View.GONE);

        toolbarContextMode.setNavigationIcon(R.drawable.ic_arrow_back);
        // The back arrow in the context toolbar is handled by WorkTimeListClickListener.
        toolbarContextMode.setNavigationOnClickListener(
                new WorkTimeListClickListener(
                        this));

        // The title is reset to zero selected. Callers that already hold a selection, such as the
        // restore in onCreate, set it again afterwards.
        int selectedRowCount = 0;
        toolbarContextMode.setTitle(
                String.format(
                        resources.getQuantityString(
                                R.plurals.rowSelect, selectedRowCount),
                        selectedRowCount));
    }

    /**
     * After the filter changed the listed records are replaced, so a selection made from the old
     * list is dropped.
     */
    public final void onFilterChanged() {
        // When context mode is off this changes nothing, since exitContextMode returns before its
        // refresh.
        exitContextMode();
    }

    /**
     * Exit context mode.
     */
    public final void exitContextMode() {
        // Outside context mode nothing happens, so the selection and the pager are left untouched.
        if (!isContextMode) {
            return;
        }

        isContextMode = false;

        // Reconfigure toolbar visibility
        toolbar.setVisibility(View.VISIBLE);
        toolbarContextMode.setVisibility(View.GONE);

        // Reconfigure bottom bar visibility
        bottomBarRecord.setVisibility(View.VISIBLE);
        bottomBarMultiple.setVisibility(View.GONE);

        // Reconfigure add button visibility
        fabAdd.setVisibility(View.VISIBLE);

        // The selection is emptied first and the pager is refreshed afterwards.
        selectList.clear();
        pagerFragment.refresh();
    }
}
