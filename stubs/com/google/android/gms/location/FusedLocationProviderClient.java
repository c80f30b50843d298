// Stand-in for Google Play services' FusedLocationProviderClient (no Google Play services here):
// getLastLocation answers from the device's LocationManager (GPS, then network provider).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /** A Task whose result is the last known location, or null; it fails without permission. */
    public Task<Location> getLastLocation() {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            source.setResult(null);
            return source.getTask();
        }
        SecurityException denied = null;
        Location found = null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                found = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                denied = e;
            } catch (IllegalArgumentException e) {
                // This device has no such provider.
            }
            if (found != null) break;
        }
        if (found == null && denied != null) source.setException(denied);
        else source.setResult(found);
        return source.getTask();
    }
}
