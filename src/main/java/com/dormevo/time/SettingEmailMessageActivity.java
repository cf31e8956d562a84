/*
 * Hosts SettingEmailMessageFragment in the single-container layout, passes it the launching
 * intent's extras as arguments, and sets the screen title for the email message setting.
 */
package com.dormevo.time;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.BaseLayoutActivity;

import com.dormevo.time.view.SettingEmailMessageFragment;

public class SettingEmailMessageActivity extends BaseLayoutActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initLayout(savedInstanceState, R.layout.activity_fragment, true);
        setTitle(R.string.prefEmailMessageTitle);

        // Runs only on a fresh start, because the fragment manager restores the fragment on
        // recreation; replace clears anything already in the container.
        if (savedInstanceState == null) {
            Fragment f = new SettingEmailMessageFragment();
            f.setArguments(getIntent().getExtras());
            FragmentManager fm = getSupportFragmentManager();
            fm.getClass();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.container, f, null);
            ft.commit();
        }
    }
}
