/*
 * Drives the work-time record list screen. onCreate builds the bottom-nav layout and queries one
 * in-app product. It takes the period type from the intent extra, or from a settings default, and
 * puts a period spinner in the toolbar. The list is a WorkTimePagerFragment: it is created on
 * first launch and looked up in the container after recreation. Public fields such as
 * selectedTimes, inContextMode, the two toolbars and the two bottom bars are shared with the
 * listener and callback objects that receive this activity. addSelection and exitContextMode
 * update that shared selection state.
 */
package com.dormevo.time;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import app.data.ClientRepo;
import app.data.ExpenseRepository;
import app.data.ProjectRepository;
import app.data.TimeBreakRepository;
import app.data.TimeRepository;

import com.dormevo.time.bean.FilterList;
import com.dormevo.time.bean.Time;
import com.dormevo.ui.util.MaterialDatePickerUtil;
import insets.InsetsListener;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.export.AppSettings;

import com.dormevo.time.view.WorkTimePagerFragment;

import g6.AdConfig;
import ads.AdLoader;

import base.BackPressHelper;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.PeriodSpinnerAdapter;

import billing.BillingManager;
import billing.ProductDetailsQueryTask;

import dialogs.ReselectSpinner;

import app.util.ArrayUtils;

import app.format.SettingsReader;

import util.FilePicker;

import z3.AddClickListener;
import z3.PeriodSelectedListener;
import z3.WorkTimeListCallback;
import z3.BottomBarMenuListener;
import z3.ProductListListener;
import z3.CustomDateListener;
import app.callbacks.BottomNavActivity;

public class WorkTimeListNewActivity extends BottomNavActivity {


	public Resources r;

	public AppSettings prefs;
    public SettingsReader timeHelper;

    public boolean inContextMode;
    /**
     * Raw list of the Time rows picked in selection mode. It is created in onCreate, grown by
     * addSelection and emptied by exitContextMode, so it is null before onCreate runs.
     */
    public ArrayList selectedTimes;

	// flags
    public final static int DEFAULT_FLAG = 0;
	public int sortType;

	public FilterList filterList;

	public int periodType;
    /**
     * Sent to the list fragment's arguments and to the custom date range picker. Nothing in this
     * class assigns them, so onCreate passes them as they stand, null by default.
     */
    public String dateStart, dateEnd;

    public HashMap valueMap;

    public WorkTimePagerFragment listFragment;
    public BottomAppBar recordBottomBar;
    public BottomAppBar multipleBottomBar;
    public FloatingActionButton fabAdd;
    public TimeRepository actionHelper;
    public ProjectRepository contextHelper;
    public ExpenseRepository selectionHelper;
    public ClientRepo menuHelper;
    public TimeBreakRepository dialogHelper;
    public WorkTimeListCallback backHelper;
    public AdLoader adHelper;
    public MaterialToolbar toolbar;
    public MaterialToolbar contextToolbar;

    /**
     * All three launchers are registered in the constructor, because registerForActivityResult
     * must be called before the activity reaches STARTED. A later registration would throw.
     * Results go to a WorkTimeListCallback in mode 1 or 2, or to c_2 for the import launcher.
     */
    public final androidx.activity.result.ActivityResultLauncher addBatchLauncher;
    public final androidx.activity.result.ActivityResultLauncher editLauncher;
    public final androidx.activity.result.ActivityResultLauncher importLauncher;

    public WorkTimeListNewActivity() {
        addBatchLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new WorkTimeListCallback(this, 1));
        editLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new WorkTimeListCallback(this, 2));
        importLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new com.google.firebase.remoteconfig.c_2(2, this));
    }

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setupBottomNav(R.layout.activity_work_time_list_new, savedInstanceState);
        bottomNav.getMenu().findItem(R.id.navigation_time_list).setChecked(true);

		toolbar = findViewById(R.id.toolbar);
        contextToolbar = findViewById(R.id.toolbarContextMode);
        // Handle window insets for the contextual toolbar
        ViewCompat.setOnApplyWindowInsetsListener(contextToolbar, new InsetsListener());

        // Fetch in-app products list
        ArrayList<String> products = new ArrayList<>();
        // The only product ID in the query. The task runs through executeWhenConnected, and its
        // result goes to ProductListListener.
        products.add("com.dormevo.time.purchased");
        BillingManager purchaseHelper = ((FinanceApp) getApplication()).billingManager;
        ProductListListener queryProductListener = new ProductListListener(this);
        purchaseHelper.executeWhenConnected(new ProductDetailsQueryTask(purchaseHelper, products, queryProductListener), 0);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
            periodType = extras.getInt("periodType");
		}
        
        r = this.getResources();
        prefs = new AppSettings(this, 1);
        timeHelper = new SettingsReader(this);

		if (periodType == 0) {
			// Used only when the intent supplied no usable period, so an explicit non-zero extra
			// always wins over the stored default.
			periodType = timeHelper.getDefaultPeriod();
		}
		filterList = prefs.getFilter();
		sortType = prefs.getInt("prefTimeSortType");
		setTitle("");
		ReselectSpinner spinner = new ReselectSpinner(getSupportActionBar().getThemedContext());
		String[] periods = r.getStringArray(R.array.periodName);
		String[] ids = r.getStringArray(R.array.periodValue);
        spinner.setAdapter(new PeriodSpinnerAdapter(this, periods, R.string.menuRecords));
        toolbar.addView(spinner);
        // The period is matched as text against periodValue, and that index selects the row. For
        // example, periodType 3 becomes "3", and its position in periodValue picks the spinner
        // row. This relies on periodName and periodValue being parallel arrays.
        spinner.setSelection(ArrayUtils.indexOf(periodType+"", ids));

        // The listener gets the ids array so it can map a chosen row back to a period value.
        spinner.setOnItemSelectedListener(new PeriodSelectedListener(this, ids,3));

        FragmentManager fm = getSupportFragmentManager();

        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();

        // After recreation the FragmentManager restores the fragment itself. Building a new one
        // here would stack a second copy, so the existing one is fetched by container id instead.
        if(savedInstanceState == null) {
            // Creates new instance of the list fragment
            listFragment = new WorkTimePagerFragment();

            // Assigns values to the attributes of the fragment
            Bundle arguments = new Bundle();
            arguments.putInt("periodType", periodType);
            arguments.putString("dateStart", dateStart);
            arguments.putString("dateEnd", dateEnd);
            listFragment.setArguments(arguments);

            transaction .replace(R.id.container, listFragment, null);
            transaction.commit();
        } else{
            listFragment = (WorkTimePagerFragment) fm.findFragmentById(R.id.container);
        }

        // The AdLoader is built only when both isPaid and isPurchased return false. Otherwise
        // adHelper stays null.
        if (!FinanceApp.isPaid() && !FinanceApp.isPurchased()) {
            AdConfig adConfig = new AdConfig(2);
            adHelper = new AdLoader(adConfig);
        }

        backHelper = new WorkTimeListCallback(this, 0);

        selectedTimes = new ArrayList<Time>();

        menuHelper =  new ClientRepo(this);
        dialogHelper = new TimeBreakRepository(this);
        actionHelper = new TimeRepository(this);
        contextHelper = new ProjectRepository(this);
        selectionHelper = new ExpenseRepository(this);


        recordBottomBar =  findViewById(R.id.bottomBarRecord);
        // Period type 3 keeps the week item and hides the calendar item. Every other period hides
        // the week item instead.
        if (3 == periodType) {
            recordBottomBar.findViewById(R.id.menuCalendar).setVisibility(View.GONE);
        } else {
            recordBottomBar.findViewById(R.id.menuWeek).setVisibility(View.GONE);
        }
        // On API 35 and above the height is switched to WRAP_CONTENT rather than the layout's
        // fixed value.
        if (Build.VERSION.SDK_INT >= 35) {
            // Let the bottom bar wrap its content on Android 15 and above
            ViewGroup.LayoutParams layoutParams = recordBottomBar.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            recordBottomBar.setLayoutParams(layoutParams);
        }

        recordBottomBar.setOnMenuItemClickListener(new BottomBarMenuListener(this, r, 0));

        multipleBottomBar = findViewById(R.id.bottomBarMultiple);
        // The multi-selection bar starts hidden, and exitContextMode hides it again.
        multipleBottomBar.setVisibility(View.GONE);

        multipleBottomBar.setOnMenuItemClickListener(new BottomBarMenuListener(this, r, 1));


        fabAdd = findViewById(R.id.fabAdd);
        fabAdd.setOnClickListener(new AddClickListener(this,1));

        // The call back receives back event when back button is pressed.
        BackPressHelper.register(this, getOnBackPressedDispatcher(), new WorkTimeListCallback(this, 0));
    }

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.work_time_list, menu);
		// The menu is inflated before the superclass call, and the superclass result is returned.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuPrev) {
            // Moves the fragment's pager one page back. ViewPager2 clamps out-of-range targets, so
            // pressing this on the first page leaves it there. listFragment and its viewPager must
            // already exist.
            ViewPager2 viewPager = listFragment.viewPager;
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            return true;
        }
        if (item.getItemId() == R.id.menuNext) {
            ViewPager2 viewPager = listFragment.viewPager;
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            return true;
        }
        if (item.getItemId() == R.id.menuCustomDate) {
            // The current dateStart and dateEnd seed the picker, and CustomDateListener receives
            // the chosen range.
            MaterialDatePickerUtil.showDateRangePicker(this, r.getString(R.string.customPeriod), dateStart, dateEnd,  new CustomDateListener(this));
            return true;
        }
		if (item.getItemId() == R.id.menuAddBatch) {
			Bundle bundle = new Bundle();
			Intent i = new Intent();
			// Opens the batch-add screen with an empty extras bundle and CLEAR_TOP. Its result
			// comes back through addBatchLauncher's callback.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.setClass(this, WorkTimeAddBatchActivity.class);
			i.putExtras(bundle);
			addBatchLauncher.launch(i);
			return true;
		}
		if (item.getItemId() == R.id.menuImport) {
            // The stored export folder URI is given to the file picker, and the chosen file is
            // returned through importLauncher.
            String fileName = timeHelper.getExportFolderUri();
			FilePicker.pickFile(importLauncher, fileName);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

    /**
     * Adds without a duplicate check, so the same Time added twice is counted twice. For example,
     * a third selection passes 3 to getQuantityString to choose the plural form, and 3 again to
     * String.format for the number in the title.
     */
    public final void addSelection(Time t) {
        selectedTimes.add(t);
        String msg = String.format(
                r.getQuantityString(R.plurals.rowSelect, selectedTimes.size()),
                selectedTimes.size());
        contextToolbar.setTitle(msg);
    }

    /**
     * Leaves context mode.
     */
    public final void exitContextMode() {
        // Returns early when not in selection mode, so repeated calls leave the views untouched.
        if (!inContextMode) {
            return;
        }
        inContextMode = false;
        toolbar.setVisibility(View.VISIBLE);
        contextToolbar.setVisibility(View.GONE);
        recordBottomBar.setVisibility(View.VISIBLE);
        multipleBottomBar.setVisibility(View.GONE);
        fabAdd.setVisibility(View.VISIBLE);
        // The selection is cleared before refresh so the fragment redraws without any rows marked.
        selectedTimes.clear();
        listFragment.refresh();
    }
}
