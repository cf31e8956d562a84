/*
 * Reads the work spec id and the extras string from persisted job extras; each is null when its
 * key is missing.
 */
package app.jobs.compat;

import android.os.PersistableBundle;

public final class JobParamsExtras {
  static final String KEY_EXTRAS = "extras";

  public static String getWorkSpecId(PersistableBundle extras) {
    return extras.getString("EXTRA_WORK_SPEC_ID");
  }

  public static String getExtras(PersistableBundle extras) {
    return extras.getString(KEY_EXTRAS);
  }
}
