/*
 * Defines the app's SQLite schema. It builds the schema with demo records on first open, brings
 * older files up to the current version one step at a time, and shares one connection among all
 * callers. OpenHelper.onCreate runs the CREATE TABLE statements, then the version-52 ALTERs, then
 * inserts sample rows through the DAO classes on the same database handle. onUpgrade instead runs,
 * in ascending order, every step whose threshold is above the stored version, all inside one
 * transaction. The outer class is a process-wide singleton: initialize must run before
 * getInstance. Callers take the connection with acquireDatabase, open or getDatabase and hand it
 * back with close; a counter opens the file on the first hold and closes it on the last release.
 */
package app.dao2;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.date.DateUtils;
import app.date.MiscUtils;
import app.format.CommonUtils;

import com.dormevo.nonsync.bean.Tag;
import com.dormevo.time.R;
import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Description;
import com.dormevo.time.bean.ExpenseCategory;
import com.dormevo.time.bean.OverTime;
import com.dormevo.time.bean.PremiumHour;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.WorkAdjust;

import schema.SchemaUtils;

import java.util.Calendar;

/**
 * Holds the single helper and the reference-counted connection. Its state fields are public, so
 * the hold count stays correct only if callers go through acquireDatabase and close and never
 * assign the fields directly.
 */
public final class TimeTrackerDatabase {
	/**
	 * A non-static inner class, so it is built from an outer instance, as the constructor below
	 * does. The framework calls onCreate when the file has no version yet and onUpgrade when the
	 * stored version is below the one passed to super. Both get the database being opened, so they
	 * must not ask the outer class for a connection.
	 */
	public final class OpenHelper extends SQLiteOpenHelper {
		/** The invoice's description and surcharge, added by version 52. */
		private final String[] invoiceColumns52 = {"description text", "surchargeRate float", "surchargeAmt float"};
		/**
		 * Used by onCreate for localized demo names and tag colours, and by upgrade step 23 for
		 * the invoice title written into migrated rows.
		 */
		public final Context context;

		/**
		 * Only records the file name, version and context; SQLiteOpenHelper opens or creates
		 * nothing until getWritableDatabase is first called. A null cursor factory selects the
		 * default cursors.
		 */
		public OpenHelper(Context context) {
			// Version 52 must equal the highest "oldVersion < N" step in onUpgrade. If it is
			// raised without a matching step, existing files keep the older schema while onCreate
			// builds the newer one.
			super(context, "timetracker.db", null, 52);
			this.context = context;
		}

		/**
		 * Runs once, for a file that has no tables yet. The statements have to run in this order.
		 * First the tables are created in their pre-52 shape, then the ALTERs bring them to
		 * version 52, and only then do the DAOs insert demo rows into them. Within the demo data,
		 * the client, the daily overtime rule and the night premium are inserted before the
		 * projects that store their ids. SQLiteOpenHelper wraps this call in its own transaction,
		 * so a statement that throws leaves no half-built schema behind.
		 */
		@Override
		public final void onCreate(SQLiteDatabase database) {
			database.execSQL("CREATE TABLE PROFILE (id integer primary key autoincrement, name text, addr1 text, addr2 text, addr3 text, phone text, fax text, web text, email text, registrationNum text, photoId integer)");
			database.execSQL("CREATE TABLE PHOTO ( type integer, image blob)");
			// TIMES, like most tables here, declares no primary key, so its rows are addressed by
			// SQLite's implicit rowid. The upgrade steps rely on this: TIMES.project,
			// EXPENSE.timeId and INVOICE_TIME.timeId all hold rowids of other tables.
			database.execSQL("CREATE TABLE TIMES ( clientName text, projectName text, project text, notes text, remark text, tagIds text, workAdjustIds text, overTimeIdDaily integer, overTimeIdWeekly integer, overTimeIdBiweekly integer, overTimeIdMonthly integer, premiumHourIds text, rateType integer, amountPerhour FLOAT, flatRate FLOAT, bonusRate FLOAT, holidayRate FLOAT, date1 text, date2 text, working integer, breaks integer, overTime integer, amount FLOAT, bonusAmount FLOAT, overTimeAmount FLOAT, expenseAmount FLOAT, expenseTaxAmount FLOAT, mileageAmount FLOAT, mileage FLOAT, mileageTaxAmount FLOAT, methodId integer, status integer, nonBillable integer, hasExpense integer, hasMileage integer, hasBreak integer)");
			database.execSQL("CREATE TABLE PROJECT ( name text, description text, clientId integer, color integer, price float, bonusRate float, rateType integer, methodId integer, startTime text, endTime text, breaks integer, tagIds text, workAdjustIds text, overTimeIdDaily integer, overTimeIdWeekly integer, overTimeIdBiweekly integer, overTimeIdMonthly integer, premiumHourIds text, holidayRate float, premium1Rate float, premium1StartTime text, premium1EndTime text, premium1Week text, premium2Rate float, premium2StartTime text, premium2EndTime text, premium2Week text, otType integer, dailyOtHr1 float, dailyOtRate1 float, dailyOtHr2 float, dailyOtRate2 float, dailyOtHr3 float, dailyOtRate3 float, weeklyOtHr1 float, weeklyOtRate1 float, weeklyOtHr2 float, weeklyOtRate2 float, weeklyOtHr3 float, weeklyOtRate3 float, biweeklyOtHr1 float, biweeklyOtRate1 float, biweeklyOtHr2 float, biweeklyOtRate2 float, biweeklyOtHr3 float, biweeklyOtRate3 float, monthlyOtHr1 float, monthlyOtRate1 float, monthlyOtHr2 float, monthlyOtRate2 float, monthlyOtHr3 float, monthlyOtRate3 float, archive integer default 0, budgetType integer default 0, budgetHour integer, budgetFee float, budgetMonthlyReset integer, budgetIncludeExpenseMileage integer, fixedFee float, flatRate float, recentUsed integer)");
			database.execSQL("CREATE TABLE CLIENT ( client text, description text, addr1 text, addr2 text, addr3 text, phone text, fax text, web text, email text, referenceNum text, color integer, archive integer default 0, recentUsed integer)");
			database.execSQL("CREATE TABLE DESCRIPTION ( name text)");
			database.execSQL("CREATE TABLE TAG ( name text, color integer)");
			database.execSQL("CREATE TABLE EXPENSE ( timeId integer, categoryName text, type integer, amountType integer, amount FLOAT, percent FLOAT, unitPrice FLOAT, quantity FLOAT, expenseDate text, expenseTime text, notes text, nonBillable integer, taxable integer  default 1)"); 
			database.execSQL("CREATE TABLE MILEAGE ( timeId integer, mileageDate text, mileageTime text, startMileage FLOAT,endMileage FLOAT, mileage FLOAT, rate FLOAT, amount float, notes text, nonBillable integer, taxable integer  default 1)");
			database.execSQL("CREATE TABLE TIME_BREAK ( timeId integer, breakDate text, startTime text, endTime text, duration integer, rate FLOAT, amount float, notes text, paid integer)");
			// invoiceId is AUTOINCREMENT, so SQLite never reuses an id after an invoice is
			// deleted. The show* layout flags default to 1, except showRemark and showTag, which
			// default to 0. groupByFirst and groupBySecond default to NONE and reportType to
			// DETAIL.
			database.execSQL("CREATE TABLE INVOICE ( invoiceId integer primary key AUTOINCREMENT, invoiceNum text, profileId integer default 0, clientId integer, clientName text, totalMinute integer, timeTotal float, expenseTotal float, expenseTaxTotal float, mileageTotal float, mileage float, mileageTaxTotal float, subtotal float, taxWay integer, taxNum text, taxName1 text, taxRate1 float, taxAmt1 float, taxName2 text, taxRate2 float, taxAmt2 float, taxName3 text, taxRate3 float, taxAmt3 float, taxIdsHour text, taxIdsExpense text, taxIdsMileage text, discountRate float, discountAmt float, total float, paid float, due float, createDate text, dueDate text, paymentTerms integer, comments text, paymentDetail text, groupByFirst text  default 'NONE', groupBySecond text  default 'NONE', reportType text  default 'DETAIL', showProject integer default 1, showRate integer default 1, showAmount integer default 1, showBreak integer default 1, showOverTime integer default 1, showWork integer default 1, showTimeInOut integer default 1, showNote integer default 1, showRemark integer default 0, showClient integer default 1, showTag integer default 0, showWorkAdjust integer default 1, status integer, activity integer, pdfTitle text,pdfFile text)");
			// One link row for each entry billed on an invoice; it pairs invoiceId with the TIMES
			// rowid.
			database.execSQL("CREATE TABLE INVOICE_TIME ( invoiceId integer, timeId integer)");
			// Per-invoice copy of an entry's billing columns, tied to its invoice by invoiceId.
			// Step 26 fills it from TIMES for the links that already exist.
			database.execSQL("CREATE TABLE INVOICE_TIME_TIME (invoiceId integer, clientName text, projectName text, project text, notes text, remark text, tagIds text, workAdjustIds text, amountPerhour FLOAT, bonusRate FLOAT, date1 text, date2 text, working integer, breaks integer, overTime integer, amount FLOAT, bonusAmount FLOAT, overTimeAmount FLOAT, expenseAmount FLOAT,expenseTaxAmount FLOAT,mileageAmount FLOAT, mileage FLOAT, mileageTaxAmount FLOAT, methodId integer, status integer, nonBillable integer, hasExpense integer, hasMileage integer, hasBreak integer)");
			// The INVOICE_ tables from here to INVOICE_CLIENT keep per-invoice copies of expenses,
			// mileage, breaks and the client's details, each carrying the invoiceId and, except
			// INVOICE_CLIENT, the source entry's timeId.
			database.execSQL("CREATE TABLE INVOICE_EXPENSE ( invoiceId integer, timeId integer, categoryName text, type integer, amountType integer, amount FLOAT, percent FLOAT, unitPrice FLOAT, quantity FLOAT, expenseDate text, expenseTime text, notes text, nonBillable integer, taxable integer default 1)");
			database.execSQL("CREATE TABLE INVOICE_MILEAGE ( invoiceId integer, timeId integer, mileageDate text, mileageTime text, startMileage FLOAT,endMileage FLOAT, mileage FLOAT, rate FLOAT, amount float, notes text, nonBillable integer, taxable integer default 1)");
			database.execSQL("CREATE TABLE INVOICE_BREAK ( invoiceId integer, timeId integer, breakDate text, startTime text, endTime text, duration integer, rate FLOAT, amount float, notes text, paid integer)");
			database.execSQL("CREATE TABLE INVOICE_CLIENT ( invoiceId integer, clientId integer, client text, addr1 text, addr2 text, addr3 text, phone text, fax text, web text, email text, referenceNum text)");
			// Payments recorded against an invoice, keyed by invoiceId, with several rows allowed
			// per invoice.
			database.execSQL("CREATE TABLE INVOICE_PAYMENT ( invoiceId integer, amount float, paidDate text, note text, paymentMethodId integer)");
			database.execSQL("CREATE TABLE EXPENSE_CATEGORY ( name text, type integer, amountType integer, amount FLOAT, taxable integer default 1)");
			database.execSQL("CREATE TABLE WORK_ADJUST ( name text, type integer, adjustType integer, adjustValue FLOAT)");
			database.execSQL("CREATE TABLE OVER_TIME (name text, type integer, valueType integer, hour1 FLOAT, rateAmount1 FLOAT, hour2 FLOAT, rateAmount2 FLOAT, hour3 FLOAT, rateAmount3 FLOAT)");
			database.execSQL("CREATE TABLE PREMIUM_HOUR (name text, valueType integer, rateAmount FLOAT, startTime text, endTime text, week text)");
			// Settings stored as text keyValue with a separate type column. This is the only table
			// besides PROFILE and the holiday tables that declares an integer key.
			database.execSQL("CREATE TABLE PREFERENCE (id integer primary key, keyName text, keyValue text, type text)");
			database.execSQL("CREATE TABLE HOLIDAY_MASTER (id integer primary key autoincrement, name text, country text ,language text, year integer)");
			database.execSQL("CREATE TABLE HOLIDAY_DETAIL (id integer primary key autoincrement, calendarId integer, startDate text ,name text)");
			database.execSQL("CREATE TABLE TIMER ( timeId integer, timeFirstStart integer, timeLastEnd integer, timeTotalDuration integer, breakStart integer, breakEnd integer, breakTotalDuration integer, punchState integer, projectId integer, projectName text, clientId integer, clientName text, mileageStart FLOAT, mileageNotes text, breakNotes text, location text)");
			database.execSQL("CREATE TABLE INVOICE_CREDIT ( clientId integer, invoiceId integer, paymentId integer, type integer, creditAmount float, createDate text)");
			// The columns of version 52 are added to the tables above as step 52 adds them, so the
			// CREATE TABLE statements stay as the earlier steps make them.
			database.execSQL("ALTER TABLE PROFILE ADD COLUMN bankAccount text");
			database.execSQL("ALTER TABLE CLIENT ADD COLUMN overTimeIdDaily integer");
			database.execSQL("ALTER TABLE CLIENT ADD COLUMN overTimeIdWeekly integer");
			database.execSQL("ALTER TABLE CLIENT ADD COLUMN overTimeIdBiweekly integer");
			database.execSQL("ALTER TABLE CLIENT ADD COLUMN overTimeIdMonthly integer");
			database.execSQL("ALTER TABLE TIMES ADD COLUMN location text");
			database.execSQL("ALTER TABLE TIMES ADD COLUMN workAmount FLOAT");
			database.execSQL("ALTER TABLE TIMES ADD COLUMN billableExpense FLOAT");
			database.execSQL("ALTER TABLE TIMES ADD COLUMN billableMileage FLOAT");
			database.execSQL("ALTER TABLE TIMES ADD COLUMN nonBillableExpense FLOAT");
			database.execSQL("ALTER TABLE TIMES ADD COLUMN nonBillableMileage FLOAT");
			database.execSQL("ALTER TABLE TIMES ADD COLUMN clientId integer");
			database.execSQL("ALTER TABLE MILEAGE ADD COLUMN clientId integer");
			database.execSQL("ALTER TABLE MILEAGE ADD COLUMN projectId integer");
			database.execSQL("ALTER TABLE MILEAGE ADD COLUMN status integer");
			// onCreate and step 52 both read invoiceColumns52, so a definition changed in the
			// array changes both paths together.
			for (String column : invoiceColumns52) {
				database.execSQL("ALTER TABLE INVOICE ADD COLUMN " + column);
			}
			database.execSQL("ALTER TABLE INVOICE ADD COLUMN archive integer default 0");
			
			Context context = this.context;
			Resources resources = context.getResources();
			
			// The demo client comes first because several projects below need its id. The id is
			// read from the bean after insertClient, so it relies on that DAO writing the new id
			// back into the Client.
			ClientDao clientDao = new ClientDao(database);
			Client client = new Client();
			client.setName(context.getString(R.string.demoClientName));
			clientDao.insertClient(client);
			long clientId = client.getId();
			
			// Daily rule, type 1, with two tiers: 8 hours at rate amount 125 and 10 hours at 150.
			// Its id is kept for the overtime demo project below.
			OverTimeDao overTimeDao = new OverTimeDao(database);
			OverTime ot = new OverTime();
			ot.setName(context.getString(R.string.otTypeDaily));
			ot.setType(1);
			ot.setValueType(0);
			ot.setHour1(8);
			ot.setRateAmount1(125);
			ot.setHour2(10);
			ot.setRateAmount2(150);
			overTimeDao.insert(ot);
			long overTimeIdDaily = ot.getId();
			
			// A second type-1 rule with valueType 2 and a single tier of 8 hours at 33. Its id is
			// not kept, so no demo project refers to it.
			ot = new OverTime();
			ot.setName(context.getString(R.string.demoOverTime));
			ot.setType(1);
			ot.setValueType(2);
			ot.setHour1(8);
			ot.setRateAmount1(33);
			overTimeDao.insert(ot);			
			// The weekly (type 2), biweekly (type 3) and monthly (type 4) rules follow the same
			// two-tier pattern, 37/40, 75/88 and 150/176 hours at 125 and 150. The type number
			// goes with the name string each uses. None of their ids are kept.
			ot = new OverTime();
			ot.setName(context.getString(R.string.otTypeWeekly));
			ot.setType(2);
			ot.setValueType(0);
			ot.setHour1(37);
			ot.setRateAmount1(125);
			ot.setHour2(40);
			ot.setRateAmount2(150);
			overTimeDao.insert(ot);
			ot = new OverTime();
			ot.setName(context.getString(R.string.otTypeBiweekly));
			ot.setType(3);
			ot.setValueType(0);
			ot.setHour1(75);
			ot.setRateAmount1(125);
			ot.setHour2(88);
			ot.setRateAmount2(150);
			overTimeDao.insert(ot);
			ot = new OverTime();
			ot.setName(context.getString(R.string.otTypeMonthly));
			ot.setType(4);
			ot.setValueType(0);
			ot.setHour1(150);
			ot.setRateAmount1(125);
			ot.setHour2(176);
			ot.setRateAmount2(150);
			overTimeDao.insert(ot);
			// The night premium's end time, 06:00, is earlier than its start time, 20:00, and it
			// lists all seven week values. Its id is kept and attached to the night-shift project
			// below.
			PremiumHourDao premiumHourDao = new PremiumHourDao(database);
			PremiumHour ph = new PremiumHour();
			ph.setName(context.getString(R.string.demoProjectNameNightShift));
			ph.setValueType(0);
			ph.setRateAmount(150);
			ph.setStartTime("20:00");
			ph.setEndTime("06:00");
			ph.setWeek("1,2,3,4,5,6,7");
			premiumHourDao.insert(ph);
			long premiumHourIds = ph.getId();
			// Second premium, running 00:00 to 23:59 for the week values 1 and 7. No project links
			// to it.
			ph = new PremiumHour();
			ph.setName(context.getString(R.string.demoAdjustWeekend));
			ph.setValueType(0);
			ph.setRateAmount(150);
			ph.setStartTime("00:00");
			ph.setEndTime("23:59");
			ph.setWeek("1,7");
			premiumHourDao.insert(ph);
			WorkAdjustDao dao2 = new WorkAdjustDao(database);
			WorkAdjust wa = new WorkAdjust();
			wa = new WorkAdjust();
			// Three work adjustments follow, each with a type, an adjustType and a value: 50, 200
			// and 480. They are stored only and linked to no project.
			wa.setName(context.getString(R.string.demoAdjustTravel));
			wa.setType(1);
			wa.setAdjustType(3);
			wa.setAdjustValue(50);
			dao2.insert(wa);
			
			wa = new WorkAdjust();
			// The flat-rate adjustment reuses the lbFlatRate label string as its name instead of a
			// demo string.
			wa.setName(context.getString(R.string.lbFlatRate));
			wa.setType(1);
			wa.setAdjustType(0);
			wa.setAdjustValue(200);
			dao2.insert(wa);			
			wa = new WorkAdjust();
			wa.setName(context.getString(R.string.demoAdjustLeave));
			wa.setType(0);
			wa.setAdjustType(2);
			wa.setAdjustValue(480);
			dao2.insert(wa);
			
			ProjectDao projectDao = new ProjectDao(database);
			// Hourly project, rateType 0 with price 10, linked to the demo client. Its default
			// span is 09:00 to 17:00.
			Project project = new Project();
			project.setName(context.getString(R.string.demoProjectNameHourRate));
			project.setDescription(context.getString(R.string.demoProjectNameHourRateDescription));
			project.setStartTime("09:00");
			project.setEndTime("17:00");
			project.setPrice(10);
			project.setRateType((short) 0);
			project.setClientId(clientId);
			projectDao.insert(project);
			
			// Flat-rate project: rateType 1, and the amount goes into flatRate, not price. Upgrade
			// step 42 copies price into flatRate for rateType 1 rows; here the value is set
			// directly. No client id is set, so the project is created without a client.
			project = new Project();
			project.setName(context.getString(R.string.demoProjectNameFlatRate));
			project.setDescription(context.getString(R.string.demoProjectNameFlatRateDescrption));
			project.setStartTime("09:00");
			project.setEndTime("17:00");
			project.setFlatRate(100);
			project.setRateType((short) 1);
			projectDao.insert(project);
			// Overtime project whose default span runs 09:00 to 19:00, which is 10 hours. That
			// passes the daily rule's first tier of 8 hours, and the rule is linked through
			// overTimeIdDaily.
			project = new Project();
			project.setName(context.getString(R.string.demoProjectNameOvertime));
			project.setDescription(context.getString(R.string.demoProjectNameOvertimeDescription));
			project.setStartTime("09:00");
			project.setEndTime("19:00");
			project.setPrice(10);
			project.setRateType((short) 0);
			project.setClientId(clientId);
			project.setOverTimeIdDaily(overTimeIdDaily);
			projectDao.insert(project);
			// Night-shift project from 17:00 to 23:00; its last three hours overlap the premium
			// that starts at 20:00.
			project = new Project();
			project.setName(context.getString(R.string.demoProjectNameNightShift));
			project.setDescription(context.getString(R.string.demoProjectNameNightShiftDescription));
			project.setStartTime("17:00");
			project.setEndTime("23:00");
			project.setPrice(10);
			project.setRateType((short) 0);
			project.setClientId(clientId);
			// premiumHourIds is a text column, so the single id is turned into a string by
			// concatenating it with the empty string. For example, id 1 is stored as "1".
			project.setPremiumHourIds(premiumHourIds + "");
			projectDao.insert(project);
			
			// Holiday project: the normal hourly setup plus holidayRate 200.
			project = new Project();
			project.setName(context.getString(R.string.demoProjectNameHoliday));
			project.setDescription(context.getString(R.string.demoProjectNameHolidayDescription));
			project.setStartTime("09:00");
			project.setEndTime("17:00");
			project.setPrice(10);
			project.setRateType((short) 0);
			project.setClientId(clientId);
			project.setHolidayRate(200);
			projectDao.insert(project);
			// rateType 3 with neither price nor flatRate set; it is linked to the demo client.
			project = new Project();
			project.setName(context.getString(R.string.demoProjectNameUnpaid));
			project.setDescription(context.getString(R.string.demoProjectNameUnpaidDescription));
			project.setStartTime("09:00");
			project.setEndTime("17:00");
			project.setRateType((short) 3);
			project.setClientId(clientId);
			projectDao.insert(project);
			project = new Project();
			// The project name starts with the current calendar year and a space, taken when
			// onCreate runs, so the name stays fixed afterwards.
			Calendar cal = Calendar.getInstance();
			String year = cal.get(Calendar.YEAR) + " ";
			project.setName(year + context.getString(R.string.demoProjectNameAnnual));
			project.setDescription(context.getString(R.string.demoProjectNameAnnualDescription));
			project.setStartTime("09:00");
			project.setEndTime("17:00");
			
			project.setRateType((short) 0);
			project.setPrice(10);
			// budgetType 1 with budgetHour 4800, stored as given. budgetType defaults to 0 in the
			// schema, so the other demo projects have no budget.
			project.setBudgetType(1);
			project.setBudgetHour(4800);
			project.setClientId(clientId);
			projectDao.insert(project);
			
			// Four demo tags, each coloured from an app colour resource read through
			// Resources.getColor at creation time.
			TagDao tagDao = new TagDao(database);
			Tag tag = new Tag();
			tag.setName(context.getString(R.string.demoTag1));
			tag.setColor(resources.getColor(R.color.color1));
			tagDao.insert(tag);
			tag = new Tag();
			tag.setName(context.getString(R.string.demoTag2));
			tag.setColor(resources.getColor(R.color.color10));
			tagDao.insert(tag);
			tag = new Tag();
			tag.setName(context.getString(R.string.demoTag5));
			tag.setColor(resources.getColor(R.color.color14));
			tagDao.insert(tag);
			tag = new Tag();
			tag.setName(context.getString(R.string.demoTag6));
			tag.setColor(resources.getColor(R.color.color25));
			tagDao.insert(tag);
			
			// Five preset descriptions that have only a name.
			DescriptionDao descriptionDao = new DescriptionDao(database);
			Description description = new Description();
			description.setName(context.getString(R.string.demoDescription1));
			descriptionDao.insertDescription(description);
			description = new Description();
			description.setName(context.getString(R.string.demoDescription2));
			descriptionDao.insertDescription(description);
			description = new Description();
			description.setName(context.getString(R.string.demoDescription3));
			descriptionDao.insertDescription(description);
			description = new Description();
			description.setName(context.getString(R.string.demoDescription4));
			descriptionDao.insertDescription(description);
			description = new Description();
			description.setName(context.getString(R.string.demoDescription5));
			descriptionDao.insertDescription(description);
			
			// Nine categories in all. The six type 0 rows use the expense names and the three type
			// 1 rows use the deduction names. Each row sets amountType to 0 or 1 together with an
			// amount. taxable is left to its column default of 1.
			ExpenseCategoryDao expenseCategoryDao = new ExpenseCategoryDao(database);
			ExpenseCategory category = new ExpenseCategory();
			category.setName(context.getString(R.string.demoExpenseCategoryExpenseName1));
			category.setType(0);
			category.setAmountType(0);
			category.setAmount(10);
			expenseCategoryDao.insertExpenseCategory(category);
			category = new ExpenseCategory();
			category.setName(context.getString(R.string.demoExpenseCategoryExpenseName2));
			category.setType(0);
			category.setAmountType(0);
			category.setAmount(20);
			expenseCategoryDao.insertExpenseCategory(category);
			category = new ExpenseCategory();
			category.setName(context.getString(R.string.demoExpenseCategoryExpenseName3));
			category.setType(0);
			category.setAmountType(0);
			category.setAmount(20);
			expenseCategoryDao.insertExpenseCategory(category);
			category = new ExpenseCategory();
			category.setName(context.getString(R.string.demoExpenseCategoryExpenseName4));
			category.setType(0);
			category.setAmountType(1);
			category.setAmount(10);
			expenseCategoryDao.insertExpenseCategory(category);
			category = new ExpenseCategory();
			category.setName(context.getString(R.string.demoExpenseCategoryExpenseName5));
			category.setType(0);
			category.setAmountType(1);
			category.setAmount(30);
			expenseCategoryDao.insertExpenseCategory(category);
			category = new ExpenseCategory();
			category.setName(context.getString(R.string.demoExpenseCategoryExpenseName6));
			category.setType(0);
			category.setAmountType(1);				
			category.setAmount(10);
			expenseCategoryDao.insertExpenseCategory(category);				
			category = new ExpenseCategory();
			category.setName(context.getString(R.string.demoExpenseCategoryDeductionName1));
			category.setType(1);
			category.setAmountType(1);
			category.setAmount(10);
			expenseCategoryDao.insertExpenseCategory(category);
			category = new ExpenseCategory();
			category.setName(context.getString(R.string.demoExpenseCategoryDeductionName2));
			category.setType(1);
			category.setAmountType(1);
			category.setAmount(3);
			expenseCategoryDao.insertExpenseCategory(category);		
			category = new ExpenseCategory();
			category.setName(context.getString(R.string.demoExpenseCategoryDeductionName3));
			category.setType(1);
			category.setAmountType(0);
			category.setAmount(5);
			expenseCategoryDao.insertExpenseCategory(category);
		}

		/**
		 * An empty override means opening a file written with a higher version does not fail with
		 * the exception the base class raises for downgrades. The helper records the lower version
		 * and leaves the schema as it is.
		 */
		@Override
		public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
			
		}
		
		/**
		 * Each block runs when oldVersion is below its threshold, so moving from version 30 runs
		 * every block from 31 through 52, in order. Later steps depend on earlier ones; for
		 * example, step 23 reads the INVOICE that steps 15 and 21 rebuilt. Most steps since 18
		 * check tableExists or columnExists first, so one that meets a schema already partly there
		 * adds only what is missing.
		 */
		@Override
		public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
			// This transaction nests inside the one SQLiteOpenHelper opens for onUpgrade. The work
			// is committed only once setTransactionSuccessful at the end has been reached.
			database.beginTransaction();
			// Step 10 creates the first invoice tables, keyed by invoiceNum text. It then either
			// adds address columns to an existing CLIENT or creates CLIENT in its later full form.
			// When the full form is created, the later column steps find their columns already
			// present and skip them.
			if (oldVersion < 10) {
				database.execSQL("CREATE TABLE INVOICE ( invoiceNum text primary key, clientId integer, timeTotal float, expenseTotal float, mileageTotal float, subtotal float, taxName text, taxNum text, taxRate float, taxAmt float, discountRate float, discountAmt float, total float, paid float, due float, createDate text, dueDate text, comments text, status integer, pdfTitle text,pdfFile text)");
				database.execSQL("CREATE TABLE INVOICE_TIME (invoiceNum text, timeId integer)");	
				
				if (SchemaUtils.tableExists(database,"CLIENT")) {
					database.execSQL("alter table CLIENT add column addr1 text");
					database.execSQL("alter table CLIENT add column addr2 text");
					database.execSQL("alter table CLIENT add column addr3 text");
					database.execSQL("alter table CLIENT add column phone text");
					database.execSQL("alter table CLIENT add column fax text");
					database.execSQL("alter table CLIENT add column web text");
					database.execSQL("alter table CLIENT add column email text");  						
				} else {
					database.execSQL("CREATE TABLE CLIENT ( client text, description text, addr1 text, addr2 text, addr3 text, phone text, fax text, web text, email text, referenceNum text, color integer, archive integer default 0, recentUsed integer)");
				}
				
				database.execSQL("alter table TIMES add column projectName text");
				// Correlated subquery: each entry takes the name of the PROJECT whose rowid equals
				// TIMES.project. An entry whose project matches no row gets a null projectName.
				database.execSQL("update TIMES set projectName = (select PROJECT.name from PROJECT where TIMES.project=PROJECT.rowid)");

			}
			
			if (oldVersion < 11) {
				// Repeats step 10's backfill for files that were already at version 10.
				database.execSQL("update TIMES set projectName = (select PROJECT.name from PROJECT where TIMES.project=PROJECT.rowid)");
			}

			if (oldVersion < 12) {
				// Rename, create, copy, drop: the old table is renamed, TIMES is created fresh, 11
				// columns are copied over, and the temporary table is dropped. The old reconcile
				// column is copied into status; every other new column starts null.
				database.execSQL("alter table TIMES rename to time_temp ");
				database.execSQL("CREATE TABLE TIMES ( clientName text, projectName text, project text, notes text, remark text, tagIds text, workAdjustIds text, overTimeIdDaily integer, overTimeIdWeekly integer, overTimeIdBiweekly integer, overTimeIdMonthly integer, premiumHourIds text, rateType integer, amountPerhour FLOAT, flatRate FLOAT, bonusRate FLOAT, holidayRate FLOAT, date1 text, date2 text, working integer, breaks integer, overTime integer, amount FLOAT, bonusAmount FLOAT, overTimeAmount FLOAT, expenseAmount FLOAT, expenseTaxAmount FLOAT, mileageAmount FLOAT, mileage FLOAT, mileageTaxAmount FLOAT, methodId integer, status integer, nonBillable integer, hasExpense integer, hasMileage integer, hasBreak integer)");
				database.execSQL("insert into  TIMES(clientName, projectName, project, amountPerhour, date1, date2, breaks, notes, amount, methodId, status) select clientName, projectName, project, amountPerhour, date1, date2, breaks, notes, amount, methodId, reconcile from time_temp");
				// Any nonzero status, such as 1 or 2, becomes 3; status 0 stays 0.
				database.execSQL("update TIMES set status = 3 where status!=0");
				database.execSQL("drop table time_temp");
			}
			// Adds the working and overTime split and the weekly overtime columns, then fills
			// working and overTime for every existing entry.
			if (oldVersion < 13) {
				if (!SchemaUtils.columnExists(database, "TIMES", "working integer")) {
					database.execSQL("alter table TIMES add column working integer");
					database.execSQL("alter table TIMES add column overTime integer");
				}
				database.execSQL("alter table PROJECT add column otType integer");
				database.execSQL("alter table PROJECT add column weeklyOtHr1 integer");
				database.execSQL("alter table PROJECT add column weeklyOtRate1 float");
				database.execSQL("alter table PROJECT add column weeklyOtHr2 integer");
				database.execSQL("alter table PROJECT add column weeklyOtRate2 text");
				// In SQL, a null dailyOtHr1 fails the != 0 test, so only projects with a set,
				// nonzero threshold get otType 1.
				database.execSQL("update PROJECT set otType = 1 where dailyOtHr1!=0");
				//split each entry's worked minutes into working and overTime using the project's dailyOtHr1
				Cursor cursor=database.query(false, "TIMES", new String[]{"rowid as _id", "date1", "date2", "breaks", "methodId", "project"}, null,
                        null, null, null, null, null);
				if (cursor.moveToFirst()) {
					do {
						long id = cursor.getLong(0);
						String date1 = cursor.getString(1);
						String date2 = cursor.getString(2);
						int breaks = cursor.getInt(3);
						int methodId = cursor.getInt(4);
						long project = cursor.getLong(5);
						// One lookup per entry, selecting the project by rowid. Entries whose
						// project has no row are skipped and keep null working and overTime.
						Cursor c = database.query(false, "PROJECT", new String[]{"dailyOtHr1"}, "rowid="+project,
			                    null, null, null, null, null);
						if (c.moveToFirst()) {
							int otHr1 = c.getInt(0);
							// Worked example with a start of 09:00 and an end of 19:00: 600
							// minutes, minus 30 break minutes, gives 570. Suppose alignMinutes
							// returns 570 unchanged for the entry's methodId. With dailyOtHr1 = 8
							// the threshold is 480, so overTime = max(0, 570 - 480) = 90 and
							// working becomes 480. With dailyOtHr1 = 0, overTime is 0 and working
							// stays 570.
							int minutesWorked = DateUtils.minutesBetweenTimes(date1, date2);
							int working = MiscUtils.alignMinutes(minutesWorked - breaks, methodId);
							int overTime = otHr1 > 0 ? Math.max(0, working - otHr1*60) : 0;
							working = working-overTime;
							database.execSQL("update TIMES set working = " + working + ", overTime="+ overTime +" where rowid="+id);
						}
						c.close();
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
            if (oldVersion < 15) {
                // Rebuilds INVOICE: the old tax column is copied into taxAmt, and total is copied
                // into both total and due. The totals, the rates and paid start out null.
                database.execSQL("alter table INVOICE rename to invoice_temp ");
				database.execSQL("CREATE TABLE INVOICE ( invoiceNum text primary key, clientId integer, timeTotal float, expenseTotal float, mileageTotal float, subtotal float, taxName text, taxNum text, taxRate float, taxAmt float, discountRate float, discountAmt float, total float, paid float, due float, createDate text, dueDate text, comments text, status integer, pdfTitle text,pdfFile text)");
				database.execSQL("insert into  INVOICE (invoiceNum, clientId, subtotal, taxName, taxAmt, total, due, createDate, dueDate, comments, status, pdfFile) select invoiceNum, clientId, subtotal, taxName, tax, total, total, createDate, dueDate, comments, status, pdfFile from invoice_temp");
				database.execSQL("drop table invoice_temp");
				
				// INVOICE_TIME is rebuilt with the same two columns and its rows are copied back
				// unchanged.
				database.execSQL("alter table INVOICE_TIME rename to invoice_time_temp ");
				database.execSQL("CREATE TABLE INVOICE_TIME (invoiceNum text, timeId integer)");
				database.execSQL("insert into  INVOICE_TIME(invoiceNum, timeId) select invoiceNum, timeId from invoice_time_temp");
				database.execSQL("drop table invoice_time_temp");				        	           
            }

			//upgrade code for Mileage adding	
			if (oldVersion < 17) {
				// These CREATE statements have no existence checks; step 18 checks each piece
				// again with guards.
				database.execSQL("CREATE TABLE EXPENSE ( timeId integer, categoryName text, type integer, amountType integer, amount FLOAT, percent FLOAT, unitPrice FLOAT, quantity FLOAT, expenseDate text, expenseTime text, notes text, nonBillable integer, taxable integer  default 1)"); 
				database.execSQL("CREATE TABLE MILEAGE ( timeId integer, mileageDate text, mileageTime text, startMileage FLOAT,endMileage FLOAT, mileage FLOAT, rate FLOAT, amount float, notes text, nonBillable integer, taxable integer  default 1)");
				database.execSQL("CREATE TABLE EXPENSE_CATEGORY ( name text, type integer, amountType integer, amount FLOAT, taxable integer default 1)");
				database.execSQL("alter table TIMES add column expenseAmount float");
				database.execSQL("alter table TIMES add column mileageAmount float");			
			}	
			
			if (oldVersion < 18) {
				// If EXPENSE_CATEGORY exists but has no amount column, only that column is added;
				// if the table is missing, the full form is created.
				if (!SchemaUtils.tableExists(database,"EXPENSE_CATEGORY")) {
					database.execSQL("CREATE TABLE EXPENSE_CATEGORY ( name text, type integer, amountType integer, amount FLOAT, taxable integer default 1)");
				}else if(!SchemaUtils.columnExists(database, "EXPENSE_CATEGORY", "amount")) {
					database.execSQL("alter table EXPENSE_CATEGORY add column amount float");	
				}
				if (!SchemaUtils.columnExists(database, "TIMES", "expenseAmount")) {
					database.execSQL("alter table TIMES add column expenseAmount float");		
				}
				if (!SchemaUtils.columnExists(database, "TIMES", "mileageAmount")) {
					database.execSQL("alter table TIMES add column mileageAmount float");		
				}
				if (!SchemaUtils.columnExists(database, "MILEAGE", "amount")) {
					database.execSQL("alter table MILEAGE add column amount float");		
				}
			}				
			if (oldVersion < 19) {
				if (!SchemaUtils.columnExists(database, "TIMES", "bonusRate")) {
					database.execSQL("alter table TIMES add column bonusRate float");
				}				
			}
			
			//clear near-zero due amounts
			if (oldVersion < 20) {
				// Treats amounts within half a cent of zero as paid. For example, due 0.004 or
				// -0.004 becomes 0 with status 1. Due 0 and due 0.005 match neither range, so
				// those rows are left alone.
				database.execSQL("update INVOICE set due = 0 , status=1 where (due <0 and due > -0.005) or (due >0 and due < 0.005)");			
			}
			
			if (oldVersion < 21) {
				if (!SchemaUtils.columnExists(database, "CLIENT", "referenceNum text")) {
					database.execSQL("alter table CLIENT add column referenceNum text");
				}
				
				// INVOICE is rebuilt again. The old tax rate may be in taxRate or in tax depending
				// on which earlier shape the file has, so the copy checks invoice_temp for the
				// column first.
				database.execSQL("alter table INVOICE rename to invoice_temp ");
				database.execSQL("CREATE TABLE INVOICE ( invoiceNum text primary key, clientId integer, timeTotal float, expenseTotal float, mileageTotal float, subtotal float, taxName text, taxNum text, taxRate float, taxAmt float, discountRate float, discountAmt float, total float, paid float, due float, createDate text, dueDate text, comments text, status integer, pdfTitle text,pdfFile text)");
				if (SchemaUtils.columnExists(database, "invoice_temp", "taxRate float")) {
					database.execSQL("insert into  INVOICE ( invoiceNum, clientId, subtotal, taxName, taxRate, total, paid, due, createDate, dueDate, comments, status, pdfFile) select invoiceNum, clientId, subtotal, taxName, taxRate, total, paid, due, createDate, dueDate, comments, status, pdfFile from invoice_temp");
				} else {
					database.execSQL("insert into  INVOICE ( invoiceNum, clientId, subtotal, taxName, taxRate, total, paid, due, createDate, dueDate, comments, status, pdfFile) select invoiceNum, clientId, subtotal, taxName, tax, total, paid, due, createDate, dueDate, comments, status, pdfFile from invoice_temp");	
				}							
				database.execSQL("drop table invoice_temp");					
			}
			
			if (oldVersion < 22) {		
				// Strips ".pdf" and everything after it from stored file names. For example,
				// "inv_7.pdf" becomes "inv_7". A name that starts with ".pdf" (position 0) or does
				// not contain it is left as is. The new name is passed as a bound argument, so
				// quotes in it cannot break the statement.
				Cursor cursor=database.query(false, "INVOICE", new String[]{"rowid", "pdfFile"}, null, null, null, null, null, null);				
			       if(cursor.moveToFirst()){  			    	  
					do{	
						long id = cursor.getLong(0);
						String name = cursor.getString(1);	
						if (!TextUtils.isEmpty(name)) {
							int pos = name.indexOf(".pdf");
                            if (pos > 0) {
                                name = name.substring(0, pos);
                                database.execSQL("update INVOICE set pdfFile = ? where rowid=" + id, new Object[]{name});
                            }
                        }
					}while(cursor.moveToNext());
			       }
			       cursor.close();
			}
			
			if (oldVersion < 23) {
				if (!SchemaUtils.columnExists(database, "MILEAGE", "startMileage")) {
					database.execSQL("alter table MILEAGE add column startMileage FLOAT");
					database.execSQL("alter table MILEAGE add column endMileage FLOAT");
				}
								
				// Moves invoices to the integer invoiceId key. Each old rowid becomes its
				// invoiceId, so the ids do not change. The single tax fields go into slot 1. Every
				// migrated invoice gets the localized invoice string as its pdfTitle.
				database.execSQL("ALTER TABLE INVOICE RENAME TO INVOICE_temp");
				database.execSQL("CREATE TABLE INVOICE ( invoiceId integer primary key AUTOINCREMENT, invoiceNum text, profileId integer default 0, clientId integer, clientName text, totalMinute integer, timeTotal float, expenseTotal float, expenseTaxTotal float, mileageTotal float, mileage float, mileageTaxTotal float, subtotal float, taxWay integer, taxNum text, taxName1 text, taxRate1 float, taxAmt1 float, taxName2 text, taxRate2 float, taxAmt2 float, taxName3 text, taxRate3 float, taxAmt3 float, taxIdsHour text, taxIdsExpense text, taxIdsMileage text, discountRate float, discountAmt float, total float, paid float, due float, createDate text, dueDate text, paymentTerms integer, comments text, paymentDetail text, groupByFirst text  default 'NONE', groupBySecond text  default 'NONE', reportType text  default 'DETAIL', showProject integer default 1, showRate integer default 1, showAmount integer default 1, showBreak integer default 1, showOverTime integer default 1, showWork integer default 1, showTimeInOut integer default 1, showNote integer default 1, showRemark integer default 0, showClient integer default 1, showTag integer default 0, showWorkAdjust integer default 1, status integer, activity integer, pdfTitle text,pdfFile text)");
				database.execSQL("INSERT INTO INVOICE(invoiceId, invoiceNum, clientId, timeTotal, expenseTotal, mileageTotal, subtotal, taxName1, taxNum, taxRate1, taxAmt1, discountRate, discountAmt, total, paid, due, createDate, dueDate, comments, status, pdfTitle, pdfFile) select rowid, invoiceNum, clientId, timeTotal, expenseTotal, mileageTotal, subtotal, taxName, taxNum, taxRate, taxAmt, discountRate, discountAmt, total, paid, due, createDate, dueDate, comments, status, '" + context.getString(R.string.invoice) + "', pdfFile from INVOICE_temp");				
				database.execSQL("drop table INVOICE_temp");
				
				database.execSQL("ALTER TABLE INVOICE_TIME RENAME TO INVOICE_TIME_temp");
				database.execSQL("CREATE TABLE INVOICE_TIME ( invoiceId integer, timeId integer)");
				// Links are rekeyed from invoiceNum to invoiceId by looking each number up in the
				// new INVOICE. A link whose number matches no invoice is dropped. If a number
				// matches several invoices, the first row returned is used.
				Cursor cursor = database.rawQuery("select invoiceNum, timeId from INVOICE_TIME_temp", null);
				
				if (cursor.moveToFirst()) {
				    do {
				    	String invoiceNum = cursor.getString(0);
				    	long timeId = cursor.getLong(1);
				    	
				    	Cursor c1 = database.rawQuery("select invoiceId from INVOICE where invoiceNum=?", new String[]{String.valueOf(invoiceNum)});
				    	if (c1.moveToFirst()) {
				    		String invoiceId = c1.getString(0);				    			
				    		database.execSQL("INSERT INTO INVOICE_TIME(invoiceId, timeId)  values ("+invoiceId+ ", " + timeId+")" );					    		
				    	}
				    	c1.close();				    					
				    } while(cursor.moveToNext());			    
				}				
				cursor.close();
				database.execSQL("drop table INVOICE_TIME_temp");	
			}
			
			if (oldVersion < 24) {
				// CLIENT.client is copied into a new clientName column by matching CLIENT rowid
				// against INVOICE.clientId; invoices whose client has no row get null.
				if (!SchemaUtils.columnExists(database, "INVOICE", "clientName")) {
					database.execSQL("alter table INVOICE add column clientName text");	
					database.execSQL("update INVOICE set clientName = (select client from CLIENT where rowid=invoice.clientId)");
				}
			}
			
			// Creates the per-invoice copy tables and fills them from the current data.
			// INVOICE_TIME_TIME is the only table checked: when it is missing, all four copy
			// tables are created together.
			if (oldVersion < 26) {
				if (!SchemaUtils.columnExists(database, "EXPENSE_CATEGORY", "amountType integer")) {
					database.execSQL("ALTER TABLE EXPENSE_CATEGORY ADD COLUMN type integer");
					database.execSQL("ALTER TABLE EXPENSE_CATEGORY ADD COLUMN amountType integer");
				}
				if (!SchemaUtils.columnExists(database, "EXPENSE", "amountType integer")) {
					database.execSQL("ALTER TABLE EXPENSE ADD COLUMN type integer");
					database.execSQL("ALTER TABLE EXPENSE ADD COLUMN amountType integer");
					database.execSQL("ALTER TABLE EXPENSE ADD COLUMN percent FLOAT");
				}
				if (!SchemaUtils.tableExists(database, "INVOICE_TIME_TIME")) {
					database.execSQL("CREATE TABLE INVOICE_TIME_TIME (invoiceId integer, clientName text, projectName text, project text, notes text, remark text, tagIds text, workAdjustIds text, amountPerhour FLOAT, bonusRate FLOAT, date1 text, date2 text, working integer, breaks integer, overTime integer, amount FLOAT, bonusAmount FLOAT, overTimeAmount FLOAT, expenseAmount FLOAT,expenseTaxAmount FLOAT,mileageAmount FLOAT, mileage FLOAT, mileageTaxAmount FLOAT, methodId integer, status integer, nonBillable integer, hasExpense integer, hasMileage integer, hasBreak integer)");			
					database.execSQL("CREATE TABLE INVOICE_EXPENSE ( invoiceId integer, timeId integer, categoryName text, type integer, amountType integer, amount FLOAT, percent FLOAT, unitPrice FLOAT, quantity FLOAT, expenseDate text, expenseTime text, notes text, nonBillable integer, taxable integer default 1)"); 
					database.execSQL("CREATE TABLE INVOICE_MILEAGE ( invoiceId integer, timeId integer, mileageDate text, mileageTime text, startMileage FLOAT,endMileage FLOAT, mileage FLOAT, rate FLOAT, amount float, notes text, nonBillable integer, taxable integer default 1)");
					database.execSQL("CREATE TABLE INVOICE_CLIENT ( invoiceId integer, clientId integer, client text, addr1 text, addr2 text, addr3 text, phone text, fax text, web text, email text, referenceNum text)");
				}
				if (!SchemaUtils.columnExists(database, "INVOICE_CLIENT", "clientId integer")) {
					database.execSQL("ALTER TABLE INVOICE_CLIENT ADD COLUMN clientId integer");
				}
				if (!SchemaUtils.columnExists(database, "TIMES", "hasExpense integer")) {
					database.execSQL("ALTER TABLE TIMES ADD COLUMN hasExpense integer");
					database.execSQL("ALTER TABLE TIMES ADD COLUMN hasMileage integer");
				}				
				if (!SchemaUtils.columnExists(database, "INVOICE_TIME_TIME", "hasExpense integer")) {
					database.execSQL("ALTER TABLE INVOICE_TIME_TIME ADD COLUMN hasExpense integer");
					database.execSQL("ALTER TABLE INVOICE_TIME_TIME ADD COLUMN hasMileage integer");
				}	
				Cursor c1 = database.rawQuery("select invoiceId, timeId from INVOICE_TIME", null);				
				if (c1.moveToFirst()){
					do{
						long invoiceId = c1.getLong(0);
						long timeId = c1.getLong(1);
						// INSERT ... SELECT adds a copy only when the TIMES row still exists, so a
						// link to a deleted entry produces nothing. The invoiceId is spliced in as
						// a constant of the selected row.
						database.execSQL("INSERT INTO INVOICE_TIME_TIME (invoiceId, clientName, projectName, project, amountPerhour, bonusRate, date1, date2, working, breaks, overTime, amount,expenseAmount,mileageAmount, notes, methodId, status, hasExpense, hasMileage) SELECT " + 
								invoiceId + ",  clientName, projectName, project, amountPerhour, bonusRate, date1, date2, working, breaks, overTime, amount,expenseAmount,mileageAmount, notes, methodId, status, hasExpense, hasMileage FROM TIMES where rowid=" + timeId);
						
						// Every expense and mileage row of the entry is copied with its timeId and
						// the invoiceId. Columns left out of the lists, such as unitPrice,
						// quantity and the nonBillable and taxable flags, start out with their
						// column defaults.
						database.execSQL("INSERT INTO INVOICE_EXPENSE(invoiceId, timeId, categoryName, type, amountType, amount, percent, expenseDate, expenseTime, notes) SELECT " + 
								invoiceId + ",timeId, categoryName, type, amountType, amount, percent, expenseDate, expenseTime, notes FROM EXPENSE where timeId=" + timeId);	
						database.execSQL("INSERT INTO INVOICE_MILEAGE(invoiceId, timeId, mileageDate, mileageTime, startMileage,endMileage, mileage, rate, amount, notes) SELECT " + 
								invoiceId + ",timeId, mileageDate, mileageTime, startMileage,endMileage, mileage, rate, amount, notes FROM MILEAGE where timeId=" + timeId);					
					} while (c1.moveToNext());
				}
				
				c1.close();
				
				// One client copy per invoice. The CLIENT rowid is stored as clientId, and an
				// invoice whose client has no row gets no copy.
				c1 = database.rawQuery("select invoiceId, clientId from INVOICE", null);				
				if (c1.moveToFirst()){
					do{
						long invoiceId = c1.getLong(0);
						long clientId = c1.getLong(1);
						
						database.execSQL("INSERT INTO INVOICE_CLIENT (invoiceId, clientId, client, addr1, addr2, addr3, phone, fax, web, email, referenceNum) SELECT " + 
								invoiceId + ", rowId, client, addr1, addr2, addr3, phone, fax, web, email, referenceNum FROM CLIENT as d where rowid=" + clientId);					
					} while (c1.moveToNext());
				}		
				
				c1.close();
			}
			
			// Repeats step 26's column checks so files that passed step 26 without those columns
			// get them here.
			if (oldVersion < 27) {
				if (!SchemaUtils.columnExists(database, "INVOICE_CLIENT", "clientId integer")) {
					database.execSQL("ALTER TABLE INVOICE_CLIENT ADD COLUMN clientId integer");
				}
				if (!SchemaUtils.columnExists(database, "TIMES", "hasExpense integer")) {
					database.execSQL("ALTER TABLE TIMES ADD COLUMN hasExpense integer");
					database.execSQL("ALTER TABLE TIMES ADD COLUMN hasMileage integer");
				}				
				if (!SchemaUtils.columnExists(database, "INVOICE_TIME_TIME", "hasExpense integer")) {
					database.execSQL("ALTER TABLE INVOICE_TIME_TIME ADD COLUMN hasExpense integer");
					database.execSQL("ALTER TABLE INVOICE_TIME_TIME ADD COLUMN hasMileage integer");
				}
				
				// Sets INVOICE_CLIENT.clientId by client name. The name goes through
				// CommonUtils.escapeSingleQuotes before it is spliced into the quoted literal. If
				// two clients share a name, each update overwrites the previous one, so the client
				// read last ends up in those rows.
				Cursor cursor=database.rawQuery("select rowid, client from CLIENT", null);				
				if(cursor.moveToFirst()){  			    	  
					do{	
						long id = cursor.getLong(0);
						String name = cursor.getString(1);
						name = CommonUtils.escapeSingleQuotes(name);
						database.execSQL("update INVOICE_CLIENT set clientId=" + id +" where client ='" + name+"'");					
					}while(cursor.moveToNext());
				}				
				cursor.close();
				
				// Sets hasExpense and hasMileage to 1 for entries that have at least one expense
				// or mileage row. Entries without such rows keep whatever value they had, null
				// after the column was added.
				cursor = database.rawQuery("select rowid from TIMES", null);				
				if(cursor.moveToFirst()){  			    	  
					do{	
						long id = cursor.getLong(0);						
						Cursor c = database.rawQuery("select rowid from EXPENSE where timeId="+id, null);
						if (c.getCount() > 0) {
							database.execSQL("update TIMES set hasExpense=1 where rowid =" + id);							
						}
						c.close();
						
						c = database.rawQuery("select rowid from MILEAGE where timeId="+id, null);
						if (c.getCount() > 0) {
							database.execSQL("update TIMES set hasMileage=1 where rowid =" + id);							
						}
						c.close();
					}while(cursor.moveToNext());
				}				
				cursor.close();
				
				// A copy keeps no timeId: it is matched to its entry through its invoice's links and
				// the start it was copied with, as the copied expenses and mileage hold the entry's id.
				cursor = database.rawQuery("select t.rowid, l.timeId from INVOICE_TIME_TIME t, INVOICE_TIME l, TIMES s where l.invoiceId = t.invoiceId and s.rowid = l.timeId and s.date1 = t.date1", null);
				// If two linked entries on one invoice have the same date1, the join pairs a copy
				// with both of them, and the flags can come from either entry.
				if(cursor.moveToFirst()){  			    	  
					do{	
						long id = cursor.getLong(0);
						String[] timeId = {cursor.getString(1)};
						Cursor c = database.rawQuery("select rowid from INVOICE_EXPENSE where timeId=?", timeId);
						if (c.getCount() > 0) {
							database.execSQL("update INVOICE_TIME_TIME set hasExpense=1 where rowid =" + id);							
						}
						c.close();
						
						c = database.rawQuery("select rowid from INVOICE_MILEAGE where timeId=?", timeId);
						if (c.getCount() > 0) {
							database.execSQL("update INVOICE_TIME_TIME set hasMileage=1 where rowid =" + id);							
						}
						c.close();
					}while(cursor.moveToNext());
				}			
				cursor.close();				
			}
			
			// Adds tag support: the TAG table, a tagIds column on TIMES, and a colour column on
			// CLIENT.
			if (oldVersion < 28) {
				if (!SchemaUtils.tableExists(database, "TAG")) {
					database.execSQL("CREATE TABLE TAG ( name text, color integer)");
				}
				if (!SchemaUtils.columnExists(database, "TIMES", "tagIds text")) {
					database.execSQL("ALTER TABLE TIMES ADD COLUMN tagIds text");
				}
				if (!SchemaUtils.columnExists(database, "CLIENT", "color integer")) {
					database.execSQL("ALTER TABLE CLIENT ADD COLUMN color integer");
				}				
			}
			
			//for new preference table
			if (oldVersion < 29) {
				// Steps 29 and 30 only create tables that are missing; existing rows are not
				// touched.
				if (!SchemaUtils.tableExists(database, "PREFERENCE")) {
					database.execSQL("CREATE TABLE PREFERENCE (id integer primary key, keyName text, keyValue text, type text)");
				}
			}
			
			if (oldVersion < 30) {
				if (!SchemaUtils.tableExists(database, "HOLIDAY_MASTER")) {
					database.execSQL("CREATE TABLE HOLIDAY_MASTER (id integer primary key autoincrement, name text, country text ,language text, year integer)");
					
				}
				if (!SchemaUtils.tableExists(database, "HOLIDAY_DETAIL")) {
					database.execSQL("CREATE TABLE HOLIDAY_DETAIL (id integer primary key autoincrement, calendarId integer, startDate text ,name text)");
				}				
			}
			
			// Adds taxable flags, which default to 1, and separate taxable totals to entries,
			// invoices, expenses and mileage.
			if (oldVersion < 31) {
				if (!SchemaUtils.columnExists(database, "INVOICE", "expenseTaxTotal float")) {
					database.execSQL("ALTER TABLE INVOICE ADD COLUMN expenseTaxTotal float");
					database.execSQL("ALTER TABLE INVOICE ADD COLUMN mileageTaxTotal float");
				}				
				if (!SchemaUtils.columnExists(database, "INVOICE_TIME_TIME", "expenseTaxAmount float")) {
					database.execSQL("ALTER TABLE INVOICE_TIME_TIME ADD COLUMN expenseTaxAmount float");
					database.execSQL("ALTER TABLE INVOICE_TIME_TIME ADD COLUMN mileageTaxAmount float");
				}
				
				if (!SchemaUtils.columnExists(database, "INVOICE_EXPENSE", "taxable integer")) {
					database.execSQL("ALTER TABLE INVOICE_EXPENSE ADD COLUMN taxable integer default 1");
				}
				if (!SchemaUtils.columnExists(database, "INVOICE_MILEAGE", "taxable integer")) {
					database.execSQL("ALTER TABLE INVOICE_MILEAGE ADD COLUMN taxable integer default 1");
				}
				if (!SchemaUtils.columnExists(database, "TIMES", "expenseTaxAmount float")) {
					database.execSQL("ALTER TABLE TIMES ADD COLUMN expenseTaxAmount float");
					database.execSQL("ALTER TABLE TIMES ADD COLUMN mileageTaxAmount float");
				}				
				if (!SchemaUtils.columnExists(database, "EXPENSE", "taxable integer")) {
					database.execSQL("ALTER TABLE EXPENSE ADD COLUMN taxable integer default 1");
				}
				if (!SchemaUtils.columnExists(database, "MILEAGE", "taxable integer")) {
					database.execSQL("ALTER TABLE MILEAGE ADD COLUMN taxable integer default 1");
				}							
				if (!SchemaUtils.columnExists(database, "EXPENSE_CATEGORY", "taxable integer")) {
					database.execSQL("ALTER TABLE EXPENSE_CATEGORY ADD COLUMN taxable integer default 1");
				}
				
				// Because every existing row counts as taxable, the taxable totals start equal to
				// the plain totals. For example, an invoice with expenseTotal 40 gets
				// expenseTaxTotal 40.
				database.execSQL("update INVOICE set expenseTaxTotal=expenseTotal, mileageTaxTotal=mileageTotal");
				database.execSQL("update INVOICE_TIME_TIME set expenseTaxAmount=expenseAmount, mileageTaxAmount=mileageAmount");
				database.execSQL("update TIMES set expenseTaxAmount=expenseAmount, mileageTaxAmount=mileageAmount");
			}
			//add color column if it is not added
			if (oldVersion < 32) {
				if (!SchemaUtils.columnExists(database, "CLIENT", "color integer")) {
					database.execSQL("ALTER TABLE CLIENT ADD COLUMN color integer");
				}
			}
			
			// Version 33
			if (oldVersion < 33) {
				// Adds the sender profile and photo tables. Invoices get profileId, which defaults
				// to 0 for existing rows.
				if (!SchemaUtils.tableExists(database, "PROFILE")) {
					database.execSQL("CREATE TABLE PROFILE (id integer primary key autoincrement, name text, addr1 text, addr2 text, addr3 text, phone text, fax text, web text, email text, registrationNum text, photoId integer)");
				}
				if (!SchemaUtils.tableExists(database, "PHOTO")) {
					database.execSQL("CREATE TABLE PHOTO ( type integer, image blob)");
				}
				if (!SchemaUtils.columnExists(database, "INVOICE", "profileId integer")) {
					database.execSQL("ALTER TABLE INVOICE ADD COLUMN profileId integer default 0");
				}					
			}
			
			// Version 34
			if (oldVersion < 34) {
				if (!SchemaUtils.tableExists(database, "INVOICE_PAYMENT")) {
					database.execSQL("CREATE TABLE INVOICE_PAYMENT ( invoiceId integer, amount float, paidDate text, note text, paymentMethodId integer)");
				}					
			}

			if (oldVersion < 35) {
				if (!SchemaUtils.columnExists(database, "CLIENT", "archive integer")) {
					database.execSQL("ALTER TABLE CLIENT ADD COLUMN  archive integer default 0");			
				}

				String innovice = "CREATE TABLE INVOICE ( invoiceId integer primary key AUTOINCREMENT, invoiceNum text, profileId integer default 0, clientId integer, clientName text, totalMinute integer, timeTotal float, expenseTotal float, expenseTaxTotal float, mileageTotal float, mileage float, mileageTaxTotal float, subtotal float, taxWay integer, taxNum text, taxName1 text, taxRate1 float, taxAmt1 float, taxName2 text, taxRate2 float, taxAmt2 float, taxName3 text, taxRate3 float, taxAmt3 float, taxIdsHour text, taxIdsExpense text, taxIdsMileage text, discountRate float, discountAmt float, total float, paid float, due float, createDate text, dueDate text, paymentTerms integer, comments text, paymentDetail text, groupByFirst text  default 'NONE', groupBySecond text  default 'NONE', reportType text  default 'DETAIL', showProject integer default 1, showRate integer default 1, showAmount integer default 1, showBreak integer default 1, showOverTime integer default 1, showWork integer default 1, showTimeInOut integer default 1, showNote integer default 1, showRemark integer default 0, showClient integer default 1, showTag integer default 0, showWorkAdjust integer default 1, status integer, activity integer, pdfTitle text,pdfFile text)";
				// Rebuilds INVOICE to the full column set through SchemaUtils.recreateTable, whose
				// last argument is false here and true in step 36.
				SchemaUtils.recreateTable(database, innovice, "INVOICE",false);
				
				// Fills missing holiday set names by joining country, language and year with
				// underscores. If any of the three is null, the SQL concatenation is null as well,
				// and the name stays null.
				database.execSQL("UPDATE HOLIDAY_MASTER set name=country||'_'||language||'_'||year where name is null");
			}

			if (oldVersion < 36) {
				if (!SchemaUtils.columnExists(database, "TIMES", "bonusAmount FLOAT")) {
					database.execSQL("ALTER TABLE TIMES ADD COLUMN  bonusAmount FLOAT");
					database.execSQL("ALTER TABLE TIMES ADD COLUMN  overTimeAmount FLOAT");				
				}

				if (!SchemaUtils.columnExists(database, "INVOICE_TIME", "bonusAmount FLOAT")) {
					database.execSQL("ALTER TABLE INVOICE_TIME ADD COLUMN  bonusAmount FLOAT");
					database.execSQL("ALTER TABLE INVOICE_TIME ADD COLUMN  overTimeAmount FLOAT");
				}

				// PROJECT is rebuilt to its full current column set through the same helper.
				String project="CREATE TABLE PROJECT ( name text, description text, clientId integer, color integer, price float, bonusRate float, rateType integer, methodId integer, startTime text, endTime text, breaks integer, tagIds text, workAdjustIds text, overTimeIdDaily integer, overTimeIdWeekly integer, overTimeIdBiweekly integer, overTimeIdMonthly integer, premiumHourIds text, holidayRate float, premium1Rate float, premium1StartTime text, premium1EndTime text, premium1Week text, premium2Rate float, premium2StartTime text, premium2EndTime text, premium2Week text, otType integer, dailyOtHr1 float, dailyOtRate1 float, dailyOtHr2 float, dailyOtRate2 float, dailyOtHr3 float, dailyOtRate3 float, weeklyOtHr1 float, weeklyOtRate1 float, weeklyOtHr2 float, weeklyOtRate2 float, weeklyOtHr3 float, weeklyOtRate3 float, biweeklyOtHr1 float, biweeklyOtRate1 float, biweeklyOtHr2 float, biweeklyOtRate2 float, biweeklyOtHr3 float, biweeklyOtRate3 float, monthlyOtHr1 float, monthlyOtRate1 float, monthlyOtHr2 float, monthlyOtRate2 float, monthlyOtHr3 float, monthlyOtRate3 float, archive integer default 0, budgetType integer default 0, budgetHour integer, budgetFee float, budgetMonthlyReset integer, budgetIncludeExpenseMileage integer, fixedFee float, flatRate float, recentUsed integer)";
				SchemaUtils.recreateTable(database, project, "PROJECT",true);
			}
			
			if (oldVersion < 37) {
				// Points TIMES.project and the invoice copies at the PROJECT rowid, matched by
				// projectName. Entries whose name matches no project keep their old value. With
				// duplicate project names, the row read last wins.
				Cursor cursor=database.rawQuery("select rowid, name from PROJECT", null);				
				if(cursor.moveToFirst()){  			    	  
					do{	
						long id = cursor.getLong(0);
						String name = cursor.getString(1);
						name = CommonUtils.escapeSingleQuotes(name);
						database.execSQL("update TIMES set project=" + id +" where  projectName ='" + name+"'");
						database.execSQL("update INVOICE_TIME_TIME set project=" + id +" where  projectName ='" + name+"'");
						
					}while(cursor.moveToNext());
				}				
				cursor.close();
			}
			
			
			if (oldVersion < 38) {
				if (!SchemaUtils.columnExists(database, "EXPENSE", "unitPrice FLOAT")) {
					database.execSQL("ALTER TABLE EXPENSE ADD COLUMN  unitPrice FLOAT");
					database.execSQL("ALTER TABLE EXPENSE ADD COLUMN  quantity FLOAT");
					
				}
				if (!SchemaUtils.columnExists(database, "INVOICE_EXPENSE", "unitPrice FLOAT")) {
					database.execSQL("ALTER TABLE INVOICE_EXPENSE ADD COLUMN  unitPrice FLOAT");
					database.execSQL("ALTER TABLE INVOICE_EXPENSE ADD COLUMN  quantity FLOAT");
				}
			}
			
			// Only groupByFirst is checked. If it already exists, none of the other layout columns
			// in this block are added, even if some of them are missing.
			if (oldVersion < 39) {
				if (!SchemaUtils.columnExists(database, "INVOICE", "groupByFirst text")) {
					database.execSQL("ALTER TABLE INVOICE ADD COLUMN  groupByFirst text default 'NONE'");
					database.execSQL("ALTER TABLE INVOICE ADD COLUMN  groupBySecond text default 'NONE'");
					database.execSQL("ALTER TABLE INVOICE ADD COLUMN  reportType text default 'DETAIL'");
					database.execSQL("ALTER TABLE INVOICE ADD COLUMN  showProject integer default 1");
					database.execSQL("ALTER TABLE INVOICE ADD COLUMN  showRate integer default 1");
					database.execSQL("ALTER TABLE INVOICE ADD COLUMN  showBreak integer default 1");
					database.execSQL("ALTER TABLE INVOICE ADD COLUMN  showOverTime integer default 1");
					database.execSQL("ALTER TABLE INVOICE ADD COLUMN  showWork integer default 1");
					database.execSQL("ALTER TABLE INVOICE ADD COLUMN  showTimeInOut integer default 1");
					database.execSQL("ALTER TABLE INVOICE ADD COLUMN  showNote integer default 1");
					database.execSQL("ALTER TABLE INVOICE ADD COLUMN  showClient integer default 1");
				}
			}
			
			// Adds the adjustment, overtime and premium tables and the columns that link to them.
			// The whole TIMES group depends on workAdjustIds alone, and the PROJECT group on its
			// own workAdjustIds.
			if(oldVersion < 40) {			
				if (!SchemaUtils.tableExists(database, "WORK_ADJUST")) {			
					database.execSQL("CREATE TABLE WORK_ADJUST ( name text, type integer, adjustType integer, adjustValue FLOAT)");
				}
				if (!SchemaUtils.tableExists(database, "OVER_TIME")) {
					database.execSQL("CREATE TABLE OVER_TIME (name text, type integer, valueType integer, hour1 FLOAT, rateAmount1 FLOAT, hour2 FLOAT, rateAmount2 FLOAT, hour3 FLOAT, rateAmount3 FLOAT)");
				}
				if (!SchemaUtils.tableExists(database, "PREMIUM_HOUR")) {
					database.execSQL("CREATE TABLE PREMIUM_HOUR (name text, valueType integer, rateAmount FLOAT, startTime text, endTime text, week text)");
				}
				
				if (!SchemaUtils.columnExists(database, "TIMES", "workAdjustIds text")) {
					database.execSQL("ALTER TABLE TIMES ADD COLUMN  workAdjustIds text");
					database.execSQL("ALTER TABLE TIMES ADD COLUMN  overTimeIdDaily integer");
					database.execSQL("ALTER TABLE TIMES ADD COLUMN  overTimeIdWeekly integer");
					database.execSQL("ALTER TABLE TIMES ADD COLUMN  overTimeIdBiweekly integer");
					database.execSQL("ALTER TABLE TIMES ADD COLUMN  overTimeIdMonthly integer");
					database.execSQL("ALTER TABLE TIMES ADD COLUMN  premiumHourIds text");
					database.execSQL("ALTER TABLE TIMES ADD COLUMN  holidayRate FLOAT");
					database.execSQL("ALTER TABLE TIMES ADD COLUMN  flatRate FLOAT");
					database.execSQL("ALTER TABLE TIMES ADD COLUMN  rateType integer");
				}
				
				if (!SchemaUtils.columnExists(database, "PROJECT", "workAdjustIds text")) {
					database.execSQL("ALTER TABLE PROJECT ADD COLUMN  workAdjustIds text");
					database.execSQL("ALTER TABLE PROJECT ADD COLUMN  overTimeIdDaily integer");
					database.execSQL("ALTER TABLE PROJECT ADD COLUMN  overTimeIdWeekly integer");
					database.execSQL("ALTER TABLE PROJECT ADD COLUMN  overTimeIdBiweekly integer");
					database.execSQL("ALTER TABLE PROJECT ADD COLUMN  overTimeIdMonthly integer");
					database.execSQL("ALTER TABLE PROJECT ADD COLUMN  premiumHourIds text");
					database.execSQL("ALTER TABLE PROJECT ADD COLUMN  tagIds text");
				}
				
				if (!SchemaUtils.columnExists(database, "INVOICE", "showWorkAdjust integer")) {
					database.execSQL("ALTER TABLE INVOICE ADD COLUMN  showWorkAdjust integer default 1");					
				}
				
				if (!SchemaUtils.columnExists(database, "INVOICE_TIME_TIME", "tagIds text")) {
					database.execSQL("ALTER TABLE INVOICE_TIME_TIME ADD COLUMN  tagIds text");
				}
				if (!SchemaUtils.columnExists(database, "INVOICE_TIME_TIME", "workAdjustIds text")) {
					database.execSQL("ALTER TABLE INVOICE_TIME_TIME ADD COLUMN  workAdjustIds text");									
				}
				
				// For flat-rate projects (rateType 1), which still keep the amount in price, that
				// amount is copied into each entry's flatRate and the entry's rateType is set to
				// 1. Entries are matched on TIMES.project, which step 37 set to the project rowid.
				Cursor cursor=database.rawQuery("select rowid, price from PROJECT where rateType = 1", null);				
				if(cursor.moveToFirst()){  			    	  
					do{	
						long id = cursor.getLong(0);
						float flatRate = cursor.getFloat(1);
						database.execSQL("update TIMES set flatRate=" + flatRate +", rateType = 1 where  project =" + id);
					}while(cursor.moveToNext());
				}				
				cursor.close();
				
				// Each entry takes its project's holidayRate when that rate is above 0; other
				// entries keep null.
				cursor=database.rawQuery("select rowid, holidayRate from PROJECT where holidayRate > 0", null);				
				if(cursor.moveToFirst()){  			    	  
					do{	
						long id = cursor.getLong(0);
						float rate = cursor.getFloat(1);
						database.execSQL("update TIMES set holidayRate=" + rate + " where  project =" + id);
					}while(cursor.moveToNext());
				}				
				cursor.close();
			}
			
			if(oldVersion < 41) {			
				if (!SchemaUtils.columnExists(database, "INVOICE", "showTag integer")) {
					database.execSQL("ALTER TABLE INVOICE ADD COLUMN showTag integer default 0");
				}
			}
			
			if(oldVersion < 42) {						
				if (!SchemaUtils.columnExists(database, "PROJECT", "budgetType integer")) {
					database.execSQL("ALTER TABLE PROJECT ADD COLUMN budgetType integer default 0");
					database.execSQL("ALTER TABLE PROJECT ADD COLUMN budgetHour integer");
					database.execSQL("ALTER TABLE PROJECT ADD COLUMN budgetFee FLOAT");
					database.execSQL("ALTER TABLE PROJECT ADD COLUMN budgetMonthlyReset integer");
					database.execSQL("ALTER TABLE PROJECT ADD COLUMN budgetIncludeExpenseMileage integer");
					database.execSQL("ALTER TABLE PROJECT ADD COLUMN fixedFee FLOAT");
					database.execSQL("ALTER TABLE PROJECT ADD COLUMN flatRate FLOAT");
					database.execSQL("ALTER TABLE PROJECT ADD COLUMN recentUsed integer");		
				}
				
				// Copies price into flatRate for every flat-rate project, so flatRate holds the
				// amount from here on, as onCreate's flat-rate demo project does.
				database.execSQL("update PROJECT set flatRate=price where  rateType = 1");
				
				if (!SchemaUtils.columnExists(database, "INVOICE", "showAmount integer")) {
					database.execSQL("ALTER TABLE INVOICE ADD COLUMN showAmount integer default 1");
				}
				
			}
			
			if(oldVersion < 43) {			
				if (!SchemaUtils.columnExists(database, "CLIENT", "recentUsed integer")) {
					database.execSQL("ALTER TABLE CLIENT ADD COLUMN recentUsed integer");					
				}
			}
			
			if(oldVersion < 44) {			
				if (!SchemaUtils.columnExists(database, "INVOICE_TIME_TIME", "bonusAmount FLOAT")) {
					database.execSQL("ALTER TABLE INVOICE_TIME_TIME ADD COLUMN bonusAmount FLOAT");											
				}
				if (!SchemaUtils.columnExists(database, "INVOICE_TIME_TIME", "overTimeAmount FLOAT")) {
					database.execSQL("ALTER TABLE INVOICE_TIME_TIME ADD COLUMN overTimeAmount FLOAT");
				}
			}
			
			// Adds nonBillable to entries, expenses, mileage and their invoice copies. Each column
			// is checked on its own, and existing rows start with null.
			if(oldVersion < 45) {
				if (!SchemaUtils.columnExists(database, "TIMES", "nonBillable integer")) {
					database.execSQL("ALTER TABLE TIMES ADD COLUMN nonBillable integer");					
				}
				
				if (!SchemaUtils.columnExists(database, "EXPENSE", "nonBillable integer")) {
					database.execSQL("ALTER TABLE EXPENSE ADD COLUMN nonBillable integer");										
				}
				
				if (!SchemaUtils.columnExists(database, "MILEAGE", "nonBillable integer")) {
					database.execSQL("ALTER TABLE MILEAGE ADD COLUMN nonBillable integer");										
				}
				
				if (!SchemaUtils.columnExists(database, "INVOICE_TIME_TIME", "nonBillable integer")) {
					database.execSQL("ALTER TABLE INVOICE_TIME_TIME ADD COLUMN nonBillable integer");										
				}
				
				if (!SchemaUtils.columnExists(database, "INVOICE_EXPENSE", "nonBillable integer")) {
					database.execSQL("ALTER TABLE INVOICE_EXPENSE ADD COLUMN nonBillable integer");										
				}
				
				if (!SchemaUtils.columnExists(database, "INVOICE_MILEAGE", "nonBillable integer")) {
					database.execSQL("ALTER TABLE INVOICE_MILEAGE ADD COLUMN nonBillable integer");										
				}
			}
			
			// Adds a distance total column, mileage, to entries, invoice copies and invoices.
			if(oldVersion < 46) {
				if (!SchemaUtils.columnExists(database, "TIMES", "mileage float")) {
					database.execSQL("alter table TIMES add column mileage float");
				}
				
				if (!SchemaUtils.columnExists(database, "INVOICE_TIME_TIME", "mileage float")) {
					database.execSQL("alter table INVOICE_TIME_TIME add column mileage float");
				}
				
				if (!SchemaUtils.columnExists(database, "INVOICE", "mileage float")) {
					database.execSQL("alter table INVOICE add column mileage float");
				}
			}

			//for new description column in Project
			if (oldVersion < 47) {
				if (!SchemaUtils.columnExists(database, "PROJECT", "description text")) {
					database.execSQL("alter table PROJECT add column description text");			
				}
			}
			
			//for new registrationNum column in Profile
			if (oldVersion < 48) {
				if (!SchemaUtils.columnExists(database, "PROFILE", "registrationNum text")) {
					database.execSQL("alter table PROFILE add column registrationNum text");
				}
			}
			
			// Adds the preset description table and a remark column to entries and their copies,
			// plus an invoice flag for showing remarks, which defaults to 0.
			if(oldVersion < 49) {				
				if (!SchemaUtils.tableExists(database, "DESCRIPTION")) {			
					database.execSQL("CREATE TABLE DESCRIPTION ( name text)");
				}
				if (!SchemaUtils.columnExists(database, "TIMES", "remark text")) {
					database.execSQL("alter table TIMES add column remark text");
				}
				
				if (!SchemaUtils.columnExists(database, "INVOICE_TIME_TIME", "remark text")) {
					database.execSQL("alter table INVOICE_TIME_TIME add column remark text");
				}
				
				if (!SchemaUtils.columnExists(database, "INVOICE", "showRemark integer default 0")) {
					database.execSQL("alter table INVOICE add column showRemark integer default 0");
				}
			}
			
			   //for timetracker break table 
	        if (oldVersion < 50) {
	            if (!SchemaUtils.tableExists(database,"TIME_BREAK")) {
	                database.execSQL("CREATE TABLE TIME_BREAK ( timeId integer, breakDate text, startTime text, endTime text, duration integer, rate FLOAT, amount float, notes text, paid integer)");
	            }
	            if (!SchemaUtils.tableExists(database,"INVOICE_BREAK")) {
	                database.execSQL("CREATE TABLE INVOICE_BREAK ( invoiceId integer, timeId integer, breakDate text, startTime text, endTime text, duration integer, rate FLOAT, amount float, notes text, paid integer)");
	            }
	    
	            if (!SchemaUtils.columnExists(database, "TIMES", "hasBreak integer")) {
	                database.execSQL("ALTER TABLE TIMES ADD COLUMN hasBreak integer");
	            }               
	            if (!SchemaUtils.columnExists(database, "INVOICE_TIME_TIME", "hasBreak integer")) {
	                database.execSQL("ALTER TABLE INVOICE_TIME_TIME ADD COLUMN hasBreak integer");
	            }
	        }

	        //for new description column in Client
			if (oldVersion < 51) {
				if (!SchemaUtils.columnExists(database, "CLIENT", "description text")) {
					database.execSQL("ALTER TABLE CLIENT ADD COLUMN description text");
				}
			}

			// Punch timer, retainer credits and the columns the newer code reads and writes; onCreate
			// makes the same ones.
			if (oldVersion < 52) {
				// Every table and column is checked on its own, so a file that already has some of
				// the version-52 pieces gets only the rest.
				if (!SchemaUtils.tableExists(database, "TIMER")) {
					database.execSQL("CREATE TABLE TIMER ( timeId integer, timeFirstStart integer, timeLastEnd integer, timeTotalDuration integer, breakStart integer, breakEnd integer, breakTotalDuration integer, punchState integer, projectId integer, projectName text, clientId integer, clientName text, mileageStart FLOAT, mileageNotes text, breakNotes text, location text)");
				}
				if (!SchemaUtils.tableExists(database, "INVOICE_CREDIT")) {
					database.execSQL("CREATE TABLE INVOICE_CREDIT ( clientId integer, invoiceId integer, paymentId integer, type integer, creditAmount float, createDate text)");
				}
				if (!SchemaUtils.columnExists(database, "PROFILE", "bankAccount text")) {
					database.execSQL("ALTER TABLE PROFILE ADD COLUMN bankAccount text");
				}
				if (!SchemaUtils.columnExists(database, "CLIENT", "overTimeIdDaily integer")) {
					database.execSQL("ALTER TABLE CLIENT ADD COLUMN overTimeIdDaily integer");
				}
				if (!SchemaUtils.columnExists(database, "CLIENT", "overTimeIdWeekly integer")) {
					database.execSQL("ALTER TABLE CLIENT ADD COLUMN overTimeIdWeekly integer");
				}
				if (!SchemaUtils.columnExists(database, "CLIENT", "overTimeIdBiweekly integer")) {
					database.execSQL("ALTER TABLE CLIENT ADD COLUMN overTimeIdBiweekly integer");
				}
				if (!SchemaUtils.columnExists(database, "CLIENT", "overTimeIdMonthly integer")) {
					database.execSQL("ALTER TABLE CLIENT ADD COLUMN overTimeIdMonthly integer");
				}
				if (!SchemaUtils.columnExists(database, "TIMES", "location text")) {
					database.execSQL("ALTER TABLE TIMES ADD COLUMN location text");
				}
				if (!SchemaUtils.columnExists(database, "TIMES", "workAmount FLOAT")) {
					database.execSQL("ALTER TABLE TIMES ADD COLUMN workAmount FLOAT");
				}
				if (!SchemaUtils.columnExists(database, "TIMES", "billableExpense FLOAT")) {
					database.execSQL("ALTER TABLE TIMES ADD COLUMN billableExpense FLOAT");
				}
				if (!SchemaUtils.columnExists(database, "TIMES", "billableMileage FLOAT")) {
					database.execSQL("ALTER TABLE TIMES ADD COLUMN billableMileage FLOAT");
				}
				if (!SchemaUtils.columnExists(database, "TIMES", "nonBillableExpense FLOAT")) {
					database.execSQL("ALTER TABLE TIMES ADD COLUMN nonBillableExpense FLOAT");
				}
				if (!SchemaUtils.columnExists(database, "TIMES", "nonBillableMileage FLOAT")) {
					database.execSQL("ALTER TABLE TIMES ADD COLUMN nonBillableMileage FLOAT");
				}
				if (!SchemaUtils.columnExists(database, "TIMES", "clientId integer")) {
					database.execSQL("ALTER TABLE TIMES ADD COLUMN clientId integer");
				}
				if (!SchemaUtils.columnExists(database, "MILEAGE", "clientId integer")) {
					database.execSQL("ALTER TABLE MILEAGE ADD COLUMN clientId integer");
				}
				if (!SchemaUtils.columnExists(database, "MILEAGE", "projectId integer")) {
					database.execSQL("ALTER TABLE MILEAGE ADD COLUMN projectId integer");
				}
				if (!SchemaUtils.columnExists(database, "MILEAGE", "status integer")) {
					database.execSQL("ALTER TABLE MILEAGE ADD COLUMN status integer");
				}
				// The same definitions that onCreate adds. Each full definition string is passed
				// to columnExists, as the other checks in this method do.
				for (String column : invoiceColumns52) {
					if (!SchemaUtils.columnExists(database, "INVOICE", column)) {
						database.execSQL("ALTER TABLE INVOICE ADD COLUMN " + column);
					}
				}
				if (!SchemaUtils.columnExists(database, "INVOICE", "archive integer default 0")) {
					database.execSQL("ALTER TABLE INVOICE ADD COLUMN archive integer default 0");
				}
			}

			// Marks the nested transaction as done, and endTransaction then closes it. The changes
			// reach the file when the framework's outer transaction commits and the stored version
			// becomes 52.
			database.setTransactionSuccessful();
			database.endTransaction();
		}
	}


	/**
	 * The process-wide singleton, set once by initialize and never cleared.
	 */
	public static TimeTrackerDatabase instance;
	/**
	 * Must list every table created in onCreate. The 27 names here match it exactly.
	 */
	public static final String[] TABLE_NAMES = { "PROFILE","CLIENT", "PROJECT", "DESCRIPTION", "TIMES", "EXPENSE", "MILEAGE", "TIME_BREAK", 
		"INVOICE", "INVOICE_TIME", "INVOICE_TIME_TIME","INVOICE_EXPENSE", "INVOICE_MILEAGE", "INVOICE_BREAK", "INVOICE_CLIENT", "INVOICE_PAYMENT", "TAG",
		"EXPENSE_CATEGORY", "WORK_ADJUST", "OVER_TIME", "PREMIUM_HOUR", "PHOTO","HOLIDAY_MASTER", "HOLIDAY_DETAIL","PREFERENCE",
		"TIMER", "INVOICE_CREDIT"};
	/**
	 * Static, but assigned in the instance constructor, so it is the helper of the most recently
	 * built TimeTrackerDatabase.
	 */
	public static OpenHelper helper;
	/**
	 * The shared connection, opened when the hold count goes from 0 to 1. After close the field
	 * still refers to the closed object until the next acquireDatabase opens the file again.
	 */
	public SQLiteDatabase database;
	/**
	 * The number of holds that have not been released yet. It changes only inside the synchronized
	 * acquireDatabase and close, so concurrent callers see a consistent count.
	 */
	public int openCount;

	/**
	 * Builds the helper from the given context without opening the file.
	 */
	public TimeTrackerDatabase(Context context) {
		helper = new OpenHelper(context);
	}

	/**
	 * Throws IllegalStateException until initialize has run. After that it always returns the same
	 * instance.
	 */
	public static synchronized TimeTrackerDatabase getInstance() {
		TimeTrackerDatabase instance2 = instance;
		if (instance2 == null) {
			throw new IllegalStateException(TimeTrackerDatabase.class.getSimpleName()
                    .concat(" is not initialized, call initializeInstance(..) method first."));
		}
		return instance2;
	}

	/**
	 * Only the first call creates the singleton; later calls, even with a different context, leave
	 * it unchanged.
	 */
	public static synchronized void initialize(Context context) {
		if (instance == null) {
			instance = new TimeTrackerDatabase(context);
		}
	}

	/**
	 * Releases one hold. The file is closed only when the count drops to 0, so each call must pair
	 * with an earlier acquireDatabase, open or getDatabase. For example, with two holds, the first
	 * close leaves the connection open and the second closes it.
	 */
	public final synchronized void close() {
		if (--openCount == 0) {
			database.close();
		}
	}
	
	/**
	 * Takes one hold. Only the hold that raises the count from 0 to 1 calls getWritableDatabase,
	 * and that call may run onCreate or onUpgrade. Every later hold gets back the same connection.
	 */
	public final synchronized SQLiteDatabase acquireDatabase() {
		if (++openCount == 1) {
			database = helper.getWritableDatabase();
		}
		return database;
	}

	/**
	 * Takes one hold on the shared connection, opening it again after it was closed.
	 */
	public final void open() {
		acquireDatabase();
	}

	/**
	 * Takes one hold on the shared connection and returns it; pair it with close.
	 */
	public final SQLiteDatabase getDatabase() {
		// Returns the connection acquireDatabase hands out; every call adds a hold that needs its
		// own close.
		return acquireDatabase();
	}
}
