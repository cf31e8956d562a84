package com.dormevo.time;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.a_2;
import androidx.fragment.app.e0_2;

import com.dormevo.time.view.InvoiceReportClientFragment;
import com.dormevo.time.view.InvoiceReportFragment;
import com.dormevo.time.view.InvoiceReportPaidFragment;
import com.google.android.material.tabs.TabLayout;

import period.PeriodUtil;

import com.dormevo.nonsync.BaseActivity;

/**
 * Invoice report with a paid tab and a per-client tab, stepping through periods one at a time.
 */
public class InvoiceReportActivity extends BaseActivity {

    public e0_2 fragmentManager;
    public InvoiceReportFragment reportFragment;
    public TextView periodText;
    /**
     * Offset from the current period: 0 is the current one, -1 the one before.
     */
    public int periodOffset;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initLayout(savedInstanceState, R.layout.activity_invoice_report, true);
        this.setTitle(R.string.report);
        this.fragmentManager = this.y();
        final TabLayout tabLayout = this.findViewById(R.id.tabLayout);
        this.periodText = this.findViewById(R.id.tvPeriod);
        // The paid report is the default on first creation. After recreation the restored fragment
        // is reused.
        if (savedInstanceState == null) {
            this.reportFragment = new InvoiceReportPaidFragment();
            e0_2 fragmentManager = this.fragmentManager;
            final a_2 transaction = new a_2(fragmentManager);
            transaction.d(R.id.content_frame, this.reportFragment, null);
            transaction.f(false);
        } else {
            this.reportFragment = (InvoiceReportFragment) this.fragmentManager.B(R.id.content_frame);
        }

        tabLayout.a(new TabLayout.d_2() {
            @Override
            public final void a(TabLayout.f_2 t) {
                final int tabPosition = t.d;
                // Tab 0 is the paid report. Any other tab shows the client report.
                if (tabPosition == 0) {
                    reportFragment = new InvoiceReportPaidFragment();
                } else {
                    reportFragment = new InvoiceReportClientFragment();
                }

                a_2 transaction = new a_2(fragmentManager);
                transaction.d(R.id.content_frame, reportFragment, null);
                transaction.f(false);
            }
        });
        String[] dateArray = PeriodUtil.getPeriod(this, 1, periodOffset, null, null);
        periodText.setText(PeriodUtil.formatPeriod(this, 1, dateArray[0], dateArray[1]));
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
        if (itemId == R.id.menuPrev) {
            // Moves back one period, updates the label, and reloads the fragment shown, using the
            // same period type 1 as onCreate.
            --periodOffset;
            dateArray = PeriodUtil.getPeriod(this, 1, periodOffset, null, null);
            periodText.setText(PeriodUtil.formatPeriod(this, 1, dateArray[0], dateArray[1]));
            reportFragment.loadReport();
        } else if (itemId == R.id.menuNext) {
            ++periodOffset;
            dateArray = PeriodUtil.getPeriod(this, 1, periodOffset, null, null);
            periodText.setText(PeriodUtil.formatPeriod(this, 1, dateArray[0], dateArray[1]));
            this.reportFragment.loadReport();
        }

        return super.onOptionsItemSelected(item);
    }
}
