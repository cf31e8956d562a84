package com.google.firebase.crashlytics.internal.concurrency;

import app.ui.ConfirmDialog;

import com.dormevo.time.InvoiceAddActivity;

/**
 * App callback: on InvoiceAddActivity, the confirmed overwrite of an existing invoice PDF saves the
 * invoice and builds its PDF again.
 */
public final class b_2 implements ConfirmDialog.OnConfirmListener {

    public final InvoiceAddActivity activity;

    public b_2(InvoiceAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.saveInvoice();
    }
}
