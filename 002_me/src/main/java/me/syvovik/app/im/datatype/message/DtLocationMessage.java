package me.syvovik.app.im.datatype.message;

public class DtLocationMessage extends me.syvovik.app.im.datatype.message.DtSharingContentMessage implements me.syvovik.app.im.datatype.message.ILocation {
    private double latitude;
    private double longitude;
    private int zoomLevel;
    private String locationName;
    private String thoroughfare;
    public void setLongitude(double p0) {
        this.longitude = p0;
    }
    public void setLatitude(double p0) {
        this.latitude = p0;
    }
    public void setZoomLevel(int p0) {
        this.zoomLevel = p0;
    }
    public void setLocationName(String p0) {
        this.locationName = p0;
    }
    public void setThoroughfare(String p0) {
        this.thoroughfare = p0;
    }
    public double getLongitude() {
        return longitude;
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
