/*
 * Lists the payments of one invoice, chosen by the "invoiceId" extra, and shows paid against
 * total. onCreate only sets up views and helpers. onResume reloads the invoice and its payments
 * each time, so changes made in the payment screen show on return. Tapping a row opens the payment
 * editor with that payment, and the add menu opens it with none.
 */
package com.dormevo.time;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import adapter.PaymentAdapter;
import adapter.SelectableAdapter;
import base.BaseLayoutActivity;
import app.data.InvoiceDao;
import app.dao.InvoiceTask;
import data.InvoiceQuery;
import app.currency.CurrencyFormatter;
import app.nav.IntentNavigator;
import app.task.AsyncTaskRunner;

import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.Payment;
import com.dormevo.ui.util.ViewAccessibilityUtils;

import java.util.ArrayList;

public class PaymentListActivity extends BaseLayoutActivity implements SelectableAdapter.OnItemClickListener {

    public InvoiceDao paymentService;
    public InvoiceTask invoiceLoader;
    /**
     * A raw list refilled in onResume; onItemClick casts its entries to Payment.
     */
    public ArrayList payments;
    public RecyclerView recyclerView;
    /**
     * Remains 0 when the intent has no extras.
     */
    public long invoiceId;
    public Invoice invoice;
    public TextView totalView;
    public CurrencyFormatter currencyFormatter;

    @Override
    public final void onItemClick(int position) {
        Payment payment = (Payment) payments.get(position);
        // invoice is loaded in onResume, which runs before any row can be tapped.
        IntentNavigator.startPaymentAdd(this, invoice, payment);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initLayout(savedInstanceState, R.layout.activity_payment_list, true);
        ViewAccessibilityUtils.applyAlternateDelegate(findViewById(R.id.layout_root));
        setTitle(R.string.titlePayment);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            invoiceId = bundle.getLong("invoiceId");
        }
        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        adContainerView.setVisibility(View.GONE);

        currencyFormatter = new CurrencyFormatter(this);
        paymentService = new InvoiceDao(this);
        invoiceLoader = new InvoiceTask(this);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Orientation 1 is vertical, matching the vertical LinearLayoutManager above.
        DividerItemDecoration dividerItem = new DividerItemDecoration(this, 1);
        recyclerView.addItemDecoration(dividerItem);

        totalView = findViewById(R.id.tvAmount);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuAdd) {
            // A null payment tells the editor to create a new one.
            IntentNavigator.startPaymentAdd(this, invoice, null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // Both the invoice and its payments are loaded again on every resume, and the invoice
        // query runs through AsyncTaskRunner.execute with its result cast.
        invoice = (Invoice) AsyncTaskRunner.execute(new InvoiceQuery(invoiceLoader, invoiceId));
        ArrayList list;
        try {
            list = paymentService.paymentHelper.listByInvoiceId(invoiceId);
        } catch (Exception e) {
            // Any load failure is rethrown unchecked and stops the resume.
            throw new RuntimeException(e);
        }
        payments = list;

        // A new adapter is built from the fresh list each time, and the click listener is attached
        // again.
        PaymentAdapter paymentAdapter = new PaymentAdapter(this, payments);
        paymentAdapter.onItemClickListener = this;
        recyclerView.setAdapter(paymentAdapter);

        TextView emptyView = findViewById(R.id.emptyView);

        if (!payments.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        // The label reads paid, a slash, then total, both formatted as currency.
        totalView.setText(
                currencyFormatter.format(invoice.getPaid()) + "/" + currencyFormatter.format(invoice.getTotal()));

        super.onResume();
    }
}
