package k4;

import com.dormevo.time.view.SettingInvoiceFragment;

import app.dialog.ConfirmDialog;
import app.format.DateFormatter;

/**
 * Stores the invoice date format picked in the settings dialog (by its position) and shows a
 * sample of it.
 */
public final class DateFormatListener implements ConfirmDialog.ResultListener {

    public final SettingInvoiceFragment fragment;
    public final String[] formatValues;

    public DateFormatListener(SettingInvoiceFragment fragment, String[] formatValues) {
        this.fragment = fragment;
        this.formatValues = formatValues;
    }

    @Override
    public void onResult(Object result) {
        int position = (Integer) result;
        // putInt takes the value first and the key second.
        fragment.settingsStore.putInt(position, "prefDateFormatInvoicePosition");
        fragment.selectedDateFormat = formatValues[position];
        fragment.dateFormatPref.setSummary(DateFormatter.format(fragment.nowMillis, fragment.selectedDateFormat));
    }
}
