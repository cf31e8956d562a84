/*
 * Stores the chosen number of decimal places, shows that number as text, and redraws the 9.9
 * preview through the static CurrencyFormatter.format.
 */
package app.project.listeners;

import app.dialog.ConfirmDialog;
import com.dormevo.time.CurrencyFormatActivity;

import app.currency.CurrencyFormatter;

public final class CurrencyFormatListener implements ConfirmDialog.ResultListener {

    public final CurrencyFormatActivity activity;

    public CurrencyFormatListener(CurrencyFormatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object o) {
        CurrencyFormatActivity a = this.activity;
        a.decimalPlaces = (Integer) o;
        // String concatenation turns the int into its digits, so 2 decimal places shows as 2.
        a.decimalView.setText("" + a.decimalPlaces);
        a.formatView.setText(CurrencyFormatter.format(a.currencySign,
                9.9,
                a.amountFormatType,
                a.decimalPlaces));

    }
}
