/*
 * Strips the last character of an edit's source when that character appears in invalid, returning
 * the shortened source; empty sources and other characters give null, which keeps the edit.
 */
package app.core.filter;

import android.text.InputFilter;
import android.text.Spanned;

public final class FileNameFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.length() < 1) return null;
        String invalid = "|\\?*<\":>+[]/'";
        int icIndex = invalid.indexOf(source.charAt(source.length() - 1));
        return icIndex > -1 ? source.subSequence(0, source.length() - 1) : null;
    }
}
