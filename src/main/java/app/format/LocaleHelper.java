/*
 * Applies the app's chosen display language to a context. On first run it derives a numeric
 * language code from the system default locale. It stores that code as the string preference
 * "prefLang" and the raw locale under "prefLangSys". Every call then reads "prefLang", maps the
 * code to a language_country pair, makes that the JVM default locale, and returns a context
 * configured with it. It also publishes the locale in AppLocale.locale, which
 * NumberFormatUtils.formatLocalized reads. Resources only reflect the language when callers use
 * the returned context.
 */
package app.format;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public final class LocaleHelper {

	public static Context applyLocale(Context context) {

		SharedPreferences prefs = PreferenceManager
			.getDefaultSharedPreferences(context);

		//FIRST RUN
		if (prefs.getString("prefLang", "").equals("")) {

			SharedPreferences.Editor editor = prefs.edit();

			// 0 is the fallback when no branch below matches; it later maps to en_US, so a system
			// locale such as "en_US" ends up as code 0.
			int langResValue = 0;
			String curLocale = Locale.getDefault().toString();
			// Branches are tested top to bottom and the first match wins. Most use substring
			// tests, so "de_AT" yields 2. A Serbian Latin locale such as "sr_RS_#Latn" reaches 27
			// before the generic "sr_" test that would give 28. Both "zh_TW" and "zh_HK" give 1.
			if (curLocale.contains("zh_TW") ||
				curLocale.contains("zh_HK"))
				langResValue = 1;
			else if (curLocale.contains("zh_CN"))
				langResValue = 15;
			else if (curLocale.equals("de_DE") || curLocale.contains("de_"))
				langResValue = 2;
			else if (curLocale.equals("da_DA") || curLocale.contains("da_"))
				langResValue = 3;
			else if (curLocale.equals("bs_BA") || curLocale.contains("bs_"))
				langResValue = 20;
			else if (curLocale.equals("sr_RS_#Latn") || (curLocale.contains("sr_") && curLocale.contains("#Latn")))
				langResValue = 27;
			else if (curLocale.equals("sr_Sr") || curLocale.contains("sr_"))
				langResValue = 28;
			else if (curLocale.equals("it_IT") || curLocale.contains("it_"))
				langResValue = 4;
			else if (curLocale.equals("pt_PT") || curLocale.contains("pt_"))
				langResValue = 60;
			else if (curLocale.equals("nl_NL") || curLocale.contains("nl_"))
				langResValue = 9;
			else if (curLocale.equals("no_NO") || curLocale.contains("no_") ||
				curLocale.equals("nb_NB") || curLocale.contains("nb_"))
				langResValue = 10;
			else if (curLocale.equals("fr_FR") || curLocale.contains("fr_"))
				langResValue = 6;
			else if (curLocale.equals("ja_JP") || curLocale.contains("ja_"))
				langResValue = 7;
			else if (curLocale.equals("es_ES") || curLocale.contains("es_"))
				langResValue = 8;
			else if (curLocale.equals("in_IN") || curLocale.contains("in_"))
				langResValue = 11;
			else if (curLocale.equals("ru_RU") || curLocale.contains("ru_"))
				langResValue = 12;
			else if (curLocale.equals("sv_SV") || curLocale.contains("sv_"))
				langResValue = 13;
			else if (curLocale.equals("hu_HU") || curLocale.contains("hu_"))
				langResValue = 14;
			else if (curLocale.equals("sl_SL") || curLocale.contains("sl_"))
				langResValue = 17;
			else if (curLocale.equals("cs_CZ") || curLocale.contains("cs_"))
				langResValue = 21;
			else if (curLocale.equals("ko_KR") || curLocale.contains("ko_"))
				langResValue = 23;
			else if (curLocale.equals("pl_PL") || curLocale.contains("pl_"))
				langResValue = 22;
			else if (curLocale.equals("uk_UA") || curLocale.contains("uk_"))
				langResValue = 18;
			else if (curLocale.equals("ro_RO") || curLocale.contains("ro_"))
				langResValue = 42;
			else if (curLocale.equals("hr_HR") || curLocale.contains("hr_"))
				langResValue = 43;
			else if (curLocale.equals("ca_CA") || curLocale.contains("ca_"))
				langResValue = 44;
			else if (curLocale.equals("bg_BG") || curLocale.contains("bg_"))
				langResValue = 45;
			else if (curLocale.equals("lt_LT") || curLocale.contains("lt_"))
				langResValue = 46;
			else if (curLocale.equals("tr_TR") || curLocale.contains("tr_"))
				langResValue = 47;
			else if (curLocale.equals("sk_SK") || curLocale.contains("sk_"))
				langResValue = 48;
			else if (curLocale.equals("lv_LV") || curLocale.contains("lv_"))
				langResValue = 49;
			else if (curLocale.equals("et_EE") || curLocale.contains("et_"))
				langResValue = 61;
			else if (curLocale.equals("sq_AL") || curLocale.contains("sq_"))
				langResValue = 62;
			else if (curLocale.equals("vi_VI") || curLocale.contains("vi_"))
				langResValue = 80;
			else if (curLocale.equals("th_TH") || curLocale.contains("th_"))
				langResValue = 81;
			else if (curLocale.equals("el_GR") || curLocale.contains("el_"))
				langResValue = 40;
			else if (curLocale.equals("fi_FI") || curLocale.contains("fi_"))
				langResValue = 41;
			else if (curLocale.equals("ms_MY") || curLocale.contains("ms_"))
				langResValue = 19;
			else if (curLocale.equals("fi_PH") || curLocale.contains("fi_"))
				langResValue = 24;
			else if (curLocale.equals("in_ID") || curLocale.contains("in_"))
				langResValue = 25;
			else if (curLocale.equals("ar_AR") || curLocale.contains("ar_"))
				langResValue = 70;
			else if (curLocale.equals("he_IL") || curLocale.contains("he_"))
				langResValue = 26;
			else if (curLocale.equals("en_CA"))
				langResValue = 50;
			else if (curLocale.equals("en_UK") || curLocale.equals("en_GB"))
				langResValue = 51;
			else if (curLocale.equals("en_AU"))
				langResValue = 52;

			// The code is stored as text because it is read back with getString and parsed below.
			// apply updates the in-memory preferences at once, so the read just after this sees
			// the new value.
			editor.putString("prefLang", "" + langResValue);
			editor.putString("prefLangSys", curLocale);
			editor.apply();

		}
		Resources resources = context.getResources();

		String langResValue = PreferenceManager
			.getDefaultSharedPreferences(context)
			.getString("prefLang", "" + 0);

		// A stored value that is not an integer makes parseInt throw NumberFormatException.
		int langResId = Integer.parseInt(langResValue);
		// Any code without a case below, for example 30, keeps this en_US default.
		String loc = "en_US";

		// Some codes share a locale: 1 and 16 both give zh_TW, and 5 and 60 both give pt_PT.
		// Country parts such as "ZZ" are passed to Locale exactly as written.
		switch(langResId) {
			case 0:
				loc = "en_US";
				break;
			case 1:
			case 16:
				loc = "zh_TW";
				break;
			case 2:
				loc = "de_DE";
				break;
			case 3:
				loc = "da_DA";
				break;
			case 20:
				loc = "bs_BS";
				break;
			case 17:
				loc = "sl_SL";
				break;
			case 27:
				loc = "sr_ZZ";
				break;
			case 28:
				loc = "sr_SR";
				break;
			case 4:
				loc = "it_IT";
				break;
			case 5:
				loc = "pt_PT";
				break;
			case 60:
				loc = "pt_PT";
				break;
			case 6:
				loc = "fr_FR";
				break;
			case 7:
				loc = "ja_JP";
				break;
			case 8:
				loc = "es_ES";
				break;
			case 9:
				loc = "nl_NL";
				break;
			case 10:
				loc = "no_NO";
				break;
			case 11:
				loc = "in_IN";
				break;
			case 12:
				loc = "ru_RU";
				break;
			case 13:
				loc = "sv_SV";
				break;
			case 14:
				loc = "hu_HU";
				break;
			case 15:
				loc = "zh_CN";
				break;
			case 18:
				loc = "uk_UA";
				break;
			case 19:
				loc = "ms_MY";
				break;
			case 21:
				loc = "cs_CZ";
				break;
			case 22:
				loc = "pl_PL";
				break;
			case 23:
				loc = "ko_KR";
				break;
			case 24:
				loc = "fi_PH";
				break;
			case 25:
				loc = "in_ID";
				break;
			case 26:
				loc = "he_IL";
				break;
			case 70:
				loc = "ar_AR";
				break;

			case 42:
				loc = "ro_RO";
				break;
			case 43:
				loc = "hr_HR";
				break;
			case 44:
				loc = "ca_CA";
				break;
			case 45:
				loc = "bg_BG";
				break;
			case 46:
				loc = "lt_LT";
				break;
			case 47:
				loc = "tr_TR";
				break;
			case 48:
				loc = "sk_SK";
				break;
			case 49:
				loc = "lv_LV";
				break;
			case 61:
				loc = "et_EE";
				break;
			case 62:
				loc = "sq_SQ";
				break;

			case 50:
				loc = "en_CA";
				break;
			case 51:
				loc = "en_UK";
				break;
			case 52:
				loc = "en_AU";
				break;

			case 80:
				loc = "vi_VI";
				break;
			case 81:
				loc = "th_TH";
				break;
			case 40:
				loc = "el_GR";
				break;
			case 41:
				loc = "fi_FI";
				break;
		}

		// Every value of loc contains exactly one underscore, so the split yields the two parts
		// indexed next.
		String[] langSystemLocaleStatus = loc.split("_");
		Locale locale = new Locale(langSystemLocaleStatus[0],
			langSystemLocaleStatus[1]);

		// This changes the process-wide default. DecimalFormat patterns and later default-locale
		// formatting elsewhere then use this locale.
		Locale.setDefault(locale);

		// Working on a copy leaves the current resources' configuration untouched.
		Configuration config = new Configuration(resources.getConfiguration());

		config.setLocale(locale);

		// Only the returned context carries the new configuration; the caller's original context
		// keeps its old one.
		context = context.createConfigurationContext(config);

		// Ensures an AppLocale instance exists before the static locale field is assigned.
		AppLocale current = AppLocale.instance;
		if (current == null) {
			AppLocale.instance = new AppLocale();
		}
		AppLocale.locale = locale;

		return context;
	}

}
