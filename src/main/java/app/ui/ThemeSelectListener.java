/*
 * Takes the index chosen in a theme dialog, saves the matching theme value, applies that theme and
 * shows its name on the theme preference.
 */
package app.ui;

import app.util.ArrayUtils;
import app.compat.ThemeUtils;
import app.dialog.ConfirmDialog;

public final class ThemeSelectListener
  implements ConfirmDialog.ResultListener
{
  public final SettingsActivity settings;
  
  public ThemeSelectListener(SettingsActivity settings2)
  {
    this.settings = settings2;
  }
  
  @Override
  public final void onResult(Object value)
  {
    // The result must be an Integer index into themeValues; an index outside that array throws.
    int selmode = (Integer)value;
    SettingsActivity settings2 = this.settings;
    settings2.prefHelper.setPreference(settings2.themeValues[selmode], "prefTheme");
    ThemeUtils.apply(settings2.prefHelper.getTheme());
    settings2.themePref.v(ArrayUtils.getNameForValue(settings2.prefHelper.getTheme(), settings2.themeNames, settings2.themeValues));
  }
}
