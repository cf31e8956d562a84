/*
 * Drives the manual add screen through a refused save, a project pick, an expense with a category,
 * and a successful save, then checks the TIMES and EXPENSE rows. Robolectric records each screen
 * the add screen starts for a result instead of launching it, so the test builds each one from the
 * recorded intent and hands results back with receiveResult, innermost first: categories to
 * expense, then expense to the add screen. lastTime reads the row count and newest project before
 * and after, and tearDown clears the shared database instance between tests.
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Adding a work time entry by hand, as the add screen's project picker, expense screen with its
 * category picker, and save button do it.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkTimeAddTest {

	@After
	public void tearDown() {
		// Clearing the static instance means the next getInstance call does not hand back this
		// test's database object.
		TimeTrackerDatabase.instance = null;
	}

	/** The number of TIMES rows and the project of the last one. */
	private static String[] lastTime() {
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		// The subquery takes the projectName of the highest rowid, the newest insert; on an empty
		// table the count is "0" and the project null.
		try (Cursor cursor = db.rawQuery("select count(*), (select projectName from TIMES order by rowid desc limit 1) from TIMES", null)) {
			cursor.moveToFirst();
			return new String[]{cursor.getString(0), cursor.getString(1)};
		} finally {
			// Each acquire is paired with a close in finally, so a failing query still releases
			// the database.
			TimeTrackerDatabase.getInstance().close();
		}
	}

	@Test
	public void anEntryNeedsAProjectAndIsSavedWithThePickedOne() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkTimeAddActivity.class);
		WorkTimeAddActivity add = Robolectric.buildActivity(WorkTimeAddActivity.class, intent).setup().get();
		// Kept as a string: compared as text while nothing should change, parsed at the end to
		// expect exactly one more row.
		String before = lastTime()[0];

		add.findViewById(R.id.btnSaveDone).performClick();
		ShadowLooper.idleMainLooper();
		Dialog message = ShadowDialog.getLatestDialog();
		assertTrue(message.isShowing());
		assertEquals(add.getString(R.string.errorInputProject),
				((TextView) message.findViewById(android.R.id.message)).getText().toString());
		assertEquals("nothing is saved without a project", before, lastTime()[0]);
		// Dismissed so that the next getLatestDialog calls are not about this message.
		message.dismiss();

		// the project row opens the active projects; tapping one hands it back
		ProjectClientSummaryTest.pickRow(add, R.id.layoutProject, ListProjectActiveActivity.class,
				add.getString(R.string.demoProjectNameHourRate));
		// Read back from the screen, so the saved projectName is checked against whatever label
		// the picker set.
		String project = ((TextView) add.findViewById(R.id.tvProject)).getText().toString();

		// an expense: its screen's category row opens the categories; tapping one fills the expense
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		// A category with a fixed amount of 12.5, so picking it is enough to fill the expense.
		db.execSQL("insert into EXPENSE_CATEGORY (name, type, amountType, amount, taxable) values ('Parking', 0, 0, 12.5, 0)");
		TimeTrackerDatabase.getInstance().close();
		add.findViewById(R.id.layoutAddExpense).performClick();
		ShadowActivity.IntentForResult expenseOpen = shadowOf(add).getNextStartedActivityForResult();
		Activity expense = Robolectric.buildActivity(TimeAddExpenseActivity.class, expenseOpen.intent).setup().get();
		expense.findViewById(R.id.btnCategory).performClick();
		ShadowActivity.IntentForResult categoryOpen = shadowOf(expense).getNextStartedActivityForResult();
		Activity categories = Robolectric.buildActivity(ListExpenseCategoryActivity.class, categoryOpen.intent).setup().get();
		RecyclerView categoryRows = categories.findViewById(R.id.recyclerView);
		categoryRows.measure(0, 0);
		// Without measure and layout the RecyclerView binds no children; the 20000 height lets
		// every category row be bound and searched.
		categoryRows.layout(0, 0, 1080, 20000);
		for (int i = 0; i < categoryRows.getChildCount(); i++) {
			View row = categoryRows.getChildAt(i);
			if ("Parking".equals(((TextView) row.findViewById(R.id.tvName)).getText().toString())) {
				row.performClick();
			}
		}
		// The category list's result goes to the expense screen first, since that screen opened
		// it.
		shadowOf(expense).receiveResult(categoryOpen.intent, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
		assertEquals("Parking", ((TextView) expense.findViewById(R.id.categoryValue)).getText().toString());
		expense.findViewById(R.id.btnSave).performClick();
		shadowOf(add).receiveResult(expenseOpen.intent, shadowOf(expense).getResultCode(), shadowOf(expense).getResultIntent());
		ShadowLooper.idleMainLooper();

		add.findViewById(R.id.btnSaveDone).performClick();
		ShadowLooper.idleMainLooper();
		// isFinishing shows the save closed the add screen rather than showing another error.
		assertTrue(add.isFinishing());
		String[] saved = lastTime();
		assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(saved[0]));
		assertEquals(project, saved[1]);
		db = TimeTrackerDatabase.getInstance().acquireDatabase();
		// The join finds the expense by its timeId on the newest entry; 12.5 must appear on the
		// expense itself and, as expenseAmount and billableExpense, on the entry.
		try (Cursor cursor = db.rawQuery("select e.categoryName, e.amount, t.expenseAmount, t.billableExpense from EXPENSE e"
				+ " join TIMES t on t.rowid = e.timeId order by t.rowid desc limit 1", null)) {
			assertTrue("the expense is saved with the entry", cursor.moveToFirst());
			assertEquals("Parking", cursor.getString(0));
			assertEquals(12.5, cursor.getDouble(1), 0.001);
			assertEquals(12.5, cursor.getDouble(2), 0.001);
			assertEquals("a billable expense counts in the entry's billable amount", 12.5, cursor.getDouble(3), 0.001);
		} finally {
			TimeTrackerDatabase.getInstance().close();
		}
	}
}
