package com.dormevo.time;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.e0_2;

import base.BaseLayoutActivity;

import com.dormevo.time.view.ProjectSummaryFragment;

public class ProjectSummaryActivity extends BaseLayoutActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initLayout(savedInstanceState, R.layout.activity_fragment, true);
        setTitle(R.string.titleProjectSummary);

        // Only on first creation; after a recreation the fragment manager restores the fragment
        // itself.
        if (savedInstanceState == null) {
            e0_2 fm = y();
            Fragment f = new ProjectSummaryFragment();
            f.b0(getIntent().getExtras());
            fm.getClass();
            androidx.fragment.app.a_2 ft = new androidx.fragment.app.a_2(fm);
            ft.d(R.id.container, f, null);
            ft.f(true);
        }
    }
}
