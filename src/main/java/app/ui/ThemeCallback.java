package app.ui;

import ads_mobile_sdk.zx0;

import com.dormevo.time.view.SettingAppFragment;

import dialogs.EntityDialog;

import g.g_2;

/**
 * value is a position in themeValues. The preference stores the theme value at that position, not
 * the position itself.
 */
public final class ThemeCallback implements EntityDialog.ValueCallback<Integer> {
    public final SettingAppFragment fragment;

    public ThemeCallback(SettingAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValue(Integer value) {
        fragment.preferenceWriter.putInt(fragment.themeValues[value.intValue()], "prefTheme");
        g_2.r(fragment.preferences.getTheme());
        fragment.themePref.B(zx0.d(fragment.preferences.getTheme(), fragment.themeNames, fragment.themeValues));
    }
}
