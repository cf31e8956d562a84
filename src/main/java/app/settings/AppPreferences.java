package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.format.AppLocale;
import app.format.SettingsReader;

import java.util.Locale;

/**
 * App-wide settings over the default preferences: holidays, language, decimals, the saved time
 * filter and the logo. The format getters and the context, preferences and resources fields come
 * from SettingsReader. Writes use commit, like the other preference classes.
 */
public class AppPreferences extends SettingsReader {

    /**
     * The same SharedPreferences object as preferences, under the name many callers read.
     */
    public final SharedPreferences prefs;

    /**
     * The same SharedPreferences object again, under the name other callers read.
     */
    public final SharedPreferences sharedPreferences;

    /**
     * The app locale (AppLocale.locale, set by LocaleHelper.applyLocale) when this object was made.
     */
    public final Locale locale;

    public AppPreferences(Context context) {
        super(context);
        this.prefs = this.preferences;
        this.sharedPreferences = this.preferences;
        this.locale = AppLocale.locale;
    }

    /**
     * The holiday country chosen in settings under "prefChooseHoliday"; "" when none is chosen.
     */
    public final String getHolidayRegion() {
        return preferences.getString("prefChooseHoliday", "");
    }

    /**
     * Holidays are on once a holiday country has been chosen.
     */
    public final boolean isHolidayEnabled() {
        return !TextUtils.isEmpty(getHolidayRegion());
    }

    /**
     * The app language index stored as a string under "prefLang" (0 when unset), as passed to
     * MiscUtils.languageCode.
     */
    public final int getLanguage() {
        return getLang();
    }

    /**
     * Digits allowed after the decimal point in amounts; 2 when unset.
     */
    public final int getDecimalDigits() {
        return preferences.getInt("prefDecimalPlace", 2);
    }

    /**
     * Removes the saved time filter keys, so getFilter then returns its defaults.
     */
    public final void clearFilter() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("prefFilterTimeClientNames");
        editor.remove("prefFilterTimeProjectNames");
        editor.remove("prefFilterTimeExpenseName");
        editor.remove("prefFilterOverTimeIdDaily");
        editor.remove("prefFilterOverTimeIdWeekly");
        editor.remove("prefFilterOverTimeIdBiweekly");
        editor.remove("prefFilterOverTimeIdMonthly");
        editor.remove("prefFilterPremiumHourIds");
        editor.remove("prefFilterWorkAdjustIds");
        editor.remove("prefFilterTimeTagIds");
        editor.remove("prefFilterTimeOpen");
        editor.remove("prefFilterTimeFollowUp");
        editor.remove("prefFilterTimeInvoiced");
        editor.remove("prefFilterTimePaid");
        editor.commit();
    }

    /**
     * File name of the logo in the app's files directory; "" when no logo is set.
     */
    public final String getLogoName() {
        return preferences.getString("prefLogoName", "");
    }

    public final void setLogoName(String logoName) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("prefLogoName", logoName);
        editor.commit();
    }
}
