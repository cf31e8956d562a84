package ui;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** "Got it": records the shown version as last seen, then closes the change log. */
public final class GotItListener implements View.OnClickListener {

    public final SharedPreferences prefs;
    public final BottomSheetDialog sheet;

    public GotItListener(SharedPreferences prefs, BottomSheetDialog sheet) {
        this.prefs = prefs;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        prefs.edit().putInt("last_seen_version", ChangeLog.versionCode).apply();
        sheet.dismiss();
    }
}
