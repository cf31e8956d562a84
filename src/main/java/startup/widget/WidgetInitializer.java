package startup.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Brings the app's home-screen widgets up to date when the app starts: every widget provider of
 * this package that has widgets placed gets an update broadcast with their ids.
 */
public final class WidgetInitializer {

    public static void init(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (appWidgetManager == null) {
            return;
        }
        String packageName = context.getPackageName();
        for (AppWidgetProviderInfo info : appWidgetManager.getInstalledProviders()) {
            ComponentName provider = info.provider;
            if (provider == null || !packageName.equals(provider.getPackageName())) {
                continue;
            }
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(provider);
            // Providers with no widget on the home screen get no broadcast.
            if (appWidgetIds == null || appWidgetIds.length == 0) {
                continue;
            }
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.setComponent(provider);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            context.sendBroadcast(intent);
        }
    }
}
