/*
 * Applies a date format picked by index in a dialog. It stores the format on the settings fragment
 * and in preferences, derives the matching local format, and refreshes the preference summary with
 * a sample time shown in both formats.
 */
package app.ui;

import app.util.DateCalculator;
import app.dialog.ConfirmDialog;
import app.format.DateFormatUtils;

/**
 * The listener for receiving dateFormat events.
 */
public final class DateFormatCallback implements ConfirmDialog.ResultListener {

    public final SettingPreferenceFragment fragment;
    public final String[] dateFormatValues;

    /**
     * Constructor.
     *
     * @param fragment fragment
     * @param values   values
     */
    public DateFormatCallback(SettingPreferenceFragment fragment, String[] values) {
        this.fragment = fragment;
        this.dateFormatValues = values;
    }

    @Override
    public void onResult(Object input) {
        // The dialog result is the selected position in dateFormatValues, and an index outside
        // that array throws.
        int selectIndex = (Integer) input;
        String dateFormat = dateFormatValues[selectIndex];
        fragment.dateFormat = dateFormat;
        fragment.prefHelper.putString("prefDateFormat", dateFormat);
        // localDateFormat is derived from dateFormat, so it must be recomputed after the
        // assignment above.
        fragment.localDateFormat = DateCalculator.getLocalFormat(fragment.resources, fragment.dateFormat);
        // The summary renders the same defaultTimeMillis in the chosen format and in its local
        // counterpart, separated by ", ".
        String summary = DateFormatUtils.formatTimestamp(fragment.defaultTimeMillis, fragment.dateFormat)
                + ", " + DateFormatUtils.formatTimestamp( fragment.defaultTimeMillis, fragment.localDateFormat);
        fragment.prefDateFormat.setSummary(summary);
    }
}
