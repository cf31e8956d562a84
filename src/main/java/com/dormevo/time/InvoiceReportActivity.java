/*
 * Shows invoice reports for a selected period, with a paid tab (position 0) and a client tab (any
 * other position). Each tab swaps a new InvoiceReportFragment into content_frame, and
 * reportFragment always tracks the fragment shown. periodOffset starts at 0 and is shifted by one
 * with the previous and next menu items. After each shift, PeriodHelper recomputes the date range,
 * the header is rewritten and the current fragment reloads.
 */
package com.dormevo.time;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dormevo.time.view.InvoiceReportClientFragment;
import com.dormevo.time.view.InvoiceReportFragment;
import com.dormevo.time.view.InvoiceReportPaidFragment;
import com.google.android.material.tabs.TabLayout;

import app.format.PeriodHelper;

import base.BaseLayoutActivity;

public class InvoiceReportActivity extends BaseLayoutActivity {

    public FragmentManager fragmentManager;
    public InvoiceReportFragment reportFragment;
    public TextView periodText;
    /**
     * Number of periods away from the starting period. Previous lowers it and next raises it, so
     * two taps on previous give -2.
     */
    public int periodOffset;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initLayout(savedInstanceState, R.layout.activity_invoice_report, true);
        this.setTitle(R.string.report);
        this.fragmentManager = this.getSupportFragmentManager();
        final TabLayout tabLayout = this.findViewById(R.id.tabLayout);
        this.periodText = this.findViewById(R.id.tvPeriod);
        // A fresh start shows the paid report. After recreation, the fragment restored in
        // content_frame is reused so that reportFragment refers to it.
        if (savedInstanceState == null) {
            this.reportFragment = new InvoiceReportPaidFragment();
            FragmentManager fragmentManager = this.fragmentManager;
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.content_frame, this.reportFragment, null);
            transaction.commit();
        } else {
            this.reportFragment = (InvoiceReportFragment) this.fragmentManager.findFragmentById(R.id.content_frame);
        }

        // Tab 0 brings a paid report and any other tab a client report. Each selection replaces
        // the shown fragment and updates reportFragment for later reloads.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabSelected(TabLayout.Tab t) {
                final int tabPosition = t.getPosition();
                if (tabPosition == 0) {
                    reportFragment = new InvoiceReportPaidFragment();
                } else {
                    reportFragment = new InvoiceReportClientFragment();
                }

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content_frame, reportFragment, null);
                transaction.commit();
            }

            @Override
            public final void onTabUnselected(TabLayout.Tab t) {
            }

            @Override
            public final void onTabReselected(TabLayout.Tab t) {
            }
        });
        // getDateRange returns start and end, and format turns them into the period header. Here
        // it uses the starting offset.
        String[] dateArray = PeriodHelper.getDateRange(this, 1, periodOffset, null, null);
        periodText.setText(PeriodHelper.format(this, 1, dateArray[0], dateArray[1]));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.next_prev, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        String[] dateArray;
        // Each menu step shifts the offset by one, rebuilds the header from the new range and asks
        // the shown report to load again.
        if (itemId == R.id.menuPrev) {
            --periodOffset;
            dateArray = PeriodHelper.getDateRange(this, 1, periodOffset, null, null);
            periodText.setText(PeriodHelper.format(this, 1, dateArray[0], dateArray[1]));
            reportFragment.loadReports();
        } else if (itemId == R.id.menuNext) {
            ++periodOffset;
            dateArray = PeriodHelper.getDateRange(this, 1, periodOffset, null, null);
            periodText.setText(PeriodHelper.format(this, 1, dateArray[0], dateArray[1]));
            this.reportFragment.loadReports();
        }

        return super.onOptionsItemSelected(item);
    }
}
