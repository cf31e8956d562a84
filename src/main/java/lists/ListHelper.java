package lists;

import android.content.Context;

import app.currency.CurrencyFormatter;

/**
 * Formats the money amounts shown in list rows with the amount format settings.
 */
public class ListHelper extends CurrencyFormatter {

    public ListHelper(Context context) {
        super(context);
    }

    /** The amount with the currency sign, separators and decimal places of the settings. */
    public String formatCurrency(double amount) {
        return format(amount);
    }

    /** The amount with the separators and decimal places of the settings, without a sign. */
    public String formatNumber(double amount) {
        return format(amount, "", formatType, decimalPlaces);
    }
}
