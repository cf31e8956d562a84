/*
 * Stores the chosen amount format type on the currency format screen and re-renders its 9.9 sample
 * with the current sign and decimal places.
 */
package app.actions;

import com.dormevo.time.CurrencyFormatActivity;

import app.dialog.TitledDialog;

public class CurrencySeparatorListener implements TitledDialog.OnResultListener {

    public final CurrencyFormatActivity activity;

    public CurrencySeparatorListener(CurrencyFormatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object object) {
        // The result must be a non-null Integer.
        activity.amountFormatType = (Integer) object;
        activity.formatText.setText(activity.formatter.format(9.9,
                activity.currencySign, activity.amountFormatType, activity.decimalPlaces));
    }

}
