/*
 * Handles a tap on a description row by fetching the Description at the holder's position. It
 * either returns that description's name to the caller as the result and closes the list, or opens
 * DescriptionAddActivity with the whole Description. The list activity's actionType alone decides
 * which path runs.
 */
package com.dormevo.time;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.bean.Description;

public final class DescriptionClickListener implements View.OnClickListener {

    public final DescriptionListActivity.DescriptionAdapter adapter;
    public final RecyclerView.c0_2 viewHolder;

    public DescriptionClickListener(DescriptionListActivity.DescriptionAdapter adapter, DescriptionListActivity.DescriptionAdapter.ItemViewHolder vh) {
        this.adapter = adapter;
        viewHolder = vh;
    }

    @Override
    public final void onClick(View v) {
        // The index comes from f() on the stored holder and is read on each click, not fixed when
        // the listener was built.
        Description description = adapter.items.get(viewHolder.f());
        if (4 == adapter.activity.actionType) {
            // hand the chosen description back to the caller
            Intent intent = new Intent();
            intent.putExtra("description", description.getName());
            adapter.activity.setResult(Activity.RESULT_OK, intent);
            adapter.activity.finish();
        } else {
            // Every actionType other than 4 reaches this branch, which always passes action_type 2
            // to the add screen.
            Intent startIntent = new Intent();
            startIntent.setClass(adapter.activity, DescriptionAddActivity.class);
            startIntent.putExtra("action_type", 2);
            startIntent.putExtra("description", description);
            adapter.activity.startActivity(startIntent);
        }
    }

}
