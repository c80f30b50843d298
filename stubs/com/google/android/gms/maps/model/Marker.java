// Stand-in for Google Maps' Marker (no Google Play services here): tag, title, position, remove();
// performInfoWindowClick() (stand-in only) lets a test do what a tap on its info window does.
package com.google.android.gms.maps.model;

public final class Marker {
    /** Stand-in plumbing: the map that holds this marker (GoogleMap). */
    public interface Host {
        void removeMarker(Marker marker);

        boolean clickInfoWindow(Marker marker);
    }

    private final Host host;
    private final LatLng position;
    private final String title;
    private Object tag;

    public Marker(MarkerOptions options, Host host) {
        this.host = host;
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Takes the marker off its map. */
    public void remove() {
        host.removeMarker(this);
    }

    /**
     * Stand-in only: runs the map's OnInfoWindowClickListener for this marker, as a tap on its
     * info window would. Returns false, doing nothing, if the marker was removed or no listener is
     * set.
     */
    public boolean performInfoWindowClick() {
        return host.clickInfoWindow(this);
    }
}
