/*
 * Backs the invoice data form: the invoice object shared with the host activity is copied into the
 * views, and each tap on a row either opens a dialog or launches another screen whose result
 * writes back into that invoice. The Android lifecycle sets the order of work: onAttach stores the
 * host, onCreate reads an optional client argument, onCreateView inflates and wires the views, and
 * onActivityCreated fills them from the invoice. Discount and surcharge callbacks call
 * recalculateTotal, which rebuilds the three tax slots from the preferences and then recomputes
 * the total and the amount due. Typed text and the archive switch reach the invoice only when
 * saveFields is called.
 */
package com.dormevo.time.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.activity.result.ActivityResultLauncher;

import app.nav.IntentNavigator;

import app.format.DateFormatter;
import util.MoneyMath;
import util.SqlUtil;

import com.dormevo.time.CompanyListActivity;
import com.dormevo.time.InvoiceAddActivity;
import com.dormevo.time.InvoiceTaxChooseActivity;
import com.dormevo.time.PaymentListNewActivity;
import com.dormevo.time.TimePickerActivity;
import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.Profile;
import com.dormevo.time.bean.Project;

import app.data.InvoiceTimesQuery;
import app.data.ClientRepo;
import app.data.TimeBreakRepository;
import app.data.ExpenseRepo;
import app.dao.TimeCalculator;

import app.ui.DiscountSurchargeDialog;
import app.ui.InvoiceNoteDialog;

import dialogs.EntityDialog;

import app.format.DatePickerHelper;

import app.core.filter.FileNameFilter;

import app.util.DurationFormatter;

import app.task.AsyncTaskRunner;
import app.punch.PunchPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows and edits the data of an invoice being added or edited.
 */
public class InvoiceAddDataFragment extends AppFragment implements View.OnClickListener {
    /**
     * Set in onActivityCreated: true when the preferences enable tax or any of the three stored
     * tax amounts is nonzero. recalculateTotal uses it to choose between rebuilding the taxes and
     * hiding the tax block.
     */
    public boolean taxEnabled;
    /**
     * The host, cast in onAttach; it supplies preferences, the invoice, the newTimes flag and the
     * result launchers used in onClick.
     */
    public InvoiceAddActivity activity;

    /**
     * These view references are assigned in onCreateView and stay null until it runs, so any
     * method touching them needs the view to exist first.
     */
    public EditText etInvoiceNum;
    public EditText etPdfFile;
    public EditText etDescription;
    public Button clearDueDateButton;
    public LinearLayout archiveLayout;
    public SwitchCompat archiveSwitch;
    public LinearLayout companyLayout;
    public LinearLayout clientLayout;
    public LinearLayout timeLayout;
    public LinearLayout taxLayout;
    public LinearLayout commentsLayout;
    public LinearLayout paymentDetailLayout;
    public LinearLayout discountLayout;
    public LinearLayout surchargeLayout;
    public LinearLayout paidLayout;
    public LinearLayout dueDateLayout;
    public LinearLayout createDateLayout;
    public TextView companyName;
    public TextView clientName;
    public TextView timeTotalView;
    public TextView expenseTotalView;
    public TextView mileageTotalView;
    public TextView subtotalView;
    public TextView paidView;
    public TextView totalDueView;
    public TextView dueDateView;
    public TextView createDateView;
    public TextView commentsView;
    public TextView paymentDetailView;
    public TextView discountView;
    public TextView surchargeView;
    public TextView tvTax1;
    public TextView tvTax2;
    public TextView tvTax3;
    public ExpenseRepo itemRepo;
    /**
     * The same object reference as activity.invoice, so every change made here is seen by the host
     * without copying.
     */
    public Invoice invoice;
    /**
     * Filled with the invoice's linked times just before the time picker opens, then sent to it as
     * the "timePick" extra.
     */
    public ArrayList timeEntries;
    /**
     * Sent to the time picker as the "project" extra.
     */
    public Project project;
    /**
     * Comes from the "client" argument or from the client picker; applyClient reads it and needs
     * it to be non-null.
     */
    public Client client;
    public ClientRepo clientRepo;
    public TimeBreakRepository timeBreakRepo;
    /**
     * Passed to InvoiceTimesQuery when the times already linked to a saved invoice are loaded.
     */
    public TimeCalculator invoiceRepo;
    /** The host's preferences, taken in onActivityCreated. */
    public PunchPreferences preferences;
    /** The user's date format, read in onActivityCreated. */
    public String dateFormat;

    /**
     * Registered as a field initializer, so it exists when the fragment is constructed, which
     * registerForActivityResult requires. A result without a "client" extra leaves the current
     * client unchanged.
     */
    public final ActivityResultLauncher clientPicker = registerForActivityResult(new e.d_2(),
            obj -> {
                Intent intent = (Intent) obj;
                if (intent != null && intent.hasExtra("client")) {
                    client = (Client) intent.getParcelableExtra("client");
                    applyClient();
                }
            });

    /**
     * Select company contract, the callback will update invoice object data.
     */
    public final ActivityResultLauncher companyPicker = registerForActivityResult(new e.d_2(),
            obj -> {
                Intent intent = (Intent) obj;
                if (intent != null && intent.hasExtra("company")) {
                    Profile profile = (Profile) intent.getParcelableExtra("company");
                    // Both the profile object and its id are stored, and only the company label is
                    // refreshed; totals are not recomputed.
                    invoice.setProfile(profile);
                    invoice.setProfileId(profile.getId());
                    companyName.setText(profile.getName());
                }
            });

    @Override
    public final void onActivityCreated(Bundle bundle) {
        // Runs after onAttach and onCreateView, so activity and every view field are already set
        // when this body reads them.
        super.onActivityCreated(bundle);
        preferences = activity.preferences;
        // settings comes from AppFragment; its date format is used for the due date, the create
        // date and the date picker callbacks.
        dateFormat = settings.getDateFormat();
        itemRepo = new ExpenseRepo(activity);
        clientRepo = new ClientRepo(activity);
        timeBreakRepo = new TimeBreakRepository(activity);
        invoiceRepo = new TimeCalculator(activity);
        invoice = activity.invoice;
        // Same test as the tax-display branch below. For example, with tax off in the preferences
        // but a stored taxAmt2 of 3.5, the result is true, so the existing taxes stay visible and
        // are rebuilt on recalculation.
        taxEnabled = preferences.isTaxEnabled()
                || invoice.getTaxAmt1() != 0
                || invoice.getTaxAmt2() != 0
                || invoice.getTaxAmt3() != 0;
        // A new empty list each time the activity is created; it is filled only when the time row
        // is tapped.
        timeEntries = new ArrayList<>();
        // Setting the invoice number fires the watcher, which copies it into etPdfFile; the stored
        // PDF name is written back further down, after this, so it wins.
        etInvoiceNum.setText(invoice.getInvoiceNum());
        Profile profile = invoice.getProfile();
        // The company label keeps its layout default when there is no profile or its name is
        // empty.
        if (profile != null && !TextUtils.isEmpty(profile.getName())) {
            companyName.setText(profile.getName());
        }
        //line_item task
        String sTime = currencyFormatter.format(invoice.getTimeTotal())
                + "("
                + DurationFormatter.formatDuration(resources, invoice.getTotalMinute(), timeFormat)
                + ")";
        timeTotalView.setText(sTime);
        //line_item expense
        String sExpense = currencyFormatter.format(invoice.getExpenseTotal());
        expenseTotalView.setText(sExpense);
        //line_item mileage
        String sMileage = currencyFormatter.format(invoice.getMileageTotal());
        mileageTotalView.setText(sMileage);

        // Shows the stored subtotal; nothing here recomputes it.
        String sSubTotal = currencyFormatter.format(invoice.getSubtotal());
        subtotalView.setText(sSubTotal);

        showDiscountSurcharge();

        String sPaid = currencyFormatter.format(invoice.getPaid());
        paidView.setText(sPaid);
        // Shows the stored due amount; it is recomputed only by recalculateTotal.
        String sTotalDue = currencyFormatter.format(invoice.getDueAmount());
        totalDueView.setText(sTotalDue);

        dueDateView.setText(DateFormatter.format(invoice.getDueDate(), dateFormat));
        createDateView.setText(DateFormatter.format(invoice.getCreateDate(), dateFormat));
        commentsView.setText(invoice.getComments());
        paymentDetailView.setText(invoice.getPaymentDetail());
        // Overwrites the value the invoice-number watcher copied in above, so the saved PDF name
        // is what the user sees.
        etPdfFile.setText(invoice.getPdfFile());
        etDescription.setText(invoice.getDescription());
        archiveSwitch.setChecked(invoice.isArchive());

        // The archive row stays visible only for an invoice that is already archived.
        if (!invoice.isArchive()) {
            archiveLayout.setVisibility(View.GONE);
        }
        // The clear button is visible only while a due date is set; the date picker callback and
        // the clear handler keep it in step later.
        if (invoice.getDueDate() != null) {
            clearDueDateButton.setVisibility(View.VISIBLE);
        } else {
            clearDueDateButton.setVisibility(View.GONE);
        }

        // Tax rows start with their layout visibility; each is made visible only when its tax name
        // is non-empty.
        if (preferences.isTaxEnabled()
                || invoice.getTaxAmt1() != 0
                || invoice.getTaxAmt2() != 0
                || invoice.getTaxAmt3() != 0) {
            if (!TextUtils.isEmpty(invoice.getTaxName1())) {
                tvTax1.setVisibility(View.VISIBLE);
                tvTax1.setText(currencyFormatter.format(invoice.getTaxAmt1()));
            }
            tvTax1.setText(currencyFormatter.format(invoice.getTaxAmt1()));

            if (!TextUtils.isEmpty(invoice.getTaxName2())) {
                tvTax2.setVisibility(View.VISIBLE);
                tvTax2.setText(currencyFormatter.format(invoice.getTaxAmt2()));
            }
            if (!TextUtils.isEmpty(invoice.getTaxName3())) {
                tvTax3.setVisibility(View.VISIBLE);
                tvTax3.setText(currencyFormatter.format(invoice.getTaxAmt3()));
            }
        } else {
            // With no tax in the preferences and all three amounts at zero, the whole tax block is
            // hidden.
            taxLayout.setVisibility(View.GONE);
        }
        // A client passed as an argument takes precedence and overwrites the invoice's client
        // fields through applyClient; otherwise only the stored name is shown and client stays
        // null.
        if (client == null) {
            clientName.setText(invoice.getClientName());
        } else {
            applyClient();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is any other activity type.
        activity = (InvoiceAddActivity) context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arguments are optional; when the "client" key is missing, getParcelable returns null and
        // client stays null.
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            client = bundle2.getParcelable("client");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View inflate = layoutInflater.inflate(
                com.dormevo.time.R.layout.fragment_invoice_add_data, viewGroup, false);
        // Every row is registered with this fragment, and onClick tells the rows apart by object
        // identity.
        clientLayout = (LinearLayout) inflate.findViewById(com.dormevo.time.R.id.btnClient);
        clientLayout.setOnClickListener(this);
        companyLayout = (LinearLayout) inflate.findViewById(com.dormevo.time.R.id.btnCompany);
        companyLayout.setOnClickListener(this);
        timeLayout = (LinearLayout) inflate.findViewById(com.dormevo.time.R.id.btnTime);
        timeLayout.setOnClickListener(this);
        taxLayout = (LinearLayout) inflate.findViewById(com.dormevo.time.R.id.layoutTax);
        taxLayout.setOnClickListener(this);
        commentsLayout = (LinearLayout) inflate.findViewById(com.dormevo.time.R.id.btnComments);
        commentsLayout.setOnClickListener(this);
        paymentDetailLayout =
                (LinearLayout) inflate.findViewById(com.dormevo.time.R.id.btnPaymentDetail);
        paymentDetailLayout.setOnClickListener(this);
        discountLayout = (LinearLayout) inflate.findViewById(com.dormevo.time.R.id.btnDiscount);
        discountLayout.setOnClickListener(this);
        discountView = (TextView) inflate.findViewById(com.dormevo.time.R.id.tvDiscount);
        surchargeLayout = (LinearLayout) inflate.findViewById(com.dormevo.time.R.id.btnSurcharge);
        surchargeLayout.setOnClickListener(this);
        surchargeView = (TextView) inflate.findViewById(com.dormevo.time.R.id.tvSurcharge);
        paidLayout = (LinearLayout) inflate.findViewById(com.dormevo.time.R.id.btnPaid);
        paidLayout.setOnClickListener(this);
        dueDateLayout = (LinearLayout) inflate.findViewById(com.dormevo.time.R.id.btnDueDate);
        dueDateLayout.setOnClickListener(this);
        createDateLayout = (LinearLayout) inflate.findViewById(com.dormevo.time.R.id.btnCreateDate);
        createDateLayout.setOnClickListener(this);
        etInvoiceNum = (EditText) inflate.findViewById(com.dormevo.time.R.id.etInvoiceNum);
        companyName = (TextView) inflate.findViewById(com.dormevo.time.R.id.tvCompany);
        clientName = (TextView) inflate.findViewById(com.dormevo.time.R.id.tvClient);
        timeTotalView = (TextView) inflate.findViewById(com.dormevo.time.R.id.tvTime);
        expenseTotalView = (TextView) inflate.findViewById(com.dormevo.time.R.id.tvExpense);
        mileageTotalView = (TextView) inflate.findViewById(com.dormevo.time.R.id.tvMileage);
        subtotalView = (TextView) inflate.findViewById(com.dormevo.time.R.id.tvSubtotal);
        paidView = (TextView) inflate.findViewById(com.dormevo.time.R.id.tvPaid);
        totalDueView = (TextView) inflate.findViewById(com.dormevo.time.R.id.tvTotalDue);
        dueDateView = (TextView) inflate.findViewById(com.dormevo.time.R.id.tvDueDate);
        createDateView = (TextView) inflate.findViewById(com.dormevo.time.R.id.tvCreateDate);
        commentsView = (TextView) inflate.findViewById(com.dormevo.time.R.id.tvComments);
        paymentDetailView = (TextView) inflate.findViewById(com.dormevo.time.R.id.tvPaymentDetail);
        etPdfFile = (EditText) inflate.findViewById(com.dormevo.time.R.id.etPdfFile);
        etDescription = (EditText) inflate.findViewById(com.dormevo.time.R.id.etDescription);
        archiveLayout = (LinearLayout) inflate.findViewById(com.dormevo.time.R.id.layoutArchive);
        archiveSwitch = (SwitchCompat) inflate.findViewById(com.dormevo.time.R.id.scArchive);
        tvTax1 = (TextView) inflate.findViewById(com.dormevo.time.R.id.tvTax1);
        tvTax2 = (TextView) inflate.findViewById(com.dormevo.time.R.id.tvTax2);
        tvTax3 = (TextView) inflate.findViewById(com.dormevo.time.R.id.tvTax3);
        // Focusing these fields selects their whole text, so typing replaces it.
        etInvoiceNum.setSelectAllOnFocus(true);
        etPdfFile.setSelectAllOnFocus(true);
        etDescription.setSelectAllOnFocus(true);
        clearDueDateButton =
                (Button) inflate.findViewById(com.dormevo.time.R.id.btnClearDueDate);
        clearDueDateButton.setOnClickListener(this);
        clientName.setHint(com.dormevo.time.R.string.hintClient);

        // Every character typed into the PDF name passes through FileNameFilter.
        etPdfFile.setFilters(new InputFilter[]{new FileNameFilter()});

        // Each change to the invoice number overwrites the PDF name with the same text. For
        // example, typing "INV-7" after renaming the PDF to "march" sets the PDF field back to
        // "INV-7".
        etInvoiceNum.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
                String invoicePdf = etInvoiceNum.getText().toString();
                etPdfFile.setText(invoicePdf);
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i2, int i3,
                                                int i4) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int i2, int i3,
                                            int i4) {
            }
        });
        return inflate;
    }

    /**
     * Recalculate total.
     */
    public final void recalculateTotal() {
        // When taxEnabled is true, all three tax slots are cleared and then rebuilt from the
        // current preferences, so stored rates and names are replaced. The rows are set INVISIBLE,
        // keeping their space, and are shown again only for names that applyTaxes fills in.
        if (taxEnabled) {
            invoice.setTaxName1("");
            invoice.setTaxRate1(0);
            invoice.setTaxName2("");
            invoice.setTaxRate2(0);
            invoice.setTaxName3("");
            invoice.setTaxRate3(0);
            invoice.setTaxAmt1(0);
            invoice.setTaxAmt2(0);
            invoice.setTaxAmt3(0);

            tvTax1.setVisibility(View.INVISIBLE);
            tvTax2.setVisibility(View.INVISIBLE);
            tvTax3.setVisibility(View.INVISIBLE);

            // taxWay chooses the base: 1 uses the hour tax ids on the discounted subtotal, 2 taxes
            // time, expense and mileage separately with their own id lists, and 3 uses the hour
            // ids with negated rates. Any other value adds no tax.
            short taxWay = invoice.getTaxWay();
            double timeTotal = invoice.getTimeTotal();
            double expenseTaxTotal = invoice.getExpenseTaxTotal();
            double mileageTaxTotal = invoice.getMileageTaxTotal();
            // Built from the time total and the taxable expense and mileage totals rather than
            // from invoice.getSubtotal(). For example, time 100, expense tax total 20, mileage 0
            // and discount 10 give a subtotal of 110.
            double subtotalBeforeTax = timeTotal + expenseTaxTotal + mileageTaxTotal;
            double subtotal = subtotalBeforeTax - invoice.getDiscountAmt();
            String taxIds;
            switch (taxWay) {
                case 1:
                    taxIds = invoice.getTaxIdsHour();
                    if (!TextUtils.isEmpty(taxIds)) {
                        // For ids "1" with the same figures, taxAmt1 becomes
                        // MoneyMath.percentOf(110, taxRate1).
                        applyTaxes(taxIds, subtotal, 1);
                    }
                    break;
                case 2:
                    taxIds = invoice.getTaxIdsHour();
                    // Only parts above zero are taxed, and the discount is not taken off here.
                    // Amounts add up per slot, so id "1" on both the hour and expense lists, with
                    // time 100 and expense 20, gives taxAmt1 = percentOf(100, r) + percentOf(20,
                    // r).
                    if (invoice.getTimeTotal() > 0 && !TextUtils.isEmpty(taxIds)) {
                        applyTaxes(taxIds, timeTotal, 1);
                    }
                    taxIds = invoice.getTaxIdsExpense();
                    if (invoice.getExpenseTaxTotal() > 0 && !TextUtils.isEmpty(taxIds)) {
                        applyTaxes(taxIds, invoice.getExpenseTaxTotal(), 1);
                    }
                    taxIds = invoice.getTaxIdsMileage();
                    if (invoice.getMileageTaxTotal() > 0 && !TextUtils.isEmpty(taxIds)) {
                        applyTaxes(taxIds, invoice.getMileageTaxTotal(), 1);
                    }
                    break;
                case 3:
                    taxIds = invoice.getTaxIdsHour();
                    if (!TextUtils.isEmpty(taxIds)) {
                        // A sign of -1 stores negative rates, so the computed tax amounts come out
                        // negative and lower the total.
                        applyTaxes(taxIds, subtotal, -1);
                    }
                    break;
            }
            if (!TextUtils.isEmpty(invoice.getTaxName1())) {
                tvTax1.setVisibility(View.VISIBLE);
                tvTax1.setText(currencyFormatter.format(invoice.getTaxAmt1()));
            }
            tvTax1.setText(currencyFormatter.format(invoice.getTaxAmt1()));

            if (!TextUtils.isEmpty(invoice.getTaxName2())) {
                tvTax2.setVisibility(View.VISIBLE);
                tvTax2.setText(currencyFormatter.format(invoice.getTaxAmt2()));
            }
            if (!TextUtils.isEmpty(invoice.getTaxName3())) {
                tvTax3.setVisibility(View.VISIBLE);
                tvTax3.setText(currencyFormatter.format(invoice.getTaxAmt3()));
            }
        } else {
            taxLayout.setVisibility(View.GONE);
        }
        // Total = stored subtotal + three tax amounts + surcharge − discount, rounded by
        // MoneyMath.round; due = total − paid. For example, subtotal 110, tax 5.5, no surcharge
        // and discount 10 give 105.5; with 50 paid, 55.5 is due.
        double result = invoice.getSubtotal();
        result += invoice.getTaxAmt1();
        result += invoice.getTaxAmt2();
        result += invoice.getTaxAmt3();
        result += invoice.getSurchargeAmt();
        result -= invoice.getDiscountAmt();

        double total = MoneyMath.round(result);
        invoice.setTotal(total);
        invoice.setDueAmount(MoneyMath.subtract(invoice.getTotal(), invoice
                .getPaid()));
        // Only the amount-due label is refreshed here; the subtotal label keeps its earlier text.
        String totalString = currencyFormatter.format(invoice.getDueAmount());
        totalDueView.setText(totalString);
    }

    /**
     * Save user input data.
     */
    public final void saveFields() {
        // The edit texts and the switch are read only here, not on each change, so until this runs
        // the invoice lacks anything typed into them.
        invoice.setInvoiceNum(etInvoiceNum.getText().toString());
        invoice.setPdfFile(etPdfFile.getText().toString());
        invoice.setDescription(etDescription.getText().toString());
        invoice.setArchive(archiveSwitch.isChecked());
    }

    /**
     * set selected client.
     */
    public final void applyClient() {
        // Needs a non-null client; the object, id and name are copied, and the error that a
        // time-row tap may have set on the client label is cleared.
        invoice.setClient(client);
        invoice.setClientId(client.getId());
        invoice.setClientName(client.getName());
        clientName.setText(invoice.getClientName());
        clientName.setError(null);
    }

    public final void showDiscountSurcharge() {
        // With a positive rate, the amount is followed by the rate in parentheses, written to two
        // places by DurationFormatter.formatNumber and a "%"; at a rate of zero or below, only the
        // amount is shown.
        if (invoice.getDiscountRate() > 0) {
            String sDiscount = currencyFormatter.format(invoice.getDiscountAmt())
                    + "(" + DurationFormatter.formatNumber(invoice.getDiscountRate(), 2) + "%)";
            discountView.setText(sDiscount);
        } else {
            String sDiscount = currencyFormatter.format(invoice.getDiscountAmt());
            discountView.setText(sDiscount);
        }

        if (invoice.getSurchargeRate() > 0) {
            String sSurcharge = currencyFormatter.format(invoice.getSurchargeAmt())
                    + "(" + DurationFormatter.formatNumber(invoice.getSurchargeRate(), 2) + "%)";
            surchargeView.setText(sSurcharge);
        } else {
            String sSurcharge = currencyFormatter.format(invoice.getSurchargeAmt());
            surchargeView.setText(sSurcharge);
        }
    }

    /**
     * Adds the taxes listed in taxIds on the taxable amount; plus is the sign (1 or -1)
     * applied to the stored tax rates.
     */
    public final void applyTaxes(String taxIds, double taxable, int plus) {
        // The id list is split on commas and matched exactly, so " 2" or "4" match nothing. Each
        // matching slot gets its rate overwritten from the preferences and its tax amount
        // increased, so "1,1" adds tax 1 twice.
        for (String id : taxIds.split(",")) {
            if ("1".equals(id)) {
                // A missing "taxRate1" preference reads as 0.0, giving a rate and tax of zero.
                invoice.setTaxRate1((double) preferences.sharedPreferences.getFloat("taxRate1", 0.0F) * plus);
                invoice.setTaxName1(preferences.getTaxName1());
                double tax1amt = MoneyMath.percentOf(taxable, invoice.getTaxRate1());
                invoice.setTaxAmt1(invoice.getTaxAmt1() + tax1amt);
            } else if ("2".equals(id)) {
                invoice.setTaxRate2((double) preferences.sharedPreferences.getFloat("taxRate2", 0.0F) * plus);
                invoice.setTaxName2(preferences.getTaxName2());
                double tax2amt = MoneyMath.percentOf(taxable, invoice.getTaxRate2());
                invoice.setTaxAmt2(invoice.getTaxAmt2() + tax2amt);
            }
            if ("3".equals(id)) {
                invoice.setTaxRate3((double) preferences.sharedPreferences.getFloat("taxRate3", 0.0F) * plus);
                invoice.setTaxName3(preferences.getTaxName3());
                double tax3amt = MoneyMath.percentOf(taxable, invoice.getTaxRate3());
                invoice.setTaxAmt3(invoice.getTaxAmt3() + tax3amt);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Every clickable row is a LinearLayout; the clear button is a Button, so it is handled by
        // the outer else branch.
        if (view instanceof LinearLayout) {
            if (view == companyLayout) {
                // Opens the company list with action_type 1; the chosen profile comes back through
                // companyPicker.
                Intent intent = new Intent();
                intent.setClass(activity, CompanyListActivity.class);
                intent.setFlags(67108864);
                intent.putExtra("action_type", 1);
                companyPicker.launch(intent);
            } else if (view == clientLayout) {
                // The result comes back through clientPicker, which calls applyClient.
                IntentNavigator.launchListClientActiveForResult(activity, clientPicker);
            } else if (view == timeLayout) {
                // A client is required before times can be chosen; the empty label gets an error
                // and focus instead, and applyClient clears that error later.
                if (TextUtils.isEmpty(clientName.getText().toString())) {
                    clientName.setError(resources.getString(com.dormevo.time.R.string.errorEmpty));
                    clientName.requestFocus();
                }
                else {
                    // Times already linked to a saved invoice are loaded, unless the activity
                    // reports new times. They replace the contents of timeEntries, which is sent
                    // to the time picker.
                    if (invoice.getId() > 0 && !activity.newTimes) {
                        // Adds a condition that limits times to this invoice's client name, with
                        // the name passed through SqlUtil.escape before it is put between the
                        // quotes.
                        String clientFilter = " and clientName='"
                                + SqlUtil.escape(invoice.getClientName()) + "'";
                        List entries = timeEntries;
                        entries.clear();
                        // The query's result is cast to List and replaces the previous contents of
                        // timeEntries.
                        entries.addAll((List) AsyncTaskRunner.execute(
                                new InvoiceTimesQuery(invoiceRepo, invoice.getId(), clientFilter)));
                    }

                    // Launched through the host's pdfLauncher, so the picked times go to the
                    // host's callback for that launcher, not to this fragment.
                    Intent intent = new Intent();
                    intent.setClass(activity, TimePickerActivity.class);
                    intent.putParcelableArrayListExtra("timePick", timeEntries);
                    intent.putExtra("project", project);
                    intent.putExtra("client", invoice.getClient());
                    intent.putExtra("invoiceId", invoice.getId());
                    activity.pdfLauncher.launch(intent);
                }
            } else if (view == taxLayout) {
                // The whole invoice is passed to the tax screen; the bundle is empty, so putExtras
                // adds nothing. The result goes to the host through fileLauncher.
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                intent.setFlags(67108864);
                intent.putExtra("invoice", invoice);
                intent.setClass(activity, InvoiceTaxChooseActivity.class);
                intent.putExtras(bundle);
                activity.fileLauncher.launch(intent);
            } else if (view == commentsLayout) {
                // The dialog starts with the current comments; its callback stores the new text
                // and refreshes the label.
                InvoiceNoteDialog invoiceNoteNoteDialog =
                        new InvoiceNoteDialog(activity, invoice.getComments());
                invoiceNoteNoteDialog.setTitle(com.dormevo.time.R.string.lbNote);
                invoiceNoteNoteDialog.callback = new EntityDialog.ValueCallback<String>() {
                    @Override
                    public final void onValue(String comments) {
                        invoice.setComments(comments);
                        commentsView.setText(invoice.getComments());
                    }
                };
                invoiceNoteNoteDialog.show();
            } else if (view == paymentDetailLayout) {
                // Same as the comments dialog, but for the payment detail text.
                InvoiceNoteDialog invoiceNoteNoteDialog =
                        new InvoiceNoteDialog(activity, invoice.getPaymentDetail());
                invoiceNoteNoteDialog.setTitle(com.dormevo.time.R.string.lbPaymentDetail);
                invoiceNoteNoteDialog.callback = new EntityDialog.ValueCallback<String>() {
                    @Override
                    public final void onValue(String details) {
                        invoice.setPaymentDetail(details);
                        paymentDetailView.setText(invoice.getPaymentDetail());
                    }
                };
                invoiceNoteNoteDialog.show();
        }
            else if (view == discountLayout) {
                DiscountSurchargeDialog discountSurchargeDialog =
                        new DiscountSurchargeDialog(activity, invoice.getDiscountRate(), invoice.getDiscountAmt());
                discountSurchargeDialog.setTitle(com.dormevo.time.R.string.discount);
                discountSurchargeDialog.callback = new EntityDialog.ValueCallback<double[]>() {
                    @Override
                    public final void onValue(double[] rate) {
                            // rate[0] is the rate and rate[1] the typed amount. A positive rate
                            // replaces the amount with a share of the stored subtotal: rate 10 on
                            // subtotal 200 gives percentOf(200, 10), while rate 0 with amount 15
                            // keeps 15. The label is redrawn first and then the total is
                            // recomputed.
                            double rateNum = rate[0];
                            double amt = rate[1];
                            if (rateNum > 0) {
                                amt = MoneyMath.percentOf(invoice.getSubtotal(), rateNum);
                            }
                            invoice.setDiscountRate(rateNum);
                            invoice.setDiscountAmt(amt);
                            showDiscountSurcharge();
                            recalculateTotal();
                        }
                };
                discountSurchargeDialog.show();
            } else if (view == surchargeLayout) {
                DiscountSurchargeDialog discountSurchargeDialog =
                        new DiscountSurchargeDialog(activity, invoice.getSurchargeRate(), invoice.getSurchargeAmt());
                discountSurchargeDialog.setTitle(com.dormevo.time.R.string.lbSurcharge);
                discountSurchargeDialog.callback = new EntityDialog.ValueCallback<double[]>() {
                    @Override
                    public final void onValue(double[] rate) {
                        // Uses the same rule as the discount and the same stored subtotal as the
                        // base.
                        double rateNum = rate[0];
                        double amt = rate[1];
                        if (rateNum > 0) {
                            amt = MoneyMath.percentOf(invoice.getSubtotal(), rateNum);
                        }
                        invoice.setSurchargeRate(rateNum);
                        invoice.setSurchargeAmt(amt);
                        showDiscountSurcharge();
                        recalculateTotal();
                    }
                };
                discountSurchargeDialog.show();
            } else if (view == paidLayout) {
                // With no payments yet, the add-payment screen opens directly; otherwise the
                // payment list opens. Both results go to the host through logoLauncher.
                if (invoice.getPayments().isEmpty()) {
                    IntentNavigator
                            .launchPaymentAddNewForResult(activity, activity.logoLauncher, invoice, null);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, PaymentListNewActivity.class);
                    intent.setFlags(67108864);
                    intent.putExtra("invoice", invoice);
                    activity.logoLauncher.launch(intent);
                }
            } else if (view == createDateLayout) {
                DatePickerHelper.show(activity, invoice.getCreateDate(),
                        new DatePickerHelper.DateSelectListener() {
                            @Override
                            public final void onDateSelected(String date) {
                                // The label uses the user's date format, while the invoice stores
                                // the date string as the picker returns it.
                                createDateView.setText(DateFormatter.format(date, dateFormat));
                                invoice.setCreateDate(date);
                            }
                        });
            } else if (view == dueDateLayout) {
                DatePickerHelper.show(activity, invoice.getDueDate(),
                        new DatePickerHelper.DateSelectListener() {
                            @Override
                            public final void onDateSelected(String date) {
                                // Picking a due date also shows the clear button again.
                                dueDateView.setText(DateFormatter.format(date, dateFormat));
                                invoice.setDueDate(date);
                                clearDueDateButton.setVisibility(View.VISIBLE);
                            }
                        });
            }
        } else if (view == clearDueDateButton) {
            // Clearing sets the due date to null and blanks the label, which matches what
            // onActivityCreated expects when it hides the button.
            clearDueDateButton.setVisibility(View.GONE);
            invoice.setDueDate(null);
            dueDateView.setText("");
        }
    }
}
