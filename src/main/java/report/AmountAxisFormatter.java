package report;

import android.content.Context;

import app.currency.CurrencyFormatter;

/**
 * Labels a chart's amount axis with money values in the user's currency format.
 */
public final class AmountAxisFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {

    public final CurrencyFormatter currencyFormatter;

    public AmountAxisFormatter(Context context) {
        this.currencyFormatter = new CurrencyFormatter(context);
    }

    @Override
    public final String a(float value) {
        return currencyFormatter.format(value);
    }
}
