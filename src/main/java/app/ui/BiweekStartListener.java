/*
 * Stores a picked date as the biweekly period start under prefStartBiweek, committing it at once,
 * then refreshes the owning settings screen's summary with the stored start reformatted to the
 * owner's dateFormat.
 */
package app.ui;

import android.content.SharedPreferences;

import app.format.DateFormatUtils;
import app.format.DatePickerHelper;

public final class BiweekStartListener implements DatePickerHelper.DateSelectedListener {
  public final TimeSettingsFragment owner;

  public BiweekStartListener(TimeSettingsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onDateSelected(String date) {
    TimeSettingsFragment f = owner;
    SharedPreferences.Editor editor = f.prefHelper.prefs.edit();
    editor.putString("prefStartBiweek", date);
    editor.commit();
    f.startBiweekPref.setSummary(DateFormatUtils.reformatDate(f.prefHelper.getStartBiweek(), f.dateFormat));
  }
}
