/*
 * Applies a decimal place count picked in a dialog to the currency format screen. It stores the
 * count on the activity, shows it, and redraws the preview of 1234.56 using the current sign and
 * format type with the new precision.
 */
package app.callbacks;

import com.dormevo.time.CurrencyFormatActivity;

import dialogs.ResultDialog;
import app.currency.CurrencyFormatter;

public final class CurrencyDecimalListener implements ResultDialog.ResultCallback<Integer> {

    private final CurrencyFormatActivity activity;

    public CurrencyDecimalListener(CurrencyFormatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Integer newValue) {
        int decimalResult = newValue;
        activity.decimalPlaces = decimalResult;
        activity.decimalView.setText(activity.decimalPlaces + "");
        activity.formatView.setText(CurrencyFormatter.format(1234.56, activity.currencySign, activity.amountFormatType, activity.decimalPlaces));
    }
}
