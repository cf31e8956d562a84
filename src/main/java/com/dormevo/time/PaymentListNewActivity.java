/*
 * Shows the payments of one invoice, read from the launching intent's "invoice" extra, as a
 * date-sorted list with a paid/total amount line and an empty-state label. onCreate only wires the
 * views and the formatter. The list itself is built in refreshPayments, which onResume calls, so
 * it is rebuilt each time the screen comes back, including after the add/edit screen opened
 * through paymentLauncher closes. Tapping a row opens that payment for editing, and the add menu
 * item opens the same screen with no payment; both go through the one launcher.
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

import adapter.PaymentAdapter;
import base.BackPressHelper;
import base.BaseLayoutActivity;
import app.callbacks.PaymentListFinishCallback;
import app.callbacks.PaymentResultHandler;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import app.currency.CurrencyFormatter;
import app.nav.IntentNavigator;
import app.punch.PaymentDateComparator;
import adapter.SelectableAdapter;

import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.Payment;
import com.dormevo.ui.util.ViewAccessibilityUtils;

import java.util.Collections;
import java.util.List;

public class PaymentListNewActivity extends BaseLayoutActivity implements SelectableAdapter.OnItemClickListener {
    public RecyclerView recyclerView;
    public Invoice invoice;
    public List<Payment> payments;
    public TextView amountView;
    public CurrencyFormatter formatter;
    public static final int initialValue = 0;
    /**
     * Registered in the constructor because result launchers must be registered before the
     * activity reaches the started state; results go to PaymentResultHandler, which is given this
     * activity.
     */
    public final androidx.activity.result.ActivityResultLauncher<android.content.Intent> paymentLauncher;

    public PaymentListNewActivity() {
        super();
        paymentLauncher = registerForActivityResult(new StartActivityForResult(), new PaymentResultHandler(this));
    }

    /**
     * Reloads the invoice's payments, sorts them in place by PaymentDateComparator and sets a new
     * adapter instead of updating the old one. onItemClick indexes this same payments list by
     * adapter position, so the field and the adapter must keep the same order. The invoice must
     * already be set from the intent extras.
     */
    public final void refreshPayments() {
        payments = invoice.getPayments();
        Collections.sort(payments, new PaymentDateComparator());
        PaymentAdapter adapter = new PaymentAdapter(this, payments);
        adapter.onItemClickListener = this;
        recyclerView.setAdapter(adapter);
        TextView emptyView = findViewById(R.id.emptyView);
        // An empty list shows the empty label; one or more payments hide it.
        if (!payments.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Both amounts go through CurrencyFormatter and are joined by a slash, e.g. paid 40 of
        // total 100 shows the formatted 40, a slash, then the formatted 100.
        amountView.setText(formatter.format(invoice.getPaid()) + "/" + formatter.format(invoice.getTotal()));
    }

    @Override
    public final void onItemClick(int position) {
        // The position comes from the adapter built over this same sorted list, so it maps
        // directly to the tapped payment.
        Payment p = payments.get(position);
        IntentNavigator.launchPaymentAddNewForResult(this, paymentLauncher, invoice, p);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initLayout(savedInstanceState, R.layout.activity_payment_list, true);
        ViewAccessibilityUtils.applyAlternateDelegate(findViewById(R.id.layout_root));
        setTitle(R.string.titlePayment);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            invoice = b.getParcelable("invoice");
        }

        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        adContainerView.setVisibility(View.GONE);

        formatter = new CurrencyFormatter(this);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The 1 is DividerItemDecoration's vertical orientation, which draws a line between
        // stacked rows.
        androidx.recyclerview.widget.DividerItemDecoration dividerItemDecoration = new androidx.recyclerview.widget.DividerItemDecoration(this, 1);
        recyclerView.addItemDecoration(dividerItemDecoration);

        amountView = findViewById(R.id.tvAmount);

        BackPressHelper.register(
                this, getOnBackPressedDispatcher(), new PaymentListFinishCallback(this)
        );
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menuAdd) {
            // Passes no payment, unlike onItemClick, which passes the tapped one.
            IntentNavigator.launchPaymentAddNewForResult(
                    this, paymentLauncher, invoice, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // Rebuilt here rather than in onCreate, so changes made on the payment screen show when
        // this screen resumes.
        refreshPayments();
        super.onResume();
    }
}
