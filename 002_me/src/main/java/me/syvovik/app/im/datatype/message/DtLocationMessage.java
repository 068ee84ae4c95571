package me.syvovik.app.im.datatype.message;

public class DtLocationMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private double latitude;
    private double longitude;
    private int zoomLevel;
    private String locationName;
    private String thoroughfare;
    private String smallClipName;
    public double getLatitude() {
        return latitude;
    }
    public double getLongitude() {
        return longitude;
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
    public String getSmallClipName() {
        return smallClipName;
    }
}
