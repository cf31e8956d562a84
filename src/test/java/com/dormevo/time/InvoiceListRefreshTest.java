/*
 * Seeds two invoices in SQL, opens InvoiceListActivity and runs the main looper until the
 * paid/total text appears. It then checks the adapter's row count, the hidden empty view and the
 * two sums.
 */
package com.dormevo.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dao2.TimeTrackerDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The invoice list, loaded in the background, shows its rows and the paid/total line through InvoiceListRefresher. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceListRefreshTest {

	@After
	public void tearDown() {
		TimeTrackerDatabase.instance = null;
	}

	@Test
	public void listShowsRowsAndPaidOfTotal() throws InterruptedException {
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		// Paid sums to 40 + 0 = 40 and total to 100 + 50 = 150, the two figures the regex at the
		// end looks for.
		db.execSQL("INSERT INTO INVOICE (invoiceNum, total, paid, createDate, archive, status) VALUES"
				+ " ('INV-0001', 100, 40, '2026-01-02', 0, 0), ('INV-0002', 50, 0, '2026-01-03', 0, 0)");
		TimeTrackerDatabase.getInstance().close();

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceListActivity.class);
		InvoiceListActivity list = Robolectric.buildActivity(InvoiceListActivity.class, intent).setup().get();
		TextView amount = list.findViewById(R.id.tvAmount);
		// Up to 100 rounds, each running 50 ms of looper time and sleeping 20 ms for the
		// background load; an empty tvAmount means the load has not yet been posted back.
		for (int i = 0; i < 100 && amount.getText().length() == 0; i++) {
			ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		RecyclerView rows = list.findViewById(R.id.recyclerView);
		assertEquals(2, rows.getAdapter().getItemCount());
		assertEquals(View.GONE, list.findViewById(R.id.emptyView).getVisibility());
		String text = amount.getText().toString();
		// Each [^/]* allows any currency sign or spacing but no slash, so 40 must come before the
		// only slash and 150 after it.
		assertTrue(text, text.matches("[^/]*40[^/]*/[^/]*150[^/]*"));
	}
}
