/*
 * Currency list screen backed by a CurrencyDao. The DAO is created in onStart and its helper
 * closed in onStop. onResume follows onStart, so database is already set when loadCurrencies
 * queries it. A tap returns the chosen Currency under the "currency" extra with RESULT_OK and
 * finishes. A long-press opens an edit dialog whose update and delete handlers write through the
 * DAO and reload the list. The add menu item opens the same dialog for inserting.
 */
package com.dormevo.finance.library;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.finance.library.bean.Currency;

import res.CurrencyInsertHandler;
import res.IdRes;
import res.DialogLayoutIds;
import com.dormevo.finance.library.MenuIds;
import res.StringIds;

import java.util.ArrayList;
import java.util.List;

import adapter.CurrencyAdapter;

import app.backup.CurrencyEditDialog;

import app.currency.CurrencyDao;

public class CurrencyActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    public ListView currencyList;
    /**
     * Backs the adapter, so list positions index straight into it; it is replaced on every reload.
     */
    public List<Currency> currencies;
    /**
     * A fresh DAO is created on each onStart, and its helper is closed on each onStop.
     */
    public CurrencyDao database;

    /**
     * Called when activity is first created.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(StringIds.titleCurrency);
        setContentView(DialogLayoutIds.currency_list);

        currencyList = (ListView) findViewById(IdRes.listView);
        currencyList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        currencyList.setOnItemClickListener(this);
        currencyList.setOnItemLongClickListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuIds.add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (IdRes.menuAdd == item.getItemId()) {
            // Adding passes no currency and mode 1; the long-press edit passes the selected
            // currency and mode 2.
            CurrencyEditDialog dialog = new CurrencyEditDialog(this, null, 1);
            dialog.titleView.setText(StringIds.titleCurrencyAdd);
            dialog.insertListener = new CurrencyInsertHandler(this);
            dialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows changes made while the screen was hidden.
        loadCurrencies();
    }

    @Override
    public void onStart() {
        // The DAO is created before super.onStart, so it exists by the time onResume calls
        // loadCurrencies.
        database = new CurrencyDao(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        database.dbHelper.close();
        super.onStop();
    }

    public final void loadCurrencies() {
        ArrayList<Currency> list = new ArrayList<>();
        // Reads CurrencyDao.COLUMNS from the currency table with no filter, ordered by
        // currencyCode; the loop reads them by index as code, sign, description and default flag,
        // so that column order must hold.
        Cursor cursor = database.db.query(false, "currency", CurrencyDao.COLUMNS, null, null, null, null,
                "currencyCode asc", null);
        // On an empty table moveToFirst returns false and the list stays empty.
        if (cursor.moveToFirst()) {
            do {
                Currency currency = new Currency();
                currency.setCode(cursor.getString(0));
                currency.setSign(cursor.getString(1));
                currency.setDesc(cursor.getString(2));
                // Any nonzero stored value counts as the default currency.
                currency.setDefault(cursor.getInt(3) != 0);
                list.add(currency);
            } while (cursor.moveToNext());
        }
        cursor.close();
        currencies = list;
        TextView emptyView = (TextView) findViewById(IdRes.emptyView);
        // The empty-state text shows only when there are no rows.
        if (currencies.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        currencyList.setAdapter(new CurrencyAdapter(this, currencies));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter was built from this same list, so the position selects the tapped row.
        Currency currency = currencies.get(position);
        Intent data = new Intent();
        data.putExtra("currency", currency);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        Currency currency = currencies.get(position);
        CurrencyEditDialog dialog = new CurrencyEditDialog(this, currency, 2);
        dialog.titleView.setText(StringIds.titleCurrencyUpdate);
        dialog.updateListener = new CurrencyEditDialog.UpdateListener() {
            @Override
            public String update(Currency currency) {
                // The list is reloaded right after the write, so the screen reflects the change as
                // soon as the dialog reports it.
                database.update(currency);
                loadCurrencies();
                return null;
            }
        };
        dialog.deleteListener = new CurrencyEditDialog.DeleteListener() {
            @Override
            public String delete(Currency currency) {
                database.delete(currency);
                loadCurrencies();
                return null;
            }
        };
        dialog.show();
        // Returning true consumes the long-press, so the tap handler does not also return a result
        // and finish.
        return true;
    }

}
