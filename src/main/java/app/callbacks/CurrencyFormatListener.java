/*
 * Stores the format type picked in a result dialog on the currency format activity and redraws the
 * preview text with it.
 */
package app.callbacks;

import com.dormevo.time.CurrencyFormatActivity;

import dialogs.ResultDialog;

public final class CurrencyFormatListener implements ResultDialog.ResultCallback<Integer> {

    public final CurrencyFormatActivity activity;

    public CurrencyFormatListener(CurrencyFormatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Integer result) {
        int which = result;
        CurrencyFormatActivity a = activity;

        a.amountFormatType = which;
        // The preview formats the sample amount 1234.56 with the activity's current sign and
        // decimal places.
        a.formatView.setText(a.formatter.format(1234.56, a.currencySign, which, a.decimalPlaces));
    }
}
