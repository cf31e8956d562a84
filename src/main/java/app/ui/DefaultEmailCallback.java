/*
 * Takes the dialog result as a String email address and saves it under the prefDefaultEmail
 * preference through the settings fragment's helper.
 */
package app.ui;

import app.dialog.ConfirmDialog;

public final class DefaultEmailCallback implements ConfirmDialog.ResultListener {
   public final TimeSettingsFragment settings;

   public DefaultEmailCallback(TimeSettingsFragment settings) {
      this.settings = settings;
   }

   @Override
   public final void onResult(Object result) {
      String email = (String)result;
      this.settings.prefHelper.putString("prefDefaultEmail", email);
   }
}
