package me.syvovik.app.im.datatype.message;

public interface ILocation {
    void setLongitude(double p0);
    void setLatitude(double p0);
    void setZoomLevel(int p0);
    void setLocationName(String p0);
    void setThoroughfare(String p0);
    double getLongitude();
    double getLatitude();
    int getZoomLevel();
    String getLocationName();
    String getThoroughfare();
}
