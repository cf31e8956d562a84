/*
 * Lists the retainers returned by InvoiceTask.getRetainers with each client name and balance, and
 * opens the credits screen for a retainer when its row is tapped. onResume reloads the list and
 * builds a new adapter each time, so balances changed on other screens show on return. Row clicks
 * pass through the adapter's listener to onItemClick, which looks the retainer up in the same list
 * the adapter was given.
 */
package com.dormevo.time;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.bean.InvoiceRetainer;
import com.dormevo.ui.util.ViewUtil;

import res.IdRes;
import res.LayoutRes;

import app.dao.InvoiceTask;
import app.format.IntentHelper;
import labels.TitleStringRes;
import adapter.BaseRecyclerAdapter;

import java.util.List;

public class InvoiceRetainerActivity extends BaseActivity
        implements BaseRecyclerAdapter.OnItemClickListener {

    private InvoiceTask retainerService;
    private java.util.List<InvoiceRetainer> retainers;
    private InvoiceRetainerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, LayoutRes.activity_invoice_retainer);
        setTitle(TitleStringRes.title_invoice_retainer);
        retainerService = new InvoiceTask(this);
        ViewUtil.applyInsets(findViewById(IdRes.layout_root));
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        loadRetainers();
        super.onResume();
    }

    protected void loadRetainers() {
        // Reloaded on every resume; the empty view shows only when no retainers come back.
        retainers = retainerService.getRetainers();
        if (!retainers.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // The adapter keeps this same list, so adapter positions match indexes in onItemClick.
        adapter = new InvoiceRetainerAdapter(this, retainers);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        if (listState != null) {
            layoutManager.onRestoreInstanceState(listState);
        }
    }

    class InvoiceRetainerAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

        private final List<InvoiceRetainer> retainers;

        public InvoiceRetainerAdapter(Context context, List<InvoiceRetainer> retainers) {
            super(context);
            this.retainers = retainers;
        }

        @Override
        public int getItemCount() {
            return retainers.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            InvoiceRetainer retainer = retainers.get(position);
            RetainerViewHolder itemHolder = (RetainerViewHolder) holder;
            itemHolder.nameView.setText(retainer.getClientName());
            itemHolder.balanceView.setText(amountFormatter.formatCurrency(retainer.getRetainerBalance()));
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup v, int i) {
            View view = inflater.inflate(LayoutRes.adapter_invoice_retainer, v, false);
            final RecyclerView.ViewHolder holder = new RetainerViewHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are dropped if no listener is set; loadRetainers sets this activity
                    // as the listener.
                    if (listener != null) {
                        listener.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
            return holder;
        }

        private static class RetainerViewHolder extends RecyclerView.ViewHolder {
            final TextView nameView;
            final TextView balanceView;

            RetainerViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(IdRes.tvClientName);
                balanceView = itemView.findViewById(IdRes.tvBalance);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        InvoiceRetainer retainer = retainers.get(position);
        // The whole retainer object is handed to IntentHelper to open its credits.
        IntentHelper.openInvoiceCredits(this, retainer);
    }

}
