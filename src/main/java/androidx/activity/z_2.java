package androidx.activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helper the app calls under this name: today's date as "yyyy-MM-dd".
 */
public final class z_2 {

    public static String c() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
