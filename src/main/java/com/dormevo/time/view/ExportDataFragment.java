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
import com.dormevo.time.bean.ExportSetting;
import com.dormevo.time.bean.FilterList;
import com.dormevo.time.bean.Time;
import com.dormevo.ui.util.DatePickerUtil;

import app.format.DateFormatter;

import app.data.ClientDao;
import repository.ExpenseCategoryQuery;
import repository.ExpenseCategoryRepository;
import repository.ExpenseTask;
import repository.MileageTask;
import repository.ProjectRepository;
import repository.TimeBreakTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import dialog.BillableSelectListener;
import dialog.ClientSelectListener;
import dialog.ExpenseSelectListener;
import dialog.FieldSelectDialog;
import dialog.ProjectSelectListener;
import dialog.ReportFileNameListener;
import dialog.ReportTitleListener;
import dialog.StatusSelectListener;
import dialog.TagSelectDialog;
import dialog.TagSelectListener;

import app.format.Analytics;

import widget.FileNameDialog;
import widget.MultiSelectDialog;
import widget.TextInputDialog;

import app.core.TaskRunner;

import util.TagNameFormatter;

/**
 * Fragment for choosing the filter and report options of a data export.
 */
public class ExportDataFragment extends AppFragment implements View.OnClickListener {

    /**
     * Set in onAttach; the cast means the host activity must be an ExportEmailActivity, or
     * attaching throws ClassCastException.
     */
    public ExportEmailActivity activity;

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
    public String reportTitle;
    public TextView reportFileNameView;
    public String reportFileName;
    public TextView recordNumView;

    public FilterList filter;

    public ProjectRepository projectLoader;
    public ClientDao clientLoader;
    public ExpenseCategoryRepository expenseLoader;
    public Map<String, Tag> tagMap;
    public String[] statusNames;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        activity = (ExportEmailActivity) context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            dateStart = args.getString("dateStart");
            dateEnd = args.getString("dateEnd");
        }

        // Runs after the arguments are read, so saved values win on re-creation, including a null
        // that replaces an argument date.
        if (savedInstanceState != null) {
            dateStart = savedInstanceState.getString("dateStart");
            dateEnd = savedInstanceState.getString("dateEnd");
            reportTitle = savedInstanceState.getString("reportTitle");
            reportFileName = savedInstanceState.getString("reportFileName");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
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

        // The expense button is wired like the others but always hidden, so its click branch is
        // unreachable from this layout.
        expenseButton.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        filter = dbHelper.getFilter();
        clientLoader = new ClientDao(activity);
        projectLoader = new ProjectRepository(activity);
        expenseLoader = new ExpenseCategoryRepository(activity);
        statusNames = resources.getStringArray(R.array.timeStatus);
        tagMap = FinanceApp.cache.getTagMap();

        //set date filter button.
        if (dateStart != null && dateEnd != null) {
            fromDateButton.setText(DateFormatter.format(dateStart, currencyCode));
            toDateButton.setText(DateFormatter.format(dateEnd, currencyCode));
        }

        //set client names of filter
        if (!TextUtils.isEmpty(filter.getClientNames())) {
            // The filter keeps names joined by ";"; for display "A;B" becomes "A, B".
            clientButton.setText(filter.getClientNames().replace(";", ", "));
        }
        //set project names of filter
        if (!TextUtils.isEmpty(filter.getProjectNames())) {
            projectButton.setText(filter.getProjectNames().replace(";", ", "));
        }
        //set expense names of filter
        if (!TextUtils.isEmpty(filter.getExpenseNames())) {
            expenseButton.setText(filter.getExpenseNames());
        }
        //set tag button
        if (!TextUtils.isEmpty(filter.getTagIds())) {
            String s = TagNameFormatter.format(filter.getTagIds(), tagMap);
            // Falls back to the plain tag label when no name could be built from the stored ids.
            if (TextUtils.isEmpty(s)) {
                s = resources.getString(R.string.lbTag);
            }
            tagButton.setText(s);
        }

        //set status button
        String statusName = v00.K(activity, statusNames,
                filter.isOpen(), filter.isFollowUp(), filter.isInvoiced(), filter.isPaid());
        statusButton.setText(statusName);

        //set billable button
        billingButton.setText(filter.isBillable() && filter.isNonBillable() ? R.string.lbBilling :
                (filter.isNonBillable() ? R.string.lbNonBillable : R.string.lbBillable));

        //set report title
        if (TextUtils.isEmpty(reportTitle)) {
            reportTitle = settings.sharedPreferences.getString("prefReportTitle", "");
        }
        if (TextUtils.isEmpty(reportTitle)) {
            reportTitle = resources.getString(R.string.app_name)
                    + " - " + resources.getString(R.string.report);
        }
        reportTitleView.setText(reportTitle);

        //set report file name.
        if (TextUtils.isEmpty(reportFileName)) {
            reportFileName = (resources.getString(R.string.app_name)
                    + "_" + dateStart + "_" + dateEnd).replaceAll("[\\W]", "");
        } else {
            // A restored name is stripped again, so it stays free of non-word characters.
            reportFileName = reportFileName.replaceAll("[\\W]", "");
        }
        reportFileNameView.setText(reportFileName);
        // Must run last, after the filter, dates and status names are loaded.
        updateRecords();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putString("dateStart", dateStart);
        bundle.putString("dateEnd", dateEnd);
        bundle.putString("reportTitle", reportTitle);
        bundle.putString("reportFileName", reportFileName);
    }

    /**
     * Rebuilds the activity's time, expense, mileage and time-break lists from the current filter
     * and dates, then refreshes the record count.
     */
    public final void updateRecords() {
        String timeSelectionId = v00.
                q(filter, dateStart, dateEnd);
        boolean billingAll = filter.isBillingAll();
        boolean billable = filter.isBillable();
        ExportSetting.GROUP_BY groupByFirst = activity.exportSetting.getGroupByFirst();
        String orderBy = "date1";
        String nonBillableWhere = null;
        // With no grouping, the time list's sort settings decide the order. DATE and WEEK grouping
        // keep "date1". An unlisted group value yields a null orderBy.
        if (groupByFirst == ExportSetting.GROUP_BY.NONE) {
            //no grouping: use the sort order chosen in the time list
            int sortType = activity.preferences.getInt("prefTimeSortType");
            // Sort type 0 is date, 1 project, 2 amount and 3 client. Any other value keeps
            // "date1". Non-date sorts break ties by "date1 desc".
            if (sortType == 0) {
                orderBy = activity.preferences.getBoolean("prefTimeSortDate") ? "date1 desc" : "date1 asc";
            } else if (sortType == 2) {
                orderBy = activity.preferences.getBoolean("prefTimeSortAmount")
                        ? "amount desc, date1 desc" : "amount asc, date1 desc";
            } else if (sortType == 3) {
                orderBy = activity.preferences.getBoolean("prefTimeSortClient")
                        ? "clientName desc, date1 desc" : "clientName asc, date1 desc";
            } else if (sortType == 1) {
                orderBy = activity.preferences.getBoolean("prefTimeSortProject")
                        ? "projectName desc, date1 desc" : "projectName asc, date1 desc";
            }
        } else if (groupByFirst != ExportSetting.GROUP_BY.DATE
                && groupByFirst != ExportSetting.GROUP_BY.WEEK) {
            // Rows are ordered by the grouping column so that equal keys come out next to each
            // other.
            orderBy = groupByFirst == ExportSetting.GROUP_BY.STATUS ? "status"
                    : groupByFirst == ExportSetting.GROUP_BY.TAG ? "tagIds"
                    : groupByFirst == ExportSetting.GROUP_BY.PROJECT ? "projectName"
                    : groupByFirst == ExportSetting.GROUP_BY.CLIENT ? "clientName" : null;
        }

        // A fresh list on every call keeps results from a previous filter from piling up.
        activity.timeList = new ArrayList<>();
        List<Time> times = activity.timeRepository.query(timeSelectionId, orderBy, true, true);
        // Billing is filtered in memory for time entries. Billable keeps entries that are not
        // non-billable. Otherwise only non-billable entries are kept.
        if (billingAll) {
            activity.timeList.addAll(times);
        } else {
            for (Time time : times) {
                if (billable) {
                    if (!time.isNonBillable()) {
                        activity.timeList.add(time);
                    }
                    continue;
                }
                if (time.isNonBillable()) {
                    activity.timeList.add(time);
                }
            }
        }
        if (!billingAll) {
            // Expenses and mileage are restricted by this clause instead: billable gives
            // "nonbillable = 0", non-billable gives "nonbillable = 1". When all billing is
            // selected it stays null and adds no restriction.
            nonBillableWhere = "nonbillable = " + (billable ? 0 : 1);
        }

        // The tasks receive the full query result in times, not the billing-filtered timeList.
        activity.expenseList = (List) TaskRunner.execute(
                new ExpenseTask(activity.expenseRepository, times, nonBillableWhere));
        activity.mileageList = (List) TaskRunner.execute(
                new MileageTask(activity.mileageRepository, times, nonBillableWhere));
        activity.timeBreakList = (List) TaskRunner.execute(
                new TimeBreakTask(activity.timeBreakRepository, times));

        // The count is written through the activity's registered fragment, so nothing is shown
        // until it is set. Only time entries are counted.
        ExportDataFragment fragment = activity.exportDataFragment;
        if (fragment != null) {
            int size = activity.timeList.size();
            String format = fragment.resources.getString(R.string.exportRecordNum);
            fragment.recordNumView.setText(String.format(format, size));
        }
    }

    @Override
    public final void onClick(View v) {
        // Fails if the clicked view has no id resource, because getResourceName throws for an
        // unknown id.
        Analytics.logContentSelected("onClick", resources.getResourceName(v.getId()),
                resources.getResourceName(v.getId()));

        if (v == fromDateButton) {
            DatePickerUtil.showDatePicker(activity, dateStart, new DatePickerUtil.DateCallback() {
                @Override
                public final void onDateSelected(String date) {
                    fromDateButton.setText(DateFormatter.format(date, currencyCode));
                    dateStart = date;
                    updateRecords();
                    // Runs after the refresh; a hand-picked start date sets the export period type
                    // to 7.
                    activity.exportSetting.setPeriodType(7);
                }
            });
        } else if (v == toDateButton) {
            DatePickerUtil.showDatePicker(activity, dateEnd, new DatePickerUtil.DateCallback() {
                @Override
                public final void onDateSelected(String date) {
                    toDateButton.setText(DateFormatter.format(date, currencyCode));
                    dateEnd = date;
                    updateRecords();
                    // Same as the start date: refresh first, then set period type 7.
                    activity.exportSetting.setPeriodType(7);
                }
            });
        } else if (v == statusButton) {
            // The flag order must match the entries of R.array.timeStatus, the same order used to
            // build the status label.
            boolean[] selected = new boolean[]{
                    filter.isOpen(), filter.isFollowUp(),
                    filter.isInvoiced(), filter.isPaid()};
            MultiSelectDialog dialog = new MultiSelectDialog(activity, R.array.timeStatus, selected);
            dialog.setTitle(R.string.dlgTitleStatusSelect);
            dialog.listener = new StatusSelectListener(this);
            dialog.show();
        } else if (v == billingButton) {
            // Index 0 is billable and 1 is non-billable; the selected flags follow the same order.
            String[] billing = new String[]{
                    resources.getString(R.string.lbBillable),
                    resources.getString(R.string.lbNonBillable),
            };
            boolean[] selected = new boolean[]{
                    filter.isBillable(), filter.isNonBillable(),
            };
            MultiSelectDialog dialog = new MultiSelectDialog(activity, billing, selected);
            dialog.setTitle(R.string.dlgTitleBillableSelect);
            dialog.listener = new BillableSelectListener(this);
            dialog.show();
        } else if (v == projectButton) {
            List<Field> projects = projectLoader.loadProjects();
            // The current ";"-joined project names are passed so the dialog can preselect them.
            FieldSelectDialog dialog = new FieldSelectDialog(
                    activity, projects, filter.getProjectNames());
            dialog.setTitle(R.string.dlgTitleProjectSelect);
            dialog.listener = new ProjectSelectListener(this);
            dialog.show(null);
        } else if (v == clientButton) {
            List<Field> clients = clientLoader.loadClients();
            FieldSelectDialog dialog = new FieldSelectDialog(
                    activity, clients, filter.getClientNames());
            dialog.setTitle(R.string.dlgTitleClientSelect);
            dialog.listener = new ClientSelectListener(this);
            dialog.show(null);
        } else if (v == expenseButton) {
            List expenses = (List) TaskRunner.execute(new ExpenseCategoryQuery(expenseLoader));
            FieldSelectDialog dialog = new FieldSelectDialog(
                    activity, expenses, filter.getExpenseNames());
            dialog.setTitle(R.string.lbExpense);
            dialog.listener = new ExpenseSelectListener(this);
            dialog.show(null);
        } else if (v == tagButton) {
            Collection<Tag> tags = tagMap.values();
            TagSelectDialog dialog = new TagSelectDialog(
                    activity, new ArrayList<>(tags), filter.getTagIds());
            dialog.listener = new TagSelectListener(this);
            dialog.show(null);
        } else if (v == reportTitleView) {
            TextInputDialog dialog = new TextInputDialog(
                    activity.getResources().getInteger(R.integer.normal_length), activity, reportTitle);
            dialog.allowEmpty = false;
            dialog.setTitle(R.string.reportTitle);
            dialog.listener = new ReportTitleListener(this);
            dialog.show();
        } else if (v == reportFileNameView) {
            FileNameDialog dialog = new FileNameDialog(activity, reportFileName);
            dialog.setTitle(R.string.reportFileName);
            dialog.listener = new ReportFileNameListener(this);
            dialog.show();
        }
    }

}
