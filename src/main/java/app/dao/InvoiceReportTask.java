/*
 * Holds the RecordDao and the latest report list; ReportByClientTask and ReportByMonthTask query
 * through reportDao and write their results into reports.
 */
package app.dao;

import com.dormevo.time.InvoiceReportActivity;
import com.dormevo.time.bean.Report;

import java.util.List;

import app.dao2.DaoSession;
import app.dao2.RecordDao;

public final class InvoiceReportTask extends BaseDao {
    public final RecordDao reportDao;
    public List<Report> reports;

    public InvoiceReportTask(InvoiceReportActivity context) {
        super(context);

        RecordDao dao;
        DaoSession daoSession = database;

        RecordDao newDao;
        // Creates the RecordDao once per DaoSession and caches it there, so later objects sharing
        // that session reuse it.
        if (daoSession.recordDao == null) {
            DaoSession daoSession1 = database;
            newDao = new RecordDao(daoSession1.getDatabase());
            daoSession.recordDao = newDao;
        }
        dao = daoSession.recordDao;
        reportDao = dao;
    }
}
