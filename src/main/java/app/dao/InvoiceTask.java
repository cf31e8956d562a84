/*
 * Collects the invoice, profile, payment and time DAOs from the shared DaoSession, creating and
 * caching each one there if it is missing. It also holds the invoice that InvoiceLoadTask fills
 * in, and answers two direct queries: a client's credits with their invoices attached, and credit
 * totals per client from INVOICE_CREDIT.
 */
package app.dao;

import android.content.Context;

import app.dao2.DaoSession;
import app.dao2.InvoiceDao;
import app.dao2.PaymentDao;
import app.dao2.ProfileDao;
import app.dao2.TimeRepository;

import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.InvoiceCredit;
import com.dormevo.time.bean.InvoiceRetainer;

import android.database.Cursor;

import app.helper.CreditHelper;
import database.TransactionRunner;

import java.util.ArrayList;
import java.util.List;

public final class InvoiceTask extends BaseDao {
    public final InvoiceDao invoiceDao;
    public final PaymentDao paymentDao;
    public final TimeRepository timeDao;
    public final ProfileDao profileDao;
    public List<Invoice> invoices;
    /**
     * Written by InvoiceLoadTask; null after a load when no INVOICE row matched the id.
     */
    public Invoice invoice;
    /** Runs the invoice writes in one transaction (its methods are static, so no instance is kept). */
    public TransactionRunner runner;

    public InvoiceTask(Context context) {
        super(context);

        DaoSession daoSession;

        daoSession = database;

        InvoiceDao invDao;
        // Each DAO is built only if the session has none yet, and then stored in the session, so
        // every object using the session shares one instance.
        if (daoSession.invoiceDao == null) {
            DaoSession daoSession1 = database;
            InvoiceDao newDao = new InvoiceDao(daoSession1.getDatabase());
            daoSession.invoiceDao = newDao;
        }
        invDao = daoSession.invoiceDao;
        invoiceDao = invDao;

        daoSession = database;

        ProfileDao profDao;
        if (daoSession.profileDao == null) {
            DaoSession daoSession2 = database;
            ProfileDao newDao = new ProfileDao(daoSession2.getDatabase());
            daoSession.profileDao = newDao;
        }
        profDao = daoSession.profileDao;
        profileDao = profDao;

        daoSession = database;

        PaymentDao payDao;
        if (daoSession.paymentDao == null) {
            DaoSession daoSession3 = database;
            PaymentDao newDao = new PaymentDao(daoSession3.getDatabase());
            daoSession.paymentDao = newDao;
        }
        payDao = daoSession.paymentDao;
        paymentDao = payDao;

        daoSession = database;

        TimeRepository timeRepo;
        if (daoSession.timeRepository == null) {
            DaoSession daoSession4 = database;
            TimeRepository newDao = new TimeRepository(daoSession4.getDatabase());
            daoSession.timeRepository = newDao;
        }
        timeRepo = daoSession.timeRepository;
        timeDao = timeRepo;
    }

    /** The credits of one client, newest first, each with the invoice it belongs to. */
    public final List<InvoiceCredit> getCredits(long clientId) {
        // CreditHelper runs on the invoice DAO's db handle, and the list it returns is changed in
        // place.
        List<InvoiceCredit> credits = new CreditHelper(invoiceDao.db).getCreditsByClient(clientId);
        // One getInvoice call per credit, so n credits mean n further invoice lookups.
        for (InvoiceCredit credit : credits) {
            credit.setInvoice(invoiceDao.getInvoice(credit.getInvoiceId()));
        }
        return credits;
    }

    /** Per client with credits: its name and the sum of its credit amounts, by client name. */
    public final List<InvoiceRetainer> getRetainers() {
        List<InvoiceRetainer> retainers = new ArrayList<>();
        // The left join keeps credits whose clientId has no CLIENT row; their name comes back
        // null. COLLATE NOCASE sorts names without regard to case. For example, credits of 50 and
        // 25 for client 3 give one row for client 3 with 75.0.
        Cursor cursor = invoiceDao.db.rawQuery("select c.clientId, cl.client, sum(c.creditAmount) from INVOICE_CREDIT c"
                + " left join CLIENT cl on cl.rowid = c.clientId group by c.clientId order by cl.client COLLATE NOCASE", null);
        if (cursor.moveToFirst()) {
            do {
                InvoiceRetainer retainer = new InvoiceRetainer();
                retainer.setClientId(cursor.getLong(0));
                retainer.setClientName(cursor.getString(1));
                retainer.setRetainerBalance(cursor.getDouble(2));
                retainers.add(retainer);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return retainers;
    }
}
