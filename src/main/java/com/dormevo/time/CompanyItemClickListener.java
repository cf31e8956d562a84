package com.dormevo.time;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dormevo.time.bean.Profile;

import app.nav.IntentNavigator;

/**
 * A tap on a company row: with action_type 1 the list is a picker and returns the profile as the
 * "company" extra, otherwise the profile opens for editing.
 */
public final class CompanyItemClickListener implements View.OnClickListener {

    public final CompanyListActivity.ProfileListAdapter adapter;
    public final CompanyListActivity.ProfileListAdapter.ProfileViewHolder holder;

    public CompanyItemClickListener(CompanyListActivity.ProfileListAdapter adapter,
            CompanyListActivity.ProfileListAdapter.ProfileViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, since rows are recycled.
        int position = holder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        Profile profile = adapter.profiles.get(position);
        // The rows are inflated from the list screen, so their context is that screen.
        CompanyListActivity activity = (CompanyListActivity) holder.itemView.getContext();
        if (activity.actionType == 1) {
            Intent intent = new Intent();
            intent.putExtra("company", profile);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            IntentNavigator.startAddCompany(activity, profile);
        }
    }
}
