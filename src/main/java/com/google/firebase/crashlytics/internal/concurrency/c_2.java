package com.google.firebase.crashlytics.internal.concurrency;

import app.dao.TimeDeleteTask2;

import com.dormevo.time.InvoiceAddActivity;

import dialogs.DialogUtils;

/**
 * App callback: on InvoiceAddActivity, the confirmed delete removes the stored invoice with all its
 * rows in one transaction (its times become uninvoiced again) and closes the screen.
 */
public final class c_2 implements DialogUtils.OnPositiveListener {

    public final InvoiceAddActivity activity;

    public c_2(InvoiceAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        activity.invoiceService.database.runInTransaction(
                new TimeDeleteTask2(activity.invoiceService, activity.invoice.getId()));
        activity.setResult(android.app.Activity.RESULT_OK);
        activity.finish();
    }
}
