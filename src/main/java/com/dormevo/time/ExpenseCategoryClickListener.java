/*
 * Handles a tap on an expense category row by reading the ExpenseCategory at the holder's current
 * adapter position. When actionType equals 4, it puts the category in the result Intent and
 * finishes the list. Otherwise it opens ExpenseAddActivity with action_type 2 and the category.
 */
package com.dormevo.time;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.bean.ExpenseCategory;

public final class ExpenseCategoryClickListener implements View.OnClickListener {

    public final ExpenseListActivity.ExpenseAdapter adapter;
    public final RecyclerView.ViewHolder viewHolder;

    public ExpenseCategoryClickListener(ExpenseListActivity.ExpenseAdapter adapter, ExpenseListActivity.ExpenseAdapter.ItemViewHolder vh) {
        this.adapter = adapter;
        viewHolder = vh;
    }

    @Override
    public final void onClick(View v) {
        // The position is read at click time, and the element is cast, so any entry in items that
        // is not an ExpenseCategory would throw ClassCastException here.
        ExpenseCategory expenseCategory = (ExpenseCategory) adapter.items.get(viewHolder.getAdapterPosition());
        ExpenseListActivity activity = adapter.activity;
        if (4 == activity.actionType) {
            // hand the chosen category back to the caller
            Intent i = new Intent();
            // The whole category object goes into the result, where the description list returns
            // only a name.
            i.putExtra("expenseCategory", expenseCategory);
            activity.setResult(Activity.RESULT_OK, i);
            activity.finish();
        } else {
            // Any actionType other than 4 lands here.
            Intent intent = new Intent();
            intent.setClass(activity, ExpenseAddActivity.class);
            intent.putExtra("action_type", 2);
            intent.putExtra("expenseCategory", expenseCategory);
            activity.startActivity(intent);
        }
    }

}
