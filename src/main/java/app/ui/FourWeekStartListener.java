package app.ui;

import android.content.SharedPreferences;

import app.format.DateFormatUtils;
import app.format.DatePickerHelper;

public final class FourWeekStartListener implements DatePickerHelper.DateSelectedListener {
  public final TimeSettingsFragment owner;

  public FourWeekStartListener(TimeSettingsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onDateSelected(String date) {
    TimeSettingsFragment f = owner;
    SharedPreferences.Editor editor = f.prefHelper.prefs.edit();
    editor.putString("prefStartFourWeek", date);
    editor.commit();
    f.startFourWeekPref.setSummary(DateFormatUtils.reformatDate(f.prefHelper.getStartFourWeek(), f.dateFormat));
  }
}
