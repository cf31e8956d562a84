/*
 * Opens the invoice list and clicks its add button twice. On an empty INVOICE table the click
 * starts InvoiceAddActivity; after two rows are inserted directly in SQL it starts nothing and
 * shows the msgTryAgain toast.
 */
package com.dormevo.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import app.dao2.TimeTrackerDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Without the invoice purchase (billing answers unpaid here) the list lets two invoices be made. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceLimitTest {

	@After
	public void tearDown() {
		TimeTrackerDatabase.instance = null;
	}

	private static InvoiceListActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceListActivity.class);
		InvoiceListActivity list = Robolectric.buildActivity(InvoiceListActivity.class, intent).setup().get();
		// Runs the work the list's setup posted to the main looper before a test clicks it.
		ShadowLooper.idleMainLooper();
		return list;
	}

	@Test
	public void theThirdInvoiceNeedsThePurchase() {
		InvoiceListActivity list = open();
		list.findViewById(R.id.fabAdd).performClick();
		assertEquals(InvoiceAddActivity.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());

		// getNextStartedActivity took the first click's intent off Robolectric's queue, so the
		// null check below sees only what the second click starts.
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		db.execSQL("INSERT INTO INVOICE (invoiceNum) VALUES ('INV-0001'), ('INV-0002')");
		TimeTrackerDatabase.getInstance().close();
		list.findViewById(R.id.fabAdd).performClick();
		ShadowLooper.idleMainLooper();
		assertNull("no add screen for a third unpaid invoice", shadowOf(list).getNextStartedActivity());
		assertEquals(list.getString(R.string.msgTryAgain), ShadowToast.getTextOfLatestToast());
	}
}
