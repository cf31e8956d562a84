/*
 * Saves the hour format picked by index in a dialog, then refreshes the settings summary with a
 * sample duration rendered in that format.
 */
package app.ui;

import app.dialog.ConfirmDialog;
import app.format.NumberFormatUtils;

/**
 * The listener for receiving hourFormat events.
 */
public final class HourFormatCallback implements ConfirmDialog.ResultListener {

    public final SettingPreferenceFragment fragment;
    public final int[] hourFormatValues;

    /**
     * Constructor.
     *
     * @param fragment fragment
     * @param values   values
     */
    public HourFormatCallback(SettingPreferenceFragment fragment, int[] values) {
        this.fragment = fragment;
        this.hourFormatValues = values;
    }

    @Override
    public void onResult(Object input) {
        // The result is a position in hourFormatValues, and the stored value is the int at that
        // position.
        int selectIndex = (Integer) input;
        int timeFormat = hourFormatValues[selectIndex];
        fragment.prefHelper.putInt(timeFormat, "prefNewHourFormat");
        // The sample duration uses the fixed input 225 and the format read back through
        // getNewHourFormat(), so the summary shows whatever the preference helper now returns.
        String strDflTime = NumberFormatUtils.formatDuration(fragment.resources,
                225, fragment.prefHelper.getNewHourFormat());
        fragment.prefNewHourFormat.setSummary(strDflTime);
    }
}
