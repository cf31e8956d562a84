package com.dormevo.time;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dormevo.nonsync.BaseActivity;

import com.dormevo.time.view.FilterCalendarFragment;
import com.dormevo.time.view.FilterListFragment;

/**
 * Hosts a FilterListFragment, or for the calendars a FilterCalendarFragment, in the container layout.
 */
public class FilterActivity extends BaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        setTitle(R.string.titleFilter);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A new filter fragment is created on every onCreate, whether or not savedInstanceState is
        // null.
        Fragment mFragment;
        // The calendars open it with filterType 1 and read the calendar filter it writes.
        mFragment = getIntent().getIntExtra("filterType", 0) == 1 ? new FilterCalendarFragment() : new FilterListFragment();
        mFragment.setArguments(getIntent().getExtras());
        ft.replace(R.id.container, mFragment);
        ft.commit();
    }


}
