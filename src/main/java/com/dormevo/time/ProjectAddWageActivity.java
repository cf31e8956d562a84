/*
 * Hosts a ProjectWageFragment in the activity_fragment layout under the wage title, passing the
 * launching intent's extras on as the fragment's arguments.
 */
package com.dormevo.time;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dormevo.finance.library.BaseActivity;

import app.settings.ProjectWageFragment;

public class ProjectAddWageActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fragment);
        setTitle(R.string.lbWage);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = new ProjectWageFragment();
        // getExtras returns null when the intent carried no extras, so the fragment then gets no
        // arguments.
        fragment.setArguments(getIntent().getExtras());
        // Replace, rather than add, clears whatever fragment already sits in the container, so
        // only this one remains there.
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }
}
