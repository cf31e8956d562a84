/*
 * Hosts ProjectSummaryFragment in the shared single-container layout and passes the launching
 * intent's extras to it unchanged as its arguments.
 */
package com.dormevo.time;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import base.BaseLayoutActivity;

import com.dormevo.time.view.ProjectSummaryFragment;

public class ProjectSummaryActivity extends BaseLayoutActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initLayout(savedInstanceState, R.layout.activity_fragment, true);
        setTitle(R.string.titleProjectSummary);

        // Runs only on a fresh start; after recreation the fragment manager restores the fragment
        // it already added, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment f = new ProjectSummaryFragment();
            f.setArguments(getIntent().getExtras());
            fm.getClass();
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.container, f, null);
            // Allowing state loss means the commit is not rejected if the activity state has
            // already been saved.
            ft.commitAllowingStateLoss();
        }
    }
}
