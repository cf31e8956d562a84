package data;

import android.database.Cursor;

import app.data.SettingsRepo;
import app.format.NumberFormatUtils;
import app.task.AsyncTaskRunner;

import com.dormevo.time.bean.Report;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups the INVOICE rows matching a where condition by the month of createDate, giving one Report
 * per month with client and invoice counts, tax and paid totals.
 */
public final class PaidReportTask implements AsyncTaskRunner.Task<List<Report>> {
    public final SettingsRepo repo;
    public final String condition;

    public PaidReportTask(SettingsRepo repo, String condition) {
        this.repo = repo;
        this.condition = condition;
    }

    @Override
    public final List<Report> call() {
        List<Report> reports = new ArrayList<>();
        // condition is inserted as it stands after "where", so it must be a complete SQL expression.
        String sql = "select strftime('%m', createDate) as reportMonth, count(DISTINCT clientId) as clientCount, count(invoiceId) as invoiceCount, sum(taxAmt1+taxAmt2+taxAmt3) as totalTax, sum(paid) as totalPaid from INVOICE where "
                + condition + " GROUP BY reportMonth ";
        Cursor cursor = repo.settingsDao.db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                Report report = new Report();
                // The month text, such as "03", becomes the month number.
                report.setMonth(NumberFormatUtils.parseInt(cursor.getString(0)));
                report.setClientCount(cursor.getInt(1));
                report.setInvoiceCount(cursor.getInt(2));
                report.setTaxAmount(cursor.getDouble(3));
                report.setPaidAmount(cursor.getDouble(4));
                reports.add(report);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return reports;
    }
}
