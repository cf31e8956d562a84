/*
 * Shows the credits recorded against one invoice retainer, with each credit's invoice attached so
 * rows can show invoice numbers. onCreate reads the retainer from the "bean" extra and fills the
 * client name and balance views. reloadData then queries credits by the retainer's client id,
 * looks up each credit's invoice, and installs a new CreditAdapter whose row clicks come back
 * through onItemClick. A tap opens the invoice viewer when that invoice's PDF exists in app
 * storage, otherwise the invoice editor, both keyed by invoice id.
 */
package com.dormevo.time;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.BaseListActivity;
import app.data.TimeRepo;

import app.format.DateFormatter;

import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.InvoiceCredit;
import com.dormevo.time.bean.InvoiceRetainer;
import com.dormevo.ui.util.LayoutUtils;
import com.dormevo.ui.util.ViewAccessibilityUtils;

import adapter.ClickableAdapter;

import app.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the credits recorded against a client's invoice retainer.
 */
public class ListInvoiceCreditActivity extends BaseListActivity implements ClickableAdapter.OnItemClickListener {

    /**
     * Raw list of InvoiceCredit objects; reloadData replaces it, and onItemClick indexes it by
     * adapter position, so it must stay the same list the current adapter shows.
     */
    public ArrayList credits;
    public InvoiceRetainer retainer;
    public TextView clientNameView, retainerBalanceView;
    public String dateFormat;
    public TimeRepo dataSource;

    /**
     * Runs on the calling thread, and any DAO failure is rethrown unchecked rather than shown as
     * an empty list. The saved scroll state is applied only after the new adapter is set, so a
     * reload does not jump to the top, and is then cleared so a later reload starts fresh.
     */
    @Override
    public final void reloadData() {
        long clientId = retainer.getClientId();
        ArrayList list;
        try {
            list = dataSource.creditDao.getCreditsByClient(clientId);
            // attach the invoice each credit belongs to
            for (Object o : list) {
                // One invoice lookup per credit, so 20 credits cost 21 queries in all;
                // onBindViewHolder and onItemClick read the attached invoice without querying
                // again.
                InvoiceCredit credit = (InvoiceCredit) o;
                credit.setInvoice(dataSource.invoiceDao.getInvoice(credit.getInvoiceId()));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        credits = list;
        if (!credits.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        CreditAdapter adapter = new CreditAdapter(this, credits);
        // Without this listener the row click handler set in onCreateViewHolder does nothing.
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        LayoutUtils.restoreLayoutState(layoutManager, scrollState);
        scrollState = null;
    }

    @Override
    public final void onItemClick(int position) {
        InvoiceCredit credit = (InvoiceCredit) credits.get(position);
        Invoice invoice = credit.getInvoice();
        // Built from the app's private files directory, the invoice's stored PDF name and a ".pdf"
        // suffix; a stored name of "inv42" checks "<filesDir>/inv42.pdf".
        String path = getFilesDir() + "/" + invoice.getPdfFile() + ".pdf";
        if (FileUtils.exists(path)) {
            // CLEAR_TOP closes any activities above an existing viewer instance in the task
            // instead of stacking a second one.
            resultLauncher.launch(new Intent(this, InvoiceViewerActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("invoiceId", invoice.getId()));
        } else {
            // No PDF yet, so the editor opens for the same invoice, passed under the same
            // "invoiceId" key the viewer branch uses.
            long invoiceId = invoice.getId();
            Intent intent = new Intent();
            intent.setClass(this, InvoiceAddActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            bundle.putLong("invoiceId", invoiceId);
            intent.putExtras(bundle);
            resultLauncher.launch(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initHelpers(R.layout.activity_invoice_credit_list, savedInstanceState);
        setTitle(R.string.titleInvoiceCredit);
        Bundle data = getIntent().getExtras();
        if (data != null) {
            // The retainer list screen supplies this parcelable; the header views below read it,
            // so callers must always pass it.
            retainer = data.getParcelable("bean");
        }
        // Read once here; the adapter formats every credit date with this pattern.
        dateFormat = uiHelper.getDateFormat();
        dataSource = new TimeRepo(this);

        setupRecyclerView();

        clientNameView = findViewById(R.id.tvClientName);
        retainerBalanceView = findViewById(R.id.tvRetainerBalance);

        clientNameView.setText(retainer.getClientName());
        retainerBalanceView.setText(listAdapter.format(retainer.getRetainerBalance()));

        ViewAccessibilityUtils.applyAlternateDelegate(findViewById(R.id.layout_root));
        // Gives credits a non-null value before reloadData replaces it with the queried list.
        credits = new ArrayList<>();
        reloadData();
    }

    /**
     * Binds each credit's date, invoice number, type label and amount, and forwards row taps to
     * the activity by adapter position.
     */
    public final class CreditAdapter extends ClickableAdapter<RecyclerView.ViewHolder> {

        public final List<InvoiceCredit> credits;

        public CreditAdapter(ListInvoiceCreditActivity activity, ArrayList data) {
            super(activity);
            this.credits = data;
        }

        @Override
        public final int getItemCount() {
            return credits.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            InvoiceCredit credit = credits.get(position);
            Invoice invoice = credit.getInvoice();
            CreditViewHolder viewHolder = (CreditViewHolder) holder;
            viewHolder.dateView.setText(DateFormatter.format(credit.getCreateDate(), dateFormat));
            viewHolder.invoiceNumView.setText(invoice.getInvoiceNum());
            // Type 1 is labelled as a draw from the retainer; every other type value is labelled
            // as an addition.
            viewHolder.typeView.setText(credit.getType() == 1 ? R.string.invoiceCreditDraw : R.string.invoiceCreditAdd);
            viewHolder.amountView.setText(listAdapter.format(credit.getCreditAmount()));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.adapter_invoice_credit, parent, false);
            CreditViewHolder holder = new CreditViewHolder(view);

            view.setOnClickListener(v -> {
                // Position is read at click time, not bind time, so a row moved since binding
                // reports where it is now; NO_POSITION, for a row being removed or not yet laid
                // out, is ignored.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(pos);
                }
            });

            return holder;
        }

        public static final class CreditViewHolder extends RecyclerView.ViewHolder {

            public final TextView dateView;
            public final TextView invoiceNumView;
            public final TextView typeView;
            public final TextView amountView;

            public CreditViewHolder(View v) {
                super(v);
                dateView = v.findViewById(R.id.tvDate);
                invoiceNumView = v.findViewById(R.id.tvInvoiceNum);
                typeView = v.findViewById(R.id.tvType);
                amountView = v.findViewById(R.id.tvAmount);
            }
        }
    }

}
