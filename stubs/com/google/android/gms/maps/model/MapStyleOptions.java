// Stand-in for Google Maps' MapStyleOptions, which can't run here; the JSON-string constructor the
// app uses.
package com.google.android.gms.maps.model;

public final class MapStyleOptions {
    private final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json;
    }
}
