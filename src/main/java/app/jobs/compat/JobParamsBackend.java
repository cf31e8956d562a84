/*
 * Reads, from persisted job extras, whether a work spec id is present and the backend name, which
 * is null when unset.
 */
package app.jobs.compat;

import android.os.PersistableBundle;

public final class JobParamsBackend {
  private static final String KEY_BACKEND_NAME = "backendName";

  public static boolean hasWorkSpecId(PersistableBundle extras) {
    return extras.containsKey("EXTRA_WORK_SPEC_ID");
  }

  public static String getBackendName(PersistableBundle extras) {
    return extras.getString(KEY_BACKEND_NAME);
  }
}
