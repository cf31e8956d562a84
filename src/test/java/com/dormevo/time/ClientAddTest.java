/*
 * Robolectric test of the client editor's save button against the CLIENT table. clientsNamed
 * counts the rows with exactly the given name and closes the database again, so the activity opens
 * it itself on each save. A name that is already taken must leave a single row, show the formatted
 * error in a dialog and keep the screen open; a new name must add one row and finish the screen.
 */
package com.dormevo.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TextView;

import app.dao2.TimeTrackerDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A new client from the client editor: the name must not be taken, and a free one is saved. */
@RunWith(RobolectricTestRunner.class)
public class ClientAddTest {

	@After
	public void tearDown() {
		TimeTrackerDatabase.instance = null;
	}

	private static int clientsNamed(String name) {
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		// The name is bound as a query argument, so it is compared as given; count(*) always
		// yields one row, so moveToFirst needs no check.
		try (Cursor cursor = db.rawQuery("select count(*) from CLIENT where client=?", new String[]{name})) {
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			TimeTrackerDatabase.getInstance().close();
		}
	}

	@Test
	public void aTakenNameIsRefusedAndAFreeOneSaved() {
		String taken = RuntimeEnvironment.getApplication().getString(R.string.demoClientName);
		// The demo client is expected to exist exactly once before the editor opens; the refused
		// save below must leave it at one.
		assertEquals(1, clientsNamed(taken));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClientAddActivity.class);
		ClientAddActivity add = Robolectric.buildActivity(ClientAddActivity.class, intent).setup().get();
		EditText name = add.findViewById(R.id.etName);

		name.setText(taken);
		add.findViewById(R.id.btnSave).performClick();
		ShadowLooper.idleMainLooper();
		Dialog message = ShadowDialog.getLatestDialog();
		assertTrue(message.isShowing());
		// The expected message is msgErrorName formatted with the refused name, read from the
		// dialog's standard message view.
		assertEquals(String.format(add.getString(R.string.msgErrorName), taken),
				((TextView) message.findViewById(android.R.id.message)).getText().toString());
		assertEquals(1, clientsNamed(taken));
		assertFalse(add.isFinishing());
		// The dialog is dismissed so the next save is checked on its own.
		message.dismiss();

		name.setText("Northwind");
		add.findViewById(R.id.btnSave).performClick();
		ShadowLooper.idleMainLooper();
		// A free name adds exactly one row, and the editor then finishes.
		assertEquals(1, clientsNamed("Northwind"));
		assertTrue(add.isFinishing());
	}
}
