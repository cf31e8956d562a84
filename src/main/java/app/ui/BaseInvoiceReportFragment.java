/*
 * Base for invoice report screens: it keeps the hosting InvoiceReportActivity and, in onCreate,
 * builds the report task, preference store and currency formatter that subclasses use in reload.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;

import backup.BaseFragment;
import app.currency.CurrencyFormatter;
import app.dao.InvoiceReportTask;
import app.export.PreferenceStore;
import com.dormevo.time.InvoiceReportActivity;

public abstract class BaseInvoiceReportFragment extends BaseFragment {

    public InvoiceReportActivity activity;

    public InvoiceReportTask reportData;

    public PreferenceStore settings;
    public CurrencyFormatter currencyFormatter;

    public abstract void reload();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        this.activity = (InvoiceReportActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity set in onAttach, which the fragment lifecycle calls before onCreate.
        this.reportData = new InvoiceReportTask(activity);
        settings = new PreferenceStore(activity);
        currencyFormatter = new CurrencyFormatter(activity);
    }

}
