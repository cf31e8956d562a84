package app.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Fetches one location fix through the fused location provider and hands it to the listener as a
 * list of place texts: up to maxResults street addresses, or the coordinates when coordinate is set.
 */
public final class LocationRequester {

    /** Receives the place texts, or a failure when no fix or no permission was available. */
    public interface Listener {
        void onLocationResult(ArrayList locations);

        void onLocationFailed();
    }

    public final Context context;
    public final int maxResults;
    public final boolean coordinate;
    public Listener listener;
    public FusedLocationProviderClient locationClient;
    public com.google.android.gms.location.LocationCallback locationCallback;

    public LocationRequester(Context context, int maxResults, boolean coordinate) {
        this.context = context;
        this.maxResults = maxResults;
        this.coordinate = coordinate;
    }

    public void start() {
        requestLocation();
    }

    /**
     * Asks for a single high-accuracy fix. Without fine-location permission the listener gets a
     * failure at once.
     */
    public void requestLocation() {
        if (context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            notifyFailed();
            return;
        }
        if (locationClient == null) {
            locationClient = LocationServices.getFusedLocationProviderClient(context);
        }
        if (locationCallback == null) {
            locationCallback = new FixCallback();
        }
        LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L)
                .setMaxUpdates(1)
                .build();
        try {
            locationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
                    .addOnFailureListener(e -> notifyFailed());
        } catch (SecurityException e) {
            notifyFailed();
        }
    }

    /** Removes the pending request and detaches the listener. */
    public void stop() {
        if (locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
        listener = null;
    }

    /** Turns the fix into place texts off the main thread (the geocoder blocks) and posts them back. */
    void onFix(final Location location) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final ArrayList<String> places = describe(location);
            main.post(() -> {
                if (listener != null) {
                    listener.onLocationResult(places);
                }
            });
        }).start();
    }

    ArrayList<String> describe(Location location) {
        ArrayList<String> places = new ArrayList<>();
        String coordinates = String.format(Locale.US, "%.6f, %.6f", location.getLatitude(), location.getLongitude());
        if (!coordinate && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), maxResults);
                if (addresses != null) {
                    for (Address address : addresses) {
                        String line = address.getAddressLine(0);
                        if (line != null && !places.contains(line)) {
                            places.add(line);
                        }
                    }
                }
            } catch (Exception ignored) {
                // No geocoding service or no network: the coordinates are used instead.
            }
        }
        if (places.isEmpty()) {
            places.add(coordinates);
        }
        return places;
    }

    void notifyFailed() {
        if (listener != null) {
            listener.onLocationFailed();
        }
    }

    /** Passes the newest fix on, or reports a failure when the result holds none. */
    final class FixCallback extends com.google.android.gms.location.LocationCallback {
        @Override
        public void onLocationResult(LocationResult result) {
            Location location = result.getLastLocation();
            if (location == null) {
                notifyFailed();
            } else {
                onFix(location);
            }
        }
    }
}
