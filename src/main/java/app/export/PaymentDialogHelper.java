package app.export;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;

import com.dormevo.time.service.WidgetUpdateService;

/**
 * Widget refresh the punch services and the time widget call: it has WidgetUpdateService rebuild
 * the time widget for the punch state now stored.
 */
public final class PaymentDialogHelper {

    private PaymentDialogHelper() {
    }

    public static void refreshWidgets(Context context) {
        Intent intent = new Intent(context, WidgetUpdateService.class);
        intent.putExtra("punchState",
                PreferenceManager.getDefaultSharedPreferences(context).getInt("punchState", 0));
        // From API 26 a service started from the background must run in the foreground;
        // BaseIntentService.onCreate makes that call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
