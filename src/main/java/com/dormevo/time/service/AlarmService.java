/*
 * Handles an alarm intent. When its extras carry alarmState 1, it builds a PendingIntent that
 * starts WidgetUpdateService and keeps it in the static widgetUpdateIntent. Any other state, or a
 * missing intent or missing extras, leaves the field as it was.
 */
package com.dormevo.time.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

public class AlarmService extends BaseIntentService {
    /**
     * Shared across instances and null until the first intent with alarmState 1 is handled.
     */
    public static PendingIntent widgetUpdateIntent;

    public AlarmService() {
        super("AlarmService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                int alarmType = bundle.getInt("alarmState");
                // update widget
                if (alarmType == 1) {
                    Intent intent2 = new Intent(this, WidgetUpdateService.class);
                    // From Android O the pending intent starts the service in the foreground, and
                    // earlier versions use a plain service start.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        widgetUpdateIntent = PendingIntent.getForegroundService(this, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

                    } else {
                        widgetUpdateIntent = PendingIntent.getService(this, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

                    }
                }
            }
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients get no binder.
        return null;
    }

}
