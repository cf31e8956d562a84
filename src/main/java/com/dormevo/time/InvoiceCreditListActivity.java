/*
 * Lists the credits loaded for the client of one retainer, with the client name and retainer
 * balance shown above the list and each row showing a credit's date, invoice number, credit type
 * and amount. The retainer comes from the bean extra of the launching intent and is used right
 * away in onCreate, so the intent must carry it. onResume reloads the credits by the retainer's
 * client id and builds a new adapter on each pass. A tap on a row goes through the adapter's
 * listener to onItemClick, which opens that credit's invoice as a PDF when its file exists, or the
 * invoice screen otherwise.
 */
package com.dormevo.time;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.InvoiceCredit;
import com.dormevo.time.bean.InvoiceRetainer;
import com.dormevo.ui.util.ViewUtil;

import res.IdRes;
import res.LayoutRes;

import app.dao.InvoiceTask;
import app.format.IntentHelper;
import helper.OverTimeUi;
import labels.TitleStringRes;
import adapter.BaseRecyclerAdapter;
import app.format.DateFormatter;
import app.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class InvoiceCreditListActivity extends BaseActivity
        implements BaseRecyclerAdapter.OnItemClickListener {

    private InvoiceTask creditService;
    private java.util.List<InvoiceCredit> credits;
    private InvoiceRetainer retainer;
    /**
     * Read once in onCreate from appHelper and used to format every credit date.
     */
    private String dateFormat;
    private InvoiceCreditAdapter adapter;
    private TextView clientNameView;
    private TextView balanceView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, LayoutRes.activity_invoice_credit_list);
        setTitle(TitleStringRes.title_invoice_credit);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            retainer = b.getParcelable("bean");
        }
        dateFormat = appHelper.getDateFormat();
        creditService = new InvoiceTask(this);
        initRecyclerView();
        clientNameView = findViewById(IdRes.tvClientName);
        balanceView = findViewById(IdRes.tvBalance);
        clientNameView.setText(retainer.getClientName());
        balanceView.setText(amountFormatter.formatCurrency(retainer.getRetainerBalance()));
        ViewUtil.applyInsets(findViewById(IdRes.layout_root));
        // Stays empty until onResume calls loadCredits.
        credits = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        loadCredits();
        super.onResume();
    }

    protected void loadCredits() {
        // The same list is handed to the adapter, so an adapter position also indexes credits in
        // onItemClick.
        credits = creditService.getCredits(retainer.getClientId());
        if (!credits.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter = new InvoiceCreditAdapter(this, credits);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Reapplying the saved list state after the adapter swap keeps the scroll position.
        if (listState != null) {
            layoutManager.onRestoreInstanceState(listState);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        InvoiceCredit credit = credits.get(position);
        openInvoice(credit.getInvoice());
    }

    /**
     * Open an invoice.
     *
     * @param invoice invoice
     */
    private void openInvoice(Invoice invoice) {
        // The PDF is looked for in the app's files directory under the invoice's pdf file name
        // plus .pdf, so a name of inv7 gives files-dir/inv7.pdf; both branches pass only the
        // invoice id.
        String path = getFilesDir() + "/" + invoice.getPdfFile() + ".pdf";
        if (FileUtils.exists(path)) {
            IntentHelper.openInvoicePdf(this, invoice.getId());
        } else {
            IntentHelper.openInvoice(this, invoice.getId());
        }
    }

    class InvoiceCreditAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

        private final List<InvoiceCredit> credits;

        public InvoiceCreditAdapter(Context context, List<InvoiceCredit> credits) {
            super(context);
            this.credits = credits;
        }

        @Override
        public int getItemCount() {
            return credits.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            InvoiceCredit credit = credits.get(position);
            Invoice invoice = credit.getInvoice();
            CreditViewHolder itemHolder = (CreditViewHolder) holder;
            itemHolder.dateView.setText(DateFormatter.format(credit.getCreateDate(), dateFormat));
            itemHolder.numberView.setText(invoice.getInvoiceNum());
            // The credit type code is turned into display text by OverTimeUi.
            itemHolder.typeView.setText(OverTimeUi.getCreditTypeName(credit.getType()));
            itemHolder.amountView.setText(amountFormatter.formatCurrency(credit.getCreditAmount()));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup v, int i) {
            View view = inflater.inflate(LayoutRes.adapter_invoice_credit, v, false);
            final RecyclerView.ViewHolder holder = new CreditViewHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // loadCredits sets the listener right after building the adapter; clicks
                    // arriving with no listener are ignored.
                    if (listener != null) {
                        listener.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
            return holder;
        }

        private static class CreditViewHolder extends RecyclerView.ViewHolder {
            final TextView dateView;
            final TextView numberView;
            final TextView typeView;
            final TextView amountView;

            CreditViewHolder(View itemView) {
                super(itemView);
                dateView = itemView.findViewById(IdRes.tvDate);
                numberView = itemView.findViewById(IdRes.tvInvoiceNum);
                typeView = itemView.findViewById(IdRes.tvType);
                amountView = itemView.findViewById(IdRes.tvAmount);
            }
        }
    }
}
