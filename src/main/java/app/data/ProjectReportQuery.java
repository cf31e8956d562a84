/*
 * Builds per-project totals for one client. Every project of the client is left-joined to that
 * client's TIMES rows and grouped per project. Each result row becomes a Report holding the name,
 * amount, hours, color and archive flag, with the highest amount first.
 */
package app.data;

import ads_mobile_sdk.f90;
import ads_mobile_sdk.u3_2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.time.bean.Report;

import base.BaseDao;

import java.util.ArrayList;

public final class ProjectReportQuery implements app.task.AsyncTaskRunner.Query {
    public final ReportRepo owner;
    public final long clientId;

    public ProjectReportQuery(ReportRepo reportRepo, long clientId) {
        this.owner = reportRepo;
        this.clientId = clientId;
    }

    @Override
    public final Object run() {
        BaseDao reportDao = this.owner.reportDao;
        ArrayList arrayList = new ArrayList();
        long clientId = this.clientId;
        // The LEFT JOIN keeps projects that have no time rows, and COALESCE turns their null sums
        // into 0, so such a project is listed with amount 0 and 0 hours. clientId is passed twice,
        // once for the join condition and once for the where clause.
        String sql = f90.c(u3_2.a("select project.name, COALESCE(sum(workAmount+billableExpense+billableMileage),0) as totalAmount, COALESCE(sum(working+overTime),0) as totalHour, color, archive from PROJECT project LEFT JOIN TIMES times on times.project=project.rowid and times.clientId=",
                " where project.clientId=", clientId), clientId, " GROUP BY project.rowId order by totalAmount desc");
        Cursor cursorRawQuery = ((SQLiteDatabase) reportDao.database).rawQuery(sql, null);
        if (cursorRawQuery.moveToFirst()) {
            do {
                Report report = new Report();
                report.setName(cursorRawQuery.getString(0));
                report.setAmount(cursorRawQuery.getDouble(1));
                // getInt truncates the summed hours, so 7.5 reads as 7.
                report.setHour(cursorRawQuery.getInt(2));
                report.setColor(cursorRawQuery.getInt(3));
                report.setArchive(cursorRawQuery.getInt(4) != 0);
                arrayList.add(report);
            } while (cursorRawQuery.moveToNext());
        }
        cursorRawQuery.close();
        return arrayList;
    }
}
