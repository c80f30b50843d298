// Stand-in for Google Maps' GoogleMap (no Google Play services here): draws nothing, keeps its
// markers and info-window listener; getMarkers() and Marker.performInfoWindowClick() are for tests.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private OnInfoWindowClickListener infoWindowClickListener;

    private final Marker.Host host = new Marker.Host() {
        @Override
        public void removeMarker(Marker marker) {
            markers.remove(marker);
        }

        @Override
        public boolean clickInfoWindow(Marker marker) {
            OnInfoWindowClickListener listener = infoWindowClickListener;
            if (listener == null || !markers.contains(marker)) return false;
            listener.onInfoWindowClick(marker);
            return true;
        }
    };

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        if (options == null) throw new NullPointerException("options");
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        Marker marker = new Marker(options, host);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) throw new NullPointerException("update");
        // Nothing is drawn, so the camera has nothing to move.
    }

    public void setMinZoomPreference(float minZoomPreference) {
    }

    public void setMaxZoomPreference(float maxZoomPreference) {
    }

    /** Nothing is drawn; returns true as the real map does for a style it accepts. */
    public boolean setMapStyle(MapStyleOptions style) {
        return true;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /** Stand-in only: the markers now on the map (added and not removed), oldest first. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }
}
