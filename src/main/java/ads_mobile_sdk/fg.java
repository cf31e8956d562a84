package ads_mobile_sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** Registers a receiver the API 33 way, for broadcasts from inside the app only. */
public final class fg {
    private fg() {
    }

    public static void c(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // 4 is Context.RECEIVER_NOT_EXPORTED: only this app can send to the receiver.
        context.registerReceiver(receiver, filter, 4);
    }
}
