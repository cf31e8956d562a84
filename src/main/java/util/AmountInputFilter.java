package util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for amounts: rejects an edit whose result would have more than decimalPlaces digits
 * after the separator ('.' or ','), or more than integerDigits before it. 0 integerDigits means no
 * limit; 0 decimalPlaces allows no separator.
 */
public final class AmountInputFilter implements InputFilter {

    public final int decimalPlaces;
    public final int integerDigits;

    public AmountInputFilter(int decimalPlaces, int integerDigits) {
        this.decimalPlaces = decimalPlaces;
        this.integerDigits = integerDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length()).toString();
        int point = -1;
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);
            if (c == '.' || c == ',') {
                if (point >= 0) {
                    return "";
                }
                point = i;
            }
        }
        int whole = point >= 0 ? point : result.length();
        if (result.startsWith("-")) {
            whole--;
        }
        if (integerDigits > 0 && whole > integerDigits) {
            return "";
        }
        if (point >= 0 && (decimalPlaces == 0 || result.length() - point - 1 > decimalPlaces)) {
            return "";
        }
        return null;
    }
}
