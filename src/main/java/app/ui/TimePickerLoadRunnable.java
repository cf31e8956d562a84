/*
 * Loads the times a fragment can pick for its client and period, marks those already selected,
 * sorts them and posts TimePickerUpdateRunnable to the main looper to refresh the screen. It
 * writes startDate, endDate and times on the fragment before that post.
 */
package app.ui;

import ads_mobile_sdk.a1_2;
import ads_mobile_sdk.m4_2;
import ads_mobile_sdk.rv0;

import android.os.Handler;
import android.os.Looper;

import app.data.InvoiceTimesQuery;
import app.data.TimeRepository;
import app.data.TimesQuery;
import app.dao.TimeCalculator;
import app.punch.TimeDateComparator;

import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.Time;
import com.dormevo.time.view.TimePickerFragment;

import app.db.DatabaseHelper;
import app.format.PeriodHelper;
import util.SqlUtil;

import java.util.Collections;
import java.util.List;

public final class TimePickerLoadRunnable implements Runnable {
    public final TimePickerFragment fragment;

    public TimePickerLoadRunnable(TimePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        TimePickerFragment fragment = this.fragment;
        String filter = " and clientName='" + SqlUtil.escape(fragment.client.getName()) + "'";
        Project project = fragment.activity.project;
        if (project != null) {
            String name = project.getName();
            // A project name can hold several names split by ';', which become an IN list: "A;B"
            // turns into ('A','B').
            filter = rv0.b(filter, " and projectName in ('").append(SqlUtil.escape(name).replace(";", "','")).append("')").toString();
        }

        String[] bounds = PeriodHelper.getDateRange(fragment.activity, fragment.periodType, fragment.pageOffset, null, null);
        fragment.startDate = bounds[0];
        fragment.endDate = bounds[1];

        StringBuilder whereClause = rv0.b(filter, " and date1>='").append(fragment.startDate).append(" 00:00' and date1<='");
        // Among the literals, " 24:00" as the upper time lets every HH:mm time on the end date
        // compare lower, and the rateType part keeps rows with a null rateType as well as any
        // value but 3.
        String finalClause = m4_2.a(a1_2.c(whereClause, fragment.endDate, " 24:00'"), " and (rateType is null or rateType!=3)");
        TimeRepository repo = fragment.helper;
        List<Time> times = (List<Time>) DatabaseHelper.execute(new TimesQuery(repo, finalClause));
        fragment.times = times;

        long invoiceId = fragment.invoiceId;
        // Times tied to an existing invoice, found with the same clause, are added when invoiceId
        // is above 0.
        if (invoiceId > 0L) {
            TimeCalculator repo2 = new TimeCalculator(fragment.activity);
            times.addAll((List<Time>) DatabaseHelper.execute(new InvoiceTimesQuery(repo2, invoiceId, finalClause)));
        }

        // Mark already-picked times
        List<Time> selected = fragment.selectedTimes;
        for (Time selTime : selected) {
            // Matching relies on Time.equals; selected times absent from the loaded list are
            // skipped.
            int idx = fragment.times.indexOf(selTime);
            if (idx > -1) {
                fragment.times.get(idx).setPicked(true);
            }
        }

        Collections.sort(fragment.times, new TimeDateComparator());
        new Handler(Looper.getMainLooper()).post(new TimePickerUpdateRunnable(0, fragment));
    }
}
