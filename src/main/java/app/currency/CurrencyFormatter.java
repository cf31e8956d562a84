package app.currency;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats money amounts in the amount format settings: the currency sign (prefCurrencySign, "$"),
 * the separator type (prefAmountFormatType, 0) and the decimal places (prefDecimalPlace, 2).
 * Separator types: 0 "1,234.56", 1 "1 234.56", 2 "1.234,56", 3 "1 234,56". The sign goes in
 * front of the number and a minus in front of the sign: "$1,234.56", "-$9.90".
 */
public class CurrencyFormatter {

    public final String currencySign;
    public final int formatType;
    public final int decimalPlaces;

    /**
     * Reads the settings once; a formatter made before the settings change keeps the old ones.
     */
    public CurrencyFormatter(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.currencySign = prefs.getString("prefCurrencySign", "$");
        this.formatType = prefs.getInt("prefAmountFormatType", 0);
        this.decimalPlaces = prefs.getInt("prefDecimalPlace", 2);
    }

    /**
     * The amount with the stored sign, separators and decimal places.
     */
    public String format(double amount) {
        return format(amount, currencySign, formatType, decimalPlaces);
    }

    /**
     * format under the name the calendars and lists use.
     */
    public String formatAmount(double amount) {
        return format(amount);
    }

    /**
     * The amount with the given sign, separator type and exactly decimals decimal places, for
     * previews of settings not yet saved. 1234.56 with "$", 2 and 2 gives "$1.234,56".
     */
    public static String format(double amount, String sign, int formatType, int decimals) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        switch (formatType) {
            case 1:
                symbols.setGroupingSeparator(' ');
                symbols.setDecimalSeparator('.');
                break;
            case 2:
                symbols.setGroupingSeparator('.');
                symbols.setDecimalSeparator(',');
                break;
            case 3:
                symbols.setGroupingSeparator(' ');
                symbols.setDecimalSeparator(',');
                break;
            default:
                symbols.setGroupingSeparator(',');
                symbols.setDecimalSeparator('.');
                break;
        }
        DecimalFormat df = new DecimalFormat("#,##0", symbols);
        int digits = Math.max(decimals, 0);
        df.setMinimumFractionDigits(digits);
        df.setMaximumFractionDigits(digits);
        String prefix = sign == null ? "" : sign;
        df.setPositivePrefix(prefix);
        df.setNegativePrefix("-" + prefix);
        return df.format(amount);
    }

    /**
     * format with the sign first, as the amount format summary calls it.
     */
    public static String format(String sign, double amount, int formatType, int decimals) {
        return format(amount, sign, formatType, decimals);
    }
}
