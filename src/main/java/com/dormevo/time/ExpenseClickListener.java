/*
 * Handles a tap on an expense category row: the category is either returned to the list's caller
 * as its result or opened in ExpenseAddActivity, chosen by the list activity's action type.
 */
package com.dormevo.time;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.bean.ExpenseCategory;

public class ExpenseClickListener implements View.OnClickListener {

    public final ExpenseListActivity.ExpenseAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ExpenseClickListener(final ExpenseListActivity.ExpenseAdapter adapter,
                                final ExpenseListActivity.ExpenseAdapter.ItemViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Position is read at click time, so it tracks rows moved since the holder was bound.
        ExpenseCategory expenseCategory = (ExpenseCategory) adapter.items.get(holder.getAdapterPosition());
        // Only action type 4 returns a result and closes the list.
        if (4 == adapter.activity.actionType) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("expenseCategory", expenseCategory);

            adapter.activity.setResult(Activity.RESULT_OK, returnIntent);
            adapter.activity.finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(adapter.activity, ExpenseAddActivity.class);
            // The add screen gets action type 2 plus the tapped category.
            intent.putExtra("action_type", 2);
            intent.putExtra("expenseCategory", expenseCategory);
            adapter.activity.startActivity(intent);
        }
    }
}
