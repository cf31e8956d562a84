/*
 * Closes a cursor when it is not null, rethrowing runtime exceptions from r3_2.c and ignoring
 * checked ones.
 */
package g1;

import android.database.Cursor;

import com.google.android.gms.internal.measurement.r3_2;

public final class b_2 {
    public static void a(Cursor cursor) {
        if (cursor != null) {
            try {
                r3_2.c(cursor);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignored) {
            }
        }
    }
}
