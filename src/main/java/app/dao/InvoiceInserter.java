/*
 * Saves a new invoice and the rows that depend on it in one task run. The invoice's fields are
 * written to INVOICE, and the row id returned by that insert is stored back on the invoice. Every
 * later step keys its rows to that id: the payments, the credits added through the data-layer
 * helper, and an INVOICE_CLIENT row holding the client's contact details. The invoice is then
 * passed to the dao's own insert and status methods. All database work goes through the daos held
 * by the shared InvoiceTask, which also supplies the context.
 */
package app.dao;

import android.content.ContentValues;

import app.core.TaskRunner;
import app.dao2.InvoiceDao;
import app.dao2.PaymentDao;

import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.Payment;

import java.util.List;

/**
 * Insert invoice and supports records to the database.
 */
public final class InvoiceInserter implements TaskRunner.Task {
    /**
     * Supplies the invoice and payment daos and the context; each dao exposes its SQLite database
     * as db.
     */
    private final InvoiceTask invoices;
    /**
     * The invoice to save; its id, and the invoice id of each of its payments, are set during run.
     */
    private final Invoice invoice;
    public InvoiceInserter(InvoiceTask invoices, Invoice invoice) {
        this.invoices = invoices;
        this.invoice = invoice;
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
        // These three values are stored in their String.valueOf form.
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
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails. Whichever value
        // comes back becomes the invoice id used by every step below, so this insert must run
        // first.
        invoice.setId(repo.db.insert("INVOICE", null, entry));
        long insertId = invoice.getId();

        // An empty payment list inserts no payments; each payment gets the new invoice id before
        // it is inserted.
        List<Payment> payments = invoice.getPayments();
        PaymentDao repo0 = tasks.paymentDao;
        for (Payment payment : payments) {
            payment.setInvoiceId(insertId);
            repo0.insert(payment);
        }
        // Runs after the payments are stored, on the same database as the INVOICE insert.
        app.data.InvoiceDao.addCredits(invoice, tasks.context, repo.db);

        long id = invoice.getId();
        // The client's contact fields are stored in INVOICE_CLIENT next to the invoice id, as a
        // row separate from the client's own record.
        Client client = invoice.getClient();
        // Same dao as repo, so the client row goes to the same database.
        InvoiceDao repo1 = tasks.invoiceDao;
        entry = new ContentValues();
        entry.put("invoiceId", id);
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
        repo1.db.insert("INVOICE_CLIENT", null, entry);

        // Called only after the INVOICE row, payments, credits and client row exist, and before
        // the status update.
        repo.insertInvoice(invoice);
        repo.updateInvoiceStatus(invoice);
    }
}
