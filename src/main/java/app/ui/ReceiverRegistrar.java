/*
 * Registers the home fragment's location receiver on the given activity with the not-exported
 * flag, so broadcasts from other apps are not delivered to it.
 */
package app.ui;

import android.app.Activity;
import android.content.IntentFilter;

import com.dormevo.time.view.HomeFragment;

public final class ReceiverRegistrar {
    public static void registerHomeReceiver(Activity activity,
            HomeFragment.LocationReceiver receiver, IntentFilter filter) {
        // 4 is Context.RECEIVER_NOT_EXPORTED
        int flags = 4;
        activity.registerReceiver(receiver, filter, flags);
    }
}
