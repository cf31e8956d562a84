/*
 * Builds a per-client invoice summary (client name, invoice count and total paid) over the INVOICE
 * rows that match a caller-supplied condition, and stores it in InvoiceReportTask.reports.
 */
package app.dao;

import android.database.Cursor;

import app.dao2.RecordDao;
import app.core.TaskRunner;

import com.dormevo.time.bean.Report;

import java.util.ArrayList;
import java.util.List;

public final class ReportByClientTask implements TaskRunner.Task {
    public final InvoiceReportTask owner;
    /**
     * Raw SQL placed right after WHERE; it must be a complete boolean expression. For example,
     * "status=1" gives "... from INVOICE where status=1 GROUP BY clientName ".
     */
    public final String condition;
    /**
     * Always empty here; it is appended after the GROUP BY clause.
     */
    public final String suffix;

    public ReportByClientTask(InvoiceReportTask owner, String condition) {
        this.owner = owner;
        this.condition = condition;
        this.suffix = "";
    }

    @Override
    public final void run() {
        InvoiceReportTask owner = this.owner;
        String condition = this.condition;
        String suffix = this.suffix;

        RecordDao recordDao = owner.reportDao;
        recordDao.getClass();
        List<Report> reports = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        sb.append("select clientName, count(clientName) as invoiceCount, sum(paid) as totalPaid from INVOICE where ");
        sb.append(condition);
        sb.append(" GROUP BY clientName ");
        sb.append(suffix);
        String sql = sb.toString();

        Cursor cursor = recordDao.database.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                Report report = new Report();
                report.setName(cursor.getString(0));
                // count(clientName) skips NULLs, so the group of invoices with a NULL client name
                // reports a count of 0.
                report.setInvoiceCount(cursor.getInt(1));
                report.setPaidAmount(cursor.getDouble(2));
                reports.add(report);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Replaces the owner's list; it is empty when no invoice matched.
        owner.reports = reports;
    }
}
