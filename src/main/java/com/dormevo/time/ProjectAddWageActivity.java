package com.dormevo.time;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.e0_2;

import com.dormevo.finance.library.BaseActivity;

import app.settings.ProjectWageFragment;

/**
 * Hosts ProjectWageFragment in the container. ProjectAddActivity starts it with request code 3 and
 * a "project" parcel in the extras.
 */
public class ProjectAddWageActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fragment);
        setTitle(R.string.lbWage);
        FragmentManager manager = getSupportFragmentManager();
        e0_2 transaction = new androidx.fragment.app.a_2(manager);
        Fragment fragment = new ProjectWageFragment();
        fragment.k0(getIntent().getExtras());
        transaction.h(R.id.container, fragment);
        transaction.d();
    }
}
