package com.dormevo.time;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.e0_2;

import com.dormevo.finance.library.BaseActivity;

import app.settings.FilterFragment;

/**
 * Hosts a FilterFragment in the container layout.
 */
public class FilterActivity extends BaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        setTitle(R.string.titleFilter);

        FragmentManager fm = getSupportFragmentManager();
        e0_2 ft = new androidx.fragment.app.a_2(fm);
        // A new FilterFragment is created on every onCreate, whether or not savedInstanceState is
        // null.
        Fragment mFragment;
        mFragment = new FilterFragment();
        mFragment.k0(getIntent().getExtras());
        ft.h(R.id.container, mFragment);
        ft.d();
    }


}
