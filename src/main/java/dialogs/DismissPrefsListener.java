/*
 * Click handler that saves VersionPrefs.lastSeenVersion under "last_seen_version" and then
 * dismisses the bottom sheet; apply() queues the write without waiting, so the sheet closes
 * without blocking on storage.
 */
package dialogs;

import android.content.SharedPreferences;
import android.view.View;

public final class DismissPrefsListener implements View.OnClickListener {

    public final SharedPreferences prefs;
    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;

    public DismissPrefsListener(SharedPreferences prefs, com.google.android.material.bottomsheet.BottomSheetDialog sheet) {
        this.prefs = prefs;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        prefs.edit().putInt("last_seen_version", VersionPrefs.lastSeenVersion).apply();
        sheet.dismiss();
    }
}
