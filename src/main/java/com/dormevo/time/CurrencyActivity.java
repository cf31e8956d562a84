/*
 * Shows every stored currency in a list ordered by code, and opens a bottom sheet for adding one.
 * The database access object is created in onStart and its helper is closed in onStop. onResume
 * runs after onStart and reloads the list each time the screen returns, so changes made elsewhere
 * show up. The scroll position is captured in onPause and restored once by loadCurrencies on the
 * next reload, so the user keeps their place.
 */
package com.dormevo.time;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.finance.library.bean.Currency;
import com.dormevo.finance.view.CurrencyEditBottomSheet;
import com.dormevo.ui.util.LayoutUtils;
import com.dormevo.ui.util.ViewAccessibilityUtils;

import app.callbacks.CurrencyEditListener;

import com.dormevo.nonsync.BaseActivity;

import app.currency.CurrencyDao;

import java.util.ArrayList;

/** Activity to list all currency. */
public class CurrencyActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public TextView emptyView;
    public CurrencyDao currencyDao;
    /**
     * Kept as a field so onPause can read its scroll state and loadCurrencies can restore it.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Holds the scroll state between onPause and the next non-empty load, and is cleared once it
     * has been restored.
     */
    public LinearLayoutManager.SavedState savedState;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setupContentView(savedInstanceState, R.layout.activity_currency_list, true);
        ViewAccessibilityUtils.applyAlternateDelegate(findViewById(R.id.layout_root));
        setTitle(R.string.titleCurrency);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // 1 is the vertical orientation, matching the vertical layout manager.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1);
        recyclerView.addItemDecoration(dividerItemDecoration);

        emptyView = findViewById(R.id.emptyView);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only the add item is handled here; all other ids go to the base class.
        if (R.id.menuAdd == itemId) {
            CurrencyEditBottomSheet sheet = new CurrencyEditBottomSheet();
            Bundle bundle = new Bundle();
            bundle.putInt("titleRes", R.string.titleCurrencyAdd);
            // The sheet receives no currency, only the add title.
            bundle.putParcelable("currency", null);
            sheet.setArguments(bundle);
            // The listener is built around this activity and is set directly on the sheet rather
            // than passed through the arguments bundle.
            sheet.listener = new CurrencyEditListener(this);
            sheet.show(getSupportFragmentManager(), "CurrencyEditBottomSheet");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // Captured before the activity pauses, so the reload in onResume can return to the same
        // scroll offset.
        savedState = LayoutUtils.getLayoutState(layoutManager);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs after onStart has created the DAO, so the query has a database to read.
        loadCurrencies();
    }

    @Override
    public final void onStart() {
        // A new DAO is made on every start because onStop closes the helper of the previous one.
        currencyDao = new CurrencyDao(this);
        super.onStart();
    }

    @Override
    public final void onStop() {
        // Pairs with onStart; the next start builds a fresh DAO.
        currencyDao.dbHelper.close();
        super.onStop();
    }

    /** Reads all currencies ordered by code and shows them, restoring the saved scroll state. */
    public final void loadCurrencies() {
        ArrayList<Currency> currencies = new ArrayList<>();
        // The column order in CurrencyDao.COLUMNS must match the indexes read below: 0 is the
        // code, 1 the sign, 2 the description and 3 the default flag.
        Cursor cursor =
                currencyDao.db.query(
                        false,
                        "currency",
                        CurrencyDao.COLUMNS,
                        null,
                        null,
                        null,
                        null,
                        "currencyCode asc",
                        null);
        if (cursor.moveToFirst()) {
            do {
                String code = cursor.getString(0);
                String sign = cursor.getString(1);
                String desc = cursor.getString(2);
                // The flag is stored as an integer, and only exactly 1 counts as default; 0 or any
                // other value does not.
                boolean isDefault = cursor.getInt(3) == 1;
                Currency currency = new Currency();
                currency.setCode(code);
                currency.setSign(sign);
                currency.setDesc(desc);
                currency.setDefault(isDefault);
                currencies.add(currency);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // With an empty result only the empty view is shown, and the adapter and saved scroll
        // state are left as they were.
        if (!currencies.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            CurrencyListAdapter adapter = new CurrencyListAdapter(this, currencies);
            recyclerView.setAdapter(adapter);
            // The state is restored right after the adapter is set, so there are rows to scroll
            // to. Clearing it afterwards keeps the same state from being applied twice.
            LayoutUtils.restoreLayoutState(layoutManager, savedState);
            savedState = null;
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds each currency's sign, code and description into a row, with a marker for the default
     * currency. Rows respond to both taps and long presses.
     */
    public final class CurrencyListAdapter extends RecyclerView.Adapter {

        public final ArrayList<Currency> currencies;
        public final LayoutInflater inflater;

        public CurrencyListAdapter(CurrencyActivity activity, ArrayList<Currency> currencyList) {
            this.currencies = currencyList;
            this.inflater = LayoutInflater.from(activity);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.adapter_currency_list, parent, false);
            CurrencyViewHolder holder = new CurrencyViewHolder(view);
            view.setOnClickListener(new CurrencyClickListener(this, holder));
            // Both listeners get the holder rather than a fixed position, because recycled rows
            // are rebound to other currencies.
            view.setOnLongClickListener(new CurrencyLongClickListener(this, holder));
            return holder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CurrencyViewHolder viewHolder = (CurrencyViewHolder) holder;
            Currency currency = currencies.get(position);
            viewHolder.signView.setText(currency.getSign());
            viewHolder.codeView.setText(currency.getCode());
            viewHolder.descView.setText(currency.getDesc());
            // INVISIBLE rather than GONE keeps the marker's space, so the text columns line up
            // whether or not a row is the default.
            viewHolder.defaultView.setVisibility(currency.isDefault() ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public final int getItemCount() {
            return currencies.size();
        }

        public static final class CurrencyViewHolder extends RecyclerView.ViewHolder {

            public final TextView signView;
            public final TextView codeView;
            public final TextView descView;
            public final ImageView defaultView;

            public CurrencyViewHolder(View itemView) {
                super(itemView);
                signView = itemView.findViewById(R.id.currencySign);
                codeView = itemView.findViewById(R.id.currencyCode);
                descView = itemView.findViewById(R.id.currencyDesc);
                // All four views are looked up once for each holder instead of on every bind.
                defaultView = itemView.findViewById(R.id.currencyDefault);
            }
        }
    }
}
