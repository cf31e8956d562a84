/*
 * Hosts one ClientSummaryFragment in the activity_fragment container and passes it the intent
 * extras unchanged as arguments, under the client summary title.
 */
package com.dormevo.time;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import base.AppBaseActivity;

import com.dormevo.time.view.ClientSummaryFragment;

public class ClientSummaryActivity extends AppBaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Content Layout
        setContentLayout(savedInstanceState, R.layout.activity_fragment, true);

        setTitle(R.string.titleClientSummary);

        // Only added on first creation, because the fragment manager recreates the fragment itself
        // afterwards. commitAllowingStateLoss lets the commit go ahead even after state has been
        // saved.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new ClientSummaryFragment();
            fragment.setArguments(getIntent().getExtras());
            fragmentManager
                    .beginTransaction()
                    .add(R.id.container, fragment, null)
                    .commitAllowingStateLoss();

        }
    }
}
