/*
 * Handles a tap on a profile row by reading the row's position from its view holder, taking that
 * profile from the adapter's list, and either returning it to the calling screen or passing it to
 * qx.i, depending on the activity's actionType.
 */
package com.dormevo.time;

import ads_mobile_sdk.qx;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.bean.Profile;

import java.util.ArrayList;

public final class ProfileClickListener implements View.OnClickListener {
    public final CompanyListActivity.ProfileAdapter adapter;
    public final CompanyListActivity.ProfileAdapter.ProfileViewHolder holder;

    public ProfileClickListener(CompanyListActivity.ProfileAdapter adapter, CompanyListActivity.ProfileAdapter.ProfileViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        CompanyListActivity.ProfileAdapter profileAdapter = adapter;
        CompanyListActivity activity = profileAdapter.activity;
        ArrayList profiles = profileAdapter.profiles;
        RecyclerView.e0_2 viewHolder = holder;
        // use the layout position, falling back to the adapter position
        int position = viewHolder.g;
        if (position == -1) {
            position = viewHolder.c;
        }
        // When both position fields are -1 the tap is ignored, since profiles.get(-1) would throw.
        if (position == -1) {
            return;
        }
        Profile profile = (Profile) profiles.get(position);
        // An actionType of 1 chooses result mode, where the chosen profile is handed back instead
        // of opened.
        if (1 == activity.actionType) {
            Intent intent = new Intent();
            // The putExtra call only compiles if Profile is Parcelable or Serializable.
            intent.putExtra("bean", profile);
            activity.setResult(Activity.RESULT_OK, intent);
            // The result is set before finish so the caller gets RESULT_OK with this intent.
            activity.finish();
        } else {
            qx.i(activity, profile);
        }
    }
}
