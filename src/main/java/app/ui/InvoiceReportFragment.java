/*
 * Shows a per-month summary of invoices with status 1, one row for each month from December back
 * to January. reload, run on each resume, computes the period range for the activity's
 * periodOffset, queries the invoices created in that range through ReportByMonthTask into
 * reportData.reports, and feeds those Report objects to MonthAdapter. The header totals sum client
 * counts, invoice counts, tax and paid amounts over the same list. When tax is disabled in
 * settings, the tax views are hidden in the header and in each row.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dao.InvoiceReportTask;
import app.dao.ReportByMonthTask;
import app.format.DateFormatUtils;
import app.format.PeriodHelper;
import app.format.NumberFormatUtils;
import com.dormevo.time.InvoiceReportActivity;
import com.dormevo.time.R;
import com.dormevo.time.bean.Report;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InvoiceReportFragment extends BaseInvoiceReportFragment {

  public RecyclerView recyclerView;
  public View rootView;
  public TextView invoiceTotalText;
  public TextView yearText;
  public TextView taxTotalText;
  public TextView paidTotalText;
  public TextView clientTotalText;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    //inflate view
    rootView = inflater.inflate(R.layout.fragment_invoice_report_paid, container, false);
    clientTotalText = rootView.findViewById(R.id.tvClientTotal);
    invoiceTotalText = rootView.findViewById(R.id.tvInvoiceTotal);
    yearText = rootView.findViewById(R.id.tvYear);
    taxTotalText = rootView.findViewById(R.id.tvTaxTotal);
    paidTotalText = rootView.findViewById(R.id.tvPaidTotal);
    recyclerView = rootView.findViewById(R.id.recyclerView);
    // Rows stack vertically with a divider between them.
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    androidx.recyclerview.widget.DividerItemDecoration dividerItemDecoration = new androidx.recyclerview.widget.DividerItemDecoration(activity, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);
    recyclerView.addItemDecoration(dividerItemDecoration);
    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Hides the header tax label and total once the view exists; rows hide their own tax cell in
    // onBindViewHolder.
    if (!settings.isTaxEnabled()) {
      rootView.findViewById(R.id.tvTax).setVisibility(View.GONE);
      rootView.findViewById(R.id.tvTaxTotal).setVisibility(View.GONE);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloading on each resume rebuilds the adapter from fresh query results.
    reload();
  }

  @Override
  public void reload() {

    //calculate period date range.
    InvoiceReportActivity activity = this.activity;
    // The returned array is used as [start, end] date strings for the period at
    // activity.periodOffset, and both ends are inclusive in the query below.
    String[] periodRangeDate = PeriodHelper.getPeriodRange(1, activity.periodOffset, activity, null,
        null);

    // For a range a to b this gives createDate>='a' and createDate<='b' and status = 1, with the
    // dates spliced in as text.
    String sql = "createDate>='" + periodRangeDate[0] + "' and createDate<='" +
        periodRangeDate[1] + "' and status = 1";

    //Get data.
    InvoiceReportTask reportData = this.reportData;
    ReportByMonthTask reportByMonthTask = new ReportByMonthTask(reportData, sql);
    // run leaves its results in reportData.reports, which is read next.
    reportByMonthTask.run();
    List<Report> reportList = reportData.reports;

    //Show report.
    recyclerView.setAdapter(new MonthAdapter(reportList));

    // The year shown comes from the range's end date.
    String yearText = DateFormatUtils.formatYear(periodRangeDate[1]);

    int clientCountTotal = 0;
    int invoiceCountTotal = 0;
    double taxAmountTotal = 0;
    double paidAmountTotal = 0;
    // Totals add each month's figures; an empty list leaves every total at 0.
    for (Report report : reportList) {
      clientCountTotal += report.getClientCount();
      invoiceCountTotal += report.getInvoiceCount();
      taxAmountTotal += report.getTaxAmount();
      paidAmountTotal += report.getPaidAmount();
    }

    this.yearText.setText(yearText);
    this.clientTotalText.setText(NumberFormatUtils.formatWithDigits(2, clientCountTotal));
    this.invoiceTotalText.setText(NumberFormatUtils.formatWithDigits(2, invoiceCountTotal));
    this.taxTotalText.setText(currencyFormatter.format(taxAmountTotal));
    this.paidTotalText.setText(currencyFormatter.format(paidAmountTotal));
  }

  /**
   * Always shows twelve rows, December first, standing in an empty Report for months the query
   * returned nothing for.
   */
  public final class MonthAdapter extends RecyclerView.Adapter {

    public final HashMap<Integer, Report> reportsByMonth;
    public final ArrayList<Integer> months;

    public MonthAdapter(List<Report> reports) {

      //Built month list.
      months = new ArrayList(12);
      for (int i = 12; i > 0; i--) {
        months.add(i);
      }

      //Built map for quick locate.
      reportsByMonth = new HashMap();
      for (Report b : reports) {
        // Keyed by month number 1 to 12; if two reports share a month, the later one in the list
        // wins.
        reportsByMonth.put(b.getMonth(), b);
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(activity);
      View view = inflater.inflate(R.layout.adapter_invoice_report_paid, parent, false);
      return new MonthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder1, int position) {
      MonthViewHolder viewHolder = (MonthViewHolder) viewHolder1;
      int monthId = months.get(position);
      Report report = reportsByMonth.get(monthId);
      // An absent month gets a fresh Report carrying only its month number, with every other
      // figure at the Report defaults.
      if (report == null) {
        report = new Report();
        report.setMonth(monthId);
      }

      int reportMonth = report.getMonth();
      String[] monthNames = new DateFormatSymbols().getMonths();
      // Month numbers are 1-based, so month 1 maps to index 0, January, in the default locale's
      // month names.
      String monthStr = monthNames[reportMonth - 1];
      String clientCountStr = NumberFormatUtils.formatWithDigits(2, report.getClientCount());
      String invoiceCountStr = NumberFormatUtils.formatWithDigits(2, report.getInvoiceCount());
      String taxAmountStr = currencyFormatter.format(report.getTaxAmount());
      String paidAmountStr = currencyFormatter.format(report.getPaidAmount());
      viewHolder.monthText.setText(monthStr);
      viewHolder.clientCountText.setText(clientCountStr);
      viewHolder.invoiceCountText.setText(invoiceCountStr);
      viewHolder.taxText.setText(taxAmountStr);
      viewHolder.paidText.setText(paidAmountStr);

      // The tax cell is hidden per row when tax is off, matching the header.
      if (!settings.isTaxEnabled()) {
        viewHolder.taxText.setVisibility(View.GONE);
      }
    }

    @Override
    public int getItemCount() {
      return months.size();
    }
  }

  /**
   * Caches the five text views of one month row so binding skips repeated lookups.
   */
  public static final class MonthViewHolder
      extends RecyclerView.ViewHolder {
    public final TextView monthText;
    public final TextView clientCountText;
    public final TextView invoiceCountText;
    public final TextView taxText;
    public final TextView paidText;

    public MonthViewHolder(View itemView) {
      super(itemView);
      this.monthText = itemView.findViewById(R.id.tvMonth);
      this.clientCountText = itemView.findViewById(R.id.tvClientCount);
      this.invoiceCountText = itemView.findViewById(R.id.tvInvoiceCount);
      this.taxText = itemView.findViewById(R.id.tvTax);
      this.paidText = itemView.findViewById(R.id.tvPaid);
    }
  }

}
