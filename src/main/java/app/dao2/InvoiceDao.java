/*
 * Persists invoices as copies of the billed work. insertInvoice copies each time entry, expense,
 * mileage record and break of an invoice into INVOICE_* tables keyed by invoiceId, and links the
 * original TIMES rows through INVOICE_TIME. updateInvoiceStatus and deleteInvoice follow those
 * links back to set or reset the status of the original time entries. getInvoice reads the list
 * fields of one INVOICE row, and updateInvoicePayment rewrites its paid, due and status values.
 */
package app.dao2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseHelper;
import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;

public final class InvoiceDao extends DatabaseHelper {


    /**
     * Unlike the column arrays of the other DAOs here, this one has no rowid alias; the key
     * invoiceId is entry 54 of 59, counted from 0, so anything reading a cursor built from this
     * array must index it by that position.
     */
    public final static String[] invoiceColumns = {
            "invoiceNum",
            "profileId",
            "clientId",
            "clientName",
            "totalMinute",
            "timeTotal",
            "expenseTotal",
            "expenseTaxTotal",
            "mileageTotal",
            "mileage",
            "mileageTaxTotal",
            "subtotal",
            "taxWay",
            "taxNum",
            "taxName1",
            "taxRate1",
            "taxAmt1",
            "taxName2",
            "taxRate2",
            "taxAmt2",
            "taxName3",
            "taxRate3",
            "taxAmt3",
            "taxIdsHour",
            "taxIdsExpense",
            "taxIdsMileage",
            "paid",
            "due",
            "discountRate",
            "discountAmt",
            "total",
            "createDate",
            "dueDate",
            "paymentTerms",
            "comments",
            "status",
            "activity",
            "groupByFirst",
            "groupBySecond",
            "reportType",
            "showBreak",
            "showOverTime",
            "showRate",
            "showProject",
            "showClient",
            "showTag",
            "showNote",
            "showRemark",
            "showWork",
            "showTimeInOut",
            "showWorkAdjust",
            "showAmount",
            "pdfTitle",
            "pdfFile",
            "invoiceId",
            "paymentDetail",
            "description",
            "surchargeRate",
            "surchargeAmt"
    };

    public InvoiceDao(SQLiteDatabase db) {
        super(db);
    }

    /**
     * The INVOICE row with this id, with its list fields only (number, amounts, dates, status, PDF
     * file and client); null when there is none.
     */
    public final Invoice getInvoice(long invoiceId) {
        Invoice invoice = null;
        // Selects 13 columns in a fixed order that the setters below read by index 0 to 12; status
        // and activity are read as shorts.
        Cursor cursor = db.rawQuery("select invoiceId, invoiceNum, total, paid, due, createDate, dueDate, status, activity, pdfTitle, pdfFile, clientId, clientName from invoice where invoiceId=?",
                new String[]{String.valueOf(invoiceId)});
        if (cursor.moveToFirst()) {
            invoice = new Invoice();
            invoice.setId(cursor.getLong(0));
            invoice.setInvoiceNum(cursor.getString(1));
            invoice.setTotal(cursor.getDouble(2));
            invoice.setPaid(cursor.getDouble(3));
            invoice.setDueAmount(cursor.getDouble(4));
            invoice.setCreateDate(cursor.getString(5));
            invoice.setDueDate(cursor.getString(6));
            invoice.setStatus(cursor.getShort(7));
            invoice.setActivity(cursor.getShort(8));
            invoice.setPdfTitle(cursor.getString(9));
            invoice.setPdfFile(cursor.getString(10));
            invoice.setClientId(cursor.getLong(11));
            invoice.setClientName(cursor.getString(12));
        }
        cursor.close();
        return invoice;
    }

    /**
     * Precondition: invoice.getId() must already hold the invoice's id, because every row written
     * here uses it as invoiceId, and this method does not write the INVOICE row itself. It opens
     * no transaction of its own; running it through DaoSession.execute keeps the rows of one
     * invoice in one transaction.
     */
    public final void insertInvoice(Invoice invoice) {
        // First pass: one link row per time entry, which updateInvoiceStatus and deleteInvoice
        // later read to find the original TIMES rows.
        for (Time t : invoice.getTimes()) {
            ContentValues timeValues = new ContentValues();
            timeValues.put("invoiceId", invoice.getId());
            timeValues.put("timeId", t.getId());
            db.insert("INVOICE_TIME", null, timeValues);
        }


        // Second pass over the same list: a copy of each entry's billing fields in
        // INVOICE_TIME_TIME, held apart from the TIMES row.
        for (Time time : invoice.getTimes()) {
            ContentValues timeValues = new ContentValues();
            timeValues.put("invoiceId", invoice.getId());
            timeValues.put("clientName", time.getClientName());
            timeValues.put("projectName", time.getProjectName());
            timeValues.put("project", time.getProjectId());
            timeValues.put("amountPerhour", time.getHourRate());
            timeValues.put("bonusRate", time.getBonusRate());
            // Date and time are joined with one space, so a date "d" and a time "t" give "d t"; a
            // null part becomes the text "null" through string concatenation.
            timeValues.put("date1", time.getDate1() + " " + time.getTime1());
            timeValues.put("date2", time.getDate2() + " " + time.getTime2());
            timeValues.put("breaks", time.getBreaks());
            timeValues.put("working", time.getWorking());
            timeValues.put("overTime", time.getOverTimeHour());
            timeValues.put("overTimeAmount", time.getOverTimeAmount());
            timeValues.put("bonusAmount", time.getBonusAmount());
            timeValues.put("notes", time.getNotes());
            timeValues.put("remark", time.getRemark());
            timeValues.put("amount", time.getAmount());
            timeValues.put("expenseAmount", time.getExpenseAmount());
            timeValues.put("mileageAmount", time.getMileageAmount());
            timeValues.put("mileage", time.getMileage());
            timeValues.put("methodId", time.getRoundMethodId());
            timeValues.put("status", time.getStatus());
            timeValues.put("nonBillable", time.isNonBillable());
            timeValues.put("hasExpense", time.isHasExpense());
            timeValues.put("hasMileage", time.isHasMileage());
            timeValues.put("tagIds", time.getTagIds());
            timeValues.put("workAdjustIds", time.getWorkAdjustIds());

            db.insert("INVOICE_TIME_TIME", null, timeValues);
        }


        // Expenses are copied with the same fields as the EXPENSE table plus invoiceId; their own
        // ids are not stored, only the timeId they belong to.
        for (Expense ex : invoice.getExpenses()) {
            ContentValues values = new ContentValues();
            values.put("invoiceId", invoice.getId());
            values.put("timeId", ex.getTimeId());
            values.put("categoryName", ex.getCategoryName());
            values.put("amount", ex.getAmount());
            values.put("expenseDate", ex.getExpenseDate());
            values.put("expenseTime", ex.getExpenseTime());
            values.put("notes", ex.getNotes());
            values.put("type", ex.getType());
            values.put("amountType", ex.getAmountType());
            values.put("percent", ex.getPercent());
            values.put("unitPrice", ex.getUnitPrice());
            values.put("quantity", ex.getQuantity());
            values.put("taxable", ex.isTaxable());
            values.put("nonBillable", ex.isNonBillable());

            db.insert("INVOICE_EXPENSE", null, values);
        }


        // Each mileage copy carries its timeId, tying it to the time entry it came from.
        for (Mileage m : invoice.getMileages()) {
            ContentValues values = new ContentValues();
            values.put("invoiceId", invoice.getId());
            values.put("timeId", m.getTimeId());
            values.put("mileageDate", m.getMileageDate());
            values.put("mileageTime", m.getMileageTime());
            values.put("mileage", m.getMileage());
            values.put("startMileage", m.getStartMileage());
            values.put("endMileage", m.getEndMileage());
            values.put("rate", m.getRate());
            values.put("amount", m.getAmount());
            values.put("notes", m.getNotes());
            values.put("taxable", m.isTaxable());
            values.put("nonBillable", m.isNonBillable());

            db.insert("INVOICE_MILEAGE", null, values);
        }


        for (TimeBreak b : invoice.getTimeBreaks()) {
            ContentValues values = new ContentValues();
            values.put("invoiceId", invoice.getId());
            values.put("timeId", b.getTimeId());
            values.put("breakDate", b.getBreakDate());
            values.put("startTime", b.getStartTime());
            values.put("endTime", b.getEndTime());
            values.put("duration", b.getDuration());
            values.put("rate", b.getRate());
            values.put("amount", b.getAmount());
            values.put("notes", b.getNotes());
            // The break's hasPaid flag is stored in the paid column.
            values.put("paid", b.isHasPaid());
            db.insert("INVOICE_BREAK", null, values);
        }
    }

    /**
     * Nothing is checked first: an unknown id resets no time entries and deletes no rows.
     */
    public final void deleteInvoice(long id) {
        // Reads the links before they are deleted below; running the deletes first would leave no
        // way to find the time entries to reset.
        String timeSql = "select timeId from INVOICE_TIME where invoiceId=" + id;
        Cursor timeCursor = db.rawQuery(timeSql, null);
        if (timeCursor.moveToFirst()) {
            do {
                ContentValues values = new ContentValues();
                // Every linked time entry gets status 0 whatever its current status, with one
                // update per row.
                values.put("status", (short) 0);
                db.update("TIMES", values, "rowid=" + timeCursor.getLong(0), null);
            } while (timeCursor.moveToNext());
        }
        timeCursor.close();
        // Also clears INVOICE_CLIENT, INVOICE_PAYMENT and INVOICE_CREDIT, which insertInvoice never writes.
        db.delete("INVOICE", "invoiceId=" + id, null);
        db.delete("INVOICE_TIME", "invoiceId=" + id, null);
        db.delete("INVOICE_TIME_TIME", "invoiceId=" + id, null);
        db.delete("INVOICE_EXPENSE", "invoiceId=" + id, null);
        db.delete("INVOICE_MILEAGE", "invoiceId=" + id, null);
        db.delete("INVOICE_BREAK", "invoiceId=" + id, null);
        db.delete("INVOICE_CLIENT", "invoiceId=" + id, null);
        db.delete("INVOICE_PAYMENT", "invoiceId=" + id, null);
        db.delete("INVOICE_CREDIT", "invoiceId=?", new String[]{String.valueOf(id)});
    }


    public final void updateInvoicePayment(Invoice invoice) {
        ContentValues values = new ContentValues();
        values.put("paid", invoice.getPaid());
        values.put("due", invoice.getDueAmount());
        // Only these three columns change; totals, dates and the PDF fields of the row stay as
        // they were.
        values.put("status", invoice.getStatus());

        // Updates no row when no INVOICE row has this id.
        String where = "invoiceId=" + invoice.getId();
        db.update("INVOICE", values, where, null);
    }

    public final void updateInvoiceStatus(Invoice invoice) {
        ContentValues values = new ContentValues();

        // Maps the invoice's status to the value given to its time entries: 1 gives 3, and any
        // other value, 0 or 2 for example, gives 2.
        if (invoice.getStatus() == 1) {
            values.put("status", (short) 3);
        } else {
            values.put("status", (short) 2);
        }

        // Each time entry linked through INVOICE_TIME gets the mapped status, with one update per
        // link.
        String timeSql = "select timeId from INVOICE_TIME where invoiceId=" + invoice.getId();
        Cursor timeCursor = db.rawQuery(timeSql, null);
        if (timeCursor.moveToFirst()) {
            do {
                db.update("TIMES", values, "rowid=" + timeCursor.getLong(0), null);
            } while (timeCursor.moveToNext());
        }

        timeCursor.close();

        // The copied rows of the invoice get the same value in one update; the INVOICE row's own
        // status is left unchanged.
        db.update("INVOICE_TIME_TIME", values, "invoiceId=" + invoice.getId(), null);


    }


}
