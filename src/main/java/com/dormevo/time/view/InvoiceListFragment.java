/*
 * Shows invoices in a vertical RecyclerView with dividers, one row per Invoice. Each onResume
 * posts a delayed load that hands an InvoiceLoadTask, carrying this fragment and the activity's
 * tab position, to a single-thread executor. The main-thread handler and the executor live as long
 * as the fragment and are torn down in onDestroy. InvoiceAdapter binds each invoice's client,
 * number, dates, amount, paid or due status and picked state into its row. onPause keeps the
 * layout manager's scroll state in savedState.
 */
package com.dormevo.time.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.InvoiceListActivity;
import com.dormevo.time.R;
import com.dormevo.time.bean.Invoice;

import app.format.DateFormatter;
import app.dao.InvoiceTask;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import task.InvoiceLoadTask;

public class InvoiceListFragment extends AppPageFragment {

    public InvoiceListActivity activity;
    /**
     * Built in onCreate from the host activity.
     */
    public InvoiceTask listHelper;

    public RecyclerView recyclerView;
    public List<Invoice> invoices;
    public InvoiceAdapter adapter;
    public LinearLayoutManager layoutManager;
    public LinearLayoutManager.SavedState savedState;
    public TextView emptyView;
    public TextView tvAmount;

    // Runs InvoiceLoadTask off the main thread
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is already set here because onAttach runs before onCreate.
        listHelper = new InvoiceTask(activity);

    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (InvoiceListActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // Promises that adapter changes do not alter the RecyclerView's own size, so it can skip
        // relayout of itself.
        recyclerView.setHasFixedSize(true);

        // Orientation 1 is vertical, and items are not laid out in reverse.
        layoutManager = new LinearLayoutManager(activity, 1, false);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        emptyView = (TextView) view.findViewById(R.id.emptyView);
        tvAmount = (TextView) view.findViewById(R.id.tvAmount);

        // Registers this fragment to build the context menu for long presses on the list.
        recyclerView.setOnCreateContextMenuListener(this);

        return view;
    }

    // Drops pending loads and stops the executor
    @Override
    public final void onDestroy() {
        // A null token removes every pending callback, so a delayed load posted by onResume cannot
        // run after destruction.
        handler.removeCallbacksAndMessages(null);
        // Lets a running task finish but refuses new ones; a later execute call would throw
        // RejectedExecutionException, which the line above keeps delayed loads from reaching.
        executor.shutdown();
        super.onDestroy();
    }

    // Remembers the list's scroll state
    @Override
    public final void onPause() {
        // The layout manager returns its state as a Parcelable, which is cast back to its own
        // SavedState type.
        savedState = (LinearLayoutManager.SavedState) layoutManager.onSaveInstanceState();
        super.onPause();
    }

    // Reloads the invoices shortly after the fragment comes back
    @Override
    public final void onResume() {
        super.onResume();
        Runnable loadRunnable = new Runnable() {
            @Override
            public void run() {
                loadInvoices(activity.tabPosition);
            }
        };
        // activity.tabPosition is read when the runnable runs, 100 ms later, not when it is posted.
        // Each call posts its own runnable.
        handler.postDelayed(loadRunnable, 100);
    }

    /**
     * Hand a fresh InvoiceLoadTask off to the background executor.
     */
    public final void loadInvoices(int sorting) {
        // The sorting value passed in is the activity's tab position when called from onResume.
        InvoiceLoadTask task = new InvoiceLoadTask(this, sorting);
        executor.execute(task);
    }


    public final class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.InvoiceViewHolder> {

        /**
         * Holds the list reference passed to the constructor; rows are read from it at bind time.
         */
        public final List<Invoice> invoices;
        public final InvoiceListFragment fragment = InvoiceListFragment.this;

        public InvoiceAdapter(List<Invoice> invoices) {
            this.invoices = invoices;
        }

        @NonNull
        @Override
        public final InvoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            View itemView = LayoutInflater.from(activity).inflate(R.layout.adapter_invoice_list, parent, false);
            InvoiceViewHolder viewHolder = new InvoiceViewHolder(itemView);
            // Listeners are attached once per created holder, so recycled rows keep them across
            // binds.
            itemView.setOnClickListener(new InvoiceItemClickListener(this, viewHolder));
            itemView.setOnLongClickListener(new InvoiceItemLongClickListener(this, viewHolder));
            return viewHolder;
        }

        @Override
        public final void onBindViewHolder(@NonNull InvoiceViewHolder holder, int position) {
            Invoice invoice = invoices.get(position);

            // An empty or null client name clears the text, because a recycled row still holds the
            // previous invoice's name.
            if (!TextUtils.isEmpty(invoice.getClientName())) {
                holder.clientName.setText(invoice.getClientName());
            } else {
                holder.clientName.setText("");
            }


            holder.invoiceNum.setText(invoice.getInvoiceNum());

            holder.date.setText(DateFormatter.format(invoice.getCreateDate(), dateFormat));
            // Hidden when empty so recycled rows don't show an old description or leave a blank
            // gap.
            if (TextUtils.isEmpty(invoice.getDescription())) {
                holder.description.setVisibility(View.GONE);
            } else {
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(invoice.getDescription());
            }


            //draw amount string
            if (invoice.getPaid() == 0 || invoice.getPaid() == invoice.getTotal()) {
                holder.amount.setText(dataManager.formatAmount(invoice.getTotal()));
            } else {
                holder.amount.setText(dataManager.formatAmount(invoice.getPaid()) + "/" + dataManager.formatAmount(invoice.getTotal()));
            }


            //draw status
            if (invoice.getStatus() == 1) {
                //paid invoice
                holder.amount.setTextColor(activity.getColor(R.color.primary_text));
                holder.sent.setVisibility(View.GONE);
                holder.duePaidDate.setVisibility(View.VISIBLE);
                holder.duePaidDate.setTextColor(activity.getColor(R.color.invoiceStatusPaid));

                if (!TextUtils.isEmpty(invoice.getPaidDate())) {
                    holder.duePaidDate.setText(resources.getString(R.string.paid) + " " + DateFormatter.format(invoice.getPaidDate(), dateFormat));
                } else {
                    holder.duePaidDate.setText(resources.getString(R.string.paid));
                }
            } else {
                //unpaid invoice
                holder.amount.setTextColor(activity.getColor(R.color.invoiceStatusDue));
                // An activity value of 1 shows the Sent label on an unpaid row; any other value
                // hides it.
                if (invoice.getActivity() == 1) {
                    holder.sent.setVisibility(View.VISIBLE);
                    holder.sent.setTextColor(activity.getColor(R.color.invoiceStatusSent));
                    holder.sent.setText(resources.getString(R.string.lbSent));
                } else {
                    holder.sent.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(invoice.getDueDate())) {
                    holder.duePaidDate.setVisibility(View.VISIBLE);
                    holder.duePaidDate.setTextColor(activity.getColor(R.color.invoiceStatusDue));
                    // The dueOn string supplies the wording, with the formatted due date filled
                    // into its placeholder.
                    holder.duePaidDate.setText(String.format(resources.getString(R.string.dueOn), DateFormatter.format(invoice.getDueDate(), dateFormat)));
                } else {
                    holder.duePaidDate.setVisibility(View.GONE);
                }
            }
            // Both branches set the background, so a recycled row never keeps the highlight of a
            // picked invoice.
            if (invoice.isPicked()) {
                holder.itemView.setBackgroundColor(resources.getColor(R.color.selected_background_color));
            } else {
                holder.itemView.setBackgroundColor(resources.getColor(R.color.transparent));
            }

        }

        @Override
        public final int getItemCount() {
            // The row count is the size of the list given to the constructor.
            return invoices.size();
        }


        /**
         * Looks up each row's text views once, when the holder is created, so binding does no view
         * searches.
         */
        public static final class InvoiceViewHolder extends RecyclerView.ViewHolder {
            public final TextView clientName;
            public final TextView invoiceNum;
            public final TextView date;
            public final TextView duePaidDate;
            public final TextView sent;
            public final TextView amount;
            public final TextView description;

            public InvoiceViewHolder(View view) {
                super(view);
                clientName = (TextView) view.findViewById(R.id.clientName);
                invoiceNum = (TextView) view.findViewById(R.id.tvInvoiceNum);
                date = (TextView) view.findViewById(R.id.date);
                duePaidDate = (TextView) view.findViewById(R.id.duePaidDate);
                sent = (TextView) view.findViewById(R.id.sent);
                amount = (TextView) view.findViewById(R.id.amount);
                description = (TextView) view.findViewById(R.id.tvDescription);

            }

        }
    }
}
