/*
 * Input filter for decimal text: with a nonzero limit it drops an edit that reaches past the first
 * '.' or ',' once the decimals are full, and with a zero limit it drops a typed separator; ""
 * rejects the input and null keeps it.
 */
package app.core.filter;

import android.text.InputFilter;
import android.text.Spanned;

public final class DecimalDigitsFilter implements InputFilter {

    public final int maxDecimals;

    public DecimalDigitsFilter(int maxDecimals) {
        this.maxDecimals = maxDecimals;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end,
                                     Spanned dest, int dstart, int dend) {
        int maxDecimals = this.maxDecimals;
        if (maxDecimals != 0) {
            int pointPos = -1;
            int len = dest.length();
            int i = 0;
            while (true) {
                if (i >= len) break;
                char c = dest.charAt(i);
                if (c == '.' || c == ',') {
                    pointPos = i;
                    break;
                }
                i++;
            }

            // only edits after the separator are limited
            if (pointPos > 0 && dend > pointPos) {
                // len - pointPos counts the separator and its decimals: with limit 2, "1.23" gives
                // 4 - 1 = 3 > 2 and is rejected, while "1.2" gives 2 and is accepted.
                if (len - pointPos > maxDecimals)
                    return "";
            }
            return null;
        }
        if (source.equals(".") || source.equals(","))
            return "";

        return null;
    }
}
