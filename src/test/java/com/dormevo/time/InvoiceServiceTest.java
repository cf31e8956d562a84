/*
 * Robolectric tests that build each invoice through newInvoice. It seeds two TIMES rows, opens the
 * editor from the list's add button, picks the demo client and all its records on the picker
 * screens, and sets a surcharge in its dialog. Each test then saves, waits in await until the
 * screen is finishing, and checks stored rows with query, which reads one value and closes the
 * database again. Results of screens started for a result are handed back by hand with
 * receiveResult.
 */
package com.dormevo.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dao2.TimeTrackerDatabase;
import com.dormevo.time.view.TimePickerFragment;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * An invoice made from the list's add button, its PDF made by the local stand-in of the PDF service,
 * and payments on it from the viewer and from the editor. The client, the company and the times are picked on
 * the editor's own picker screens.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceServiceTest {

	@Rule
	public final LocalServiceRule services = new LocalServiceRule();

	@After
	public void tearDown() {
		TimeTrackerDatabase.instance = null;
	}

	/** Runs the main looper until done holds (background work posts back to it). */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// At most 400 rounds of 25 ms, about ten seconds; on timeout it returns without failing
		// and leaves the caller's asserts to report it.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(25);
		}
		// One last pass runs anything posted in the same round that made done true.
		ShadowLooper.idleMainLooper();
	}

	private static String query(String sql) {
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		try (Cursor cursor = db.rawQuery(sql, null)) {
			// Only the first column of the first row is read, and no row gives null; sum over no
			// rows still yields one row, whose value also reads as null.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			TimeTrackerDatabase.getInstance().close();
		}
	}

	/** The time picker's page on show, once it lists its records. */
	private static TimePickerFragment shownPage(TimePickerActivity picker) {
		for (Fragment page : picker.getSupportFragmentManager().getFragments()) {
			if (page instanceof TimePickerFragment && ((TimePickerFragment) page).adapter != null) {
				return (TimePickerFragment) page;
			}
		}
		return null;
	}

	/** The editor opened by the invoice list, with the demo client, its two records and a surcharge. */
	private static InvoiceAddActivity newInvoice(String surcharge) throws InterruptedException {
		String client = RuntimeEnvironment.getApplication().getString(R.string.demoClientName);
		String today = LocalDate.now().toString();
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		// Both records belong to the demo client and are dated today: 120 and 60 minutes at 25 an
		// hour.
		db.execSQL("INSERT INTO TIMES (clientName, projectName, date1, date2, working, amountPerhour, status, nonBillable)"
						+ " VALUES (?, 'Site', ?, ?, 120, 25, 0, 0), (?, 'Site', ?, ?, 60, 25, 0, 0)",
				new Object[]{client, today + " 08:00", today + " 10:00", client, today + " 11:00", today + " 12:00"});
		TimeTrackerDatabase.getInstance().close();

		InvoiceListActivity list = Robolectric.buildActivity(InvoiceListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), InvoiceListActivity.class)).setup().get();
		// INVOICE is empty at this point, below the two invoices InvoiceLimitTest allows, so the
		// click starts the editor.
		list.findViewById(R.id.fabAdd).performClick();
		InvoiceAddActivity add = Robolectric.buildActivity(InvoiceAddActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();

		// the client list's row of the demo client; the time picker's "All" picks both records
		ProjectClientSummaryTest.pickRow(add, R.id.btnClient, ListClientActiveActivity.class, client);
		add.findViewById(R.id.btnTime).performClick();
		// The request is kept so receiveResult delivers the picker's result as the answer to that
		// same request.
		ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		TimePickerActivity picker = Robolectric.buildActivity(TimePickerActivity.class, pick.intent).setup().visible().get();
		await(() -> shownPage(picker) != null);
		shownPage(picker).allLayout.performClick();
		picker.findViewById(R.id.btnConfirm).performClick();
		shadowOf(add).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		ShadowLooper.idleMainLooper();

		add.findViewById(R.id.btnSurcharge).performClick();
		ShadowLooper.idleMainLooper();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// swType is toggled before the amount is typed; android.R.id.button1 is the dialog's
		// positive button.
		dialog.findViewById(R.id.swType).performClick();
		((EditText) dialog.findViewById(R.id.etAmount)).setText(surcharge);
		dialog.findViewById(android.R.id.button1).performClick();
		ShadowLooper.idleMainLooper();
		return add;
	}

	@Test
	public void anInvoiceIsSavedWithItsSurchargeAndItsPdfComesFromTheService() throws Exception {
		// Two company profiles, so picking the second shows that the chosen one is stored and not
		// simply the first.
		TimeTrackerDatabase.getInstance().acquireDatabase().execSQL("INSERT INTO PROFILE (name) VALUES ('Alpha Works'), ('Beta Studio')");
		TimeTrackerDatabase.getInstance().close();
		InvoiceAddActivity add = newInvoice("12.5");
		ProjectClientSummaryTest.pickRow(add, R.id.btnCompany, CompanyListActivity.class, "Beta Studio");
		((EditText) add.findViewById(R.id.etDescription)).setText("Site visits");
		add.findViewById(R.id.btnSave).performClick();
		await(add::isFinishing);

		Intent viewerIntent = shadowOf(add).getNextStartedActivity();
		assertEquals(InvoiceViewerActivity.class.getName(), viewerIntent.getComponent().getClassName());
		// INV-0001 is the first invoice's number in this empty table; the file lands in the app's
		// files directory.
		File pdf = new File(add.getFilesDir(), "INV-0001.pdf");
		assertTrue("the PDF is downloaded", pdf.exists());
		// The first four bytes are the PDF header; ISO-8859-1 maps each byte to one char, so any
		// bytes decode.
		assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), 0, 4, "ISO-8859-1"));
		assertEquals("Site visits|12.5", query("select description || '|' || surchargeAmt from INVOICE"));
		assertEquals("Beta Studio", query("select name from PROFILE where id = (select profileId from INVOICE)"));

		// reopened, the editor shows the stored surcharge
		InvoiceAddActivity again = Robolectric.buildActivity(InvoiceAddActivity.class,
				new Intent(add, InvoiceAddActivity.class).putExtra("invoiceId", 1L)).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("$12.50", ((TextView) again.findViewById(R.id.tvSurcharge)).getText().toString());
	}

	@Test
	public void aPaymentPaysTheInvoiceAndChangingItDropsItsOverpaidCredit() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("prefInvoiceRetainer", true).putInt("prefPaymentMethodId", 0).commit();
		InvoiceAddActivity add = newInvoice("100");
		add.findViewById(R.id.btnSave).performClick();
		await(add::isFinishing);
		Intent viewerIntent = shadowOf(add).getNextStartedActivity();

		InvoiceViewerActivity viewer = Robolectric.buildActivity(InvoiceViewerActivity.class, viewerIntent).setup().get();
		// With no payment yet, the payment menu opens PaymentAddActivity; the second time, once a
		// payment exists, it opens PaymentListActivity.
		shadowOf(viewer).clickMenuItem(R.id.menuPayment);
		PaymentAddActivity payment = Robolectric.buildActivity(PaymentAddActivity.class,
				shadowOf(viewer).getNextStartedActivity()).setup().get();
		((EditText) payment.findViewById(R.id.etAmount)).setText("120");
		payment.findViewById(R.id.btnSave).performClick();
		await(payment::isFinishing);
		// The credit row is found through the payment's rowid, which works because INVOICE_PAYMENT
		// holds only this one payment.
		assertEquals("1|120.0", query("select status || '|' || paid from INVOICE"));
		assertEquals("the overpaid 20 is the payment's credit", "20",
				query("select sum(creditAmount) from INVOICE_CREDIT where paymentId = (select rowid from INVOICE_PAYMENT)"));

		// changed to the amount due through the payment list, the payment leaves no credit
		viewer = Robolectric.buildActivity(InvoiceViewerActivity.class, viewerIntent).setup().get();
		shadowOf(viewer).clickMenuItem(R.id.menuPayment);
		Activity payments = Robolectric.buildActivity(PaymentListActivity.class,
				shadowOf(viewer).getNextStartedActivity()).setup().get();
		RecyclerView rows = payments.findViewById(R.id.recyclerView);
		rows.measure(0, 0);
		// Laid out so the RecyclerView creates its row views; row 0 is the only payment.
		rows.layout(0, 0, 1080, 1920);
		rows.getChildAt(0).performClick();
		payment = Robolectric.buildActivity(PaymentAddActivity.class,
				shadowOf(payments).getNextStartedActivity()).setup().get();
		((EditText) payment.findViewById(R.id.etAmount)).setText("100");
		payment.findViewById(R.id.btnSave).performClick();
		await(payment::isFinishing);
		// The count covers the whole table, so no credit row of any kind remains after the change
		// to 100.
		assertEquals("0", query("select count(*) from INVOICE_CREDIT"));
	}

	@Test
	public void aPaymentFromTheRetainerBalanceInTheEditorSpendsTheCredit() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("prefInvoiceRetainer", true).putInt("prefPaymentMethodId", 5).commit();
		InvoiceAddActivity add = newInvoice("50");
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		// A credit of 40 for the invoice's client, tied to no invoice or payment (both ids 0), is
		// the balance the payment draws from.
		db.execSQL("INSERT INTO INVOICE_CREDIT (clientId, invoiceId, paymentId, type, creditAmount) VALUES (?, 0, 0, 0, 40)",
				new Object[]{add.invoice.getClientId()});
		TimeTrackerDatabase.getInstance().close();

		add.findViewById(R.id.btnPaid).performClick();
		// btnPaid starts PaymentAddNewActivity for a result, and that result reaches the editor
		// before the editor's own save.
		ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		PaymentAddNewActivity payment = Robolectric.buildActivity(PaymentAddNewActivity.class, pick.intent).setup().get();
		((EditText) payment.findViewById(R.id.etAmount)).setText("30");
		payment.findViewById(R.id.btnSave).performClick();
		shadowOf(add).receiveResult(pick.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
		add.findViewById(R.id.btnSave).performClick();
		await(add::isFinishing);

		// Paid 30 plus due 20 gives 50, the figure passed to newInvoice as the surcharge.
		assertEquals("30.0|20.0", query("select paid || '|' || due from INVOICE"));
		assertEquals("the client's balance is down by the payment", "10",
				query("select sum(creditAmount) from INVOICE_CREDIT where clientId = " + add.invoice.getClientId()));
	}
}
