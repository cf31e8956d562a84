/*
 * Builds the SQL condition for one picker page, loads the matching entries plus those of the given
 * invoice, restores earlier picks and sorts the entries by date. onLoaded then fills the list, the
 * totals of amount, hours, overtime and breaks, the period label and the project filter row.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.time.R;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.Time;

import java.util.ArrayList;
import java.util.Collections;

import text.NameFormatter;
import app.task.Job;
import app.format.CommonUtils;
import app.format.PeriodHelper;
import app.format.NumberFormatUtils;
import app.timelist.TimeAdapter;
import app.dao.InvoiceTimeLoader;
import app.dao.TimeCalculator;
import app.dao.TimeListLoader;
import app.export.TimeDateComparator;

/**
 * Loader job for TimePickerFragment. loadInBackground stores timeList, periodStart and periodEnd
 * on the fragment, and onLoaded reads them back to fill the views.
 */
public final class TimesheetLoader implements Job {

    public final TimePickerFragment fragment;

    public TimesheetLoader(TimePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void loadInBackground() {
        TimePickerFragment c = fragment;
        // Single quotes in the name are escaped so it stays inside the quoted SQL literal.
        c.filterClause = " and clientName='" + CommonUtils.escapeSingleQuotes(c.client.getName()) + "'";
        Project project = c.activity.project;

        if (project != null) {
            // A project name holding several names separated by ';' becomes an IN list: A;B gives
            // projectName in ('A','B').
            String projectFilter = CommonUtils.escapeSingleQuotes(project.getName()).replace(";", "','");
            c.filterClause += " and projectName in ('" + projectFilter + "')";
        }

        // Period Filter.
        String[] periodArray = PeriodHelper.getPeriodRange(c.activity.periodType, c.periodOffset, c.activity, null, null);
        // Kept on the fragment because onLoaded builds the period label from these two values.
        c.periodStart = periodArray[0];
        c.periodEnd = periodArray[1];

        // Compared as text; with times written as HH:mm, 24:00 sorts after every time of the end
        // day, so the whole last day is included.
        c.filterClause += " and date1>='" + c.periodStart + " 00:00'" + " and date1<='" + c.periodEnd + " 24:00'";
        // The is null test is needed because in SQL a null rateType makes rateType!=3 unknown,
        // which would drop those rows.
        c.filterClause += " and (rateType is null or rateType!=3)";

        // Load the time list
        TimeCalculator dataManager = c.dataManager;
        new TimeListLoader(dataManager, c.filterClause).execute();
        c.timeList = dataManager.times;

        // Load the invoice time list
        if (c.invoiceId > 0) {
            // Entries of the invoice that also match the filter are appended to the list.
            new InvoiceTimeLoader(dataManager, c.invoiceId, c.filterClause).execute();
            c.timeList.addAll(dataManager.times);
        }

        // Picks live in the activity's shared list, and indexOf uses equals, so a freshly loaded
        // entry equal to a picked one gets its flag back.
        for (Time t : (ArrayList<Time>) c.pickedList) {
            int index = c.timeList.indexOf(t);
            if (index > -1) {
                c.timeList.get(index).setPicked(true);
            }
        }

        // Sorting comes after restoring the flags, because the flags are set on the objects, not
        // by position.
        Collections.sort(c.timeList, new TimeDateComparator());
    }

    @Override
    public final void onLoaded() {
        TimePickerFragment c = fragment;
        // Runs first so the all-picked icon matches the restored flags.
        c.updatePickedState();

        ListView listTimesheet = (ListView) c.rootView.findViewById(R.id.listTimesheet);

        // when the time list has no rows, display empty msg
        TextView emptyView = (TextView) c.rootView.findViewById(R.id.emptyView);
        if (c.timeList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            c.allLayout.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            c.allLayout.setVisibility(View.GONE);
        }
        // A new adapter is built on each load, and the fragment keeps it so the click handlers can
        // notify it.
        c.adapter = new TimeAdapter(c.activity, c.timeList);
        listTimesheet.setAdapter(c.adapter);
        listTimesheet.setOnItemClickListener(c);

        // sum the amounts, hours, over time hours and breaks

        double sum = 0;
        int totalHours = 0;
        int otHour = 0;
        int breaks = 0;
        for (Time t : c.timeList) {
            // Each entry adds its time amount plus expense and mileage; amounts of 50, 10 and 5
            // add 65 to the sum.
            double amount = t.getAmount() + t.getExpenseAmount() + t.getMileageAmount();
            sum += amount;
            totalHours += t.getWorking();
            otHour += t.getOverTimeHour();
            breaks += t.getBreaks();
        }

        // Totals are whole numbers, passed with the stored hour format to formatDuration.
        String s = NumberFormatUtils.formatDuration(c.resources, totalHours, c.hourFormat);
        c.hourText.setText(s);

        // display over time hours
        if (otHour > 0) {
            // Shown only for a positive overtime total; otherwise the whole row is hidden, and the
            // break row below follows the same rule.
            c.otLayout.setVisibility(View.VISIBLE);
            s = NumberFormatUtils.formatDuration(c.resources, otHour, c.hourFormat);
            c.otHourText.setText(s);
        } else {
            c.otLayout.setVisibility(View.GONE);
        }


        // display breaks
        if (breaks > 0) {
            c.breakLayout.setVisibility(View.VISIBLE);
            s = NumberFormatUtils.formatDuration(c.resources, breaks, c.hourFormat);
            c.breakText.setText(s);
        } else {
            c.breakLayout.setVisibility(View.GONE);
        }

        // hide the summary row when there are no times
        if (c.timeList.isEmpty()) {
            c.hourText.setVisibility(View.GONE);
            c.amountText.setVisibility(View.GONE);
            c.numberText.setVisibility(View.GONE);
        } else {
            c.hourText.setVisibility(View.VISIBLE);
            c.amountText.setVisibility(View.VISIBLE);
            c.numberText.setVisibility(View.VISIBLE);
            String amount = c.amountFormatter.format(sum);
            c.amountText.setText(amount);

            // Entry count with a leading #, for example #3 for three entries.
            String totalNumber = "#" + c.timeList.size();
            c.numberText.setText(totalNumber);
        }

        // set date range
        c.periodText.setText(PeriodHelper.formatRangeLabel(c.activity, c.activity.periodType, c.periodStart, c.periodEnd));

        // set project filter text.
        String projectName;
        Project project = c.activity.project;
        if (project != null) {
            projectName = project.getName();
        } else {
            projectName = "";
        }
        String title;
        if (!TextUtils.isEmpty(projectName)) {
            // With a project filter, the icon is shown and a tap on the row clears the filter
            // through ClearFilterListener; without one, the row's click listener is removed.
            title = NameFormatter.format(projectName);

            c.filterIcon.setVisibility(View.VISIBLE);
            LinearLayout layoutFilter = (LinearLayout) c.rootView.findViewById(R.id.layoutFilter);
            layoutFilter.setOnClickListener(new ClearFilterListener(c));
        } else {
            title = c.resources.getString(R.string.none);
            c.filterIcon.setVisibility(View.GONE);
            c.rootView.findViewById(R.id.layoutFilter).setOnClickListener(null);
        }
        String filterWith = c.resources.getString(R.string.filterWith);
        // filterWith is a format string that receives either the project title or the none text.
        String filterText = String.format(filterWith, title);
        c.filterText.setText(filterText);
    }
}
