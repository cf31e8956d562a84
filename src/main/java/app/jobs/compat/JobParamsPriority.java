/*
 * Reads the job priority from persisted extras, 0 when missing, and sets a media description on a
 * builder.
 */
package app.jobs.compat;

import android.media.MediaDescription;
import android.os.PersistableBundle;

public final class JobParamsPriority {
  public static int getPriority(PersistableBundle extras) {
    return extras.getInt("priority");
  }

  public static void setMediaDescription(final MediaDescription.Builder builder, final CharSequence description) {
    builder.setDescription(description);
  }
}
