// Stand-in for Google Play services' LocationServices (no Google Play services here); only
// getFusedLocationProviderClient, as Fragments/CampusTourDetail.kt and SchoolSafty.kt call it.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        if (context == null) throw new NullPointerException("context");
        return new FusedLocationProviderClient(context);
    }
}
