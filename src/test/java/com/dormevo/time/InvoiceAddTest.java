package com.dormevo.time;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.dao2.TimeTrackerDatabase;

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
		TimeTrackerDatabase.instance = null;
	}

	private static int invoices() {
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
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
		add.findViewById(R.id.btnSave).performClick();
		assertEquals(add.getString(R.string.msgInvoiceNo), String.valueOf(number.getError()));

		number.setText("INV-0012");
		client.setText("");
		add.findViewById(R.id.btnSave).performClick();
		assertEquals(add.getString(R.string.errorEmpty), String.valueOf(client.getError()));
		assertEquals(0, invoices());
	}
}
