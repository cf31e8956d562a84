/*
 * Saves the confirm dialog's result as the password preference through the settings activity's
 * format helper.
 */
package app.ui;

import app.dialog.ConfirmDialog;

public final class PasswordSelectListener
  implements ConfirmDialog.ResultListener
{
  public final SettingsActivity settings;
  
  public PasswordSelectListener(SettingsActivity settings2)
  {
    this.settings = settings2;
  }
  
  @Override
  public final void onResult(Object pwd)
  {
    SettingsActivity settings2 = this.settings;
    // The result must be a String, or the cast throws.
    settings2.formatHelper.setString("prefPassword", (String)pwd);
  }
}
