/*
 * Lists every client retainer with its client name and balance and opens the credit list for the
 * one tapped. onCreate creates the TimeRepo and sets up the recycler view before reloadData runs a
 * RetainerQuery through AsyncTaskRunner. The returned list is stored in retainers and handed to a
 * fresh RetainerAdapter. onItemClick indexes that same list and passes the chosen retainer as the
 * "bean" parcelable, the key ListInvoiceCreditActivity reads back.
 */
package com.dormevo.time;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.BaseListActivity;
import data.RetainerQuery;
import app.data.TimeRepo;

import com.dormevo.time.bean.InvoiceRetainer;
import com.dormevo.ui.util.LayoutUtils;
import com.dormevo.ui.util.ViewAccessibilityUtils;

import adapter.ClickableAdapter;

import app.task.AsyncTaskRunner;

import java.util.List;

/**
 * Lists client retainers and their balances.
 */
public class ListInvoiceRetainerActivity extends BaseListActivity implements ClickableAdapter.OnItemClickListener {

    public TimeRepo dataSource;
    /**
     * Shared by the adapter and onItemClick, so positions match; each reload replaces the whole
     * list.
     */
    public List<InvoiceRetainer> retainers;

    @Override
    public final void reloadData() {
        // The query result is used as soon as run returns, so the list must be complete before the
        // empty view and adapter below are set from it.
        retainers = (List) AsyncTaskRunner.run(new RetainerQuery(dataSource));
        if (!retainers.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        RetainerAdapter adapter = new RetainerAdapter(this, retainers);
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        // Restores the saved scroll position onto the new adapter, then drops it so a later reload
        // does not reapply a stale position.
        LayoutUtils.restoreLayoutState(layoutManager, scrollState);
        scrollState = null;
    }

    @Override
    public final void onItemClick(int position) {
        InvoiceRetainer retainer = retainers.get(position);
        Intent intent = new Intent();
        intent.setClass(this, ListInvoiceCreditActivity.class);
        // If the credit list already exists in this task, CLEAR_TOP closes the activities above it
        // instead of opening another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        // Parcelable under "bean", matching the key the credit list reads in its onCreate.
        bundle.putParcelable("bean", retainer);
        intent.putExtras(bundle);
        resultLauncher.launch(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initHelpers(R.layout.activity_invoice_retainer, savedInstanceState);
        setTitle(R.string.titleInvoiceRetainer);
        dataSource = new TimeRepo(this);

        ViewAccessibilityUtils.applyAlternateDelegate(findViewById(R.id.layout_root));
        // The recycler view must be ready before reloadData attaches an adapter to it.
        setupRecyclerView();
        reloadData();
    }

    /**
     * Shows a client name and formatted retainer balance per row and reports taps by adapter
     * position to the activity.
     */
    public final class RetainerAdapter extends ClickableAdapter<RecyclerView.ViewHolder> {

        public final List<InvoiceRetainer> retainers;

        public RetainerAdapter(ListInvoiceRetainerActivity activity, List listRetainer) {
            super(activity);
            this.retainers = listRetainer;
        }

        @Override
        public final int getItemCount() {
            return retainers.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            InvoiceRetainer retainer = retainers.get(position);
            RetainerViewHolder viewHolder = (RetainerViewHolder) holder;
            viewHolder.clientNameView.setText(retainer.getClientName());
            viewHolder.balanceView.setText(listAdapter.format(retainer.getRetainerBalance()));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.adapter_invoice_retainer, parent, false);
            RetainerViewHolder holder = new RetainerViewHolder(view);

            view.setOnClickListener(v -> {
                // Reads the current position at click time and ignores NO_POSITION, which a row
                // has while it is being removed.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(pos);
                }
            });

            return holder;
        }

        public static final class RetainerViewHolder extends RecyclerView.ViewHolder {

            public final TextView clientNameView;
            public final TextView balanceView;

            public RetainerViewHolder(View v) {
                super(v);
                clientNameView = v.findViewById(R.id.tvClientName);
                balanceView = v.findViewById(R.id.tvRetainerBalance);
            }
        }
    }

}
