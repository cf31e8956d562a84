/*
 * Loads one invoice and everything attached to it into the owning InvoiceTask, as a TaskRunner
 * task. run() first reads the INVOICE row and stores the result, or null, in task.invoice, and
 * stops there if there is none. Otherwise it adds the invoice's times, client, payments, profile,
 * expenses, mileages and breaks, in that order, each keyed by the same invoice id. Each expense,
 * mileage entry and break then gets a project name and tag ids copied from its time record, found
 * through the time DAO. Callers read the outcome from task.invoice once run() has returned.
 */
package app.dao;

import android.database.Cursor;

import app.dao2.BreakTable;
import app.dao2.ClientDao;
import app.dao2.ExpenseDao;
import app.dao2.InvoiceDao;
import app.dao2.MileageDao;
import app.dao2.TimeRepository;
import app.core.TaskRunner;
import app.format.NumberFormatUtils;
import app.util.DateCalculator;

import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;
import com.google.android.gms.internal.measurement.e_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each instance loads one fixed invoice; the task and id are set at construction, so running it
 * again reloads the same invoice and overwrites task.invoice and its lists.
 */
public final class InvoiceLoadTask implements TaskRunner.Task {
    /**
     * Owner that supplies the invoice, payment, profile and time DAOs and holds the loaded invoice
     * in its invoice field.
     */
    public final InvoiceTask task;
    /**
     * Key matched against the invoiceId column of INVOICE and of each INVOICE_* detail table.
     */
    public final long invoiceId;

    public InvoiceLoadTask(InvoiceTask task, long invoiceId) {
        this.task = task;
        this.invoiceId = invoiceId;
    }

    /**
     * Runs every query on the calling thread, one after another. The invoice row must load first,
     * because each later step writes into task.invoice.
     */
    @Override
    public final void run() {
        InvoiceTask invoiceTask = task;
        long id = invoiceId;

        InvoiceDao invoiceDao = invoiceTask.invoiceDao;
        // The long id is concatenated directly, e.g. 42 gives " invoiceId=42"; SQLite ignores the
        // leading space.
        String where = " invoiceId=" + id;
        // Each getX index below is the column's position in InvoiceDao.invoiceColumns, so adding,
        // removing or reordering entries there shifts later values into the wrong setters.
        Cursor cursor = invoiceDao.database.query(false, "INVOICE", InvoiceDao.invoiceColumns,
                where, null, null, null, null, null);
        // Stays null when no INVOICE row has this id.
        Invoice invoice = null;
        // Only the first row is read; any further rows with the same id are ignored.
        if (cursor.moveToFirst()) {
            invoice = new Invoice();
            invoice.setInvoiceNum(cursor.getString(0));
            invoice.setProfileId(cursor.getInt(1));
            invoice.setClientId(cursor.getLong(2));
            invoice.setClientName(cursor.getString(3));
            invoice.setTotalMinute(cursor.getInt(4));
            invoice.setTimeTotal(cursor.getDouble(5));
            invoice.setExpenseTotal(cursor.getDouble(6));
            invoice.setExpenseTaxTotal(cursor.getDouble(7));
            invoice.setMileageTotal(cursor.getDouble(8));
            invoice.setMileage(cursor.getDouble(9));
            invoice.setMileageTaxTotal(cursor.getDouble(10));
            invoice.setSubtotal(cursor.getDouble(11));
            invoice.setTaxWay(cursor.getShort(12));
            invoice.setTaxNum(cursor.getString(13));
            invoice.setTaxName1(cursor.getString(14));
            invoice.setTaxRate1(cursor.getDouble(15));
            invoice.setTaxAmt1(cursor.getDouble(16));
            invoice.setTaxName2(cursor.getString(17));
            invoice.setTaxRate2(cursor.getDouble(18));
            invoice.setTaxAmt2(cursor.getDouble(19));
            invoice.setTaxName3(cursor.getString(20));
            invoice.setTaxRate3(cursor.getDouble(21));
            invoice.setTaxAmt3(cursor.getDouble(22));
            invoice.setTaxIdsHour(cursor.getString(23));
            invoice.setTaxIdsExpense(cursor.getString(24));
            invoice.setTaxIdsMileage(cursor.getString(25));
            invoice.setPaid(cursor.getDouble(26));
            invoice.setDueAmount(cursor.getDouble(27));
            invoice.setDiscountRate(cursor.getDouble(28));
            invoice.setDiscountAmt(cursor.getDouble(29));
            invoice.setTotal(cursor.getDouble(30));
            invoice.setCreateDate(cursor.getString(31));
            invoice.setDueDate(cursor.getString(32));
            invoice.setPaymentTerms(cursor.getShort(33));
            invoice.setComments(cursor.getString(34));
            invoice.setStatus(cursor.getShort(35));
            invoice.setActivity(cursor.getShort(36));
            // Enum.valueOf needs the stored text to match a constant name exactly. Any other
            // string throws IllegalArgumentException and a NULL column throws
            // NullPointerException, which ends the whole load.
            invoice.setGroupByFirst(Invoice.GROUP_BY_FIRST.valueOf(cursor.getString(37)));
            invoice.setGroupBySecond(Invoice.GROUP_BY_SECOND.valueOf(cursor.getString(38)));
            invoice.setReportType(Invoice.REPORT_TYPE.valueOf(cursor.getString(39)));
            // Display flags are stored as integers and are turned into booleans one by one through
            // NumberFormatUtils.isNonZero.
            invoice.setShowBreak(NumberFormatUtils.isNonZero(cursor.getInt(40)));
            invoice.setShowOverTime(NumberFormatUtils.isNonZero(cursor.getInt(41)));
            invoice.setShowRate(NumberFormatUtils.isNonZero(cursor.getInt(42)));
            invoice.setShowProject(NumberFormatUtils.isNonZero(cursor.getInt(43)));
            invoice.setShowClient(NumberFormatUtils.isNonZero(cursor.getInt(44)));
            invoice.setShowTag(NumberFormatUtils.isNonZero(cursor.getInt(45)));
            invoice.setShowNote(NumberFormatUtils.isNonZero(cursor.getInt(46)));
            invoice.setShowRemark(NumberFormatUtils.isNonZero(cursor.getInt(47)));
            invoice.setShowWork(NumberFormatUtils.isNonZero(cursor.getInt(48)));
            invoice.setShowTimeInOut(NumberFormatUtils.isNonZero(cursor.getInt(49)));
            invoice.setShowWorkAdjust(NumberFormatUtils.isNonZero(cursor.getInt(50)));
            invoice.setShowAmount(NumberFormatUtils.isNonZero(cursor.getInt(51)));
            invoice.setPdfTitle(cursor.getString(52));
            invoice.setPdfFile(cursor.getString(53));
            // The row id is at index 54 of this projection, not at index 0 as in the detail tables
            // below.
            invoice.setId(cursor.getLong(54));
            invoice.setPaymentDetail(cursor.getString(55));
            invoice.setDescription(cursor.getString(56));
            invoice.setSurchargeRate(cursor.getDouble(57));
            invoice.setSurchargeAmt(cursor.getDouble(58));
        }
        // Closed before the early return, so the cursor is released even when no row was found.
        cursor.close();
        // Overwrites any invoice left from an earlier load, with null when the row is missing, so
        // callers must check task.invoice for null after run().
        invoiceTask.invoice = invoice;
        // Without an invoice there is nothing to attach to, so times, client, payments, profile
        // and the detail lists are not queried.
        if (invoice == null) {
            return;
        }
        InvoiceDao invoiceDao2 = invoiceTask.invoiceDao;
        // getClass() only dereferences the DAO, so a null DAO fails here with NullPointerException
        // before any query runs.
        invoiceDao2.getClass();
        List<Time> times = new ArrayList<>();
        String[] projectionIn = TimeRepository.timeColumns;
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size and
        // remove() on it would throw UnsupportedOperationException. The shared timeColumns array
        // itself is not changed.
        ArrayList<String> projectionList = new ArrayList<>(Arrays.asList(projectionIn));
        // remove(Object) drops the first matching name and does nothing for a name that is absent.
        // After these removals the remaining order must match indexes 0 to 26 read below.
        projectionList.remove("rateType");
        projectionList.remove("flatRate");
        projectionList.remove("holidayRate");
        projectionList.remove("overTimeIdDaily");
        projectionList.remove("overTimeIdWeekly");
        projectionList.remove("overTimeIdBiweekly");
        projectionList.remove("overTimeIdMonthly");
        projectionList.remove("premiumHourIds");
        projectionList.removeAll(Arrays.asList("workAmount", "billableExpense", "billableMileage", "location"));

        // toArray(new String[0]) returns a new array sized to the names that remain.
        String[] projection = projectionList.toArray(new String[0]);
        String where2 = e_2.c("invoiceId=", id);
        // Rows come back in ascending date1 order.
        Cursor cursor2 = invoiceDao2.database.query(false, "INVOICE_TIME_TIME", projection, where2,
                null, null, null, "date1 asc", null);
        if (cursor2.moveToFirst()) {
            do {
                Time time = new Time();
                time.setId(cursor2.getLong(0));
                time.setClientName(cursor2.getString(1));
                time.setProjectId(cursor2.getLong(2));
                time.setProjectName(cursor2.getString(3));
                time.setNotes(cursor2.getString(4));
                time.setRemark(cursor2.getString(5));
                time.setHourRate(cursor2.getDouble(6));
                time.setBonusRate(cursor2.getDouble(7));
                // Start and end are each stored as one date-time string, which DateCalculator
                // splits into separate date and time fields.
                String dateTime1 = cursor2.getString(8);
                String dateTime2 = cursor2.getString(9);
                time.setDate1(DateCalculator.extractDate(dateTime1));
                time.setTime1(DateCalculator.extractTime(dateTime1));
                time.setDate2(DateCalculator.extractDate(dateTime2));
                time.setTime2(DateCalculator.extractTime(dateTime2));
                time.setBreaks(cursor2.getInt(10));
                time.setWorking(cursor2.getInt(11));
                time.setOverTimeHour(cursor2.getInt(12));
                time.setOverTimeAmount(cursor2.getDouble(13));
                time.setBonusAmount(cursor2.getDouble(14));
                time.setAmount(cursor2.getDouble(15));
                time.setExpenseAmount(cursor2.getDouble(16));
                time.setMileageAmount(cursor2.getDouble(17));
                time.setMileage(cursor2.getDouble(18));
                time.setRoundMethodId(cursor2.getInt(19));
                time.setStatus(cursor2.getInt(20));
                // As with the invoice flags, these integer columns become booleans through
                // NumberFormatUtils.isNonZero.
                time.setNonBillable(NumberFormatUtils.isNonZero(cursor2.getInt(21)));
                time.setHasExpense(NumberFormatUtils.isNonZero(cursor2.getInt(22)));
                time.setHasMileage(NumberFormatUtils.isNonZero(cursor2.getInt(23)));
                time.setHasBreak(NumberFormatUtils.isNonZero(cursor2.getInt(24)));
                time.setTagIds(cursor2.getString(25));
                time.setWorkAdjustIds(cursor2.getString(26));
                times.add(time);
            } while (cursor2.moveToNext());
        }
        cursor2.close();
        // An invoice with no time rows gets an empty list, not null.
        Invoice invoice2 = invoiceTask.invoice;
        invoice2.setTimes(times);

        InvoiceDao invoiceDao3 = invoiceTask.invoiceDao;
        invoiceDao3.getClass();
        // Copied for the same reason as the time columns: the fixed-size list from Arrays.asList
        // cannot have entries removed. Indexes 0 to 9 read below depend on the order that remains.
        List<String> list2 = new ArrayList<>(Arrays.asList(ClientDao.clientColumns));
        list2.remove("color");
        list2.remove("archive");
        list2.remove("description");
        String[] projection2 = list2.toArray(new String[0]);
        String where3 = e_2.c("invoiceId=", id);
        Cursor cursor3 = invoiceDao3.database.query(false, "INVOICE_CLIENT", projection2, where3, 
                null, null, null, null, null);
        // Left null, and stored on the invoice as null, when the invoice has no INVOICE_CLIENT
        // row.
        Client client = null;
        if (cursor3.moveToFirst()) {
            client = new Client();
            client.setId(cursor3.getLong(0));
            client.setName(cursor3.getString(1));
            client.setAddress1(cursor3.getString(2));
            client.setAddress2(cursor3.getString(3));
            client.setAddress3(cursor3.getString(4));
            client.setPhone(cursor3.getString(5));
            client.setFax(cursor3.getString(6));
            client.setWeb(cursor3.getString(7));
            client.setReferenceNum(cursor3.getString(8));
            client.setEmail(cursor3.getString(9));
        }
        cursor3.close();
        Invoice invoice3 = invoiceTask.invoice;
        invoice3.setClient(client);

        // Payments come from PaymentDao rather than from a query here, and the returned list is
        // stored as it is.
        invoiceTask.invoice.setPayments(invoiceTask.paymentDao.listByInvoiceId(id));
        // With a profile id of 0 no profile is looked up, and the invoice's profile is left as it
        // was.
        if (invoiceTask.invoice.getProfileId() != 0L) {
            Invoice invoice4 = invoiceTask.invoice;
            long profileId = invoice4.getProfileId();
            invoice4.setProfile(invoiceTask.profileDao.findById(profileId));
        }

        InvoiceDao invoiceDao4 = invoiceTask.invoiceDao;
        invoiceDao4.getClass();
        List<Expense> expenses = new ArrayList<>();
        String where4 = e_2.c("invoiceId=", id);
        // Indexes 0 to 13 below follow the order of ExpenseDao.expenseColumns.
        String[] projection4 = ExpenseDao.expenseColumns;
        // Sorted ascending by date, then by time within a date.
        String sortOrder = "expenseDate, expenseTime";
        Cursor cursor4 = invoiceDao4.database.query(false, "INVOICE_EXPENSE", projection4, where4, 
                null, null, null, sortOrder, null);

        if (cursor4.moveToFirst()) {
            do {
                Expense expense = new Expense();
                expense.setId(cursor4.getLong(0));
                expense.setTimeId(cursor4.getLong(1));
                expense.setCategoryName(cursor4.getString(2));
                expense.setAmount(cursor4.getFloat(3));
                expense.setExpenseDate(cursor4.getString(4));
                expense.setExpenseTime(cursor4.getString(5));
                expense.setNotes(cursor4.getString(6));
                expense.setType(cursor4.getInt(7));
                expense.setAmountType(cursor4.getInt(8));
                expense.setPercent(cursor4.getFloat(9));
                expense.setUnitPrice(cursor4.getFloat(10));
                expense.setQuantity(cursor4.getFloat(11));
                expense.setTaxable(NumberFormatUtils.isNonZero(cursor4.getInt(12)));
                expense.setNonBillable(NumberFormatUtils.isNonZero(cursor4.getInt(13)));
                expenses.add(expense);
            } while (cursor4.moveToNext());
        }
        cursor4.close();

        // Each expense costs one more lookup, so n expenses mean n findById calls.
        for (Expense expense : expenses) {
            long projectId = expense.getTimeId();
            // Looks up the time record by the expense's timeId.
            Time time = invoiceTask.timeDao.findById(projectId);
            if (time != null) {
                expense.setProjectName(time.getProjectName());
                expense.setTagIds(time.getTagIds());
            } else {
                // When no time record is found, the project name becomes an empty string rather
                // than null, and the tag ids are left unset.
                expense.setProjectName("");
            }
        }
        // Set after the loop, so the stored list already carries project names and tag ids.
        invoiceTask.invoice.setExpenses(expenses);

        InvoiceDao invoiceDao5 = invoiceTask.invoiceDao;
        invoiceDao5.getClass();
        List<Mileage> mileages = new ArrayList<>();
        String where5 = e_2.c("invoiceId=", id);
        // Indexes 0 to 11 below follow MileageDao.columns.
        String[] columns = MileageDao.columns;
        // Ascending by mileage date, then by time.
        String sortOrder5 = "mileageDate, mileageTime";
        Cursor cursor5 = invoiceDao5.database.query(false, "INVOICE_MILEAGE", columns, where5, 
                null, null, null, sortOrder5, null);
        if (cursor5.moveToFirst()) {
            do {
                Mileage mileage = new Mileage();
                mileage.setId(cursor5.getLong(0));
                mileage.setTimeId(cursor5.getLong(1));
                mileage.setMileageDate(cursor5.getString(2));
                mileage.setMileageTime(cursor5.getString(3));
                mileage.setStartMileage(cursor5.getDouble(4));
                mileage.setEndMileage(cursor5.getDouble(5));
                mileage.setMileage(cursor5.getDouble(6));
                mileage.setRate(cursor5.getDouble(7));
                mileage.setAmount(cursor5.getDouble(8));
                mileage.setNotes(cursor5.getString(9));
                mileage.setTaxable(NumberFormatUtils.isNonZero(cursor5.getInt(10)));
                mileage.setNonBillable(NumberFormatUtils.isNonZero(cursor5.getInt(11)));
                mileages.add(mileage);
            } while (cursor5.moveToNext());
        }
        cursor5.close();

        // Same enrichment as for expenses: one findById per mileage entry, keyed by its timeId.
        for (Mileage mileage : mileages) {
            long projectId = mileage.getTimeId();
            Time time = invoiceTask.timeDao.findById(projectId);
            if (time != null) {
                mileage.setProjectName(time.getProjectName());
                mileage.setTagIds(time.getTagIds());
            } else {
                // A missing time record gives an empty project name and no tag ids.
                mileage.setProjectName("");
            }
        }
        invoiceTask.invoice.setMileages(mileages);

        InvoiceDao invoiceDao6 = invoiceTask.invoiceDao;
        invoiceDao6.getClass();
        List<TimeBreak> timeBreaks = new ArrayList<>();
        String where6 = e_2.c("invoiceId=", id);
        // Indexes 0 to 9 below follow BreakTable.columns.
        String[] projection6 = BreakTable.columns;
        // Breaks are ordered by date, then by start time.
        String sortOrder6 = "breakDate, startTime";
        Cursor cursor6 = invoiceDao6.database.query(false, "INVOICE_BREAK", projection6, where6, 
                null, null, null, sortOrder6, null);
        if (cursor6.moveToFirst()) {
            do {
                TimeBreak timeBreak = new TimeBreak();
                timeBreak.setId(cursor6.getLong(0));
                timeBreak.setTimeId(cursor6.getLong(1));
                timeBreak.setBreakDate(cursor6.getString(2));
                timeBreak.setStartTime(cursor6.getString(3));
                timeBreak.setEndTime(cursor6.getString(4));
                timeBreak.setDuration(cursor6.getInt(5));
                timeBreak.setRate(cursor6.getDouble(6));
                timeBreak.setAmount(cursor6.getDouble(7));
                timeBreak.setNotes(cursor6.getString(8));
                timeBreak.setHasPaid(NumberFormatUtils.isNonZero(cursor6.getInt(9)));
                timeBreaks.add(timeBreak);
            } while (cursor6.moveToNext());
        }
        cursor6.close();

        // Same per-entry time lookup as above, copying the project name and tag ids from each
        // break's time record.
        for (TimeBreak timeBreak : timeBreaks) {
            long projectId = timeBreak.getTimeId();
            Time time = invoiceTask.timeDao.findById(projectId);
            if (time != null) {
                timeBreak.setProjectName(time.getProjectName());
                timeBreak.setTagIds(time.getTagIds());
            } else {
                timeBreak.setProjectName("");
            }
        }
        // The last write into the invoice; only after this step are all of its lists filled.
        invoiceTask.invoice.setTimeBreaks(timeBreaks);
    }
}
