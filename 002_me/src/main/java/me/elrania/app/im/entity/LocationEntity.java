package me.elrania.app.im.entity;

/**
 * The content of a location message (JSON): where it is, the map's zoom and the place's names.
 * The key "longtitude" is spelled as the messages carry it.
 */
public class LocationEntity {
    private double longtitude;
    private double latitude;
    private int zoomLevel;
    private String locationName;
    private String thoroughfare;

    public double getLongtitude() {
        return longtitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getThoroughfare() {
        return thoroughfare;
    }
}
