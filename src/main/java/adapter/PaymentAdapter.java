/*
 * Binds Payment items from the list held by SelectableAdapter to recycled rows, using formatters
 * and lookup arrays built once in the constructor. onCreateViewHolder inflates a row and wires its
 * tap; onBindViewHolder fills the four views from the payment at the bound position.
 */
package adapter;

import ads_mobile_sdk.zx0;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.currency.CurrencyFormatter;
import app.format.DateFormatter;
import app.format.SettingsReader;

import com.dormevo.time.R;
import com.dormevo.time.bean.Payment;

import java.util.List;

/**
 * Rows of an invoice's payment list: paid date, payment method, amount and note. A tap is reported
 * to onItemClickListener with the row's position.
 */
public class PaymentAdapter extends SelectableAdapter<Payment> {

    public final CurrencyFormatter currencyFormatter;
    /**
     * The format is read once here, so a date format changed later shows only in a newly built
     * adapter.
     */
    public final String dateFormat;
    public final String[] methodNames;
    public final int[] methodValues;

    public PaymentAdapter(Context context, List<Payment> payments) {
        super(context, payments);
        currencyFormatter = new CurrencyFormatter(context);
        dateFormat = new SettingsReader(context).getDateFormat();
        // Names and values are parallel resource arrays. Both go to zx0.d together with the
        // payment's method id, and its result becomes the row's method text.
        methodNames = context.getResources().getStringArray(R.array.paymentMethodName);
        methodValues = context.getResources().getIntArray(R.array.paymentMethodValue);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_payment, parent, false);
        final PaymentViewHolder holder = new PaymentViewHolder(view);
        // This listener is set here rather than through reportClicks, so a tap reaches only
        // onItemClickListener. A listener passed to setOnItemClickListener is not called for
        // payment rows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // The position is read when the tap happens, not when the holder is created,
                // because a recycled holder moves between rows. NO_POSITION, which shows up while
                // a change or removal is pending, drops the tap.
                if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PaymentViewHolder holder = (PaymentViewHolder) viewHolder;
        Payment payment = items.get(position);
        holder.dateView.setText(DateFormatter.format(payment.getPaidDate(), dateFormat));
        holder.methodView.setText(zx0.d(payment.getPaymentMethodId(), methodNames, methodValues));
        holder.amountView.setText(currencyFormatter.format(payment.getAmount()));
        holder.noteView.setText(payment.getNote());
        // TextUtils.isEmpty treats a null note and an empty note alike. Visibility is set both
        // ways because a recycled row may still show an earlier payment's note.
        holder.noteView.setVisibility(TextUtils.isEmpty(payment.getNote()) ? View.GONE : View.VISIBLE);
    }

    public static final class PaymentViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateView;
        public final TextView methodView;
        public final TextView amountView;
        public final TextView noteView;

        public PaymentViewHolder(View view) {
            super(view);
            dateView = view.findViewById(R.id.tvDate);
            methodView = view.findViewById(R.id.tvPaymentMethod);
            amountView = view.findViewById(R.id.tvAmount);
            noteView = view.findViewById(R.id.tvNote);
        }
    }
}
