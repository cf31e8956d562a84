/*
 * Builds the monthly paid-invoice report page: on each resume it turns the activity's period
 * offset into a date range, fetches Report rows through PaidReportTask, and shows a fixed list of
 * twelve months from December to January, plus totals summed over every returned row. Rows are
 * matched to months by their month number, and a month with no row is shown from a fresh Report.
 * Tax figures are hidden in the heading, the total and each row whenever dbHelper reports tax as
 * disabled.
 */
package com.dormevo.time.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.R;
import com.dormevo.time.bean.Report;

import data.PaidReportTask;

import app.util.DurationFormatter;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.task.AsyncTaskRunner;

import app.format.DateFormatter;
import app.format.PeriodHelper;

/**
 * Shows client, invoice, tax and paid totals for each month of the selected period.
 */
public class InvoiceReportPaidFragment extends InvoiceReportFragment {

    public RecyclerView recyclerView;

    /**
     * Kept from onCreateView so that onActivityCreated, which runs later, can hide the tax views.
     */
    public View rootView;
    public TextView clientTotalText;
    public TextView invoiceTotalText;
    public TextView yearText;
    public TextView taxTotalText;
    public TextView paidTotalText;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // super runs first so the base class has created database; the tax heading and the tax
        // total are then hidden for as long as this view lives.
        if (!dbHelper.isTaxEnabled()) {
            rootView.findViewById(R.id.tvTax).setVisibility(View.GONE);
            rootView.findViewById(R.id.tvTaxTotal).setVisibility(View.GONE);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_invoice_report_paid, parent, false);
        clientTotalText = rootView.findViewById(R.id.tvClientTotal);
        invoiceTotalText = rootView.findViewById(R.id.tvInvoiceTotal);
        yearText = rootView.findViewById(R.id.tvYear);
        taxTotalText = rootView.findViewById(R.id.tvTaxTotal);
        paidTotalText = rootView.findViewById(R.id.tvPaidTotal);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        return rootView;
    }



    @Override
    public final void onResume() {
        super.onResume();
        loadReports();
    }

    @Override
    public final void loadReports() {
        // Same range and filter as the client page: element 0 is the start and element 1 the end,
        // both included, and only rows with status 1 are counted.
        String[] period = PeriodHelper.getDateRange(activity,
                1, activity.periodOffset, null, null);
        String startDate = period[0];
        String endDate = period[1];
        StringBuilder where = new StringBuilder();
        where.append("createDate>='")
                .append(startDate)
                .append("' and createDate<='")
                .append(endDate)
                .append("' and status = 1");
        // The task's result is cast to a list of Report; a null result would fail in the summing
        // loop below.
        List<Report> reports = (List<Report>) AsyncTaskRunner.run(
                new PaidReportTask(database,  where.toString()));

        recyclerView.setAdapter(new PaidReportAdapter(reports));

        // Totals add up every returned row, e.g. two rows with 2 and 3 clients and tax of 10.0 and
        // 5.0 give 5 clients and 15.0 tax.
        String year = DateFormatter.formatYear(endDate);
        int clientCount = 0;
        int invoiceCount = 0;
        double taxAmount = 0;
        double paidAmount = 0;
        for (Report r : reports) {
            clientCount += r.getClientCount();
            invoiceCount += r.getInvoiceCount();
            taxAmount += r.getTaxAmount();
            paidAmount += r.getPaidAmount();
        }
        yearText.setText(year);
        // Counts are formatted with DurationFormatter.format and a second argument of 2, matching
        // the per-month rows.
        clientTotalText.setText(DurationFormatter.format(clientCount, 2));
        invoiceTotalText.setText(DurationFormatter.format(invoiceCount, 2));
        taxTotalText.setText(currencyFormatter.format(taxAmount));
        paidTotalText.setText(currencyFormatter.format(paidAmount));
    }

    public static final class PaidViewHolder extends RecyclerView.ViewHolder {
        public final TextView monthText;
        public final TextView clientCountText;
        public final TextView invoiceCountText;
        public final TextView taxText;
        public final TextView paidText;

        public PaidViewHolder(View v) {
            super(v);
            monthText = v.findViewById(R.id.tvMonth);
            clientCountText = v.findViewById(R.id.tvClientCount);
            invoiceCountText = v.findViewById(R.id.tvInvoiceCount);
            taxText = v.findViewById(R.id.tvTax);
            paidText = v.findViewById(R.id.tvPaid);
        }
    }


    public final class PaidReportAdapter extends RecyclerView.Adapter {

        /**
         * Keyed by month number; if the task returns two rows for one month, the later row
         * replaces the earlier one, so that month's line shows only the last.
         */
        public final HashMap<Integer, Report> reportsByMonth;
        public final ArrayList<Integer> months;

        public PaidReportAdapter(List<Report> reports) {
            // Months listed from December down to January
            months = new ArrayList<>(12);
            // Position 0 maps to month 12 and position 11 to month 1, so the list always has
            // twelve rows whatever the task returned.
            for (int i = 12; i > 0; i--) {
                months.add(i);
            }
            reportsByMonth = new HashMap<>();
            for (Report r : reports) {
                reportsByMonth.put(r.getMonth(), r);
            }
        }

        @Override
        public final int getItemCount() {
            return months.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates PaidViewHolder instances.
            PaidViewHolder viewHolder = (PaidViewHolder) holder;
            int m = months.get(position);
            // A month missing from the map gets a new Report carrying only its month, so every
            // position still binds and the name lookup below works.
            Report r = reportsByMonth.get(m);
            if (r == null) {
               r = new Report();
               r.setMonth(m);
            }

            // DateFormatSymbols gives month names in the default locale, indexed from 0, so month
            // 1 reads index 0; a month outside 1 to 12 would not map to a month name.
            viewHolder.monthText.setText(new DateFormatSymbols().getMonths()[r.getMonth() - 1]);
            viewHolder.clientCountText.setText(DurationFormatter.format(r.getClientCount(), 2));
            viewHolder.invoiceCountText.setText(DurationFormatter.format(r.getInvoiceCount(), 2));
            viewHolder.taxText.setText(currencyFormatter.format(r.getTaxAmount()));
            viewHolder.paidText.setText(currencyFormatter.format(r.getPaidAmount()));
            // The setting is checked on every bind, and this row's tax view is hidden when tax is
            // off.
            if (!dbHelper.isTaxEnabled()) {
                viewHolder.taxText.setVisibility(View.GONE);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(
                    activity).inflate(R.layout.adapter_invoice_report_paid, parent, false);
            return new PaidViewHolder(view);
        }
    }
}
