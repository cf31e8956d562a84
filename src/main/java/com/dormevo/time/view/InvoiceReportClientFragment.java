/*
 * Builds the per-client invoice report page: on every resume it turns the activity's period offset
 * into a start and end date, fetches per-client Report rows for that range through
 * ClientReportTask, lists them in a RecyclerView, and sums them into the year, invoice and paid
 * totals above the list. The views are bound in onCreateView, while activity and database come
 * from the base class's onAttach and onActivityCreated; in the fragment lifecycle all of these run
 * before onResume calls loadReports.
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

import data.ClientReportTask;

import app.util.DurationFormatter;

import java.util.List;

import app.task.AsyncTaskRunner;

import app.format.DateFormatter;
import app.format.PeriodHelper;

/**
 * Shows invoice counts and paid amounts per client for the selected period.
 */
public class InvoiceReportClientFragment extends InvoiceReportFragment {

    /**
     * Bound in onCreateView; loadReports gives it a new adapter on each call.
     */
    public RecyclerView recyclerView;
    public TextView yearText;
    public TextView invoiceTotalText;
    public TextView paidTotalText;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_report_client, parent, false);
        invoiceTotalText = view.findViewById(R.id.tvInvoiceTotal);
        yearText = view.findViewById(R.id.tvYear);
        paidTotalText = view.findViewById(R.id.tvPaidTotal);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadReports();
    }

    @Override
    public final void loadReports() {
        // Element 0 of the returned array is used as the start date and element 1 as the end date;
        // both are spliced into the filter as quoted strings, so the range includes both ends.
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

        // AsyncTaskRunner.run returns the task's result, which is cast to a list here; the adapter
        // and the totals below both read this list, so a null result would fail in the loop.
        List<Report> reports = (List<Report>) AsyncTaskRunner.run(
                new ClientReportTask(database, where.toString()));
        recyclerView.setAdapter(new ClientReportAdapter(reports));

        // The year label comes from the end date only. The loop adds up every row, e.g. rows with
        // 3 and 4 invoices paid 100.0 and 50.5 give totals of 7 and 150.5.
        String year = DateFormatter.formatYear(endDate);
        int invoiceCount = 0;
        double paidAmount = 0;
        for (Report r : reports) {
            invoiceCount += r.getInvoiceCount();
            paidAmount += r.getPaidAmount();
        }
        yearText.setText(year);
        // The invoice total goes through DurationFormatter.format with 2 as its second argument,
        // the same call each row uses, so the total and the rows are formatted alike.
        invoiceTotalText.setText(DurationFormatter.format(invoiceCount, 2));
        paidTotalText.setText(currencyFormatter.format(paidAmount));

    }

    /**
     * Static holder that looks up a row's three text views once, so binding only has to set text.
     */
    public static final class ClientViewHolder extends RecyclerView.ViewHolder {
        public final TextView clientText;
        public final TextView invoiceCountText;
        public final TextView paidText;

        public ClientViewHolder(View v) {
            super(v);
            clientText = v.findViewById(R.id.tvClient);
            invoiceCountText = v.findViewById(R.id.tvInvoiceCount);
            paidText = v.findViewById(R.id.tvPaid);
        }
    }


    /**
     * Inner rather than static so it can reach the fragment's activity and currencyFormatter; it
     * shows one row per Report, in the order the task returned them.
     */
    public final class ClientReportAdapter extends RecyclerView.Adapter {

        public final List<Report> reports;

        public ClientReportAdapter(List<Report> reports) {
            this.reports = reports;
        }

        @Override
        public final int getItemCount() {
            return reports.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates ClientViewHolder instances.
            ClientViewHolder viewHolder = (ClientViewHolder) holder;
            Report r = reports.get(position);
            viewHolder.clientText.setText(r.getName());
            viewHolder.invoiceCountText.setText(DurationFormatter.format(r.getInvoiceCount(), 2));
            viewHolder.paidText.setText(currencyFormatter.format(r.getPaidAmount()));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(
                    activity).inflate(R.layout.adapter_invoice_report_client, parent, false);
            return new ClientViewHolder(view);
        }
    }
}
