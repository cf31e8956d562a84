package ui;

import android.content.Context;
import android.widget.Toast;

/** Short messages shown as a long toast. */
public final class ToastUtil {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
