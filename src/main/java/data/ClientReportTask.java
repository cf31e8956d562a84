package data;

import android.database.Cursor;

import app.data.SettingsRepo;
import app.task.AsyncTaskRunner;

import com.dormevo.time.bean.Report;

import java.util.ArrayList;
import java.util.List;

/**
 * Sums invoice counts and paid amounts per clientName for the INVOICE rows matching a where
 * condition, giving one Report per client.
 */
public final class ClientReportTask implements AsyncTaskRunner.Task<List<Report>> {
    public final SettingsRepo repo;
    public final String condition;

    public ClientReportTask(SettingsRepo repo, String condition) {
        this.repo = repo;
        this.condition = condition;
    }

    @Override
    public final List<Report> call() {
        List<Report> reports = new ArrayList<>();
        // condition is inserted as it stands after "where", so it must be a complete SQL expression.
        String sql = "select clientName, count(clientName) as invoiceCount, sum(paid) as totalPaid from INVOICE where "
                + condition + " GROUP BY clientName ";
        Cursor cursor = repo.settingsDao.db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                Report report = new Report();
                report.setName(cursor.getString(0));
                report.setInvoiceCount(cursor.getInt(1));
                report.setPaidAmount(cursor.getDouble(2));
                reports.add(report);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return reports;
    }
}
