/*
 * Applies a date-format choice on the time settings screen. The chosen index picks a pattern from
 * the array given at construction, is saved as prefDateFormatExportPosition, and the summary shows
 * the current time in that pattern.
 */
package app.ui;

import com.dormevo.time.view.SettingTimeFragment;

import dialogs.EntityDialog;
import app.format.DateFormatter;

public final class SettingTimeFormatListener implements EntityDialog.ValueCallback {

    public final SettingTimeFragment fragment;
    public final String[] formats;

    public SettingTimeFormatListener(SettingTimeFragment fragment, String[] strArr) {
        this.fragment = fragment;
        this.formats = strArr;
    }

    @Override
    public final void onValue(Object obj) {
        Integer num = (Integer) obj;
        // The index must lie within formats, and a null Integer would fail when it is unboxed.
        this.fragment.selectedDateFormat = this.formats[num];
        this.fragment.settingsStore.putInt(num, "prefDateFormatExportPosition");
        String formatted = DateFormatter.formatDate(this.fragment.currentTime, this.fragment.selectedDateFormat);
        this.fragment.dateFormatExportPref.setSummary(formatted);
    }
}
