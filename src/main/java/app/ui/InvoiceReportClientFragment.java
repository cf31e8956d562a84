/*
 * Shows, per client, the invoice count and paid amount for one period, counting only invoices with
 * status 1, plus totals for that period. onResume calls reload, which builds a createDate range
 * from PeriodHelper and the activity's periodOffset and then runs ReportByClientTask against the
 * inherited reportData. reload then reads reportData.reports to fill a new ReportAdapter and the
 * summary fields. activity, reportData and currencyFormatter are inherited from
 * BaseInvoiceReportFragment, and ReportAdapter with ReportViewHolder binds one Report per row.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.format.DateFormatUtils;
import app.format.PeriodHelper;
import app.format.NumberFormatUtils;
import app.dao.ReportByClientTask;

import com.dormevo.time.R;
import com.dormevo.time.bean.Report;

import java.util.List;

/**
 * Fragment displaying the Client invoice report.
 * Shows invoice count and paid total for each client within a year.
 */
public class InvoiceReportClientFragment extends BaseInvoiceReportFragment {

    public TextView yearView;
    public TextView invoiceTotalView;
    public TextView paidTotalView;
    public RecyclerView recyclerView;
    public View rootView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_invoice_report_client, container, false);
        invoiceTotalView = rootView.findViewById(R.id.tvInvoiceTotal);
        yearView = rootView.findViewById(R.id.tvYear);
        paidTotalView = rootView.findViewById(R.id.tvPaidTotal);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(activity, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    @Override
    public final void reload() {
        // Both bounds are inclusive and are written into the SQL text as quoted strings. The year
        // label is taken from the end of the range.
        String[] dateRange = PeriodHelper.getPeriodRange(1, activity.periodOffset, activity, null, null);
        String where = "createDate>='" + dateRange[0] + "' and createDate<='" +
                dateRange[1] + "' and status = 1";
        // Called directly from reload, so when reached from onResume it runs on the UI thread.
        new ReportByClientTask(reportData, where).run();
        // reports is read only after run() returns.
        List<Report> reports = reportData.reports;
        recyclerView.setAdapter(new ReportAdapter(reports));
        String year = DateFormatUtils.formatYear(dateRange[1]);
        // Totals are summed from the same report rows the list shows, so they agree with the rows.
        // For example, two clients with 3 and 2 invoices, paid 40 and 60, show 5 invoices and a
        // formatted 100.
        double totalPaid = 0;
        int invoiceTotal = 0;
        for (Report r : reports) {
            double p = r.getPaidAmount();
            totalPaid += p;
            invoiceTotal += r.getInvoiceCount();
        }
        yearView.setText(year);
        invoiceTotalView.setText(NumberFormatUtils.formatWithDigits(2, invoiceTotal));
        paidTotalView.setText(currencyFormatter.format(totalPaid));
    }

    /**
     * Adapter for invoice report by client.
     */
    public final class ReportAdapter extends RecyclerView.Adapter {

        /**
         * Kept as given; every reload builds a new adapter instead of updating this list.
         */
        public final List<Report> reports;

        public ReportAdapter(List<Report> reports) {
            this.reports = reports;
        }

        @Override
        public int getItemCount() {
            return reports.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder only ever creates ReportViewHolder
            // instances.
            ReportViewHolder holder = (ReportViewHolder) viewHolder;
            final Report report = reports.get(position);
            String clientName = report.getName();
            holder.clientView.setText(clientName);
            String s = NumberFormatUtils.formatWithDigits(2, report.getInvoiceCount());
            holder.countView.setText(s);
            s = currencyFormatter.format(report.getPaidAmount());
            holder.paidView.setText(s);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View v = inflater.inflate(R.layout.adapter_invoice_report_client, parent, false);
            return new ReportViewHolder(v);
        }
    }

    public static final class ReportViewHolder extends RecyclerView.ViewHolder {
        public final TextView clientView;
        public final TextView countView;
        public final TextView paidView;

        /**
         * Looks up the three row views once, so each bind only sets their text.
         */
        public ReportViewHolder(View v) {
            super(v);
            clientView = v.findViewById(R.id.tvClient);
            countView = v.findViewById(R.id.tvInvoiceCount);
            paidView = v.findViewById(R.id.tvPaid);
        }
    }
}
