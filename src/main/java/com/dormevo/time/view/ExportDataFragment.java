/*
 * Lets the user choose an export's date range, its status, billing, client, project, expense and
 * tag filters, and the report title and file name, then loads the matching records into the host
 * activity. onAttach stores the host, and onCreate restores dates and report names. onCreateView
 * wires the clickable views to onClick. onActivityCreated builds the data loaders, fills the
 * labels from the shared filter and calls updateRecords. updateRecords loads time entries in the
 * order the grouping option needs, keeps them by billing, then loads expenses, mileages and breaks
 * for them. Date picks rerun it directly; other dialogs get listener objects built with this
 * fragment.
 */
package com.dormevo.time.view;

import ads_mobile_sdk.v00;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevo.nonsync.bean.Field;
import com.dormevo.nonsync.bean.Tag;
import com.dormevo.time.ExportEmailActivity;
import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.dormevo.time.bean.TimeExport;
import com.dormevo.time.bean.TimeBreak;
import com.dormevo.time.bean.FilterList;
import com.dormevo.time.bean.Time;
import app.format.DatePickerHelper;

import app.format.DateFormatter;

import app.data.ClientDao;
import app.data.ClientRepo;
import app.data.ExpenseCategoryDataStore;
import app.data.ExpenseCategoryFieldLoader;
import app.data.ExpenseLoader;
import app.data.ExpenseRepo;
import app.data.TimeBreakListQuery;
import app.data.TimeBreakRepository;
import app.data.TimeMileagesQuery;
import app.dao.ProjectService;
import app.export.ReportUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import dialog.BillableSelectListener;
import dialog.ClientSelectListener;
import dialog.ExpenseSelectListener;
import dialog.ProjectSelectListener;
import dialog.ReportFileNameListener;
import dialog.ReportTitleListener;
import dialog.StatusSelectListener;
import dialog.TagSelectListener;

import app.format.Analytics;

import app.dialog.ValidatedInputDialog;
import app.ui.FieldSelectDialog;
import app.ui.TagSelectDialog;
import dialog.ReportFileNameDialog;
import dialogs.MultiSelectDialog;

import app.task.AsyncTaskRunner;

import app.tag.TagChipsHelper;

/**
 * Fragment for choosing the filter and report options of a data export.
 */
public class ExportDataFragment extends AppFragment implements View.OnClickListener {

    /**
     * Host cast in onAttach; updateRecords writes times, expenses and mileages into it, so a host
     * of any other type fails at that cast with ClassCastException.
     */
    public ExportEmailActivity activity;

    /**
     * Bounds of the export, set from arguments or saved state and replaced by the date pickers;
     * both feed the selection id and the default file name, and stay null when neither source
     * supplies them.
     */
    public String dateStart;
    public String dateEnd;

    public TextView fromDateButton;
    public TextView toDateButton;
    public TextView statusButton;
    public TextView billingButton;
    public TextView clientButton;
    public TextView projectButton;
    public TextView expenseButton;
    public TextView tagButton;

    public TextView reportTitleView;
    /**
     * Kept across recreation through onSaveInstanceState and given a default in onActivityCreated
     * when empty.
     */
    public String reportTitle;
    public TextView reportFileNameView;
    public String reportFileName;
    /**
     * Shows how many time entries were kept by the last updateRecords call.
     */
    public TextView recordNumView;

    /**
     * Read from dbHelper in onActivityCreated; labels, dialogs and the billing split in
     * updateRecords all read it, so it must be set before updateRecords runs.
     */
    public FilterList filter;

    public ProjectService projectLoader;
    public ClientDao clientLoader;
    public ExpenseCategoryDataStore expenseLoader;
    // The host has no repositories for these, so the fragment keeps its own.
    public ExpenseRepo expenseRepository;
    public ClientRepo mileageRepository;
    public TimeBreakRepository timeBreakRepository;
    // The host exports no break records, so the loaded breaks are kept here.
    public List<TimeBreak> timeBreakList;
    /**
     * Tags from FinanceApp.instance, used to turn the filter's tag ids into names and to list the
     * choices in the tag dialog.
     */
    public Map<String, Tag> tagMap;
    /**
     * Labels from R.array.timeStatus, used to describe the current status selection.
     */
    public String[] statusNames;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so activity is set for every later callback.
        activity = (ExportEmailActivity) context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments give the first dates; saved state is read afterwards and wins, so a recreated
        // fragment keeps dates the user picked.
        Bundle args = getArguments();
        if (args != null) {
            dateStart = args.getString("dateStart");
            dateEnd = args.getString("dateEnd");
        }

        if (savedInstanceState != null) {
            dateStart = savedInstanceState.getString("dateStart");
            dateEnd = savedInstanceState.getString("dateEnd");
            // Title and file name come only from saved state; on first creation they stay null and
            // get defaults in onActivityCreated.
            reportTitle = savedInstanceState.getString("reportTitle");
            reportFileName = savedInstanceState.getString("reportFileName");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment framework adds the returned view to
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_export_data, container, false);
        recordNumView = (TextView) rootView.findViewById(R.id.tvRecordNum);

        fromDateButton = (TextView) rootView.findViewById(R.id.btnFromDate);
        fromDateButton.setOnClickListener(this);

        toDateButton = (TextView) rootView.findViewById(R.id.btnToDate);
        toDateButton.setOnClickListener(this);

        statusButton = (TextView) rootView.findViewById(R.id.btnStatus);
        statusButton.setOnClickListener(this);

        billingButton = (TextView) rootView.findViewById(R.id.btnBilling);
        billingButton.setOnClickListener(this);

        projectButton = (TextView) rootView.findViewById(R.id.btnProject);
        projectButton.setOnClickListener(this);

        clientButton = (TextView) rootView.findViewById(R.id.btnClient);
        clientButton.setOnClickListener(this);

        expenseButton = (TextView) rootView.findViewById(R.id.btnExpense);
        expenseButton.setOnClickListener(this);

        tagButton = (TextView) rootView.findViewById(R.id.btnTag);
        tagButton.setOnClickListener(this);

        reportTitleView = (TextView) rootView.findViewById(R.id.tvReportTitle);
        reportFileNameView = (TextView) rootView.findViewById(R.id.tvReportFileName);
        reportTitleView.setOnClickListener(this);
        reportFileNameView.setOnClickListener(this);

        // The expense button is hidden here, although onActivityCreated still sets its label and
        // its onClick branch stays in place.
        expenseButton.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loaders are built here rather than in onCreateView because they take the attached host
        // as context.
        filter = dbHelper.getFilter();
        clientLoader = new ClientDao(activity);
        projectLoader = new ProjectService(activity);
        expenseLoader = new ExpenseCategoryDataStore(activity);
        expenseRepository = new ExpenseRepo(activity);
        mileageRepository = new ClientRepo(activity);
        timeBreakRepository = new TimeBreakRepository(activity);
        statusNames = resources.getStringArray(R.array.timeStatus);
        tagMap = FinanceApp.instance.getTags();

        //set date filter button.
        if (dateStart != null && dateEnd != null) {
            // Dates are shown only when both ends are known; otherwise the buttons keep their
            // layout text.
            fromDateButton.setText(DateFormatter.format(dateStart, currencyCode));
            toDateButton.setText(DateFormatter.format(dateEnd, currencyCode));
        }

        //set client names of filter
        if (!TextUtils.isEmpty(filter.getClientNames())) {
            // Stored names are separated by semicolons, so "A;B" is shown as "A, B".
            clientButton.setText(filter.getClientNames().replace(";", ", "));
        }
        //set project names of filter
        if (!TextUtils.isEmpty(filter.getProjectNames())) {
            projectButton.setText(filter.getProjectNames().replace(";", ", "));
        }
        //set expense names of filter
        if (!TextUtils.isEmpty(filter.getExpenseNames())) {
            // Expense names are shown as stored, without the semicolon replacement.
            expenseButton.setText(filter.getExpenseNames());
        }
        //set tag button
        if (!TextUtils.isEmpty(filter.getTagIds())) {
            String s = TagChipsHelper.getTagNames(tagMap, filter.getTagIds());
            // When the helper returns an empty string for the filter's ids, the generic tag label
            // is shown instead.
            if (TextUtils.isEmpty(s)) {
                s = resources.getString(R.string.lbTag);
            }
            tagButton.setText(s);
        }

        //set status button
        String statusName = ReportUtils.describeStatus(activity, statusNames,
                filter.isOpen(), filter.isFollowUp(), filter.isInvoiced(), filter.isPaid());
        // The billing label after this uses the general text when both flags are set, the
        // non-billable text when only that one is set, and the billable text in every other case,
        // including neither set.
        statusButton.setText(statusName);

        //set billable button
        billingButton.setText(filter.isBillable() && filter.isNonBillable() ? R.string.lbBilling :
                (filter.isNonBillable() ? R.string.lbNonBillable : R.string.lbBillable));

        //set report title
        if (TextUtils.isEmpty(reportTitle)) {
            // Title falls back to the saved preference, then to the app name, " - " and the report
            // word, so it is never empty when shown.
            reportTitle = settings.sharedPreferences.getString("prefReportTitle", "");
        }
        if (TextUtils.isEmpty(reportTitle)) {
            reportTitle = resources.getString(R.string.app_name)
                    + " - " + resources.getString(R.string.report);
        }
        reportTitleView.setText(reportTitle);

        //set report file name.
        if (TextUtils.isEmpty(reportFileName)) {
            // The default joins app name and both dates, then removes every non-word character;
            // app name "X Y" with dates "1-2" and "3-4" gives "X Y_1-2_3-4", which becomes
            // "XY_12_34".
            reportFileName = (resources.getString(R.string.app_name)
                    + "_" + dateStart + "_" + dateEnd).replaceAll("[\\W]", "");
        } else {
            // A restored name is cleaned the same way, so only letters, digits and underscores
            // reach the view.
            reportFileName = reportFileName.replaceAll("[\\W]", "");
        }
        reportFileNameView.setText(reportFileName);
        // Runs after the labels are set, so the count matches the filter just shown.
        updateRecords();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // The filter is not saved here; it is read again from dbHelper in onActivityCreated.
        bundle.putString("dateStart", dateStart);
        bundle.putString("dateEnd", dateEnd);
        bundle.putString("reportTitle", reportTitle);
        bundle.putString("reportFileName", reportFileName);
    }

    public final void updateRecords() {
        // The selection id is built from the filter and both dates and passed to loadTimes; the
        // billing choice is applied afterwards in memory.
        String timeSelectionId = v00.
                q(filter, dateStart, dateEnd);
        boolean billingAll = filter.isBillingAll();
        boolean billable = filter.isBillable();
        // Grouping picks the order: NONE uses the time list sort preferences, DATE and WEEK keep
        // plain date1, and the other groups order by their own column.
        TimeExport.GROUP_BY groupByFirst = activity.reportBuilder.options.getGroupByFirst();
        String orderBy = "date1";
        String nonBillableWhere = null;
        if (groupByFirst == TimeExport.GROUP_BY.NONE) {
            //no grouping: use the sort order chosen in the time list
            int sortType = activity.preferences.getInt("prefTimeSortType", 0);
            // Sort type 0 sorts by date, 1 by project, 2 by amount and 3 by client, each flag
            // choosing descending when true; ties fall back to newest date first, and any other
            // type keeps plain date1.
            if (sortType == 0) {
                orderBy = activity.preferences.getBoolean("prefTimeSortDate", false) ? "date1 desc" : "date1 asc";
            } else if (sortType == 2) {
                orderBy = activity.preferences.getBoolean("prefTimeSortAmount", false)
                        ? "amount desc, date1 desc" : "amount asc, date1 desc";
            } else if (sortType == 3) {
                orderBy = activity.preferences.getBoolean("prefTimeSortClient", false)
                        ? "clientName desc, date1 desc" : "clientName asc, date1 desc";
            } else if (sortType == 1) {
                orderBy = activity.preferences.getBoolean("prefTimeSortProject", false)
                        ? "projectName desc, date1 desc" : "projectName asc, date1 desc";
            }
        } else if (groupByFirst != TimeExport.GROUP_BY.DATE
                && groupByFirst != TimeExport.GROUP_BY.WEEK) {
            // A grouping not named here gives a null order.
            orderBy = groupByFirst == TimeExport.GROUP_BY.STATUS ? "status"
                    : groupByFirst == TimeExport.GROUP_BY.TAG ? "tagIds"
                    : groupByFirst == TimeExport.GROUP_BY.PROJECT ? "projectName"
                    : groupByFirst == TimeExport.GROUP_BY.CLIENT ? "clientName" : null;
        }

        // A fresh list replaces the host's previous one, so repeated calls never add to older
        // results.
        activity.times = new ArrayList<>();
        List<Time> times = activity.timeManager.loadTimes(timeSelectionId, orderBy);
        // With billingAll every loaded entry is kept; otherwise billable keeps entries not marked
        // non-billable, and its absence keeps only non-billable ones. With entry A billable and B
        // non-billable, billable set keeps only A.
        if (billingAll) {
            activity.times.addAll(times);
        } else {
            for (Time time : times) {
                if (billable) {
                    if (!time.isNonBillable()) {
                        activity.times.add(time);
                    }
                    continue;
                }
                if (time.isNonBillable()) {
                    activity.times.add(time);
                }
            }
        }
        if (!billingAll) {
            // The same split goes to the expense and mileage loaders as a where clause; billable
            // gives "nonbillable = 0", otherwise "nonbillable = 1".
            nonBillableWhere = "nonbillable = " + (billable ? 0 : 1);
        }

        // The expense, mileage and break loaders receive the full loaded times list, not the kept
        // subset; each result from AsyncTaskRunner.execute is used at once and cast to a raw List.
        activity.expenses = (List) AsyncTaskRunner.execute(
                new ExpenseLoader(expenseRepository, times, nonBillableWhere));
        activity.mileages = (List) AsyncTaskRunner.execute(
                new TimeMileagesQuery(mileageRepository, times, nonBillableWhere));
        timeBreakList = (List) AsyncTaskRunner.execute(
                new TimeBreakListQuery(timeBreakRepository, times));

        // The count is written on this fragment's view. Only time entries are counted.
        ExportDataFragment fragment = this;
        if (fragment != null) {
            // recordNum is used as a format string with the number of kept time entries.
            int size = activity.times.size();
            String format = fragment.resources.getString(R.string.recordNum);
            fragment.recordNumView.setText(String.format(format, size));
        }
    }

    @Override
    public final void onClick(View v) {
        // Each click logs the clicked view's resource name, passed twice.
        Analytics.logContentSelected("onClick", resources.getResourceName(v.getId()),
                resources.getResourceName(v.getId()));

        if (v == fromDateButton) {
            // The picker opens at the current start; dateStart is assigned before updateRecords so
            // the reload uses the new date, and the period type is then set to 7.
            DatePickerHelper.showDatePicker(activity, dateStart, new DatePickerHelper.DateSelectedListener() {
                @Override
                public final void onDateSelected(String date) {
                    fromDateButton.setText(DateFormatter.format(date, currencyCode));
                    dateStart = date;
                    updateRecords();
                    activity.reportBuilder.options.setPeriodType(7);
                }
            });
        } else if (v == toDateButton) {
            // Mirrors the start picker for the end date, also setting the period type to 7 after
            // the reload.
            DatePickerHelper.showDatePicker(activity, dateEnd, new DatePickerHelper.DateSelectedListener() {
                @Override
                public final void onDateSelected(String date) {
                    toDateButton.setText(DateFormatter.format(date, currencyCode));
                    dateEnd = date;
                    updateRecords();
                    activity.reportBuilder.options.setPeriodType(7);
                }
            });
        } else if (v == statusButton) {
            // Flags are passed by position against the R.array.timeStatus items, in the order
            // open, follow-up, invoiced, paid.
            boolean[] selected = new boolean[]{
                    filter.isOpen(), filter.isFollowUp(),
                    filter.isInvoiced(), filter.isPaid()};
            MultiSelectDialog dialog = new MultiSelectDialog(activity, R.array.timeStatus, selected);
            dialog.setTitle(R.string.dlgTitleStatusSelect);
            // The listener is built with this fragment, as in the other filter branches.
            dialog.callback = new StatusSelectListener(this);
            dialog.show();
        } else if (v == billingButton) {
            // Two choices, billable then non-billable, checked from the filter's two flags.
            String[] billing = new String[]{
                    resources.getString(R.string.lbBillable),
                    resources.getString(R.string.lbNonBillable),
            };
            boolean[] selected = new boolean[]{
                    filter.isBillable(), filter.isNonBillable(),
            };
            MultiSelectDialog dialog = new MultiSelectDialog(activity, billing, selected);
            dialog.setTitle(R.string.dlgTitleBillableSelect);
            dialog.callback = new BillableSelectListener(this);
            dialog.show();
        } else if (v == projectButton) {
            // Current selection is passed as the filter's stored project names.
            List<Field> projects = projectLoader.getProjectFields();
            FieldSelectDialog dialog = new FieldSelectDialog(
                    activity, projects, filter.getProjectNames());
            dialog.setTitleResource(R.string.dlgTitleProjectSelect);
            dialog.resultListener = new ProjectSelectListener(this);
            dialog.show();
        } else if (v == clientButton) {
            List<Field> clients = clientLoader.getClientFields();
            FieldSelectDialog dialog = new FieldSelectDialog(
                    activity, clients, filter.getClientNames());
            dialog.setTitleResource(R.string.dlgTitleClientSelect);
            dialog.resultListener = new ClientSelectListener(this);
            dialog.show();
        } else if (v == expenseButton) {
            // Expense categories load through AsyncTaskRunner before the dialog opens; with the
            // button hidden in onCreateView, this branch runs only if it is made visible.
            List expenses = (List) AsyncTaskRunner.execute(new ExpenseCategoryFieldLoader(expenseLoader));
            FieldSelectDialog dialog = new FieldSelectDialog(
                    activity, expenses, filter.getExpenseNames());
            dialog.setTitleResource(R.string.lbExpense);
            dialog.resultListener = new ExpenseSelectListener(this);
            dialog.show();
        } else if (v == tagButton) {
            // The dialog gets a new list of the tag map's values, with the filter's tag ids as the
            // current selection.
            Collection<Tag> tags = tagMap.values();
            TagSelectDialog dialog = new TagSelectDialog(
                    activity, new ArrayList<>(tags), filter.getTagIds());
            dialog.resultListener = new TagSelectListener(this);
            dialog.show();
        } else if (v == reportTitleView) {
            // Length limit comes from R.integer.normal_length, with allowEmpty turned off for the
            // title.
            ValidatedInputDialog dialog = new ValidatedInputDialog(
                    activity, activity.getResources().getInteger(R.integer.normal_length), reportTitle);
            dialog.allowEmpty = false;
            dialog.setTitleResource(R.string.reportTitle);
            dialog.resultListener = new ReportTitleListener(this);
            dialog.show();
        } else if (v == reportFileNameView) {
            // Opens with the current cleaned file name.
            ReportFileNameDialog dialog = new ReportFileNameDialog(activity, reportFileName);
            dialog.setTitle(R.string.reportFileName);
            dialog.valueListener = new ReportFileNameListener(this);
            dialog.show();
        }
    }

}
