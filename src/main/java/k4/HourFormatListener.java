package k4;

import com.dormevo.time.view.SettingPreferenceFragment;

import app.dialog.ConfirmDialog;
import app.util.DurationFormatter;

/**
 * Stores the hour display format picked in the settings dialog and shows a sample of it.
 */
public final class HourFormatListener implements ConfirmDialog.ResultListener {

    public final SettingPreferenceFragment fragment;
    public final int[] formatValues;

    public HourFormatListener(SettingPreferenceFragment fragment, int[] formatValues) {
        this.fragment = fragment;
        this.formatValues = formatValues;
    }

    @Override
    public void onResult(Object input) {
        // putInt takes the value first and the key second.
        fragment.prefStore.putInt(formatValues[(Integer) input], "prefNewHourFormat");
        // The same sample value 225 as in the summary.
        fragment.newHourFormatPref.setSummary(
                DurationFormatter.format(fragment.resources, 225, fragment.prefStore.getHourFormat()));
    }
}
