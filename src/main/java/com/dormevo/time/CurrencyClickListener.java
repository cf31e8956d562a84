package com.dormevo.time;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormevo.finance.library.bean.Currency;
import com.dormevo.finance.view.CurrencyEditBottomSheet;

import app.callbacks.CurrencyEditListener;

/**
 * Tap on a row of the currency list: returns that row's currency as the "currency" extra and
 * finishes. openEditSheet is the long press's edit sheet.
 */
public class CurrencyClickListener implements View.OnClickListener {

    public final CurrencyActivity.CurrencyListAdapter adapter;
    public final CurrencyActivity.CurrencyListAdapter.CurrencyViewHolder holder;

    public CurrencyClickListener(CurrencyActivity.CurrencyListAdapter adapter,
            CurrencyActivity.CurrencyListAdapter.CurrencyViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (position == -1) {
            return;
        }
        CurrencyActivity activity = (CurrencyActivity) v.getContext();
        Intent data = new Intent();
        data.putExtra("currency", adapter.currencies.get(position));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /** Shows the edit sheet for currency, titled as an update, reporting back to the list. */
    public static void openEditSheet(CurrencyActivity activity, Currency currency) {
        CurrencyEditBottomSheet sheet = new CurrencyEditBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putInt("titleRes", R.string.titleCurrencyUpdate);
        bundle.putParcelable("currency", currency);
        sheet.setArguments(bundle);
        sheet.listener = new CurrencyEditListener(activity, currency);
        sheet.show(activity.getSupportFragmentManager(), "CurrencyEditBottomSheet");
    }
}
