/*
 * Tests TimeTrackerDatabase against a file the application creates and against hand-built older
 * files that it must upgrade to schema version 52. setUp and tearDown clear the static instance,
 * so each test's open() initializes the database for its own application context. Upgrade tests
 * delete the current file, build older tables with raw SQL, add rows, set the version and close
 * before open() runs the upgrade. The checks then read the rows through the DAOs or raw queries to
 * see that fields, added tables and column values came through.
 */
package app.dao2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.nonsync.bean.Tag;
import com.dormevo.time.R;
import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.Time;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimeTrackerDatabaseTest {
	private Context context;
	private SQLiteDatabase db;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Without this, a previous test's instance would be reused and open() would not initialize
		// one for this context.
		TimeTrackerDatabase.instance = null;
	}

	@After
	public void tearDown() {
		// db is only set by open(), so the instance is closed only when a test actually acquired
		// the database.
		if (db != null) {
			TimeTrackerDatabase.getInstance().close();
		}
		// the next test's application opens its own file
		TimeTrackerDatabase.instance = null;
	}

	/**
	 * initialize must run before getInstance; the handle is kept in the field so tearDown knows
	 * there is something to close.
	 */
	private SQLiteDatabase open() {
		TimeTrackerDatabase.initialize(context);
		db = TimeTrackerDatabase.getInstance().acquireDatabase();
		return db;
	}

	/**
	 * The table name is bound as an argument; moveToFirst is true only when sqlite_master has a
	 * matching table row, and the cursor is closed before the result is returned.
	 */
	private static boolean tableExists(SQLiteDatabase db, String table) {
		Cursor cursor = db.rawQuery("select 1 from sqlite_master where type='table' and name=?", new String[]{table});
		boolean exists = cursor.moveToFirst();
		cursor.close();
		return exists;
	}

	@Test
	public void freshDatabaseHasEveryTableAndTheDemoData() {
		SQLiteDatabase db = open();
		// A newly created file must already be at the current version, so no upgrade step is left
		// pending.
		assertEquals(52, db.getVersion());
		for (String table : TimeTrackerDatabase.TABLE_NAMES) {
			// The table name is the failure message, so a failing run names the missing table.
			assertTrue(table, tableExists(db, table));
		}
		ClientDao clients = new ClientDao(db);
		// A new file also holds a demo client, looked up by its name from the string resources.
		assertNotNull(clients.loadClientByName(context.getString(R.string.demoClientName)));
	}

	@Test
	public void clientProjectTagAndTimeComeBackWithTheirFields() {
		SQLiteDatabase db = open();
		ClientDao clients = new ClientDao(db);
		Client client = new Client();
		client.setName("Acme");
		client.setEmail("office@acme.test");
		client.setColor(7);
		clients.insertClient(client);
		// The client is read back by the id the object carries after insertClient.
		Client loaded = clients.loadClientById(client.getId());
		assertEquals("Acme", loaded.getName());
		assertEquals("office@acme.test", loaded.getEmail());
		assertEquals(7, loaded.getColor());

		Project project = new Project();
		project.setName("Website");
		project.setClientId(client.getId());
		project.setPrice(42.5f);
		new ProjectDao(db).insert(project);
		// The project is found by scanning every project for its name, keeping the last match; the
		// inserted object's id is not read here.
		Project stored = null;
		for (Project p : new ProjectDao(db).listAll()) {
			if ("Website".equals(p.getName())) {
				stored = p;
			}
		}
		assertNotNull(stored);
		assertEquals(client.getId(), stored.getClientId());
		// Prices are floats, so they are compared within 0.001.
		assertEquals(42.5f, stored.getPrice(), 0.001f);

		Tag tag = new Tag();
		tag.setName("urgent");
		tag.setColor(3);
		new TagDao(db).insert(tag);
		List<String> tagNames = new ArrayList<>();
		// Tags are read back through the context-based app.dao.TagDao, not the db handle, so the
		// check needs the write to be visible there; each tag becomes "name:color" and the list is
		// printed on failure.
		for (Tag t : new app.dao.TagDao(context).getTags().values()) {
			tagNames.add(t.getName() + ":" + t.getColor());
		}
		assertTrue(tagNames.toString(), tagNames.contains("urgent:3"));

		Time time = new Time();
		time.setClientName("Acme");
		time.setProjectName("Website");
		time.setProjectId(stored.getId());
		time.setDate1("2026-12-01");
		time.setDate2("2026-12-01");
		time.setNotes("design review");
		new TimeRepository(db).save(time);
		// The row is fetched with TimeRepository.columns, the column list that the static
		// read(cursor) expects.
		Cursor cursor = db.query("TIMES", TimeRepository.columns, "rowid=?", new String[]{String.valueOf(time.getId())},
				null, null, null);
		assertTrue(cursor.moveToFirst());
		Time read = TimeRepository.read(cursor);
		cursor.close();
		assertEquals("Acme", read.getClientName());
		assertEquals("Website", read.getProjectName());
		assertEquals("2026-12-01", read.getDate1());
		assertEquals("design review", read.getNotes());
	}

	@Test
	public void olderFileIsUpgradedAndKeepsItsRows() {
		// the application has made a current file on start; the old one takes its place
		context.deleteDatabase("timetracker.db");
		// The file is opened directly, without TimeTrackerDatabase, so no create or upgrade step
		// runs on it.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("timetracker.db"), null);
		old.execSQL("CREATE TABLE CLIENT ( client text, addr1 text, addr2 text, addr3 text, phone text, fax text, web text, email text, referenceNum text, color integer, archive integer default 0, recentUsed integer)");
		old.execSQL("CREATE TABLE TIMES ( clientName text, projectName text, project text, notes text, date1 text, date2 text, working integer)");
		old.execSQL("CREATE TABLE INVOICE_TIME_TIME (invoiceId integer, clientName text, notes text)");
		old.execSQL("CREATE TABLE PROFILE (id integer primary key autoincrement, name text)");
		old.execSQL("CREATE TABLE MILEAGE ( timeId integer, mileage FLOAT)");
		old.execSQL("CREATE TABLE INVOICE ( invoiceId integer primary key AUTOINCREMENT, invoiceNum text)");
		old.execSQL("INSERT INTO INVOICE (invoiceNum) VALUES ('INV-0007')");
		old.execSQL("INSERT INTO CLIENT (client, email) VALUES ('Old client', 'old@client.test')");
		old.execSQL("INSERT INTO TIMES (clientName, notes, date1, working) VALUES ('Old client', 'kept', '2020-01-02', 90)");
		// Version 49 makes the later open() run the upgrade steps from 49 up to 52.
		old.setVersion(49);
		old.close();

		SQLiteDatabase db = open();
		assertEquals(52, db.getVersion());
		// These tables are absent from the old file, so the upgrade must create them.
		assertTrue(tableExists(db, "TIME_BREAK"));
		assertTrue(tableExists(db, "TIMER"));
		assertTrue(tableExists(db, "INVOICE_BREAK"));
		Client client = new ClientDao(db).loadClientByName("Old client");
		assertNotNull(client);
		assertEquals("old@client.test", client.getEmail());
		// hasBreak is not in the old TIMES table; the upgrade adds it and the old row keeps its
		// notes and working values.
		Cursor cursor = db.rawQuery("select notes, working, hasBreak from TIMES", null);
		assertTrue(cursor.moveToFirst());
		assertEquals("kept", cursor.getString(0));
		assertEquals(90, cursor.getInt(1));
		// The added column is NULL on the existing row, so it gets no filled-in value there.
		assertTrue(cursor.isNull(2));
		cursor.close();
		// an invoice from before the archive column stays in the open (archive=0) list
		cursor = db.rawQuery("select invoiceNum from INVOICE where archive=0", null);
		assertTrue(cursor.moveToFirst());
		assertEquals("INV-0007", cursor.getString(0));
		cursor.close();
	}

	/** A file in the layout step 21 gives: INVOICE has one tax, keyed by its number. */
	private SQLiteDatabase fileOfVersion22() {
		context.deleteDatabase("timetracker.db");
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("timetracker.db"), null);
		old.execSQL("CREATE TABLE CLIENT ( client text, description text, addr1 text, addr2 text, addr3 text, phone text, fax text, web text, email text, referenceNum text, color integer, archive integer default 0, recentUsed integer)");
		old.execSQL("CREATE TABLE PROJECT ( name text, clientId integer, price float, rateType integer, holidayRate float)");
		old.execSQL("CREATE TABLE TIMES ( clientName text, projectName text, project text, notes text, amountPerhour FLOAT, bonusRate FLOAT, date1 text, date2 text, working integer, breaks integer, overTime integer, amount FLOAT, expenseAmount FLOAT, mileageAmount FLOAT, methodId integer, status integer)");
		old.execSQL("CREATE TABLE EXPENSE ( timeId integer, categoryName text, amount FLOAT, expenseDate text, expenseTime text, notes text)");
		old.execSQL("CREATE TABLE MILEAGE ( timeId integer, mileageDate text, mileageTime text, mileage FLOAT, rate FLOAT, amount float, notes text)");
		old.execSQL("CREATE TABLE EXPENSE_CATEGORY ( name text, amount FLOAT)");
		old.execSQL("CREATE TABLE INVOICE ( invoiceNum text primary key, clientId integer, timeTotal float, expenseTotal float, mileageTotal float, subtotal float, taxName text, taxNum text, taxRate float, taxAmt float, discountRate float, discountAmt float, total float, paid float, due float, createDate text, dueDate text, comments text, status integer, pdfTitle text,pdfFile text)");
		old.execSQL("CREATE TABLE INVOICE_TIME (invoiceNum text, timeId integer)");
		// The handle is left open so each test adds its own rows, sets version 22 and closes it
		// before open().
		return old;
	}

	@Test
	public void invoiceFromBeforeTheThreeTaxesKeepsItsTaxAfterTheUpgrade() {
		SQLiteDatabase old = fileOfVersion22();
		old.execSQL("INSERT INTO CLIENT (client) VALUES ('Old client')");
		// The row is self-consistent: a rate of 20 on a subtotal of 50 gives a tax of 10 and a
		// total of 60, and each value must reach its new column unchanged.
		old.execSQL("INSERT INTO INVOICE (invoiceNum, clientId, subtotal, taxName, taxRate, taxAmt, total) VALUES ('INV-0003', 1, 50, 'VAT', 20, 10, 60)");
		old.setVersion(22);
		old.close();

		SQLiteDatabase db = open();
		assertEquals(52, db.getVersion());
		// After the upgrade the single tax is read from the first of the numbered tax columns.
		Cursor cursor = db.rawQuery("select invoiceNum, taxName1, taxRate1, taxAmt1, total from INVOICE", null);
		assertTrue(cursor.moveToFirst());
		assertEquals("INV-0003", cursor.getString(0));
		assertEquals("VAT", cursor.getString(1));
		assertEquals(20f, cursor.getFloat(2), 0.001f);
		assertEquals(10f, cursor.getFloat(3), 0.001f);
		assertEquals(60f, cursor.getFloat(4), 0.001f);
		cursor.close();
	}

	@Test
	public void invoicedEntryWithAnExpenseKeepsItsFlagOnItsInvoiceCopyAfterTheUpgrade() {
		SQLiteDatabase old = fileOfVersion22();
		// These rows get rowids 1 and 2; the expense and the invoice link both point at rowid 2,
		// so only the second record is invoiced and has an expense.
		old.execSQL("INSERT INTO TIMES (notes, date1, date2) VALUES ('not invoiced', '2020-01-02 09:00', '2020-01-02 10:00')");
		old.execSQL("INSERT INTO TIMES (notes, date1, date2) VALUES ('invoiced', '2020-01-03 09:00', '2020-01-03 10:00')");
		old.execSQL("INSERT INTO EXPENSE (timeId, amount) VALUES (2, 12)");
		old.execSQL("INSERT INTO INVOICE (invoiceNum) VALUES ('INV-0004')");
		old.execSQL("INSERT INTO INVOICE_TIME (invoiceNum, timeId) VALUES ('INV-0004', 2)");
		old.setVersion(22);
		old.close();

		// Only the first row of the upgraded INVOICE_TIME_TIME is checked: it must be the invoiced
		// record, with hasExpense set to 1 from its expense.
		Cursor cursor = open().rawQuery("select notes, hasExpense from INVOICE_TIME_TIME", null);
		assertTrue(cursor.moveToFirst());
		assertEquals("invoiced", cursor.getString(0));
		assertEquals(1, cursor.getInt(1));
		cursor.close();
	}
}
