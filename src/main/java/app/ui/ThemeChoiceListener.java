package app.ui;

import androidx.appcompat.app.AppCompatDelegate;

import app.dialog.ConfirmDialog;
import app.util.ArrayUtils;

/**
 * The result is a position in AppSettingsFragment.themeValues; the theme value at that position is
 * stored, applied as the night mode and shown in the summary.
 */
public final class ThemeChoiceListener implements ConfirmDialog.ResultListener {

    public final AppSettingsFragment fragment;

    public ThemeChoiceListener(AppSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object value) {
        fragment.prefHelper.putIntPref(fragment.themeValues[(Integer) value], "prefTheme");
        AppCompatDelegate.setDefaultNightMode(fragment.prefHelper.getTheme());
        fragment.themePref.setSummary(ArrayUtils.getNameForValue(fragment.prefHelper.getTheme(), fragment.themeNames, fragment.themeValues));
    }
}
