/*
 * Applies a chosen decimal-place count to the currency format screen, then refreshes the shown
 * count and a sample amount formatted with it.
 */
package app.actions;

import com.dormevo.time.CurrencyFormatActivity;

import app.dialog.TitledDialog;

public class CurrencyDigitsListener implements TitledDialog.OnResultListener {

    public final CurrencyFormatActivity activity;

    public CurrencyDigitsListener(CurrencyFormatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object object) {
        // The result must be a non-null Integer, or unboxing throws.
        activity.decimalPlaces = (Integer) object;
        activity.decimalText.setText("" + activity.decimalPlaces);
        activity.formatText.setText(activity.formatter.format(9.9,
                activity.currencySign, activity.amountFormatType, activity.decimalPlaces));
    }
}
