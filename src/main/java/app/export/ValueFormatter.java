/*
 * Formats chart values either as currency through CurrencyFormatter, via the context constructor,
 * or as a percentage, via the no-argument constructor; kind chooses the branch in a.
 */
package app.export;

import android.content.Context;

import app.currency.CurrencyFormatter;

import java.text.DecimalFormat;

public final class ValueFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {
    public final int kind;
    public final Object formatter;

    public ValueFormatter() {
        kind = 1;
        formatter = new DecimalFormat("###,###,##0.#");
    }

    public ValueFormatter(Context context) {
        kind = 0;
        formatter = new CurrencyFormatter(context);
    }

    @Override
    public final String a(float fv) {
        switch (kind) {
            case 0:
                CurrencyFormatter fc = (CurrencyFormatter) formatter;
                return fc.format(fv);
            default:
                // Groups digits and keeps at most one decimal, so 1234.56 becomes "1,234.6 %"
                // where the default locale groups with commas.
                String fp = ((DecimalFormat) formatter).format(fv);
                return fp + " %";
        }
    }
}
