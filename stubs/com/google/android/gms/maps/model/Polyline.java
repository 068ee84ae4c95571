// Stand-in for the Google Maps SDK: a line drawn on the map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<LatLng>(options.getPoints());
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
