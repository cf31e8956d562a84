/*
 * Reads the tapped row's position at click time, takes that premium hour from the adapter's list,
 * and either flips its check in place and redraws the row, or hands it to the edit screen through
 * the activity's result launcher.
 */
package com.dormevo.time;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.bean.PremiumHour;

import app.nav.IntentNavigator;

/**
 * Tap on a premium hour row: in picking mode (action_type 1) it toggles the row's check, otherwise
 * it opens the premium hour for editing.
 */
public final class PremiumHourClickListener implements View.OnClickListener {

    public final ListPremiumHourActivity.PremiumHourAdapter adapter;
    public final ListPremiumHourActivity.PremiumHourAdapter.PremiumHourViewHolder holder;

    public PremiumHourClickListener(ListPremiumHourActivity.PremiumHourAdapter adapter,
            ListPremiumHourActivity.PremiumHourAdapter.PremiumHourViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // A row being removed or not yet laid out has no position, so the tap is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        ListPremiumHourActivity activity = (ListPremiumHourActivity) v.getContext();
        PremiumHour hour = adapter.hours.get(position);
        if (1 == activity.actionType) {
            // This changes the object held in adapter.hours, so the checked state stays in the
            // list; notifyItemChanged redraws just this row to show it.
            hour.setChecked(!hour.isChecked());
            adapter.notifyItemChanged(position);
        } else {
            IntentNavigator.launchAddPremiumHourForResult(activity, activity.resultLauncher, hour);
        }
    }
}
