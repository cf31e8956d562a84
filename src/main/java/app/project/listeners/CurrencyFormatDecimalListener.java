/*
 * Stores the chosen amount format type on the currency format screen and redraws the preview of
 * the sample amount 9.9 with the current sign, format type and decimal places.
 */
package app.project.listeners;

import app.dialog.ConfirmDialog;
import com.dormevo.time.CurrencyFormatActivity;

public final class CurrencyFormatDecimalListener implements ConfirmDialog.ResultListener {

    public final CurrencyFormatActivity activity;

    public CurrencyFormatDecimalListener(CurrencyFormatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object o) {
        CurrencyFormatActivity a = this.activity;
        // The result must be an Integer; anything else fails the cast.
        a.amountFormatType = (Integer) o;
        a.formatView.setText(a.settingsHelper.formatAmount(a.currencySign,
                9.9,
                a.amountFormatType,
                a.decimalPlaces));
    }
}
