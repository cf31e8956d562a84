/*
 * Exercises the settings list screens end to end. Each test opens a list activity, builds its add
 * or edit screen from the intent the list fired, fills the fields and saves. It then hands the
 * screen's result back to the list and checks both the database row and the list's visible texts.
 * The static started intent links add to save, so save must follow the add or row click that set
 * it. The currency tests use the currency picker and its edit sheet instead of an add screen.
 */
package com.dormevo.time;

import static com.dormevo.time.ProjectClientSummaryTest.clickRow;
import static com.dormevo.time.ProjectClientSummaryTest.texts;
import static com.dormevo.time.StartTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.currency.CurrencyDao;
import app.currency.CurrencyFormatter;
import app.dao2.TimeTrackerDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Settings lists (tags, descriptions, expense categories, overtime, premium hours), the company
 * editor and the currency list, each driven through its own screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingListsTest {

	@After
	public void tearDown() {
		// Drops the database singleton so the next test's application does not reuse this test's
		// instance.
		TimeTrackerDatabase.instance = null;
	}

	private static <L extends Activity> L open(Class<L> list) {
		// setup and visible attach a window so views can be clicked and measured; the idle then
		// runs any load posted during creation.
		L activity = Robolectric.buildActivity(list, new Intent(RuntimeEnvironment.getApplication(), list))
				.setup().visible().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/**
	 * Intent of the last screen started from a list. add and the row clicks set it, and save
	 * passes it to receiveResult as the request being answered.
	 */
	private static Intent started;

	/** Opens the add screen the list's add button starts. */
	@SuppressWarnings("unchecked")
	private static <A extends Activity> A add(Activity list, Class<A> screen, View button) {
		button.performClick();
		// Reads the intent the button queued; the class check fails the test if the button opened
		// a different screen.
		started = shadowOf(list).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// Builds the screen from that same intent, so it sees whatever extras the list put in it.
		return (A) Robolectric.buildActivity(screen, started).setup().get();
	}

	/** Saves the add screen and hands its result back to the list. */
	private static void save(Activity list, Activity screen) {
		screen.findViewById(R.id.btnSave).performClick();
		ShadowLooper.idleMainLooper();
		// If the save click leaves the screen open, the test stops here instead of failing later
		// on a missing row.
		assertTrue("not saved", screen.isFinishing());
		// Delivers the screen's result intent to the list as the answer to started; the idle that
		// follows runs whatever the list posts in response.
		shadowOf(list).receiveResult(started, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
		ShadowLooper.idleMainLooper();
	}

	/** The texts of every row of the list's recyclerView, laid out tall enough for all. */
	private static String shown(Activity list) {
		View view = list.findViewById(R.id.recyclerView);
		view.measure(0, 0);
		// A RecyclerView binds only the rows that fit its bounds, so it is laid out 1080 by 20000
		// pixels to create every row before texts reads them.
		view.layout(0, 0, 1080, 20000);
		return texts(view);
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void tagsAndDescriptionsAreAddedFromTheirLists() {
		ListTagActivity tags = open(ListTagActivity.class);
		AddTagActivity tag = add(tags, AddTagActivity.class, tags.findViewById(R.id.fabAdd));
		type(tag, R.id.etName, "Overnight");
		save(tags, tag);
		assertNotNull(row("select * from TAG where name='Overnight'"));
		assertTrue(shown(tags).contains("Overnight"));

		ListDescriptionActivity descriptions = open(ListDescriptionActivity.class);
		AddDescriptionActivity description = add(descriptions, AddDescriptionActivity.class,
				descriptions.findViewById(R.id.fabAdd));
		type(description, R.id.etName, "Site visit");
		save(descriptions, description);
		assertNotNull(row("select * from DESCRIPTION where name='Site visit'"));
		assertTrue(shown(descriptions).contains("Site visit"));
	}

	@Test
	public void aCompanyIsSavedWithItsLogoAndBankAccount() throws IOException {
		CompanyListActivity companies = open(CompanyListActivity.class);
		AddCompanyActivity company = add(companies, AddCompanyActivity.class, companies.findViewById(R.id.fabAdd));
		assertEquals(View.GONE, company.findViewById(R.id.btnDelete).getVisibility());
		type(company, R.id.etName, "Lakeside Works");
		type(company, R.id.etBankAccount, "DE02 1203 0000 0000 2020 51");

		company.findViewById(R.id.ivLogo).performClick();
		// Tapping the logo fires a content-picker intent; the test answers it with a file URI
		// instead of running a picker.
		Intent pick = shadowOf(company).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// Eight bytes are enough, because the check below compares only the stored blob's length.
		byte[] image = {1, 2, 3, 4, 5, 6, 7, 8};
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(image);
		}
		shadowOf(company).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// The hint beside the logo is hidden after the result is received, which confirms the
		// picked image was taken in.
		assertEquals(View.GONE, company.findViewById(R.id.tvLogoHint).getVisibility());
		save(companies, company);

		// photoId is the rowid of the PHOTO row holding the logo bytes, which the query below
		// looks up.
		String[] profile = row("select bankAccount, photoId from PROFILE where name='Lakeside Works'");
		assertEquals("DE02 1203 0000 0000 2020 51", profile[0]);
		SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
		try (Cursor cursor = db.rawQuery("select image from PHOTO where rowid=?", new String[]{profile[1]})) {
			assertTrue(cursor.moveToFirst());
			assertEquals(image.length, cursor.getBlob(0).length);
		} finally {
			TimeTrackerDatabase.getInstance().close();
		}
	}

	@Test
	public void anOvertimeRuleIsAddedAndEditedThroughItsScreens() {
		ListOverTimeActivity list = open(ListOverTimeActivity.class);
		AddOverTimeActivity rule = add(list, AddOverTimeActivity.class, list.findViewById(R.id.fabAdd));
		assertEquals("", ((EditText) rule.findViewById(R.id.etOtHour2)).getText().toString());
		type(rule, R.id.etName, "Long days");
		type(rule, R.id.etMultipleHourRate1, "1.5");
		type(rule, R.id.etOtHour1, "8");
		save(list, rule);
		// The rate typed as text comes back as a stored number; 1.5 is compared with zero
		// tolerance.
		assertEquals(1.5, Double.parseDouble(row("select rateAmount1 from OVER_TIME where name='Long days'")[0]), 0);

		// Tapping the row opens the same add screen in edit mode. started is set by hand because
		// add is not used here, and save needs it.
		clickRow(list.findViewById(R.id.recyclerView), "Long days");
		started = shadowOf(list).getNextStartedActivity();
		rule = Robolectric.buildActivity(AddOverTimeActivity.class, started).setup().get();
		type(rule, R.id.etMultipleHourRate1, "2");
		save(list, rule);
		// One query checks the edit: the new rate 2, the untouched hour 8 and a count of 1, so the
		// edit updated the row instead of adding a second.
		String[] saved = row("select rateAmount1, hour1, count(*) from OVER_TIME where name='Long days'");
		assertEquals(2, Double.parseDouble(saved[0]), 0);
		assertEquals(8, Double.parseDouble(saved[1]), 0);
		assertEquals("1", saved[2]);
	}

	@Test
	public void anExpenseCategoryIsAddedThroughItsScreen() {
		ListExpenseCategoryActivity list = open(ListExpenseCategoryActivity.class);
		AddExpenseCategoryActivity category = add(list, AddExpenseCategoryActivity.class,
				list.findViewById(R.id.fabAdd));
		// Besides the name, the first chip of the amount-type group is selected and an amount
		// typed; the stored amount must read back as 12.5.
		type(category, R.id.categoryValue, "Tolls");
		((android.view.ViewGroup) category.findViewById(R.id.chipGroupAmountType)).getChildAt(0).performClick();
		type(category, R.id.amountValue, "12.5");
		save(list, category);
		assertEquals(12.5, Double.parseDouble(row("select amount from EXPENSE_CATEGORY where name='Tolls'")[0]), 0);
		assertTrue(shown(list).contains("Tolls"));
	}

	@Test
	public void aPremiumHourIsAddedThroughItsScreen() {
		ListPremiumHourActivity list = open(ListPremiumHourActivity.class);
		AddPremiumHourActivity hour = add(list, AddPremiumHourActivity.class, list.findViewById(R.id.fabAdd));
		type(hour, R.id.etName, "Late shift");
		type(hour, R.id.etMultipleHourRate, "1.25");
		save(list, hour);
		assertEquals(1.25, Double.parseDouble(row("select rateAmount from PREMIUM_HOUR where name='Late shift'")[0]), 0);
		assertTrue(shown(list).contains("Late shift"));
	}

	@Test
	public void aCurrencyPickedIsUsedInAmounts() {
		CurrencyFormatActivity format = open(CurrencyFormatActivity.class);
		// The currency field opens the currency list; its intent is kept so the list's result can
		// be passed back.
		format.findViewById(R.id.etCurrency).performClick();
		Intent pick = shadowOf(format).getNextStartedActivity();
		CurrencyActivity currencies = Robolectric.buildActivity(CurrencyActivity.class, pick)
				.setup().visible().get();
		ShadowLooper.idleMainLooper();
		clickRow(currencies.findViewById(R.id.recyclerView), "EUR");
		// Tapping the EUR row finishes the picker at once with RESULT_OK, without a separate save.
		assertTrue(currencies.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(currencies).getResultCode());
		shadowOf(format).receiveResult(pick, Activity.RESULT_OK, shadowOf(currencies).getResultIntent());
		format.findViewById(R.id.btnSave).performClick();

		// A new formatter reads the saved currency, so 1234.5 must come out with the euro sign, a
		// thousands comma and two decimals.
		assertEquals("€1,234.50", new CurrencyFormatter(RuntimeEnvironment.getApplication()).format(1234.5));
	}

	@Test
	public void aCurrencyIsEditedAndDeletedInItsSheet() {
		CurrencyActivity currencies = open(CurrencyActivity.class);
		View list = currencies.findViewById(R.id.recyclerView);
		// A long press on a currency row opens its edit sheet instead of picking it.
		longClickRow((androidx.recyclerview.widget.RecyclerView) list, "CHF");
		View sheet = sheet(currencies);
		((EditText) sheet.findViewById(R.id.valCurrencySign)).setText("Fr.");
		sheet.findViewById(R.id.btnSave).performClick();
		ShadowLooper.idleMainLooper();
		// The sign is read back through the DAO, so this checks the stored value rather than the
		// sheet.
		assertEquals("Fr.", new CurrencyDao(currencies).findByCode("CHF").getSign());

		longClickRow((androidx.recyclerview.widget.RecyclerView) list, "CHF");
		sheet(currencies).findViewById(R.id.btnDelete).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(new CurrencyDao(currencies).findByCode("CHF"));
		assertFalse(texts(list).contains("CHF"));
	}

	private static void longClickRow(androidx.recyclerview.widget.RecyclerView list, String name) {
		// Laid out tall as in shown, so the wanted row exists. The first child whose texts contain
		// the name gets the long press, and a missing name fails the test.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 20000);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(name)) {
				list.getChildAt(i).performLongClick();
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError(name + " not in the list");
	}

	private static View sheet(CurrencyActivity activity) {
		// The edit sheet is found by its fragment tag; the assert gives a clear failure when the
		// long press did not show it.
		Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("CurrencyEditBottomSheet");
		assertNotNull(sheet);
		return sheet.getView();
	}
}
