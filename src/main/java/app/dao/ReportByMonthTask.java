/*
 * Builds a per-month invoice summary over the INVOICE rows that match a caller-supplied condition:
 * distinct clients, invoices, total tax and total paid, stored in InvoiceReportTask.reports.
 * Grouping uses only the month of createDate, so invoices from different years in the same month
 * share one row.
 */
package app.dao;

import android.database.Cursor;

import app.dao2.RecordDao;
import app.core.TaskRunner;
import app.format.NumberFormatUtils;

import com.dormevo.time.bean.Report;

import java.util.ArrayList;
import java.util.List;

public final class ReportByMonthTask implements TaskRunner.Task {
    public final InvoiceReportTask owner;
    public final String condition;
    /**
     * Always empty here; it is appended after the GROUP BY clause.
     */
    public final String suffix;

    public ReportByMonthTask(InvoiceReportTask owner, String condition) {
        this.owner = owner;
        this.condition = condition;
        this.suffix = "";
    }

    @Override
    public final void run() {
        InvoiceReportTask invoiceReportTask = owner;
        String cond = condition;
        String sfx = suffix;

        RecordDao recordDao = invoiceReportTask.reportDao;
        recordDao.getClass();
        List<Report> reports = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        // strftime('%m') yields a two-digit month such as "03". count(DISTINCT clientId) counts
        // each client once per month. The three tax amounts are added per row; if any of them is
        // NULL, that row's total is NULL and sum() skips it.
        sb.append("select strftime('%m', createDate) as reportMonth, count(DISTINCT clientId) as clientCount, count(invoiceId) as invoiceCount, sum(taxAmt1+taxAmt2+taxAmt3) as totalTax, sum(paid) as totalPaid from INVOICE where ");
        sb.append(cond);
        sb.append(" GROUP BY reportMonth ");
        sb.append(sfx);
        String sql = sb.toString();
        Cursor cursor = recordDao.database.rawQuery(sql, null);

        if (cursor.moveToFirst()) {
            do {
                Report report = new Report();
                String monthStr = cursor.getString(0);

                // The two-digit month text, e.g. "03", is turned into an int before it is stored
                // on the report.
                int month = NumberFormatUtils.parseInt(monthStr);
                report.setMonth(month);
                report.setClientCount(cursor.getInt(1));
                report.setInvoiceCount(cursor.getInt(2));
                report.setTaxAmount(cursor.getDouble(3));
                report.setPaidAmount(cursor.getDouble(4));
                reports.add(report);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Replaces the owner's list; it is empty when no invoice matched.
        invoiceReportTask.reports = reports;
    }
}
