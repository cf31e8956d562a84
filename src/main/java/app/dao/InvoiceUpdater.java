/*
 * Saves changes to an existing invoice, matching rows by its current id. The INVOICE row is
 * overwritten with every field. Payments and credits are deleted and rebuilt from the invoice's
 * payment list, and the INVOICE_CLIENT row gets the client's current contact details. When
 * releaseTimes is set, the invoice's times are unlinked and its detail tables emptied before the
 * dao's insertInvoice rebuilds them. The status update runs in both cases. InvoiceTask supplies
 * the daos and context, and the columns written match those InvoiceInserter uses.
 */
package app.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core.TaskRunner;
import app.dao2.InvoiceDao;
import app.dao2.PaymentDao;

import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.Payment;

import java.util.List;

/**
 * Update invoice with all its records.
 */
public final class InvoiceUpdater implements TaskRunner.Task {
    private final InvoiceTask invoices;
    private final Invoice invoice;
    /**
     * True when the invoice's time, expense, mileage and break details must be rebuilt rather than
     * kept.
     */
    private final boolean releaseTimes;
    public InvoiceUpdater(InvoiceTask invoices, Invoice invoice, boolean releaseTimes) {
        this.invoices = invoices;
        this.invoice = invoice;
        this.releaseTimes = releaseTimes;
    }
    @Override
    public void run() {
        InvoiceTask tasks = invoices;
        Invoice invoice = this.invoice;

        InvoiceDao repo = tasks.invoiceDao;
        ContentValues entry = new ContentValues();
        entry.put("invoiceNum", invoice.getInvoiceNum());
        entry.put("profileId", invoice.getProfileId());
        entry.put("clientId", invoice.getClientId());
        entry.put("clientName", invoice.getClientName());
        entry.put("subtotal", invoice.getSubtotal());
        entry.put("taxNum", invoice.getTaxNum());
        entry.put("taxWay", invoice.getTaxWay());
        entry.put("taxAmt1", invoice.getTaxAmt1());
        entry.put("taxName1", invoice.getTaxName1());
        entry.put("taxRate1", invoice.getTaxRate1());
        entry.put("taxAmt2", invoice.getTaxAmt2());
        entry.put("taxName2", invoice.getTaxName2());
        entry.put("taxRate2", invoice.getTaxRate2());
        entry.put("taxAmt3", invoice.getTaxAmt3());
        entry.put("taxName3", invoice.getTaxName3());
        entry.put("taxRate3", invoice.getTaxRate3());
        entry.put("taxIdsHour", invoice.getTaxIdsHour());
        entry.put("taxIdsExpense", invoice.getTaxIdsExpense());
        entry.put("taxIdsMileage", invoice.getTaxIdsMileage());
        entry.put("totalMinute", invoice.getTotalMinute());
        entry.put("paymentTerms", invoice.getPaymentTerms());
        entry.put("discountRate", invoice.getDiscountRate());
        entry.put("discountAmt", invoice.getDiscountAmt());
        entry.put("surchargeRate", invoice.getSurchargeRate());
        entry.put("surchargeAmt", invoice.getSurchargeAmt());
        entry.put("description", invoice.getDescription());
        entry.put("timeTotal", invoice.getTimeTotal());
        entry.put("expenseTotal", invoice.getExpenseTotal());
        entry.put("expenseTaxTotal", invoice.getExpenseTaxTotal());
        entry.put("mileageTotal", invoice.getMileageTotal());
        entry.put("mileage", invoice.getMileage());
        entry.put("mileageTaxTotal", invoice.getMileageTaxTotal());
        entry.put("paid", invoice.getPaid());
        entry.put("due", invoice.getDueAmount());
        entry.put("total", invoice.getTotal());
        entry.put("createDate", invoice.getCreateDate());
        entry.put("dueDate", invoice.getDueDate());
        entry.put("comments", invoice.getComments());
        entry.put("paymentDetail", invoice.getPaymentDetail());
        entry.put("status", invoice.getStatus());
        entry.put("activity", invoice.getActivity());
        entry.put("groupByFirst", String.valueOf(invoice.getGroupByFirst()));
        entry.put("groupBySecond", String.valueOf(invoice.getGroupBySecond()));
        entry.put("reportType", String.valueOf(invoice.getReportType()));
        entry.put("showBreak", invoice.isShowBreak());
        entry.put("showOverTime", invoice.isShowOverTime());
        entry.put("showRate", invoice.isShowRate());
        entry.put("showProject", invoice.isShowProject());
        entry.put("showClient", invoice.isShowClient());
        entry.put("showTag", invoice.isShowTag());
        entry.put("showNote", invoice.isShowNote());
        entry.put("showRemark", invoice.isShowRemark());
        entry.put("showWork", invoice.isShowWork());
        entry.put("showAmount", invoice.isShowAmount());
        entry.put("showTimeInOut", invoice.isShowTimeInOut());
        entry.put("showWorkAdjust", invoice.isShowWorkAdjust());
        entry.put("pdfTitle", invoice.getPdfTitle());
        entry.put("pdfFile", invoice.getPdfFile());
        // The invoice must already have its row id; an id with no INVOICE row changes nothing, and
        // the count returned by update is not checked.
        repo.db.update("INVOICE", entry, "invoiceId=" + invoice.getId(), null);

        long id = invoice.getId();
        PaymentDao repo0 = tasks.paymentDao;
        // Payments and their retainer credits are replaced wholesale: every stored one is deleted, then the current list
        // is inserted. An empty list leaves none.
        repo0.db.delete("INVOICE_PAYMENT", "invoiceId=" + id, null);
        repo0.db.delete("INVOICE_CREDIT", "invoiceId=?", new String[]{String.valueOf(id)});

        // Same id as above; each payment inserted below gets it as its invoice id.
        long insertId = invoice.getId();
        List<Payment> payments = invoice.getPayments();
        PaymentDao repo1 = tasks.paymentDao;
        for (Payment payment : payments) {
            payment.setInvoiceId(insertId);
            repo1.insert(payment);
        }
        // Runs after the INVOICE_CREDIT delete above, on the invoice dao's database.
        app.data.InvoiceDao.addCredits(invoice, tasks.context, repo.db);

        long id0 = invoice.getId();
        Client client = invoice.getClient();
        InvoiceDao repo2 = tasks.invoiceDao;
        entry = new ContentValues();
        // invoiceId is not put here because it is the key that selects the row.
        entry.put("clientId", client.getClientId());
        entry.put("client", client.getName());
        entry.put("addr1", client.getAddress1());
        entry.put("addr2", client.getAddress2());
        entry.put("addr3", client.getAddress3());
        entry.put("phone", client.getPhone());
        entry.put("fax", client.getFax());
        entry.put("web", client.getWeb());
        entry.put("referenceNum", client.getReferenceNum());
        entry.put("email", client.getEmail());
        // update only changes an existing INVOICE_CLIENT row; if none exists for this invoice,
        // nothing is written.
        repo2.db.update("INVOICE_CLIENT", entry, "invoiceId=" + id0, null);

        boolean release = releaseTimes;
        // When false, INVOICE_TIME and the other detail tables keep their rows, and only the
        // status update below runs.
        if (release) {
            long id1 = invoice.getId();
            repo = tasks.invoiceDao;
            // Reset the invoiced times to status 0 and drop the invoice's detail records
            String query = "select timeId from INVOICE_TIME where invoiceId=" + id1;
            SQLiteDatabase db = repo.db;
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    entry = new ContentValues();
                    // Status 0 passes the "status < 2" bound that TimeListLoader loads with, so
                    // released times show up in its results again.
                    entry.put("status", (short) 0);
                    db.update("TIMES", entry, "rowid=" + cursor.getLong(0), null);
                } while(cursor.moveToNext());
            }
            cursor.close();
            db.delete("INVOICE_TIME", "invoiceId=" + id1, null);
            db.delete("INVOICE_TIME_TIME", "invoiceId=" + id1, null);
            db.delete("INVOICE_EXPENSE", "invoiceId=" + id1, null);
            db.delete("INVOICE_MILEAGE", "invoiceId=" + id1, null);
            db.delete("INVOICE_BREAK", "invoiceId=" + id1, null);

            // Runs only after all five detail tables are emptied for this invoice; it is the same
            // call InvoiceInserter makes for a new invoice.
            repo.insertInvoice(invoice);
        }

        // Runs whether or not times were released.
        repo.updateInvoiceStatus(invoice);
    }
}
