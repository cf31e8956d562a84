/*
 * Static holders for a shared SharedPreferences reference and a single-threaded executor that runs
 * tasks one at a time.
 */
package billing;

import android.content.SharedPreferences;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BillingStorage {
    public static SharedPreferences preferences;
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
