/*
 * Binds each invoice row from the list it was given, reading the list on every call, so list edits
 * show after notifyDataSetChanged. getView reuses recycled rows through the ViewHolder kept in the
 * view tag and sets every view's content, color and visibility on each bind. The currency
 * formatter and the date format are read once, in the constructor, and are reused for every row.
 * Rows with status 1 take the paid branch. All other rows take the due branch, which can show the
 * sent label.
 */
package app.timelist;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevo.time.R;
import com.dormevo.time.bean.Invoice;

import java.util.List;

import app.currency.CurrencyFormatter;
import app.export.PreferenceStore;
import app.format.DateFormatter;

/**
 * List-view adapter of invoice rows: client, number, date, amount (paid/total when part paid),
 * the paid, sent or due state, and the picked highlight.
 */
public final class InvoiceAdapter extends BaseAdapter {
    public final Activity activity;
    public final List<Invoice> invoices;
    public final LayoutInflater inflater;
    public final Resources resources;
    public final CurrencyFormatter moneyFormatter;
    /**
     * The user's date pattern, read once here and used for the create, paid and due dates, so a
     * pattern changed later is only seen by a new adapter.
     */
    public final String dateFormat;

    public InvoiceAdapter(Activity activity, List<Invoice> invoices) {
        this.activity = activity;
        this.invoices = invoices;
        this.inflater = LayoutInflater.from(activity);
        this.resources = activity.getResources();
        this.moneyFormatter = new CurrencyFormatter(activity);
        this.dateFormat = new PreferenceStore(activity).getDateFormat();
    }

    @Override
    public int getCount() {
        return invoices.size();
    }

    @Override
    public Object getItem(int position) {
        return invoices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the invoice, not from the position, so it stays with the invoice when
        // the list is reordered.
        return invoices.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle. Because a recycled view
        // still shows the last invoice bound to it, every branch below sets both visibility and
        // text.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_invoice_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Invoice invoice = invoices.get(position);
        // TextUtils.isEmpty is also true for null, so a missing client name shows as an empty
        // label.
        holder.clientName.setText(TextUtils.isEmpty(invoice.getClientName()) ? "" : invoice.getClientName());
        holder.invoiceNum.setText(invoice.getInvoiceNum());
        holder.date.setText(DateFormatter.format(invoice.getCreateDate(), dateFormat));
        if (TextUtils.isEmpty(invoice.getDescription())) {
            holder.description.setVisibility(View.GONE);
        } else {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(invoice.getDescription());
        }
        // Only a part-paid invoice shows both figures. Paid 0 or paid equal to total shows the
        // total alone. Paid 40 of 100 shows the formatted "40/100".
        if (invoice.getPaid() == 0 || invoice.getPaid() == invoice.getTotal()) {
            holder.amount.setText(moneyFormatter.formatAmount(invoice.getTotal()));
        } else {
            holder.amount.setText(moneyFormatter.formatAmount(invoice.getPaid()) + "/"
                    + moneyFormatter.formatAmount(invoice.getTotal()));
        }
        // Paid branch: the sent label is hidden, and the date label uses the paid color and text,
        // adding the paid date only when one is stored.
        if (invoice.getStatus() == 1) {
            holder.amount.setTextColor(activity.getColor(R.color.primary_text));
            holder.sent.setVisibility(View.GONE);
            holder.duePaidDate.setVisibility(View.VISIBLE);
            holder.duePaidDate.setTextColor(activity.getColor(R.color.invoiceStatusPaid));
            if (!TextUtils.isEmpty(invoice.getPaidDate())) {
                holder.duePaidDate.setText(resources.getString(R.string.paid) + " "
                        + DateFormatter.format(invoice.getPaidDate(), dateFormat));
            } else {
                holder.duePaidDate.setText(resources.getString(R.string.paid));
            }
        } else {
            holder.amount.setTextColor(activity.getColor(R.color.invoiceStatusDue));
            // The sent label appears only for activity 1. Otherwise it is hidden so a recycled row
            // does not keep it.
            if (invoice.getActivity() == 1) {
                holder.sent.setVisibility(View.VISIBLE);
                holder.sent.setTextColor(activity.getColor(R.color.invoiceStatusSent));
                holder.sent.setText(resources.getString(R.string.lbSent));
            } else {
                holder.sent.setVisibility(View.GONE);
            }
            // Without a due date the date label is hidden. With one, the dueOn string is filled in
            // with the formatted date.
            if (!TextUtils.isEmpty(invoice.getDueDate())) {
                holder.duePaidDate.setVisibility(View.VISIBLE);
                holder.duePaidDate.setTextColor(activity.getColor(R.color.invoiceStatusDue));
                holder.duePaidDate.setText(String.format(resources.getString(R.string.dueOn),
                        DateFormatter.format(invoice.getDueDate(), dateFormat)));
            } else {
                holder.duePaidDate.setVisibility(View.GONE);
            }
        }
        // The background is set on every bind, to transparent when the invoice is not picked, so a
        // recycled row loses an earlier highlight.
        convertView.setBackgroundColor(activity.getColor(invoice.isPicked()
                ? R.color.selected_background_color : R.color.transparent));
        return convertView;
    }

    /** The row's text views, looked up once per inflated row. */
    public static final class ViewHolder {
        public final TextView clientName;
        public final TextView invoiceNum;
        public final TextView date;
        public final TextView duePaidDate;
        public final TextView sent;
        public final TextView amount;
        public final TextView description;

        public ViewHolder(View view) {
            clientName = view.findViewById(R.id.clientName);
            invoiceNum = view.findViewById(R.id.tvInvoiceNum);
            date = view.findViewById(R.id.date);
            duePaidDate = view.findViewById(R.id.duePaidDate);
            sent = view.findViewById(R.id.sent);
            amount = view.findViewById(R.id.amount);
            description = view.findViewById(R.id.tvDescription);
        }
    }
}
