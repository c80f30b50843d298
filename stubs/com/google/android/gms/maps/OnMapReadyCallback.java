// Stand-in for Google Maps' OnMapReadyCallback, which can't run here (no Google Play services).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
