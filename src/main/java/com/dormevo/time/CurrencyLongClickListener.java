package com.dormevo.time;

import android.view.View;

/**
 * Long press on a row of the currency list: opens the edit sheet with that row's currency, where
 * it can be changed or deleted. The press is consumed.
 */
public class CurrencyLongClickListener implements View.OnLongClickListener {

    public final CurrencyActivity.CurrencyListAdapter adapter;
    public final CurrencyActivity.CurrencyListAdapter.CurrencyViewHolder holder;

    public CurrencyLongClickListener(CurrencyActivity.CurrencyListAdapter adapter,
            CurrencyActivity.CurrencyListAdapter.CurrencyViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        int position = holder.getAdapterPosition();
        if (position != -1) {
            CurrencyClickListener.openEditSheet((CurrencyActivity) v.getContext(), adapter.currencies.get(position));
        }
        return true;
    }
}
