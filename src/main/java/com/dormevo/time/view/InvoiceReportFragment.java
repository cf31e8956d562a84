/*
 * Shared base for the invoice report pages: onAttach keeps the host as an InvoiceReportActivity
 * and onActivityCreated opens a SettingsRepo on it, so subclasses can use both once those
 * callbacks have run, and each subclass must supply loadReports.
 */
package com.dormevo.time.view;

import android.content.Context;
import android.os.Bundle;

import com.dormevo.time.InvoiceReportActivity;

import app.data.SettingsRepo;

/**
 * Base class for the invoice report pages.
 */
public abstract class InvoiceReportFragment extends AppFragment {

    public InvoiceReportActivity activity;
    public SettingsRepo database;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        database = new SettingsRepo(activity);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        activity = (InvoiceReportActivity) context;
    }

    public abstract void loadReports();

}
