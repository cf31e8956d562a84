package com.google.firebase.crashlytics.internal.common;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dormevo.time.InvoiceAddActivity;
import com.dormevo.time.bean.Invoice;

/**
 * App callback: on InvoiceAddActivity, the tax choice made on InvoiceTaxChooseActivity. The tax way
 * and the tax ids of the returned "invoice" extra are taken over and the taxes and totals are
 * worked out again.
 */
public final class v_2 implements ActivityResultCallback<ActivityResult> {

    public final InvoiceAddActivity activity;

    public v_2(InvoiceAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null || !data.hasExtra("invoice")) {
            return;
        }
        Invoice returned = data.getParcelableExtra("invoice");
        Invoice invoice = activity.invoice;
        invoice.setTaxWay(returned.getTaxWay());
        invoice.setTaxIdsHour(returned.getTaxIdsHour());
        invoice.setTaxIdsExpense(returned.getTaxIdsExpense());
        invoice.setTaxIdsMileage(returned.getTaxIdsMileage());
        activity.dataFragment.recalculateTotal();
    }
}
