/*
 * Receives the index chosen in a date-format dialog and stores the matching pattern on the
 * fragment. The index, not the pattern, is persisted under prefDateFormatInvoicePosition, and the
 * summary is refreshed with that format.
 */
package app.ui;

import app.format.DateFormatter;
import com.dormevo.time.view.SettingInvoiceFragment;
import dialogs.EntityDialog;

public final class InvoiceDateFormatCallback implements EntityDialog.ValueCallback {
    public final SettingInvoiceFragment fragment;
    public final String[] dateFormats;

    public InvoiceDateFormatCallback(SettingInvoiceFragment t, String[] dateFormats) {
        this.fragment = t;
        this.dateFormats = dateFormats;
    }

    @Override
    public void onValue(Object value) {
        // value must be an Integer within the bounds of dateFormats, or the cast or the array
        // lookup throws.
        Integer which = (Integer) value;
        String dateFormat = dateFormats[which];
        SettingInvoiceFragment t = this.fragment;
        t.invoiceDateFormat = dateFormat;
        t.prefs.save(which, "prefDateFormatInvoicePosition");
        final String s = DateFormatter.formatSummary(t.context, t.invoiceDateFormat);
        fragment.prefDateFormat.B(s);
    }
}
