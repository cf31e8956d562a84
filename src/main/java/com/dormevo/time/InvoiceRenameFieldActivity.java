/*
 * Lets the user rename the labels printed on invoices. onCreate loads the current names as an
 * InvoiceFieldName from AppSettings and puts each one in its own EditText. Description captions
 * are built from string resources, and the break description row is hidden when breaks are
 * disabled. On save, onClick copies every text back into the same object, refuses an empty title,
 * writes each label to SharedPreferences under its own key and closes the screen.
 */
package com.dormevo.time;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.time.bean.InvoiceFieldName;
import com.dormevo.ui.util.ViewDelegates;

import app.export.AppSettings;

import base.BaseLayoutActivity;


public class InvoiceRenameFieldActivity extends BaseLayoutActivity implements View.OnClickListener {

    /**
     * Source of the current label names and owner of the SharedPreferences that the save writes
     * into.
     */
    public AppSettings preferences;
    public EditText timeDescriptionEdit;
    public EditText expenseDescriptionEdit;
    public EditText mileageDescriptionEdit;
    public EditText breakDescriptionEdit;
    public EditText rateEdit;
    public EditText workEdit;
    public EditText overTimeEdit;
    public EditText amountEdit;
    public EditText breakEdit;
    public EditText invoiceNumEdit;
    public EditText registrationNumEdit;
    public EditText invoiceDateEdit;
    public EditText dueDateEdit;
    public EditText subtotalEdit;
    public EditText discountEdit;
    public EditText surchargeEdit;
    public EditText mileageEdit;
    public EditText taxNumEdit;
    public EditText totalEdit;
    public EditText paidEdit;
    public EditText unpaidEdit;
    public EditText paymentDetailEdit;
    public Button saveButton;
    public EditText titleEdit;
    public EditText fromEdit;
    public EditText billToEdit;
    /**
     * Label names loaded once in onCreate. onClick overwrites them in place before validating, so
     * after a refused save this object holds the edited text even though nothing was stored.
     */
    public InvoiceFieldName invoiceFields;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int layoutId = R.layout.activity_invoice_field_rename;
        boolean homeEnabled = true;
        // Builds the screen from its layout with the home button enabled, before any views are
        // looked up.
        initLayout(savedInstanceState, layoutId, homeEnabled);
        ViewDelegates.setDefaultDelegate(findViewById(R.id.layout_root));
        this.setTitle(R.string.prefInvoiceRenameField);
        this.preferences = new AppSettings(this);
        // The labels are read before the fields are filled, because every EditText below starts
        // from one of these values.
        invoiceFields  = this.preferences.getInvoiceFieldName();
        titleEdit = this.findViewById(R.id.etTitle);
        billToEdit = this.findViewById(R.id.etTo);
        fromEdit = this.findViewById(R.id.etFrom);
        TextView timeDescriptionText = this.findViewById(R.id.tvTimeDescription);
        TextView expenseDescriptionText = this.findViewById(R.id.tvExpenseDescription);
        TextView mileageDescriptionText = this.findViewById(R.id.tvMileageDescription);
        timeDescriptionEdit = this.findViewById(R.id.etTimeDescription);
        expenseDescriptionEdit = this.findViewById(R.id.etExpenseDescription);
        mileageDescriptionEdit = this.findViewById(R.id.etMileageDescription);
        LinearLayout breakDescriptionLayout = this.findViewById(R.id.layoutBreakDescription);
        TextView breakDescriptionText = this.findViewById(R.id.tvBreakDescription);
        breakDescriptionEdit = this.findViewById(R.id.etBreakDescription);
        rateEdit = this.findViewById(R.id.etRate);
        breakEdit = this.findViewById(R.id.etBreak);
        overTimeEdit = this.findViewById(R.id.etOverTime);
        workEdit = this.findViewById(R.id.etWork);
        amountEdit = this.findViewById(R.id.etAmount);
        registrationNumEdit = this.findViewById(R.id.etRegistrationNum);
        invoiceDateEdit = this.findViewById(R.id.etInvoiceDate);
        dueDateEdit = this.findViewById(R.id.etDueDate);
        subtotalEdit = this.findViewById(R.id.etSubtotal);
        discountEdit = this.findViewById(R.id.etDiscount);
        surchargeEdit = this.findViewById(R.id.etSurcharge);
        mileageEdit = this.findViewById(R.id.etMileage);
        taxNumEdit = this.findViewById(R.id.etTaxNum);
        totalEdit = this.findViewById(R.id.etTotal);
        invoiceNumEdit = this.findViewById(R.id.etInvoiceNum);
        paidEdit = this.findViewById(R.id.etPaid);
        unpaidEdit = this.findViewById(R.id.etUnpaid);
        paymentDetailEdit = this.findViewById(R.id.etPaymentDetail);
        saveButton = this.findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
        // Each description caption combines the generic description string with its entry type in
        // brackets on a second line. For example, the time caption is the description text, a line
        // break, then the time label in parentheses.
        timeDescriptionText.setText(this.getString(R.string.description) + "\n(" + this.getString(R.string.lbTime) + ")");
        expenseDescriptionText.setText(this.getString(R.string.description) + "\n(" + this.getString(R.string.lbExpense) + ")");
        mileageDescriptionText.setText(this.getString(R.string.description) + "\n(" + this.getString(R.string.lbMileage) + ")");
        breakDescriptionText.setText(this.getString(R.string.description) + "\n(" + this.getString(R.string.lbBreak) + ")");
        // Puts each stored label in its own field. The unpaid field shows and edits the total-due
        // label.
        this.titleEdit.setText(this.invoiceFields.getTitle());
        this.billToEdit.setText(this.invoiceFields.getBillTo());
        this.fromEdit.setText(this.invoiceFields.getFrom());
        this.timeDescriptionEdit.setText(this.invoiceFields.getTimeDescription());
        this.expenseDescriptionEdit.setText(this.invoiceFields.getExpenseDescription());
        this.mileageDescriptionEdit.setText(this.invoiceFields.getMileageDescription());
        this.breakDescriptionEdit.setText(this.invoiceFields.getBreakDescription());
        this.rateEdit.setText(this.invoiceFields.getRate());
        this.breakEdit.setText(this.invoiceFields.getBreaks());
        this.overTimeEdit.setText(this.invoiceFields.getOverTime());
        this.workEdit.setText(this.invoiceFields.getWork());
        this.amountEdit.setText(this.invoiceFields.getAmount());
        this.registrationNumEdit.setText(this.invoiceFields.getRegistrationNum());
        this.invoiceNumEdit.setText(this.invoiceFields.getInvoiceNum());
        this.invoiceDateEdit.setText(this.invoiceFields.getInvoiceDate());
        this.dueDateEdit.setText(this.invoiceFields.getDueDate());
        this.subtotalEdit.setText(this.invoiceFields.getSubtotal());
        this.discountEdit.setText(this.invoiceFields.getDiscount());
        this.surchargeEdit.setText(this.invoiceFields.getSurcharge());
        this.mileageEdit.setText(this.invoiceFields.getMileage());
        this.taxNumEdit.setText(this.invoiceFields.getTaxNum());
        this.totalEdit.setText(this.invoiceFields.getTotal());
        this.invoiceNumEdit.setText(this.invoiceFields.getInvoiceNum());
        this.paidEdit.setText(this.invoiceFields.getPaid());
        this.unpaidEdit.setText(this.invoiceFields.getTotalDue());
        this.paymentDetailEdit.setText(this.invoiceFields.getPaymentDetail());
        // When breaks are disabled, the break description row is hidden. Its field still holds the
        // loaded label, so saving writes that value back unchanged.
        if (!this.preferences.isBreakEnabled()) {
            breakDescriptionLayout.setVisibility(LinearLayout.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The activity itself is the click listener, so only the save button acts and any other
        // view is ignored.
        if (saveButton == v) {
            // All fields are copied into invoiceFields first, so the title check below reads what
            // the user typed.
            this.invoiceFields.setTitle(this.titleEdit.getText().toString());
            this.invoiceFields.setBillTo(this.billToEdit.getText().toString());
            this.invoiceFields.setFrom(this.fromEdit.getText().toString());
            this.invoiceFields.setTimeDescription(this.timeDescriptionEdit.getText().toString());
            this.invoiceFields.setExpenseDescription(this.expenseDescriptionEdit.getText().toString());
            this.invoiceFields.setMileageDescription(this.mileageDescriptionEdit.getText().toString());
            this.invoiceFields.setBreakDescription(this.breakDescriptionEdit.getText().toString());
            this.invoiceFields.setRate(this.rateEdit.getText().toString());
            this.invoiceFields.setBreaks(this.breakEdit.getText().toString());
            this.invoiceFields.setOverTime(this.overTimeEdit.getText().toString());
            this.invoiceFields.setWork(this.workEdit.getText().toString());
            this.invoiceFields.setAmount(this.amountEdit.getText().toString());
            this.invoiceFields.setRegistrationNum(this.registrationNumEdit.getText().toString());
            this.invoiceFields.setInvoiceNum(this.invoiceNumEdit.getText().toString());
            this.invoiceFields.setInvoiceDate(this.invoiceDateEdit.getText().toString());
            this.invoiceFields.setDueDate(this.dueDateEdit.getText().toString());
            this.invoiceFields.setSubtotal(this.subtotalEdit.getText().toString());
            this.invoiceFields.setDiscount(this.discountEdit.getText().toString());
            this.invoiceFields.setSurcharge(this.surchargeEdit.getText().toString());
            this.invoiceFields.setMileage(this.mileageEdit.getText().toString());
            this.invoiceFields.setTaxNum(this.taxNumEdit.getText().toString());
            this.invoiceFields.setTotal(this.totalEdit.getText().toString());
            this.invoiceFields.setInvoiceNum(this.invoiceNumEdit.getText().toString());
            this.invoiceFields.setPaid(this.paidEdit.getText().toString());
            this.invoiceFields.setTotalDue(this.unpaidEdit.getText().toString());
            this.invoiceFields.setPaymentDetail(this.paymentDetailEdit.getText().toString());
            // Only the title is required. An empty title shows an error on its field and keeps the
            // screen open. Every other label may be saved as an empty string.
            if (TextUtils.isEmpty(this.invoiceFields.getTitle())) {
                this.titleEdit.setError(this.getResources().getString(R.string.errorEmpty));
                this.titleEdit.requestFocus();
            } else {
                AppSettings settings = this.preferences;
                InvoiceFieldName fields = this.invoiceFields;
                // Writes each label under its own preference key in a single editor.
                SharedPreferences.Editor editor = settings.sharedPreferences.edit();
                editor.putString("prefInvoiceFieldTitle", fields.getTitle());
                // The bill-to label is stored under the client key.
                editor.putString("prefInvoiceFieldClient", fields.getBillTo());
                editor.putString("prefInvoiceFieldFrom", fields.getFrom());
                editor.putString("prefInvoiceFieldInvoiceNum", fields.getInvoiceNum());
                editor.putString("prefInvoiceFieldInvoiceDate", fields.getInvoiceDate());
                editor.putString("prefInvoiceFieldDueDate", fields.getDueDate());
                editor.putString("prefInvoiceFieldTotal", fields.getTotal());
                editor.putString("prefInvoiceFieldSubtotal", fields.getSubtotal());
                editor.putString("prefInvoiceFieldDiscount", fields.getDiscount());
                editor.putString("prefInvoiceFieldSurcharge", fields.getSurcharge());
                editor.putString("prefInvoiceFieldTaxNum", fields.getTaxNum());
                editor.putString("prefInvoiceFieldPaid", fields.getPaid());
                editor.putString("prefInvoiceFieldTotalDue", fields.getTotalDue());
                editor.putString("prefInvoiceFieldPaymentDetail", fields.getPaymentDetail());
                editor.putString("prefInvoiceFieldTimeDescription", fields.getTimeDescription());
                editor.putString("prefInvoiceFieldExpenseDescription", fields.getExpenseDescription());
                editor.putString("prefInvoiceFieldMileageDescription", fields.getMileageDescription());
                editor.putString("prefInvoiceFieldMileage", fields.getMileage());
                editor.putString("prefInvoiceFieldBreakDescription", fields.getBreakDescription());
                editor.putString("prefInvoiceFieldRate", fields.getRate());
                editor.putString("prefInvoiceFieldWork", fields.getWork());
                editor.putString("prefInvoiceFieldOverTime", fields.getOverTime());
                editor.putString("prefInvoiceFieldBreak", fields.getBreaks());
                editor.putString("prefInvoiceFieldAmount", fields.getAmount());
                // The registration number label is stored under a key without the field prefix.
                editor.putString("prefRegistrationNum", fields.getRegistrationNum());
                // apply updates the preferences in memory at once and writes to disk in the
                // background. The screen closes right after.
                editor.apply();
                this.finish();
            }

        }
    }
}
