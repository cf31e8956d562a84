/*
 * Adds, edits or deletes one payment of an invoice and writes the change straight to the database.
 * onCreate takes the invoice and payment from the intent, with a saved-state payment taking
 * precedence. When the retainer preference is on, it sums the client's credit from INVOICE_CREDIT
 * and uses it to shape the payment method lists, then fills the form. Save validates the amount,
 * then updates or inserts inside a transaction; delete removes inside one. Either way, the
 * invoice's in-memory payment list is made to match and handed with a callback to the PDF loader,
 * whose pending task and executor onDestroy releases.
 */
package com.dormevo.time;

import ads_mobile_sdk.zx0;

import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import base.BaseLayoutActivity;
import app.callbacks.PdfInvoiceCallback;
import app.data.InvoiceDao;
import app.data.PaymentDeleter;
import app.data.PaymentUpdater;
import app.db.DatabaseHelper;
import app.currency.CurrencyFormatter;
import app.format.SettingsReader;
import app.format.DateFormatter;
import app.date.DateUtil;
import app.util.DurationFormatter;
import app.core.filter.DecimalDigitsFilter;
import app.punch.PunchPreferences;

import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.Payment;
import app.format.DatePickerHelper;
import com.dormevo.ui.util.ViewAccessibilityUtils;

import dialogs.SingleSelectDialog;

import invoice.pdf.PdfLoader;

import java.util.List;
import java.util.concurrent.Future;

public class PaymentAddActivity extends BaseLayoutActivity implements View.OnClickListener {

    /**
     * Holds an executor and the most recent pending future; onDestroy cancels the future and shuts
     * the executor down.
     */
    public final PdfLoader pdfLoader = new PdfLoader();
    public EditText noteInput;
    public EditText amountInput;
    public TextView paymentMethodView;
    public TextView dateView;
    public Resources resources;
    public Payment payment;
    public Invoice invoice;
    public Button saveButton;
    public Button deleteButton;
    public String[] paymentMethodNames;
    public int[] paymentMethodValues;
    public PunchPreferences prefs;
    public SettingsReader dateHelper;
    public CurrencyFormatter currencyFormatter;
    /**
     * Its dbHelper supplies the transactions for update and delete, and its paymentHelper does the
     * insert.
     */
    public InvoiceDao paymentService;
    /**
     * Stays 0 unless the retainer query runs, so validateAmount then rejects any positive amount
     * paid with method 5.
     */
    public double retainerCredit;
    public Button fullAmountButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initLayout(savedInstanceState, R.layout.activity_payment_add, true);
        setTitle(R.string.titlePayment);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            invoice = bundle.getParcelable("invoice");
            payment = bundle.getParcelable("payment");
        }
        if (savedInstanceState != null) {
            // A payment from saved state replaces the one from the intent, so unsaved edits
            // survive recreation of the activity.
            payment = savedInstanceState.getParcelable("payment");
        }
        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        adContainerView.setVisibility(View.GONE);

        resources = getResources();
        prefs = new PunchPreferences(this);
        dateHelper = new SettingsReader(this);
        currencyFormatter = new CurrencyFormatter(this);
        paymentService = new InvoiceDao(this);

        paymentMethodNames = resources.getStringArray(R.array.paymentMethodName);
        paymentMethodValues = resources.getIntArray(R.array.paymentMethodValue);
        if (prefs.isInvoiceRetainer()) {
            DatabaseHelper databaseHelper = new DatabaseHelper();
            new PunchPreferences(this);
            // init and getDatabase run before the session's database field is read and cast for
            // the raw query below.
            databaseHelper.init();
            databaseHelper.getDatabase();
            DatabaseHelper session = databaseHelper;
            long clientId = invoice.getClientId();
            double credit;
            // Sum of the retainer credit of the invoice's client.
            try {
                // A SUM aggregate always yields one row, even when the client has no credit rows,
                // so the else branch is only a fallback.
                String sql = "select sum(creditAmount) from INVOICE_CREDIT where clientId = " + clientId;
                Cursor cursor = ((SQLiteDatabase) session.database).rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    credit = cursor.getDouble(0);
                } else {
                    credit = 0.0;
                }
                cursor.close();
            } catch (Exception e) {
                // Any query failure is rethrown unchecked and ends onCreate.
                throw new RuntimeException(e);
            }
            retainerCredit = credit;
            // With no positive credit, both arrays are replaced through zx0.j and zx0.i, exactly
            // as on the branch where the retainer preference is off.
            if (retainerCredit <= 0) {
                paymentMethodNames = (String[]) zx0.j(paymentMethodNames);
                paymentMethodValues = zx0.i(paymentMethodValues, 0);
            } else {
                // Show the retainer balance in the first entry.
                String formatted = currencyFormatter.format(retainerCredit);
                // Only entry 0 of the names array is rewritten; the values array is left as
                // loaded.
                paymentMethodNames[0] = String.format(resources.getString(R.string.paymentMethodRetainerBalance), formatted);
            }
        } else {
            paymentMethodNames = (String[]) zx0.j(paymentMethodNames);
            paymentMethodValues = zx0.i(paymentMethodValues, 0);
        }

        // Null here means neither the intent nor saved state supplied a payment, so a new one is
        // built for this invoice.
        if (payment == null) {

            payment = new Payment();
            payment.setInvoiceId(invoice.getId());
            // Default to the last used payment method.
            if (5 == (short) prefs.sharedPreferences.getInt("prefPaymentMethodId", 0) && retainerCredit <= 0) {
                payment.setPaymentMethodId(0);
            } else {
                payment.setPaymentMethodId((short) prefs.sharedPreferences.getInt("prefPaymentMethodId", 0));
            }
            payment.setPaidDate(DateUtil.getToday());
        }

        ViewAccessibilityUtils.applyDefaultDelegate(findViewById(R.id.layout_root));

        saveButton = findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);

        // An id of 0 marks a payment not yet stored, so delete is offered only for saved payments.
        if (payment.getId() != 0) {
            deleteButton.setVisibility(View.VISIBLE);
        }

        TextView due = findViewById(R.id.tvDueAmount);
        fullAmountButton = findViewById(R.id.btnFullAmount);
        amountInput = findViewById(R.id.etAmount);
        noteInput = findViewById(R.id.etNote);
        paymentMethodView = findViewById(R.id.tvPaymentMethod);
        dateView = findViewById(R.id.tvDate);

        paymentMethodView.setOnClickListener(this);
        dateView.setOnClickListener(this);
        fullAmountButton.setOnClickListener(this);

        // Input is limited to 13 characters and to the decimal digit count from preferences.
        amountInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(13),
                new DecimalDigitsFilter(prefs.getDecimalDigits())
        });

        // The due amount shown includes this payment's stored amount, so an edited payment can be
        // re-entered up to its full share.
        due.setText(currencyFormatter.format(getShownDue()));
        amountInput.setText(DurationFormatter.formatAmount(payment.getAmount()));
        noteInput.setText(payment.getNote());
        paymentMethodView.setText(zx0.d(payment.getPaymentMethodId(), paymentMethodNames,
                paymentMethodValues));
        dateView.setText(DateFormatter.format(payment.getPaidDate(), dateHelper.getDateFormat()));
    }


    @Override
    public final void onDestroy() {
        Future future = pdfLoader.pendingTask;
        if (future != null) {
            future.cancel(true);
        }
        pdfLoader.executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view == saveButton) {
            // A nonzero id takes the update path; a zero id takes the insert path below.
            if (payment.getId() != 0) {
                if (validateAmount()) {
                    ((DatabaseHelper) paymentService.dbHelper).runInTransaction(
                            new PaymentUpdater(invoice, payment, paymentService));
                    // Remembers the method so the next new payment starts with it.
                    prefs.saveInt(payment.getPaymentMethodId(), "prefPaymentMethodId");
                    // refresh the invoice payment list for update.
                    List<Payment> paymentList = invoice.getPayments();
                    for (Payment pay : paymentList) {
                        if (pay.getId() == payment.getId()) {
                            paymentList.remove(pay);
                            break;
                        }
                    }
                    // The edited payment is appended at the end of the list, whatever position the
                    // old copy had.
                    invoice.getPayments().add(payment);

                    pdfLoader.loadPdf(this, new PdfInvoiceCallback(this, this, invoice));
                }
            } else {
                if (validateAmount()) {
                    // The insert and InvoiceDao.applyPayment share one transaction; endTransaction
                    // in finally commits only if setTransactionSuccessful was reached and rolls
                    // back otherwise.
                    SQLiteDatabase database = ((DatabaseHelper) paymentService.dbHelper).getDatabase();
                    try {
                        database.beginTransaction();
                        paymentService.paymentHelper.insert(payment);
                        InvoiceDao.applyPayment(invoice, payment, paymentService);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    prefs.saveInt(payment.getPaymentMethodId(), "prefPaymentMethodId");
                    // refresh the invoice payment list
                    invoice.getPayments().add(payment);

                    // The PDF is rebuilt from the in-memory invoice, so its payment list must be
                    // updated before this call.
                    pdfLoader.loadPdf(this, new PdfInvoiceCallback(this, this, invoice));
                }
            }
        } else if (view == deleteButton) {
            ((DatabaseHelper) paymentService.dbHelper).runInTransaction(
                    new PaymentDeleter(invoice, payment, paymentService));
            // refresh the invoice payment list
            invoice.getPayments().remove(payment);

            pdfLoader.loadPdf(this, new PdfInvoiceCallback(this, this, invoice));

        } else if (view == dateView) {
            // The picker's callback updates both the payment and the date label.
            DatePickerHelper.show(this, payment.getPaidDate(), selected -> {
                payment.setPaidDate(selected);
                dateView.setText(DateFormatter.format(payment.getPaidDate(), dateHelper.getDateFormat()));
            });
        } else if (view == paymentMethodView) {
            // The lookup result is used as the dialog's preselected index.
            int index = zx0.f(paymentMethodValues, payment.getPaymentMethodId());
            SingleSelectDialog dialog = new SingleSelectDialog(this, paymentMethodNames, index);
            dialog.setTitle(R.string.paymentMethod);
            dialog.callback = obj -> {
                int position = (Integer) obj;
                // Names and values are parallel arrays, so the picked position maps straight to a
                // method value.
                payment.setPaymentMethodId(paymentMethodValues[position]);
                paymentMethodView.setText(
                        zx0.d(payment.getPaymentMethodId(), paymentMethodNames,
                                paymentMethodValues));

            };
            dialog.show();
        } else if (view == fullAmountButton) {
            // Fills in the same due figure shown at the top, including any stored amount of this
            // payment.
            amountInput.setText(DurationFormatter.formatAmount(getShownDue()));
        }
    }

    /**
     * Copies the amount and note into the payment only on success, so a failed check leaves the
     * payment unchanged. A parsed 0 is treated as empty. With method 5 and a credit of 50, an
     * amount of 60 is rejected while 50 passes.
     */
    public final boolean validateAmount() {
        String r = amountInput.getText().toString();
        double amount = DurationFormatter.parseAmount(r);
        if (amount == 0.0) {
            amountInput.setError(resources.getString(R.string.errorEmpty));
            amountInput.requestFocus();
            return false;
        }
        if (payment.getPaymentMethodId() == 5 && amount > retainerCredit) {
            amountInput.setError(resources.getString(R.string.errorRetainerCreditAdd));
            amountInput.requestFocus();
            return false;
        }
        payment.setAmount(amount);
        payment.setNote(noteInput.getText().toString());
        return true;
    }

    // Due amount plus this payment's stored amount as passed in; the restored payment may carry
    // edits.
    private double getShownDue() {
        // For a new payment there is no extra, so due 80 is shown as 80; an existing payment
        // stored at 20 gives 80 + 20 = 100.
        Payment stored = getIntent().getParcelableExtra("payment");
        return invoice.getDueAmount() + (stored != null ? stored.getAmount() : 0.0);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The raw parsed amount is kept even when it would fail validation, so the form shows
        // exactly what was typed after restore.
        payment.setAmount(DurationFormatter.parseAmount(amountInput.getText().toString()));
        payment.setNote(noteInput.getText().toString());
        outState.putParcelable("payment", payment);
        super.onSaveInstanceState(outState);
    }

}
