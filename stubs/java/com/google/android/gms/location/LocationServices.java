// Stand-in for fused location (com.google.android.gms:play-services-location, not served by the
// registry), written from the app's callers: the entry point.
package com.google.android.gms.location;

import android.app.Activity;

import androidx.annotation.NonNull;

public final class LocationServices {

    private LocationServices() {
    }

    @NonNull
    public static FusedLocationProviderClient getFusedLocationProviderClient(@NonNull final Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
