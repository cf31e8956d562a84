/*
 * Hosts a WorkTimeLinkFragment for the time records linked to one item. The launching intent's
 * extras become the fragment's arguments, and their "activityTitle" value is placed into the
 * screen title. The sort items in the options menu are passed on to the fragment's toggleSort as
 * numeric codes. Back handling goes through ResultObserver with a WorkTimeLinkResultCallback.
 */
package com.dormevo.time;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import com.dormevo.nonsync.BaseActivity;
import base.ResultObserver;
import app.callbacks.WorkTimeLinkResultCallback;

import com.dormevo.time.view.WorkTimeLinkFragment;

/**
 * Activity that shows the time records linked to an item.
 */
public class WorkTimeLinkActivity extends BaseActivity {

    public static final int DEFAULT_SORT_TYPE = 0;

    public WorkTimeLinkFragment fragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(savedInstanceState, R.layout.activity_fragment, true);
        Bundle bundle = getIntent().getExtras();
        // With no extras there is no item to show, so the activity finishes, and the early return
        // skips the title and fragment setup, which both read from the bundle.
        if (bundle == null) {
            finish();
            return;
        }
        String title = bundle.getString("activityTitle");
        setTitle(String.format(getString(R.string.whoseRecord), title));
        // Show the linked records fragment
        FragmentManager fm = getSupportFragmentManager();
        // A fragment is only added on a first launch; after recreation the FragmentManager
        // restores the earlier one, and adding another would put a second fragment into the
        // container.
        if (savedInstanceState == null) {
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
            fragment = new WorkTimeLinkFragment();
            fragment.setArguments(bundle);
            ft.add(R.id.container, fragment, null);
            ft.commit();
        } else {
            // The field is looked up again after recreation so that the sort menu reaches the
            // restored fragment instance.
            fragment = (WorkTimeLinkFragment) fm.findFragmentById(R.id.container);
        }
        ResultObserver.observe(this, getOnBackPressedDispatcher(), new WorkTimeLinkResultCallback(this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu resource file.
        getMenuInflater().inflate(R.menu.work_time_link, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menuSortDate) {
            // These codes are the same prefTimeSortType values that WorkTimeListActivity uses: 0
            // date, 1 project, 2 amount, 3 client, 5 hour.
            fragment.toggleSort(0);
            return true;
        } else if (id == R.id.menuSortClient) {
            fragment.toggleSort(3);
            return true;
        } else if (id == R.id.menuSortProject) {
            fragment.toggleSort(1);
            return true;
        } else if (id == R.id.menuSortHour) {
            fragment.toggleSort(5);
            return true;
        } else if (id == R.id.menuSortAmount) {
            fragment.toggleSort(2);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
