/*
 * Robolectric tests that open InvoiceAddActivity with an empty extras bundle and drive its views.
 * One clicks save on a bad form and counts INVOICE rows directly to show nothing was stored. The
 * other seeds a time record, sets the default period preference and reads the rows of the time
 * picker that the editor starts for a result.
 */
package com.dormevo.time;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dao2.TimeTrackerDatabase;
import com.dormevo.time.view.TimePickerFragment;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The invoice editor, opened as the invoice list's add button opens it, checks its form in order. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceAddTest {

	@After
	public void tearDown() {
		// Clears the static field after each test, so no later test finds this test's database
		// object in it.
		TimeTrackerDatabase.instance = null;
	}

	private static int invoices() {
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		// The try-with-resources closes the cursor before the finally block runs, and the finally
		// closes the database even when the query throws.
		try (Cursor cursor = db.rawQuery("select count(*) from INVOICE", null)) {
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			TimeTrackerDatabase.getInstance().close();
		}
	}

	@Test
	public void aBadNumberThenAMissingClientStopTheSave() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceAddActivity.class);
		intent.putExtras(new Bundle());
		InvoiceAddActivity add = Robolectric.buildActivity(InvoiceAddActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		EditText number = add.findViewById(R.id.etInvoiceNum);
		TextView client = add.findViewById(R.id.tvClient);

		number.setText("INV-");
		// The number is checked before the client, so with "INV-" only the number field is
		// expected to show an error.
		add.findViewById(R.id.btnSave).performClick();
		assertEquals(add.getString(R.string.msgInvoiceNo), String.valueOf(number.getError()));

		number.setText("INV-0012");
		client.setText("");
		add.findViewById(R.id.btnSave).performClick();
		assertEquals(add.getString(R.string.errorEmpty), String.valueOf(client.getError()));
		// The count of 0 shows that neither click stored an invoice.
		assertEquals(0, invoices());
	}

	@Test
	public void theTimePickerOnTheYearPeriodShowsEachTimeWithItsFullDate() throws InterruptedException {
		String client = RuntimeEnvironment.getApplication().getString(R.string.demoClientName);
		String today = LocalDate.now().toString();
		TimeTrackerDatabase.getInstance().acquireDatabase().execSQL(
				"INSERT INTO TIMES (clientName, projectName, date1, date2, working, amountPerhour, status, nonBillable)"
						+ " VALUES (?, 'Site', ?, ?, 120, 25, 0, 0)",
				new Object[]{client, today + " 08:00", today + " 10:00"});
		TimeTrackerDatabase.getInstance().close();
		// Year as the default period on the settings' Time tab; the date format stays yyyy-MM-dd
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("prefDefaultPeriod", "1").commit();

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceAddActivity.class);
		intent.putExtras(new Bundle());
		InvoiceAddActivity add = Robolectric.buildActivity(InvoiceAddActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		// The demo client is picked first; its one record, today from 08:00 to 10:00, is what the
		// picker must list.
		ProjectClientSummaryTest.pickRow(add, R.id.btnClient, ListClientActiveActivity.class, client);
		add.findViewById(R.id.btnTime).performClick();
		TimePickerActivity picker = Robolectric.buildActivity(TimePickerActivity.class,
				shadowOf(add).getNextStartedActivityForResult().intent).setup().visible().get();

		// the page loads its records in the background and posts them back to the main looper
		RecyclerView rows = null;
		// Polls for at most 400 rounds of 25 ms, about ten seconds; if no page gets an adapter,
		// rows stays null and the measure call below throws a NullPointerException.
		for (int i = 0; i < 400 && rows == null; i++) {
			ShadowLooper.idleMainLooper();
			for (Fragment page : picker.getSupportFragmentManager().getFragments()) {
				if (page instanceof TimePickerFragment && ((TimePickerFragment) page).adapter != null) {
					rows = ((TimePickerFragment) page).recyclerView;
				}
			}
			Thread.sleep(25);
		}
		rows.measure(0, 0);
		// The 20000-pixel tall layout lets the RecyclerView create a view for the row; tvDate must
		// then hold today in yyyy-MM-dd, the form LocalDate.toString gives.
		rows.layout(0, 0, 1080, 20000);
		assertEquals(1, rows.getChildCount());
		assertEquals(today, ((TextView) rows.getChildAt(0).findViewById(R.id.tvDate)).getText().toString());
	}
}
