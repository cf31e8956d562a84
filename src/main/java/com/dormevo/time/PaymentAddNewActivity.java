/*
 * Adds, edits or deletes a payment only in the invoice's in-memory payment list, with no database
 * write, and returns the whole invoice as the activity result. Setup matches the database-backed
 * payment screen: invoice and payment from the intent, saved state overriding the payment, and
 * method lists shaped by the client's retainer credit. Whether the payment is already in the list,
 * judged by List.contains, decides whether delete is offered and whether save replaces or appends.
 * Every save or delete ends the activity with RESULT_OK and an "invoice" extra carrying the
 * changed list.
 */
package com.dormevo.time;

import ads_mobile_sdk.zx0;

import android.app.Activity;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PaymentAddNewActivity extends BaseLayoutActivity implements View.OnClickListener {

    public EditText noteInput;
    public EditText amountInput;
    public TextView paymentMethodView;
    public TextView dateView;
    public Resources resources;
    public Payment payment;
    public Invoice invoice;
    /**
     * The same list object the invoice holds, so adding and removing here change the invoice that
     * is returned.
     */
    public List<Payment> payments;
    public Button saveButton;
    public Button deleteButton;
    public String[] paymentMethodNames;
    public int[] paymentMethodValues;
    public PunchPreferences prefs;
    public SettingsReader dateHelper;
    public CurrencyFormatter currencyFormatter;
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
            // A saved-state payment wins over the intent's, keeping unsaved edits and the random
            // id chosen earlier.
            payment = savedInstanceState.getParcelable("payment");
        }
        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        adContainerView.setVisibility(View.GONE);

        resources = getResources();
        prefs = new PunchPreferences(this);
        dateHelper = new SettingsReader(this);
        currencyFormatter = new CurrencyFormatter(this);

        paymentMethodNames = resources.getStringArray(R.array.paymentMethodName);
        paymentMethodValues = resources.getIntArray(R.array.paymentMethodValue);
        if (prefs.isInvoiceRetainer()) {
            DatabaseHelper databaseHelper = new DatabaseHelper();
            new PunchPreferences(this);
            // init and getDatabase run before the session's database field is read for the raw
            // query.
            databaseHelper.init();
            databaseHelper.getDatabase();
            DatabaseHelper session = databaseHelper;
            long clientId = invoice.getClientId();
            double credit;
            // Sum of the retainer credit of the invoice's client.
            try {
                // A SUM aggregate always returns one row, so the else branch is only a fallback.
                String sql = "select sum(creditAmount) from INVOICE_CREDIT where clientId = " + clientId;
                Cursor cursor = ((SQLiteDatabase) session.database).rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    credit = cursor.getDouble(0);
                } else {
                    credit = 0.0;
                }
                cursor.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            retainerCredit = credit;
            // Zero or negative credit routes both arrays through zx0.j and zx0.i, the same as when
            // the retainer preference is off.
            if (retainerCredit <= 0) {
                paymentMethodNames = (String[]) zx0.j(paymentMethodNames);
                paymentMethodValues = zx0.i(paymentMethodValues, 0);
            } else {
                // Show the retainer balance in the first entry.
                String formatted = currencyFormatter.format(retainerCredit);
                // Only entry 0 of the names array gets the formatted credit label.
                paymentMethodNames[0] = String.format(resources.getString(R.string.paymentMethodRetainerBalance), formatted);
            }
        } else {
            paymentMethodNames = (String[]) zx0.j(paymentMethodNames);
            paymentMethodValues = zx0.i(paymentMethodValues, 0);
        }
        payments = invoice.getPayments();
        // A missing list is replaced by a new ArrayList set on the invoice, so payments added
        // later travel back with it.
        if (payments == null) {
            payments = new ArrayList<>();
            invoice.setPayments((ArrayList<Payment>) payments);
        }
        if (payment == null) {
            payment = new Payment();
            Random random = new Random();
            // A new payment gets an id from 0 to 99, which the save loop below uses to find an
            // earlier copy.
            payment.setId(random.nextInt(100));
            payment.setInvoiceId(invoice.getId());
            // A remembered method 5, the one limited to retainerCredit, falls back to 0 when there
            // is no credit.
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

        // Delete appears only when the list holds an entry equal to this payment.
        if (payments.contains(payment)) {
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

        // Amount input is limited to 13 characters and to the decimal digit count from
        // preferences.
        amountInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(13),
                new DecimalDigitsFilter(prefs.getDecimalDigits())
        });

        // The due amount shown adds back the listed payment's amount, letting an edit be raised to
        // the full remaining due.
        due.setText(currencyFormatter.format(getShownDue()));
        amountInput.setText(DurationFormatter.formatAmount(payment.getAmount()));
        noteInput.setText(payment.getNote());
        paymentMethodView.setText(zx0.d(payment.getPaymentMethodId(), paymentMethodNames,
                paymentMethodValues));
        dateView.setText(DateFormatter.format(payment.getPaidDate(), dateHelper.getDateFormat()));
    }

    @Override
    public void onClick(View view) {
        if (view == saveButton) {
            // Membership in the list, not the id, selects replace versus append.
            if (payments.contains(payment)) {
                if (validateAmount()) {
                    // refresh the invoice payment list for update.
                    for (Payment pay : payments) {
                        if (pay.getId() == payment.getId()) {
                            payments.remove(pay);
                            break;
                        }
                    }
                    payments.add(payment);

                    // The caller gets the whole invoice back and must apply its payment list
                    // itself.
                    Intent intent = new Intent();
                    intent.putExtra("invoice", invoice);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            } else {
                if (validateAmount()) {

                    payments.add(payment);

                    Intent intent = new Intent();
                    intent.putExtra("invoice", invoice);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        } else if (view == deleteButton) {
            // Removal matches by equals against the list entries.
            payments.remove(payment);

            Intent intent = new Intent();
            intent.putExtra("invoice", invoice);
            setResult(Activity.RESULT_OK, intent);
            finish();

        } else if (view == dateView) {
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
                // The picked position indexes the parallel values array.
                payment.setPaymentMethodId(paymentMethodValues[position]);
                paymentMethodView.setText(
                        zx0.d(payment.getPaymentMethodId(), paymentMethodNames,
                                paymentMethodValues));

            };
            dialog.show();
        } else if (view == fullAmountButton) {
            // Uses the same figure as the due label.
            amountInput.setText(DurationFormatter.formatAmount(getShownDue()));
        }
    }

    /**
     * Writes amount and note into the payment only when both checks pass. A parsed 0 counts as
     * empty. With method 5, an amount above retainerCredit is rejected, e.g. 60 against a credit
     * of 50.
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

    // Due amount plus the saved amount of the payment passed in, if it is listed; the restored
    // payment may already carry edits.
    private double getShownDue() {
        Payment listed = getIntent().getParcelableExtra("payment");
        // Due 80 with a listed payment of 20 shows 100; a payment not in the list, or no extra at
        // all, adds 0.
        return invoice.getDueAmount() + (listed != null && payments.contains(listed) ? listed.getAmount() : 0.0);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Keeps the typed amount and note even if they would fail validation, so the restored form
        // matches the input.
        payment.setAmount(DurationFormatter.parseAmount(amountInput.getText().toString()));
        payment.setNote(noteInput.getText().toString());
        outState.putParcelable("payment", payment);
        super.onSaveInstanceState(outState);
    }

}
