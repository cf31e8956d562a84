/*
 * Lists the currencies stored in the database's currency table, returns the one the user taps to
 * the caller, and offers editing or deleting on a long press. The CurrencyDao is created in
 * onStart and closed in onStop, and onResume then fills the list through loadCurrencies. The
 * update and delete paths both call loadCurrencies again, so the currencies field and the adapter
 * stay in step with the table.
 */
package com.dormevo.finance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.finance.library.bean.Currency;

import adapter.CurrencyAdapter;
import app.currency.CurrencyDao;
import f3.CurrencyEditDialog;
import z2.CurrencyAddListener;
import res.LayoutIds;
import com.dormevo.finance.library.MenuIds;
import res.StringIds;
import ids.ViewIds;

import java.util.ArrayList;

public class CurrencyActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Created in onStart and closed in onStop; every query and write here goes through it, so it
	 * is only usable between those two calls.
	 */
	public CurrencyDao dataSource;
	/**
	 * Rebuilt by each loadCurrencies call and indexed by list position in the click handlers, so
	 * it must match the adapter's rows.
	 */
	public ArrayList<Currency> currencies;
	public ListView listView;

	@SuppressWarnings({ "unchecked" })
	public final void loadCurrencies() {
		CurrencyDao currencyDataSource = this.dataSource;
		ArrayList<Currency> result = new ArrayList<Currency>();
		// Arguments: not distinct, all COLUMNS, no selection, grouping or having, ordered by code,
		// no limit.
		Cursor cursor = currencyDataSource.db.query(false, "currency", CurrencyDao.COLUMNS, null, null, null, null, "currencyCode asc", null);
		// moveToFirst is false on an empty table, so the loop is skipped and result stays empty.
		if (cursor.moveToFirst()) {
			do {
				// Cursor indexes follow the order of CurrencyDao.COLUMNS. Any nonzero value
				// in column 3 marks the default currency.
				String key = cursor.getString(0);
				String title = cursor.getString(1);
				String desc = cursor.getString(2);
				boolean isDefault = (cursor.getInt(3) == 0 ? false : true);
				Currency c = new Currency();
	            c.setCode(key);
	            c.setSign(title);
	            c.setDesc(desc);
	            c.setDefault(isDefault);
	            result.add(c);
			} while (cursor.moveToNext());
		}
		// Closed once all rows are copied; the Currency objects hold plain values, not the cursor.
		cursor.close();
		currencies = result;
		
		// Set the empty view.
		TextView emptyView = (TextView) findViewById(ViewIds.emptyView);
		// With zero rows the empty view is shown; with one or more it is hidden.
		if (currencies.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}

		// A new adapter is built on each load instead of notifying the old one, so the list is
		// redrawn from the new currencies list.
		CurrencyAdapter adapter = new CurrencyAdapter(this, currencies);
		listView.setAdapter(adapter);
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Only the add item is handled here; any other item goes to the base class.
		if (ViewIds.menuAdd == item.getItemId()) {
			// No currency is passed because a new one is being created; CurrencyAddListener
			// receives this activity.
			CurrencyEditDialog editDialog = new CurrencyEditDialog(this, null, 1);
			editDialog.setTitle(StringIds.titleCurrencyAdd);
			editDialog.addListener = new CurrencyAddListener(this);
	  		editDialog.show();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
	

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Only views and listeners are set up here; data loading waits for onResume, after onStart
		// has created the dao.
		super.onCreate(savedInstanceState);
		setTitle(StringIds.titleCurrency);
		setContentView(LayoutIds.currency_list);
		
		// Set list click listener.
		listView = (ListView) findViewById(ViewIds.listView);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}

	@Override
	public final void onStart() {
		// Created before super.onStart so the dao exists by the time onResume runs loadCurrencies.
		dataSource = new CurrencyDao(this);
		super.onStart();
	}

	@Override
	public final void onStop() {
		// Closes the helper held by the dao; a new dao is made on the next onStart.
		dataSource.dbHelper.close();
		super.onStop();
	}
	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuIds.add, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		loadCurrencies();
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, final int position, long id) {
		// position indexes the currencies list built by the last loadCurrencies call.
		Currency currency = currencies.get(position);
		Intent intent = new Intent();
		// The chosen currency goes back to the caller under the key "currency" with RESULT_OK.
		intent.putExtra("currency", currency);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Final so the anonymous listeners below can reach the same object they edit or delete.
		final Currency currency = currencies.get(position);
		CurrencyEditDialog editDialog = new CurrencyEditDialog(this, currency, 2);
		editDialog.setTitle(StringIds.titleCurrencyUpdate);
		CurrencyEditDialog.OnPositiveListener updateListener = new CurrencyEditDialog.OnPositiveListener() {

			@Override
			public void onPositiveClicked(AlertDialog dialog, String key, String title, String desc) {
				// Reject an empty sign.
				if (title == null || title.length() == 0) {
					// The edit dialog is not dismissed on this path, so the user can correct the
					// sign and press again.
					Toast toast = Toast.makeText(CurrencyActivity.this, resources.getString(StringIds.msgEmptyCategoryName), Toast.LENGTH_LONG);
					toast.show();
				} else {
					dialog.dismiss();
					// Save the new sign and description.
					currency.setSign(title);
					currency.setDesc(desc);
					dataSource.update(currency);
					loadCurrencies();
				}
			}
		};
		editDialog.positiveListener = updateListener;
		CurrencyEditDialog.OnNegativeListener deleteListener = new CurrencyEditDialog.OnNegativeListener() {
			@Override
			public void onNegativeClicked(DialogInterface dialog) {
				// Cast only so the edit dialog can be dismissed before the confirmation appears.
				CurrencyEditDialog cDialog = (CurrencyEditDialog) dialog;
				// Ask for confirmation before deleting.
				AlertDialog.Builder alertBox = new AlertDialog.Builder(CurrencyActivity.this);
				alertBox.setIcon(android.R.drawable.ic_dialog_alert);
				alertBox.setTitle(resources.getString(StringIds.titleCurrencyDelete));
				alertBox.setMessage(resources.getString(StringIds.deleteAlertMsg));
				alertBox.setNegativeButton(android.R.string.cancel, null);
				alertBox.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface confirmDialog, int which) {
						// Delete the currency and reload the list.
						dataSource.delete(currency);
						loadCurrencies();
					}
				});
				// Back and outside touches cannot close it, so the user must pick OK or Cancel;
				// Cancel has no listener and leaves the row unchanged.
				alertBox.setCancelable(false);
				// The edit dialog closes first, so after Cancel neither dialog is open.
				cDialog.dismiss();
				alertBox.show();
			}
		};
		editDialog.negativeListener = deleteListener;
		editDialog.show();
		// Returning true consumes the long press, so onItemClick does not also fire and finish the
		// screen.
		return true;
	}
}
