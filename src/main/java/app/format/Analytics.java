package app.format;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Firebase analytics.
 */
public final class Analytics {
    /**
     * Null until initialize runs; logContentSelected drops events until then.
     */
    public static FirebaseAnalytics firebaseAnalytics;

    /**
     * Initialize the Firebase analytics.
     *
     * @param context context
     */
    public static void initialize(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    /**
     * Log a content interaction event.
     * @param contentType the content type
     * @param itemId      the item id
     * @param itemName    the item name
     */
    public static void logContentSelected(String contentType, String itemId, String itemName) {
        if (firebaseAnalytics == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
