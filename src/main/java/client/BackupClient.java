package client;

import android.content.Context;

/**
 * Hooks the Drive backup worker calls around its copy of the database file.
 */
public interface BackupClient {

    /** Called before the database file is copied, so that it holds every pending write. */
    void prepare(Context context);

    /** Called once the database file has been copied. */
    void afterCopy();
}
