package k4;

import com.dormevo.time.view.SettingPreferenceFragment;

import app.dialog.ConfirmDialog;
import app.format.DateFormatter;
import text.StringHelper;

/**
 * Stores the date format picked in the settings dialog and shows a sample of it.
 */
public final class DateFormatPrefListener implements ConfirmDialog.ResultListener {

    public final SettingPreferenceFragment fragment;
    public final String[] formatValues;

    public DateFormatPrefListener(SettingPreferenceFragment fragment, String[] formatValues) {
        this.fragment = fragment;
        this.formatValues = formatValues;
    }

    @Override
    public void onResult(Object input) {
        // The input is an index into formatValues.
        String dateFormat = formatValues[(Integer) input];
        fragment.dateFormatPattern = dateFormat;
        fragment.prefStore.putString("prefDateFormat", dateFormat);
        fragment.localDateFormatPattern = StringHelper.localize(fragment.resources, dateFormat);
        // The same sample as the summary in onResume: the pattern and its localized variant.
        fragment.dateFormatPref.setSummary(DateFormatter.format(fragment.nowMillis, fragment.dateFormatPattern)
                + ", " + DateFormatter.format(fragment.nowMillis, fragment.localDateFormatPattern));
    }
}
