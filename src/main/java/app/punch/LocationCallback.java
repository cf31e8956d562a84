/*
 * Receives the outcome of the location request started by TimerController.start(). On a result,
 * the first entry is broadcast within the app and saved on the running timer row. On success, on
 * an empty result and on failure, the controller's LocationRequester is stopped and cleared. After
 * that no further updates arrive, and a later start() begins with no request in place.
 */
package app.punch;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dormevo.time.R;

import app.data.TimeLocationUpdater;
import app.data.TimerRepository;
import app.db.DatabaseHelper;
import app.helper.LocationRequester;

import java.util.ArrayList;

public final class LocationCallback implements LocationRequester.Listener {

    public final TimerController timerController;

    public LocationCallback(TimerController timerController) {
        this.timerController = timerController;
    }

    @Override
    public final void onLocationResult(ArrayList strings) {
        // An empty list skips the broadcast and the save but still stops the request below.
        if (!strings.isEmpty()) {
            Context context = timerController.context;
            String location = (String) strings.get(0);
            Intent intent = new Intent("broadcastLocation");
            intent.putExtra("location", location);
            // Restricting the intent to this package keeps the location from reaching other apps'
            // receivers.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
            TimerRepository database = timerController.database;
            // The timer id is read from the punch preferences at the moment the result arrives.
            long timerTimeId = timerController.timerStore.getTimerTimeId();
            String firstLocation = (String) strings.get(0);
            ((DatabaseHelper) database.helper).runTask(new TimeLocationUpdater(database, timerTimeId, firstLocation));
        }
        // Same teardown as in TimerController.start(): remove the updates, drop the listener and
        // clear the controller's field.
        LocationRequester request = timerController.locationRequest;
        if (request != null) {
            com.google.android.gms.location.FusedLocationProviderClient client = request.locationClient;
            if (client != null) {
                com.google.android.gms.location.LocationCallback callback = request.locationCallback;
                if (callback != null) {
                    client.removeLocationUpdates(callback);
                }
            }
            request.listener = null;
            timerController.locationRequest = null;
        }
    }

    @Override
    public final void onLocationFailed() {
        Toast.makeText(timerController.context, R.string.msgGetLocation,
                Toast.LENGTH_LONG).show();
        LocationRequester request = timerController.locationRequest;
        if (request != null) {
            com.google.android.gms.location.FusedLocationProviderClient client = request.locationClient;
            if (client != null) {
                com.google.android.gms.location.LocationCallback callback = request.locationCallback;
                if (callback != null) {
                    client.removeLocationUpdates(callback);
                }
            }
            request.listener = null;
            timerController.locationRequest = null;
        }
    }
}
