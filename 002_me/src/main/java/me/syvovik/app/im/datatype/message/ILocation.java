/*
 * Accessor contract for a map position: latitude, longitude, zoom level and two place strings.
 * Both DtLocationMessage and DtS3LocationMessage implement it, so code can handle either through
 * this type.
 */
package me.syvovik.app.im.datatype.message;

public interface ILocation {
    void setLongitude(double longitude);
    void setLatitude(double latitude);
    void setZoomLevel(int zoomLevel);
    void setLocationName(String locationName);
    void setThoroughfare(String thoroughfare);
    double getLongitude();
    double getLatitude();
    int getZoomLevel();
    String getLocationName();
    String getThoroughfare();
}
