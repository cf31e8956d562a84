/*
 * Static helpers for preferences, SQL batches, empty-field checks and linear mapping, plus a
 * singleton extractor that names the device form factor.
 */
package app.actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;
import android.widget.EditText;

import platform.PlatformInfo;

public final class AppUtils implements PlatformInfo.Extractor {

	 public static final AppUtils INSTANCE = new AppUtils();


	 /**
	  * For value 5, s1 2, s2 3 and e1 1 this gives (5-2)*3+1 = 10.
	  */
	 public static float mapValue(float value, float s1, float s2, float e1) {
		 return (value - s1) * s2 + e1;
	 }

	 public static void putBooleanPref(SharedPreferences preferences, String key, boolean value) {
		 SharedPreferences.Editor editor = preferences.edit();
		 editor.putBoolean(key, value);
		 editor.commit();
	 }


	 /**
	  * Statements run in order; if one throws, the later ones are skipped and the earlier ones
	  * stay applied.
	  */
	 public static void execAll(SQLiteDatabase database, String sql1, String sql2, String sql3, String sql4) {
		 database.execSQL(sql1);
		 database.execSQL(sql2);
		 database.execSQL(sql3);
		 database.execSQL(sql4);
	 }

	 public static boolean isBlank(EditText field) {
		 // Text made only of spaces is not blank here.
		 return TextUtils.isEmpty(field.getText().toString());
	 }

	@Override
	public String extract(Object object) {
		Context context = (Context)object;
		String deviceType;
		// The first matching feature wins; each later feature is queried only from the API level
		// noted, and an empty string means none matched.
		if(context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
			deviceType = "tv";
		} else if(Build.VERSION.SDK_INT >= 20 && context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
			deviceType = "watch";
		} else if(Build.VERSION.SDK_INT >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
			deviceType = "auto";
		} else {
			deviceType = Build.VERSION.SDK_INT >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
		}


		return deviceType;
	}
}
