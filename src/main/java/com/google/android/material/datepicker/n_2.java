package com.google.android.material.datepicker;

import android.view.View;

import app.nav.IntentNavigator;

import com.dormevo.time.InvoiceViewerActivity;

/**
 * Edit button of the invoice viewer: opens the invoice in the editor and closes the viewer.
 */
public final class n_2 implements View.OnClickListener {

    public final int kind;
    public final InvoiceViewerActivity activity;

    public n_2(int kind, InvoiceViewerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.launchInvoiceAdd(activity, activity.invoice.getId());
        activity.finish();
    }
}
