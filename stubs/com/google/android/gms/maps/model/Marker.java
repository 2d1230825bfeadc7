/*
 * Stand-in for Google Play services maps: a marker that draws nothing and keeps its position and
 * whether its info window shows.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private boolean infoWindowShown;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
