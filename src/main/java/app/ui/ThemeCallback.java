/*
 * Applies the theme chosen in a dialog: stores it, switches the app's night mode and updates the
 * preference summary.
 */
package app.ui;

import com.dormevo.time.view.SettingAppFragment;

import androidx.appcompat.app.AppCompatDelegate;

import app.dialog.ConfirmDialog;
import app.util.ArrayUtils;

public final class ThemeCallback implements ConfirmDialog.ResultListener {
    public final SettingAppFragment fragment;

    public ThemeCallback(SettingAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object value) {
        // value is an index into themeValues; the mapped value is stored under "prefTheme", then
        // read back through getTheme() for both the night mode and the summary name.
        fragment.prefStore.putInt(fragment.themeValues[(Integer) value], "prefTheme");
        AppCompatDelegate.setDefaultNightMode(fragment.prefStore.getTheme());
        fragment.themePref.setSummary(ArrayUtils.getNameForValue(fragment.prefStore.getTheme(), fragment.themeNames, fragment.themeValues));
    }
}
