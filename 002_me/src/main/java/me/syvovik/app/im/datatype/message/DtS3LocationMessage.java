package me.syvovik.app.im.datatype.message;

public class DtS3LocationMessage extends me.syvovik.app.im.datatype.message.DTMessage {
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
    public void setLongitude(Object p0) {
    }
    public void setLatitude(Object p0) {
    }
    public void setZoomLevel(Object p0) {
    }
    public void setLocationName(Object p0) {
    }
    public void setThoroughfare(Object p0) {
    }
}
