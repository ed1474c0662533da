// Stand-in for fused location (com.google.android.gms:play-services-location, not served by the
// registry), written from the app's callers: hands on to Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {

    @NonNull
    private final Context mContext;

    FusedLocationProviderClient(@NonNull final Context context) {
        mContext = context;
    }

    /**
     * The newest (by fix time) last known location of the enabled providers, or null when none has one. Without
     * the location permission the task fails with the SecurityException.
     */
    @NonNull
    public Task<Location> getLastLocation() {
        final LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return Tasks.forResult(null);
        }
        try {
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                final Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return Tasks.forResult(newest);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }
}
